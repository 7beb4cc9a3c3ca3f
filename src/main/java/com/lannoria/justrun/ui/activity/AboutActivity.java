/*
 * Shows an about screen whose rows all send taps to one onClick switch keyed on the view id.
 * onCreate sets the layout and then runs the base class hooks in a fixed order: data, view lookup,
 * text fill, listener wiring. A tap can close the screen, share a download message, or open the
 * store page through one pinned market package. It can also load a bundled asset page in
 * WebViewActivity, offer a phone call, copy an account name and launch a messaging app, or offer
 * an update. The two dialog fields hold the most recent dialog so its button handlers can dismiss
 * it.
 */
package com.lannoria.justrun.ui.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.Share;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;

public class AboutActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private TextView tv_aboutus_grade;
	private TextView tv_aboutus_share_to_friend_r;
	private TextView tv_aboutus_version;
	private RelativeLayout layout_protocol_r;
	private RelativeLayout layout_quest_r;
	private RelativeLayout item_phone;
	private RelativeLayout item_wechat;
	private RelativeLayout layout_aboutus_version_r;
	/**
	 * These are fields rather than locals so the anonymous button listeners can call dismiss on
	 * the dialog just shown; each tap builds a new one.
	 */
	private MaterialDialog mMaterialDialog1;
	private MaterialDialog mMaterialDialog2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus_r);
		// Order matters: initUI and setListener use the fields that findViewById fills, so running
		// them first would hit null views.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can bracket the time this
		// screen is in the foreground.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void findViewById() {
		// Each cast must match the element type in activity_aboutus_r, or a ClassCastException is
		// thrown here during onCreate.
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_aboutus_grade = (TextView) findViewById(R.id.tv_aboutus_grade);
		tv_aboutus_share_to_friend_r = (TextView) findViewById(R.id.tv_aboutus_share_to_friend_r);
		tv_aboutus_version = (TextView) findViewById(R.id.tv_aboutus_version);
		layout_protocol_r = (RelativeLayout) findViewById(R.id.layout_protocol_r);
		layout_quest_r = (RelativeLayout) findViewById(R.id.layout_quest_r);
		item_phone = (RelativeLayout) findViewById(R.id.item_phone);
		item_wechat = (RelativeLayout) findViewById(R.id.item_wechat);
		layout_aboutus_version_r = (RelativeLayout) findViewById(R.id.layout_aboutus_version_r);

	}

	@Override
	protected void initUI() {
		tv_top_title.setText("关于跑啊");
		// The version text is whatever Utils.getVersion returns for this context, not a value
		// fixed in the layout.
		tv_aboutus_version.setText(Utils.getVersion(this));
	}

	@Override
	protected void setListener() {
		// The title text gets no listener; every other looked-up view sends its clicks to onClick
		// below.
		btn_top_left.setOnClickListener(this);
		tv_aboutus_grade.setOnClickListener(this);
		tv_aboutus_share_to_friend_r.setOnClickListener(this);
		layout_protocol_r.setOnClickListener(this);
		layout_quest_r.setOnClickListener(this);
		item_phone.setOnClickListener(this);
		item_wechat.setOnClickListener(this);
		layout_aboutus_version_r.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A view added to the layout needs both a listener in setListener and a case here; ids
		// with no case fall to default and do nothing.
		switch (v.getId()){
			case R.id.btn_top_left:
				finish();
				break;
			case R.id.tv_aboutus_share_to_friend_r:
				Share.startShare2(AboutActivity.this,"跑啊分享","分享","跑啊这个app超级给力哦，下载链接：http://a.app.qq.com/o/simple.jsp?pkgname=com.lannoria.justrun#opened",null);
				break;
			case R.id.tv_aboutus_grade:
				Intent intent11 = new Intent(Intent.ACTION_VIEW);
				Uri uri11 = Uri.parse("market://details?id=com.lannoria.justrun");
				intent11.setData(uri11);
				// setPackage pins the market URI to a single store app, so if that package is not
				// installed no handler resolves and startActivity throws
				// ActivityNotFoundException.
				intent11.setPackage("com.tencent.android.qqdownloader");
				startActivity(intent11);
				break;
			case R.id.layout_protocol_r:
				Intent intent_protocol = new Intent(this, WebViewActivity.class);
				Bundle bundle_protocol = new Bundle();
				bundle_protocol.putString("web_url", "file:///android_asset/1.html");
				bundle_protocol.putString("web_title", "跑啊业务服务协议");
				intent_protocol.putExtras(bundle_protocol);
				startActivity(intent_protocol);
				// Called right after startActivity so this slide animation replaces the default
				// transition for this launch.
				overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
				break;
			case R.id.layout_quest_r:
				Intent intent_quest = new Intent(this, WebViewActivity.class);
				Bundle bundle_quest = new Bundle();
				bundle_quest.putString("web_url", "file:///android_asset/2.html");
				bundle_quest.putString("web_title", "跑啊APP社区管理规定");
				intent_quest.putExtras(bundle_quest);
				startActivity(intent_quest);
				overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
				break;
			case R.id.item_phone:
                // A new dialog is built on every tap and stored in the field, so the listeners
                // below dismiss this instance.
                mMaterialDialog1 = new MaterialDialog(this);
                if (mMaterialDialog1 != null) {
                    mMaterialDialog1.setTitle(getString(R.string.dialog_call_kefu_title))
                            .setMessage(getString(R.string.dialog_call_kefu_message))
                            .setPositiveButton("确认", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// ACTION_CALL dials at once instead of opening the dialer,
									// which needs the CALL_PHONE permission; the number comes from
									// the me_menu_kefu string resource.
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.me_menu_kefu)));
									startActivity(intent);
									mMaterialDialog1.dismiss();
								}
							}).setNegativeButton("取消", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mMaterialDialog1.dismiss();
								}
							}).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
								}
							}).show();
				}
				break;
			case R.id.item_wechat:
				//打开微信
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The account name goes on the clipboard before the launch, and the toast tells
				// the user to paste it into a search in the messaging app.
				cmb.setText("example_account");
				Toast.makeText(this,"公众号已复制,请在微信中查找公众号并添加",Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
				intent.setComponent(cn);
				// NEW_TASK starts the other app in its own task rather than on top of this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
				// This replaces the ACTION_MAIN set above; the explicit component still decides
				// which activity opens.
				intent.setAction(Intent.ACTION_VIEW);
				// Checked before startActivity so a missing app shows a toast instead of an
				// unresolved intent.
				if(isInstallByread("com.tencent.mm")){
					startActivity(intent);
				}else{
					Toast.makeText(this,"微信未安装",Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.layout_aboutus_version_r:
					// When this is true, the dialog is shown and the inner break leaves the
					// switch, so the check below runs only when this first call returned false.
					if(Utils.isIsupdata()){
						mMaterialDialog2 = new MaterialDialog(this);
						if (mMaterialDialog2 != null) {
							mMaterialDialog2.setTitle("提示")
									.setMessage("想要更新吗？")
									.setPositiveButton("立即安装", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Dismissed before the store opens; the intent repeats
											// the rating case and is pinned to the same market
											// package.
											mMaterialDialog2.dismiss();
											Intent intent = new Intent(Intent.ACTION_VIEW);
											Uri uri = Uri.parse("market://details?id=com.lannoria.justrun");
											intent.setData(uri);
											intent.setPackage("com.tencent.android.qqdownloader");
											startActivity(intent);
										}
									}).setNegativeButton("取消", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mMaterialDialog2.dismiss();
								}
							}).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
								}
							}).show();
						}
						break;
					}
				// The flag is read again here, so the toast appears only if this second call also
				// returns false.
				if(!Utils.isIsupdata()){
					Toast.makeText(this,"已经是最新的了",Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Counts an app as installed when File.exists is true for /data/data/ plus the package name;
	 * no PackageManager lookup is made.
	 */
	private boolean isInstallByread(String packageName) {
		return new File("/data/data/" + packageName).exists();
	}

}
