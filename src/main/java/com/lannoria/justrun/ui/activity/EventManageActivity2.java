/*
 * Shows the management screen for one event. initData reads the event id and sharing details from
 * the launching Intent and builds a BBSShare from them, then wraps it in a ShareUtil. The back
 * button closes the screen with a slide animation. The applicant button opens OtherSignUpActivity
 * with the event id, and the invite button opens a CustomShareBoard built on that ShareUtil.
 * onCreate runs content view, data, view lookup, title text and listeners in that order, so the
 * share helper exists before any click can reach it.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSShare;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.util.ShareUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.popup.CustomShareBoard;
import com.lannoria.justrun.widget.MaterialDialog;

/**
 * 活动管理界面
 */
public class EventManageActivity2 extends Base2Activity implements View.OnClickListener {
    private ImageButton btn_top_left;
    private Button btn_crew_setting_invite;
    private Button btn_crew_setting_applicant;

    private TextView tv_top_title;

    private User user;
    /**
     * Stays null until initData runs; the invite branch of onClick hands it to CustomShareBoard,
     * so initData must finish before setListener makes the buttons live.
     */
    private ShareUtil shareUtil = null; // 分享工具
    private BBSShare mBBSShare; // 分享信息实体
    private String sharedtitle;
    private String shareurl;
    private String sharedPic;
    private String handlersName;
    private String sharedname;//发起人
    private String sharednum;//已有几人报名
    /**
     * Passed on unchanged to OtherSignUpActivity under the same "activityId" key it was read with.
     */
    private String activityId;

    private MaterialDialog mMaterialDialog1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 308:
                    value = (ActionValue) msg.obj;
                    if (value != null && value.isStatus()) {
                        ToastUtil.ToastView(EventManageActivity2.this, value.getStatusmsg());
                        Intent intent = new Intent(EventManageActivity2.this, MainActivity.class);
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
        setContentView(R.layout.fragment_crew_setting4);
        // initData touches no views, so it can run before findViewById; initUI and setListener
        // dereference the widget fields that findViewById fills, so they must come after it.
        initData();
        findViewById();
        initUI();
        setListener();

    }

    @Override
    protected void initData() {
        user = MyApplication.getInstance().getUserInfo();
        Intent intent =getIntent();
        // getStringExtra returns null for an absent key, so any extra the caller leaves out
        // becomes a null field rather than an exception.
        activityId = intent.getStringExtra("activityId");

        sharedtitle = intent.getStringExtra("sharedtitle");
        handlersName = intent.getStringExtra("handlersName");

        sharedname = intent.getStringExtra("sharedname");
        sharednum = intent.getStringExtra("sharednum");

        sharedPic = intent.getStringExtra("sharedPic");
        shareurl = intent.getStringExtra("shareurl");

        // The share URL is stored through Utils.setShareUrl and read back with Utils.getShareUrl
        // further down, where it becomes the title link of the share.
        Utils.setShareUrl(shareurl);

        mBBSShare = new BBSShare();
        mBBSShare.setTitle(sharedtitle);
        // Only a non-null empty handlersName gives the "no one signed up" intro; any other value,
        // null included, takes the second branch. For example sharedname "A", sharednum "3" and
        // handlersName "B" give "发起人:A\n已有3人报名\n最近报名人：B".
        if (handlersName !=null &&handlersName.isEmpty()) {
            mBBSShare.setIntro("发起人:" + sharedname + "\n暂无人报名,行动起来吧");
        } else {

            mBBSShare
                    .setIntro("发起人:" + sharedname + "\n已有" + sharednum + "人报名" + "\n最近报名人：" + handlersName);
        }
        mBBSShare.setSharedPic(sharedPic);
        mBBSShare.setTitleurl(Utils.getShareUrl());
        // ShareUtil receives the finished BBSShare, so every field of mBBSShare has to be set
        // before this line.
        shareUtil = new ShareUtil(mBBSShare, EventManageActivity2.this);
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
        // The no-argument findViewById is the base-class hook; the calls inside it resolve to
        // Activity.findViewById(int), cast to the widget types in fragment_crew_setting4.
        btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        btn_crew_setting_applicant = (Button) findViewById(R.id.btn_crew_setting_applicant);
        btn_crew_setting_invite = (Button) findViewById(R.id.btn_crew_setting_invite);
    }

    @Override
    protected void initUI() {
        tv_top_title.setText("活动管理");
    }

    @Override
    protected void setListener() {
        btn_top_left.setOnClickListener(this);
        btn_crew_setting_applicant.setOnClickListener(this);
        btn_crew_setting_invite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_left:
                finish();
                // Called right after finish so the horizontal finish animation replaces the
                // default exit transition.
                overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
                break;
            case R.id.btn_crew_setting_applicant:
                //跳转到已报名用户列表
                Intent intent_sign = new Intent(EventManageActivity2.this, OtherSignUpActivity.class);
                // The Bundle carries only the event id; the sign-up list screen gets nothing else
                // from here.
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                intent_sign.putExtras(bundle);
                startActivity(intent_sign);
                overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
                break;
            case R.id.btn_crew_setting_invite://邀请跑友
                CustomShareBoard shareBoard = new CustomShareBoard(this, shareUtil);
                shareBoard.setAnimationStyle(R.style.popwin_anim_style);
                // The board is shown as a popup anchored to the window's decor view, pinned to the
                // bottom with zero offsets, and it animates with popwin_anim_style.
                shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }
}
