/*
 * Registers each activity with AppManager for as long as it lives, so finishAllActivity can reach
 * it. It declares four setup steps that subclasses implement, and this class never calls them.
 */
package com.lannoria.justrun.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lannoria.justrun.app.AppManager;

/**
 * 各个界面的基类：加入 AppManager，子类在 onCreate 中自己依次调用四个步骤
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removal comes before super.onDestroy, so the list never holds an activity whose
		// destruction has finished.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	protected abstract void initData();			// 为View显示的内容添加数据
	protected abstract void findViewById();		// 根据ID查找View
	protected abstract void initUI();			// 初始化界面
	protected abstract void setListener();		// 为View添加事件监听器
}
