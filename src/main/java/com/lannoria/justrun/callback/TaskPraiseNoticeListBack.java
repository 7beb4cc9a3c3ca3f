/*
 * Parses a reply into ActionValue<BBSPraise> and posts it as what 5008; a null parse, a thrown
 * exception or dataError posts what 2.
 */
package com.lannoria.justrun.callback;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSPraise;
import com.lannoria.justrun.net.HttpTaskListener;

public class TaskPraiseNoticeListBack implements HttpTaskListener {

	private Handler handler;
	public TaskPraiseNoticeListBack(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void dataSucced(String transferData) {
		try {
			// The TypeToken subclass keeps BBSPraise as the type argument; without it Gson would
			// fill the data with generic maps.
			ActionValue<BBSPraise> values = new Gson().fromJson(transferData,
					new TypeToken<ActionValue<BBSPraise>>() {
					}.getType());
			if (values == null) {
				sendError();
				return;
			}
			// Sent whatever the status; the receiver checks it.
			Message msg = Message.obtain();
			msg.what = 5008;
			msg.obj = values;
			handler.sendMessage(msg);
		} catch (Exception e) {
			sendError();
		}
	}

	@Override
	public void dataError(String transferData) {
		sendError();
	}

	private void sendError() {
		Message msg = Message.obtain();
		// Shared failure code; obj is null, so the receiver learns no detail.
		msg.what = 2;
		handler.sendMessage(msg);
	}

}
