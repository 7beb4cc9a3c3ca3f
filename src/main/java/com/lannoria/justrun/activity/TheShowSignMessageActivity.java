/*
 * Shows a paged, pull-to-refresh list of sign-up records for one activity, whose id comes from the
 * launching intent's "activityId" extra. Pulling down, or tapping the network-error panel, resets
 * to page 1, while pulling up asks for the next page of 20 as long as flag says more pages remain.
 * initFirstData hands a TaskSignMessageListBack wrapping handler to HttpUrlProvider, and handler
 * acts on message codes: 5000 carries a page result and 2 shows the network-error panel. isUp is
 * set by whichever pull started the request and tells handler whether to replace the list or
 * append to it.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateMessageSignListViewAdapter;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskSignMessageListBack;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSSignTongZhi;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * @Description:主题报名信息
 * @File：TheShowSignMessageActivity.java
 */
public class TheShowSignMessageActivity extends Base2Activity implements
		View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_title;
	private ListView lv_posts;
	private FloatingActionButton fab;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * True when the pending request reloads from page 1, false when it loads a further page;
	 * handler reads it when the reply arrives.
	 */
	private boolean isUp = true;
	private int currentPage = 1; // 当前页数
	private int page; // 页码
	private int totalpage; // 总页数
	/**
	 * Whether another page may be requested; handler clears it once the returned page reaches
	 * totalpage.
	 */
	private boolean flag = true;
	private ActionValue<BBSSignTongZhi> value_normal = new ActionValue<BBSSignTongZhi>();
	private ArrayList<BBSSignTongZhi> bbspost = new ArrayList<BBSSignTongZhi>();
	private ArrayList<BBSSignTongZhi> bbspost_get = new ArrayList<BBSSignTongZhi>();
	private PlateMessageSignListViewAdapter adapter;
	private PullToRefreshListView pullsv_post; // 上下拉刷新组件
	private LinearLayout llyt_network_error, llyt_null_post;
	private String activityId;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;
			case 5000: // 报名信息列表返回
				value_normal = (ActionValue<BBSSignTongZhi>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();

					// 下拉刷新
					if (isUp) {
						// A refresh takes the returned list as the backing list and builds a new
						// adapter, so previously loaded pages are dropped.
						bbspost = bbspost_get;

						adapter = new PlateMessageSignListViewAdapter(
								TheShowSignMessageActivity.this, bbspost);
						lv_posts.setAdapter(adapter);
						// 重建悬浮按钮
						fab.hide();
						fab.attachToListView(lv_posts);
						// The adapter was just created, so this branch depends only on whether
						// page 1 returned any rows.
						if (adapter != null && bbspost.size() <= 0)
							llyt_null_post.setVisibility(View.VISIBLE);
						else
							llyt_null_post.setVisibility(View.GONE);
						pullsv_post.onPullDownRefreshComplete();
						// 设置最后一次更新时间
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						// A further page is appended to bbspost and the adapter is told to redraw.
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// Example: page 3 with totalpage 3 clears flag, so the next pull-up shows the
					// no-more toast instead of requesting page 4.
					if (page >= totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					// A failed next-page load undoes the increment made in onPullUpToRefresh, so
					// the next pull-up asks for the same page again.
					if (!isUp)
						currentPage--;
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;
			// Same page rollback as a failed 5000 reply, but the error panel is shown and the
			// empty panel hidden.
			case 2:
				if (!isUp)
					currentPage--;
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				llyt_network_error.setVisibility(View.VISIBLE);
				llyt_null_post.setVisibility(View.GONE);
				break;
			default:
				break;

			}
		}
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
		// 获取从上个界面传过来的数据
		activityId = getIntent().getExtras().getString("activityId");
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		llyt_network_error = (LinearLayout) findViewById(R.id.llyt_network_error);
		llyt_null_post = (LinearLayout) findViewById(R.id.llyt_plate_null_post);

		fab = (FloatingActionButton) findViewById(R.id.fab);

		pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		// 去掉分割线
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(this, 0));
		// 去掉View被点击时的颜色
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		// 设置listview自适应
		ViewGroup.LayoutParams lp = lv_posts.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.FILL_PARENT;
		lv_posts.setLayoutParams(lp);
	}

	@Override
	protected void initUI() {
		tv_title.setText("报名信息");
		TimeUtil.setLastUpdateTime(pullsv_post);
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		llyt_network_error.setOnClickListener(this);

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
				// When no pages remain, both refresh states are closed and the widget is told
				// there is no more data.
				if (flag == true) {
					currentPage++;
					initFirstData(currentPage);// 上拉加载下一页
				} else {
					ToastUtil.ToastView(TheShowSignMessageActivity.this,
							getResources().getString(R.string.no_more));
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					pullsv_post.setHasMoreData(false);
				}
			}
		});
		// A ListView keeps one scroll listener, so this replaces the one set in initUI; it pauses
		// image loading during touch scrolling but not during flings.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
		// 悬浮按钮
		fab.setOnClickListener(this);
	}

	/**
	 * Requests page current, 20 rows per page, for activityId; the callback is given handler,
	 * which handles the reply by message code.
	 */
	private void initFirstData(int current) {
		HttpUrlProvider.getIntance().getSignMessageList(this,
				new TaskSignMessageListBack(handler), activityId, current, 20);

	}

	@Override
	public void onPause() {
		super.onPause();
		// ImageLoader.getInstance returns a process-wide singleton, so this stops and clears
		// loading for the whole app, not only this list.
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

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		case R.id.fab:
			// Hides the button and jumps back to the first row.
			fab.hide(true);
			lv_posts.setSelection(0);
			break;
		case R.id.llyt_network_error:
			pullsv_post.doPullRefreshing(true, 500);
			// Retry from the error panel resets to page 1 and requests it directly.
			isUp = true;
			currentPage = 1;
			initFirstData(currentPage);
			break;
		}
	}
}
