/*
 * Hosts the app's main screen: a four-tab bar that swaps fragments in one container, and a start
 * button that opens a full-screen popup for picking an indoor or outdoor run. onCreate sets up
 * push, then calls initData, findViewById, initUI and setListener in that order. Every click goes
 * through the single onClick, including clicks from the popup's buttons, which showPop points back
 * at this activity. selectTab creates each tab's fragment on its first visit and afterwards only
 * hides and shows the fragments that already exist. The back key opens a dialog that either closes
 * all activities or sends the task to the background.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.AppManager;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseActivity;
import com.lannoria.justrun.ui.activity.RunActivity;
import com.lannoria.justrun.ui.activity.RunIndoorActivity;
import com.lannoria.justrun.ui.fragment.EventFragmentCenter;
import com.lannoria.justrun.ui.fragment.FindFragmentCenter;
import com.lannoria.justrun.ui.fragment.FragmentMe;
import com.lannoria.justrun.ui.fragment.SportFragmentCenter;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.util.NetUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.widget.MaterialDialog;

/**
 * Acts as its own click listener, so onClick has to tell the tab bar, the start button and the
 * popup buttons apart by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private RadioGroup radios;

	private RelativeLayout rl_profile_home;
	private RelativeLayout rl_profile_talk;
	private RelativeLayout rl_profile_social;
	private RelativeLayout rl_profile_more;
	private RelativeLayout rl_start;

	private ImageView start;
	private RadioButton radio1, radio2, radio3, radio4;

	private SportFragmentCenter mSportFragmentCenter;
	private EventFragmentCenter mFragmentLifeCenter;
	private FindFragmentCenter mFindFragmentCenter;
	private FragmentMe fragmentMe;

	private FragmentManager fragmentManager;
	/**
	 * Set by selectTab to the last tab index it was asked for.
	 */
	private int current_index = 0;

	private boolean isExit = false;
	private PushAgent mPushAgent;
	/**
	 * Created once by showPop and reused; popview is the inflated run-mode layout that the popup's
	 * image views are looked up in.
	 */
	private PopupWindow pop;
	private View popview;
	private ImageView iv_run_mode_outdoor, iv_run_mode_indoor, iv_run_mode_cancel, iv_run_mode_indoor_outside, iv_run_mode_indoor_inside, iv_run_mode_outdoor_outside, iv_run_mode_outdoor_inside;

	/**
	 * Screen size in pixels, read in initData and also handed to MyApplication.
	 */
	private int screenHeight;
	private int screenWidth;
	
	private MaterialDialog mMaterialDialog1;
	
    /**
     * Any message delivered to this handler clears isExit.
     */
    Handler handler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        isExit = false;
      }
    };
    
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Push is enabled, unless turned off in settings, and the device token is read before the UI
		// is built. The token is stored through Utils.saveDeviceId.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		if (MyApplication.getInstance().getSpUtil().getPushFlag()) mPushAgent.enable();
		PushAgent.getInstance(this).onAppStart();
		String device_token = UmengRegistrar.getRegistrationId(this);
		Utils.saveDeviceId(device_token);
		Log.v("lyz", "device_token saved");
		
		// Order matters: initUI calls selectTab, which needs fragmentManager from initData and the
		// radio fields from findViewById, and setListener needs the layout fields to be non-null.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override protected void initData() {
		fragmentManager = getSupportFragmentManager();
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm with the current display size, so a 1080x1920 portrait screen gives screenWidth
		// 1080 and screenHeight 1920; in landscape the two values swap.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		MyApplication.getInstance().saveScreenWidth(screenWidth);
		MyApplication.getInstance().saveScreenHeight(screenHeight);
	}

	@Override protected void findViewById() {
		radios = (RadioGroup) findViewById(R.id.radios);

		rl_profile_home = (RelativeLayout) findViewById(R.id.rl_profile_home);
		rl_profile_talk = (RelativeLayout) findViewById(R.id.rl_profile_talk);
		rl_profile_social = (RelativeLayout) findViewById(R.id.rl_profile_social);
		rl_profile_more = (RelativeLayout) findViewById(R.id.rl_profile_more);
		rl_start = (RelativeLayout) findViewById(R.id.rl_start);
		start = (ImageView) findViewById(R.id.start);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);
	}

	@Override protected void initUI() {
		// Starts on the first tab and shows a toast if no network is available at launch.
		selectTab(0);
        if(!NetUtil.isNetAvailable(MainActivity.this)){
        	ToastUtil.ToastView(MainActivity.this, "网络连接失败");
        }
	}

	@Override protected void setListener() {
		rl_profile_home.setOnClickListener(this);
		rl_profile_talk.setOnClickListener(this);
		rl_profile_social.setOnClickListener(this);
		rl_profile_more.setOnClickListener(this);
		rl_start.setOnClickListener(this);
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_profile_home:
				selectTab(0);
				break;
			case R.id.rl_profile_talk:
				selectTab(1);
				break;
			case R.id.rl_start:
				// showPop runs first because it creates pop on the first tap, so pop is never null
				// here; the check below then toggles the popup.
				showPop(rl_start);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					// The popup is MATCH_PARENT in both directions, so anchoring it at bottom
					// centre with zero offsets covers the whole screen.
					pop.showAtLocation(rl_start, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;
			case R.id.rl_profile_social:
				selectTab(2);
				break;
			case R.id.rl_profile_more:
				selectTab(3);
				break;
			case R.id.iv_run_mode_cancel:
				dismissPop();
				break;
			case R.id.iv_run_mode_indoor:
				dismissPop();
				// Both run modes need GPS; when it is off, the location settings screen opens with
				// request code 0 and a toast asks the user to turn GPS on, and no run screen is
				// started.
				if (!GDUtil.isGpsEnable(this)) {
					Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
					ToastUtil.ToastView(this,getString(R.string.please_open_gps));
				} else {
					Intent intent = new Intent(MainActivity.this, RunIndoorActivity.class);
					startActivity(intent);
                    // Replaces the default transition with a horizontal slide for the run screen.
                    overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
				}
				break;
			case R.id.iv_run_mode_outdoor:
				dismissPop();
        		if(!GDUtil.isGpsEnable(this)){
        			Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                startActivityForResult(intent, 0); //设置完成后返回到原来的界面
            		ToastUtil.ToastView(MainActivity.this, this.getString(R.string.please_open_gps));
        		}else{
        			Intent intent = new Intent(MainActivity.this, RunActivity.class);
        			startActivity(intent);
                    overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
        		}
				break;
		}
	}

	/**
	 * Switches the visible tab: index 0 to 3 maps to the sport, event, find and "me" fragments,
	 * and any other index only hides every fragment.
	 */
	public void selectTab(int index) {
		current_index = index;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hides every fragment that exists before the target is added or shown, so only one
		// fragment is visible in tab_content.
		hideFragment(transaction);

		switch (index) {
			case 0:
				radio1.setBackgroundResource(R.drawable.profile_ic_home_selected);
				radio2.setBackgroundResource(R.drawable.profile_ic_talk_normal);
				radio3.setBackgroundResource(R.drawable.profile_ic_social_normal);
				radio4.setBackgroundResource(R.drawable.profile_ic_more_normal);
				// The fragment is created and added on the first visit only; later visits show the
				// same instance, so its state survives tab switches.
				if (mSportFragmentCenter == null) {
					mSportFragmentCenter = new SportFragmentCenter();
					transaction.add(R.id.tab_content, mSportFragmentCenter);
				} else {
					transaction.show(mSportFragmentCenter);
				}
				radio1.setChecked(true);
				break;
			case 1:
				radio1.setBackgroundResource(R.drawable.profile_ic_home_normal);
				radio2.setBackgroundResource(R.drawable.profile_ic_talk_selected);
				radio3.setBackgroundResource(R.drawable.profile_ic_social_normal);
				radio4.setBackgroundResource(R.drawable.profile_ic_more_normal);
				if (mFragmentLifeCenter == null) {
					mFragmentLifeCenter = new EventFragmentCenter();
					transaction.add(R.id.tab_content, mFragmentLifeCenter);
				} else {
					transaction.show(mFragmentLifeCenter);
				}
				break;

			case 2:
				radio1.setBackgroundResource(R.drawable.profile_ic_home_normal);
				radio2.setBackgroundResource(R.drawable.profile_ic_talk_normal);
				radio3.setBackgroundResource(R.drawable.profile_ic_social_selected);
				radio4.setBackgroundResource(R.drawable.profile_ic_more_normal);
				if (mFindFragmentCenter == null) {
					mFindFragmentCenter = new FindFragmentCenter();
					transaction.add(R.id.tab_content, mFindFragmentCenter);
				} else {
					transaction.show(mFindFragmentCenter);
				}
				break;

			case 3:
				radio1.setBackgroundResource(R.drawable.profile_ic_home_normal);
				radio2.setBackgroundResource(R.drawable.profile_ic_talk_normal);
				radio3.setBackgroundResource(R.drawable.profile_ic_social_normal);
				radio4.setBackgroundResource(R.drawable.profile_ic_more_selected);
				if (fragmentMe == null) {
					fragmentMe = new FragmentMe();
					transaction.add(R.id.tab_content, fragmentMe);
				} else {
					transaction.show(fragmentMe);
				}
				break;

		}
		// commitAllowingStateLoss lets a tab switch go through even after the activity's state has
		// been saved, but that change may be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Only fragments already created can have been added, so null ones are skipped.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mFragmentLifeCenter != null) {
			transaction.hide(mFragmentLifeCenter);
		}
		if (mFindFragmentCenter != null) {
			transaction.hide(mFindFragmentCenter);
		}
		if (mSportFragmentCenter != null) {
			transaction.hide(mSportFragmentCenter);
		}
		if (fragmentMe != null) {
			transaction.hide(fragmentMe);
		}
	}

	@SuppressLint("NewApi") @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and opens a new confirmation dialog on each press,
		// so the activity is never finished directly by back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mMaterialDialog1 = new MaterialDialog(this);
			if (mMaterialDialog1 != null) {
				mMaterialDialog1.setTitle(getString(R.string.tips)).setMessage("确定要退出吗？").setPositiveButton("退出", new View.OnClickListener() {
					@Override public void onClick(View v) {
						mMaterialDialog1.dismiss();
						// Finishes this activity and then every activity AppManager tracks, resets
						// its count, and applies the horizontal exit animation.
						MainActivity.this.finish();
						AppManager.getAppManager().finishAllActivity();
						AppManager.getAppManager().count = 0;
                        overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
					}
				}).setNegativeButton("后台运行", new View.OnClickListener() {
					@Override public void onClick(View v) {
						mMaterialDialog1.dismiss();
						// Sends the whole task to the background without finishing anything, so
						// the app keeps its current state.
						moveTaskToBack(true);
					}
				}).setCanceledOnTouchOutside(false).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override public void onDismiss(DialogInterface dialog) {
					}
				}).show();
			}
			return true;
		} else {
			// All other keys get the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * On every call the popup's child views are looked up again, their animations restarted and
	 * their click listeners reset to this activity; only the PopupWindow and its layout are built
	 * once.
	 */
	@SuppressLint("NewApi") private void showPop(View view) {
		if (pop == null) {
			popview = View.inflate(this, R.layout.dialog_run_mode, null);
			pop = new PopupWindow(popview, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		iv_run_mode_outdoor = (ImageView) popview.findViewById(R.id.iv_run_mode_outdoor);
		iv_run_mode_indoor = (ImageView) popview.findViewById(R.id.iv_run_mode_indoor);
		iv_run_mode_cancel = (ImageView) popview.findViewById(R.id.iv_run_mode_cancel);
		iv_run_mode_indoor_outside = (ImageView) popview.findViewById(R.id.iv_run_mode_indoor_outside);
		iv_run_mode_indoor_inside = (ImageView) popview.findViewById(R.id.iv_run_mode_indoor_inside);
		iv_run_mode_outdoor_outside = (ImageView) popview.findViewById(R.id.iv_run_mode_outdoor_outside);
		iv_run_mode_outdoor_inside = (ImageView) popview.findViewById(R.id.iv_run_mode_outdoor_inside);

		// Two looping-style animations are loaded, one for the outer image views and one for the
		// inner ones, each with a linear interpolator so they run at a constant speed.
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		Animation operatingAnim2 = AnimationUtils.loadAnimation(this, R.anim.tip2);
		LinearInterpolator lin2 = new LinearInterpolator();
		operatingAnim2.setInterpolator(lin2);
		// Guards against a missing animation so startAnimation is never called with null.
		if (operatingAnim != null) {
			iv_run_mode_indoor_outside.startAnimation(operatingAnim);
			iv_run_mode_outdoor_outside.startAnimation(operatingAnim);
		}
		if (operatingAnim2 != null) {
			iv_run_mode_indoor_inside.startAnimation(operatingAnim2);
			iv_run_mode_outdoor_inside.startAnimation(operatingAnim2);
		}
		iv_run_mode_indoor.setOnClickListener(this);
		iv_run_mode_outdoor.setOnClickListener(this);
		iv_run_mode_cancel.setOnClickListener(this);
		// A focusable popup takes key and touch input, and with outside touches turned off a tap
		// outside it does not close it, so the cancel button or a choice is the way out.
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		// Sets an opaque black background for the popup window.
		ColorDrawable dw = new ColorDrawable(0xff000000);
		pop.setBackgroundDrawable(dw);
		// Uses the AnimBottom style for the popup's enter and exit animations.
		pop.setAnimationStyle(R.style.AnimBottom);
	}

	/**
	 * Does nothing before the first showPop; after that, the image view fields are set, so
	 * clearing their animations is valid.
	 */
	private void dismissPop() {
		if (pop != null) {
			pop.dismiss();
			// Stops the four animations started in showPop, so the next showPop starts them fresh.
			iv_run_mode_indoor_outside.clearAnimation();
			iv_run_mode_indoor_inside.clearAnimation();
			iv_run_mode_outdoor_outside.clearAnimation();
			iv_run_mode_outdoor_inside.clearAnimation();
		}
	}
}
