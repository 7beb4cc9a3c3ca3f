/*
 * Backs a list of praise notices, one row per BBSPraise, showing who praised, when they did it,
 * and the praised item's image, sender and text. getView reuses rows through a ViewHolder stored
 * in the view tag. It then fills every field from the current item and re-attaches both click
 * listeners, so a recycled row opens its own item and not the previous one. The item's where code
 * decides two things together: which badge icon the row shows and which screen a tap on the row
 * opens. Both listeners start an activity from the stored context and then apply a horizontal
 * slide transition.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.GroupInfoActivity;
import com.lannoria.justrun.activity.PostInfoActivity;
import com.lannoria.justrun.model.BBSPraise;
import com.lannoria.justrun.ui.activity.EventInfoActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;

/**
 * The list is kept as passed, not copied; getCount treats a null list as empty, but getItem and
 * getView index it directly.
 */
public class PlatePraiseListViewAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, because both click handlers cast it to Activity to set the transition.
	 */
	private Context context;
	private ArrayList<BBSPraise> posts;

	private IsNet isnet;

	
	public PlatePraiseListViewAdapter(Context context, ArrayList<BBSPraise> posts) {
		this.context = context;
		this.posts = posts;
		isnet = new IsNet(context);
	}

	public int getCount() {
		return posts != null ? posts.size() : 0;
	}

	public Object getItem(int position) {
		 return posts.get(position);
	}

	/**
	 * The id is just the position, so it follows the row's place in the list, not the item itself.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A null convertView means there is no row to recycle, so the layout is inflated and each
		// child is looked up once; the holder in the tag lets later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_bbs_plate_notice, null);
			holder.notice_item = (LinearLayout) convertView.findViewById(R.id.notice_item);
			holder.iv_item_bbs_plate_notice_head = (RoundImageView) convertView.findViewById(R.id.iv_item_bbs_plate_notice_head);
			holder.tv_item_bbs_plate_notice_user = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_user);
			holder.iv_item_post_plate_notice_sex = (ImageView) convertView.findViewById(R.id.iv_item_post_plate_notice_sex);
			holder.tv_item_bbs_plate_notice_time = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_time);

			holder.tv_item_bbs_plate_notice_content = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_content);
			holder.bt_expand=(Button) convertView.findViewById(R.id.bt_expand);
			
			holder.ivItemNoticeImg=(RoundImage) convertView.findViewById(R.id.ivItemNoticeImg);
			
			holder.tvItemNoticeUser=(TextView) convertView.findViewById(R.id.tvItemNoticeUser);
			holder.tvItemNoticeConent=(TextView) convertView.findViewById(R.id.tvItemNoticeConent);
			holder.tv_item_bbs_plate_notice_img=(ImageView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BBSPraise post = (BBSPraise) posts.get(position);

		// Only "男" and "女" set an icon. Any other value clears it.
		if(post.getPraiserSex().equals("男")){
			holder.iv_item_post_plate_notice_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
		}else if(post.getPraiserSex().equals("女")){
			holder.iv_item_post_plate_notice_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
		}else{
			holder.iv_item_post_plate_notice_sex.setImageDrawable(null);
		}
		
		//获取数据
		ImgUtils.imageLoader.displayImage(post.getPraiserHeadImg(),
				holder.iv_item_bbs_plate_notice_head, ImgUtils.headImageOptions);
		
		holder.tv_item_bbs_plate_notice_user.setText(post.getPraiserName());
		holder.tv_item_bbs_plate_notice_time.setText(post.getPraiseTime());
		
		// The name is followed by two spaces and a fixed suffix, e.g. the name X gives "X  点赞了我".
		holder.tv_item_bbs_plate_notice_content.setText(post.getPraiserName()+"  点赞了我");
		
		
		// 0 hides the badge, 1 shows the event label and 2 the group badge; any other value
		// matches no branch and leaves the badge as the view already had it.
		if(post.getWhere()==0){
			holder.tv_item_bbs_plate_notice_img.setVisibility(View.GONE);
		}
		else if(post.getWhere()==1){
			holder.tv_item_bbs_plate_notice_img.setVisibility(View.VISIBLE);
			holder.tv_item_bbs_plate_notice_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_event_lable));
		}
		else if(post.getWhere()==2){
			holder.tv_item_bbs_plate_notice_img.setVisibility(View.VISIBLE);
			holder.tv_item_bbs_plate_notice_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tuan));
		}
		
		
		// The lower block describes the praised item: its image with the home options, its sender
		// with an "@用户" prefix, and its text.
		ImgUtils.imageLoader.displayImage(post.getShowImg(), holder.ivItemNoticeImg,ImgUtils.homeImageOptions);
		holder.tvItemNoticeUser.setText("@用户"+post.getSenderName());
		holder.tvItemNoticeConent.setText(post.getSendContent());

		
		//监听头像
		holder.iv_item_bbs_plate_notice_head.setOnClickListener(new View.OnClickListener() {

			// Opens the praiser's user center, passing the praiser uid under the key user_id.
			@Override
			public void onClick(View v) {				
                Intent intent_post = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", post.getUid());
				intent_post.putExtras(bundle);
				
				context.startActivity(intent_post);
				((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		
		//监听通知
		holder.notice_item.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				// Uses the same where codes as the badge, each with the item's id: 0 opens the
				// post under postId, 1 the event under activityId, 2 the group under grpPurId;
				// other values do nothing.
				if(post.getWhere()==0){
					
					Intent intent_post = new Intent(context, PostInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("postId", post.getId());
					intent_post.putExtras(bundle);
					
					context.startActivity(intent_post);
					((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);	
				}
				else if(post.getWhere()==1){
					
					Intent intent = new Intent(context, EventInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("activityId", post.getId());
					intent.putExtras(bundle);
					
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				}
				else if(post.getWhere()==2){
					
					Intent intent = new Intent(context, GroupInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("grpPurId", post.getId());
					intent.putExtras(bundle);
					
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so getView can rebind them without searching the
	 * view hierarchy again.
	 */
	static class ViewHolder {
		public TextView tv_item_bbs_plate_notice_user;//用户
		public TextView tv_item_bbs_plate_notice_time;//时间
		public ImageView iv_item_post_plate_notice_sex;//性别
		
		public RoundImageView iv_item_bbs_plate_notice_head;//头像
		public TextView tv_item_bbs_plate_notice_content;
		public Button bt_expand;
		
		public	RoundImage ivItemNoticeImg;
		public	TextView tvItemNoticeUser;
		public	TextView tvItemNoticeConent;
		
		public LinearLayout notice_item;
		public ImageView tv_item_bbs_plate_notice_img;
	}
}
