/*
 * Builds three line charts (per-minute altitude, cadence and stride) from the activity passed in
 * the fragment arguments under "gdactivity". onCreateView calls initData, findViewById, initUI and
 * setListener in that order. initData must come first because it loads the activity and creates
 * the three point lists that findViewById fills. For each metric, the activity's duration sets how
 * many points are plotted and which sample indices they read. A missing or empty series falls back
 * to seven flat zero points, and each list is fed to its graph with the same styling.
 */
package com.lannoria.justrun.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivo.jgraph.graph.JcoolGraph;
import com.drarivo.jgraph.models.Jchart;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.model.GDAcvitity;

import java.util.ArrayList;
import java.util.List;

public class SportTableChartFragment extends BaseFragment {
	/**
	 * One graph per metric: sug_recode_line shows altitude, sug_recode_line1 cadence and
	 * sug_recode_line2 stride, fed from lines1, lines2 and lines3 in that order.
	 */
	private JcoolGraph sug_recode_line,sug_recode_line1,sug_recode_line2;
	/**
	 * These lists are created again in initData on every onCreateView, so a recreated view starts
	 * from empty lists instead of appending a second set of points.
	 */
	private List<Jchart> lines1,lines2,lines3;
	/**
	 * Loaded once per onCreateView and read by every chart block in findViewById.
	 */
	private GDAcvitity gdactivity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chart, container, false);
		// Must run before findViewById, which reads gdactivity and appends to the lists created
		// here.
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}

	@Override
	protected void initData() {
		// getArguments() is null when the fragment was built without arguments, and
		// getSerializable returns null when the key is absent. Either way findViewById cannot
		// build the charts, because it reads the activity without a null check.
		gdactivity = (GDAcvitity) getArguments().getSerializable("gdactivity");
		lines1 = new ArrayList<Jchart>();
		lines2 = new ArrayList<Jchart>();
		lines3 = new ArrayList<Jchart>();
	}

	/**
	 * Besides looking up the three graphs, this method builds and feeds all chart data. The three
	 * metric blocks are copies of the same band logic and differ only in the series they read and,
	 * for stride, a factor of 100.
	 */
	@SuppressLint("TrulyRandom")
	@Override
	protected void findViewById(View view) {
		sug_recode_line = (JcoolGraph) view.findViewById(R.id.sug_recode_line);
		sug_recode_line1 = (JcoolGraph) view.findViewById(R.id.sug_recode_line1);
		sug_recode_line2 = (JcoolGraph) view.findViewById(R.id.sug_recode_line2);
		//每分钟海拔
		if (gdactivity.getPerMinuteAltitude() != null && gdactivity.getPerMinuteAltitude().size()>0) {
			// Duration bands set the point count and the step between sample indices. Only this
			// first band plots every sample. A duration of 0 or below matches none of the bands
			// and ends in the final else, together with durations of 7200 and up.
			if (gdactivity.getDuration() > 0 && gdactivity.getDuration() < 720) {
				for (int i = 0; i < gdactivity.getPerMinuteAltitude().size(); i++) {
					// x runs from 0 to size-1, so every index read back below is already in range.
					lines1.add(new Jchart(i, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 720 && gdactivity.getDuration() < 900) {
				// 720 to 899 gives seven points at indices 0, 2, 4, up to 12.
				for (int i = 0; i < 7; i++) {
					lines1.add(new Jchart(i * 2, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 900 && gdactivity.getDuration() < 1200) {
				// Example: a duration of 1000 gives points 0, 5, 10 and 15. With 12 altitude
				// samples, the read-back loop clamps 15 to 11, so the last point shows the final
				// sample.
				for (int i = 0; i < 4; i++) {
					lines1.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1200 && gdactivity.getDuration() < 1500) {
				for (int i = 0; i < 5; i++) {
					lines1.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1500 && gdactivity.getDuration() < 1800) {
				for (int i = 0; i < 6; i++) {
					lines1.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1800 && gdactivity.getDuration() < 2400) {
				// From 1800 the step grows to 10; 1800 to 2399 gives points 0, 10, 20 and 30.
				for (int i = 0; i < 4; i++) {
					lines1.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 2400 && gdactivity.getDuration() < 3000) {
				for (int i = 0; i < 5; i++) {
					lines1.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}

			} else if (gdactivity.getDuration() >= 3000 && gdactivity.getDuration() < 3600) {
				for (int i = 0; i < 6; i++) {
					lines1.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 3600 && gdactivity.getDuration() < 4200) {
				// From 3600 the step is 20; both 3600 to 4199 and 4200 to 4799 give four points, 0
				// to 60.
				for (int i = 0; i < 4; i++) {
					lines1.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 4200 && gdactivity.getDuration() < 4800) {
				for (int i = 0; i < 4; i++) {
					lines1.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 4800 && gdactivity.getDuration() < 5400) {
				for (int i = 0; i < 5; i++) {
					lines1.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 5400 && gdactivity.getDuration() < 6000) {
				for (int i = 0; i < 5; i++) {
					lines1.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 6000 && gdactivity.getDuration() < 6600) {
				for (int i = 0; i < 6; i++) {
					lines1.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 6600 && gdactivity.getDuration() < 7200) {
				for (int i = 0; i < 6; i++) {
					lines1.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else {
				// All remaining durations get four points at 0, 40, 80 and 120, each clamped to
				// the last sample when the series is shorter.
				for (int i = 0; i < 4; i++) {
					lines1.add(new Jchart(i * 40, Color.parseColor("#5F77F6")));
				}
			}
			// Each point takes the sample its x label numbers (the last sample when the run ends
			// before it), as the first band does.
			for (int i = 0; i < lines1.size(); i++) {
				// The series is known to be non-empty here, so size-1 is at least 0 and the
				// clamped index is valid in every band.
				int m = Math.min(Integer.parseInt(lines1.get(i).getXmsg()), gdactivity.getPerMinuteAltitude().size() - 1);
				// Altitude values are strings. One that does not parse as a float throws
				// NumberFormatException, which escapes onCreateView.
				lines1.get(i).setUpper(Float.parseFloat(gdactivity.getPerMinuteAltitude().get(m).getAltitude()));
			}
			// The empty branch below and the other two charts repeat this styling unchanged, so a
			// filled chart and a zero chart look alike.
			sug_recode_line.setLinePointRadio((int) sug_recode_line.getLineWidth());
			sug_recode_line.setNormalColor(Color.parseColor("#676567"));
			sug_recode_line.feedData(lines1);
			sug_recode_line.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
			sug_recode_line.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);
		} else {
			// Missing or empty altitude data still draws a chart: seven points at x 0 to 6, all
			// set to zero.
			for (int i = 0; i < 7; i++) {
				lines1.add(new Jchart(i, Color.parseColor("#5F77F6")));
			}
			for (int i = 0; i < lines1.size(); i++) {
				lines1.get(i).setUpper(0);
			}
			sug_recode_line.setLinePointRadio((int) sug_recode_line.getLineWidth());
			sug_recode_line.setNormalColor(Color.parseColor("#676567"));
			sug_recode_line.feedData(lines1);
			sug_recode_line.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
			sug_recode_line.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);
		}
		
		//每分钟步频
		if (gdactivity.getPerMinuteCadence() != null && gdactivity.getPerMinuteCadence().size()>0) {
			// These bands mirror the altitude block exactly. A change to one set has to be copied
			// to all three blocks to keep the charts' x positions matching.
			if (gdactivity.getDuration() > 0 && gdactivity.getDuration() < 720) {
				for (int i = 0; i < gdactivity.getPerMinuteCadence().size(); i++) {
					lines2.add(new Jchart(i, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 720 && gdactivity.getDuration() < 900) {
				for (int i = 0; i < 7; i++) {
					lines2.add(new Jchart(i * 2, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 900 && gdactivity.getDuration() < 1200) {
				for (int i = 0; i < 4; i++) {
					lines2.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1200 && gdactivity.getDuration() < 1500) {
				for (int i = 0; i < 5; i++) {
					lines2.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1500 && gdactivity.getDuration() < 1800) {
				for (int i = 0; i < 6; i++) {
					lines2.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1800 && gdactivity.getDuration() < 2400) {
				for (int i = 0; i < 4; i++) {
					lines2.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 2400 && gdactivity.getDuration() < 3000) {
				for (int i = 0; i < 5; i++) {
					lines2.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}

			} else if (gdactivity.getDuration() >= 3000 && gdactivity.getDuration() < 3600) {
				for (int i = 0; i < 6; i++) {
					lines2.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 3600 && gdactivity.getDuration() < 4200) {
				for (int i = 0; i < 4; i++) {
					lines2.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 4200 && gdactivity.getDuration() < 4800) {
				for (int i = 0; i < 4; i++) {
					lines2.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 4800 && gdactivity.getDuration() < 5400) {
				for (int i = 0; i < 5; i++) {
					lines2.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 5400 && gdactivity.getDuration() < 6000) {
				for (int i = 0; i < 5; i++) {
					lines2.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 6000 && gdactivity.getDuration() < 6600) {
				for (int i = 0; i < 6; i++) {
					lines2.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 6600 && gdactivity.getDuration() < 7200) {
				for (int i = 0; i < 6; i++) {
					lines2.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else {
				for (int i = 0; i < 4; i++) {
					lines2.add(new Jchart(i * 40, Color.parseColor("#5F77F6")));
				}
			}
			// Each point takes the cadence sample its x label numbers, as for altitude.
			// Unparseable cadence strings throw here.
			for (int i = 0; i < lines2.size(); i++) {
				int m = Math.min(Integer.parseInt(lines2.get(i).getXmsg()), gdactivity.getPerMinuteCadence().size() - 1);
				lines2.get(i).setUpper(Float.parseFloat(gdactivity.getPerMinuteCadence().get(m).getCadence()));
			}
			sug_recode_line1.setLinePointRadio((int) sug_recode_line1.getLineWidth());
			sug_recode_line1.setNormalColor(Color.parseColor("#676567"));
			sug_recode_line1.feedData(lines2);
			sug_recode_line1.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
			sug_recode_line1.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);
		} else {
			// With no cadence data, the chart gets the same seven zero points as altitude.
			for (int i = 0; i < 7; i++) {
				lines2.add(new Jchart(i, Color.parseColor("#5F77F6")));
			}
			for (int i = 0; i < lines2.size(); i++) {
				lines2.get(i).setUpper(0);
			}
			sug_recode_line1.setLinePointRadio((int) sug_recode_line1.getLineWidth());
			sug_recode_line1.setNormalColor(Color.parseColor("#676567"));
			sug_recode_line1.feedData(lines2);
			sug_recode_line1.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
			sug_recode_line1.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);
		}
		
		//每分钟步幅
		if (gdactivity.getPerperMinuteStride() != null && gdactivity.getPerperMinuteStride().size()>0) {
			// Stride uses the same bands, with the series read through getPerperMinuteStride.
			if (gdactivity.getDuration() > 0 && gdactivity.getDuration() < 720) {
				for (int i = 0; i < gdactivity.getPerperMinuteStride().size(); i++) {
					lines3.add(new Jchart(i, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 720 && gdactivity.getDuration() < 900) {
				for (int i = 0; i < 7; i++) {
					lines3.add(new Jchart(i * 2, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 900 && gdactivity.getDuration() < 1200) {
				for (int i = 0; i < 4; i++) {
					lines3.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1200 && gdactivity.getDuration() < 1500) {
				for (int i = 0; i < 5; i++) {
					lines3.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1500 && gdactivity.getDuration() < 1800) {
				for (int i = 0; i < 6; i++) {
					lines3.add(new Jchart(i * 5, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 1800 && gdactivity.getDuration() < 2400) {
				for (int i = 0; i < 4; i++) {
					lines3.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 2400 && gdactivity.getDuration() < 3000) {
				for (int i = 0; i < 5; i++) {
					lines3.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}

			} else if (gdactivity.getDuration() >= 3000 && gdactivity.getDuration() < 3600) {
				for (int i = 0; i < 6; i++) {
					lines3.add(new Jchart(i * 10, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 3600 && gdactivity.getDuration() < 4200) {
				for (int i = 0; i < 4; i++) {
					lines3.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 4200 && gdactivity.getDuration() < 4800) {
				for (int i = 0; i < 4; i++) {
					lines3.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 4800 && gdactivity.getDuration() < 5400) {
				for (int i = 0; i < 5; i++) {
					lines3.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 5400 && gdactivity.getDuration() < 6000) {
				for (int i = 0; i < 5; i++) {
					lines3.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 6000 && gdactivity.getDuration() < 6600) {
				for (int i = 0; i < 6; i++) {
					lines3.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else if (gdactivity.getDuration() >= 6600 && gdactivity.getDuration() < 7200) {
				for (int i = 0; i < 6; i++) {
					lines3.add(new Jchart(i * 20, Color.parseColor("#5F77F6")));
				}
			} else {
				for (int i = 0; i < 4; i++) {
					lines3.add(new Jchart(i * 40, Color.parseColor("#5F77F6")));
				}
			}
			for (int i = 0; i < lines3.size(); i++) {
				int m = Math.min(Integer.parseInt(lines3.get(i).getXmsg()), gdactivity.getPerperMinuteStride().size() - 1);
				// Each stride value is multiplied by 100 before plotting; for example, a stored
				// "1.12" is plotted as 112.
				lines3.get(i).setUpper(Float.parseFloat(gdactivity.getPerperMinuteStride().get(m).getStride())*100);
			}
			sug_recode_line2.setLinePointRadio((int) sug_recode_line2.getLineWidth());
			sug_recode_line2.setNormalColor(Color.parseColor("#676567"));
			sug_recode_line2.feedData(lines3);
			sug_recode_line2.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
			sug_recode_line2.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);
		} else {
			// With no stride data, the chart again gets seven zero points at x 0 to 6.
			for (int i = 0; i < 7; i++) {
				lines3.add(new Jchart(i, Color.parseColor("#5F77F6")));
			}
			for (int i = 0; i < lines3.size(); i++) {
				lines3.get(i).setUpper(0);
			}
			sug_recode_line2.setLinePointRadio((int) sug_recode_line2.getLineWidth());
			sug_recode_line2.setNormalColor(Color.parseColor("#676567"));
			sug_recode_line2.feedData(lines3);
			sug_recode_line2.setPaintShaderColors(Color.RED, Color.parseColor("#E79D23"), Color.parseColor("#FFF03D"), Color.parseColor("#A9E16F"), Color.parseColor("#75B9EF"));
			sug_recode_line2.setShaderAreaColors(Color.parseColor("#4B494B"), Color.TRANSPARENT);
		}
	}

	/**
	 * Left empty because all chart setup happens in findViewById.
	 */
	@Override
	protected void initUI() {
	}

	/**
	 * Nothing is registered here.
	 */
	@Override
	protected void setListener() {
	}

	/**
	 * The lifecycle overrides from here on only call the superclass.
	 */
	@Override
	public void onResume() {
		super.onResume();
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
