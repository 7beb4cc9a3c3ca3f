/*
 * Drives the social screen, which has three tappable rows: the user's own running crew, a list of
 * crews to discover, and an external guide page opened in a web view. When a user is stored in the
 * application, initData sends two requests keyed by that user's uid, one for their run group and
 * one for its count of unhandled messages. Both callbacks report to HandlerMain. Message 400
 * stores runGroupId, which decides where the crew row leads. Message 403 shows or hides the
 * new-message marker, and message 2 shows a network-error toast. initData runs from onCreateView
 * and again from every onResume, so both values refresh whenever the screen returns.
 */
package com.lannoria.justrun.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskSportTotalBack2;
import com.lannoria.justrun.callback.TaskSportTotalBack3;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.activity.RunTeamListActivity;
import com.lannoria.justrun.ui.activity.SportNoDataActivity;
import com.lannoria.justrun.ui.activity.SportTeamListActivity;
import com.lannoria.justrun.ui.activity.WebViewActivity;
import com.lannoria.justrun.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交 发现
 * 
 */
public class FindFragmentCenter extends BaseFragment implements View.OnClickListener {

	private ImageButton btn_top_left;
	private ImageView iv_social_mycrew_new;

	private TextView tv_top_title;
	private RelativeLayout layout_social_marathon_2016;
	private RelativeLayout layout_social_discover_crews;
	private RelativeLayout layout_social_mycrews;
	/**
	 * Fetched again from the application on each initData call; when it is null, no requests are
	 * sent.
	 */
	private User user;
	private ActionValue<?> value = new ActionValue<Object>();
	/**
	 * Stays null until a 400 reply sets it, and while it is null, tapping the crew row does
	 * nothing. An empty string opens the no-data screen, and any other value is passed on to the
	 * team list.
	 */
	String runGroupId = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_social, container, false);
		// initData runs before the views are bound; this works because replies arrive later
		// through the handler, which is the code that touches iv_social_mycrew_new.
		initData();		
		findViewById(view);
		initUI();
		setListener();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// onCreateView is followed by onResume, so on first display both requests are sent from
		// each method.
		initData();		
	}
	
	@Override
	protected void initData()
	{
		user = MyApplication.getInstance().getUserInfo();
    	if(user != null){
    		HttpUrlProvider.getIntance().getSportTeam(getActivity(), new TaskSportTotalBack2(HandlerMain), user.getUid());//获取当前用户的跑步团队
    		HttpUrlProvider.getIntance().getSportTeamMessage(getActivity(), new TaskSportTotalBack3(HandlerMain), user.getUid());//获取跑步团队消息数
    		
    	}
    }
	@Override
	protected void findViewById(View view)
	{
		btn_top_left = (ImageButton) view.findViewById(R.id.btn_top_left);
		iv_social_mycrew_new = (ImageView) view.findViewById(R.id.iv_social_mycrew_new);
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		layout_social_marathon_2016 = (RelativeLayout) view.findViewById(R.id.layout_social_marathon_2016);
		layout_social_discover_crews = (RelativeLayout) view.findViewById(R.id.layout_social_discover_crews);
		layout_social_mycrews = (RelativeLayout) view.findViewById(R.id.layout_social_mycrews);
	}

	@Override
	protected void initUI() {
		btn_top_left.setVisibility(View.GONE);
		tv_top_title.setText("跑友圈");
	}

	@Override
	protected void setListener() {
		layout_social_marathon_2016.setOnClickListener(this);
		layout_social_discover_crews.setOnClickListener(this);
		layout_social_mycrews.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		
		switch (v.getId()) 
		{
		case R.id.layout_social_mycrews:
			// A null id means no group reply has arrived yet, so the tap is ignored.
			if (runGroupId!=null)
			{
				if (runGroupId.isEmpty()) 
				{
					Intent intent_my_cr = new Intent(getActivity(),
							SportNoDataActivity.class);
					getActivity().startActivity(intent_my_cr);
					// Called right after startActivity so the new screen slides in horizontally.
					getActivity().overridePendingTransition(R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
					
					
				} 
				else {
					Intent intent_my_cr = new Intent(getActivity(),
							SportTeamListActivity.class);
					Bundle bundle = new Bundle();
					// The team list screen receives the id as a Serializable extra under the key
					// "runGroupId".
					bundle.putSerializable("runGroupId",runGroupId);
					intent_my_cr.putExtras(bundle);
					getActivity().startActivity(intent_my_cr);
					getActivity().overridePendingTransition(R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				}
			}

			break;
		case R.id.layout_social_discover_crews:
			Intent intent_dis_cr = new Intent(getActivity(),
					RunTeamListActivity.class);
			getActivity().startActivity(intent_dis_cr);
			getActivity().overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
			
		case R.id.layout_social_marathon_2016:
			Intent intent_marathon = new Intent(getActivity(),
					WebViewActivity.class);
			// The web screen reads its address and title from the extras "web_url" and
			// "web_title".
			Bundle bundle_marathon = new Bundle();
			bundle_marathon.putString("web_url", "http://e.thejoyrun.com/mlscalendar/index.html");
			bundle_marathon.putString("web_title", "2016年全球马拉松指南");
			intent_marathon.putExtras(bundle_marathon);
			getActivity().startActivity(intent_marathon);
			getActivity().overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
		}
	}
	
	
	
	
	 /**
	  * Both requests from initData report here, so the 400 and 403 cases can arrive in either
	  * order and each one updates only its own state.
	  */
	 @SuppressLint("HandlerLeak")
		private Handler HandlerMain = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.what)
				{
				case 400:
					value = (ActionValue<?>) msg.obj;
					if (value != null)
					{
						if (value.isStatus())
						{
							// The first datasource element is serialized with Gson and re-parsed
							// as a JSONObject, so a field can be read without knowing the
							// element's class. For example, an element that serializes to
							// {"runGroupId":"12"} sets runGroupId to "12".
							String Num = new Gson().toJson(value.getDatasource()
									.get(0));
							JSONObject num = null;
							try {
								num = new JSONObject(Num);

							} catch (JSONException e)
							{
								e.printStackTrace();
							}
							try
							{
								// If the key is absent, getString throws JSONException, the
								// exception is printed, and runGroupId keeps its previous value.
								runGroupId = num.getString("runGroupId");
							} catch (JSONException e) 
							{
								e.printStackTrace();
							}
						}
							
							
						
							
					}

					break;
				case 403:
					value = (ActionValue<?>) msg.obj;
					if (value != null) 
					{
						if (value.isStatus())
						{
							String Num = new Gson().toJson(value.getDatasource()
									.get(0));

							JSONObject num = null;
							try 
							{
								num = new JSONObject(Num);

							} catch (JSONException e) 
							{
								e.printStackTrace();
							}
							// Defaults to 0, so a missing "unHandleNum" key hides the marker. For
							// example, {"unHandleNum":3} shows the marker.
							int unHandleNum = 0;
							try 
							{
								unHandleNum = num.getInt("unHandleNum");
							} catch (JSONException e) 
							{
								e.printStackTrace();
							}
							if (unHandleNum == 0) 
							{
								iv_social_mycrew_new.setVisibility(View.GONE);
							} else {
								iv_social_mycrew_new.setVisibility(View.VISIBLE);
							}
							
						}
							
						
					}

					break;
					
				// Shows the network-error toast only while an activity is attached.
				case 2:
					if(getActivity() != null){
					ToastUtil.ToastView(getActivity(), "网络连接错误，请重试");
					}
					break;
				}
			}
		};	 
	
}
