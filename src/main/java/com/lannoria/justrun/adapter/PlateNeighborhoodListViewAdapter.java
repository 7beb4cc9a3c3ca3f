/*
 * Shows BBSNeighborhood records in rows of the item_neighorhood_r layout, reusing a row's
 * ViewHolder when the AdapterView recycles it. Only the name comes from each record. The icon
 * address and the description text are the same fixed values for every row.
 */
package com.lannoria.justrun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.BBSNeighborhood;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.widget.RoundImage;

import java.util.ArrayList;

public class PlateNeighborhoodListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference; a null list makes getCount return zero.
	 */
	private ArrayList<BBSNeighborhood> posts;
	
	public PlateNeighborhoodListViewAdapter(Context ctx,ArrayList<BBSNeighborhood> list) {
		context=ctx;
		posts=list;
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
		// The position serves as the id, so ids are not tied to particular records.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the child views only for a new row; a recycled row takes its
		// holder from the tag.
		if (convertView == null) {
		holder = new ViewHolder();	
		convertView = View.inflate(context, R.layout.item_neighorhood_r,null);
		holder.img_app_icon= (RoundImage) convertView.findViewById(R.id.img_app_icon );
		holder.tv_app_name = (TextView) convertView.findViewById(R.id.tv_app_name);
		holder.tv_app_description = (TextView) convertView.findViewById(R.id.tv_app_description);
		convertView.setTag(holder);
		}else {
				holder = (ViewHolder) convertView.getTag();
				}
	
		final BBSNeighborhood post=posts.get(position);
		
		// Loads through the shared ImgUtils loader with the head-image options, and every row gets
		// the same fixed image.
		ImgUtils.imageLoader.displayImage("http://cdn.example/images/communityImages/2015/60e630ad48e6c2e322e7fde087828e80.png", holder.img_app_icon, ImgUtils.headImageOptions);
		holder.tv_app_name.setText(post.getName());
		holder.tv_app_description.setText("示例小区,值得你的信赖");
		

		return convertView;
	}

	
	/**
	 * Holds the three child views so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		public RoundImage img_app_icon;
		public TextView tv_app_name;
		public TextView tv_app_description;

	}
   		
}
