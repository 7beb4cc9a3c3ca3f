package com.lannoria.justrun.adapter;

import android.content.Context;

import com.lannoria.justrun.model.BBSEvent;
import com.lannoria.justrun.model.Event;
import com.lannoria.justrun.ui.adapter.EventListViewAdapter;

import java.util.ArrayList;

/**
 * 收藏的活动：BBSEvent 就是 Event，行与活动列表相同，点击进入该活动
 */
public class PlateEventListViewAdapter extends EventListViewAdapter {

	@SuppressWarnings("unchecked")
	public PlateEventListViewAdapter(Context context, ArrayList<BBSEvent> posts) {
		// The same list object is kept, so pages appended to it later show after notifyDataSetChanged.
		super(context, (ArrayList<Event>) (ArrayList<?>) posts);
	}
}
