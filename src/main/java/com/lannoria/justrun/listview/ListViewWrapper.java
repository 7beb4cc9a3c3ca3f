package com.lannoria.justrun.listview;

import android.view.ViewGroup;

/**
 * The list that the swipe listeners work on.
 */
public interface ListViewWrapper {

	ViewGroup getListView();

	int getFirstVisiblePosition();

	int getLastVisiblePosition();

	void smoothScrollBy(int distance, int duration);
}
