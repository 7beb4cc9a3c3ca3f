/*
 * Shows a paged, pull-to-refresh list of the people signed up for an activity, lets the user tick
 * which of them get a group message, and passes the chosen phone numbers on to
 * GroupMessageActivity1. onCreate runs initData, findViewById, initUI and setListener in that
 * order. The refresh listener calls initFirstData, and the server reply comes back through the
 * handler as message 5000 (response) or 2 (failure). The isUp field, set by the listener, tells
 * the handler whether to replace the list with page 1 or append the next page. Tick state lives in
 * the adapter's position-keyed map, with checkNum kept equal to the number of ticked rows and the
 * top-right label switching between select all and deselect all.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateQunFaSignListViewAdapter;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskSignListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSSign;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupMessageActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_right, tv_top_title;
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	private LinearLayout include_accuvallydetail_bottom;
	private int checkNum;
	/**
	 * Shared loader instance; it is stopped and its memory cache cleared in both onPause and
	 * onDestroy.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * True after a pull-down (page 1, replace the rows), false after a pull-up (next page, append
	 * the rows); the handler branches on it.
	 */
	private boolean isUp = true;
	/**
	 * currentPage is the page last requested; when a pull-up fails it is stepped back by one, so
	 * the next pull-up asks for the same page again.
	 */
	private int page,totalpage,currentPage = 1;
	/**
	 * Becomes false once the server's page reaches totalpage; after that a pull-up sends no
	 * request and only shows the no-more toast.
	 */
	private boolean flag = true;
	private String fileName,EventName, EventPhone, EventAddress,activityId;
	private ActionValue<BBSSign> value_normal = new ActionValue<BBSSign>();
	/**
	 * Rows currently shown; index i here is the key i in the adapter's selection map, so both must
	 * grow together.
	 */
	private ArrayList<BBSSign> bbspost = new ArrayList<BBSSign>();
	private ArrayList<BBSSign> bbspost_get = new ArrayList<BBSSign>();
	private PlateQunFaSignListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_evnet_list2);
		this.initData();
		this.findViewById();
		this.initUI();
		this.setListener();
	}

	@Override
	protected void initData() {
		// getExtras() is null when the launching intent carries no extras, so callers must always
		// pass this bundle.
		fileName = getIntent().getExtras().getString("fileName");
		EventName = getIntent().getExtras().getString("EventName");
		EventPhone = getIntent().getExtras().getString("EventPhone");
		EventAddress = getIntent().getExtras().getString("EventAddress");	
		activityId=getIntent().getExtras().getString("activityId");
		EventName = getIntent().getExtras().getString("EventName");
		EventPhone = getIntent().getExtras().getString("EventPhone");
		EventAddress = getIntent().getExtras().getString("EventAddress");	

	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) this.findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) this.findViewById(R.id.tv_top_title);
		tv_top_right = (TextView) this.findViewById(R.id.tv_top_right);
		include_accuvallydetail_bottom = (LinearLayout) this
				.findViewById(R.id.include_accuvallydetail_bottom);
		pullsv_post = (PullToRefreshListView) this
				.findViewById(R.id.pulllv_posts);
		// Pull-up and scroll loading let reaching the bottom of the list fire onPullUpToRefresh,
		// which fetches the next page.
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(this, 0));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		ViewGroup.LayoutParams params = lv_posts.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(params);

	}

	@Override
	protected void initUI() {
		tv_top_title.setText("选择群发对象");
		TimeUtil.setLastUpdateTime(pullsv_post);
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		tv_top_right.setOnClickListener(this);
		include_accuvallydetail_bottom.setOnClickListener(this);
		lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 取得checkBox
				PlateQunFaSignListViewAdapter.ViewHolder holder = (PlateQunFaSignListViewAdapter.ViewHolder) (arg1.getTag());
				holder.rbtn_renzheng_check.toggle();
				// 适配器用HashMap来对checkbox的选择情况进行保存;
				PlateQunFaSignListViewAdapter.getIsSelected().put(arg2,
						holder.rbtn_renzheng_check.isChecked());
				// Example: 3 rows all ticked gives checkNum 3 and the label deselect all;
				// untapping one gives 2, which no longer equals the size, so the label becomes
				// select all.
				if (holder.rbtn_renzheng_check.isChecked() == true) {
					checkNum++;
				} else {
					checkNum--;
				}
				if (checkNum == bbspost.size()) {
					tv_top_right.setText("全不选");
				} else
					tv_top_right.setText("全选");
				dataChanged();
			}
		});
		pullsv_post
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down always restarts from page 1, and the handler will rebuild
						// the adapter.
						isUp = true;
						currentPage = 1;
						initFirstData(currentPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUp = false;
						// With no pages left, both refresh indicators are closed here because no
						// reply will arrive to close them.
						if (flag) {
							currentPage++;
							initFirstData(currentPage);
						} else {
							ToastUtil.ToastView(GroupMessageActivity.this,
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
	 * Asks for 20 rows of the given page for activityId; the callback posts its result to the
	 * handler below.
	 */
	private void initFirstData(int currentPage) {
		HttpUrlProvider.getIntance().getSignList(this,
				new TaskSignListBack(handler), activityId, currentPage, 20);
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5000:
				value_normal = (ActionValue<BBSSign>) msg.obj;
				// A null reply or a false status falls through to the else branch, which only ends
				// the refresh and undoes the page step.
				if (value_normal != null && value_normal.isStatus() == true) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					if (isUp) {
						// Page 1 replaces the list outright and gets a new adapter; every row then
						// starts ticked and checkNum equals the row count.
						bbspost = bbspost_get;
						// 首次查询,为适配器绑定查询来的数据,所以第二个参数是一个List
						adapter = new PlateQunFaSignListViewAdapter(GroupMessageActivity.this, bbspost);
						lv_posts.setAdapter(adapter);
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
						// 将全部的需求数据默认选中
						for (int i = 0; i < bbspost.size(); i++) {
							PlateQunFaSignListViewAdapter.getIsSelected().put(i,
									true);
						}
						checkNum = bbspost.size();
						tv_top_right.setVisibility(View.VISIBLE);
						tv_top_right.setText("全不选");
						dataChanged();
					} else {
						// Appended rows reuse the existing adapter and list, and start selected too.
						for (int i = bbspost.size(); i < bbspost.size() + bbspost_get.size(); i++) {
							PlateQunFaSignListViewAdapter.getIsSelected().put(i, true);
						}
						checkNum += bbspost_get.size();
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// Example: page 3 of totalpage 3 sets flag false, so the next pull-up sends no
					// request.
					if (page >= totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					// Only a failed pull-up beyond page 1 is rolled back; a failed pull-down keeps
					// currentPage at 1.
					if (!isUp && currentPage > 1) {
						currentPage--;
					}
				}
				break;
			// Failure message from the callback; handled like a failed reply.
			case 2:
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				if (!isUp && currentPage > 1) {
					currentPage--;
				}
				break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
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
		// 返回
		case R.id.btn_top_left:
			this.finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		case R.id.tv_top_right:
			// The label text picks the action. The deselect loop only decrements for rows that
			// were ticked, so checkNum reaches 0 without going negative.
			if (tv_top_right.getText().equals("全不选")) {
				for (int i = 0; i < bbspost.size(); i++) {
					if (PlateQunFaSignListViewAdapter.getIsSelected().get(i)) {
						PlateQunFaSignListViewAdapter.getIsSelected().put(i, false);
						checkNum--;
					}
				}
				tv_top_right.setText("全选");
				dataChanged();
			} else if (tv_top_right.getText().equals("全选")) {
				for (int i = 0; i < bbspost.size(); i++) {
					PlateQunFaSignListViewAdapter.getIsSelected().put(i, true);
				}
				checkNum = bbspost.size();
				tv_top_right.setText("全不选");
				dataChanged();
			}
			break;
		case R.id.include_accuvallydetail_bottom:
			// At least one row must be ticked before going on to the message screen.
			if (checkNum <= 0)
				ToastUtil.ToastView(GroupMessageActivity.this, "群发对象至少选择一个");
			else {
				HashMap<Integer, Boolean> map = PlateQunFaSignListViewAdapter
						.getIsSelected();
				// Joins the phones of ticked rows in row order with commas, for example rows 0 and
				// 2 give "p0,p2,"; the substring below drops the final comma.
				String handlers = "";
				for (int i = 0; i < map.size(); i++) {
					if (map.get(i)) {
						handlers = handlers+ bbspost.get(i).getPhone()+",";
					}
				}// for循环结束
				PlateQunFaSignListViewAdapter.getIsSelected().get("");
				handlers = handlers.substring(0, handlers.length() - 1);
				Log.v("ccc", "handlers=" + handlers);
				Intent intent_message = new Intent(GroupMessageActivity.this,
						GroupMessageActivity1.class);
				Bundle bundle_message = new Bundle();
				// Put as Serializable Strings; the next screen reads them back with
				// getStringExtra.
				bundle_message.putSerializable("handlers", handlers);
				bundle_message.putSerializable("checkNum",
						String.valueOf(checkNum));
				bundle_message.putSerializable("number",
						String.valueOf(bbspost.size()));
				bundle_message.putString("fileName", fileName);
				bundle_message.putString("EventName", EventName);
				bundle_message.putString("EventPhone", EventPhone);
				bundle_message.putString("EventAddress", EventAddress);
				bundle_message.putString("activityId", activityId);
				intent_message.putExtras(bundle_message);
				startActivity(intent_message);
				overridePendingTransition(R.anim.translate_horizontal_start_in,
						R.anim.translate_horizontal_start_out);
			}
			break;
		}
	}

	/**
	 * The adapter exists only after the first successful page-1 reply, since only that branch
	 * creates it.
	 */
	private void dataChanged() {
		adapter.notifyDataSetChanged();
	}

}
