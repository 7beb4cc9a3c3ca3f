/*
 * Lists certification entries (BBSRenZheng) as rows with a checkbox and a role label taken from
 * each entry's level. Selection is kept in a static position-to-Boolean map that the constructor
 * resets to false for each item. Tapping a level-4 row toggles its checkbox and writes the new
 * state back into the map. Level-5 rows are shown checked and made unclickable. Rows are recycled
 * through a ViewHolder, and the listeners are re-attached on each bind so they capture the current
 * item, position and holder.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSRenZheng;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The context must be an Activity, because the avatar handler casts it to set the transition.
 */
public class PlateRenZhengListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BBSRenZheng> posts;
	
	
	public PlateRenZhengListViewAdapter(Context context, ArrayList<BBSRenZheng>  posts) {
		this.context = context;
		this.posts = posts;
		// Replaces the static map, so selection made through any earlier instance is lost.
		isSelected = new HashMap<Integer, Boolean>(); 
		// 初始化数据
		initDate();
		
		
		
	}
	
	//初始化isSelected的数据
    private void initDate(){
        // One false entry per position from 0 to size-1; an empty list leaves the map empty.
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
		if (convertView == null) {
			holder = new ViewHolder();
			// Children are looked up only when a new row is inflated; recycled rows reuse the
			// holder from the tag.
			convertView = View.inflate(context, R.layout.item_bbs_renzheng, null);
			holder.id_comment = (LinearLayout) convertView.findViewById(R.id.id_comment);
			holder.iv_item_postinfo_reply_head = (RoundImageView) convertView.findViewById(R.id.iv_item_postinfo_reply_head);
			holder.tv_item_postinfo_reply_name = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_name);
			holder.tv_item_postinfo_reply_renzheng = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_renzheng);
			holder.iv_item_postinfo_reply_sex = (ImageView) convertView.findViewById(R.id.iv_item_postinfo_reply_sex);
			holder.rbtn_renzheng_check = (CheckBox) convertView.findViewById(R.id.rbtn_renzheng_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//获取数据
		final BBSRenZheng post = (BBSRenZheng) posts.get(position);
		
		if(post.getSex().equals("男")){
			holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
		}else if(post.getSex().equals("女")){
			holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
		}else{
			holder.iv_item_postinfo_reply_sex.setImageDrawable(null);
		}
		
		ImgUtils.imageLoader.displayImage(post.getHeadImg(), holder.iv_item_postinfo_reply_head, ImgUtils.homeImageOptions);
		holder.tv_item_postinfo_reply_name.setText(post.getName());
		// Starts from the stored state, unboxed, so the position needs a map entry; level 5
		// overrides this just below.
		holder.rbtn_renzheng_check.setChecked(getIsSelected().get(position));
		
		//管理员
		int level=post.getLevel();
		// Cleared first so that a recycled row that showed a role does not keep it; only levels 4
		// and 5 set text, e.g. level 3 ends with an empty label.
		holder.tv_item_postinfo_reply_renzheng.setText("");
		if(level==4){
			holder.tv_item_postinfo_reply_renzheng.setText("管理员");
		}
		
		//站长
		if(level==5){
			holder.rbtn_renzheng_check.setChecked(true);
			holder.rbtn_renzheng_check.setClickable(false);
			holder.tv_item_postinfo_reply_renzheng.setText("站长");
		}
		
		//监听头像
		holder.iv_item_postinfo_reply_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent_post = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", post.getUid());
				intent_post.putExtras(bundle);
				
				context.startActivity(intent_post);
				((Activity)context).overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		
	
		//监听整个Item
		holder.id_comment.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// The level is read again from the captured item. For level 4 the box flips and
            	// the result is recorded, e.g. an unchecked row becomes checked and its position
            	// maps to true. Other levels leave the map unchanged.
            	int level=post.getLevel();

				//管理员
				if(level==4){
				    holder.rbtn_renzheng_check.toggle(); // 勾选上  
					isSelected.put(position, holder.rbtn_renzheng_check.isChecked()); // 将CheckBox的选中状况记录下来
				}
				
				//站长
				if(level==5){
					holder.rbtn_renzheng_check.setClickable(false);
				}
            }
        });
		
		
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_item_postinfo_reply_name;//用户名称
		public TextView tv_item_postinfo_reply_renzheng;//认证
		
		public CheckBox rbtn_renzheng_check;//勾选
  
		public RoundImageView iv_item_postinfo_reply_head;//头像
		
		public ImageView iv_item_postinfo_reply_sex;//性别
		
		public LinearLayout id_comment;
	}

	
	/**
	 * Static, so one selection map is shared by every instance and by outside callers of the
	 * accessors.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Swaps in a caller's map; getView and the row click then read and write that map.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		PlateRenZhengListViewAdapter.isSelected = isSelected;
	}
	
	
	
}
