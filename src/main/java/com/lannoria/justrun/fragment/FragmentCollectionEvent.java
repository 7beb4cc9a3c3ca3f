/*
 * Shows the user's collected events in a pull-to-refresh list fetched twenty per page. Pulling
 * down resets to page 1 and replaces the list with a new adapter; pulling up requests the next
 * page and appends it. Requests pass this fragment's handler to their callbacks, and the handler
 * treats code 8004 as a page of events and code 2 as a failure. The handler and the refresh
 * listener share isUp, currentPage and flag to decide whether a reply replaces or appends, and
 * whether another page may be asked for.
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
import com.lannoria.justrun.adapter.PlateEventListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskEventPlateBack;
import com.lannoria.justrun.callback.TaskPostListEventCollection;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSEvent;
import com.lannoria.justrun.model.RegItem;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class FragmentCollectionEvent extends BaseFragment implements
		View.OnClickListener{

	private LinearLayout llyt_network_error, llyt_null_post;
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts; // ListView
	private PlateEventListViewAdapter adapter;
	public ImageLoader imageLoader = ImageLoader.getInstance(); // Imageloader
																// 加载图片
	private boolean isUp = true;
	/**
	 * Starts at 1; a failed load-more rolls it back so the next pull-up retries the same page.
	 */
	private int currentPage = 1; // 请求数据的页码
	/**
	 * Set from the last reply's page and totalpage; when false, a pull-up shows a toast instead of
	 * requesting.
	 */
	private boolean flag = true; // 是否能加载更多数据
														// - 用于加载数据和显示提示
	private ActionValue<BBSEvent> value_normal = new ActionValue<BBSEvent>();

	/** 活动列表数据 */
	private ArrayList<BBSEvent> bbspost = new ArrayList<BBSEvent>();
	private ArrayList<BBSEvent> bbspost_get = new ArrayList<BBSEvent>(); // 翻页产生的对象

	/** 圈子数据 */
	private ActionValue<RegItem> value_plates = new ActionValue<RegItem>();
	private ArrayList<RegItem> plates = new ArrayList<RegItem>(); // 圈子列表

	// 翻页信息
	private int page, totalpage; // totalpage总的页数，page:当前获取到的页数
	private FloatingActionButton fab;
	private User user;

	/**
	 * handler 系列操作
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:// 网络异常

				llyt_network_error.setVisibility(View.VISIBLE);
				llyt_null_post.setVisibility(View.GONE);
				// isUp false means this failure answered a load-more whose currentPage was already
				// incremented. For example, a failed request for page 3 resets it to 2, so the
				// next pull-up retries page 3. Page 1 is never decremented.
				if (!isUp && currentPage > 1) {
					currentPage--;
				}
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				break;
			case 8004:
				value_normal = (ActionValue<BBSEvent>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					// isUp is true after a pull-down and false after a pull-up, choosing between
					// replacing and appending.
					if (isUp) {
						/** 下拉刷新状态 */
						bbspost = bbspost_get;
						adapter = new PlateEventListViewAdapter(
								getActivity(), bbspost);
						// A fresh adapter is built on each pull-down, so the append path below
						// relies on one having been set by an earlier pull-down.
						lv_posts.setAdapter(adapter);
						fab.hide();
						fab.attachToListView(lv_posts);

						if (adapter != null && bbspost.size() <= 0) {
							llyt_null_post.setVisibility(View.VISIBLE);
						} else {
							llyt_null_post.setVisibility(View.GONE);
						}
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						/** 上拉加载更多状态 */
						bbspost.addAll(bbspost_get);// 将数据添加到集合中
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();// 上拉加载更多完成
					}
					// 根据获取到的页数和返回来的总的页数来判断还能否翻页
					if (page >= totalpage) {
						// With page 2 of totalpage 2, flag becomes false and the next pull-up
						// shows the no-more toast.
						flag = false;
					} else {
						flag = true;
					}
				} else {
					// A reply with a false status is treated like a failure for paging: a
					// load-more rolls back its page number.
					if (!isUp && currentPage > 1) {
						currentPage--;
					}
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				// The network-error layout is hidden for any 8004 reply, including one with a
				// false status.
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}

		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_evnet_list,
				container, false);
		// initData reads the user before setListener's callbacks need its uid, and findViewById
		// must run before initUI and setListener, which use the bound views.
		initData();
		findViewById(contentView);
		initUI();
		setListener();
		return contentView;
	}

	@Override
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
		// The event-list request replies to the same handler; only codes 2 and 8004 are acted on
		// there.
		HttpUrlProvider.getIntance().getEventList(getActivity(), new TaskEventPlateBack(handler));
		
	}

	@Override
	protected void findViewById(View contentView) {
		llyt_network_error = (LinearLayout) contentView
				.findViewById(R.id.llyt_network_error);
		llyt_null_post = (LinearLayout) contentView
				.findViewById(R.id.llyt_plate_null_post);
		fab = (FloatingActionButton) contentView.findViewById(R.id.fab);
		pullsv_post = (PullToRefreshListView) contentView
				.findViewById(R.id.pulllv_posts);

		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(getActivity(), 0));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		ViewGroup.LayoutParams lp = lv_posts.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(lp);
	}

	@Override
	protected void initUI() {
		TimeUtil.setLastUpdateTime(pullsv_post);
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
		
	}

	@Override
	protected void setListener() {
		llyt_network_error.setOnClickListener(this);
		pullsv_post
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUp = true;
						// A pull-down always restarts from page 1.
						currentPage = 1;
						initFirstData(currentPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUp = false;
						if (flag) {
							// currentPage is incremented before the request, and the handler rolls
							// it back if the request fails.
							currentPage++; // 默认从1开始的
							initFirstData(currentPage);
						} else {
							ToastUtil.ToastView(getActivity(), getResources().getString(R.string.no_more));
							pullsv_post.onPullDownRefreshComplete();
							pullsv_post.onPullUpRefreshComplete();
							// Tells the list there is nothing more to load, after closing both
							// refresh indicators.
							pullsv_post.setHasMoreData(false);
						}

					}
				});
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
		fab.setOnClickListener(this);
	}

	private void initFirstData(int page) {
		// Asks for 20 collected events per page for the stored user's uid.
		HttpUrlProvider.getIntance().getAllCollectionEvent(getActivity(), new TaskPostListEventCollection(handler), user.getUid(), page, 20);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops image loading and drops cached bitmaps from memory while the fragment is paused.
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
			fab.hide(true);
			lv_posts.setSelection(0);
			break;
		case R.id.llyt_network_error:// 加载前置于网络中断层，如果加载成功把技术中断提示去掉
			pullsv_post.doPullRefreshing(true, 500);
			// Retrying after an error always asks for page 1 again.
			currentPage = 1;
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
