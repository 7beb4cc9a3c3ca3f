/*
 * Lists notices (BBSTongZhi) whose getWhere() value picks the kind: 0 an authentication request, 1
 * new sign-ups for an activity, 2 new members of a group purchase. That same value chooses the
 * row's text and, on a tap, the screen opened, so the two if-chains must stay in step. A WaterDrop
 * badge shows the unseen count. Views are cached in a ViewHolder in the row's tag, and the Context
 * must be an Activity for the transition cast.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.RenZhengMessageNotice;
import com.lannoria.justrun.activity.TheGroupSignMessageActivity;
import com.lannoria.justrun.activity.TheShowSignMessageActivity;
import com.lannoria.justrun.model.BBSTongZhi;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.view.WaterDrop.DropCover;
import com.lannoria.justrun.view.WaterDrop.WaterDrop;

import java.util.ArrayList;

public class PlateMessageListViewAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<BBSTongZhi> posts;
	private IsNet isnet;

	public PlateMessageListViewAdapter2(Context context,
			ArrayList<BBSTongZhi> posts) {
		this.context = context;
		this.posts = posts;
		isnet = new IsNet(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (posts != null) ? posts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not notice ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated; reused ones take their ViewHolder from the tag and must have
		// every shown view set again below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_bbs_plate_notice2, null);
			holder.notice_item = (LinearLayout) convertView
					.findViewById(R.id.notice_item);
			holder.iv_item_bbs_plate_notice_head = (RoundImageView) convertView
					.findViewById(R.id.iv_item_bbs_plate_notice_head);
			holder.tv_item_bbs_plate_notice_title = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_title);
			holder.tv_item_bbs_plate_notice_content = (TextView) convertView
					.findViewById(R.id.tv_item_bbs_plate_notice_content);
			holder.drop = (WaterDrop) convertView.findViewById(R.id.drop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BBSTongZhi post = posts.get(position);
		// All three kinds load getIconImg() with MessageImageOptions and differ only in title and
		// body text. Any other value sets none of these views.
		if (post.getWhere() == 0) {
			ImgUtils.imageLoader.displayImage(post.getIconImg(),
					holder.iv_item_bbs_plate_notice_head,
					ImgUtils.MessageImageOptions);
			holder.tv_item_bbs_plate_notice_title.setText("认证通知");
			// Kind 0 has a fixed title, and its body is the applicant's name followed by the
			// request sentence.
			holder.tv_item_bbs_plate_notice_content.setText((post.getName())
					+ " 提交了认证申请,赶紧处理下了");

		} else if (post.getWhere() == 1) {
			ImgUtils.imageLoader.displayImage(post.getIconImg(),
					holder.iv_item_bbs_plate_notice_head,
					ImgUtils.MessageImageOptions);
			holder.tv_item_bbs_plate_notice_title.setText(post.getTitle());
			// Kinds 1 and 2 use the notice's own title and append the total, so getRegNum() of 5
			// gives "活动有了新的报名人了  总5人报名".
			holder.tv_item_bbs_plate_notice_content.setText("活动有了新的报名人了"
					+ "  总" + post.getRegNum() + "人报名");
		} else if (post.getWhere() == 2) {
			ImgUtils.imageLoader.displayImage(post.getIconImg(),
					holder.iv_item_bbs_plate_notice_head,
					ImgUtils.MessageImageOptions);
			holder.tv_item_bbs_plate_notice_title.setText(post.getTitle());
			holder.tv_item_bbs_plate_notice_content.setText("团购有了新的参团人了"
					+ "  总" + post.getRegNum() + "人参团");
		}
		// A count of 3 shows the badge with "3"; zero or a negative count hides it. Both branches
		// are needed because rows are reused.
		if (post.getUnViewNum() > 0) {
			holder.drop.setVisibility(View.VISIBLE);
			holder.drop.setText(String.valueOf(post.getUnViewNum()));
		} else {
			holder.drop.setVisibility(View.GONE);
		}
		holder.drop.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
			@Override
			public void onDrag() {
			}
		});

		// Clicks switch on getWhere() again. The handler is replaced on every bind, so it always
		// routes the notice shown.
		holder.notice_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (post.getWhere() == 0) {
					// Kind 0 opens RenZhengMessageNotice with no extras.
					Intent intent_renzheng = new Intent(context,
							RenZhengMessageNotice.class);
					context.startActivity(intent_renzheng);
					((Activity) context).overridePendingTransition(
							R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);

				} else if (post.getWhere() == 1) {
					Intent intent_sign = new Intent(context,
							TheShowSignMessageActivity.class);
					Bundle bundle = new Bundle();
					// Kind 1 sends getId() under "activityId", and kind 2 below sends the same
					// getId() under "grpPurId".
					bundle.putString("activityId", post.getId());
					intent_sign.putExtras(bundle);
					context.startActivity(intent_sign);
					((Activity) context).overridePendingTransition(
							R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);

				} else if (post.getWhere() == 2) {
					Intent intent_sign = new Intent(context,
							TheGroupSignMessageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("grpPurId", post.getId());
					intent_sign.putExtras(bundle);
					context.startActivity(intent_sign);
					((Activity) context).overridePendingTransition(
							R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);

				}
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's child views between binds in the row's tag.
	 */
	static class ViewHolder {
		public RoundImageView iv_item_bbs_plate_notice_head;
		public TextView tv_item_bbs_plate_notice_content;
		public TextView tv_item_bbs_plate_notice_title;
		public LinearLayout notice_item;
		public WaterDrop drop;
	}

}
