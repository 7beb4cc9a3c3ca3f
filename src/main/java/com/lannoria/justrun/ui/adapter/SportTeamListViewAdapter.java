/*
 * Lists crew check-ins from TeamList entries, one row each with clock time, name, distance,
 * duration and an avatar loaded through ImgUtils. Each row has two click targets. The avatar
 * always opens UserCenterActivity for that row's uid. The row itself opens RunHistoryActivity when
 * the entry belongs to the logged-in user and carries a run record id, and opens the user page
 * otherwise. Views are cached in a ViewHolder tag and refilled on each getView.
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
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.model.TeamList;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.ui.activity.RunHistoryActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;

public class SportTeamListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TeamList> sports;
	private User user;
	/**
	 * The logged-in user is fetched from MyApplication once here and compared with each row's uid
	 * on click. The context must be an Activity, because the click handlers cast it for the
	 * transition animation.
	 */
	public SportTeamListViewAdapter(Context context,
			ArrayList<TeamList> sports) {
		this.context = context;
		this.sports = sports;
		user = MyApplication.getInstance().getUserInfo();
	}

	@Override
	public int getCount() {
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
			convertView = View.inflate(context, R.layout.view_crew_checkin,
					null);
			holder.layout_record = (RelativeLayout) convertView
					.findViewById(R.id.layout_record);
			holder.tv_crew_punch_time = (TextView) convertView
					.findViewById(R.id.tv_crew_punch_time);
			holder.iv_avatar = (RoundImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tv_record_info = (TextView) convertView
					.findViewById(R.id.tv_record_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamList sport = sports.get(position);

		holder.tv_crew_punch_time.setText(""
				+ sport.getClockTime());
		holder.tv_name.setText(""
				+ sport.getName());
		// Builds the text from the distance, KM, two spaces, then the duration; distance 5 and
		// duration 1800 give 5KM  1800.
		holder.tv_record_info.setText(""
				+ sport.getDistance()+"KM"+"  "+sport.getDuration());
		ImgUtils.imageLoader.displayImage(sport.getHeadImg(), holder.iv_avatar,
				ImgUtils.headImageOptions);
		
		// Listeners are set again on every getView, so a recycled row never keeps a previous entry
		// captured in its handler.
		holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", sport.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);		
			}
		});
		holder.layout_record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Own record opens the run history, others open the user's page
				if (sport.getUid().equalsIgnoreCase(user.getUid())) {
					// The owner's own entry with an empty run record id does nothing on click,
					// rather than falling through to the user page.
					if (!sport.getRunRecordId().isEmpty()) {
						Intent intent = new Intent(context, RunHistoryActivity.class);
						Bundle bundle = new Bundle();
						// Uses the same extra keys as RecordBestListViewAdapter, with sport
						// already an int here.
						bundle.putSerializable("runRecodeId", sport.getRunRecordId());
						bundle.putSerializable("user_id",  sport.getUid());
						bundle.putInt("sport", sport.getSport());
						intent.putExtras(bundle);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);	
					}
				}else {
					Intent intent = new Intent(context, UserCenterActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("user_id", sport.getUid());
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);		
				}

				
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout layout_record;
		public RoundImageView  iv_avatar;
		public TextView  tv_crew_punch_time;
		public TextView tv_name;
		public TextView tv_record_info;

	}

}
