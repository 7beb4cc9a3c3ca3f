/*
 * Picks one of five lists from the int extra "list", which also indexes TITLES and TYPES. The two
 * fragment lists put their fragment into flyt_community_list and leave every list view null. The
 * other three inflate a pull-to-refresh list into that container and build the matching adapter
 * over items. load requests a page and show merges the reply into items, while currentPage and
 * flag track the last page shown and whether another page exists.
 */
package com.lannoria.justrun.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateEventListViewAdapter1;
import com.lannoria.justrun.adapter.PlateFollowListViewAdapter;
import com.lannoria.justrun.adapter.PlateOrderListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.fragment.FragmentCollectionEvent;
import com.lannoria.justrun.fragment.FragmentCommentPost;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSFollow;
import com.lannoria.justrun.model.BBSGrpPur;
import com.lannoria.justrun.model.BBSOrder;
import com.lannoria.justrun.net.HttpTaskListener;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Host of the community lists that have no screen of their own, chosen by the int extra "list": LIST_COMMENT_POST
 * and LIST_COLLECTION_EVENT show their fragments; LIST_GROUP_BUY, LIST_ORDER and LIST_FOLLOW page their adapters
 * (20 a page: pull down reloads page 1, pull up appends the next).
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class CommunityListActivity extends Base2Activity implements View.OnClickListener {
	public static final int LIST_COMMENT_POST = 0, LIST_COLLECTION_EVENT = 1, LIST_GROUP_BUY = 2, LIST_ORDER = 3,
			LIST_FOLLOW = 4;
	// Indexed by the list constant, so the entries must stay in the order of the constants.
	private static final String[] TITLES = { "我评论的帖子", "我收藏的活动", "团购", "我的订单", "我的关注" };
	// Gson target type for each list; the two fragment lists never parse here, so their entries
	// are null.
	private static final Type[] TYPES = { null, null, new TypeToken<ActionValue<BBSGrpPur>>() {
	}.getType(), new TypeToken<ActionValue<BBSOrder>>() {
	}.getType(), new TypeToken<ActionValue<BBSFollow>>() {
	}.getType() };

	private int list;
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private PullToRefreshListView pullsv_post;
	private View llyt_network_error;
	private View llyt_null_post;
	// Raw list shared with the adapter that initUI builds; show changes it and then notifies that
	// adapter.
	private ArrayList items = new ArrayList();
	private BaseAdapter adapter;
	private int currentPage = 1;
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_list);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		list = getIntent().getIntExtra("list", LIST_COMMENT_POST);
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		// The fragment lists stop here, so pullsv_post stays null, and setListener tests it to
		// skip the list listeners.
		if (list <= LIST_COLLECTION_EVENT) {
			return;
		}
		// Inflates the list layout and attaches it to the container in one step; the views are
		// then looked up inside it.
		View content = View.inflate(this, R.layout.fragment_post_list2, (ViewGroup) findViewById(R.id.flyt_community_list));
		pullsv_post = (PullToRefreshListView) content.findViewById(R.id.pulllv_posts);
		llyt_network_error = content.findViewById(R.id.llyt_network_error);
		llyt_null_post = content.findViewById(R.id.llyt_plate_null_post);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText(TITLES[list]);
		if (list <= LIST_COLLECTION_EVENT) {
			getSupportFragmentManager().beginTransaction().add(R.id.flyt_community_list,
					list == LIST_COMMENT_POST ? new FragmentCommentPost() : new FragmentCollectionEvent()).commit();
			return;
		}
		// Example: list 3 gives PlateOrderListViewAdapter, and any value above 3 falls through to
		// the follow adapter.
		adapter = list == LIST_GROUP_BUY ? new PlateEventListViewAdapter1(this, items)
				: list == LIST_ORDER ? new PlateOrderListViewAdapter(this, items) : new PlateFollowListViewAdapter(this, items);
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.getRefreshableView().setAdapter(adapter);
		load(1);
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		if (pullsv_post == null) {
			return;
		}
		llyt_network_error.setOnClickListener(this);
		pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When flag is false, no request is made: the pull is ended and marked as having
				// no more data.
				if (flag) {
					load(currentPage + 1);
				} else {
					ToastUtil.ToastView(CommunityListActivity.this, getResources().getString(R.string.no_more));
					pullsv_post.onPullUpRefreshComplete();
					pullsv_post.setHasMoreData(false);
				}
			}
		});
	}

	/** Asks for page pageNo of the list; page 1 replaces the rows, a later page is appended. */
	private void load(final int pageNo) {
		HttpTaskListener back = new HttpTaskListener() {
			@Override
			public void dataSucced(String transferData) {
				// A parse failure leaves value null, which show treats the same as a network
				// error.
				ActionValue value = null;
				try {
					value = new Gson().fromJson(transferData, TYPES[list]);
				} catch (Exception e) {
				}
				show(pageNo, value);
			}

			@Override
			public void dataError(String transferData) {
				show(pageNo, null);
			}
		};
		// All three requests ask for 20 rows a page for the logged-in user's uid.
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		if (list == LIST_GROUP_BUY) {
			HttpUrlProvider.getIntance().getAllEvent2(this, back, uid, pageNo, 20);
		} else if (list == LIST_ORDER) {
			HttpUrlProvider.getIntance().getGroupAllOrder(this, back, uid, pageNo, 20);
		} else {
			// type "1": the users I follow.
			HttpUrlProvider.getIntance().getFollowAll(this, back, uid, "1", pageNo, 20);
		}
	}

	private void show(int pageNo, ActionValue value) {
		// Both pull indicators are ended on every reply, including errors.
		pullsv_post.onPullDownRefreshComplete();
		pullsv_post.onPullUpRefreshComplete();
		llyt_network_error.setVisibility(value == null ? View.VISIBLE : View.GONE);
		// A reply with a false status hides the error view but leaves the rows, page and flag as
		// they were.
		if (value == null || !value.isStatus()) {
			return;
		}
		if (pageNo == 1) {
			items.clear();
		}
		items.addAll(value.getDatasource());
		adapter.notifyDataSetChanged();
		// currentPage moves only on success, so a failed page n+1 is asked for again as n+1.
		currentPage = pageNo;
		// Example: page 2 of 3 sets flag true, and page 3 of 3 sets it false.
		flag = value.getPage() < value.getTotalpage();
		pullsv_post.setHasMoreData(flag);
		llyt_null_post.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.llyt_network_error:
			// A retry always starts again from page 1, replacing the rows.
			load(1);
			break;
		}
	}
}
