/*
 * Shows a paged, pull-to-refresh list of the users signed up for one activity, whose id arrives in
 * the launching intent. A pull-down resets to page 1 and a pull-up asks for the next page, both
 * through initFirstData. The request's reply reaches the handler as message 5000 or 2. The handler
 * either replaces or appends the list, records the page counters and sets flag to decide whether a
 * later pull-up may load more. The isUp and currentPage fields are written by the refresh listener
 * and read again when the reply arrives.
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
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskSignListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSSign;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.OtherSignUpEventListViewAdapter;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class OtherSignUpActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title;
	
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private PullToRefreshListView pullsv_post;
	/**
	 * True when the last request came from a pull-down, so the reply replaces the list instead of
	 * being appended to it.
	 */
	private boolean isUp = true;
	private ListView lv_posts;
	private int currentPage = 1;
	private int page;
	private int totalpage;
	/**
	 * Turns false once the server reports page >= totalpage; after that a pull-up shows a toast
	 * instead of sending a request.
	 */
	private boolean flag = true;
	private ActionValue<BBSSign> value_normal = new ActionValue<>();
	private ArrayList<BBSSign> bbspost = new ArrayList<>();
	private ArrayList<BBSSign> bbspost_get = new ArrayList<>();
	
	private OtherSignUpEventListViewAdapter adapter;
	
	private String activityId;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5000:

				value_normal = (ActionValue<BBSSign>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					if (isUp) {
						// bbspost now points at a new list, so a new adapter is built over it;
						// notifying the old adapter would keep showing the old list.
						bbspost = bbspost_get;
						adapter = new OtherSignUpEventListViewAdapter(
								OtherSignUpActivity.this, bbspost);
						lv_posts.setAdapter(adapter);
						pullsv_post.onPullDownRefreshComplete();

						// 进行时间更新
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						// Appending relies on the adapter built by an earlier pull-down, which
						// initUI starts before any pull-up can happen.
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// For example, page 3 of totalpage 3 sets flag to false, while page 2 of 3
					// leaves it true.
					if (page >= totalpage) {// 没有更多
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

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// initData must read the activity id before initUI starts the first request, and
		// findViewById must bind the views before initUI and setListener use them.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		// The launching intent must carry extras with an "activityId" string, or getExtras returns
		// null here.
		activityId = getIntent().getExtras().getString("activityId");
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);

		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(this, 0));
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
		tv_top_title.setText("参加用户");

		TimeUtil.setLastUpdateTime(pullsv_post);
		// Starts a pull-down refresh, so page 1 is loaded through the same listener path as a
		// manual pull.
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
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
				if (flag) {
					currentPage++;
					initFirstData(currentPage);
				} else {
					// No further pages exist, so both indicators are closed and the list is marked
					// as having no more data.
					ToastUtil.ToastView(OtherSignUpActivity.this,
							getResources().getString(R.string.no_more));
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					pullsv_post.setHasMoreData(false);
				}
			}
		});
		// listview 监听
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
	}

	/**
	 * Asks for 20 users per page; the reply is posted to the handler.
	 */
	private void initFirstData(int currentPage) {
		// 请求报名用户列表
		HttpUrlProvider.getIntance().getSignList(
				OtherSignUpActivity.this,
				new TaskSignListBack(handler), activityId,
				currentPage, 20);
	}

	public void onPause() {
		super.onPause();
		// Images are stopped and the memory cache is cleared when the screen is left, so they load
		// again after a return.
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
		// 返回上一页
		case R.id.btn_top_left:
			finish();
			// Called right after finish so that the slide-out animation plays instead of the
			// default transition.
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		default:
			break;
		}
	}

}
