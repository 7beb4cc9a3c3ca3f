/*
 * Binds a list of BBSSignTongZhi records to rows of the item_sign layout, one row per record in
 * list order. The constructor keeps the caller's list by reference, and getCount reads its size on
 * every call, so changes to that list appear once the AdapterView refreshes. getView reuses the
 * ViewHolder of a recycled row, then fills in the avatar, name, sex icon, floor label and time
 * text from the record at that position. It also makes the avatar open UserCenterActivity for that
 * record's uid.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSSignTongZhi;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.Date;

public class PlateMessageSignListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stored by reference, not copied; a null list makes getCount return zero.
	 */
	private ArrayList<BBSSignTongZhi> posts;
	private IsNet isnet;
	////提示对话框
	private MaterialDialog mMaterialDialog;
	/**
	 * 传入数据
	 * @param ctx 传入上下文
	 * @param list	传入一个ArrayList数组
	 */
	public PlateMessageSignListViewAdapter(Context ctx,ArrayList<BBSSignTongZhi> list) {
		context=ctx;
		posts=list;
		isnet= new IsNet(context);
	}
	
	@Override
	public int getCount() {
		return posts != null ? posts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot rather than the record if
		// the list is reordered.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and kept in the tag; a recycled row gets its holder back
		// from that tag.
		if (convertView == null) {
		holder = new ViewHolder();	
		convertView = View.inflate(context, R.layout.item_sign,null);
		holder.iv_item_postinfo_reply_head=(RoundImageView) convertView.findViewById(R.id.iv_item_postinfo_reply_head);
		holder.tv_item_postinfo_reply_name=(TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_name);
		holder.iv_item_postinfo_reply_sex=(ImageView) convertView.findViewById(R.id.iv_item_postinfo_reply_sex);
		holder.tv_item_postinfo_reply_floor=(TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_floor);
		holder.tv_item_postinfo_reply_time=(TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_time);
		convertView.setTag(holder);
		}else {
				holder = (ViewHolder) convertView.getTag();
				}
	
		final BBSSignTongZhi post=posts.get(position);
		// Cleared first because a recycled row may still show the previous record's icon; a sex
		// value that matches neither branch leaves the icon empty.
		holder.iv_item_postinfo_reply_sex.setImageDrawable(null);
		if (post.getSex().equals("男")) {
			holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
			
		}else if (post.getSex().equals("女")) {
			holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
			
		}
		
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_postinfo_reply_head, ImgUtils.headImageOptions);
		holder.tv_item_postinfo_reply_name.setText(post.getName());
		// Floors count from one, so position 0 shows floor 1 and position 4 shows floor 5.
		holder.tv_item_postinfo_reply_floor.setText((position+1)+"楼");
		// createTime is parsed into a Date, and TimeUtil.getTimeStr builds the shown text from
		// that Date and the current time.
		holder.tv_item_postinfo_reply_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()),new Date()));
		// A new listener replaces the one left by the row's previous record, so a click always
		// uses this row's post. The cast in onClick requires the context to be an Activity.
		holder.iv_item_postinfo_reply_head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent=new Intent(context,UserCenterActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("user_id", post.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
		    			R.anim.translate_horizontal_start_out);
			}
		});
		
		
		return convertView;
	}

	
	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		public RoundImageView iv_item_postinfo_reply_head;
		public ImageView iv_item_postinfo_reply_sex;
		public TextView tv_item_postinfo_reply_name;
		public TextView tv_item_postinfo_reply_floor;
		public TextView tv_item_postinfo_reply_time;

	}
   		
}
