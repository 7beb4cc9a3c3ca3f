package com.lannoria.justrun.ui.adapter;

import android.content.Context;

import com.lannoria.justrun.adapter.ShowSharePicGridViewAdapter;
import com.lannoria.justrun.model.ActivityDetail;

import java.util.ArrayList;

/**
 * The images of an event's detail page, one full-width image per row.
 */
public class EventInfoImgsListViewAdapter extends ShowSharePicGridViewAdapter {

	public EventInfoImgsListViewAdapter(Context context, ArrayList<ActivityDetail> imgs) {
		super(context, 200);
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; imgs != null && i < imgs.size(); i++) {
			urls.add(imgs.get(i).getImgUrl());
		}
		addItem(urls);
	}
}
