/*
 * Adds swipe-to-close to BaseActivity. The SwipeBackLayout is made in onCreate and attached in
 * onPostCreate, and the SwipeBackActivityBase methods delegate to it.
 */
package com.lannoria.justrun.base;

import android.os.Bundle;

import com.lannoria.justrun.swipebacklayout.SwipeBackActivityBase;
import com.lannoria.justrun.swipebacklayout.SwipeBackLayout;

/**
 * 可从屏幕左边缘向右滑动关闭的界面基类
 */
public abstract class Base2Activity extends BaseActivity implements SwipeBackActivityBase {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after the subclass's onCreate, so the content view is already set when
		// the layout is attached.
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		// mSwipeBackLayout is null until onCreate, so these delegates only work after it.
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
