package com.lannoria.justrun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannoria.justrun.model.ActivityDetail;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.SizeUtil;

import java.util.ArrayList;

/**
 * The images of an event's detail page, one full-width image per row.
 */
public class EventInfoImgsListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ActivityDetail> imgs;

	public EventInfoImgsListViewAdapter(Context context, ArrayList<ActivityDetail> imgs) {
		this.context = context;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs == null ? 0 : imgs.size();
	}

	@Override
	public Object getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					SizeUtil.dip2px(context, 200)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImgUtils.imageLoader.displayImage(imgs.get(position).getImgUrl(), imageView, ImgUtils.homeImageOptions);
		return imageView;
	}
}
