/*
 * Shows one authentication application and lets a level-5 user approve or reject it. onCreate
 * reads the application id and the signed-in user, binds the views, then starts a spinner and asks
 * HttpUrlProvider for the application, passing a callback that wraps this activity's handler.
 * Results come back as messages on that handler. One code fills in the applicant's details and
 * image grid and sets which review buttons respond from the application status. Another reports
 * the outcome of an approve or reject request and closes the screen, and a third reports a network
 * failure. Clicks open photo viewers, the applicant's user centre, a call dialog or a
 * reject-reason dialog.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.ShowSharePicGridViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskAuthInfoBack;
import com.lannoria.justrun.callback.TaskAuthInfoBack1;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSAuthInfo;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.rotate.RotateLoading;
import com.lannoria.justrun.ui.activity.PhotoViewActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.MyGridView;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：     认证申请界面
 */
@SuppressLint("ResourceAsColor")
public class AuthInfoActivity extends Base2Activity implements View.OnClickListener{
	private ImageView btn_back;
	private TextView tv_title;
	private TextView tvtime;
	private TextView tvtime1;
	private EditTextWithDelete refuse;
	
	private TextView EditT_danyuan;
	private TextView EditT_fanghao;
	private TextView EditT_beizhu;
	
	
	
	private TextView tvDetailsPhone;//申请的手机号
	//姓名
	private RelativeLayout lyDetailsOrg;
	private TextView tvDetailsOrgName;
	//性别
	private ImageView iv_item_post_plate_post_sex;
	//申请人头像
	private RoundImageView iv_item_post_plate_post_head;
	
	private LinearLayout include_accuvallydetail_bottom;//拒绝和同意认证按钮
	
	private MyGridView share_pic;
	
	
	private String s_time;//注册时间
	private String e_time;//申请时间
	private String unit;
	private String roomNum;
	private String note;//备注
	
	private ImageView tv_item_bbs_renzheng;//认证图标
	private TextView tv_item_bbs_renzheng_yes;//已认证
	private ImageView time_line_no_renzheng;
	private TextView time_line_no_renzheng_no;
	
	/**
	 * Status code copied from the fetched application; only the values 1, 2 and 3 change the
	 * review buttons in the handler.
	 */
	private int status;
	
	//认证
	private RelativeLayout content_gridview;
	private LinearLayout time_line_renzheng1;//拒绝
	private LinearLayout time_line_renzheng2;//同意
	
	//旋转等待对话框
	private RotateLoading rotateloading;
	
	private String mUser_id;//申请人id
	private String mUser_name;//申请人名字
	private String mUser_au_phone;//申请的手机号
	
	private Handler mHandler = new Handler();
	//拨打电话和填写拒绝理由的自定义对话框
	private MaterialDialog mMaterialDialog;
	private MaterialDialog mMaterialDialog1;
	/**
	 * Id of the application to show, read from the launching intent's extras under "authId" and
	 * sent with every request this screen makes.
	 */
	private String authId;
	private String reason;//拒绝的理由
	private BBSAuthInfo mUser;
	/**
	 * Holds the last fetch result; its first datasource entry is the application that fills the
	 * screen.
	 */
	private ActionValue<BBSAuthInfo> value = new ActionValue<BBSAuthInfo>();//获取认证申请成功

