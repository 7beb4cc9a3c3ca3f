/*
 * Shows the organiser's management screen for one event, built from details passed in the
 * launching Intent. initData builds a BBSShare whose intro text depends on whether anyone has
 * signed up, then wraps it in a ShareUtil. The invite button opens a share board with that
 * ShareUtil; the applicant button opens the sign-up list with the event details; the dissolve
 * button opens ZingActivity. The handler reacts only to what 308: on a successful status it shows
 * the message, opens MainActivity and finishes.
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
 * 活动管理
 */
public class EventManageActivity extends Base2Activity implements View.OnClickListener {
	
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	/**
	 * Created once in initData from the finished mBBSShare and handed to every CustomShareBoard
	 * this screen opens.
	 */
	private ShareUtil shareUtil = null;
	
	private Button btn_crew_setting_invite, btn_crew_setting_edit, btn_crew_setting_applicant, btn_crew_setting_dissolve;
	
	private MaterialDialog mMaterialDialog1;
	private User user;
	private String activityId, shareurl, fileName, sharedtitle, handlersName, sharedname, sharednum, sharedPic;
	
	private BBSShare mBBSShare;
	
	private ActionValue<?> value = new ActionValue<Object>();
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
				case 308:
					value = (ActionValue<?>) msg.obj;
					if (value != null && value.isStatus()) {
						ToastUtil.ToastView(EventManageActivity.this, value.getStatusmsg());
						//页面跳转
						Intent intent = new Intent(EventManageActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					}
					break;
            }
        }
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_crew_setting3);
		initData();
		findViewById();
		initUI();
		setListener();
	}
	
	@Override
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();//获取用户信息
		Intent intent = getIntent();
		activityId = intent.getStringExtra("activityId");
		sharedtitle = intent.getStringExtra("sharedtitle");
		handlersName = intent.getStringExtra("handlersName");
		sharedname = intent.getStringExtra("sharedname");
		sharednum = intent.getStringExtra("sharednum");
		sharedPic = intent.getStringExtra("sharedPic");
		//跑团地址
		shareurl = intent.getStringExtra("shareurl");
		fileName = intent.getStringExtra("fileName");
		// Utils keeps the URL so it can be read back for the share title link below; this call
		// must come before getShareUrl.
		Utils.setShareUrl(shareurl);
		//分享数据赋值
		mBBSShare = new BBSShare();
		mBBSShare.setTitle(sharedtitle);
		// A null or empty handlersName both give the "no sign-ups yet" intro. Otherwise, with
		// sharedname "A", sharednum "3" and handlersName "B", the intro reads
		// "发起人:A\n已有3人报名\n最近报名人：B".
		if (handlersName == null) {
			mBBSShare.setIntro("发起人:"+ sharedname + "\n暂无人报名,行动起来吧");
		} else if (handlersName.isEmpty()) {
			mBBSShare.setIntro("发起人:"+ sharedname + "\n暂无人报名,行动起来吧");
		} else {
			mBBSShare.setIntro("发起人:"+ sharedname + "\n已有" + sharednum + "人报名\n" + "最近报名人：" + handlersName);
		}
		mBBSShare.setSharedPic(sharedPic);//分享图片
		mBBSShare.setTitleurl(Utils.getShareUrl());
		// Every share field is set before ShareUtil is created from mBBSShare.
		shareUtil = new ShareUtil(mBBSShare, this);//分享到第三方平台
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
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		btn_crew_setting_applicant = (Button) findViewById(R.id.btn_crew_setting_applicant);
		btn_crew_setting_dissolve = (Button) findViewById(R.id.btn_crew_setting_dissolve);
		btn_crew_setting_edit = (Button) findViewById(R.id.btn_crew_setting_edit);
		btn_crew_setting_invite = (Button) findViewById(R.id.btn_crew_setting_invite);
		btn_crew_setting_dissolve = (Button) findViewById(R.id.btn_crew_setting_dissolve);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("活动管理");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_crew_setting_applicant.setOnClickListener(this);
		btn_crew_setting_dissolve.setOnClickListener(this);
		btn_crew_setting_edit.setOnClickListener(this);
		btn_crew_setting_invite.setOnClickListener(this);
		btn_crew_setting_dissolve.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_top_left:
				finish();
				overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
				break;
			case R.id.btn_crew_setting_invite://邀请好友
				// The board opens at the bottom of the window's decor view using the popwin
				// animation style.
				CustomShareBoard shareBoard = new CustomShareBoard(this, shareUtil);
				shareBoard.setAnimationStyle(R.style.popwin_anim_style);
				shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btn_crew_setting_applicant://报名列表
				// TAB and TAB0 are passed as empty strings; the organiser (this user) is the contact.
				Intent intent_sign = new Intent(this, AuthorEventSignUpActivity.class);
           	 	Bundle bundle = new Bundle();
           	 	bundle.putSerializable("TAB", "");
           	 	bundle.putSerializable("TAB0", "");
           	 	bundle.putString("activityId", activityId);
           	 	bundle.putString("shareUrl", shareurl);
           	 	bundle.putString("fileName", fileName);
           	 	bundle.putString("EventName", sharedname);
           	 	// The address is read from the Intent at click time, not saved in initData; the
           	 	// phone comes from the logged-in user, which must not be null.
           	 	bundle.putString("EventAddress", getIntent().getStringExtra("address"));
           	 	bundle.putString("EventPhone", user.getPhone());
           	 	intent_sign.putExtras(bundle);
           	 	startActivity(intent_sign);
           	 	overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
				break;
			case R.id.btn_crew_setting_dissolve://解散
				// Only the file name, the share URL and an empty coverImg are passed; activityId
				// is not sent.
				Intent intent1 = new Intent();
				intent1.setClass(this, ZingActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("fileName", fileName);
				bundle1.putString("shareUrl", shareurl);
				bundle1.putString("coverImg", "");
				intent1.putExtras(bundle1);
				startActivity(intent1);
				overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
				break;
			default:
				break;
		}
	}
	
}
