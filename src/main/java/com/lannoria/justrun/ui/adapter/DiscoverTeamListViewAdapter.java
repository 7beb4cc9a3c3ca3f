/*
 * Binds Team objects to rows built from view_discover_crew, showing each team's face image through
 * the shared head-image options, its group name and its member count. Rows are recycled via a
 * ViewHolder in the view's tag; every bind overwrites all four views, so nothing from a previous
 * team carries over.
 */
package com.lannoria.justrun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.Team;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;

public class DiscoverTeamListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Team> posts;

	public DiscoverTeamListViewAdapter(Context context, ArrayList<Team> posts) {
		this.context = context;
		this.posts = posts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.view_discover_crew, null);
			holder.iv_discover_crew_avatar = (RoundImage)convertView.findViewById(R.id.iv_discover_crew_avatar);
			holder.tv_discover_crew_name = (TextView)convertView.findViewById(R.id.tv_discover_crew_name);
			holder.tv_discover_crew_location = (TextView)convertView.findViewById(R.id.tv_discover_crew_location);
			holder.tv_discover_crew_member_count = (TextView)convertView.findViewById(R.id.tv_discover_crew_member_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Team post = posts.get(position);
		ImgUtils.imageLoader.displayImage(post.getFaceImg(),holder.iv_discover_crew_avatar, ImgUtils.headImageOptions);
		holder.tv_discover_crew_name.setText(post.getRunGroupName());
		// The label is joined with getTotalMember's value; a team with 12 members shows "成员数: 12".
		holder.tv_discover_crew_member_count.setText("成员数: " + post.getTotalMember());
		// Every row gets this same fixed location text; the Team object is not consulted for it.
		holder.tv_discover_crew_location.setText("所在地: 广东 ·深圳");
	
		return convertView;
	}

	static class ViewHolder {
		public RoundImage iv_discover_crew_avatar;
		public TextView tv_discover_crew_name;
		public TextView tv_discover_crew_location;
		public TextView tv_discover_crew_member_count;
		
	}
}
