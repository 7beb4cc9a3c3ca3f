/*
 * Shows a paged pull-to-refresh list of BBSPost items fetched for the logged-in user through
 * getCommentPost, twenty per page. The view setup, refresh callbacks and paging state follow the
 * same pattern as the notice list. initFirstData sends each request, and handler applies the
 * response by replacing the list on pull-down or appending to it on pull-up. Both failure paths go
 * through onLoadFailed, which ends the refresh indicators and rolls back the page counter.
 */
package com.lannoria.justrun.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlatePostListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskPostListBack;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSPost;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class FragmentCommentPost extends BaseFragment  implements View.OnClickListener {
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	private FloatingActionButton fab;
	public ImageLoader imageLoader=ImageLoader.getInstance();
	private LinearLayout llyt_network_error;
	private LinearLayout llyt_null_post;

	/**
	 * Set by each refresh callback before its request, so the handler knows whether to replace the
	 * list or append to it.
	 */
	private boolean isUp=true;
	/**
	 * Page of the latest request; a pull-up raises it before sending, and onLoadFailed lowers it
	 * again.
	 */
	private int currentPage=1;
	/**
	 * Cleared once page reaches totalpage; while it is false, pull-up shows a toast instead of
	 * requesting.
	 */
	private boolean flag=true;
	private ActionValue<BBSPost> value_normal=new ActionValue<BBSPost>();
	
	private ArrayList<BBSPost> bbspost=new ArrayList<BBSPost>();
	private ArrayList<BBSPost> bbspost_get=new ArrayList<BBSPost>();
	private PlatePostListViewAdapter adapter;
	private User user;
	private int page;
	private int totalpage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_post_list2, container, false);
		initData();
		findViewById(view);
		initUI();
		setListener();	
		return view;
	}

	protected void initData() {
		// The uid read here is needed by every request in initFirstData.
		user=MyApplication.getInstance().getUserInfo();


	}

	protected void findViewById(View view) {
		llyt_network_error = (LinearLayout) view.findViewById(R.id.llyt_network_error);
		llyt_null_post = (LinearLayout) view.findViewById(R.id.llyt_plate_null_post);
		fab = (FloatingActionButton) view.findViewById(R.id.fab);
		pullsv_post = (PullToRefreshListView) view.findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);

		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(getActivity(), 0));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);

		ViewGroup.LayoutParams params = lv_posts.getLayoutParams();
		// -1 equals MATCH_PARENT, so the list fills its parent in both directions.
		params.width = -1;
		params.height = -1;
		lv_posts.setLayoutParams(params);

	}

	protected void initUI() {
		TimeUtil.setLastUpdateTime(pullsv_post);
		// The initial load runs as a pull-down, so its response builds the adapter that later
		// pull-ups append to.
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	protected void setListener() {
		llyt_network_error.setOnClickListener(this);
		pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp=true;
				currentPage=1;
				initFirstData(currentPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp=false;
				// For example, after page 3 of totalpage 3 the flag is false, so this branch ends
				// both indicators and marks that there is no more data, without a request.
				if (flag) {
					currentPage++;
					initFirstData(currentPage);
				} else {
					ToastUtil.ToastView(getActivity(),getResources().getString(R.string.no_more));
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					
					pullsv_post.setHasMoreData(false);
				}
			}

		});

		// 列表滚动监听
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,true, false));

		fab.setOnClickListener(this);


	}
	
	
	/**
	 * Handles the messages for the handler given to TaskPostListBack; the 9001 branch carries an
	 * ActionValue in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9001:
				value_normal=(ActionValue<BBSPost>) msg.obj;
				if (value_normal!=null && value_normal.isStatus()) {
					bbspost_get=value_normal.getDatasource();
					page=value_normal.getPage();
					totalpage=value_normal.getTotalpage();


					if (isUp) {
						// Pull-down drops earlier rows by replacing the list and building a new
						// adapter around it.
						bbspost=bbspost_get;

						//设置adapter
						adapter = new PlatePostListViewAdapter(getActivity(),bbspost);  
						lv_posts.setAdapter(adapter);
						fab.hide();
						fab.attachToListView(lv_posts);

						// This is the only place the empty view is shown, and it is hidden here
						// when posts arrive, or by case 2.
						if (adapter!=null && bbspost.size()<=0) {
							llyt_null_post.setVisibility(View.VISIBLE);
						} else {
							llyt_null_post.setVisibility(View.GONE);
						}

						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);						
					} else {
						// Pull-up appends rows to the list the current adapter already holds and
						// then refreshes the view.
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();

						pullsv_post.onPullUpRefreshComplete();
					}
					//判断是否还有数据
					if (page>=totalpage) {
						flag=false;
					} else {
						flag=true;
					}
				} 
				llyt_network_error.setVisibility(View.INVISIBLE);
				// This runs after the error panel is hidden, so a null or status-false response
				// still ends the indicators and rolls back the page.
				if (value_normal==null || !value_normal.isStatus()) {
					onLoadFailed();
				}
				break;
			case 2:
				// Code 2 rolls back and ends the refresh first, then shows the error panel and
				// hides the empty view.
				onLoadFailed();
				llyt_network_error.setVisibility(View.VISIBLE);
				llyt_null_post.setVisibility(View.GONE);
				break;
			case 0:
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}

		};
	};
	/**
	 * Shared by both failure paths. A failed pull-up lowers currentPage, for example from 4 back
	 * to 3, so the next pull-up requests page 4 again. Both indicators are ended because either
	 * kind of pull may be pending.
	 */
	private void onLoadFailed() {
		if (!isUp) {
			currentPage--;
		}
		pullsv_post.onPullDownRefreshComplete();
		pullsv_post.onPullUpRefreshComplete();
	}

	/**
	 * Asks for 20 items on the given page for the user's uid, and the response reaches handler.
	 * The parameter hides the field.
	 */
	private void initFirstData(int currentPage) {
		HttpUrlProvider.getIntance().getCommentPost(getActivity(),
				new TaskPostListBack(handler), user.getUid(), currentPage, 20);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops loading and clears the shared ImageLoader memory cache while the fragment is
		// paused.
		imageLoader.stop();
		imageLoader.clearMemoryCache();

	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fab:
			// Hides the button and scrolls the list to its top.
			fab.hide(true);
			lv_posts.setSelection(0);
			break;
		case R.id.llyt_network_error:
			// Tapping the error panel shows the refresh indicator and reloads from page 1.
			pullsv_post.doPullRefreshing(true, 500);
			currentPage=1;
			initFirstData(currentPage);
			break;

		default:
			break;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		
	}
}
