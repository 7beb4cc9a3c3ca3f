/*
 * Shows per-kilometre splits for the activity passed under "gdactivity": a list of kilometre rows
 * plus a header with three pace figures and a pace line chart. onCreateView calls initData,
 * findViewById, initUI and setListener in order. initUI needs the list view found in findViewById
 * and the activity and point list loaded by initData. The chart data and the adapter are set up
 * only when per-kilometre data exists.
 */
package com.lannoria.justrun.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivo.jgraph.graph.JcoolGraph;
import com.drarivo.jgraph.models.Jchart;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.ui.adapter.SportTableListViewAdapter;
import com.lannoria.justrun.util.GDUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录
 * 
 */
public class SportTableFragment extends BaseFragment {
	private ListView listView;
	private GDAcvitity gdactivity;
	private SportTableListViewAdapter adapter;
	private View headView;
	private User user;
	//bitmap加载
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Points for the header's pace chart, created in initData and filled in initUI.
	 */
	private List<Jchart> lines;
	/**
	 * pace holds the most recent pace string computed in the chart loop; user_id is read from the
	 * arguments.
	 */
	private String pace,user_id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, container, false);
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}

	@Override
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
		gdactivity = (GDAcvitity) getArguments().getSerializable("gdactivity");
		user_id = (String) getArguments().getSerializable("user_id");
		// 绘制图表
		lines = new ArrayList<Jchart>();
	}

	@Override
	protected void findViewById(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
	}


	@Override
	protected void initUI() {
		adapter = new SportTableListViewAdapter(getActivity(), gdactivity.getPerKilometerData());
		// The header is inflated only once per fragment instance. It is added as not selectable,
		// so taps on it do not count as list item clicks.
		if (headView == null) {
			headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recordnode_topview_r, null);
			listView.addHeaderView(headView, null, false);
		}
		TextView tv_node_average_pace = (TextView) headView.findViewById(R.id.tv_node_average_pace);
		TextView tv_node_fast_pace = (TextView) headView.findViewById(R.id.tv_node_fast_pace);
		TextView tv_node_slow_pace = (TextView) headView.findViewById(R.id.tv_node_slow_pace);
		// The slowest label shows getPace_min, and the fastest label shows getPace_max.
		tv_node_slow_pace.setText("最慢："+gdactivity.getPace_min());
		tv_node_average_pace.setText("平均："+gdactivity.getPace());
		tv_node_fast_pace.setText("最快："+gdactivity.getPace_max());

		JcoolGraph sug_recode_line = (JcoolGraph) headView.findViewById(R.id.sug_recode_line);
		if (gdactivity.getPerKilometerData() != null && gdactivity.getPerKilometerData().size()>0) {
			// Distance is truncated to an int before the 1000 check, so 999.9 counts as under a
			// kilometre.
			int distance=new Double(gdactivity.getDistance()).intValue();
			//判断距离小于1千米，三角曲线不显示
			if (distance < 1000) {
				for (int i = 0; i < 1; i++) {
					lines.add(new Jchart(i + 1, Color.parseColor("#5F77F6")));
				}
				for (int i = 0; i < lines.size(); i++) {
					lines.get(i).setUpper(0);
				}
				sug_recode_line.setLinePointRadio((int) sug_recode_line.getLineWidth());
				sug_recode_line.setNormalColor(Color.parseColor("#676567"));
				sug_recode_line.feedData(lines);
				sug_recode_line.setGraphStyle(0);
				sug_recode_line.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
				sug_recode_line.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);

			} else {
				// One point per kilometre row, with x labels starting at 1.
				for (int i = 0; i < gdactivity.getPerKilometerData().size(); i++) {
					lines.add(new Jchart(i + 1, Color.parseColor("#5F77F6")));
				}
				for (int i = 0; i < lines.size(); i++) {
					// A segment whose duration, distance or computed pace does not parse is
					// skipped. Its point keeps the value it was built with, and the rest are still
					// plotted. Durations and distances are cumulative, so each bar takes the
					// difference from the kilometre before.
					try {
						// Example: for rows with durations "300" and "620" and distances "1000"
						// and "2010", the second point passes 320 and 1010 to GDUtil.getSd. The
						// first row has nothing before it, so it uses its own totals.
						int sec = Integer.valueOf(gdactivity.getPerKilometerData().get(i).getDuration()) - (i > 0 ? Integer.valueOf(gdactivity.getPerKilometerData().get(i - 1).getDuration()) : 0);
						pace = GDUtil.getSd(sec, Double.parseDouble(gdactivity.getPerKilometerData().get(i).getPerDistance()) - (i > 0 ? Double.parseDouble(gdactivity.getPerKilometerData().get(i - 1).getPerDistance()) : 0));
						lines.get(i).setUpper(Float.parseFloat(pace));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				sug_recode_line.setLinePointRadio((int) sug_recode_line.getLineWidth());
				sug_recode_line.setNormalColor(Color.parseColor("#676567"));
				sug_recode_line.feedData(lines);
				sug_recode_line.setGraphStyle(0);
				sug_recode_line.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
				sug_recode_line.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);
			}
			// The adapter is attached only inside this branch; without per-kilometre data, no
			// adapter is set.
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Nothing is registered here.
	 */
	@Override
	protected void setListener() {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
