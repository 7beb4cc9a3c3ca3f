package com.lannoria.justrun.listview;

import android.view.View;

public class AdapterViewUtil {

	private AdapterViewUtil() {
	}

	/**
	 * The row view showing an adapter position, or null when the position is not on screen.
	 */
	public static View getViewForPosition(ListViewWrapper listViewWrapper, int position) {
		int index = position - listViewWrapper.getFirstVisiblePosition();
		if (index < 0 || index >= listViewWrapper.getListView().getChildCount()) {
			return null;
		}
		return listViewWrapper.getListView().getChildAt(index);
	}
}
