/*
 * Shows a growing list of image URLs as cells of fixed height, filling the column width and
 * centre-cropped. addItem appends URLs and refreshes the view. The public constructor uses 100 dp,
 * and subclasses pass another height through the protected one.
 */
package com.lannoria.justrun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.SizeUtil;

import java.util.ArrayList;

/**
 * 帖子、认证申请的配图缩略图（三列的格子，一格一张，高 100dp）；EventInfoImgsListViewAdapter 用它一行一张大图
 */
public class ShowSharePicGridViewAdapter extends BaseAdapter {
	private Context context;
	private int height; // dp
	private ArrayList<String> urls = new ArrayList<String>();

	public ShowSharePicGridViewAdapter(Context context) {
		this(context, 100);
	}

	protected ShowSharePicGridViewAdapter(Context context, int height) {
		this.context = context;
		this.height = height;
	}

	public void addItem(ArrayList<String> thumbUrls) {
		// New URLs are appended after the existing ones, so adding the same list twice shows every
		// image twice.
		urls.addAll(thumbUrls);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already has its size and scale type, so only the image is set again.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					SizeUtil.dip2px(context, height)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The image is loaded on every bind, so a recycled cell swaps to its new URL.
		ImgUtils.imageLoader.displayImage(urls.get(position), imageView, ImgUtils.homeImageOptions);
		return imageView;
	}
}
