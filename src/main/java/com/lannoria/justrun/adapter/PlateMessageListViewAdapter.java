/*
 * Binds each BBSMessage into a reused row of item_bbs_plate_notice1. Each row shows a sex icon,
 * the sender's avatar, name and time, and a message body. Bodies longer than 100 characters are
 * first shown through Utils.curString with a button that switches between short and full text.
 * Below these come a status title and an applicant block with an image, the receiver's name and a
 * note. Child views are cached in a ViewHolder in the row's tag; tapping the avatar opens
 * UserCenterActivity and tapping the row opens AuthInfoActivity, and both handlers cast the
 * Context to Activity.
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
import com.lannoria.justrun.activity.AuthInfoActivity;
import com.lannoria.justrun.model.BBSMessage;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;

public class PlateMessageListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BBSMessage> posts;
	private IsNet isnet;

	public PlateMessageListViewAdapter(Context context,
			ArrayList<BBSMessage> posts) {
		this.context = context;
		this.posts = posts;
		isnet = new IsNet(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, which keeps getView and getItem from being called.
		return (posts != null) ? posts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their views looked up once; reused rows take the ViewHolder
		// from their tag. Every view must therefore be rebound below, or it shows the last message
		// bound to that row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_bbs_plate_notice1, null);
			holder.notice_item = (LinearLayout) convertView
					.findViewById(R.id.notice_item);
			holder.iv_item_bbs_plate_notice_head = (RoundImageView) convertView
					.findViewById(R.id.iv_item_bbs_plate_notice_head);
			holder.tv_item_bbs_plate_notice_user = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_user);
			holder.iv_item_post_plate_notice_sex = (ImageView) convertView
					.findViewById(R.id.iv_item_post_plate_notice_sex);
			holder.tv_item_bbs_plate_notice_time = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_time);
			holder.tv_item_bbs_plate_notice_content = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_content);
			holder.bt_expand = (Button) convertView
					.findViewById(R.id.bt_expand);
			holder.ivItemNoticeImg = (RoundImage) convertView
					.findViewById(R.id.ivItemNoticeImg);
			holder.tvItemNoticeUser = (TextView) convertView
					.findViewById(R.id.tvItemNoticeUser);
			holder.tvItemNoticeConent = (TextView) convertView
					.findViewById(R.id.tvItemNoticeConent);
			holder.tv_item_bbs_plate_post_title = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_post_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the expand, avatar and row handlers all capture this call's message.
		final BBSMessage post = posts.get(position);
		// Only "男" and "女" choose an icon; any other value clears it.
		if ("男".equals(post.getSex())) {
			holder.iv_item_post_plate_notice_sex.setImageDrawable(context
					.getResources().getDrawable(R.drawable.userinfo_icon_male));
		} else if ("女".equals(post.getSex())) {
			holder.iv_item_post_plate_notice_sex
					.setImageDrawable(context.getResources().getDrawable(
							R.drawable.userinfo_icon_female));
		} else {
			holder.iv_item_post_plate_notice_sex.setImageDrawable(null);
		}
		ImgUtils.imageLoader.displayImage(post.getHeadImg(),
				holder.iv_item_bbs_plate_notice_head,
				ImgUtils.headImageOptions);
		holder.tv_item_bbs_plate_notice_user.setText(post.getSenderName());
		holder.tv_item_bbs_plate_notice_time.setText(post.getCreateTime());

		// The length check and the expand handler both read this one string.
		final String content = Utils.value(post.getMessage());
		// Only bodies longer than 100 characters get the toggle. A 150-character message starts as
		// Utils.curString(content, 100) with "全文"; a message of exactly 100 characters is shown
		// whole and the button is hidden.
		if (content.length() > 100) {
			holder.tv_item_bbs_plate_notice_content.setText(Utils.curString(
					content, 100));
			// The button is made visible again here because a reused row may arrive with it
			// hidden.
			holder.bt_expand.setVisibility(View.VISIBLE);
			// tag "0": collapsed, "1": expanded
			holder.bt_expand.setTag("0");
			holder.bt_expand.setText("全文");
			ViewHolder holder1 = holder;
			// The toggle state lives in the button's own tag rather than the adapter, so each row
			// switches on its own. The first tap shows the full text with "收起" and tag "1"; the
			// next tap restores the short text, "全文" and "0". Resetting the tag on every bind
			// makes a reused row start short.
			holder.bt_expand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag().equals("0")) {
						holder1.tv_item_bbs_plate_notice_content
								.setText(content);
						holder1.bt_expand.setText("收起");
						v.setTag("1");
					} else {
						holder1.tv_item_bbs_plate_notice_content
								.setText(Utils.curString(content, 100));
						holder1.bt_expand.setText("全文");
						v.setTag("0");
					}
				}
			});
		} else {
			holder.tv_item_bbs_plate_notice_content.setText(content);
			// While gone the button takes no taps, so the handler left from an earlier bind cannot
			// fire.
			holder.bt_expand.setVisibility(View.GONE);
		}
		// The title line shows the message's status string, not a post title.
		holder.tv_item_bbs_plate_post_title.setText(post.getStatusStr());

		// The applicant image uses homeImageOptions, while the avatar above uses headImageOptions.
		ImgUtils.imageLoader.displayImage(post.getApplyImg(),
				holder.ivItemNoticeImg, ImgUtils.homeImageOptions);
		// String concatenation turns a null receiver name into "@用户null".
		holder.tvItemNoticeUser.setText("@用户" + post.getReceiveName());
		holder.tvItemNoticeConent.setText(post.getNote());

		holder.iv_item_bbs_plate_notice_head
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								UserCenterActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("user_id", post.getUid());
						intent.putExtras(bundle);
						// The cast below throws ClassCastException unless the Context is an
						// Activity, and it runs only after the new screen has been started.
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.translate_horizontal_start_in,
								R.anim.translate_horizontal_start_out);

					}
				});

		// A tap anywhere on the row opens AuthInfoActivity with this message's authId under the
		// key "authId".
		holder.notice_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent_renzheng = new Intent(context,
						AuthInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("authId", post.getAuthId());
				intent_renzheng.putExtras(bundle);
				context.startActivity(intent_renzheng);
				((Activity) context).overridePendingTransition(
						R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);

			}
		});
		return convertView;
	}

	/**
	 * Caches one row's child views between binds; it is kept in the row's tag.
	 */
	static class ViewHolder {
		public LinearLayout notice_item;
		public RoundImageView iv_item_bbs_plate_notice_head;
		public TextView tv_item_bbs_plate_notice_user;
		public ImageView iv_item_post_plate_notice_sex;
		public TextView tv_item_bbs_plate_notice_time;
		public TextView tv_item_bbs_plate_post_title;
		public TextView tv_item_bbs_plate_notice_content;
		public Button bt_expand;
		public RoundImage ivItemNoticeImg;
		public TextView tvItemNoticeUser;
		public TextView tvItemNoticeConent;

	}

}
