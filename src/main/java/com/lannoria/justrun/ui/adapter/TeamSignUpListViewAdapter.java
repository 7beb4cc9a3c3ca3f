/*
 * Binds a list of team sign-up applicants to rows that show avatar, name and remark, plus either
 * reject/pass buttons or a "通过" label, depending on each applicant's status. Tapping pass or
 * reject sends a request through HttpUrlProvider with the adapter's uid and runGroupId and the
 * applicant's uid. The callback reports back to the adapter's handler, which shows a toast.
 * Tapping the avatar opens UserCenterActivity for that applicant. The list itself is not changed
 * after a decision; the success toast asks the user to pull down to see the new state.
 */
package com.lannoria.justrun.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.callback.TaskAddTeamInfoSFBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.TeamNo;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;

public class TeamSignUpListViewAdapter extends BaseAdapter {

	private ArrayList<TeamNo> posts;
	private Context context;
	/**
	 * Holds the last result delivered to the handler; each 303 message overwrites it.
	 */
	private ActionValue<?> value = new ActionValue<Object>();
	/**
	 * Both are sent unchanged with every pass/reject request; runGroupId comes from the
	 * constructor's gid argument.
	 */
	private String uid,runGroupId;

	public TeamSignUpListViewAdapter(Context context, ArrayList<TeamNo> posts,
			String uid, String gid) {
		this.context = context;
		this.posts = posts;
		this.uid = uid;
		this.runGroupId = gid;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before data arrives.
		int count = 0;
		if (posts != null) {
			count = posts.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and cached in its tag, so a recycled row
		// reuses its holder without another findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.view_crew_applicant,
					null);
			holder.iv_crew_applicant_avatar = (RoundImageView) convertView
					.findViewById(R.id.iv_crew_applicant_avatar);
			holder.tv_crew_applicant_name = (TextView) convertView
					.findViewById(R.id.tv_crew_applicant_name);
			holder.tv_crew_applicant_msg = (TextView) convertView
					.findViewById(R.id.tv_crew_applicant_msg);
			holder.btn_crew_applicant_reject = (Button) convertView
					.findViewById(R.id.btn_crew_applicant_reject);
			holder.btn_crew_applicant_pass = (Button) convertView
					.findViewById(R.id.btn_crew_applicant_pass);
			holder.tv_crew_applicant_state = (TextView) convertView
					.findViewById(R.id.tv_crew_applicant_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below capture this row's applicant; rows are
		// recycled, so it is re-read on every bind.
		final TeamNo post = posts.get(position);
		ImgUtils.imageLoader.displayImage(post.getHeadImg(),
				holder.iv_crew_applicant_avatar, ImgUtils.headImageOptions);
		holder.tv_crew_applicant_name.setText(post.getName());
		// getStatus must hold a decimal integer string, or parseInt throws. Status 0 (pending)
		// shows both buttons and hides the label; status 1 hides the buttons and shows the label.
		if (Integer.parseInt(post.getStatus()) == 0) {
			holder.btn_crew_applicant_reject.setVisibility(View.VISIBLE);
			holder.btn_crew_applicant_pass.setVisibility(View.VISIBLE);
			holder.tv_crew_applicant_state.setVisibility(View.GONE);
		} else if (Integer.parseInt(post.getStatus()) == 1) {
			holder.btn_crew_applicant_reject.setVisibility(View.GONE);
			holder.btn_crew_applicant_pass.setVisibility(View.GONE);
			holder.tv_crew_applicant_state.setVisibility(View.VISIBLE);
			holder.tv_crew_applicant_state.setText("通过");
		}
		holder.tv_crew_applicant_msg.setText(post.getRemark());
		// Listeners are replaced on every bind, so a recycled row always acts on the applicant it
		// currently shows.
		holder.btn_crew_applicant_reject
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Reject sends the code "1" for this applicant.
						HttpUrlProvider.getIntance().getAddTeamInfoSF(context,
								new TaskAddTeamInfoSFBack(handler), uid,

								runGroupId, post.getUid(), "1");

					}
				});
		holder.btn_crew_applicant_pass
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Pass sends the code "0", the opposite of reject.
						HttpUrlProvider.getIntance().getAddTeamInfoSF(context,
								new TaskAddTeamInfoSFBack(handler), uid,

								runGroupId, post.getUid(), "0");

					}
				});

		holder.iv_crew_applicant_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, UserCenterActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("user_id", post.getUid());
				i.putExtras(mBundle);
				// The context must be an Activity, because it is cast for the slide transition
				// right after the activity starts.
				context.startActivity(i);
				((Activity) context).overridePendingTransition(
						R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
			}
		});
		return convertView;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter, since
	 * this field initializer runs during construction; messages are handled on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Message code 2 is reported as a network connection error.
			case 2:
				ToastUtil.ToastView(context, "网络连接错误，请重试");
				break;
			case 303:
				// A 303 message carries an ActionValue in obj. Only a non-null value whose status
				// is true produces the success toast; a failed result shows nothing.
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					ToastUtil.ToastView(context, "操作成功，下拉可见状态改变");
				}
				break;
			}
		}
	};

	static class ViewHolder {
		public RoundImageView iv_crew_applicant_avatar;
		public TextView tv_crew_applicant_name;
		public TextView tv_crew_applicant_msg;
		public Button btn_crew_applicant_reject;
		public Button btn_crew_applicant_pass;

		private TextView tv_crew_applicant_state;
	}

}
