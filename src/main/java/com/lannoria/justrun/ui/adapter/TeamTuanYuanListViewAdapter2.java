/*
 * Binds team members to the same friend-list row layout for a member-removal list. Each row shows
 * avatar and name, and its distance field instead carries an action label: "团长不能踢" for the leader
 * at position 0 and "踢出成员" for every other member. No click listeners are set here, so taps on
 * rows are handled by whatever owns the list view.
 */
package com.lannoria.justrun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.TeamF;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;

public class TeamTuanYuanListViewAdapter2 extends BaseAdapter {

	private ArrayList<TeamF> posts;
	private Context context;

	public TeamTuanYuanListViewAdapter2(Context context,
			ArrayList<TeamF> posts) {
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
			// Unlike the other member adapter, the row container iv_re is not looked up, because
			// nothing here attaches a listener to it.
			convertView = View.inflate(context, R.layout.item_friend_list, null);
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
		
		
		// Visibility is reset on every bind, so recycled rows always hide the uid and show the
		// label field.
		holder.tv_item_friend_uid.setVisibility(View.GONE);
		holder.tv_user_meter.setVisibility(View.VISIBLE);
		
		
		// Both the name and the label are set in each branch, so a recycled row never keeps the
		// leader's suffix or leader text when it shows an ordinary member.
		if (position == 0) {
			holder.tv_name.setText(post.getName() + "\t " + "团长");
			holder.tv_user_meter.setText("团长不能踢");
		}else{
			holder.tv_name.setText(post.getName());
			holder.tv_user_meter.setText("踢出成员");
		}
		

		
		return convertView;
	}

	static class ViewHolder {
		public RoundImageView iv_avatar;
		public TextView tv_name;
		public TextView tv_item_friend_uid;
		public TextView tv_user_meter;
	}

}
