/*
 * Shows per-kilometre split rows from PerKilometerData, whose durations are cumulative from the
 * start. Each row shows the distance in kilometres, the elapsed time formatted by
 * GDUtil.TransitionTime, and a pace from GDUtil.CalculationPace over that split. From the second
 * row on, it also shows a gap against the previous split. Rows are recycled through a ViewHolder
 * tag, so the gap view's visibility and color are set on every call.
 */
package com.lannoria.justrun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.PerKilometerData;
import com.lannoria.justrun.util.GDUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class SportTableListViewAdapter extends BaseAdapter {
	/**
	 * Formats the distance in kilometres with two fixed decimals; 1500 metres divided by 1000
	 * gives 1.50.
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	private Context context;
	private ArrayList<PerKilometerData> posts;

	public SportTableListViewAdapter(Context context, ArrayList<PerKilometerData> posts) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_node_time_r, null);
			holder.tv_item_node_meter = (TextView)convertView.findViewById(R.id.tv_item_node_meter);
			holder.tv_item_node_second = (TextView)convertView.findViewById(R.id.tv_item_node_second);
			holder.tv_item_node_pace = (TextView)convertView.findViewById(R.id.tv_item_node_pace);
			holder.tv_item_node_gap = (TextView)convertView.findViewById(R.id.tv_item_node_gap);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PerKilometerData post = posts.get(position);
		
		int previousDuration = 0;
		int duration = 0;
		int currentDuration = 0;

		
		// A duration that is not an integer prints the stack trace and leaves duration at 0, which
		// the first row then passes on for its pace.
		try {
			duration= Integer.valueOf(post.getDuration()); 
			holder.tv_item_node_second.setText(GDUtil.TransitionTime(duration));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		holder.tv_item_node_meter.setText(df.format((Double.valueOf(post.getPerDistance())/1000)));


		// The first row has no split before it, so its own cumulative duration is its split and
		// the gap is hidden.
		if (position==0) {
			holder.tv_item_node_pace.setText(GDUtil.CalculationPace(duration));
			holder.tv_item_node_gap.setVisibility(View.GONE);
		}else {
			try {
				previousDuration = Integer.valueOf(posts.get(position-1).getDuration()); 
				currentDuration = Integer.valueOf(posts.get(position).getDuration());
				holder.tv_item_node_pace.setText(GDUtil.CalculationPace(currentDuration-previousDuration));
				// The gap compares this split with the one before (durations are cumulative).
				int previousSplit = previousDuration - (position > 1 ? Integer.valueOf(posts.get(position-2).getDuration()) : 0);
				// Take cumulative durations 300, 620 and 900. Row 1 has a split of 320 against a
				// previous split of 300, so it shows plus CalculationPace(20) in yellow. Row 2 has
				// a split of 280 against 320, so it shows minus CalculationPace(40) in run_text
				// color. An equal split falls into the minus branch with 0.
				if (currentDuration-previousDuration>previousSplit) {
					holder.tv_item_node_gap.setVisibility(View.VISIBLE);
					holder.tv_item_node_gap.setTextColor(context.getResources().getColor(R.color.yellow));
					holder.tv_item_node_gap.setText("+"+GDUtil.CalculationPace(currentDuration-previousDuration-previousSplit));
				}else {
					holder.tv_item_node_gap.setVisibility(View.VISIBLE);
					holder.tv_item_node_gap.setTextColor(context.getResources().getColor(R.color.run_text));
					holder.tv_item_node_gap.setText("-"+GDUtil.CalculationPace(previousSplit-(currentDuration-previousDuration)));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_item_node_meter,tv_item_node_second,tv_item_node_pace,tv_item_node_gap;
	}
}
