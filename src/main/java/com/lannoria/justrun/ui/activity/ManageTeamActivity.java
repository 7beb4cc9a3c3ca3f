/*
 * Shows a paged, pull-to-refresh list of team members for review, for the run group id passed in
 * the intent. A pull-down resets to page 1 and replaces the adapter, while a pull-up asks for the
 * next page and appends it. Both go through initFirstData, with 20 rows per page, and the handler
 * reports the results back. The listeners and the handler share three fields: isUp tells the
 * handler whether to replace or append, currentPage tracks the page requested, and flag records
 * whether more pages exist. The image loader is stopped and its memory cache cleared on pause and
 * on destroy.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskSignTeamListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.TeamNo;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.TeamSignUpListViewAdapter;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class ManageTeamActivity extends Base2Activity implements View.OnClickListener {

	private TeamSignUpListViewAdapter adapter;
	private String runGroupId;
	
	private User user;

	private ImageButton btn_top_left;
	private TextView tv_top_title;


	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set by the refresh listener before each request. The handler reads it to replace the list
	 * (true) or append to it (false), and to know which refresh indicator to close.
	 */
	private boolean isUp = true;// 是否下拉刷新
	private int currentPage = 1;// 当前的页码

	private int page;// 页码
	private int totalpage;// 总页数
	/**
	 * Cleared when the last response reached the final page. A pull-up then shows the no-more
	 * toast instead of sending a request.
	 */
	private boolean flag = true;



	private ActionValue<TeamNo> value_normal = new ActionValue<TeamNo>();

	private ArrayList<TeamNo> bbspost = new ArrayList<TeamNo>();// 存储团员数据集合
	private ArrayList<TeamNo> bbspost_get = new ArrayList<TeamNo>();// 本次获取的团员数据集合

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 302:
				// 团员管理
				value_normal = (ActionValue<TeamNo>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					// 获取团员数据集合
					bbspost_get = value_normal
							.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					if (isUp) {
						// A pull-down swaps in the new list and builds a fresh adapter. That
						// adapter is the one later appends notify.
						bbspost = bbspost_get;
						adapter = new TeamSignUpListViewAdapter(ManageTeamActivity.this,
								bbspost,user.getUid(),runGroupId);
						lv_posts.setAdapter(adapter);
						// 设置刷新时间
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();

					}
					// Example: page 3 of totalpage 3 sets flag false, while page 2 of 3 keeps it
					// true.
					if (page >= totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					if (isUp) {
						pullsv_post.onPullDownRefreshComplete();
					} else {
						// Undoes the increment made in onPullUpToRefresh so a retry asks for the
						// same page. Example: currentPage goes from 2 to 3, the request fails, and
						// it goes back to 2.
						currentPage--;
						pullsv_post.onPullUpRefreshComplete();
					}
				}
				break;
			// Network failure takes the same rollback path as an unsuccessful response.
			case 2:
				if (isUp) {
					pullsv_post.onPullDownRefreshComplete();
				} else {
					currentPage--;
					pullsv_post.onPullUpRefreshComplete();
				}
				break;

			}
		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_list);

		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		// Both the run group id and the user's uid are sent with every list request and passed to
		// the adapter.
		runGroupId=getIntent().getStringExtra("runGroupId");
		user = MyApplication.getInstance().getUserInfo();
	}

	@Override
	protected void findViewById() {

		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
		// Enables loading more both by pulling up and by scrolling to the end of the list.
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);

		lv_posts = pullsv_post.getRefreshableView();
		// 透明分隔线和选择器
		lv_posts.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(this, 0));
		lv_posts.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(layoutParams);

	}

	@Override
	protected void initUI() {

		tv_top_title.setText("团员审核");

		// 设置PullRefreshListView上次刷新的时间
		TimeUtil.setLastUpdateTime(pullsv_post);
		// Requests an automatic pull refresh as the screen opens. Among the shown code, only
		// onPullDownToRefresh requests page 1.
		pullsv_post.doPullRefreshing(true, 500);

		// Image loading pauses while the list is dragged but not during a fling.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		// 下拉刷新、上拉加载更多
		pullsv_post
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUp = true;
						currentPage = 1;
						initFirstData(currentPage);
					}

					// 上拉加载更多
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUp = false;
						if (flag) {
							currentPage++;
							initFirstData(currentPage);
						} else {
							ToastUtil.ToastView(ManageTeamActivity.this, getResources().getString(R.string.no_more));
							// Both indicators are closed and the list is marked as having no more
							// data, because no request will arrive to close them.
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
	 * Used for every page, not just the first. The page number comes from the caller, and the page
	 * size is fixed at 20.
	 */
	private void initFirstData(int currentPage) {
		
		HttpUrlProvider.getIntance().getSignTeamList(
				ManageTeamActivity.this, new TaskSignTeamListBack(handler), 
				user.getUid(), runGroupId, currentPage, 20);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops pending image loads and frees cached bitmaps when the screen leaves the
		// foreground.
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;

		}
	}

}
