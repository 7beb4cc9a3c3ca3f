/*
 * Lists runner levels from Level objects, one row each, with the level name, title and description
 * in three text views. getView inflates the row layout only when no recycled view is given,
 * keeping the looked-up views in a ViewHolder tag.
 */
package com.lannoria.justrun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.Level;

import java.util.ArrayList;

public class SportLevelListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Level> sports;

	public SportLevelListViewAdapter(Context context,
			ArrayList<Level> sports) {
		this.context = context;
		this.sports = sports;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows instead of failing.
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
			convertView = View.inflate(context, R.layout.item_level_detail,
					null);
			holder.tv_runner_level = (TextView) convertView
					.findViewById(R.id.tv_runner_level);
			holder.tv_necessary_condition = (TextView) convertView
					.findViewById(R.id.tv_necessary_condition);
			holder.tv_sufficiency_condition = (TextView) convertView
					.findViewById(R.id.tv_sufficiency_condition);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Level sport = sports.get(position);
		// The title goes to the necessary-condition view and the description to the
		// sufficiency-condition view. The empty-string prefix turns each value into text.
		holder.tv_runner_level.setText(""
				+ sport.getLevelname());
		holder.tv_necessary_condition.setText(""
				+ sport.getLeveltitle());
		holder.tv_sufficiency_condition.setText(""
				+ sport.getLeveldescription());

		return convertView;
	}

	static class ViewHolder {
		public TextView tv_runner_level;
		public TextView tv_necessary_condition;
		public TextView tv_sufficiency_condition;
	}
}
