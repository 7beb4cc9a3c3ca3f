/*
 * Shows a list of best-record entries, one row per RecordBest. Each row has an icon loaded through
 * ImgUtils, a caption, a time, and either the best value or a placeholder. getView inflates a row
 * once, caches its child views in a ViewHolder tag and refills them on every call, so every field
 * and visibility of a recycled row must be reset. Tapping a row opens RunHistoryActivity only when
 * the list owner's id matches the logged-in user's uid and the entry has a running record id.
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
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.model.RecordBest;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.ui.activity.RunHistoryActivity;
import com.lannoria.justrun.util.ImgUtils;

import java.util.ArrayList;

public class RecordBestListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecordBest> posts;
	private User user;
	private String user_id;
	/**
	 * user_id is the owner of the records shown. The logged-in user is fetched from MyApplication
	 * once here rather than on each click. The context must be an Activity, because the click
	 * handler casts it to apply a transition.
	 */
	public RecordBestListViewAdapter(Context context, ArrayList<RecordBest> posts, String user_id) {
		this.context = context;
		this.posts = posts;
		this.user_id = user_id;
		user = MyApplication.getInstance().getUserInfo();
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
		// The first use of a row inflates the layout and keeps its child views in a ViewHolder
		// stored as the tag. A recycled row skips the lookups and takes the holder back from its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_record_best_r, null);
			holder.layout_btn_venue_address_r = (RelativeLayout)convertView.findViewById(R.id.layout_btn_venue_address_r);
			holder.img_record_item_clock = (ImageView)convertView.findViewById(R.id.img_record_item_clock);
			holder.tv_record_item_tip = (TextView)convertView.findViewById(R.id.tv_record_item_tip);
			holder.tv_record_item_time = (TextView)convertView.findViewById(R.id.tv_record_item_time);
			holder.tv_record_item_value = (TextView)convertView.findViewById(R.id.tv_record_item_value);
			holder.tv_record_item_unit = (TextView)convertView.findViewById(R.id.tv_record_item_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RecordBest post = posts.get(position);

		
		ImgUtils.imageLoader.displayImage(post.getFimg(), holder.img_record_item_clock,
				ImgUtils.ImageOptions);
		holder.tv_record_item_tip.setText(post.getFtext());
		holder.tv_record_item_time.setText(post.getLasttime());
		// An empty max means no record, so the value view is hidden and the unit view shows the
		// no-record placeholder; otherwise the value shows and the unit hides. Each branch sets
		// both visibilities because a recycled row may carry the other state.
		if (post.getMax().isEmpty()) {
			holder.tv_record_item_value.setVisibility(View.GONE);
			holder.tv_record_item_unit.setVisibility(View.VISIBLE);
			holder.tv_record_item_unit.setText("暂无记录");
		}else {
			holder.tv_record_item_value.setVisibility(View.VISIBLE);
			holder.tv_record_item_value.setText(post.getMax());
			holder.tv_record_item_unit.setVisibility(View.GONE);
		}
		
		
		holder.layout_btn_venue_address_r.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the owner's own records open the run history
				if (user_id.equalsIgnoreCase(user.getUid())) {
					// For the owner's own entry, an empty running record id makes the click do
					// nothing.
					if (!post.getRunningRecodeId().isEmpty()) {
						Intent intent = new Intent(context, RunHistoryActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("runRecodeId", post.getRunningRecodeId());
						bundle.putSerializable("user_id", user_id);
						// The sport code is held as a string and parsed into the int extra.
						bundle.putInt("sport", Integer.parseInt(post.getSport()));
						intent.putExtras(bundle);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);	
					}
				}

			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		public ImageView img_record_item_clock;
		public RelativeLayout layout_btn_venue_address_r;
		public TextView tv_record_item_tip;
		public TextView tv_record_item_time;
		public TextView tv_record_item_value;
		public TextView tv_record_item_unit;
	}

}
