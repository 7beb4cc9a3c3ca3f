/*
 * Lists the people who signed up, one row per BBSSign, each showing an avatar, a name and a
 * numbered line with the relative sign-up time. getView inflates a row only when none is recycled
 * and caches its children in a ViewHolder stored as the view's tag. On reuse it rebinds those
 * cached views. Tapping a row opens that person's user page, casting the Context to an Activity
 * for the slide transition.
 */
package com.lannoria.justrun.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSSign;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;
import java.util.Date;

public class OtherSignUpEventListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BBSSign> posts;

	public OtherSignUpEventListViewAdapter(Context context, ArrayList<BBSSign> posts) {
		this.context = context;
		this.posts = posts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView still index the list directly.
		return posts == null ? 0 : posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and stores its looked-up children in the tag; a recycled
		// row takes them back from the tag, so every row it receives must have been created here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_friend_list, null);
			holder.iv_re = (RelativeLayout) convertView.findViewById(R.id.iv_re);
			holder.iv_avatar = (RoundImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_item_friend_uid = (TextView) convertView.findViewById(R.id.tv_item_friend_uid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BBSSign post = posts.get(position);
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_avatar,ImgUtils.headImageOptions);
		holder.tv_name.setText(post.getName());
		// Numbers rows from 1, so position 0 shows 1, followed by a tab and the time elapsed since
		// creation.
		holder.tv_item_friend_uid.setText((position+1)+" 序号  "+"\t"+TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()), new Date()));

		// The listener is replaced on each bind, so the captured BBSSign always matches the row's
		// current position.
		holder.iv_re.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", post.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);

			}
		});
		return convertView;
	}

	/**
	 * Holds one row's child views so rebinding skips the findViewById lookups.
	 */
	static class ViewHolder {
		public RoundImageView iv_avatar;
		public RelativeLayout iv_re;
		public TextView tv_name;
		public TextView tv_item_friend_uid;
	}
}
