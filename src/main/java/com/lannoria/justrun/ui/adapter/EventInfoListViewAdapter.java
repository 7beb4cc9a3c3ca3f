/*
 * Backs a list screen whose first row shows one event's details and whose later rows show comments
 * on it, all read from the same replys list, so element 0 must hold the event and every later
 * element a comment. getView inflates a fresh layout on each call and branches on position. Row 0
 * fills the header, image list, sign-up avatars and recommendations, and stores the event id in
 * the activityId field. Later rows bind one comment each and open a reply dialog that reads
 * activityId and the signed-in user's phone. Taps start other screens through the Context, which
 * is cast to Activity for the transition animation, so the adapter must be built with an Activity.
 */
package com.lannoria.justrun.ui.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.RecommendComboListAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.model.ActivityDetail;
import com.lannoria.justrun.model.Emotion;
import com.lannoria.justrun.model.Eventinfo;
import com.lannoria.justrun.model.PostChoose;
import com.lannoria.justrun.model.RegEvent;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.ui.activity.AuthorEventSignUpActivity;
import com.lannoria.justrun.ui.activity.OtherSignUpActivity;
import com.lannoria.justrun.ui.activity.PhotoViewActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.EventInfoListView;
import com.lannoria.justrun.view.MyListView;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.CommentBoxDialog1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventInfoListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Eventinfo> replys;
	/**
	 * otherName and comment_id are written by a comment row's click handler just before the reply
	 * dialog is built.
	 */
	private String otherName;
	private String comment_id;
	/**
	 * Assigned only while binding row 0; comment rows read it when tapped, so it holds the id from
	 * the most recent row-0 binding, or null before one has happened.
	 */
	private String activityId;
	private User user;
	/**
	 * Cached phone of the signed-in user; it is sent as the commenter uid, passed as the
	 * EventPhone extra, and parsed as a long to detect replies to one's own comment.
	 */
	private String phone;
	/**
	 * Shared by all comment rows; each binding overwrites it for comment types 0 and 1.
	 */
	private String content;
	private String userRegFill;
	/**
	 * Titles of the event's custom options, refreshed in row 0 only when getCustomOptionsData() is
	 * non-null, and passed as "TAB" to the author sign-up screen.
	 */
	private String[] mData = null;
	/**
	 * Sign-up field labels passed as "TAB0"; rebuilt on every row-0 binding.
	 */
	private String[] array = null;
	/**
	 * Scratch list of labels, cleared and refilled on every row-0 binding.
	 */
	private List<String> mUserRegFill = new ArrayList<String>();
	private ArrayList<PostChoose> goodsData=new ArrayList<PostChoose>();	

	/**
	 * Reads the signed-in user once; MyApplication must return a non-null user here because its
	 * phone is read immediately.
	 */
	public EventInfoListViewAdapter(Context context,
			ArrayList<Eventinfo> replys) {

		this.context = context;
		this.replys = replys;
		// 获取用户的id
		user = MyApplication.getInstance().getUserInfo();
		phone = user.getPhone();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the ListView stays empty instead of throwing.
		return replys == null ? 0 : replys.size();
	}

	@Override
	public Object getItem(int position) {
		return replys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across data changes.
		return position;
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//第一层显示活动详情，其他层显示评论
		if(position==0){
			// A new view is inflated on every call rather than reusing convertView, so a recycled
			// comment row never reaches the header binding and the header never reaches the
			// comment binding.
			convertView = View.inflate(context, R.layout.include_event_info, null);
			TextView tvDetailsTitle = (TextView) convertView.findViewById(R.id.tvDetailsTitle);
			TextView tvDetailslkan=(TextView) convertView.findViewById(R.id.tvDetailsSell);
			TextView tvshareNum = (TextView) convertView.findViewById(R.id.tvLikeNum);
			TextView tvDetailsOrgTime = (TextView) convertView.findViewById(R.id.tvDetailsOrgTime);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			TextView tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);
			TextView tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			TextView tvDetailsOrgName = (TextView) convertView.findViewById(R.id.tvDetailsOrgName);
			RoundImageView  iv_item_post_plate_post_head = (RoundImageView)convertView.findViewById(R.id.iv_item_post_plate_post_head);
			EventInfoListView  desc_base_listview =(EventInfoListView)convertView.findViewById(R.id.desc_base_listview);
			LinearLayout lyDetailsBaoming= (LinearLayout) convertView.findViewById(R.id.lyDetailsBaoming);
			TextView tv_accu_baoming = (TextView) convertView.findViewById(R.id.tv_accu_baoming);
			LinearLayout layout_head_pic=(LinearLayout)convertView.findViewById(R.id.layout_head_pic);
			LinearLayout id_comment1=(LinearLayout)convertView.findViewById(R.id.id_comment1);
			TextView tv_item_postinfo_reply_content1 = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_content1);
			MyListView recommends_base_listview= (MyListView)convertView.findViewById(R.id.recommends_base_listview);
			TextView tv_accu_recommend = (TextView) convertView.findViewById(R.id.tv_accu_recommend);
			
			final Eventinfo bbsevent = replys.get(position);
			activityId = bbsevent.getActivityId();
			// The "be the first to comment" prompt shows only when the comment count is zero or
			// below.
			if(bbsevent.getCommentNum()>0){
				id_comment1.setVisibility(View.GONE);
			}else{
				id_comment1.setVisibility(View.VISIBLE);
				tv_item_postinfo_reply_content1.setText("快来发表你的评论");
			}
			//获取标题
			tvDetailsTitle.setText(bbsevent.getTitle());
			//获取阅读数
			tvDetailslkan.setText("阅读"+bbsevent.getReadNum());
			//获取分享数
			tvshareNum.setText("分享"+bbsevent.getShareNum()+"+");
			//获取多少时间之前发布的
			tvDetailsOrgTime.setText(TimeUtil.getTimeStr(
					TimeUtil.strToDate(bbsevent.getCreateTime()), new Date()));
			//获取活动时间
			tv_time.setText(bbsevent.getStartTime() +"/" + bbsevent.getEndTime());
			//获取活动地点
			tv_address.setText(bbsevent.getAddress());
			//获取活动人数
			tv_num.setText(bbsevent.getParticipateNum()+"/"+bbsevent.getLimitNum());
			//获取活动截止报名
			tv_time2.setText("报名截止"+bbsevent.getDeadLine());
			//获取活动是否收费
			if(bbsevent.getCostItems().size()>0){
				// Any cost item at all marks the event as charged, and an empty list means free;
				// getCostItems() must not return null because size() is called on it.
				tv_cost.setText("收费");
			}else{
				tv_cost.setText("免费");
			}
			//获取活动发布者姓名
			tvDetailsOrgName.setText(bbsevent.getName());
			//获取活动发布者头像
			ImgUtils.imageLoader.displayImage(bbsevent.getHeadImg(), iv_item_post_plate_post_head,ImgUtils.headImageOptions);
			// The image adapter is built even when the details are null, but it is attached, and
			// the gallery and click handling below are set up, only when they are non-null.
			final EventInfoImgsListViewAdapter adapter_img = new EventInfoImgsListViewAdapter(context,bbsevent.getActivityDetail());
			if(bbsevent.getActivityDetail()!=null){
				desc_base_listview.setAdapter(adapter_img);
				
			//获取活动相册
			String[] mData = null;
			// This local mData shadows the field only inside this block and collects one image URL
			// per detail entry, in list order.
			if (bbsevent.getActivityDetail() != null){
				mData = new String[bbsevent.getActivityDetail().size()];

				for (int i = 0; i < bbsevent.getActivityDetail().size(); i++) {
					mData[i] = ((ActivityDetail) bbsevent.getActivityDetail().get(i)).getImgUrl();

				}

			}

			final StringBuffer sb = new StringBuffer();

			if (mData != null) {
				for (int ii = 0; ii < mData.length; ii++) {
					// Each URL is trimmed and followed by a comma, so URLs a and b give "a,b,",
					// which getIMGList splits back into the same order.
					sb.append(mData[ii].trim() + ",");
				}
			}

			// Kept final so the item-click listener can capture it; the photo list is re-parsed
			// from it on every tap.
			final String listGallerysStr = sb.toString();
			
			desc_base_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,

				int position, long id) {
					// Opens the photo viewer at the tapped index, relying on the image list and
					// the gallery string sharing one order.
					if (getIMGList(listGallerysStr).size() > 0) {
						Intent intent = new Intent();
						intent.setClass(context, PhotoViewActivity.class);
						intent.putStringArrayListExtra("photo",
								getIMGList(listGallerysStr));
						intent.putExtra("position", position);
						context.startActivity(intent);

						((Activity) context)
								.overridePendingTransition(
										R.anim.translate_horizontal_start_in,
										R.anim.translate_horizontal_start_out);
					}
				}

			});
			}		

		//报名文字

		userRegFill = bbsevent.getUserRegFill().replaceAll("null", "");
		// Literal "null" text is removed before splitting, and the number of comma-separated
		// pieces sizes the array below; getUserRegFill() must be non-null since replaceAll runs on
		// it.
		String[] stringArr = userRegFill.split(",");
		Log.v("lyz", "stringArr=" + stringArr +"stringArr.length="+stringArr.length);

		// Cleared first so labels do not pile up across repeated bindings of row 0.
		mUserRegFill.clear();
		if (userRegFill != null) {
			// Each code 1 to 8 found anywhere in the string adds its label, always in numeric
			// order regardless of input order; "3,1" gives 姓名 then 性别. The test is a substring
			// check, so a code inside a longer number also matches.
			if (userRegFill.contains("1")) {

				mUserRegFill.add("姓名");

			}
			if (userRegFill.contains("2")) {

				mUserRegFill.add("手机");

			}

			if (userRegFill.contains("3")) {

				mUserRegFill.add("性别");

			}

			if (userRegFill.contains("4")) {

				mUserRegFill.add("地址");

			}
			if (userRegFill.contains("5")) {

				mUserRegFill.add("预算");

			}
			if (userRegFill.contains("6")) {

				mUserRegFill.add("是否开车");

			}
			if (userRegFill.contains("7")) {

				mUserRegFill.add("人数");

			}
			if (userRegFill.contains("8")) {
				mUserRegFill.add("备注");

			}

		}
		// One slot per comma-separated piece, filled up to the shorter of the two lengths: "1,9"
		// gives [姓名, null], while "1,2,3" fills all three.
		array = new String[stringArr.length];

		for (int i = 0; i < stringArr.length && i < mUserRegFill.size(); i++) {
			array[i] = mUserRegFill.get(i);
			Log.v("lyz", "array[i]=" + array[i]);
		}
		//获取自选项
		goodsData=bbsevent.getCustomOptionsData();
		// When the options are null, the field keeps whatever titles an earlier binding left in
		// it.
		if (goodsData != null) {
			mData = new String[goodsData.size()];
			for (int i = 0; i < goodsData.size(); i++) {

				mData[i] = goodsData.get(i).getChooseTitle();
				Log.v("lyz", "mData[i]=" + mData[i]);
			}
	}
		//获取报名头像
		if(bbsevent.getRegUserList()!=null&&bbsevent.getRegUserList().size()>0){
			ArrayList<RegEvent> headList=bbsevent.getRegUserList();
		
			// Clears earlier avatars before adding up to seven new ones.
			layout_head_pic.removeAllViews();
			// With ten sign-ups, seven avatars appear plus the "more" icon added below; with
			// exactly seven, no icon is added.
			for (int i = 0; i < headList.size()&&i<7; i++) {
				View view1 = LayoutInflater.from(context).inflate(R.layout.theshow_gridview_item, null);
				RoundImageView headListImge = (RoundImageView) view1.findViewById(R.id.theshow_pic_item);
				ImgUtils.imageLoader.displayImage(headList.get(i).getHeadImg(),headListImge,ImgUtils.headImageOptions);
				layout_head_pic.addView(view1);
			}
			if(headList.size()>7){
				View view = LayoutInflater.from(context).inflate(R.layout.theshow_gridview_item, null);
				RoundImageView headListImge = (RoundImageView) view.findViewById(R.id.theshow_pic_item);
				headListImge.setImageResource(R.drawable.ic_more);
				headListImge.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// Authors open the sign-up management screen with field labels, option
						// titles, share URL and contact data, while others get only the activity
						// id. The same branch is repeated in the sign-up row listener below, so
						// both places must change together.
						if(bbsevent.isUserIsAuthor()){

							Intent intent_sign= new Intent(context, AuthorEventSignUpActivity.class);
							Bundle bundle =new Bundle();
			                bundle.putSerializable("TAB", mData);
			                bundle.putSerializable("TAB0", array);	                
			                bundle.putString("activityId", bbsevent.getActivityId());
							bundle.putString("shareUrl", bbsevent.getShareUrl());
							bundle.putString("fileName", bbsevent.getTitle());
							bundle.putString("EventName", bbsevent.getName());
							bundle.putString("EventAddress", bbsevent.getAddress());
							bundle.putString("EventPhone", phone);

							intent_sign.putExtras(bundle);
							context.startActivity(intent_sign);
							((Activity)context).overridePendingTransition(
									R.anim.translate_horizontal_start_in,
									R.anim.translate_horizontal_start_out);

						}else{
							Intent intent_sign= new Intent(context, OtherSignUpActivity.class);
							Bundle bundle =new Bundle();
			                bundle.putString("activityId", bbsevent.getActivityId());
			                
							intent_sign.putExtras(bundle);
							context.startActivity(intent_sign);
							((Activity)context).overridePendingTransition(
									R.anim.translate_horizontal_start_in,
									R.anim.translate_horizontal_start_out);
						}
					}
					
				});
				layout_head_pic.addView(view);
				}
			//获取报名人数
			tv_accu_baoming.setText(bbsevent.getRegNum()+"人已完成报名");
			// Installed only when at least one sign-up exists; with none, tapping the sign-up row
			// does nothing.
			lyDetailsBaoming.setOnClickListener(new View.OnClickListener(){
			@Override
				public void onClick(View arg0) {
					if(bbsevent.isUserIsAuthor()){
						
						Intent intent_sign= new Intent(context, AuthorEventSignUpActivity.class);
						Bundle bundle =new Bundle();
						bundle.putSerializable("TAB", mData);
						bundle.putSerializable("TAB0", array);
						bundle.putString("activityId", bbsevent.getActivityId());
						bundle.putString("shareUrl", bbsevent.getShareUrl());
						bundle.putString("fileName", bbsevent.getTitle());
						bundle.putString("EventName", bbsevent.getName());
						bundle.putString("EventAddress", bbsevent.getAddress());
						bundle.putString("EventPhone", phone);

						intent_sign.putExtras(bundle);
		                context.startActivity(intent_sign);              
						((Activity)context).overridePendingTransition(
								R.anim.translate_horizontal_start_in,
								R.anim.translate_horizontal_start_out);

					}else{
						Intent intent_sign= new Intent(context, OtherSignUpActivity.class);
						Bundle bundle =new Bundle();
		                bundle.putString("activityId", bbsevent.getActivityId());
						intent_sign.putExtras(bundle);
		                context.startActivity(intent_sign);
						((Activity)context).overridePendingTransition(
								R.anim.translate_horizontal_start_in,
								R.anim.translate_horizontal_start_out);
					}
			
				}
			});
		}else{
			tv_accu_baoming.setText("暂无人报名");
			layout_head_pic.removeAllViews();
		}
		//获取精选活动
		if(bbsevent.getActivityRecommendList().size()<=0){
			// getActivityRecommendList() must be non-null here because its size is read directly.
			tv_accu_recommend.setText("暂无精选活动");
		}else{
			//载入活动
			RecommendComboListAdapter mAdapter = new RecommendComboListAdapter(context, bbsevent.getActivityRecommendList());
			recommends_base_listview.setAdapter(mAdapter);
		}
		
		String[] mData=null;
		String[] mBData=null;
		
		final StringBuffer sb = new StringBuffer();
		final StringBuffer sb1 = new StringBuffer();
		
		if (mData != null) {
			for (int ii = 0; ii < mData.length; ii++) {
				sb.append(mData[ii].trim() + ",");
			}
		}
		if (mBData != null) {
			for (int jj = 0; jj < mBData.length; jj++) {
				sb1.append(mBData[jj].trim() + ",");
			}
		}
			// The publisher's avatar opens their user center, keyed by the event's uid.
			iv_item_post_plate_post_head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							UserCenterActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("user_id", bbsevent.getUid());
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity) context)
							.overridePendingTransition(
									R.anim.translate_horizontal_start_in,
									R.anim.translate_horizontal_start_out);

				}
			});

		
		return convertView;
		}else{

			convertView = View.inflate(context,
					R.layout.item_postinfo_reply_starter, null);
		
			// The holder only groups view lookups within this call; it is not stored with setTag,
			// so each call looks the views up again.
			ViewHolder holder = new ViewHolder();
			holder.id_comment = (RelativeLayout) convertView
					.findViewById(R.id.id_comment);
			holder.iv_item_postinfo_reply_head = (RoundImageView) convertView
					.findViewById(R.id.iv_item_postinfo_reply_head);
			holder.iv_item_postinfo_reply_sex = (ImageView) convertView
					.findViewById(R.id.iv_item_postinfo_reply_sex);
			holder.tv_item_postinfo_reply_name = (TextView) convertView
					.findViewById(R.id.tv_item_postinfo_reply_name);
			holder.tv_item_postinfo_reply_time = (TextView) convertView
					.findViewById(R.id.tv_item_postinfo_reply_time);
			holder.tv_item_postinfo_reply_content0 = (TextView) convertView
					.findViewById(R.id.tv_item_postinfo_reply_content0);
			holder.tv_item_postinfo_reply_floor0 = (TextView) convertView
					.findViewById(R.id.tv_item_postinfo_reply_floor0);
			final  Eventinfo reply = replys.get(position);
			// getSex() must be non-null; values other than male or female leave the layout's
			// default image.
			if (reply.getSex().equals("男"))
				holder.iv_item_postinfo_reply_sex
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.userinfo_icon_male));
			else if(reply.getSex().equals("女"))
				holder.iv_item_postinfo_reply_sex
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.userinfo_icon_female));
			
			ImgUtils.imageLoader.displayImage(reply.getHeadImg(),holder.iv_item_postinfo_reply_head,ImgUtils.headImageOptions);
			holder.tv_item_postinfo_reply_name.setText(reply.getName());
			// An empty name is replaced with a fallback nickname, while a null name is passed to
			// setText as is.
			if(reply.getName()!=null&&reply.getName().isEmpty()){
				holder.tv_item_postinfo_reply_name.setText("跑啊小盆友");
			}
			// The floor number equals the position because row 0 is the event, so the first
			// comment is floor 1.
			holder.tv_item_postinfo_reply_floor0.setText(position+"楼");
			holder.tv_item_postinfo_reply_time.setText(TimeUtil.getTimeStr(
					TimeUtil.strToDate(reply.getCreateTime()), new Date()));
			// Type 0 shows the content alone, and type 1 prefixes "回复@ receiver: "; any other type
			// leaves content as an earlier row set it.
			if (reply.getType()==0) {
				content = Utils.value(reply.getContent());
			} else if (reply.getType()==1) {
				content = ("回复@ "+reply.getReceiverName()+": "+reply.getContent());
				
				content = Utils.value(content);
			}
			// replace works on the literal text, so it removes the two-character sequence
			// backslash and question mark, not a regex match; Emotion then turns the text into its
			// displayable expression form.
			holder.tv_item_postinfo_reply_content0.setText(Emotion.getInstace().getExpressionString(context, content.replace("\\?", "")));
			
			holder.iv_item_postinfo_reply_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", reply.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context)
						.overridePendingTransition(
								R.anim.translate_horizontal_start_in,
								R.anim.translate_horizontal_start_out);
					}
			});
			holder.id_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				// Each tap on a comment builds a new reply dialog aimed at that comment and its
				// author.
				otherName = reply.getName();
				
				comment_id = reply.getId();
				CommentBoxDialog1 cbd = new CommentBoxDialog1(
						context, R.style.dialog_load1);
				cbd.id = activityId;
				cbd.uid = phone;
				// Long.valueOf throws NumberFormatException unless the comment id, the author uid
				// and phone are all plain decimal numbers.
				cbd.nid = Long.valueOf(comment_id);
				long ruid=Long.valueOf(reply.getUid());
				// 回复自己的评论时不指定被回复人
				cbd.ruid =ruid ==Long.valueOf(phone).longValue()?0L:ruid;
				// When the author uid equals the user's phone value, e.g. both 42, ruid is 0 and
				// the hint is empty, so no receiver is named; otherwise ruid is the author and the
				// hint reads "回复@name...".
				cbd.replayHint=ruid ==Long.valueOf(phone).longValue()?"":"回复@" + otherName
						+ "...";				
				cbd.initData();
				// The callback body is empty, so posting a reply triggers nothing further from
				// this adapter.
				cbd.setCommentListener(new CommentBoxDialog1.CommentListener() {
					@Override
					public void setCommentCallBack() {
						
					}
					});
				}
			});

			return convertView;
		}
	}
	/**
	 * Splits a comma-joined string into a new list; String.split drops trailing empty pieces, so
	 * "a,b," gives [a, b], though "" yields one empty entry.
	 */
	public ArrayList<String> getIMGList(String str) {
		ArrayList<String> slist = new ArrayList<String>();
		slist.clear();
		String[] s = str.split(",");
		for (int i = 0; i < s.length; i++) {
			slist.add(s[i]);
		}
		return slist;
	}
	/**
	 * Groups the views of one comment row for a single getView call.
	 */
	class ViewHolder {
		public RelativeLayout id_comment;
		public RoundImageView iv_item_postinfo_reply_head;
		public ImageView iv_item_postinfo_reply_sex;
		public TextView tv_item_postinfo_reply_name;
		public TextView tv_item_postinfo_reply_time;
		public TextView tv_item_postinfo_reply_content0;
		public TextView tv_item_postinfo_reply_floor0;

	}
}
