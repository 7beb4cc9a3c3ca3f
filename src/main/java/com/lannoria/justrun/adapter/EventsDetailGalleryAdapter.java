/*
 * Feeds a ViewPager one centre-cropped ImageView per thumbnail URL. Each view is created in
 * instantiateItem and removed in destroyItem, so only the pages the pager keeps alive exist. A tap
 * on a page opens PhotoViewActivity with the full photo list and the tapped index, so thumbs and
 * photos must be in the same order.
 */
package com.lannoria.justrun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.ui.activity.PhotoViewActivity;
import com.lannoria.justrun.util.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购详情顶部的图片轮播：一页一张缩略图，点击打开原图浏览
 */
public class EventsDetailGalleryAdapter extends PagerAdapter {
	private List<String> thumbs;
	private ArrayList<String> photos;
	private Activity activity;

	public EventsDetailGalleryAdapter(List<String> thumbs, ArrayList<String> photos, Activity activity) {
		this.thumbs = thumbs;
		this.photos = photos;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null thumbnail list gives an empty pager instead of a crash.
		return thumbs == null ? 0 : thumbs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImgUtils.imageLoader.displayImage(thumbs.get(position), imageView, ImgUtils.homeImageOptions);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PhotoViewActivity.class);
				intent.putStringArrayListExtra("photo", photos);
				// The page index is also the index into photos. With thumbs ["a","b"], tapping the
				// second page opens the viewer at photo 1.
				intent.putExtra("position", position);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
