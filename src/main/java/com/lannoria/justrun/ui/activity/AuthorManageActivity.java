/*
 * Shows a run-group management screen: initData copies the group's id, name, image, intro and
 * member count from the launching Intent, and the buttons open the member, applicant and edit
 * screens, passing those values on as extras. Every onResume asks the server for the
 * pending-application count for the user's uid, and the handler's case 403 turns that count into a
 * red badge. Dissolving is offered only when the member count is 1. Confirming sends a dissolve
 * request, and a successful reply in case 308 returns to MainActivity and closes this screen. Both
 * handler cases overwrite the shared field value.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskJieAddTeamInfoBack;
import com.lannoria.justrun.callback.TaskSportTotalBack3;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.widget.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑团管理界面
 */
public class AuthorManageActivity extends Base2Activity implements View.OnClickListener {

    private ImageButton btn_top_left;
    private TextView tv_top_title;
    /**
     * Holds whichever reply the handler read last, since both message cases write into it.
     */
    private ActionValue<?> value = new ActionValue();
    private User user;
    private String runGroupId;
    private String runGroupName;
    private String faceImg;
    private String intro;
    /**
     * Kept as the raw extra string and parsed only when the dissolve button is pressed.
     */
    private String totalMember;
    /**
     * Rebuilt on each dissolve click and kept in a field so the dialog's own button listeners can
     * dismiss it.
     */
    private MaterialDialog mMaterialDialog1;

