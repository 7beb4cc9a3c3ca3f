/*
 * Fills a list of past sport sessions, one row per SportHistory. Each row shows the creation time,
 * distance and duration as text, plus a warning icon for entries flagged invalid. Child views are
 * looked up once, kept in a ViewHolder tag and refilled on each getView.
 */
package com.lannoria.justrun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.SportHistory;

import java.util.ArrayList;

public class SportHistoryListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SportHistory> sports;

	public SportHistoryListViewAdapter(Context context,
			ArrayList<SportHistory> sports) {
		this.context = context;
		this.sports = sports;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows.
		if (sports!=null&&sports.size()>0) {
			return sports.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return sports.get(position);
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
			convertView = View.inflate(context, R.layout.item_record_history_r,
					null);
			holder.img_icon_sync = (ImageView) convertView
					.findViewById(R.id.img_icon_sync);
			holder.tv_item_record_time = (TextView) convertView
					.findViewById(R.id.tv_item_record_time);
			holder.tv_item_record_meter = (TextView) convertView
					.findViewById(R.id.tv_item_record_meter);
			holder.tv_item_record_second = (TextView) convertView
					.findViewById(R.id.tv_item_record_second);
			holder.img_icon_warn = (ImageView) convertView
					.findViewById(R.id.img_icon_warn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SportHistory sport = sports.get(position);

		// Prefixing with an empty string turns each value into its string form, so a null getter
		// result would appear as the text null.
		holder.tv_item_record_time.setText(""
				+ sport.getCreated_at());
		holder.tv_item_record_meter.setText(""
				+ sport.getDistance());
		holder.tv_item_record_second.setText(""
				+ sport.getDuration());
		// isValidData 0 shows the warning and 1 hides it; any other value leaves the visibility
		// the recycled row already had.
		if (sport.getIsValidData()==0) {
			holder.img_icon_warn.setVisibility(View.VISIBLE);
		}else if (sport.getIsValidData()==1) {
			holder.img_icon_warn.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		public ImageView img_icon_sync;
		public TextView tv_item_record_time;
		public TextView tv_item_record_meter;
		public TextView tv_item_record_second;
		public ImageView img_icon_warn;
	}
}
