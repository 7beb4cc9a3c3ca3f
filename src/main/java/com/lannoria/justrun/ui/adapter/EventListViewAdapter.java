/*
 * Binds a list of Event objects to rows of an item layout, filling in the poster's avatar, sex
 * icon, cover image, title, label, address, time range, registration count, cost and an ended
 * badge. All data reaches the views in getView. It looks up every child view by id on each call,
 * then sets click listeners that capture the row's Event. Tapping the avatar opens the poster's
 * user page, and tapping the row opens the event's detail page. Both launches cast the Context to
 * an Activity for the slide transition, so the adapter must be built with an Activity.
 */
package com.lannoria.justrun.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Event;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.ui.activity.EventInfoActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;
import java.util.Date;

public class EventListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Event> posts;
	private ActionValue<?> value = new ActionValue<Object>();
	private User user;
	private IsNet isnet;
	private Handler handler;
	private String postId;

	public EventListViewAdapter(Context context, ArrayList<Event> posts) {
		this.context = context;
		this.posts = posts;
		isnet = new IsNet(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows; getItem and getView still
		// index the list directly.
		return posts == null ? 0 : posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but no child references are cached, so every child is found
		// again by id on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_event_list, null);
		}
		final LinearLayout notice_item = (LinearLayout) convertView.findViewById(R.id.notice_item);
		RoundImageView iv_item_bbs_plate_notice_head = (RoundImageView) convertView.findViewById(R.id.iv_item_bbs_plate_notice_head);
		TextView tv_item_bbs_plate_notice_user = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_user);
		ImageView iv_item_post_plate_notice_sex = (ImageView) convertView.findViewById(R.id.iv_item_post_plate_notice_sex);
		TextView tv_item_bbs_plate_post_title = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_post_title);
		TextView tv_item_bbs_plate_notice_content = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_content);
		TextView tv_item_bbs_plate_notice_time = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_time);
		RoundImage ivItemNoticeImg = (RoundImage) convertView.findViewById(R.id.ivItemNoticeImg);
		TextView tvItemAddress = (TextView) convertView.findViewById(R.id.tvItemAddress);
		TextView tvItemTime = (TextView) convertView.findViewById(R.id.tvItemTime);
		TextView tvItemNumber = (TextView) convertView.findViewById(R.id.tvItemNumber);
		TextView tvItemCost = (TextView) convertView.findViewById(R.id.tvItemCost);
		ImageView goodslist_item_qiangguang = (ImageView) convertView.findViewById(R.id.goodslist_item_qiangguang);
		ImageView levelIv = (ImageView) convertView.findViewById(R.id.levelIv);
		ImageView noticeImgZd = (ImageView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_img_zd);
		
		// Declared final so the click listeners below capture this row's Event. Both listeners are
		// replaced on every bind, so a recycled row always navigates for the item it currently
		// shows.
		final Event post = posts.get(position);
		// Only these two values show an icon; any other value clears it.
		if (post.getSex().equals("男")) {
			iv_item_post_plate_notice_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
		} else if (post.getSex().equals("女")) {
			iv_item_post_plate_notice_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
		} else {
			iv_item_post_plate_notice_sex.setImageDrawable(null);
		}
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), iv_item_bbs_plate_notice_head,ImgUtils.headImageOptions);
		ImgUtils.imageLoader.displayImage(post.getCoverImg(), ivItemNoticeImg, ImgUtils.homeImageOptions);
		// Shows the creation time relative to now: TimeUtil parses the stored string to a Date and
		// compares it with the current moment.
		tv_item_bbs_plate_notice_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()), new Date()));
		tv_item_bbs_plate_notice_content.setText(post.getTitle());
		tv_item_bbs_plate_notice_user.setText(post.getName());
		tv_item_bbs_plate_post_title.setText(post.getLabelName());
		tvItemNumber.setText("已报名"+post.getRegNum()+"(人)");
		// A zero count overrides the text just set with a fixed no-registrations label.
		if (post.getRegNum()==0) {
			tvItemNumber.setText("暂无人报名");
		}
		tvItemCost.setText("￥"+post.getActivityCost());
		// An empty cost string replaces the currency-prefixed text with the free label; a
		// non-empty one keeps the prefixed form.
		if (post.getActivityCost()!=null&&post.getActivityCost().isEmpty()) {
			tvItemCost.setText("免费");
		}
		tvItemAddress.setText(post.getAddress());
		
		// True hides the badge and false shows the ended indicator. Visibility is set on both
		// branches so a recycled row never shows the previous item's state.
		if (post.isStatus()) {
			goodslist_item_qiangguang.setVisibility(View.GONE);
		}else {
			goodslist_item_qiangguang.setVisibility(View.VISIBLE);
			goodslist_item_qiangguang.setImageResource(R.drawable.movie_detail_indicator_ended);
		}
		
		// 跳转到用户页面
		iv_item_bbs_plate_notice_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				// The user page receives the poster's id under the key user_id.
				bundle.putString("user_id", post.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
			}
		});

		// Drops the last three characters of each time, then keeps the last 11, and joins the two
		// results as start~end. For example, a 19-character value in yyyy-MM-dd HH:mm:ss form
		// becomes 16 characters and then MM-dd HH:mm. Each time string must be at least 14
		// characters long, or the substring indices fall out of range.
		tvItemTime.setText(post.getStartTime().substring(0, post.getStartTime().length()-3).substring((post.getStartTime().substring(0, post.getStartTime().length()-3).length()-11),(post.getStartTime().substring(0, post.getStartTime().length()-3).length())).toString()+"~"+post.getEndTime().substring(0, post.getEndTime().length()-3).substring((post.getEndTime().substring(0, post.getEndTime().length()-3).length()-11),(post.getEndTime().substring(0, post.getEndTime().length()-3).length())));
		
		notice_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clears the shared pull flag in Utils before the detail page opens.
				Utils.setIsPull(false);
				Intent intent = new Intent(context , EventInfoActivity.class);
				Bundle bundle = new Bundle();
				// The detail page receives the event id under the key activityId.
				bundle.putString("activityId", post.getActivityId());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
				
			}
		});
		
		return convertView;
	}

}
