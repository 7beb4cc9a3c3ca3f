/*
 * Lets the logged-in user change the login password. initData takes the current User from
 * MyApplication. Tapping the confirm text in the title bar checks the three fields in order, then
 * sends the old and new passwords with the user's uid. The result comes back to the handler: a
 * successful status shows the returned message and closes the screen; otherwise the message is
 * shown and the user can try again.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskUserLoginBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;

public class UserEditPwdActivity extends Base2Activity implements View.OnClickListener
{
    private ImageButton btn_top_left;
    private TextView tv_top_title;
    private TextView tv_top_right;
    private EditText edt_editpwd_oldpwd;
    private EditText edt_editpwd_newpwd;
    private EditText edt_editpwd_surepwd;

    private ActionValue<?> value = new ActionValue<Object>();
    /**
     * Set in initData from MyApplication before any click can happen; its uid identifies the
     * account in the request.
     */
    private User user;

    /**
     * Built on the main thread, so handleMessage can show toasts and call finish. what 0 is the
     * request result and what 2 a network failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 0:
            {
                value = (ActionValue<?>) msg.obj;
                // Both branches show getStatusmsg from the result, so the text comes from the
                // response; only a true status closes the activity.
                if (value != null && value.isStatus())
                {
                    ToastUtil.ToastView(UserEditPwdActivity.this, value.getStatusmsg());
                    finish();
                }
                else
                {
                    ToastUtil.ToastView(UserEditPwdActivity.this, value.getStatusmsg());
                }
            }
                break;
            case 2:
            {
                ToastUtil.ToastView(UserEditPwdActivity.this, "网络连接失败，请重试");
            }
                break;

            }
        }
    };

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_editpwd_r);
        initData();
        findViewById();
        initUI();
        setListener();
    }

    protected void initData()
    {
        user = MyApplication.getInstance().getUserInfo();
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void findViewById()
    {
        btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        edt_editpwd_oldpwd = (EditText) findViewById(R.id.edt_editpwd_oldpwd);
        edt_editpwd_newpwd = (EditText) findViewById(R.id.edt_editpwd_newpwd);
        edt_editpwd_surepwd = (EditText) findViewById(R.id.edt_editpwd_surepwd);
    }

    protected void initUI()
    {
        tv_top_title.setText("修改登录密码");
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setText("确认");
    }

    protected void setListener()
    {
        btn_top_left.setOnClickListener(this);
        tv_top_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_top_left:
        {
            finish();
        }
            break;
        case R.id.tv_top_right:
        {
            // Each field is trimmed first, so input made only of spaces counts as empty, and
            // surrounding spaces are never part of the password sent.
            String oldpsw = edt_editpwd_oldpwd.getText().toString().trim();
            String newpsw = edt_editpwd_newpwd.getText().toString().trim();
            String surepsw = edt_editpwd_surepwd.getText().toString().trim();

            // Checks stop at the first problem, in this order: old, new, confirm, then whether
            // confirm equals new. For example, an empty old field reports only the old-password
            // message even if the other two differ.
            if (oldpsw.equals("") || oldpsw == null)
            {
                ToastUtil.ToastView(this, "请输入旧密码！");
            }
            else if (newpsw.equals("") || newpsw == null)
            {
                ToastUtil.ToastView(this, "请输入新密码！");
            }
            else if (surepsw.equals("") || surepsw == null)
            {
                ToastUtil.ToastView(this, "请确认新密码！");
            }
            else if (!surepsw.equals(newpsw))
            {
                ToastUtil.ToastView(this, "新密码和确认新密码不一致！");
            }
            else
            {
                // Reached only when all three fields are non-empty and the confirmation matches;
                // the confirmation itself is not sent.
                HttpUrlProvider.getIntance().getEditPwd(this, new TaskUserLoginBack(handler), user.getUid(), oldpsw,
                        newpsw);
            }
        }
            break;

        }
    }
}
