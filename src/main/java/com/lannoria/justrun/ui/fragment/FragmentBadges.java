/*
 * Shows a paged badge list with pull-to-refresh, filtered by "user_id" and "id" from the fragment
 * arguments. Each refresh calls initFirstData with a page number, asking for 20 badges, and the
 * reply arrives in handler as message 1006. isUp tells the handler whether to replace the list
 * (pull-down, page 1) or append the next page (pull-up). flag records whether more pages remain,
 * and a failed pull-up rolls currentPage back. Pausing the fragment or destroying its view stops
 * the image loader and clears its memory cache.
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
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskBadgeListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Badge;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.BadgeListViewAdapter;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class FragmentBadges extends BaseFragment implements View.OnClickListener {
	
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	/**
	 * Shared singleton loader; it is stopped and its memory cache is cleared in onPause and
	 * onDestroyView.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private BadgeListViewAdapter adapter;
	private boolean isUp = true;// 是否是在顶部下拉刷新
	/**
	 * The page number of the last request: reset to 1 on pull-down, incremented before a pull-up
	 * request, and decremented again if that request fails.
	 */
	private int currentPage = 1;
	private String id;
	private String user_id;
	
	/**
	 * page and totalpage come from the last successful reply; flag stays true while page is below
	 * totalpage and gates further pull-up requests.
	 */
	private int page;
	private int totalpage;
	private boolean flag = true;
	private ActionValue<Badge> value_normal= new ActionValue<Badge>();
	/**
	 * bbspost is the list the adapter shows, and bbspost_get is the page from the latest reply.
	 */
	private ArrayList<Badge> bbspost = new ArrayList<Badge>();
	private ArrayList<Badge> bbspost_get = new ArrayList<Badge>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_common_list, container,
				false);
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}
	
	@Override
	protected void initData() {
		// Requires arguments holding String values under "id" and "user_id"; both are passed
		// unchanged into every badge request.
		id =(String) getArguments().getSerializable("id");
		user_id =(String) getArguments().getSerializable("user_id");
	}

	@Override
	protected void findViewById(View view) {
		pullsv_post = (PullToRefreshListView) view
				.findViewById(R.id.pulllv_posts);
		// Enables loading more both by pulling up and by scrolling to the end, and both routes
		// reach onPullUpToRefresh.
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		// 分割线
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil
				.dip2px(getActivity(), 0));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void initUI() {
		// 设置更新时间的显示标签
		TimeUtil.setLastUpdateTime(pullsv_post);
		pullsv_post.doPullRefreshing(true, 500);
		// The scroll listener set here is replaced in setListener by an equivalent one on the same
		// loader.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));

	}

	@Override
	protected void setListener() {
		pullsv_post
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					// 下拉刷新
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down always starts over from page 1 and tells the handler to
						// replace the current list.
						isUp = true;
						currentPage = 1;
						initFirstData(currentPage);
					}

					@Override
					// 上拉刷新
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUp = false;
						// When flag is false, no request is sent; both refresh indicators are
						// closed and the list is marked as having no more data.
						if (flag) {
							currentPage++;
							initFirstData(currentPage);
						} else {
							ToastUtil.ToastView(getActivity(),
									getResources().getString(R.string.no_more));
							pullsv_post.onPullDownRefreshComplete();
							pullsv_post.onPullUpRefreshComplete();
							pullsv_post.setHasMoreData(false);
						}
					}
				});

		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
	}

	/**
	 * 加载首页已经刷新数据
	 */
	private void initFirstData(int pageNo) {
		// Requests the given page with a page size of 20, and the reply is posted to handler.
		HttpUrlProvider.getIntance().getBadges(getActivity(), new TaskBadgeListBack(handler), user_id, id, pageNo, 20);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1006:
				value_normal = (ActionValue<Badge>) msg.obj;
				Log.v("123", "chenggong1");
				
				if (value_normal != null) {
					if (value_normal.isStatus()) {
						bbspost_get = value_normal.getDatasource();
						page = value_normal.getPage();
						totalpage = value_normal.getTotalpage();
						if (isUp) // 如果是在顶部下拉刷新
						{
							// A pull-down swaps in a new adapter over the fresh list. A pull-up
							// appends to bbspost and notifies the existing adapter, so a pull-down
							// must have succeeded first.
							bbspost = bbspost_get;
							adapter = new BadgeListViewAdapter(getActivity(),bbspost);
							lv_posts.setAdapter(adapter);
							pullsv_post.onPullDownRefreshComplete();
							TimeUtil.setLastUpdateTime(pullsv_post);
						} else {
							// 添加数据到以前的数据上面直接刷新
							bbspost.addAll(bbspost_get);
							adapter.notifyDataSetChanged();
							pullsv_post.onPullUpRefreshComplete();
						}

						// For example, a reply with page 3 of totalpage 3 sets flag to false, so
						// the next pull-up only shows the no-more toast.
						if (page >= totalpage) {
							flag = false;
						} else {
							flag = true;
						}

					}
				}
				// On a null or failed reply, a pull-up rolls the page back so the next pull-up
				// asks for it again. For example, a failed request for page 3 leaves currentPage
				// at 2, and the retry requests page 3.
				if (value_normal == null || !value_normal.isStatus()) {
					if (!isUp) {
						currentPage--;
					}
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				break;
			}
		}

	};

	@Override
	public void onPause() {
		super.onPause();
		imageLoader.stop();// 停止时中断请求
		imageLoader.clearMemoryCache();// 清除内存缓存
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		imageLoader.stop();// 停止时中断请求
		imageLoader.clearMemoryCache();// 清除内存缓存
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
