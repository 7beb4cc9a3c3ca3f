package com.lannoria.justrun.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of an event's description rows inside the event detail row. As a MyListView it measures
 * to the height of all its rows, so it does not scroll inside the outer list.
 */
public class EventInfoListView extends MyListView {

	public EventInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