    /**
     * Red-dot badge next to the applicant button, visible only while the pending count is
     * non-zero.
     */
    private TextView tv_crew_applicant_count;
    // 回调界面
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Result of an action request: on success the server's message is shown,
                // MainActivity is started and this screen finishes so Back does not return to it.
                case 308:
                    value = (ActionValue<?>) msg.obj;
                    // A false status shows the server's message.
                    if (value != null && value.isStatus()) {

                        ToastUtil.ToastView(AuthorManageActivity.this, value.getStatusmsg());
                        Intent intent = new Intent(AuthorManageActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        ToastUtil.ToastView(AuthorManageActivity.this, value.getStatusmsg());
                    }
                    break;

                // Pending-applicant reply; only the first element of the datasource is read.
                case 403:
                    value = (ActionValue<?>) msg.obj;
                    if (value != null && value.isStatus()) {
                        // The element is written back to JSON with Gson and parsed as a
                        // JSONObject, so unHandleNum can be read without knowing the element's
                        // class. Example: {"unHandleNum":3} gives 3 and the badge shows "3".
                        String value1 = new Gson().toJson(value.getDatasource().get(0));
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(value1);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Stays 0 if getInt throws because the key is missing or not a number, and
                        // 0 hides the badge.
                        int unHandleNum = 0;
                        try {
                            unHandleNum = jsonObject.getInt("unHandleNum");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (unHandleNum != 0) {
                            tv_crew_applicant_count.setVisibility(View.VISIBLE);
                            // Concatenated with "" because setText with a bare int would treat it
                            // as a string resource id.
                            tv_crew_applicant_count.setText(unHandleNum + "");
                        } else {
                            tv_crew_applicant_count.setVisibility(View.GONE);
                        }

                    }
                    break;
            }
        }
    };

    private Button btn_crew_setting_applicant;
    private Button btn_crew_setting_member;
    private Button btn_crew_setting_dissolve;
    private Button btn_crew_setting_edit;

    /**
     * initData runs first to read the extras, and findViewById must come before initUI and
     * setListener because both use the view fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_crew_setting2);

        initData();
        findViewById();
        initUI();
        setListener();
    }

    @Override
    protected void initData() {
        // The user's uid is sent with both the count request and the dissolve request.
        user = MyApplication.getInstance().getUserInfo();

        Intent intent = getIntent();
        runGroupId = intent.getStringExtra("runGroupId");
        totalMember = intent.getStringExtra("totalMember");
        runGroupName = intent.getStringExtra("runGroupName");
        faceImg = intent.getStringExtra("faceImg");
        intro = intent.getStringExtra("intro");
    }

    /**
     * Runs on every return to this screen, so the badge is refreshed after the user comes back
     * from handling applicants.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 发送获取审批人数的接口，用于申请人的红点显示
         */
        HttpUrlProvider.getIntance().getSportTeamMessage(this, new TaskSportTotalBack3(handler), user.getUid());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void findViewById() {
        btn_top_left = (ImageButton) this.findViewById(R.id.btn_top_left);
        tv_top_title = (TextView) this.findViewById(R.id.tv_top_title);
        tv_crew_applicant_count = (TextView) this.findViewById(R.id.tv_crew_applicant_count);

        btn_crew_setting_applicant = (Button) this.findViewById(R.id.btn_crew_setting_applicant);
        btn_crew_setting_member = (Button) this.findViewById(R.id.btn_crew_setting_member);
        btn_crew_setting_dissolve = (Button) this.findViewById(R.id.btn_crew_setting_dissolve);
        btn_crew_setting_edit = (Button) this.findViewById(R.id.btn_crew_setting_edit);

    }

    @Override
    protected void initUI() {
        tv_top_title.setText("跑团管理");
    }

    @Override
    protected void setListener() {
        btn_top_left.setOnClickListener(this);
        btn_crew_setting_applicant.setOnClickListener(this);
        btn_crew_setting_member.setOnClickListener(this);
        btn_crew_setting_dissolve.setOnClickListener(this);
        btn_crew_setting_edit.setOnClickListener(this);
    }

    /**
     * Back finishes the screen with the horizontal exit animation, and the other buttons start
     * their screens with the entry animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_left:
                finish();
                overridePendingTransition(R.anim.translate_horizontal_finish_in,
                        R.anim.translate_horizontal_finish_out);
                break;
            // The member list receives only runGroupId; String is Serializable, so putSerializable
            // accepts it.
            case R.id.btn_crew_setting_member: {
                Intent intent = new Intent(this, TeamInfoActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("runGroupId", runGroupId);
                intent.putExtras(bundle);
                startActivity(intent);
                this.overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
            }
            break;

            // The applicant screen gets the same single runGroupId extra.
            case R.id.btn_crew_setting_applicant: {
                Intent intent = new Intent(this, ManageTeamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("runGroupId", runGroupId);
                intent.putExtras(bundle);
                startActivity(intent);
                this.overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
            }
            break;

           /*
            * 成员数如果是1个人就可以解散，否则要先把所有队员踢出去
            */
            case R.id.btn_crew_setting_dissolve: {
                if(Integer.parseInt(totalMember)==1) {
                    // Reached only when totalMember parses to exactly 1; any other number falls
                    // through to the toast below.
                    mMaterialDialog1 = new MaterialDialog(AuthorManageActivity.this);

                    if (mMaterialDialog1 != null) {
                        mMaterialDialog1.setTitle(getString(R.string.tips))
                                .setMessage(getString(R.string.dissolve_transfer_crew))
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog1.dismiss();
                                        // The dialog is dismissed before the dissolve request is
                                        // sent with the user's uid and group id, and its reply
                                        // goes to the shared handler.
                                        HttpUrlProvider.getIntance().getJieAddTeamInfo(AuthorManageActivity.this, new TaskJieAddTeamInfoBack(handler), user.getUid(), runGroupId);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog1.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                }).show();
                    }
                } else {
                    // Shown for any member count other than 1, and no request is sent.
                    Toast.makeText(AuthorManageActivity.this,
                            "当所有团员人踢完，才可以解散团", Toast.LENGTH_LONG).show();
                }

            }
            break;

            // The edit screen gets the group's id, name, image and intro exactly as this screen
            // received them.
            case R.id.btn_crew_setting_edit: {
                Intent intent = new Intent(this, EditTeamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("runGroupId", runGroupId);
                bundle.putSerializable("runGroupName", runGroupName);
                bundle.putSerializable("faceImg", faceImg);
                bundle.putSerializable("intro", intro);
                intent.putExtras(bundle);
                startActivity(intent);
                this.overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
            }

        }
    }
}
