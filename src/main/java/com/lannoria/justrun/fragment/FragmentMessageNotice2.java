/*
 * Shows the 通知 list by keeping all paging, refresh and display logic of FragmentPraiseNotice and
 * overriding only its two hooks: the request that loads a page and the adapter that renders the
 * rows.
 */
package com.lannoria.justrun.fragment;

import android.widget.BaseAdapter;

import com.lannoria.justrun.adapter.PlateMessageListViewAdapter2;
import com.lannoria.justrun.callback.TaskMessageNoticeListBack;
import com.lannoria.justrun.net.HttpUrlProvider;

import java.util.ArrayList;

/**
 * 消息中心“通知”：认证申请、活动报名、团购参团的通知，列表的做法与“点赞我”相同
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class FragmentMessageNotice2 extends FragmentPraiseNotice {

	@Override
	protected void initFirstData(int page) {
		// Requests the given page, 20 rows per page; the reply goes to the inherited handler.
		HttpUrlProvider.getIntance().getMessageNotice2(getActivity(), new TaskMessageNoticeListBack(handler), user.getUid(), page, 20);
	}

	@Override
	protected BaseAdapter newAdapter(ArrayList rows) {
		return new PlateMessageListViewAdapter2(getActivity(), rows);
	}
}
