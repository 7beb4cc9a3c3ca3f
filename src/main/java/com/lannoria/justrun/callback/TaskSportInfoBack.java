/*
 * Parses a sport-info HTTP response and reports it to the handler supplied at construction. With a
 * true status, the first returned item is re-serialised to JSON and saved in the application.
 * Message 1004 then carries the parsed object, while code 2 reports a transport error or any
 * exception.
 */
package com.lannoria.justrun.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.net.HttpTaskListener;

public class TaskSportInfoBack implements HttpTaskListener {

	private Handler handler;
	public TaskSportInfoBack(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void dataSucced(String transferData) {
		try {
			ActionValue<GDAcvitity> values = new Gson().fromJson(transferData,
					new TypeToken<ActionValue<GDAcvitity>>() {
					}.getType());
			// An empty datasource makes get(0) throw, so that case sends code 2, not 1004.
			if (values.isStatus()) {
					String sport_info = new Gson().toJson(values.getDatasource().get(0));
					Log.v("kky", "sport_info=" + sport_info);
					MyApplication.getInstance().saveSportInfo(sport_info);
			}
			Message msg = Message.obtain();
			msg.what = 1004;
			msg.obj = values;
			handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void dataError(String transferData) {
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}

}