	private ActionValue<?> value1 = new ActionValue<Object>();//审核结果
	private User user ;
	private int level;
	/**
	 * Fixed-size list built with Arrays.asList around the single head-image URL; it only serves to
	 * copy that URL into avatar.
	 */
	private List<String> myavatar = new ArrayList<String>();
	/**
	 * Full-size images for the photo viewer opened by tapping the avatar, shown from position 0;
	 * it stays empty when the application has no head image.
	 */
	private ArrayList<String> avatar = new ArrayList<String>();;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_renzheng_info);
		// initData must run before findViewById, because findViewById reads level to decide
		// whether the approve/reject bar is shown.
		initData();
		findViewById();
		initUI();
		// 初始化事件监听
		setListener();
	}

	@Override
	protected void initData() {
		authId = this.getIntent().getExtras().getString("authId");
		user = MyApplication.getInstance().getUserInfo();
		// The signed-in user's level is read once here; 5 is the only value that shows the review
		// buttons.
		level = user.getLevel();
	}
	
	/**
     * 初始化所有的View
     */
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		tvtime = (TextView) findViewById(R.id.tvtime);
		tvtime1 = (TextView) findViewById(R.id.tvtime1);
		EditT_danyuan = (TextView) findViewById(R.id.EditT_danyuan);
		EditT_fanghao = (TextView) findViewById(R.id.EditT_fanghao);
		tvDetailsPhone = (TextView) findViewById(R.id.tvDetailsPhone);
		//姓名
		lyDetailsOrg = (RelativeLayout) findViewById(R.id.lyDetailsOrg);
		tvDetailsOrgName = (TextView) findViewById(R.id.tvDetailsOrgName);
		//性别
		iv_item_post_plate_post_sex = (ImageView) findViewById(R.id.iv_item_post_plate_post_sex);
		EditT_beizhu = (TextView) findViewById(R.id.EditT_beizhu);
		iv_item_post_plate_post_head = (RoundImageView) findViewById(R.id.iv_item_post_plate_post_head);

		time_line_renzheng1 = (LinearLayout)findViewById(R.id.time_line_renzheng1);
		time_line_renzheng2 = (LinearLayout)findViewById(R.id.time_line_renzheng2);
		//用户等级为5时显示同意拒绝按钮
		include_accuvallydetail_bottom = (LinearLayout) findViewById(R.id.include_accuvallydetail_bottom);
		// Any level other than 5 hides the approve/reject bar with GONE, so it takes no layout
		// space.
		if(level==5){
			include_accuvallydetail_bottom.setVisibility(View.VISIBLE);
		}else{
			include_accuvallydetail_bottom.setVisibility(View.GONE);
		}
		
		content_gridview = (RelativeLayout) findViewById(R.id.content_gridview);
		share_pic = (MyGridView) findViewById(R.id.grv_share_pic);
		
		tv_item_bbs_renzheng = (ImageView) findViewById(R.id.tv_item_bbs_renzheng);
		tv_item_bbs_renzheng_yes = (TextView) findViewById(R.id.tv_item_bbs_renzheng_yes);
		time_line_no_renzheng = (ImageView) findViewById(R.id.time_line_no_renzheng);
		time_line_no_renzheng_no = (TextView) findViewById(R.id.time_line_no_renzheng_no);
		
		//旋转等待对话框
		rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
	}

	@Override
	protected void initUI() {
		tv_title.setText("认证申请");
		
		//开始旋转动画
		rotateloading.start();
		//获取认证申请
		HttpUrlProvider.getIntance().getAuthInfo(AuthInfoActivity.this, new TaskAuthInfoBack(handler), authId,user.getUid());
	}
	
	/**
	 * 设置事件监听
	 */
	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		
		// The same listener serves all five views; onClick tells them apart by view id.
		lyDetailsOrg.setOnClickListener(this);
		tvDetailsPhone.setOnClickListener(this);
		iv_item_post_plate_post_head.setOnClickListener(this);
		time_line_renzheng1.setOnClickListener(this);
		time_line_renzheng2.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Fetch result: fills every detail field from the first datasource entry, then hides
			// or fills the image grid and sets the review buttons from the status.
			case 6002:
				value = (ActionValue<BBSAuthInfo>) msg.obj;
				if (value != null && value.isStatus()) {
					mUser = value.getDatasource().get(0);//获取认证申请内容
					//注册时间
					s_time = mUser.getRegistrationTime();
					tvtime.setText("注册时间 : "+s_time);
					//申请时间
					e_time = mUser.getApplicationTime();
					tvtime1.setText("申请时间 : "+e_time);
					//申请人id
					mUser_id = mUser.getUid();
					//单元
					unit = mUser.getUnit();
					EditT_danyuan.setText(unit);
					//房号
					roomNum = mUser.getRoomNum();
					EditT_fanghao.setText(roomNum);
					//申请的手机号
					mUser_au_phone = mUser.getAuthPhone();
					tvDetailsPhone.setText(mUser_au_phone);
					//申请人姓名  用作拨打电话时的身份确认
					mUser_name = mUser.getName();
					tvDetailsOrgName.setText(mUser_name);
					//申请人头像
					if (mUser.getHeadImg()!=null) {
						ImgUtils.imageLoader.displayImage(mUser.getHeadImg(), iv_item_post_plate_post_head, ImgUtils.headImageOptions);
						// The avatar URL is copied into avatar so a tap on the head image can open
						// it in PhotoViewActivity.
						myavatar = Arrays.asList(mUser.getHeadImg());
						Log.v("lyz", "888="+String.valueOf(myavatar));
						for (int i = 0; i < myavatar.size(); i++) {
							avatar.add(myavatar.get(i));
						}
					}
					//备注
					note = mUser.getNote();
					EditT_beizhu.setText(note);
					
					//性别
					if (mUser.getSex().equals("男")) {
						iv_item_post_plate_post_sex.setImageDrawable(getResources().getDrawable(R.drawable.userinfo_icon_male));
					} else if(mUser.getSex().equals("女")){
						iv_item_post_plate_post_sex.setImageDrawable(getResources().getDrawable(R.drawable.userinfo_icon_female));
					}
					//图片
					ShowSharePicGridViewAdapter spadapter = new ShowSharePicGridViewAdapter(AuthInfoActivity.this);
					// Two parallel arrays are built from the image list: thumbnails for the grid
					// and full-size URLs for the viewer, at matching indexes.
					String[] mData = null;
					String[] mBData = null;
					if ( mUser.getImgList()!= null) {
						mData = new String[mUser.getImgList().size()];
						for (int i = 0; i < mUser.getImgList().size(); i++) {
							mData[i] = mUser.getImgList().get(i).getImgThumbnailUrl();
						}
						mBData = new String[mUser.getImgList().size()];
						for (int i = 0; i < mUser.getImgList().size(); i++) {
							mBData[i] = mUser.getImgList().get(i).getImgurl();
						}
					}
					// Each URL is trimmed and followed by a comma, so two thumbnails t1 and t2
					// give "t1,t2,"; getIMGList later splits this back into [t1, t2].
					StringBuffer sb = new StringBuffer();
					//大图
					StringBuffer sb1 = new StringBuffer();
					for(int i=0;mData!=null && i<mData.length;i++) {
						sb.append(mData[i].trim()+",");
					}
					
					for(int i=0;mBData!=null && i<mBData.length;i++) {
						sb1.append(mBData[i].trim()+",");
					}

					final String listGallerysStr = sb.toString();
					final String listGallerysStr1 = sb1.toString();
					
					if (listGallerysStr!=null) {
						// An empty string means the application has no images, so the grid
						// container is hidden.
						if (listGallerysStr.isEmpty()) {
							content_gridview.setVisibility(View.GONE);
						}else {
							content_gridview.setVisibility(View.VISIBLE);
							spadapter.addItem(getIMGList(listGallerysStr));
							share_pic.setNumColumns(3);
							share_pic.setAdapter(spadapter);
							share_pic.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
								@Override
								public boolean onTouchInvalidPosition(int motionEvent) {
									return false;
								}
								
							});
							share_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent();
									intent.setClass(AuthInfoActivity.this,PhotoViewActivity.class);
					                // Opens the full-size list at the tapped position; the index
					                // matches because both strings were built in the same image
					                // order.
					                intent.putStringArrayListExtra("photo",getIMGList(listGallerysStr1));
					                Log.v("lyz", "77=" + getIMGList(listGallerysStr1));
					                intent.putExtra("position", position);
					                AuthInfoActivity.this.startActivity(intent);
					                overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);/*从右向左退出前一个界面*/
								}
							});
						}
					}else{
						share_pic.setAdapter(spadapter);
					}
					
					status = mUser.getStatus();
					// Status 1 leaves both buttons clickable; status 2 disables the reject button
					// and shows a different reject icon; status 3 shows the approved label,
					// disables approve and relabels reject.
					if (status==1) {
						tv_item_bbs_renzheng.setImageResource(R.drawable.renzheng);
						tv_item_bbs_renzheng_yes.setText("求认证");
						time_line_renzheng2.setClickable(true);
						time_line_no_renzheng.setImageResource(R.drawable.renzheng1);
						time_line_no_renzheng_no.setText("不予通过");
						time_line_renzheng1.setClickable(true);
					}else if (status==2) {
						tv_item_bbs_renzheng.setImageResource(R.drawable.renzheng);
						tv_item_bbs_renzheng_yes.setText("求认证");
						time_line_renzheng2.setClickable(true);
						time_line_no_renzheng.setImageResource(R.drawable.renzheng_butonggou);
						time_line_no_renzheng_no.setText("不予通过");
						time_line_renzheng1.setClickable(false);
					}else if (status==3) {
						tv_item_bbs_renzheng.setImageResource(R.drawable.renzheng_tonggou);
						tv_item_bbs_renzheng_yes.setText("已认证");
				        time_line_renzheng2.setClickable(false);
						time_line_no_renzheng.setImageResource(R.drawable.renzheng_butonggou);
						time_line_no_renzheng_no.setText("取消认证");
				        time_line_renzheng1.setClickable(true);
					}
					
					
				} else {
					// On a failed fetch only the server's status message is shown; the fields keep
					// their layout defaults.
					ToastUtil.ToastView(AuthInfoActivity.this, value.getStatusmsg());
				}
				//停止旋转动画
				if (rotateloading.isStart()) {
					rotateloading.stop();
				}
				break;
			// Review result: on success the server message is shown, the approved look is set and
			// the activity finishes; on failure only the spinner stops.
			case 6004:
				value1 = (ActionValue<Object>) msg.obj;
				if (value1 != null && value1.isStatus()) {
					//提示成功
					ToastUtil.ToastView(AuthInfoActivity.this, value1.getStatusmsg());
					tv_item_bbs_renzheng.setImageResource(R.drawable.renzheng_tonggou);
					tv_item_bbs_renzheng_yes.setText("已认证");
			        time_line_renzheng2.setClickable(false);
					
					AuthInfoActivity.this.finish();
				}
				//停止旋转动画
				if (rotateloading.isStart()) {
					rotateloading.stop();
				}
				break;
			// Code 2 is treated as a network failure for either request, and the spinner is
			// stopped so the screen does not stay blocked.
			case 2:
				ToastUtil.ToastView(AuthInfoActivity.this, "网络连接失败，请重试！");
				//停止旋转动画
				if (rotateloading.isStart()) {
					rotateloading.stop();
				}
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			AuthInfoActivity.this.finish();
			// The finish transition slides left to right, the reverse of the animation used when
			// opening viewers.
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);/*从左至右退出这个界面*/
			break;
		case R.id.iv_item_post_plate_post_head:
			Intent intent_head = new Intent();
			intent_head.setClass(AuthInfoActivity.this, PhotoViewActivity.class);
			intent_head.putStringArrayListExtra("photo",avatar);
			Log.v("lyz", "avatar="+avatar);
			intent_head.putExtra("position", 0);
			AuthInfoActivity.this.startActivity(intent_head);
            overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);/*从右向左退出前一个界面*/
			break;
		case R.id.lyDetailsOrg:
			// Opens the applicant's user centre with the applicant id from the fetched
			// application; before the fetch completes that id is null.
			Intent intent1 = new Intent(this, UserCenterActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("user_id", mUser_id);
			intent1.putExtras(bundle);
			startActivity(intent1);
			overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		// Reject needs a reason, so a dialog with a text field is built each time instead of
		// sending a request at once.
		case R.id.time_line_renzheng1://拒绝
			//填充输入拒绝理由的自定义对话框
			mMaterialDialog1 = new MaterialDialog(this);
			if (mMaterialDialog1 != null) {
				View view = LayoutInflater.from(this).inflate(R.layout.edit_item, null);
				refuse = (EditTextWithDelete) view.findViewById(R.id.refuse);
				mMaterialDialog1.setView(view).setPositiveButton("确认",
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// The dialog closes before the input is checked, so an empty
								// reason shows a toast and the user must tap reject again.
								mMaterialDialog1.dismiss();
								String input = refuse.getText().toString();
								if (input.equals("")) {
									ToastUtil.ToastView(AuthInfoActivity.this, "拒绝的理由不能为空!");
								} else {
									//开始旋转动画
									rotateloading.start();
									//拒绝认证申请
									HttpUrlProvider.getIntance().getAuthYesOrNo(AuthInfoActivity.this, new TaskAuthInfoBack1(handler), authId, user.getUid(),0,input);
								}
							}
						})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mMaterialDialog1.dismiss();
					}
				}).setCanceledOnTouchOutside(true)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {

							}
						}).show();

			}
			break;
		case R.id.time_line_renzheng2://同意
			//开始旋转动画
			rotateloading.start();
			//同意认证申请
			HttpUrlProvider.getIntance().getAuthYesOrNo(AuthInfoActivity.this, new TaskAuthInfoBack1(handler), authId, user.getUid(), 1,"");
			break;
		case R.id.tvDetailsPhone://电话
			//填充是否拨打电话的自定义对话框
			mMaterialDialog = new MaterialDialog(this);
			if (mMaterialDialog != null) {
				mMaterialDialog.setTitle(mUser_au_phone).setMessage("是否呼叫"+mUser_name)
						.setPositiveButton("确认",
								new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										mMaterialDialog.dismiss();
										// ACTION_CALL places the call directly instead of opening
										// the dialer, and Android requires the CALL_PHONE
										// permission for it.
										Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ mUser_au_phone));
										startActivity(intent);
									}
								})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										mMaterialDialog.dismiss();
									}
								}).setCanceledOnTouchOutside(true)
								.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialogInterface) {

									}
								}).show();

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Splits a comma-joined URL string back into a list. String.split drops trailing empty
	 * strings, so "a,b," gives [a, b] and "" gives a single empty entry.
	 */
	public ArrayList<String> getIMGList(String str){
		ArrayList<String> slist = new ArrayList<String>();
		slist.clear();
		String[] s = str.split(",");
		for (int i=0;i<s.length;i++){
			slist.add(s[i]);
		}
		return slist;   
	}
	
	
	
	
}
