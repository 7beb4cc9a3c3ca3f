/*
 * Shows the sport history of the user named by the user_id extra and pushes locally stored records
 * to the server. Every network reply arrives as a Message on one Handler: what 2 is a network
 * error, 1003 a history page and 1002 an upload result. A page either replaces the list or is
 * appended, depending on isUp as set by the last pull, and page versus totalpage decides whether
 * pull-up may fetch more. Uploads run one row at a time: initData posts the first stored row, and
 * each success deletes it and calls initData again. Tapping a row opens that run's details.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskPostSportBack;
import com.lannoria.justrun.callback.TaskSportHistoryBack;
import com.lannoria.justrun.database.DBHelper;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.GDAcvitityR;
import com.lannoria.justrun.model.SportHistory;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.SportHistoryListViewAdapter;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists the user's sport history ten records per page, using pull-down to reload and pull-up to
 * append. On open it also uploads the locally stored records, one after another.
 */
public class RunAllHistorySportListActivity extends Base2Activity implements View.OnClickListener{
	
	/**	返回按钮 */
	private ImageButton btn_top_left;
	private ImageButton btn_top_right;
	private TextView tv_top_title;
	
	private View headView;
	private ListView lv_posts;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private PullToRefreshListView PullToRefreshListView_myhistroy;
	/**
	 * True when the next page reply should replace the list (pull-down or resume), false when it
	 * should be appended (pull-up).
	 */
	private boolean isUp = true;
	private String user_id;
	/**
	 * page and totalpage are copied from each successful page reply; page >= totalpage clears flag
	 * so pull-up stops requesting.
	 */
	private int page;
	private int totalpage;
	/**
	 * Last page held in the list. It grows only when an appended page arrives, so a failed pull-up
	 * asks for the same page again; e.g. after pages 1 and 2 it is 2 and the next pull-up requests
	 * page 3.
	 */
	private int currentPage = 1;
	/**
	 * Whether another page exists; it stays true until the first reply, so a pull-up before any
	 * load still sends a request.
	 */
	private boolean flag = true;
	private ActionValue<SportHistory> value_normal = new ActionValue<SportHistory>();
	private ArrayList<SportHistory> bbspost = new ArrayList<SportHistory>();
	private ArrayList<SportHistory> bbspost_get = new ArrayList<SportHistory>();
	private SportHistoryListViewAdapter adapter;
	DecimalFormat df = new DecimalFormat("#0.00");
	private DBHelper helper;
	/** 正在上传的本地记录 */
	private String name;
	/**
	 * Database id of the row whose value is in name, deleted once the server accepts that upload.
	 */
	private int row_id;
	
