/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, sex, birthday, height,
 * weight, plus links to the neighborhood and password screens. The profile is read from
 * MyApplication at start. Each edit is pushed through HttpUrlProvider.getUpdateUserInfo, changing
 * one field slot per call. Replies come back on the shared handler, which shows a toast and
 * re-fetches the user, then repaints the views. A new avatar goes through pick or camera, a system
 * crop, a local JPEG save and a background OSS upload, and the resulting object key is then sent
 * as the new head image.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskUpdateUserInfoBack;
import com.lannoria.justrun.callback.TaskUserInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.time.WheelMain;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.view.ScaleRulerView;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.IOSAlertDialog;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the single click listener for every editable row, so onClick routes purely by view id.
 */
public class UserInfoActivity extends Base2Activity implements View.OnClickListener{
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private RelativeLayout layout_edit_psw_r;//修改密码
	private RelativeLayout layout_edit_avator_r;//修改头像
	private RoundImageView img_edit_avatar;//头像
	private TextView tv_edit_nickname;//昵称
	private TextView tv_edit_sex;//性别
	private TextView tv_edit_birthday;//生日
	private TextView tv_edit_address;//所在小区
	private TextView tv_edit_height;//身高
	private TextView tv_edit_weight;//体重
	
	private TextView tv_info_uid;//个人中心顶部uid
	private TextView tv_info_nick;//个人中心顶部昵称
	private RoundImageView img_info_avatar;//个人中心顶部头像
	
