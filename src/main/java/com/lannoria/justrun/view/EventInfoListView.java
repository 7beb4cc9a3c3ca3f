package com.lannoria.justrun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of an event's description rows inside the event detail row. Like MyListView it measures
 * to the height of all its rows, so it does not scroll inside the outer list.
 */
public class EventInfoListView extends ListView {

	public EventInfoListView(Context context) {
		super(context);
	}

	public EventInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventInfoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
