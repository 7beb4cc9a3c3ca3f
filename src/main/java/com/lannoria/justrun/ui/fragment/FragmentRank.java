/*
 * Shows a paged ranking list for one run group inside a pull-to-refresh list, with a header of
 * summary text and an optional footer for one extra entry. onCreateView reads the user, group id
 * and type, configures the list, starts a refresh and attaches the refresh listeners. Each pull
 * calls initFirstData, which hands the handler to the request callback. Responses come back as
 * message 309 (result) or 2 (failure). The listeners and the handler share isUp, currentPage and
 * flag, so a pull must set isUp before its request goes out.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskRankListBackAll;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Rank;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.TeamRankListViewAdapter;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.util.ArrayList;

public class FragmentRank extends BaseFragment implements View.OnClickListener {
	/**
	 * Shared loader singleton: it pauses while the list scrolls, and onPause and onDestroyView
	 * stop it and clear its memory cache.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private PullToRefreshListView pullsv_post;
	private ListView lv_posts;
	/**
	 * True while a pull-down is in progress (the response replaces the rows), false for a pull-up
	 * (the response is appended).
	 */
	private boolean isUp = true;
	/**
	 * One-based page number sent with the next request; a pull-up raises it before the request and
	 * a failure lowers it again.
	 */
	private int currentPage = 1;
	/**
	 * Whether another page exists, recomputed from page and totalpage on each successful response;
	 * a pull-up only sends a request while it is true.
	 */
	private boolean flag = true;
	private View headView;
	private View FooterView;
	private TeamRankListViewAdapter adapter;
	private int page,totalpage;
	private ActionValue<Rank> value_normal = new ActionValue<Rank>();
	/**
	 * Data on screen: only element 0 is used, and its rank list is the list the adapter shows.
	 */
	private ArrayList<Rank> bbspost = new ArrayList<Rank>();
	private ArrayList<Rank> bbspost_get = new ArrayList<Rank>();
	private String runGroupId;
	private String type;
	private User user;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// rank list loaded
			case 309:
				// Message 309 carries an ActionValue<Rank>. On a false status, or a failed request
				// (2), the list is left as it was, a pull-up's page counter goes back and both
				// indicators finish. An answer that arrives after the screen has closed is dropped.
				if (getActivity() == null) {
					break;
				}
				value_normal = (ActionValue<Rank>) msg.obj;
				Log.v("123", "chenggong1");
				if (value_normal != null
						&& value_normal.isStatus() == true) {
					// Only element 0 of the response is read below, so a successful response needs
					// at least one element.
					bbspost_get= value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					// isUp is true for a pull-down refresh, which replaces the data and builds a
					// new adapter. A pull-up appends the new page's rows to the list the adapter shows.
					if (isUp) {
						bbspost=bbspost_get;
						// The adapter wraps the rank list of element 0 itself, so a later pull-up
						// that appends to that list shows up after notifyDataSetChanged.
						adapter = new TeamRankListViewAdapter(
								getActivity(), bbspost.get(0).getRunGroupRankList());
						// The header is inflated and added once, before the adapter is set below;
						// later refreshes only rewrite its two texts.
						if(headView==null){
							 headView  =LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_header, null);
							 lv_posts.addHeaderView(headView);
						}

						TextView tv_topview_tip = (TextView) headView
								.findViewById(R.id.tv_topview_tip);
						TextView tv_myrank_tip = (TextView) headView
								.findViewById(R.id.tv_myrank_tip);
						tv_topview_tip.setText(bbspost.get(0).getPreInfo().getPreDesc());
						tv_myrank_tip.setText(bbspost.get(0).getPreInfo().getRankDesc());
						
						// The footer is added only when back info is present. Once added, it stays
						// and keeps its last values, even if a later response carries no back
						// info.
						if (bbspost.get(0).getBackInfo()!=null) {
							if(FooterView == null){
								FooterView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ranking_more, null);
								lv_posts.addFooterView(FooterView);
							}
							RoundImageView icon = (RoundImageView) FooterView.findViewById(R.id.icon);
							TextView name = (TextView) FooterView.findViewById(R.id.name);
							TextView from = (TextView) FooterView.findViewById(R.id.from);
							TextView content = (TextView) FooterView.findViewById(R.id.content);  
							ImgUtils.imageLoader.displayImage(bbspost.get(0).getBackInfo().getHeadImg(), icon, ImgUtils.headImageOptions);
							name.setText(bbspost.get(0).getBackInfo().getName());
							// Fixed location text; it does not come from the response.
							from.setText("来自：广东 深圳");
							content.setText(bbspost.get(0).getBackInfo().getTotalDistance()+"公里");
						}
						lv_posts.setAdapter(adapter);
						pullsv_post.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pullsv_post);
					} else {
						// A pull-up keeps the current header and footer and adds only the new
						// page's rows to the list the adapter already wraps.
						bbspost.get(0).getRunGroupRankList().addAll(bbspost_get.get(0).getRunGroupRankList());
						adapter.notifyDataSetChanged();
						pullsv_post.onPullUpRefreshComplete();
					}
					// Example: page 3 of totalpage 3 sets flag to false, so the next pull-up shows
					// the "no more" toast instead of sending a request.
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
		View view = inflater
				.inflate(R.layout.fragment_event, container, false);
		// Arguments and the user are read first, so the fields are set before the views are found,
		// the refresh starts and the listeners that use them are attached.
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}
	@Override
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
		// Both argument values are cast to String; the request sends them unchanged.
		runGroupId = (String) getArguments().getSerializable("runGroupId");
		type = (String) getArguments().getSerializable("type");
	}

	@Override
	protected void findViewById(View view) {
		pullsv_post = (PullToRefreshListView) view
				.findViewById(R.id.pulllv_posts);
		// Loading is enabled both by pulling up and by scrolling to the end, and both go to
		// onPullUpToRefresh.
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
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(params);

	}

	@Override
	protected void initUI() {
		TimeUtil.setLastUpdateTime(pullsv_post);
		// This method calls no request itself; the first page is loaded through this refresh, with
		// 500 as its second argument.
		pullsv_post.doPullRefreshing(true, 500);
		// The arguments (true, false) pause image loading while the list scrolls under touch but
		// not during a fling.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	@Override
	protected void setListener() {
		pullsv_post
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down always starts again from page 1 in replace mode.
						isUp = true;
						currentPage = 1;
						initFirstData(currentPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUp = false;
						// When no page is left, no request is sent; both indicators are finished
						// and the view is told there is no more data.
						if (flag) {
							currentPage++;
							initFirstData(currentPage);
						} else {
							ToastUtil.ToastView(
									getActivity(),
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
	 * The parameter hides the field of the same name; each request asks for 20 rows of the given
	 * page for this user, group and type.
	 */
	private void initFirstData(int currentPage) {
		HttpUrlProvider.getIntance().getTeamRank(getActivity(),
				new TaskRankListBackAll(handler), user.getUid(), runGroupId, type,
				currentPage, 20);
	}

	@Override
	public void onPause() {
		super.onPause();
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
		// Tapping the network-error view shows the refresh indicator and requests page 1 again;
		// isUp is not changed here.
		case R.id.llyt_network_error:
			pullsv_post.doPullRefreshing(true, 500);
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
	}
}
