/*
 * Full-screen image pager. initData reads the URL list and the start index, then initUI builds a
 * PagerAdapter over that list and jumps to the start page. Each page is a new ImageView created
 * when the pager asks for it and removed when the pager destroys it. Every page's click goes to
 * onClick, which finishes the screen.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.ImgUtils;

import java.util.ArrayList;

/**
 * Pages through the image URLs in extra "photo", starting at extra "position". Tapping an image
 * closes the screen.
 */
public class PhotoViewActivity extends Base2Activity implements View.OnClickListener {
	private ViewPager viewpager;
	private ArrayList<String> photo;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		photo = getIntent().getStringArrayListExtra("photo");
		// Without the "position" extra the pager starts at page 0.
		position = getIntent().getIntExtra("position", 0);
	}

	@Override
	protected void findViewById() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	protected void initUI() {
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The page count follows the list read in initData, so that list must be non-null
				// before setAdapter calls this.
				return photo.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so comparing identity
				// is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int index) {
				ImageView image = new ImageView(PhotoViewActivity.this);
				ImgUtils.imageLoader.displayImage(photo.get(index), image, ImgUtils.homeImageOptions);
				image.setOnClickListener(PhotoViewActivity.this);
				// The view must be added to the container here; the pager shows only what
				// instantiateItem attaches.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int index, Object object) {
				container.removeView((View) object);
			}
		});
		// This runs after setAdapter, so the index refers to the pages of this adapter.
		viewpager.setCurrentItem(position);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
	}
}
