package com.lannoria.justrun.adapter;

import android.content.Context;

import com.lannoria.justrun.model.Event;
import com.lannoria.justrun.ui.adapter.EventListViewAdapter;

import java.util.ArrayList;

/**
 * The recommended events under an event's detail page. They are Event rows like the event list,
 * so the event list's adapter shows them, and a row opens that event.
 */
public class RecommendComboListAdapter extends EventListViewAdapter {

	public RecommendComboListAdapter(Context context, ArrayList<Event> posts) {
		super(context, posts);
	}
}
