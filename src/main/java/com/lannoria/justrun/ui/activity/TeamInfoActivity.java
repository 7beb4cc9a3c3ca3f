/*
 * Shows the members of one run group, named by the "runGroupId" intent extra, as a paged
 * pull-to-refresh list. Pulling down and pulling up both call initFirstData, whose network
 * callback posts the result to the handler. The handler then either replaces the list with the
 * fresh page or appends the next page. The fields isUp, currentPage and flag are written by the
 * refresh listener and read by the handler, and together they pick the path and decide whether
 * another page is fetched.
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
import com.lannoria.justrun.callback.TaskTeamSignListInforBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.TeamF;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.TeamTuanYuanListViewAdapter;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class TeamInfoActivity extends Base2Activity implements View.OnClickListener{
	 public ImageLoader imageLoader = ImageLoader.getInstance();
	 private ImageButton btn_top_left;
	 private TextView tv_top_title;	
	 private ListView lv_posts;
	 private PullToRefreshListView pullsv_post;
	 /**
	  * Set before each request and read only when its response reaches the handler: true replaces
	  * the list, false appends to it.
	  */
	 private boolean isUp = true;
	 /**
	  * 1-based number of the page last requested: reset to 1 on pull-down, raised on pull-up and
	  * lowered again when a pull-up fails.
	  */
	 private int  currentPage = 1;
	 /**
	  * True while the last successful response had page below totalpage; while it is false, a
	  * pull-up sends no request.
	  */
	 private boolean flag = true;
	
     private int page;
	 private int totalpage;
	 private TeamTuanYuanListViewAdapter adapter;
	 private String runGroupId ;
	 private ActionValue<TeamF> value_normal = new ActionValue<TeamF>();
	 /**
	  * Backs the adapter; a pull-down swaps in the response list itself, so a new adapter is built
	  * for it, while a pull-up appends to it in place.
	  */
	 private ArrayList<TeamF> bbspost = new ArrayList<TeamF>();
	 private ArrayList<TeamF> bbspost_get = new ArrayList<TeamF>();
	 private User user;
	 /**
	  * initData must come first because initFirstData reads user and runGroupId, and the views
	  * must be bound before initUI and setListener use them.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			setContentView(R.layout.activity_common_list);		
			initData();
			findViewById();
			initUI();
			setListener();	
			
	}
    protected void initData() {			
    		user = MyApplication.getInstance().getUserInfo();
    		runGroupId = getIntent().getStringExtra("runGroupId");
	}
	
	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton)findViewById(R.id.btn_top_left);
		tv_top_title = (TextView)findViewById(R.id.tv_top_title);
		pullsv_post = (PullToRefreshListView)findViewById(R.id.pulllv_posts); 
		pullsv_post.setPullLoadEnabled(true);
		pullsv_post.setScrollLoadEnabled(true);
		lv_posts = pullsv_post.getRefreshableView();
		lv_posts.setDivider((this.getResources().getDrawable(R.drawable.drawable_transparent)));
		lv_posts.setDividerHeight(SizeUtil.dip2px(TeamInfoActivity.this, 0));
		lv_posts.setSelector(this.getResources().getDrawable(R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(layoutParams);
	}
	@Override
	protected void initUI() {
		tv_top_title.setText("跑团成员");
	    TimeUtil.setLastUpdateTime(pullsv_post);
	    // Starts the first load without the user having to pull.
	    pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));	
	}
	
    @Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = true;
    			currentPage =1;
				initFirstData(currentPage);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = false;
    			// Example: once page 3 of 3 has arrived flag is false, so this branch shows the
    			// no-more toast and closes both indicators instead of asking for page 4.
    			if(flag){
    				currentPage= currentPage+1;
    				initFirstData(currentPage);
    			}else{
    				ToastUtil.ToastView(TeamInfoActivity.this, getResources().getString(R.string.no_more));
    				pullsv_post.onPullDownRefreshComplete();
    				pullsv_post.onPullUpRefreshComplete();
    				pullsv_post.setHasMoreData(false);
    		    }	
			}
		});
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}
    /**
     * Asks for 20 members per page for the current user and group; the handler's case 305 consumes
     * the response.
     */
    private void initFirstData(int currentPage){
    	HttpUrlProvider.getIntance().getTeamInfoList(this,new TaskTeamSignListInforBack(handler), user.getUid(), runGroupId, currentPage, 20);	
    }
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
		 case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
         default:
		 break;
		 }
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 305:
		    	   value_normal = (ActionValue<TeamF>) msg.obj;
					// A null or failed result ends the refresh indicators and undoes a pull-up
					// page step.
					if (value_normal != null && value_normal.isStatus()) {
						bbspost_get = value_normal.getDatasource();
						page = value_normal.getPage();
						totalpage = value_normal.getTotalpage();
						// Pull-down makes the response the whole list and updates the refresh-time
						// label; pull-up appends the page and tells the existing adapter to
						// redraw.
						if (isUp) {
							bbspost = bbspost_get;
							adapter = new TeamTuanYuanListViewAdapter(TeamInfoActivity.this, bbspost);
							lv_posts.setAdapter(adapter);
    						pullsv_post.onPullDownRefreshComplete();
    						TimeUtil.setLastUpdateTime(pullsv_post);						
						}else {
							bbspost.addAll(bbspost_get);
							adapter.notifyDataSetChanged();
							pullsv_post.onPullUpRefreshComplete();
						}
						// Example: page 2 of totalpage 5 keeps flag true; page 5 of 5 sets it
						// false, which blocks further pull-up requests until a pull-down brings
						// back more pages.
						if (page>=totalpage) {
							flag = false;
						} else {
							flag = true;
						}
					} else {
						// Example: a pull-up raised currentPage from 2 to 3; on failure it drops
						// back to 2, so the next pull-up asks for page 3 again.
						if (!isUp) {
							currentPage = currentPage - 1;
						}
						pullsv_post.onPullDownRefreshComplete();
						pullsv_post.onPullUpRefreshComplete();
					}
				break;
			default:
				break;
			}		
		};
  };

}
