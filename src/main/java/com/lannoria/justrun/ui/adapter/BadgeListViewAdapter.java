/*
 * Lays Badge objects out as a wall with three per row: row n shows badges 3n, 3n+1 and 3n+2. Each
 * filled slot opens NewBadgesActivity with that badge's image url, title and description. Trailing
 * slots past the end of the list are cleared of both image and listener, because recycled rows
 * keep the state from their last bind.
 */
package com.lannoria.justrun.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.Badge;
import com.lannoria.justrun.ui.activity.NewBadgesActivity;
import com.lannoria.justrun.util.ImgUtils;

import java.util.ArrayList;

public class BadgeListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Badge> posts;

	public BadgeListViewAdapter(Context context, ArrayList<Badge> posts) {
		this.context = context;
		this.posts = posts;
	}

	// 每行显示三个徽章
	@Override
	public int getCount() {
		// Ceiling division by three: 7 badges give (7+2)/3 = 3 rows, 6 give 2, and 0 give 0.
		return posts == null ? 0 : (posts.size()+2)/3;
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
			convertView = View.inflate(context, R.layout.item_badge_wall,null);
			holder.iv_badges_background_flip1 = (ImageView)convertView.findViewById(R.id.iv_badges_background_flip1);
			holder.iv_badges_background_flip2 = (ImageView)convertView.findViewById(R.id.iv_badges_background_flip2);
			holder.iv_badges_background_flip3 = (ImageView)convertView.findViewById(R.id.iv_badges_background_flip3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The first slot of any counted row always has a badge, since the row count rounds up.
		final Badge post = posts.get(position*3);
		ImgUtils.imageLoader.displayImage(post.getImageurl(),holder.iv_badges_background_flip1, ImgUtils.BadgeImageOptions);
		holder.iv_badges_background_flip1.setOnClickListener(new ClickListener(post));
		
		// True exactly when index 3n+1 exists. With 7 badges, row 2 tests 6 < 6, which is false,
		// so slot two is cleared.
		if (position*3 < posts.size()-1 ) {
			final Badge post2 = posts.get(position*3+1);
			ImgUtils.imageLoader.displayImage(post2.getImageurl(),holder.iv_badges_background_flip2, ImgUtils.BadgeImageOptions);
			holder.iv_badges_background_flip2.setOnClickListener(new ClickListener(post2));
		} else {
			// A reused row drops the badge it showed before.
			ImgUtils.imageLoader.displayImage(null, holder.iv_badges_background_flip2);
			holder.iv_badges_background_flip2.setOnClickListener(null);
		}
		
		// True exactly when index 3n+2 exists. With 8 badges, row 2 tests 7 < 7, which is false,
		// so only slot three is cleared.
		if (position*3+1 <posts.size() -1 ) {
			final Badge post3 = posts.get(position*3 + 2);
			ImgUtils.imageLoader.displayImage(post3.getImageurl(),holder.iv_badges_background_flip3, ImgUtils.BadgeImageOptions);
			holder.iv_badges_background_flip3.setOnClickListener(new ClickListener(post3));
		} else {
			ImgUtils.imageLoader.displayImage(null, holder.iv_badges_background_flip3);
			holder.iv_badges_background_flip3.setOnClickListener(null);
		}

		return convertView;
	}
	/**
	 * Being an inner class, it uses the adapter's context to start the detail screen, and each
	 * instance holds the one badge its slot shows.
	 */
	public class ClickListener implements View.OnClickListener {

		private Badge post;
		
		public ClickListener(Badge post){
			this.post = post;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,NewBadgesActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("imageurl", post.getImageurl());
			bundle.putString("title", post.getTitle());
			bundle.putString("description", post.getDescription());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		
	}
	public static class ViewHolder {
		public ImageView iv_badges_background_flip1;
		public ImageView iv_badges_background_flip2;
		public ImageView iv_badges_background_flip3;
		
	}
}
