/*
 * Shows a paged, pull-to-refresh list of events for the id passed in the fragment's arguments. A
 * pull-down, a resume with the shared flag set, or a click on the network-error view asks for page
 * 1; a pull-up asks for the next page while more pages remain. Each request goes through
 * HttpUrlProvider with a TaskPostListBackAll that wraps the handler, and the result comes back as
 * a message on that handler. The listeners and the handler share isUp, currentPage and flag, so a
 * listener sets isUp before it sends a request. The handler reads isUp to decide whether to
 * replace or append the list and whether to step the page back on failure.
 */
package com.lannoria.justrun.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskPostListBackAll;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Event;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.EventListViewAdapter;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;

import java.util.ArrayList;

public class FragmentEvent extends BaseFragment implements View.OnClickListener {
	private PullToRefreshListView pullsv_post;
	/**
	 * Page last requested, counted from 1. A pull-up raises it before sending, and a failure
	 * lowers it again, so a retry asks for the same page: at page 2, a pull-up asks for 3, and if
	 * that fails it goes back to 2.
	 */
	private int currentPage = 1;
	private ListView lv_posts;
	private EventListViewAdapter adapter;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * True means the next result replaces the whole list; false means it is appended to the list
	 * already shown.
	 */
	private boolean isUp = true;
	private int page;
	private int totalpage;
	/**
	 * Whether more pages remain on the server; the handler sets it and the pull-up listener reads
	 * it before asking for another page.
	 */
	private boolean flag = true;
	private ActionValue<Event> value_normal = new ActionValue<Event>();
	private ArrayList<Event> bbspost = new ArrayList<Event>();
	private ArrayList<Event> bbspost_get = new ArrayList<Event>();
	private String id;
	private User user;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Results tagged 5005 carry a page; 2 is a failed request.
			case 5005:

				value_normal = (ActionValue<Event>) msg.obj;
				Log.v("123", "chenggong1");
				// A null result or a false status leaves the list as it was; a pull-up's page
				// counter goes back and both indicators finish.
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					if (isUp) {

						// The list is swapped by reference and a new adapter is bound to it, so
						// later pages added with addAll change the same list this adapter shows.
						bbspost = bbspost_get;
						adapter = new EventListViewAdapter(getActivity(),
								bbspost);
						lv_posts.setAdapter(adapter);
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						// Appending needs an adapter built by an earlier page-1 result;
						// notifyDataSetChanged redraws the rows with the added events.
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// For example, page 3 with totalpage 3 sets flag to false, so the next pull-up
					// shows a toast and sends no request.
					if (page >= totalpage) {
						flag = false;
					} else {

						flag = true;
					}
				} else {
					if (!isUp) {
						currentPage--;
					}
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				break;
			// The same roll-back as a failed status: a pull-up loses its page increment and both
			// indicators stop.
			case 2:
				if (!isUp) {
					currentPage--;
				}
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event, container, false);
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}

	@Override
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
		Bundle bundle = this.getArguments();

		// The id is sent with every page request, so a different id gives a different event list.
		id = (String) bundle.getSerializable("id");
	}

	@Override
	protected void findViewById(View view) {
		pullsv_post = (PullToRefreshListView) view
				.findViewById(R.id.pulllv_posts);
		// Turns on loading by pull-up and by scrolling to the end; both reach onPullUpToRefresh.
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		// 设置listview属性
		lv_posts.setDivider(this.getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(getActivity(), 2.0f));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		// 设置listview大小
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(layoutParams);
	}

	@Override
	protected void initUI() {
		// 初始化上下拉控件，设置文字显示
		TimeUtil.setLastUpdateTime(pullsv_post);
		// Shows the pull-down refresh indicator with a 500 ms delay.
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));

	}

	@Override
	protected void setListener() {
		// 上下拉监听
		pullsv_post
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 跳到顶部分页从1开始
						isUp = true;
						currentPage = 1;
						initFirstData(currentPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉分页不从1开始
						isUp = false;

						if (flag) {
							currentPage = currentPage + 1;
							initFirstData(currentPage);
						} else {
							// No request is sent; both indicators are closed and the widget is
							// told there is no more data.
							ToastUtil.ToastView(getActivity(),
									getResources().getString(R.string.no_more));
							pullsv_post.onPullDownRefreshComplete();
							pullsv_post.onPullUpRefreshComplete();
							pullsv_post.setHasMoreData(false);
						}
					}
				});
		// 滚动时暂停图片加载
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));

	}

	/**
	 * 请求指定页的数据
	 * 
	 * @param currentPage
	 */

	private void initFirstData(final int currentPage) {
		// 请求广场数据分页加载
		HttpUrlProvider.getIntance().getPost(getActivity(),
				new TaskPostListBackAll(handler), user.getUid(), id,
				currentPage, 20);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops pending image loads and frees the in-memory image cache while the fragment is not
		// in front.
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	public void onDestroyView() {
		super.onDestroyView();
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_network_error:
			pullsv_post.doPullRefreshing(true, 500);
			// Shows the pull-down indicator and asks for page 1 again; isUp is not changed here.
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
		// Reloads page 1 on return when the shared pull flag is set, replacing the list.
		if (Utils.isIsPull()) {
			// isUp is set first so that the handler replaces the list instead of appending to it.
			isUp = true;
			currentPage = 1;
			initFirstData(currentPage);
		}
	}
}