	private ActionValue<GDAcvitityR> value = new ActionValue<GDAcvitityR>();
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				ToastUtil.ToastView(RunAllHistorySportListActivity.this,
						"网络错误，请检查网络");
				// Both refresh indicators are ended because the failed request may have come from
				// either pull direction.
				PullToRefreshListView_myhistroy.onPullDownRefreshComplete();
				PullToRefreshListView_myhistroy.onPullUpRefreshComplete();
				break;
			case 1003:
				value_normal = (ActionValue<SportHistory>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					// Replace path: a fresh adapter is built on the new list, so earlier pages are
					// dropped and currentPage stays as the caller reset it, at 1.
					if (isUp) {
						bbspost = bbspost_get;
						adapter = new SportHistoryListViewAdapter(
								RunAllHistorySportListActivity.this, bbspost);
						lv_posts.setAdapter(adapter);
						PullToRefreshListView_myhistroy.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(PullToRefreshListView_myhistroy);
					} else {
						// Append path: the adapter already holds bbspost, so adding to that list
						// and notifying shows the new rows without building a new adapter.
						currentPage++;
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						PullToRefreshListView_myhistroy.onPullUpRefreshComplete();
					}
					// Example: page 3 of totalpage 3 clears flag, and the next pull-up shows the
					// no-more toast instead of sending a request.
					if (page >= totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					// A null or failed reply ends both indicators and leaves the current list as
					// it is.
					PullToRefreshListView_myhistroy.onPullDownRefreshComplete();
					PullToRefreshListView_myhistroy.onPullUpRefreshComplete();
				}
				break;
			// Result of uploading a local record. Its row is deleted only on success, so a failed
			// upload is retried on the next open. The next stored row is uploaded after it, and
			// the result is shown once none is left.
			case 1002:
				value = (ActionValue<GDAcvitityR>) msg.obj;
				if (value != null && value.isStatus()) {
					helper.delete(row_id);
					ToastUtil.ToastView(RunAllHistorySportListActivity.this, "上传成功");
					// initData re-reads the table after the delete and, if a row remains, sets
					// name and posts that row.
					initData();
					// A non-null name means another upload is now pending, so its reply, not this
					// one, decides what is shown.
					if (name != null) {
						break;
					}
					// Only the first returned item is read: isValidData 0 opens
					// GDActivityResultActivity, and 1 opens NewBadgesActivity only when new medals
					// came back, passing the first medal's image url, title and description; any
					// other case stays on the list.
					if(value.getDatasource().get(0).getIsValidData() == 0){
						Intent intent = new Intent(RunAllHistorySportListActivity.this,GDActivityResultActivity.class);
						startActivity(intent);
						finish();
					}else if(value.getDatasource().get(0).getIsValidData()==1){
						if(value.getDatasource().get(0).getNewMedalsData().size()!=0){
							Intent intent = new Intent(RunAllHistorySportListActivity.this,NewBadgesActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("imageurl", value.getDatasource().get(0).getNewMedalsData().get(0).getImageurl());
							bundle.putString("title",value.getDatasource().get(0).getNewMedalsData().get(0).getTitle());
							bundle.putString("description",value.getDatasource().get(0).getNewMedalsData().get(0).getDescription());
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						}
					}

				}
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_histroy_r);
		initData();
		findViewById();
		initUI();
		setListener();
	}
	@Override
	protected void initData() {
		user_id = getIntent().getStringExtra("user_id");
		helper = new DBHelper(this);
		Cursor c = helper.query();
		name = null;
		// The first stored row is uploaded. An empty table leaves name null and nothing is
		// uploaded.
		if (c.moveToNext()) {
			// Column 0 is the row id and column 1 the value passed to getPostSport.
			row_id = c.getInt(0);
			name = c.getString(1);
		}
		c.close();
		helper.close();
		Log.v("lyz", "name="+name);
		if(name!=null){
			HttpUrlProvider.getIntance().getPostSport(RunAllHistorySportListActivity.this, new TaskPostSportBack(handler), user_id, name);
		}
	}
	
	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		btn_top_right = (ImageButton) findViewById(R.id.btn_top_right);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		
		PullToRefreshListView_myhistroy = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView_myhistroy);
		// Enables pulling up past the end of the list, which onPullUpToRefresh handles.
		PullToRefreshListView_myhistroy.setPullLoadEnabled(true);
		PullToRefreshListView_myhistroy.setScrollLoadEnabled(true);
		
		lv_posts = PullToRefreshListView_myhistroy.getRefreshableView();// 拿到listview对象

		lv_posts.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));
		lv_posts.setDividerHeight(SizeUtil.dip2px(this, 2));
		lv_posts.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));
		// A cache colour hint of 0 keeps the list from drawing a solid colour behind rows while
		// scrolling.
		lv_posts.setCacheColorHint(0);// 去黑边
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(layoutParams);

	}

	@Override
	protected void initUI() {
		tv_top_title.setText("历史记录");
		
		TimeUtil.setLastUpdateTime(PullToRefreshListView_myhistroy);
		PullToRefreshListView_myhistroy.doPullRefreshing(true, 500L);

		// Universal Image Loader pauses image loading while the user drags the list, but not
		// during a fling.
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_top_right.setOnClickListener(this);
		lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Object o = lv_posts.getItemAtPosition(position);
				if (o instanceof SportHistory) {
					SportHistory currentsport = (SportHistory) o;
					Intent intent = new Intent(RunAllHistorySportListActivity.this, RunHistoryActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("runRecodeId", currentsport.getRunRecodeId());
					bundle.putSerializable("user_id", user_id);
					bundle.putInt("sport", currentsport.getSport());
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				}

			}
		});

		PullToRefreshListView_myhistroy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always starts over at page 1, and its reply replaces the list.
				isUp = true;
				currentPage = 1;
				initFirstData(currentPage);
				GDUtil.setGlobal(RunAllHistorySportListActivity.this,"update_loca_data",true);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = false;
				// flag is false once the last page has been loaded; otherwise the request asks for
				// the page after the last appended one.
				if (flag) {
					initFirstData(currentPage + 1);
				} else {
					ToastUtil.ToastView(RunAllHistorySportListActivity.this,
							getResources().getString(R.string.no_more));
					PullToRefreshListView_myhistroy.onPullDownRefreshComplete();
					PullToRefreshListView_myhistroy.onPullUpRefreshComplete();
					// No request is sent here, so both indicators are ended directly and the list
					// is marked as having no more data.
					PullToRefreshListView_myhistroy.setHasMoreData(false);
				}
			}
		});

		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}
	
	private void initFirstData(int currentPage) {
		HttpUrlProvider.getIntance().getSportHistory(this, new TaskSportHistoryBack(handler), user_id, currentPage, 10);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops pending image loads and frees cached bitmaps while the screen is not visible.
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
	public void onResume(){
		super.onResume();
		// Page 1 is requested again only when the global pull flag is set. The result replaces
		// the list.
		if(Utils.isIsPull()){
			PullToRefreshListView_myhistroy.doPullRefreshing(true, 500L);
			isUp = true;
			currentPage = 1;
			initFirstData(currentPage);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.btn_top_right:
			Intent intent_count = new Intent(RunAllHistorySportListActivity.this,RunSportCountActivity.class);
			startActivity(intent_count);
			overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		default:
			break;
		}
	}

}
