/*
 * Parses a user-info HTTP response, saves the first returned user as JSON in the application when
 * the status is true, and signals the handler: 101 after parsing, 2 on a transport error or any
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
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpTaskListener;

public class TaskUserInfoBack implements HttpTaskListener {

	private Handler handler;
	public TaskUserInfoBack(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void dataSucced(String transferData) {
		try {
			ActionValue<User> values = new Gson().fromJson(transferData,
					new TypeToken<ActionValue<User>>() {
					}.getType());
			// A null parse result or an empty datasource throws here and is reported as code 2.
			if (values.isStatus()) {
					String user_info = new Gson().toJson(values.getDatasource().get(0));
					Log.v("kky", "user_info=" + user_info);
					MyApplication.getInstance().saveUserInfo(user_info);
			}
			// Code 101 is sent whether or not the status was true, and carries no object.
			Message msg = Message.obtain();
			msg.what = 101;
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
