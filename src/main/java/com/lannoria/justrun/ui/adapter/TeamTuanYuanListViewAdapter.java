/*
 * Binds team members to friend-list rows that show avatar, name and total distance in kilometres,
 * and opens UserCenterActivity for a member when the row is tapped. The first entry is labelled as
 * the team leader (团长), so callers must put the leader at position 0.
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
import com.lannoria.justrun.model.TeamF;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;

public class TeamTuanYuanListViewAdapter extends BaseAdapter {

	private ArrayList<TeamF> posts;
	private Context context;

	public TeamTuanYuanListViewAdapter(Context context, ArrayList<TeamF> posts) {
		this.context = context;
		this.posts = posts;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		int count = 0;
		if (posts != null) {
			count = posts.size();
		}
		return count;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Reuses the friend-list row layout: the uid text is hidden and the meter text carries
			// the distance.
			convertView = View.inflate(context, R.layout.item_friend_list, null);
			holder.iv_re = (RelativeLayout) convertView.findViewById(R.id.iv_re);
			holder.iv_avatar = (RoundImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_item_friend_uid = (TextView) convertView.findViewById(R.id.tv_item_friend_uid);
			holder.tv_user_meter = (TextView) convertView.findViewById(R.id.tv_user_meter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamF post = posts.get(position);
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_avatar,
				ImgUtils.headImageOptions);
		
		// Only position 0 gets the "\t 团长" suffix. The name is set in both branches, so a recycled
		// leader row loses the suffix when it shows another member.
		if (position == 0) {
			holder.tv_name.setText(post.getName() + "\t " + "团长");
		}else{
			holder.tv_name.setText(post.getName());
		}

		holder.tv_item_friend_uid.setVisibility(View.GONE);

		holder.tv_user_meter.setVisibility(View.VISIBLE);
		// The distance is printed as returned, with a unit appended; for example, a totalDistance
		// of "12.5" shows "12.5 公里".
		holder.tv_user_meter.setText(post.getTotalDistance() + " 公里");

		
		// The listener goes on the whole row container and captures this bind's member through the
		// final post variable.
		holder.iv_re.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,
						UserCenterActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("user_id", post.getUid());
				i.putExtras(mBundle);
				// The context must be an Activity, because it is cast for the slide transition
				// right after the activity starts.
				context.startActivity(i);
				((Activity) context).overridePendingTransition(
						R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout iv_re;
		public RoundImageView iv_avatar;
		public TextView tv_name;
		public TextView tv_item_friend_uid;
		public TextView tv_user_meter;
	}

}
