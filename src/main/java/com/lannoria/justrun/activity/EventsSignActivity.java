/*
 * Collects a user's sign-up details for one activity and submits them. onCreate reads an activity
 * id, a string of field digits and a list of custom options from the launching Intent. It prefills
 * uid, name and phone from the stored user and shows only the rows whose digit appears in
 * userRegFill. Custom options are listed by the inner adapter, whose dialogs write each answer
 * back into the PostChoose objects. The submit button checks required fields in a fixed order,
 * turns the options into a JSON array and sends everything through HttpUrlProvider, whose result
 * arrives at the handler field.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskEventUserInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.PostChoose;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.StringUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.MyListView;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.MaterialDialog;
import com.lannoria.justrun.widget.MultiChoicDialog;
import com.lannoria.justrun.widget.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsSignActivity extends Base2Activity implements View.OnClickListener {
	/**
	 * Set from the user profile in initUI when "3" is present, replaced by picks in the sex
	 * dialog, and read again from the label at submit.
	 */
	private String sex;
	private EditText EditT_adder, EditT_yusuan, EditT_beizhu,
			EditT_number;
	private ListView listView2, listView3;
	private RelativeLayout RelativeL_name, RelativeL_phone, RelativeL_adder,
			RelativeL_yusuan, RelativeL_jiaotong, RelativeL_number,
			RelativeL_beizhu,option_base_listview01;
	private EditText EditT_name, EditT_phone;
	private TextView EditT_jiaotong1, title_dan;
	private ImageButton btn_top_left;
	private TextView tv_top_title, tv_uid;
	private Button btn_signup_marathon;
	private TextView tv_userinfo_user_sex;
	private MaterialDialog materialDialog1;
	private MaterialDialog materialDialog2;
	private RelativeLayout rlyt_sex_user_head;
	/**
	 * Holds the last result delivered to the handler; it is replaced on every message with what 0.
	 */
	private ActionValue<?> value = new ActionValue<Object>();
	private  MaterialDialog mMaterialDialog1 ;
	private EditTextWithDelete refuse;
	private ImageView iv3,iv4,iv5,iv6,iv7,iv8,iv9;
	/**
	 * Stays null when no custom option list came with the Intent; submit then sends the empty
	 * array "[]".
	 */
	public MyAdapter1 myAdapter;
	private String address;
	private String applicantPhone;
	private String budget;
	/**
	 * Only the traffic dialog sets this, so it is null until the user picks there; submit turns
	 * null into "".
	 */
	private String traffic;
	private String number;
	private String note;
	private String phone;
	private String name;
	//选择项
	private SingleChoiceDialog mSingleChoiceDialog;
	private MultiChoicDialog mMultiChoicDialog;
	private List<String> mSingleDataList;
	private List<String> mMultiDataList;
	private String activityId;
	/**
	 * A string of digits, each of which turns on a row or a required check. For example, "148"
	 * requires name, address and note, and shows the address and note rows.
	 */
	private String userRegFill;
	/**
	 * Unchecked cast of the Intent extra; it is null when the extra is absent.
	 */
	private ArrayList<PostChoose> customOptionsData;
	private MyListView option_base_listview;
	private String customOptionsResults;
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_sign_up);
		Intent intent=getIntent();
		activityId=intent.getStringExtra("activityId");
		userRegFill=intent.getStringExtra("userRegFill");
		customOptionsData=(ArrayList<PostChoose>) getIntent().getSerializableExtra("customOptionsData");
		
		// The order matters: initData must fill user, name and phone before findViewById writes
		// them into views, and the view fields must exist before initUI and setListener use them.
		initData();
		findViewById();
		initUI();
		setListener();

	}

	@Override
	protected void initData() {
		// The cached user also supplies the uid sent at submit.
		user=MyApplication.getInstance().getUserInfo();
		name = user.getName();
		phone=user.getPhone();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the Umeng analytics agent sees each visit to this page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		EditT_jiaotong1 = (TextView) findViewById(R.id.EditT_jiaotong1);
		btn_signup_marathon = (Button) findViewById(R.id.btn_signup_marathon);
		tv_uid = (TextView)findViewById(R.id.tv_uid);
		// The null checks let this run on layouts that lack these views.
		if(null != tv_uid){
			tv_uid.setText(user.getUid());
		}

		RelativeL_name = (RelativeLayout) findViewById(R.id.RelativeL_name1);
		EditT_name = (EditText) findViewById(R.id.EditT_name1);
		if(EditT_name != null){
			EditT_name.setText(name);
		}

		RelativeL_phone = (RelativeLayout) findViewById(R.id.RelativeL_phone1);
		EditT_phone = (EditText) findViewById(R.id.EditT_phone1);
		if(EditT_phone != null){
			EditT_phone.setText(phone);
		}

		rlyt_sex_user_head = (RelativeLayout) findViewById(R.id.rlyt_sex_user_head1);
		tv_userinfo_user_sex = (TextView) findViewById(R.id.tv_userinfo_user_sex1);

		RelativeL_adder = (RelativeLayout) findViewById(R.id.RelativeL_adder1);
		EditT_adder = (EditText) findViewById(R.id.EditT_adder1);

		RelativeL_yusuan = (RelativeLayout) findViewById(R.id.RelativeL_yusuan1);
		EditT_yusuan = (EditText) findViewById(R.id.EditT_yusuan1);

		RelativeL_jiaotong = (RelativeLayout) findViewById(R.id.RelativeL_jiaotong1);

		RelativeL_number = (RelativeLayout) findViewById(R.id.RelativeL_number1);
		EditT_number = (EditText) findViewById(R.id.EditT_number1);

		RelativeL_beizhu = (RelativeLayout) findViewById(R.id.RelativeL_beizhu1);
		EditT_beizhu = (EditText) findViewById(R.id.EditT_beizhu1);
		option_base_listview01=(RelativeLayout)findViewById(R.id.option_base_listview01);
		option_base_listview=(MyListView)findViewById(R.id.option_base_listview1);
		iv3 = (ImageView)findViewById(R.id.iv3);
		iv4 = (ImageView)findViewById(R.id.iv4);
		iv5 = (ImageView)findViewById(R.id.iv5);
		iv6 = (ImageView)findViewById(R.id.iv6);
		iv7 = (ImageView)findViewById(R.id.iv7);
		iv8 = (ImageView)findViewById(R.id.iv8);
		iv9 = (ImageView)findViewById(R.id.iv9);
	}

	@Override
	protected void initUI() {

		tv_top_title.setText("填写报名资料");

	     // Each contains check is independent, so digits may appear in any order. Digits "1" and
	     // "2" turn on no row; they are used only by the submit checks.
	     if(userRegFill != null){
	    	 if(userRegFill.contains("3")){
	    		 // Sex is prefilled from the profile only when its row is shown; otherwise the
	    		 // label keeps its layout text.
	    		 sex=user.getSex();
	    		 rlyt_sex_user_head.setVisibility(View.VISIBLE);
	    		 iv3.setVisibility(View.VISIBLE);
					if(null != tv_userinfo_user_sex){
						tv_userinfo_user_sex.setText(sex);
					}
					Log.v("ddd","3");
	    	 }
	    	 if(userRegFill.contains("4")){
	    		 RelativeL_adder.setVisibility(View.VISIBLE);
	    		 iv4.setVisibility(View.VISIBLE);
	    		 Log.v("ddd","4");
	    	 }
	    	 if(userRegFill.contains("5")){
	    		 RelativeL_yusuan.setVisibility(View.VISIBLE); 
	    		 iv5.setVisibility(View.VISIBLE);
	    		 Log.v("ddd","5");
	    	 }
	    	 if(userRegFill.contains("6")){
	    		 RelativeL_jiaotong.setVisibility(View.VISIBLE);
	    		 iv6.setVisibility(View.VISIBLE);
	    		 Log.v("ddd","6");
	    	 }
	    	 if(userRegFill.contains("7")){
	    		 RelativeL_number.setVisibility(View.VISIBLE);
	    		 iv7.setVisibility(View.VISIBLE);
	    		 Log.v("ddd","7");
	    	 }
	    	 if(userRegFill.contains("8")){
	    		 RelativeL_beizhu.setVisibility(View.VISIBLE);
	    		 iv8.setVisibility(View.VISIBLE);
	    		 Log.v("ddd","8");
	    	 }
	     }
	     // size() is never negative, so the section appears for any non-null list, including an
	     // empty one.
	     if(customOptionsData !=null && customOptionsData.size()>=0){
	    	 option_base_listview01.setVisibility(View.VISIBLE);
	    	 iv9.setVisibility(View.VISIBLE);
				myAdapter = new MyAdapter1(this, customOptionsData);
				option_base_listview.setAdapter(myAdapter);
				
			}else{
				 option_base_listview01.setVisibility(View.GONE);
				 iv9.setVisibility(View.GONE);
			}
	}

	@Override
	protected void setListener() {

		btn_top_left.setOnClickListener(this);
		btn_signup_marathon.setOnClickListener(this);
		// Option rows get their click listeners in getView, not here.
		rlyt_sex_user_head.setOnClickListener(this);
		RelativeL_jiaotong.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The case ids are the ids of the views registered in setListener, so the sex and traffic
		// cases use the layout ids ending in 1.
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			// Called right after finish so that the closing uses these exit animations.
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		case R.id.rlyt_sex_user_head1:
			// A new dialog and list are inflated on every tap, replacing the earlier dialog
			// reference.
			View sexContent = getLayoutInflater().inflate(
					R.layout.custom_layout, null);
			materialDialog1 = new MaterialDialog(this);
			materialDialog1.setContentView(sexContent);

			listView2 = (ListView) sexContent
					.findViewById(R.id.customLayoutListView);
			ArrayList<String> sexOptions = new ArrayList<String>();
			sexOptions.add("男");
			sexOptions.add("女");

			ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this,
					R.layout.lv_item, R.id.lvItemTextView, sexOptions);
			listView2.setAdapter(sexAdapter);
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The position indexes sexOptions, so 0 is its first entry and 1 its second.
					// Both update the field and the label, then close the dialog.
					switch (position) {
					case 0:
						materialDialog1.dismiss();
						sex = "男";
						tv_userinfo_user_sex.setText(sex);
						break;
					case 1:
						materialDialog1.dismiss();
						sex = "女";
						tv_userinfo_user_sex.setText(sex);
						break;
					}

				}
			});
			
			// This button only dismisses, leaving sex and the label unchanged.
			materialDialog1.setPositiveButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							materialDialog1.dismiss();
						}
			});
			
			// A touch outside the dialog also closes it without a change.
			materialDialog1.setCanceledOnTouchOutside(true).show();	
			break;
		case R.id.RelativeL_jiaotong1:
			View trafficContent = getLayoutInflater().inflate(
					R.layout.custom_layout, null);
			materialDialog2 = new MaterialDialog(this);
			materialDialog2.setContentView(trafficContent);

			listView3 = (ListView) trafficContent
					.findViewById(R.id.customLayoutListView);
			ArrayList<String> trafficOptions = new ArrayList<String>();
			trafficOptions.add("是");
			trafficOptions.add("否");

			ArrayAdapter<String> trafficAdapter = new ArrayAdapter<String>(
					this, R.layout.lv_item, R.id.lvItemTextView, trafficOptions);
			listView3.setAdapter(trafficAdapter);
			listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Same pattern as the sex dialog. Position 0 or 1 becomes traffic, which is
					// shown in EditT_jiaotong1 and sent as is.
					switch (position) {
					case 0:
						materialDialog2.dismiss();
						traffic = "是";
						EditT_jiaotong1.setText(traffic);
						break;
					case 1:
						materialDialog2.dismiss();
						traffic = "否";
						EditT_jiaotong1.setText(traffic);
						break;
					}
				}
			});
			materialDialog2.setPositiveButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					materialDialog2.dismiss();
				}
			});
			materialDialog2.setCanceledOnTouchOutside(true).show();	
			break;
		case R.id.btn_signup_marathon:
			// Built afresh on each tap, so answers changed since the last tap are included.
			JSONArray jsonArray = new JSONArray();	
			// One JSON object per custom option, in list order. chooseItem holds the row's answer.
			if(myAdapter != null && myAdapter.goodsData.size() > 0){
				for(int i=0; i< myAdapter.goodsData.size(); i++){
					JSONObject json = new JSONObject();
					try {
						// The org.json put with a null value removes the key, so a row never
						// answered has no "chooseItem" key in its object.
						String type_choose = myAdapter.goodsData.get(i).getChooseType();
						String type_title = myAdapter.goodsData.get(i).getChooseTitle();
						String type_item = myAdapter.goodsData.get(i).getChooseItem();
						json.put("chooseType", type_choose);
						json.put("chooseTitle", type_title);
						json.put("chooseItem", type_item);
						jsonArray.put(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			customOptionsResults = jsonArray.toString();

			if(null == customOptionsResults){
				customOptionsResults = "";
			}
			Log.v("lyz", "customOptionsResults="+customOptionsResults);
			
			// Values are re-read from the views so that edits override the prefilled profile
			// values. Hidden rows are still read and usually give "".
			name=EditT_name.getText().toString();
			applicantPhone=EditT_phone.getText().toString();
			// Sex comes from the label's text, not the field, so it is whatever the label shows
			// even when its row is hidden.
			sex=tv_userinfo_user_sex.getText().toString();
			address=EditT_adder.getText().toString();
			budget=EditT_yusuan.getText().toString();
			number=EditT_number.getText().toString();
			note=EditT_beizhu.getText().toString();
			
			if(traffic == null){
				traffic="";
			}
		
			Log.v("lyz", "name="+name+
					"applicantPhone="+	applicantPhone+
					"sex="+	sex+
					"address="+	address+
					"budget="+	budget+
					"traffic="+	traffic+
					"number="+	number+
					"note="+	note);	
			// Checks run as name, phone, address, budget, number, note, and the first one that
			// fails shows its toast and stops. For example, with "25" and both phone and budget
			// empty, only the phone message appears. Digits "3" and "6" and the custom options are
			// never checked.
			if(StringUtils.isNullOrEmpty(name) && userRegFill.contains("1")){
				Toast.makeText(getApplicationContext(),"姓名必须填写", Toast.LENGTH_SHORT).show();
			}else if(StringUtils.isNullOrEmpty(applicantPhone) && userRegFill.contains("2")){
				Toast.makeText(getApplicationContext(),"手机必须填写", Toast.LENGTH_SHORT).show();
			}
			else if(StringUtils.isNullOrEmpty(address) && userRegFill.contains("4")){
				Toast.makeText(getApplicationContext(),"地址必须填写", Toast.LENGTH_SHORT).show();
			}else if(StringUtils.isNullOrEmpty(budget) && userRegFill.contains("5")){
				Toast.makeText(getApplicationContext(),"预算必须填写", Toast.LENGTH_SHORT).show();
			}
			else if(StringUtils.isNullOrEmpty(number) && userRegFill.contains("7")){
				Toast.makeText(getApplicationContext(),"所带人数必须填写", Toast.LENGTH_SHORT).show();
			}else if(StringUtils.isNullOrEmpty(note) && userRegFill.contains("8")){
					Toast.makeText(getApplicationContext(),"备注必须填写", Toast.LENGTH_SHORT).show();
			}else{
					// The request's outcome reaches the handler field through the
					// TaskEventUserInfoBack wrapper; nothing here waits for it.
					HttpUrlProvider.getIntance().getEventSignInfo(this,
							new TaskEventUserInfoBack(handler), activityId,
							user.getUid(),name,applicantPhone,sex,address,budget,traffic,number,note,customOptionsResults,"");	
			}
			
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A message with what 0 carries an ActionValue in obj, and its status flag decides
				// success.
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					// Sets a shared flag in Utils, then closes this screen before the success
					// toast is shown.
					Utils.setIsPull(true);
					finish();
					ToastUtil.ToastView(EventsSignActivity.this, "报名成功");
				} else {
					// On failure the server's status message is shown and the screen stays open
					// for another try.
					ToastUtil.ToastView(EventsSignActivity.this, value.getStatusmsg());
				}
				break;
			// Any what value other than 0 or 2 is ignored.
			case 2:
				ToastUtil.ToastView(EventsSignActivity.this,"网络连接失败，请重试！");
				break;
			}
		}
	};
	
	//自定义适配器
	private class MyAdapter1 extends BaseAdapter{
		/**
		 * The same list object as customOptionsData. Answers are written into its PostChoose
		 * items, and submit reads them back through myAdapter.goodsData.
		 */
		private ArrayList<PostChoose> goodsData;
		private Context context;
		private LayoutInflater inflater;
		/**
		 * The index of the row whose dialog is open. A row tap sets it before initDialog, and both
		 * OK listeners write the answer to that row.
		 */
		private int mpostion;
		public MyAdapter1(Context context, ArrayList<PostChoose> goodsData) {
			this.context = context ;
			this.inflater = LayoutInflater.from(context);
			this.goodsData = goodsData;
		}
		/**
		 * Builds both dialogs from the two shared lists, so it must run after the tapped row has
		 * refilled its list and set mpostion.
		 */
		public void initDialog(boolean[] selItems){
			mSingleChoiceDialog = new SingleChoiceDialog(context, mSingleDataList);
			mSingleChoiceDialog.setTitle(goodsData.get(mpostion).getChooseTitle());
			mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The index refers to the compacted mSingleDataList. With choices "A", "", "C"
                    // the list is [A, C], so index 1 stores "C".
                    int index = mSingleChoiceDialog.getSelectItem();
                    goodsData.get(mpostion).setChooseItem(mSingleDataList.get(index));
                    notifyDataSetChanged();
                }
            });
			mMultiChoicDialog = new MultiChoicDialog(context, mMultiDataList, selItems);
			mMultiChoicDialog.setTitle(goodsData.get(mpostion).getChooseTitle());
			mMultiChoicDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flags line up with mMultiDataList. Checking A and C of [A, B, C] builds
                    // "A,C,", and the trailing comma is then cut off to give "A,C".
                    boolean[] selItem = mMultiChoicDialog.getSelectItem();
                    final int size = selItem.length;
                    StringBuffer sb = new StringBuffer();
                    for (int i=0; i<size; i++) {
                        if (selItem[i]) {
                            sb.append(mMultiDataList.get(i) + ",");
                        }
                    }
                    // An empty selection shows a message and leaves the previous answer
                    // unchanged.
                    if(sb.length() <= 0){
                    	Toast.makeText(context, "你还没有选择！",Toast.LENGTH_SHORT).show();
                    }else{
                    	goodsData.get(mpostion).setChooseItem(sb.substring(0, sb.length()-1).toString());
                    	notifyDataSetChanged();
                    }
                }
            });
		}
		public void showSingleChoiceDialog(){
			mSingleChoiceDialog.show();
		}
		public void showMultiChoiceDialog(){
			mMultiChoicDialog.show();
		}
		@Override
		public int getCount() {
			// One row per custom option.
			return goodsData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index, not the PostChoose; the rows are read straight from goodsData.
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// chooseType is parsed as an int in each branch, and a non-numeric type throws
			// NumberFormatException. A type other than 0, 1 or 2 builds no row and returns
			// convertView as passed in.
			final PostChoose postChoose = goodsData.get(position);
			if(Integer.parseInt(goodsData.get(position).getChooseType()) == 0){
				// The row is inflated anew on every call, ignoring any recycled view, so each
				// row's listener is bound to its own position and PostChoose.
				convertView = View.inflate(context, R.layout.ljs_post_choose_item2, null);
				RelativeLayout goods_item = (RelativeLayout)convertView.findViewById(R.id.goods_item);
				ImageView goods_imageview = (ImageView)convertView.findViewById(R.id.goods_imageview);
				TextView place_title = (TextView)convertView.findViewById(R.id.place_title);
				TextView EditT_title11 = (TextView)convertView.findViewById(R.id.EditT_title11);
				// Shows the current answer; the dialogs call notifyDataSetChanged so this runs
				// again with the new value.
				EditT_title11.setText(postChoose.getChooseItem());
				place_title.setText(postChoose.getChooseTitle() + "(单行)");
				goods_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.join_option_single_line));
				
				goods_item.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						// Each tap makes a new text dialog and overwrites the refuse and title_dan
						// fields, so the OK listener reads the input of this dialog.
						mMaterialDialog1 = new MaterialDialog(context);
						if (mMaterialDialog1 != null) {
							View view = LayoutInflater.from(context).inflate(R.layout.edit_item2, null);	
							refuse = (EditTextWithDelete) view.findViewById(R.id.refuse);
							title_dan = (TextView)view.findViewById(R.id.title_dan);
							title_dan.setText(postChoose.getChooseTitle());

							mMaterialDialog1
							.setView(view)
							.setPositiveButton("确认", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mMaterialDialog1.dismiss();
									// Read after dismiss. On empty input the row's answer is already
									// "", so it is sent empty and shows so at the next redraw.
									String danxing = refuse.getText().toString();
									postChoose.setChooseItem(danxing);
									if(danxing.equals("")){
										Toast.makeText(context, "你还没有填写！", Toast.LENGTH_SHORT).show();
									}else{
										// Only a non-empty answer forces the list to redraw at
										// once.
										notifyDataSetChanged();
									}
									
								}
							})
						   .setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mMaterialDialog1.dismiss();
								}
							})
							.setCanceledOnTouchOutside(true)
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
												public void onDismiss(DialogInterface dialog) {
											}
							}).show();
						}
					}
				});
			
			}else if(Integer.parseInt(goodsData.get(position).getChooseType()) == 1){
				// Type 1 uses the same row layout as type 0, but with the single-choice label and
				// icon.
				convertView = View.inflate(context, R.layout.ljs_post_choose_item2, null);
				RelativeLayout goods_item = (RelativeLayout)convertView.findViewById(R.id.goods_item);
				ImageView goods_imageview = (ImageView)convertView.findViewById(R.id.goods_imageview);
				TextView place_title = (TextView)convertView.findViewById(R.id.place_title);
				TextView EditT_title11 = (TextView)convertView.findViewById(R.id.EditT_title11);
				EditT_title11.setText(postChoose.getChooseItem());
				place_title.setText(postChoose.getChooseTitle() + "(单选)");
				goods_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.join_option_single_choice));
				
				goods_item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The list holds up to six choices, skipping null or empty ones, so
						// positions close up. With choices 1 and 3 filled, the list is [choice1,
						// choice3].
						mSingleDataList = new ArrayList<String>();
						String item1 = goodsData.get(position).getChooseItem1();
						String item2 = goodsData.get(position).getChooseItem2();
						String item3 = goodsData.get(position).getChooseItem3();
						String item4 = goodsData.get(position).getChooseItem4();
						String item5 = goodsData.get(position).getChooseItem5();
						String item6 = goodsData.get(position).getChooseItem6();
						mpostion = position;
						if(item1 != null && item1.length() !=0){
							mSingleDataList.add(item1);
						}
						if(item2 != null && item2.length() != 0){
							mSingleDataList.add(item2);
						}
						if(item3 != null && item3.length() != 0){
							mSingleDataList.add(item3);
						}
						if(item4 != null && item4.length() != 0){
							mSingleDataList.add(item4);
						}
						if(item5 != null && item5.length() != 0){
							mSingleDataList.add(item5);
						}
						if(item6 != null && item6.length() != 0){
							mSingleDataList.add(item6);
						}
						// All flags start false, so no choice is preselected even when the row
						// already has an answer.
						boolean[] selItems = new boolean[mSingleDataList.size()];
						initDialog(selItems);
						showSingleChoiceDialog();
					}
				});

			}else if(Integer.parseInt(goodsData.get(position).getChooseType()) == 2){
				// Type 2 uses the same row layout, but with the multi-choice label and icon.
				convertView = View.inflate(context, R.layout.ljs_post_choose_item2, null);
				RelativeLayout goods_item = (RelativeLayout)convertView.findViewById(R.id.goods_item);
				ImageView goods_imageview = (ImageView)convertView.findViewById(R.id.goods_imageview);
				TextView place_title = (TextView)convertView.findViewById(R.id.place_title);
				TextView EditT_title11 = (TextView)convertView.findViewById(R.id.EditT_title11);
				EditT_title11.setText(postChoose.getChooseItem());
				place_title.setText(postChoose.getChooseTitle() + "(多选)");
				goods_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.join_option_mult_choice));
				
				goods_item.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						// A fresh list is built from the non-empty choices, so earlier taps leave
						// no entries behind.
						mMultiDataList = new ArrayList<String>();
						String item1 = goodsData.get(position).getChooseItem1();
						String item2 = goodsData.get(position).getChooseItem2();
						String item3 = goodsData.get(position).getChooseItem3();
						String item4 = goodsData.get(position).getChooseItem4();
						String item5 = goodsData.get(position).getChooseItem5();
						String item6 = goodsData.get(position).getChooseItem6();
						mpostion = position;
						if(item1 != null && item1.length() !=0){
							mMultiDataList.add(item1);
						}
						if(item2 != null && item2.length() != 0){
							mMultiDataList.add(item2);
						}
						if(item3 != null && item3.length() != 0){
							mMultiDataList.add(item3);
						}
						if(item4 != null && item4.length() != 0){
							mMultiDataList.add(item4);
						}
						if(item5 != null && item5.length() != 0){
							mMultiDataList.add(item5);
						}
						if(item6 != null && item6.length()!= 0){
							mMultiDataList.add(item6);
						}
						// Every box starts unchecked; a row answered before is not shown as
						// checked when reopened.
						boolean[] selItems = new boolean[mMultiDataList.size()];
						initDialog(selItems);
						showMultiChoiceDialog();
					}
				});

			}
			// The freshly inflated row, with its listener, is what the list shows for this
			// position.
			return convertView;
		}
		
	}
}
