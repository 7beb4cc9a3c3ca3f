/*
 * Fills one recorded run's summary (date, duration, distance in kilometres and slowest, average
 * and fastest pace) from the "gdactivity" argument. updateRunUi writes the values when the view is
 * created and again on every onResume, which re-reads the argument first.
 */
package com.lannoria.justrun.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.util.GDUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

public class SportChartFragment extends BaseFragment {
	private TextView record_data_dis, record_data_slowest, record_data_average,
			record_data_fastest;
	private TextView record_data_time, tv_run_date;
	private GDAcvitity gdactivity;
	/**
	 * Always two decimals, with at least one integer digit: 800 m shows as "0.80".
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	Calendar calendar = Calendar.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record_chart_r, container,
				false);
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}

	@Override
	protected void initData() {
		gdactivity = (GDAcvitity) getArguments().getSerializable("gdactivity");
		// Logs the route; the argument must be present, or this call and updateRunUi fail.
		Log.v("lyz", "kkkk===" + gdactivity.getRoute());

	}

	@Override
	protected void findViewById(View view) {
		tv_run_date = (TextView) view.findViewById(R.id.tv_run_date);
		record_data_time = (TextView) view.findViewById(R.id.record_data_time);
		record_data_dis = (TextView) view.findViewById(R.id.record_data_dis);
		record_data_slowest = (TextView) view
				.findViewById(R.id.record_data_slowest);
		record_data_average = (TextView) view
				.findViewById(R.id.record_data_average);
		record_data_fastest = (TextView) view
				.findViewById(R.id.record_data_fastest);

	}

	@Override
	protected void initUI() {
		updateRunUi(gdactivity);

	}

	@Override
	protected void setListener() {

	}

	private void updateRunUi(GDAcvitity gdactivity) {
		tv_run_date.setText(gdactivity.getStart_time());
		int duration = gdactivity.getDuration();
		record_data_time.setText(GDUtil.TransitionTime(duration));
		// Distance is divided by 1000 before formatting, e.g. 5234 becomes 5.234 and shows as
		// "5.23".
		record_data_dis.setText(df.format(gdactivity.getDistance() / 1000.0)
				+ "");
		record_data_slowest.setText("最慢：" + gdactivity.getPace_min());
		record_data_average.setText("平均：" + gdactivity.getPace());
		record_data_fastest.setText("最快：" + gdactivity.getPace_max());
	}
	@Override
	public void onResume() {
		super.onResume();
		// The view is refreshed from the arguments each time it resumes, so on first display
		// updateRunUi runs twice: once from initUI and once here.
		gdactivity = (GDAcvitity) getArguments().getSerializable("gdactivity");
		 updateRunUi(gdactivity);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
