/*
 * Lists sign entries (BBSSign) as rows showing avatar, name, gender icon, floor number, relative
 * time and a checkbox. Checkbox state lives in a static map from position to Boolean. The
 * constructor replaces that map and fills it with false for each item, and any caller can read or
 * swap it through the static accessors; getView only reads it. Rows are recycled through a
 * ViewHolder in the view tag, and each bind re-attaches an avatar listener that opens that user's
 * center.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSSign;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The selection map is static, so building a new adapter resets the selection seen by every
 * instance and by every caller of getIsSelected.
 */
public class PlateQunFaSignListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BBSSign> posts;
	private IsNet isnet;
	
	public PlateQunFaSignListViewAdapter(Context context, ArrayList<BBSSign>  posts) {
		this.context = context;
		this.posts = posts;
		isnet = new IsNet(context);
		// Created before initDate, which writes into it through the getter.
		isSelected = new HashMap<Integer, Boolean>(); 
		// 初始化数据
		initDate();
	}
	
	//初始化isSelected的数据
    private void initDate(){
        // Keys run from 0 to size-1 of the list as it is at construction; an empty list leaves the
        // map empty, and a null list throws here even though getCount would accept it.
        for (int i = 0; i < posts.size(); i++) {  
        	getIsSelected().put(i, false);  
        }  
    }  
	
	
	public int getCount() {
		return posts != null ? posts.size() : 0;
	}

	public Object getItem(int position) {
		 return posts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		// Inflate and look up the children only for a new row; a recycled row brings its holder in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_sign2, null);
			holder.iv_item_postinfo_reply_head = (RoundImageView) convertView.findViewById(R.id.iv_item_postinfo_reply_head);
			holder.tv_item_postinfo_reply_name = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_name);
			holder.iv_item_postinfo_reply_sex = (ImageView) convertView.findViewById(R.id.iv_item_postinfo_reply_sex);
			holder.tv_item_postinfo_reply_floor = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_floor);
			holder.tv_item_postinfo_reply_time = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_time);
			holder.rbtn_renzheng_check = (CheckBox) convertView.findViewById(R.id.rbtn_renzheng_check);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//获取数据
		final BBSSign post = (BBSSign) posts.get(position);
		
		if(post.getSex().equals("男")){
			holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
		}else if(post.getSex().equals("女")){
			holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
		}else{
			holder.iv_item_postinfo_reply_sex.setImageDrawable(null);
		}
		
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_postinfo_reply_head, ImgUtils.headImageOptions);
		holder.tv_item_postinfo_reply_name.setText(post.getName());
		// The floor number starts at one: position 0 shows "1楼" and position 4 shows "5楼".
		holder.tv_item_postinfo_reply_floor.setText((position+1)+"楼");
		
	   	// The stored creation string is parsed to a Date and formatted against the current moment,
	   	// so the text depends on when the row is bound.
	   	holder.tv_item_postinfo_reply_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(post.getCreateTime()), new Date()));
		// The stored Boolean is unboxed, so the map must hold an entry for every position shown.
		holder.rbtn_renzheng_check.setChecked(getIsSelected().get(position));
			
		//监听头像
		holder.iv_item_postinfo_reply_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
                // Passes the signer uid under user_id; the later cast requires the context to be
                // an Activity.
                Intent intent_post = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", post.getUid());
				intent_post.putExtras(bundle);
				
				context.startActivity(intent_post);
				((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		
		return convertView;
	}

	public  static class ViewHolder {
		public TextView tv_item_postinfo_reply_floor;//楼数
		public TextView tv_item_postinfo_reply_name;//用户名称
		public TextView tv_item_postinfo_reply_time;//时间
		
		
		public CheckBox rbtn_renzheng_check;//勾选
  
		public RoundImageView iv_item_postinfo_reply_head;//头像
		public ImageView iv_item_postinfo_reply_sex;//性别

		
	}
	
	/**
	 * Position-to-checked map shared by all instances; setIsSelected swaps in a caller's map, and
	 * getView reads from it afterwards.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		PlateQunFaSignListViewAdapter.isSelected = isSelected;
	}
}
