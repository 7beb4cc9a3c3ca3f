/*
 * Fetches and shows the current user's total distance, total duration and run count. initData
 * starts the request before findViewById runs. handler writes to the text views that findViewById
 * fills, so the answer must not be handled before onCreate has finished. TaskSportTotalBack
 * delivers what 1001 with the parsed result, or what 2 for a network failure.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskSportTotalBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;

/**
 * 运动统计：当前用户的总里程、总时长和总次数(与首页同一请求)。
 */
public class RunSportCountActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title, tv_count_distance, tv_count_time, tv_count_times;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				ActionValue<JsonElement> value = (ActionValue<JsonElement>) msg.obj;
				// When the status is false the screen keeps the layout's default texts and shows
				// no message.
				if (value.isStatus()) {
					// Only the first element of datasource is read. It must be a JSON object
					// holding totalDistance, totalDuration and totalNumber, and each value is
					// shown as the server's string with no unit conversion.
					JsonObject total = value.getDatasource().get(0).getAsJsonObject();
					tv_count_distance.setText(total.get("totalDistance").getAsString());
					tv_count_time.setText(total.get("totalDuration").getAsString());
					tv_count_times.setText(total.get("totalNumber").getAsString());
				}
				break;
			case 2:
				// A network failure only shows a toast; the request is not retried.
				ToastUtil.ToastView(RunSportCountActivity.this, "网络错误，请检查网络");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_count);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		HttpUrlProvider.getIntance().getSportTotal(this, new TaskSportTotalBack(handler),
				MyApplication.getInstance().getUserInfo().getUid());
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_count_distance = (TextView) findViewById(R.id.tv_count_distance);
		tv_count_time = (TextView) findViewById(R.id.tv_count_time);
		tv_count_times = (TextView) findViewById(R.id.tv_count_times);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("运动统计");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_top_left) {
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
		}
	}
}
