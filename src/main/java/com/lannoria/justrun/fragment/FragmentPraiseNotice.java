/*
 * Lists the user's 点赞 notices in a pull-to-refresh list, 20 rows per page. A pull-down reloads
 * page 1; one is also started by initUI and by tapping the network-error layout. A pull-up asks
 * for the next page while flag says more exist. Each request goes through initFirstData, and
 * handler then replaces or appends rows according to isUp. Subclasses change only initFirstData
 * and newAdapter; the paging state and the views stay here.
 */
package com.lannoria.justrun.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlatePraiseListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskPraiseNoticeListBack;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * 消息中心“点赞我”：收到的点赞通知，每页 20 条，下拉重新加载，上拉加载下一页；
 * FragmentMessageNotice2 换掉请求和适配器，就是“通知”
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class FragmentPraiseNotice extends BaseFragment implements View.OnClickListener {
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	private FloatingActionButton fab;
	private LinearLayout llyt_network_error;
	private LinearLayout llyt_null_post;

	// Direction of the last request: true for a pull-down (page 1), false for a pull-up. handler
	// reads it when a reply arrives, so each reply is handled as if it belonged to the most recent
	// pull.
	private boolean isUp = true;
	// Page last requested, starting at 1; a pull-up increments it before asking, and a failed
	// pull-up rolls it back.
	private int currentPage = 1;
	// True while the server reports more pages (page < totalpage); while it is false, a pull-up
	// shows the no-more toast instead of sending a request.
	private boolean flag = true;
	private ArrayList bbspost = new ArrayList();
	private BaseAdapter adapter;
	// Set in initData; initFirstData reads its uid, so it must be loaded before the first refresh.
	protected User user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_post_list2, container, false);
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}

	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
	}

	protected void findViewById(View view) {
		llyt_network_error = (LinearLayout) view.findViewById(R.id.llyt_network_error);
		llyt_null_post = (LinearLayout) view.findViewById(R.id.llyt_plate_null_post);
		fab = (FloatingActionButton) view.findViewById(R.id.fab);
		pullsv_post = (PullToRefreshListView) view.findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
	}

	protected void initUI() {
		TimeUtil.setLastUpdateTime(pullsv_post);
		pullsv_post.doPullRefreshing(true, 500);
	}

	protected void setListener() {
		llyt_network_error.setOnClickListener(this);
		fab.setOnClickListener(this);
		pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = true;
				currentPage = 1;
				initFirstData(currentPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = false;
				// With no more pages, nothing is requested: the pull-up is ended at once and the
				// footer is marked as having no more data.
				if (flag) {
					currentPage++;
					initFirstData(currentPage);
				} else {
					ToastUtil.ToastView(getActivity(), getResources().getString(R.string.no_more));
					pullsv_post.onPullUpRefreshComplete();
					pullsv_post.setHasMoreData(false);
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5008:
			case 6005: // FragmentMessageNotice2 的通知
				ActionValue value = (ActionValue) msg.obj;
				if (value != null && value.isStatus()) {
					if (isUp) {
						// Pull-down reply: the new list replaces the old one under a fresh
						// adapter, the FAB is reset for the new list, and the empty layout shows
						// when the page has no rows.
						bbspost = value.getDatasource();
						adapter = newAdapter(bbspost);
						lv_posts.setAdapter(adapter);
						fab.hide();
						fab.attachToListView(lv_posts);
						llyt_null_post.setVisibility(bbspost.size() <= 0 ? View.VISIBLE : View.GONE);
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						bbspost.addAll(value.getDatasource());
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// For example, page 2 with totalpage 3 leaves flag true; page 3 of 3 sets it
					// false, so the next pull-up only shows the toast.
					flag = value.getPage() < value.getTotalpage();
				} else {
					// Server answered without success: a pull-up's page is rolled back (3 to 2),
					// so the next pull-up asks for the same page again; page 1 is never
					// decremented.
					if (!isUp && currentPage > 1) {
						currentPage--;
					}
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;
			case 2:
				// Request failure: the same rollback as above, then the network-error layout
				// replaces the empty layout.
				if (!isUp && currentPage > 1) {
					currentPage--;
				}
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				llyt_network_error.setVisibility(View.VISIBLE);
				llyt_null_post.setVisibility(View.GONE);
				break;
			}
		}
	};

	protected void initFirstData(int page) {
		HttpUrlProvider.getIntance().getPraiseNotice(getActivity(), new TaskPraiseNoticeListBack(handler), user.getUid(), page, 20);
	}

	protected BaseAdapter newAdapter(ArrayList rows) {
		return new PlatePraiseListViewAdapter(getActivity(), rows);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fab:
			fab.hide(true);
			lv_posts.setSelection(0);
			break;
		case R.id.llyt_network_error:
			pullsv_post.doPullRefreshing(true, 500);
			break;
		}
	}
}
