/*
 * Shows one user's personal best records in a pull-to-refresh list, requesting 20 rows per page.
 * Pulling down resets to page 1 and replaces the list; pulling up asks for the next page and
 * appends it. Each request's result comes back as a message to HandlerMain: what 1005 carries the
 * server reply and what 2 reports a network error. The refresh listener sets isUp and currentPage
 * before each request, and the handler reads them to choose between replacing and appending, and
 * to undo a failed page step. flag records whether more pages remain, and the image loader is
 * stopped and its memory cache cleared on pause and destroy.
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
import com.lannoria.justrun.callback.TaskRecordBestBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.RecordBest;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.RecordBestListViewAdapter;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * 功能介绍：最佳成绩界面-平常界面
 */
public class RecordBestActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left ;
	private TextView tv_top_title ;
	private PullToRefreshListView pullsv_post ;
	private ListView lv_posts ;
	private RecordBestListViewAdapter adapter ;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * True when the latest request came from a pull-down, so its reply replaces the list instead
	 * of being appended.
	 */
	private boolean isUp = true;
	/**
	 * 1-based page sent to the server; a pull-up raises it before requesting and a failed pull-up
	 * lowers it again.
	 */
	private int currentPage = 1;
	private int page,totalpage;
	/**
	 * Starts true so the first pull-up is allowed, then is reset from page against totalpage after
	 * each successful reply.
	 */
	private boolean flag = true;
	private ActionValue<RecordBest> value_normal = new ActionValue<RecordBest>();
	private ArrayList<RecordBest>bbspost = new ArrayList<RecordBest>();
	private ArrayList<RecordBest>bbspost_get = new ArrayList<RecordBest>();
	private String user_id ;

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
		// initData runs before the views are set up, so user_id is already set for every request
		// and for the adapter.
		user_id = getIntent().getStringExtra("user_id");
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView() ;
		lv_posts.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(this, 2));
		lv_posts.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT ;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT ;
		lv_posts.setLayoutParams(layoutParams);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("个人最佳成绩");
		TimeUtil.setLastUpdateTime(pullsv_post);
		// Starts a pull-down refresh after a 500 ms delay, which is how the first page gets loaded
		// when the screen opens.
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));

	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isUp = true;
				currentPage = 1;
				initFirstData(currentPage);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isUp = false;
				// When the last reply was the final page, no request is sent; both refresh states
				// are closed and the footer is told there is no more data.
				if (flag) {
					++currentPage;
					initFirstData(currentPage);
				} else {
					ToastUtil.ToastView(RecordBestActivity.this, getResources().getString(R.string.no_more));
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					pullsv_post.setHasMoreData(false);
				}
			}
		});
		// Pauses image loading while the user drags the list, but not while it flings.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

	}
	
	@SuppressLint("HandlerLeak")
	private Handler HandlerMain = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1005:
				value_normal = (ActionValue<RecordBest>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					bbspost_get = value_normal.getDatasource();
					// Replacing builds a new adapter on the received list, so bbspost becomes that
					// same list and later pages are added into it.
					if (isUp) {
						bbspost = bbspost_get;
						adapter = new RecordBestListViewAdapter(RecordBestActivity.this, bbspost,user_id);
						lv_posts.setAdapter(adapter);
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						// Appending adds into the list the adapter already holds, so
						// notifyDataSetChanged is enough to show the new rows.
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// With page 3 of totalpage 3, flag turns false and the next pull-up only shows
					// the no_more toast.
					if (page >= totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					// Undoes the increment from onPullUpToRefresh: a failed request after moving
					// to page 3 sets currentPage back to 2, so the next pull-up asks for page 3
					// again.
					if (!isUp) {
						currentPage--;
					}
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				break;
			case 2:
				ToastUtil.ToastView(RecordBestActivity.this, "网络错误，请检查网络");
				if (!isUp) {
					currentPage--;
				}
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				break;
			}
		}
	};
	private void initFirstData(int currentPage) {
		// Asks for the given page with 20 rows for user_id; TaskRecordBestBack passes the result
		// on to HandlerMain.
		HttpUrlProvider.getIntance().getRecordBest(RecordBestActivity.this, new TaskRecordBestBack(HandlerMain), user_id, currentPage, 20);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			this.overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops loading and clears cached images on pause and again on destroy.
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageLoader.stop();
		imageLoader.clearMemoryCache();
	}
}
