/*
 * Shows the private-message tab as one centred TextView that reads that there are no private
 * messages. onCreateView builds that view itself, then runs the BaseFragment hooks in order:
 * initData, findViewById, initUI, setListener. Only initUI does anything, and it needs tv_empty to
 * exist already.
 */
package com.lannoria.justrun.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoria.justrun.base.BaseFragment;

/**
 * 消息中心“私信”：服务端没有私信的接口，这里只显示没有私信
 */
public class FoundFragment3 extends BaseFragment {
	private TextView tv_empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tv_empty = new TextView(getActivity());
		tv_empty.setGravity(Gravity.CENTER);
		initData();
		findViewById(tv_empty);
		initUI();
		setListener();
		return tv_empty;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void findViewById(View root) {
	}

	@Override
	protected void initUI() {
		tv_empty.setText("暂无私信");
	}

	@Override
	protected void setListener() {
	}
}
