/*
 * Builds the rows of a list of comments made on the user's content from BBSComment items. Each row
 * shows the commenter's avatar, name, sex icon and time, the comment text, and the image, author
 * and text of the item that was commented on. getWhere chooses both the type badge and the screen
 * a row tap opens: 0 a post, 1 an event, 2 a group purchase. Any other value shows no badge and
 * ignores the tap. Tapping the avatar opens the commenter's user center. Row views are looked up
 * once and cached in a ViewHolder kept as the row's tag.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.GroupInfoActivity;
import com.lannoria.justrun.activity.PostInfoActivity;
import com.lannoria.justrun.model.BBSComment;
import com.lannoria.justrun.model.Emotion;
import com.lannoria.justrun.ui.activity.EventInfoActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;

/**
 * 评论我的通知：谁评论了什么（帖子、活动、团购），点击打开被评论的内容，点头像打开评论人
 */
public class PlateCommentListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BBSComment> posts;

	public PlateCommentListViewAdapter(Context context, ArrayList<BBSComment> posts) {
		this.context = context;
		this.posts = posts;
	}

	public int getCount() {
		// A null list shows no rows.
		return posts != null ? posts.size() : 0;
	}

	public Object getItem(int position) {
		return posts.get(position);
	}

	public long getItemId(int position) {
		// The item id is just the position, so ids are not stable across data changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_bbs_plate_notice, null);
			holder.notice_item = (LinearLayout) convertView.findViewById(R.id.notice_item);
			holder.iv_item_bbs_plate_notice_head = (RoundImageView) convertView.findViewById(R.id.iv_item_bbs_plate_notice_head);
			holder.tv_item_bbs_plate_notice_user = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_user);
			holder.iv_item_post_plate_notice_sex = (ImageView) convertView.findViewById(R.id.iv_item_post_plate_notice_sex);
			holder.tv_item_bbs_plate_notice_time = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_time);
			holder.tv_item_bbs_plate_notice_content = (TextView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_content);
			holder.ivItemNoticeImg = (RoundImage) convertView.findViewById(R.id.ivItemNoticeImg);
			holder.tvItemNoticeUser = (TextView) convertView.findViewById(R.id.tvItemNoticeUser);
			holder.tvItemNoticeConent = (TextView) convertView.findViewById(R.id.tvItemNoticeConent);
			holder.tv_item_bbs_plate_notice_img = (ImageView) convertView.findViewById(R.id.tv_item_bbs_plate_notice_img);
			// The holder rides on the recycled view, so the else branch can read it back. This
			// only works because every convertView was inflated here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// post is final because both click listeners capture it. The listeners are replaced on
		// every bind, so a recycled row always opens the item it currently shows.
		final BBSComment post = posts.get(position);
		// Both sexes are matched exactly against a constant, so a null sex is safe and falls to
		// the last branch.
		if ("男".equals(post.getSex())) {
			holder.iv_item_post_plate_notice_sex.setImageResource(R.drawable.userinfo_icon_male);
		} else if ("女".equals(post.getSex())) {
			holder.iv_item_post_plate_notice_sex.setImageResource(R.drawable.userinfo_icon_female);
		} else {
			// The icon is cleared on purpose, because a recycled row would otherwise keep the
			// previous row's icon.
			holder.iv_item_post_plate_notice_sex.setImageDrawable(null);
		}
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_bbs_plate_notice_head, ImgUtils.headImageOptions);
		holder.tv_item_bbs_plate_notice_user.setText(post.getName());
		holder.tv_item_bbs_plate_notice_time.setText(post.getCreateTime());
		// The fixed prefix is added before the content, and the whole string is passed to
		// Emotion's getExpressionString.
		holder.tv_item_bbs_plate_notice_content.setText(Emotion.getInstace().getExpressionString(context,
				"评论了我: " + Utils.value(post.getContent())));

		// 0 帖子不显示标签，1 活动，2 团购
		if (post.getWhere() == 1) {
			holder.tv_item_bbs_plate_notice_img.setVisibility(View.VISIBLE);
			holder.tv_item_bbs_plate_notice_img.setImageResource(R.drawable.ic_event_lable);
		} else if (post.getWhere() == 2) {
			holder.tv_item_bbs_plate_notice_img.setVisibility(View.VISIBLE);
			holder.tv_item_bbs_plate_notice_img.setImageResource(R.drawable.ic_tuan);
		} else {
			// GONE is set explicitly so a recycled row that showed a badge loses it.
			holder.tv_item_bbs_plate_notice_img.setVisibility(View.GONE);
		}

		ImgUtils.imageLoader.displayImage(post.getShowImg(), holder.ivItemNoticeImg, ImgUtils.homeImageOptions);
		// The sender name follows the fixed prefix directly, so a sender "Tom" shows as "@用户Tom".
		holder.tvItemNoticeUser.setText("@用户" + post.getSenderName());
		holder.tvItemNoticeConent.setText(post.getSendContent());

		holder.iv_item_bbs_plate_notice_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				// The commenter's uid travels under the key user_id.
				bundle.putString("user_id", post.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		holder.notice_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				Bundle bundle = new Bundle();
				// Every type passes the same post.getId() and only the extra's key differs
				// (postId, activityId, grpPurId). The id must therefore belong to the kind of item
				// that getWhere names.
				if (post.getWhere() == 0) {
					intent = new Intent(context, PostInfoActivity.class);
					bundle.putString("postId", post.getId());
				} else if (post.getWhere() == 1) {
					intent = new Intent(context, EventInfoActivity.class);
					bundle.putString("activityId", post.getId());
				} else if (post.getWhere() == 2) {
					intent = new Intent(context, GroupInfoActivity.class);
					bundle.putString("grpPurId", post.getId());
				} else {
					// Unknown where values return before any Intent is started, so the tap does
					// nothing.
					return;
				}
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		return convertView;
	}

	/**
	 * Has one field per view of item_bbs_plate_notice, filled once when the row is inflated.
	 */
	static class ViewHolder {
		public LinearLayout notice_item;
		public RoundImageView iv_item_bbs_plate_notice_head;
		public TextView tv_item_bbs_plate_notice_user;
		public ImageView iv_item_post_plate_notice_sex;
		public TextView tv_item_bbs_plate_notice_time;
		public TextView tv_item_bbs_plate_notice_content;
		public RoundImage ivItemNoticeImg;
		public TextView tvItemNoticeUser;
		public TextView tvItemNoticeConent;
		public ImageView tv_item_bbs_plate_notice_img;
	}
}
