/*
 * Shows a pull-to-refresh list of running teams, fetched 20 per page through HttpUrlProvider. It
 * adds a header row that opens team creation, and tapping a team opens SportTeamListActivity with
 * that team's runGroupId. Pull-down and onResume request page 1 with isUp true, while pull-up
 * requests the next page with isUp false. Results reach the handler, which reads isUp to decide
 * whether to replace the list and adapter or append to the existing list. The handler also sets
 * flag by comparing page with totalpage, and flag decides whether a later pull-up sends a request
 * or only shows the no-more notice.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskTeamListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Team;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.DiscoverTeamListViewAdapter;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * 	发现跑团列表Activity.
 */
public class RunTeamListActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private PullToRefreshListView pullsv_post;
	/**
	 * Replaced on each successful page-1 response. Pull-up appends only call notifyDataSetChanged
	 * on it, so an earlier page-1 load must already have created it.
	 */
	private DiscoverTeamListViewAdapter adapter;
	private ListView lv_posts;
	// 图片加载器
	public ImageLoader imageLoader = ImageLoader.getInstance();
	// 为true时是下拉刷新，为false时是上拉加载
	private boolean isUp = true;
	// 当前页数,请求网络时要用
	private int currentPage = 1;
	/**
	 * Inflated and added on the first successful page-1 response only; the null check keeps later
	 * refreshes from stacking extra headers.
	 */
	private View headView;
	/**
	 * page and totalpage come from the last successful response and feed only the flag decision.
	 */
	private int page;
	private int totalpage;
	// flag为true时表示还有下一页可以加载
	private boolean flag = true;
	private ActionValue<Team> value_normal = new ActionValue<Team>();
	/**
	 * After a page-1 load this is the response's own list, and later pull-up pages are appended
	 * into it.
	 */
	private ArrayList<Team> bbspost = new ArrayList<Team>();
	/**
	 * Holds just the most recent response's page, before it is copied into or appended to bbspost.
	 */
	private ArrayList<Team> bbspost_get = new ArrayList<Team>();
	
	
	
	/**
	 * The setup steps run in this order because findViewById fills the view fields that initUI and
	 * setListener then use.
	 */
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

	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));// 分割线颜色
		lv_posts.setDividerHeight(SizeUtil.dip2px(RunTeamListActivity.this, 0));// 分割线高度
		lv_posts.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));// 去掉ListView的点击选中效果
		lv_posts.setCacheColorHint(0);// 移除ListView的背景
		// Forces the inner ListView to fill its pull-to-refresh container in both directions.
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
		lv_posts.setLayoutParams(layoutParams);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("发现跑团");	
		TimeUtil.setLastUpdateTime(pullsv_post);
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				// Positions include the header row, so the item is read through the ListView. The
				// header was added without a data object, so the instanceof test skips it and only
				// team rows navigate.
				Object obj = lv_posts.getItemAtPosition(position);
				if(obj instanceof Team){
					Team post = (Team) obj;
					Intent intent = new Intent(RunTeamListActivity.this, SportTeamListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("runGroupId", post.getRunGroupId());
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);					
				}
			}
		});
		pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = true;
				currentPage = 1;
				initFirstData(currentPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// isUp is set even when no request follows, so a response still in flight is
				// treated as an append.
				isUp = false;
				// Once the last page has been seen, no request is sent. Both indicators are
				// completed and the footer is marked as having no more data, so the gesture ends
				// at once.
				if (flag) {
					currentPage++;
					initFirstData(currentPage);
				} else {
					ToastUtil.ToastView(RunTeamListActivity.this, getResources().getString(R.string.no_more));
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					pullsv_post.setHasMoreData(false);
				}

			}
		});
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}

	/**
	 * The parameter shadows the field. The handler goes into TaskTeamListBack, and its messages
	 * 1008 and 2 are handled below.
	 */
	private void initFirstData(int currentPage){
		HttpUrlProvider.getIntance().getTeamList(this, new TaskTeamListBack(handler), currentPage, 20);
	}
	
	
	/**
	 * 网络请求返回handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 1008 carries a page. On a failed request (2, or a false status) the list is
			// left as it was, a pull-up's page counter goes back and both indicators finish.
			case 1008:
				value_normal = (ActionValue<Team>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					// isUp is read when the response arrives, so the mode of the latest request
					// decides between replacing and appending.
					if (isUp) {
						bbspost = bbspost_get;
						adapter = new DiscoverTeamListViewAdapter(RunTeamListActivity.this, bbspost);
						if(headView == null){
							headView = LayoutInflater.from(RunTeamListActivity.this).inflate(R.layout.view_discover_crew_header, null);
							lv_posts.addHeaderView(headView);
						}
						RelativeLayout layout_discover_crew_add = (RelativeLayout) headView.findViewById(R.id.layout_discover_crew_add);
						// Reattached on every page-1 load, replacing the previous listener on the
						// same header view.
						layout_discover_crew_add.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent_crew_add = new Intent(RunTeamListActivity.this, CreateTeamActivity.class);
								startActivity(intent_crew_add);
								overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
							}
						});
						lv_posts.setAdapter(adapter);
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// For example, page 2 of totalpage 2 sets flag false, and page 1 of 3 keeps it
					// true.
					if (page >= totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					if (!isUp) {
						// currentPage was incremented before the request. A failed page-3 fetch
						// sets it back to 2, so the next pull-up asks for page 3 again.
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
		};
	};

	@Override
	public void onPause() {
		super.onPause();
		// Stops pending loads and empties the in-memory image cache whenever the screen leaves the
		// foreground; onDestroy repeats the same steps.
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
		// 重新加载第一页，替换而不是追加列表
		isUp = true;
		currentPage = 1;
		initFirstData(currentPage);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			// Closes the list with the reverse of the slide used when opening screens.
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		default:
			break;
		}
	}
}
