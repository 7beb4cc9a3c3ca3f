/*
 * Shows the user management screen for an event. initData copies seven strings from the launching
 * Intent's extras: name, phone, address, id, share URL, cover image and file name. The edit button
 * forwards five of them to GroupMessageActivity. onCreate runs content view, data, view lookup,
 * title text and listener setup in that order, and onClick routes each tap by the id of the view.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.util.ToastUtil;

/**
 * 活动的用户管理界面
 */
public class EventManageActivity3 extends Base2Activity implements View.OnClickListener {
    private ImageButton btn_top_left;
    private Button btn_crew_setting_edit;
    private Button btn_crew_setting_dissolve;
    private Button btn_crew_setting_applicant;

    private TextView tv_top_title;
    private User user;

    /**
     * EventName, EventPhone, EventAddress, activityId and fileName are forwarded to
     * GroupMessageActivity under the same key names they were read with.
     */
    private String EventName;
    private String EventPhone;
    private String EventAddress;
    private String activityId;
    private String shareUrl;
    private String coverImg;
    private String fileName;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 308:
                    value = (ActionValue) msg.obj;
                    if (value != null && value.isStatus()) {
                        ToastUtil.ToastView(EventManageActivity3.this, value.getStatusmsg());
                        Intent intent = new Intent(EventManageActivity3.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };
    private ActionValue<?> value = new ActionValue<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_crew_setting5);
        // initData only reads the Intent, so it may precede findViewById; initUI and setListener
        // use the widgets that findViewById assigns and must follow it.
        initData();
        findViewById();
        initUI();
        setListener();

    }

    @Override
    protected void initData() {
        user = MyApplication.getInstance().getUserInfo();
        // getExtras() returns null when the Intent carries no extras, so this screen has to be
        // started with a Bundle; getString on that Bundle yields null for any missing key.
        EventName = getIntent().getExtras().getString("EventName");
        EventPhone = getIntent().getExtras().getString("EventPhone");
        EventAddress = getIntent().getExtras().getString("EventAddress");
        activityId = getIntent().getExtras().getString("activityId");
        shareUrl = getIntent().getExtras().getString("shareUrl");
        coverImg = getIntent().getExtras().getString("coverImg");
        fileName = getIntent().getExtras().getString("fileName");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void findViewById() {
        // The no-argument findViewById is the base-class hook; the calls inside it are
        // Activity.findViewById(int), cast to the widgets of fragment_crew_setting5.
        btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        btn_crew_setting_applicant = (Button) findViewById(R.id.btn_crew_setting_applicant);
        btn_crew_setting_dissolve = (Button) findViewById(R.id.btn_crew_setting_dissolve);
        btn_crew_setting_edit = (Button) findViewById(R.id.btn_crew_setting_edit);
    }

    @Override
    protected void initUI() {
        tv_top_title.setText("用户管理");
    }

    @Override
    protected void setListener() {
        btn_top_left.setOnClickListener(this);
        btn_crew_setting_applicant.setOnClickListener(this);
        btn_crew_setting_dissolve.setOnClickListener(this);
        btn_crew_setting_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_left:
                finish();
                // Runs after finish so the horizontal finish animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
                break;
            case R.id.btn_crew_setting_edit://发布消息
                // An explicit Intent whose target is set with setClass instead of through the
                // constructor; the effect is the same.
                Intent intent_message = new Intent();
                intent_message.setClass(EventManageActivity3.this, GroupMessageActivity.class);
                // The keys match the ones initData read, so each value passes through without
                // renaming.
                Bundle bundle_message = new Bundle();
                bundle_message.putString("activityId", activityId);
                bundle_message.putString("fileName", fileName);
                bundle_message.putString("EventName", EventName);
                bundle_message.putString("EventPhone", EventPhone);
                bundle_message.putString("EventAddress", EventAddress);
                intent_message.putExtras(bundle_message);
                startActivity(intent_message);
                // The start animation mirrors the finish animation used by the back button,
                // keeping the slide direction consistent.
                overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
                break;
            default:
                break;
        }
    }
}
