/*
 * Shows a team ranking from RankInfo entries, with an avatar, name, fixed origin label and total
 * distance per row. Rank is taken only from the list position, so the list must already be in
 * ranking order. The top three positions show a medal image and the rest show a number. Tapping a
 * row opens UserCenterActivity for that entry's uid, and child views are cached in a ViewHolder
 * tag and refilled on every getView.
 */
package com.lannoria.justrun.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.RankInfo;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;

/**
 * 团队排行adapter
 * 
 */
public class TeamRankListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RankInfo> posts;

	public TeamRankListViewAdapter(Context context, ArrayList<RankInfo> posts) {
		this.context = context;
		this.posts = posts;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.item_ranking_normal, null);
			holder.icon = (RoundImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.from = (TextView) convertView.findViewById(R.id.from);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.rank = (TextView) convertView.findViewById(R.id.rank);
			holder.superTip = (ImageView) convertView.findViewById(R.id.superTip);
			holder.rt = (RelativeLayout) convertView.findViewById(R.id.rt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RankInfo post = posts.get(position);

		ImgUtils.imageLoader.displayImage(post.getHeadImg(),
				holder.icon, ImgUtils.headImageOptions);
		holder.name.setText(post.getName());
		// Every row gets the same origin text, whatever the entry.
		holder.from.setText("来自：广东 深圳");
		// Total distance is followed by the kilometre unit 公里, so 12.5 becomes 12.5公里.
		holder.content.setText(post.getTotalDistance()+"公里");

		// Positions 0, 1 and 2 replace the number with the first, second and third medal
		// drawables. Each branch sets both the medal and number visibility because recycled rows
		// may hold the other state.
		if (position == 0) {
			holder.superTip.setVisibility(View.VISIBLE);
			holder.rank.setVisibility(View.GONE);
			holder.superTip.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_rank_one));
		} else if (position == 1) {
			holder.superTip.setVisibility(View.VISIBLE);
			holder.rank.setVisibility(View.GONE);
			holder.superTip.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_rank_two));
		} else if (position == 2) {
			holder.superTip.setVisibility(View.VISIBLE);
			holder.rank.setVisibility(View.GONE);
			holder.superTip.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_rank_three));
		} else {
			// From position 3 on, the shown rank is one-based, so position 3 shows 4.
			holder.superTip.setVisibility(View.GONE);
			holder.rank.setVisibility(View.VISIBLE);
			holder.rank.setText(""+(position+1));
		}

		// The listener is replaced on every bind so it uses the current row's uid. The cast to
		// Activity requires an Activity context for the slide transition.
		holder.rt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", post.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);			
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView from;
		public TextView content;
		public TextView rank;
		public ImageView superTip;
		public RoundImageView icon;
		public RelativeLayout rt;
	}
}
