/*
 * Shows the logged-in user's comment notices in a pull-to-refresh list, loaded from the server
 * twenty per page. onCreateView reads the user, sets up the views and listeners, and starts the
 * first load through the pull-down path. Each pull sets isUp and currentPage and then calls
 * initFirstData. Its callback posts the result to handler, which either replaces the list with a
 * new adapter (pull-down) or appends to the current one (pull-up). The handler also records in
 * flag whether more pages remain, and rolls currentPage back after a failure.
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
import com.lannoria.justrun.adapter.PlateCommentListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskCommentNoticeListBack;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSComment;
import com.lannoria.justrun.model.Emotion;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class FragmentCommentNotice extends BaseFragment  implements View.OnClickListener {
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	private FloatingActionButton fab;
	public ImageLoader imageLoader=ImageLoader.getInstance();
	private LinearLayout llyt_network_error;
	private LinearLayout llyt_null_post;

	/**
	 * True while the pending request came from a pull-down, which tells the handler to replace the
	 * list rather than append to it; each refresh callback sets it before sending its request.
	 */
	private boolean isUp=true;
	/**
	 * Page number of the latest request, starting at 1; it is raised before a pull-up request and
	 * lowered again if that request fails.
	 */
	private int currentPage=1;
	/**
	 * Whether the server reported more pages after the last successful load; while it is false, a
	 * pull-up sends no request.
	 */
	private boolean flag=true;
	private ActionValue<BBSComment> value_normal=new ActionValue<BBSComment>();
	
	private ArrayList<BBSComment> bbspost=new ArrayList<BBSComment>();
	private ArrayList<BBSComment> bbspost_get=new ArrayList<BBSComment>();
	private PlateCommentListViewAdapter adapter;
	private User user;
	private int page;
	private int totalpage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_post_list2, container, false);
		Emotion.getDefaultList(); //初始化表情
		initData();
		findViewById(view);
		initUI();
		setListener();	
		return view;
	}

	/**
	 * initFirstData reads this user's uid, so this runs first in onCreateView.
	 */
	protected void initData() {
		user=MyApplication.getInstance().getUserInfo();


	}

	protected void findViewById(View view) {
		llyt_network_error = (LinearLayout) view.findViewById(R.id.llyt_network_error);
		llyt_null_post = (LinearLayout) view.findViewById(R.id.llyt_plate_null_post);
		fab = (FloatingActionButton) view.findViewById(R.id.fab);
		pullsv_post = (PullToRefreshListView) view.findViewById(R.id.pulllv_posts);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);

		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(getActivity(), 0));
		lv_posts.setSelector(getResources().getDrawable(
				R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);

		ViewGroup.LayoutParams params = lv_posts.getLayoutParams();
		// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the list fills its container in both
		// directions.
		params.width = -1;
		params.height = -1;
		lv_posts.setLayoutParams(params);

	}

	protected void initUI() {
		TimeUtil.setLastUpdateTime(pullsv_post);
		// The first load goes through the pull-down path, so its response replaces the list and
		// builds the adapter.
		pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	protected void setListener() {
		llyt_network_error.setOnClickListener(this);
		pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp=true;
				currentPage=1;
				initFirstData(currentPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp=false;
				// With page 1 of totalpage 1, flag is false, so a further pull-up only shows the
				// toast, ends both indicators and marks that there is no more data.
				if (flag) {
					currentPage++;
					initFirstData(currentPage);
				} else {
					ToastUtil.ToastView(getActivity(),getResources().getString(R.string.no_more));
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
					
					pullsv_post.setHasMoreData(false);
				}
			}

		});

		// 列表滚动监听
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader,true, false));

		fab.setOnClickListener(this);


	}
	
	
	

	/**
	 * Receives the messages for the handler passed to TaskCommentNoticeListBack in initFirstData;
	 * msg.what selects the branch and runs on this handler's thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9003:
				// This is an unchecked cast of msg.obj; a null value or a status of false takes
				// the rollback branch below.
				value_normal=(ActionValue<BBSComment>) msg.obj;
				if (value_normal!=null && value_normal.isStatus()) {
					bbspost_get=value_normal.getDatasource();
					page=value_normal.getPage();
					totalpage=value_normal.getTotalpage();


					if (isUp) {
						// A pull-down replaces the whole list and wraps it in a fresh adapter, so
						// rows from earlier pages are dropped.
						bbspost=bbspost_get;

						//设置adapter
						adapter = new PlateCommentListViewAdapter(getActivity(),bbspost);  
						lv_posts.setAdapter(adapter);
						fab.hide();
						fab.attachToListView(lv_posts);

						// The empty view is shown here when the list is empty and hidden
						// otherwise; case 2 also hides it.
						if (adapter!=null && bbspost.size()<=0) {
							llyt_null_post.setVisibility(View.VISIBLE);
						} else {
							llyt_null_post.setVisibility(View.GONE);
						}

						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);						
					} else {
						// A pull-up appends to the list held by the existing adapter, which
						// depends on an adapter built by an earlier pull-down.
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();

						pullsv_post.onPullUpRefreshComplete();
					}
					//判断是否还有数据
					if (page>=totalpage) {
						flag=false;
					} else {
						flag=true;
					}
				} else {
					// A failed pull-up undoes the increment from onPullUpToRefresh: currentPage
					// goes from 3 back to 2, so the next pull-up asks for page 3 again. Page 1 is
					// never lowered.
					if (!isUp && currentPage>1) {
						currentPage--;
					}
					pullsv_post.onPullDownRefreshComplete();
					pullsv_post.onPullUpRefreshComplete();
				}
				// Hidden after every 9003 message, whether or not the response succeeded.
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;
			case 2:
				// Shows the error panel, hides the empty view, and rolls back a pull-up page the
				// same way as a failed response.
				llyt_network_error.setVisibility(View.VISIBLE);
				llyt_null_post.setVisibility(View.GONE);
				if (!isUp && currentPage>1) {
					currentPage--;
				}
				pullsv_post.onPullDownRefreshComplete();
				pullsv_post.onPullUpRefreshComplete();
				break;
			case 0:
				llyt_network_error.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}

		};
	};
	/**
	 * Requests one page of 20 items for the user's uid, and the result comes back through handler.
	 * The parameter shadows the field of the same name.
	 */
	private void initFirstData(int currentPage) {
		HttpUrlProvider.getIntance().getCommentNotice(getActivity(),
				new TaskCommentNoticeListBack(handler), user.getUid(), currentPage, 20);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops pending loads and empties the memory cache of the ImageLoader singleton while the
		// fragment is paused.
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
			// Hides the button and jumps the list back to its first row.
			fab.hide(true);
			lv_posts.setSelection(0);
			break;
		case R.id.llyt_network_error:
			// Tapping the error panel shows the refresh indicator and restarts loading from page
			// 1.
			pullsv_post.doPullRefreshing(true, 500);
			currentPage=1;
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
