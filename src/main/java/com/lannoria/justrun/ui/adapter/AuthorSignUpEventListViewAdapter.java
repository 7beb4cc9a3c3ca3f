/*
 * Binds BBSSign sign-up records to list rows. Each row shows an avatar, a 1-based sequence number,
 * a creation time rendered by TimeUtil against the current date, and one name/value line per
 * filled-in registration field. Tapping the field block opens UserCenterActivity for that signer.
 * Rows are recycled through a ViewHolder kept in the view's tag, so every bind must reset
 * everything it changes.
 */
package com.lannoria.justrun.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSSign;
import com.lannoria.justrun.model.PostSign;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;
import java.util.Date;

public class AuthorSignUpEventListViewAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<BBSSign> posts;

	public AuthorSignUpEventListViewAdapter(Context context,
			ArrayList<BBSSign> posts) {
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
		// Inflates and looks up the child views only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_sign_up, null);
			holder.tv_item_sign = (LinearLayout) convertView.findViewById(R.id.tv_item_sign);
			holder.iv_item_postinfo_reply_head = (RoundImageView) convertView
					.findViewById(R.id.iv_item_postinfo_reply_head);
			holder.tv_item_postinfo_reply_floor = (TextView) convertView
					.findViewById(R.id.tv_item_postinfo_reply_floor);
			holder.tv_item_postinfo_reply_time = (TextView) convertView
					.findViewById(R.id.tv_item_postinfo_reply_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BBSSign post = posts.get(position);
		// 显示数据
		ImgUtils.imageLoader.displayImage(post.getHeadImg(),holder.iv_item_postinfo_reply_head, ImgUtils.headImageOptions);
		// Java evaluates this left to right, adding the integers before joining the text, so
		// position 0 shows "1 序号  " rather than "01 序号  ".
		holder.tv_item_postinfo_reply_floor.setText(position + 1 + " 序号  ");
		holder.tv_item_postinfo_reply_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()), new Date()));
		
		if (post.getRegFillInfo()!= null && post.getRegFillInfo().size()>0) {
			ArrayList<PostSign> headList=post.getRegFillInfo();
			// Clears the old lines before adding new ones; without this, a recycled row would keep
			// the previous record's fields and append these after them.
			holder.tv_item_sign.removeAllViews();
			for(int i=0; i<headList.size(); i++){
				View view = LayoutInflater.from(context).inflate(R.layout.theshow_listview_item, null);
				TextView  tv_item_sign_name = (TextView) view.findViewById(R.id.tv_item_sign_name);
				TextView  tv_item_sign_value = (TextView) view.findViewById(R.id.tv_item_sign_value);
				tv_item_sign_name.setText(headList.get(i).getName());//name
				tv_item_sign_value.setText(headList.get(i).getValue());//value
				holder.tv_item_sign.addView(view);
			}
		}else {
			// A record with no filled-in fields still clears the container, so a recycled row
			// doesn't show another signer's data.
			holder.tv_item_sign.removeAllViews();
		}
		
		// A new listener is set on every bind so it captures this row's post. The cast below
		// requires the adapter's context to be an Activity.
		holder.tv_item_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", post.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		public RoundImageView iv_item_postinfo_reply_head;
		public TextView tv_item_postinfo_reply_floor;
		public TextView tv_item_postinfo_reply_time;
		public LinearLayout tv_item_sign;
	}

}