	private RelativeLayout layout_edit_address_r;//所在小区
	private RelativeLayout layout_eidt_nickname_r;//昵称
	private RelativeLayout layout_edit_sex_r;//性别
	private RelativeLayout layout_edit_heght_r;//身高
	private RelativeLayout layout_edit_weght_r;//体重
	private RelativeLayout layout_edit_birthday_r;//生日
	private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 2;
    private static final int RESULT_REQUEST_CODE = 3;
    /**
     * The four list views and five dialogs are reassigned on every tap that opens them; only
     * listView, listView4, materialDialog, materialDialog1 and materialDialog4 are ever assigned
     * here.
     */
    private ListView listView; 
    private ListView listView2; 
    private ListView listView3; 
    private ListView listView4; 
    private MaterialDialog materialDialog; 
    private MaterialDialog materialDialog1; 
    private MaterialDialog materialDialog2; 
    private MaterialDialog materialDialog3; 
    private MaterialDialog materialDialog4; 
    /**
     * pop and popview hold the height ruler popup and pop1 and popview1 the weight one; each popup
     * is inflated once on first use and then reused.
     */
    private PopupWindow pop;    
    private PopupWindow pop1;    
    private View popview;    
    private View popview1;    
    /**
     * Local path of the last cropped avatar saved by saveMyBitmap; it stays null when nothing
     * could be written, which blocks the upload in onActivityResult.
     */
    private String img_path = null;
    public String[] category1 = {"雨中漫步","爱的罗曼史","一帘幽梦","高山流水","雪之梦"}; 
    /**
     * Holds the last server reply taken from a handler message with what 0.
     */
    private ActionValue<?> value = new ActionValue<Object>();
    /**
     * Turns true once a cropped bitmap has been shown and saved, and is one of the three
     * conditions for starting the upload thread.
     */
    private boolean isheadchanged = false;
    private String headImg;//头像
    private String uid;//uid
    private String sex;
    private String birthdate;
    private String height;
    private String weight;
    private String name;
    /**
     * year and the zero-padded month are taken at start-up and form part of the OSS object key, so
     * an upload always lands under the month the screen was opened in.
     */
    private String year;
    private String month;//图片上传路径
    private int month_0;
    private User user;
    /**
     * Community name from MyApplication, shown in the address row when not null.
     */
    private String SheName;
    private WheelMain wheelMain;
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Ruler state for height in cm: it starts at 170, is limited to 100..220, and keeps the last
     * chosen value between openings of the popup because the field is updated on every ruler
     * change.
     */
    private float mHeight = 170;
    private float mMaxHeight = 220;
    private float mMinHeight = 100;
    /**
     * Same for weight in kg: it starts at 60 and is limited to 25..200.
     */
    private float mWeight = 60;
    private float mMaxWeight = 200;
    private float mMinWeight = 25;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_edit_r);
		
		// Order matters: initData loads user and SheName, findViewById binds the views, and only
		// then can initUI fill them and setListener attach the clicks.
		initData();
		findViewById();
		initUI();
		setListener();		
	}

	@Override
	protected void initData() {
		// Calendar.MONTH is zero-based, hence the +1; the two branches pad to two digits, so March
		// gives month_0 3 and month "03" while November gives "11".
		Calendar now = Calendar.getInstance();
		year = String.valueOf(now.get(Calendar.YEAR));
		month_0 = now.get(Calendar.MONTH) + 1;
		if (month_0 >= 1 && month_0 <= 9) {
			month = "0" + String.valueOf(month_0);
		}else if (month_0 >= 10 && month_0 <= 12) {
			month = String.valueOf(month_0);
		}
		// The profile is taken from the in-memory MyApplication copy, not from the network, so the
		// screen shows whatever was stored there last.
		user = MyApplication.getInstance().getUserInfo();
		SheName = MyApplication.getInstance().getShequInfo();//该地区名称
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		layout_edit_psw_r = (RelativeLayout) findViewById(R.id.layout_edit_psw_r);
		layout_edit_avator_r = (RelativeLayout) findViewById(R.id.layout_edit_avator_r);
		img_edit_avatar = (RoundImageView) findViewById(R.id.img_edit_avatar);
		tv_edit_nickname = (TextView) findViewById(R.id.tv_edit_nickname);
		tv_edit_sex = (TextView) findViewById(R.id.tv_edit_sex);
		tv_edit_birthday = (TextView) findViewById(R.id.tv_edit_birthday);
		tv_edit_address = (TextView) findViewById(R.id.tv_edit_address);
		tv_edit_height = (TextView) findViewById(R.id.tv_edit_height);
		tv_edit_weight = (TextView) findViewById(R.id.tv_edit_weight);
		
		layout_edit_address_r = (RelativeLayout) findViewById(R.id.layout_edit_address_r);
		layout_eidt_nickname_r = (RelativeLayout) findViewById(R.id.layout_eidt_nickname_r);
		layout_edit_sex_r = (RelativeLayout) findViewById(R.id.layout_edit_sex_r);
		layout_edit_heght_r = (RelativeLayout) findViewById(R.id.layout_edit_heght_r);
		layout_edit_weght_r = (RelativeLayout) findViewById(R.id.layout_edit_weght_r);
		layout_edit_birthday_r = (RelativeLayout) findViewById(R.id.layout_edit_birthday_r);
		tv_info_uid = (TextView) findViewById(R.id.tv_info_uid);
		tv_info_nick = (TextView) findViewById(R.id.tv_info_nick);
		img_info_avatar = (RoundImageView) findViewById(R.id.img_info_avatar);
		
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("编辑资料");
		
		initUserInfo();
		
	}
	/**
	 * Copies every profile field from user into both the edit rows and the header, and caches uid,
	 * name, sex and the others in fields that the edit handlers reuse. It is called at start and
	 * again on handler message 101 after the user has been re-read. When user is null none of
	 * these fields are set, and uid stays null for later update calls.
	 */
	private void initUserInfo(){
		if (user != null) {
			uid = user.getUid();
			headImg = user.getHeadImg();
			ImgUtils.imageLoader.displayImage(headImg, img_edit_avatar, ImgUtils.headImageOptions);
			name = user.getName();
			tv_edit_nickname.setText(name);
			sex = user.getSex();
			tv_edit_sex.setText(sex);
			birthdate = user.getBirthdate();
			tv_edit_birthday.setText(birthdate);
			height = user.getHeight();
			// Height and weight are stored as strings, so a stored "170" is displayed as "170 cm".
			tv_edit_height.setText(height + " cm");
			weight = user.getWeight();
			tv_edit_weight.setText(weight + " kg");
			tv_info_uid.setText(uid);
			tv_info_nick.setText(name);
			ImgUtils.imageLoader.displayImage(headImg, img_info_avatar, ImgUtils.headImageOptions);
		}
		if (SheName != null) {
			tv_edit_address.setText(SheName);
		}
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		layout_edit_avator_r.setOnClickListener(this);
		layout_edit_psw_r.setOnClickListener(this);
		layout_edit_address_r.setOnClickListener(this);
		layout_eidt_nickname_r.setOnClickListener(this);
		layout_edit_sex_r.setOnClickListener(this);
		layout_edit_heght_r.setOnClickListener(this);
		layout_edit_weght_r.setOnClickListener(this);
		layout_edit_birthday_r.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * The Handler is created during field initialisation on the activity's thread, so callbacks
	 * from network or upload threads are turned into UI work here. Messages with what 0 carry an
	 * ActionValue reply to an update, 101 means the user in MyApplication should be re-read, and 2
	 * is sent by the upload failure path.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				value = (ActionValue<?>) msg.obj;
				// On success the reply's message is toasted and a full user fetch is started with
				// the same handler, so the screen repaints from fresh server data rather than from
				// the local edits.
				if (value != null && value.isStatus()) {
					ToastUtil.ToastView(UserInfoActivity.this, value.getStatusmsg());
					HttpUrlProvider.getIntance().getUserInfo(UserInfoActivity.this, new TaskUserInfoBack(handler), uid);
				}else {
					ToastUtil.ToastView(UserInfoActivity.this, value.getStatusmsg());
				}
				break;
			case 101:
				// Re-reads from MyApplication before repainting, so whatever that store now holds
				// replaces the values typed in on this screen.
				user = MyApplication.getInstance().getUserInfo();
				initUserInfo();
				break;
			case 2:
				ToastUtil.ToastView(UserInfoActivity.this, "网络连接失败，请重试！");
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Avatar row: a list dialog offering camera (position 0) or gallery (position 1), each of
		// which dismisses the dialog before launching its intent.
		case R.id.layout_edit_avator_r:
			LayoutInflater inflater5 = getLayoutInflater();
			View view5 = inflater5.inflate(R.layout.custom_layout, null);
			materialDialog = new MaterialDialog(this);
			// The final local copy is what the anonymous listeners capture, because the
			// materialDialog field can be reassigned by a later tap.
			final MaterialDialog alert5 = materialDialog;
			alert5.setContentView(view5);
			listView = (ListView) view5.findViewById(R.id.customLayoutListView);
			ArrayList<String> arrayList = new ArrayList<>();
			arrayList.add("拍照");
			arrayList.add("从相册选择");
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(UserInfoActivity.this, R.layout.lv_item,R.id.lvItemTextView, arrayList);
			listView.setAdapter(arrayAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					case 0:
						alert5.dismiss();
						openCamera();
						break;
					case 1:
						alert5.dismiss();
						skipPic();						
						break;
					default:
						break;
					}
				}
			});
			alert5.setPositiveButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						alert5.dismiss();
					}
			});
			// The positive button labelled cancel and a touch outside both just close the dialog
			// without changing anything.
			alert5.setCanceledOnTouchOutside(true)
				.show();
			break;
		case R.id.layout_eidt_nickname_r:
			materialDialog1 = new MaterialDialog(this);
			if (materialDialog1 != null) {
				final MaterialDialog alert=materialDialog1;
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.edit_item2, null);
				// The nickname dialog starts with an empty box each time; it is not pre-filled
				// with the current name.
				final EditTextWithDelete refuse=(EditTextWithDelete) view.findViewById(R.id.refuse);
				TextView title_dan = (TextView)view.findViewById(R.id.title_dan);
				title_dan.setText("昵称编辑");
				alert.setView(view)
						.setPositiveButton("确认",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alert.dismiss();
										// name is overwritten before the empty check, so
										// confirming with an empty box also clears the cached name
										// even though no update is sent.
										name = refuse.getText().toString();
										if (name.equals("")) {
											Toast.makeText(UserInfoActivity.this, "你还没有填写！", Toast.LENGTH_SHORT).show();
										}else {
											tv_edit_nickname.setText(name);
											// Argument order for getUpdateUserInfo, going by the
											// calls in this class, is uid, name, sex, head image,
											// height, weight, birthdate; each edit fills one slot
											// and passes empty strings for the rest.
											HttpUrlProvider.getIntance().getUpdateUserInfo(UserInfoActivity.this, new TaskUpdateUserInfoBack(handler),uid,name,"","","","","");
										}
									}
								})
						.setNegativeButton("取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								alert.dismiss();
							}
						}).setCanceledOnTouchOutside(true)
						.setOnDismissListener(
								new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {

									}
								}).show();
			}
			break;
		case R.id.btn_top_left:
			finish();
			// The finish animation is set right after finish() so the page slides out horizontally
			// instead of using the default transition.
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.layout_edit_sex_r:
			LayoutInflater inflater4 = getLayoutInflater();
			View view4 = inflater4.inflate(R.layout.custom_layout, null);
			materialDialog4 = new MaterialDialog(this);
			final MaterialDialog alert4 = materialDialog4;
			alert4.setContentView(view4);
			// Sex row: list position 0 maps to "男" and 1 to "女"; the label is updated locally
			// before the server call, so the text changes even if the request later fails.
			listView4 = (ListView) view4.findViewById(R.id.customLayoutListView);
			ArrayList<String> arrayList4 = new ArrayList<>();
			arrayList4.add("男");
			arrayList4.add("女");
			ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<>(UserInfoActivity.this, R.layout.lv_item,R.id.lvItemTextView, arrayList4);
			listView4.setAdapter(arrayAdapter4);
			listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					case 0:
						alert4.dismiss();
						sex = "男";
						tv_edit_sex.setText(sex);
						HttpUrlProvider.getIntance().getUpdateUserInfo(UserInfoActivity.this, new TaskUpdateUserInfoBack(handler),uid,"",sex,"","","","");
						break;
					case 1:
						alert4.dismiss();
						sex = "女";
						tv_edit_sex.setText(sex);
						HttpUrlProvider.getIntance().getUpdateUserInfo(UserInfoActivity.this, new TaskUpdateUserInfoBack(handler),uid,"",sex,"","","","");
						break;
					default:
						break;
					}
				}
			});
			alert4.setPositiveButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alert4.dismiss();
				}
			});
			alert4.setCanceledOnTouchOutside(true)
			.show();
			break;
		case R.id.layout_edit_heght_r:
			// showPop builds the popup on first use and re-binds its ruler and button every time;
			// the isShowing check then makes a second tap on the row close it instead of opening
			// it twice.
			showPop(layout_edit_heght_r);
			if (pop.isShowing()) {
				pop.dismiss();
			}else
				pop.showAtLocation(layout_edit_heght_r, Gravity.CENTER_HORIZONTAL, 0,0);
			break;
		case R.id.layout_edit_weght_r:
			// Weight follows the same toggle pattern with the pop1 popup.
			showPop1(layout_edit_weght_r);
			if (pop1.isShowing()) {
				pop1.dismiss();
			}else
				pop1.showAtLocation(layout_edit_weght_r, Gravity.CENTER_HORIZONTAL, 0,0);
			break;
		case R.id.layout_edit_birthday_r:
			IOSAlertDialog dialog1 = new IOSAlertDialog(this);
			dialog1.builder();
			dialog1.setTitle("选择生日日期");				
			// The picker is seeded from the text currently shown, so it opens on the stored
			// birthday, or on today when the text is empty.
			dialog1.setView(timePickerView(tv_edit_birthday.getText().toString()));
			dialog1.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			dialog1.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The two "-" arguments are the year and month separators, and the empty
					// strings leave the day, hour, minute and second suffixes blank; the resulting
					// string becomes birthdate and is sent in the last slot.
					birthdate = getTxtTime("-", "-", "", "", "", "");
					tv_edit_birthday.setText(birthdate);
					HttpUrlProvider.getIntance().getUpdateUserInfo(UserInfoActivity.this, new TaskUpdateUserInfoBack(handler),uid,"","","","","",birthdate);
				}
			});
			dialog1.show();
			break;
		case R.id.layout_edit_address_r:
			// The neighborhood screen gets only the uid through a Bundle; any new community name
			// is not read back by this activity.
			Intent intent_login = new Intent(this,BSSAllNeighborhood.class);
			Bundle b_eidt = new Bundle();
			b_eidt.putString("uid", uid);
			intent_login.putExtras(b_eidt);
			startActivity(intent_login);
			overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_edit_psw_r://进入修改密码界面
			Intent intent_e = new Intent(this,UserEditPwdActivity.class);
			startActivity(intent_e);
			overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		default:
			break;
		}
	}
	@SuppressLint("NewApi") 
	private void showPop(View view) {  
		  
        if (pop == null) {  
            // 加载弹出框的布局  
            popview = View.inflate(this, R.layout.pop_height, null);  
            // 弹出框 绑定布局 宽高  
            pop = new PopupWindow(popview, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);  
        }  
  
        // The ruler and label are looked up again on each call, but because popview is reused they
        // are the same views, and the listeners set here replace the ones from the last opening.
        ScaleRulerView mHeightWheelView = (ScaleRulerView) popview.findViewById(R.id.scaleWheelView_height);  
        final TextView mHeightValue = (TextView) popview.findViewById(R.id.tv_user_height_value);  
        Button btn_sure = (Button) popview.findViewById(R.id.btn_sure);  
        // The label shows whole centimetres, so a ruler value of 172.6 is shown, and later sent,
        // as "172".
        mHeightValue.setText((int) mHeight + "");  
        // Arguments go as current value, maximum, minimum, so the ruler opens at the last chosen
        // height.
        mHeightWheelView.initViewParam(mHeight, mMaxHeight, mMinHeight);  
        mHeightWheelView.setValueChangeListener(new ScaleRulerView.OnValueChangeListener(){

			@Override
			public void onValueChange(float value) {
				mHeightValue.setText((int) value + "");  
                mHeight = value;
			}
        	
        });
         
        btn_sure.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            dismissPop();  
            tv_edit_height.setText((int) mHeight + "");
            // Height is sent as an int string in the fifth slot, leaving the other profile fields
            // as empty strings.
            HttpUrlProvider.getIntance().getUpdateUserInfo(UserInfoActivity.this, new TaskUpdateUserInfoBack(handler),uid,"","","",(int) mHeight+"","","");
            }  
        });  
  
        // Focusable plus outside-touchable, with a background drawable set, is what lets a tap
        // outside or the back key dismiss the popup.
        pop.setFocusable(true);  
          
        // 点击空白区域 弹出框消失  
        pop.setOutsideTouchable(true);  
        // An opaque black background is set behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xff000000);  
        pop.setBackgroundDrawable(dw);  
        pop.setAnimationStyle(R.style.AnimBottom);  
	}
  
    /**
     * Null check guards against a call before showPop has created the popup.
     */
    private void dismissPop() {  
        if (pop != null) {  
            pop.dismiss();  
        }  
    } 
    @SuppressLint("NewApi") 
	private void showPop1(View view) {  
		  
        if (pop1 == null) {  
            // 加载弹出框的布局  
            popview1 = View.inflate(this, R.layout.pop_weight, null);  
            // 弹出框 绑定布局 宽高  
            pop1 = new PopupWindow(popview1, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);  
        }  
  
        ScaleRulerView mWeightWheelView = (ScaleRulerView) popview1.findViewById(R.id.scaleWheelView_weight);  
        final TextView mWeightValue = (TextView) popview1.findViewById(R.id.tv_user_weight_value);  
        Button btn_sure = (Button) popview1.findViewById(R.id.btn_sure);  
        // Weight shows untruncated, e.g. "60.5", and is sent truncated, as "60".
        mWeightValue.setText(mWeight + "");  
        // Same value, maximum, minimum order as the height ruler, seeded with the last chosen
        // weight.
        mWeightWheelView.initViewParam(mWeight, mMaxWeight, mMinWeight);  
        mWeightWheelView.setValueChangeListener(new ScaleRulerView.OnValueChangeListener(){
			@Override
			public void onValueChange(float value) {
				mWeightValue.setText(value + "");  
                mWeight = value;
			}
        	
        });
         
        btn_sure.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            dismissPop1();  
            tv_edit_weight.setText(mWeight + "");
            // The sixth slot carries weight; the int cast drops the fraction, so 60.9 is sent as
            // "60".
            HttpUrlProvider.getIntance().getUpdateUserInfo(UserInfoActivity.this, new TaskUpdateUserInfoBack(handler),uid,"","","","",(int) mWeight+"","");
            }  
        });  
  
        pop1.setFocusable(true);  
          
        // 点击空白区域 弹出框消失  
        pop1.setOutsideTouchable(true);  
        ColorDrawable dw = new ColorDrawable(0xff000000);  
        pop1.setBackgroundDrawable(dw);  
        pop1.setAnimationStyle(R.style.AnimBottom);  
	}
    /**
     * Null check guards against a call before showPop1 has created the popup.
     */
    private void dismissPop1() {  
        if (pop1 != null) {  
            pop1.dismiss();  
        }  
    } 
  //选择时间
  		public String getTxtTime(String strYear,String strMon,String strDay,String strHour,String strMins,String strSecond) {
  			// Delegates to wheelMain, so it must run only after one of the timePickerView methods
  			// has created the current wheelMain for the visible picker.
  			return wheelMain.getTime(strYear, strMon,strDay,strHour,strMins,strSecond);
  		}
  		
  		/**
  		 * Builds a picker on the current date and time with the seconds included, and caps the
  		 * selectable years at the current year.
  		 */
  		public View timePickerView() {
  			View timepickerview = View.inflate(this, R.layout.timepicker,null);
  			wheelMain = new WheelMain(timepickerview);
  			Calendar calendar = Calendar.getInstance();
  			int year = calendar.get(Calendar.YEAR);
  			int month = calendar.get(Calendar.MONTH);
  			int day = calendar.get(Calendar.DAY_OF_MONTH);
  			int hour = calendar.get(Calendar.HOUR_OF_DAY);
  			int min = calendar.get(Calendar.MINUTE);
  			int second = calendar.get(Calendar.SECOND);
  			wheelMain.setEND_YEAR(year);
  			wheelMain.initDateTimePicker(year, month, day, hour, min, second);
  			return timepickerview;
  		}
  		/**
  		 * Builds a date-only picker: -1 is passed for hour, minute and second, and the last year
  		 * is capped at the current year. A non-empty dateStr must match yyyy-MM-dd; on a
  		 * ParseException the trace is printed and initDateTimePicker is not called for this
  		 * picker.
  		 */
  		public View timePickerView(String  dateStr) {
  			View timepickerview = View.inflate(this, R.layout.timepicker,null);
  			wheelMain = new WheelMain(timepickerview);
  			Calendar calendar = Calendar.getInstance();  
  			int year = calendar.get(Calendar.YEAR);
  			int month = calendar.get(Calendar.MONTH);
  			int day = calendar.get(Calendar.DAY_OF_MONTH);
  			wheelMain.setEND_YEAR(year);
  			if (dateStr != null && !dateStr.equals("")) {
  				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
  				try {
  					Date date = format.parse(dateStr);
  					calendar.setTime(date);
  					year = calendar.get(Calendar.YEAR);
  					// Calendar.MONTH stays zero-based here, so a stored May date reaches the wheel
  					// as month 4, as the today branch does.
  					month = calendar.get(Calendar.MONTH);
  					day = calendar.get(Calendar.DAY_OF_MONTH);
  					wheelMain.initDateTimePicker(year, month, day, -1, -1, -1);
  				} catch (ParseException e) {
  					e.printStackTrace();
  				}  
  			}else {
  				wheelMain.initDateTimePicker(year, month, day, -1, -1, -1);
			}			
  			return timepickerview;
  		}
	/**
	 * 从图库获取图片
	 */
	private void skipPic() {
		// ACTION_PICK on the external images URI opens a gallery chooser; the chosen image URI
		// returns in onActivityResult under IMAGE_REQUEST_CODE.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                "image/*");
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	/**
	 * 拍照
	 */
	private void openCamera() {
		// Needs mounted external storage because the camera is told to write straight into the
		// public Pictures folder; otherwise it only shows a toast.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获取相机
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File outDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					if (!outDir.exists()) {
						outDir.mkdirs();
					}
			// 把文件地址转换成Uri格式
			outFile = new File(outDir,
					System.currentTimeMillis() + ".jpg");
			// outFile is kept in a field because the camera result intent is not read for the
			// image: onActivityResult rebuilds the URI from outFile.
			Uri uri = Uri.fromFile(outFile);
			// 设置系统相机拍摄照片完成后图片文件的存放地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// The result comes back under CAMERA_REQUEST_CODE.
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		} else {
			ToastUtil.ToastView(this, "请确认已经插入SD卡");
		}
	}
	/**
	 * Set by openCamera and read on the camera result.
	 */
	File outFile;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_CANCELED is handled. Camera and gallery results both go on
		// to cropping, and only the crop result, under RESULT_REQUEST_CODE, updates the avatar.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				startPhotoZoom(Uri.fromFile(outFile));
				break;
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					setImageToView(data);
					// The upload starts on a new plain Thread only when a bitmap was shown and
					// saved and a non-empty local path exists.
					if (isheadchanged && img_path != null && !img_path.equals("")) {
						new Thread(uploadImageRunnable).start();
					}
				}
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	    /**
	     * Asks a crop activity for a square 1:1 crop scaled to 300x300, with return-data set so
	     * the bitmap comes back in the result extras under "data" rather than as a file.
	     */
	    public void startPhotoZoom(Uri uri) {
    	  	Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*").putExtra("crop", "true").putExtra("return-data", true);
    	  	intent.putExtra("aspectX", 1);
       		intent.putExtra("aspectY", 1);
    	  	intent.putExtra("outputX", 300);
    	  	intent.putExtra("outputY", 300);
    	  	intent.putExtra("return-data", true);
    	  	startActivityForResult(intent, RESULT_REQUEST_CODE);
    		}
    /**
     * Reads the cropped bitmap from the "data" extra; when extras or the bitmap are missing it
     * returns without touching isheadchanged or img_path.
     */
    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                if (photo == null) {
                	return;
                }
				Drawable drawable = new BitmapDrawable(getResources(), photo);
				img_edit_avatar.setImageDrawable(drawable);
				try {
					// A failed save leaves img_path at its earlier value, yet isheadchanged is
					// still set to true below.
					img_path = saveMyBitmap(photo);
				} catch (IOException e) {
					e.printStackTrace();
				}
				isheadchanged = true;
        }

    }
	/**
	 * 把bitmap保存为jpg文件，返回文件路径；没有挂载SD卡时返回null
	 */
	@SuppressLint("NewApi")
	public String saveMyBitmap(Bitmap mBitmap) throws IOException {
		// 获取内置SD卡路径
		String path=null;
		// The file name is the current time in milliseconds plus ".jpg", so each saved crop gets
		// its own file next to the camera photos.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File outDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					if (!outDir.exists()) {
						outDir.mkdirs();
					}
			File f = new File(outDir, System.currentTimeMillis()+".jpg");
			path = f.toString();
			FileOutputStream fOut = new FileOutputStream(f);
			// JPEG at quality 100, flushed and closed before the path is returned for upload.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} else {
			// 没有挂载SD卡，无法保存文件
			ToastUtil.ToastView(this, "请确认已经插入SD卡");
		}
		return path;
		
	}
	/**
	 * Reads the img_path field when the thread runs, not when it is started.
	 */
	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {
			ossuploadfile(img_path);
		}
	};
	/**
	 * oss上传图片
	 */
	public void ossuploadfile(String img_path) {
		   // The object key is "images/postImages/" + year + "/" + month followed directly by the
		   // full local path, so a month "03" and a path beginning "/storage" give a key starting
		   // "images/postImages/" + year + "/03/storage".
		   OSSFile ossFile = MyApplication.getOssService().getOssFile(MyApplication.getOssService().getOssBucket("365yulin"), "images/postImages/" + year + "/" + month+img_path);
		   try {
		      ossFile.setUploadFilePath(img_path,"image/jpg");
		      // The resumable upload runs in the background; its callbacks are not on the main
		      // thread, which is why the failure path goes through handler.
		      ossFile.ResumableUploadInBackground(new SaveCallback() {
		          @Override
		          public void onSuccess(String objectKey) {
		              // The returned object key replaces headImg and goes in the head-image slot
		              // of the update, whose reply then reaches the handler as a normal update
		              // result.
		              headImg = objectKey;
		              Log.v("lyz", "headImg="+headImg);
     					HttpUrlProvider.getIntance().getUpdateUserInfo(UserInfoActivity.this, new TaskUpdateUserInfoBack(handler),uid,"","",headImg,"","","");
		          }
		          @Override
		          public void onProgress(String objectKey, int byteCount, int totalSize) {
		          }
		          @Override
		          public void onFailure(String objectKey, OSSException ossException) {
		              // Message 2 makes the handler toast a connection-failure message.
		              handler.sendEmptyMessage(2);
		              ossException.printStackTrace();
		              ossException.getException().printStackTrace();
		          }
		      });
		   } catch (FileNotFoundException e) {
		      e.printStackTrace();
		   }
		}
}
