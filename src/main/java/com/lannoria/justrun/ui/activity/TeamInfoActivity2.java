/*
 * Lists the members of one run group as a paged pull-to-refresh list and lets the current user
 * remove a member by tapping a row. Tapping any row except the first opens a confirm dialog.
 * Confirming sends a kick request, whose result reaches the handler as message 307, and a
 * successful kick closes the screen. Paging works through isUp, currentPage and flag: the refresh
 * listener sets them, and the handler's case 305 reads them to replace or extend the list.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskTeamSignListInforBack;
import com.lannoria.justrun.callback.TaskTiAddTeamInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.TeamF;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.TeamTuanYuanListViewAdapter2;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.widget.MaterialDialog;

import java.util.ArrayList;

public class TeamInfoActivity2 extends Base2Activity implements View.OnClickListener{
	 public ImageLoader imageLoader = ImageLoader.getInstance();
	 private ImageButton btn_top_left;
	 private TextView tv_top_title;	
	 private ListView lv_posts;
	 private PullToRefreshListView pullsv_post;
	 /**
	  * True when the pending list request came from a pull-down (replace the list), false for a
	  * pull-up (append to it); read only in case 305.
	  */
	 private boolean isUp = true;
	 /**
	  * 1-based page last requested; a failed pull-up lowers it again so the same page is retried.
	  */
	 private int  currentPage = 1;
	 /**
	  * Holds page < totalpage from the last successful list response; while false, a pull-up shows
	  * the no-more toast and sends nothing.
	  */
	 private boolean flag = true;
     private int page;
	 private int totalpage;
	 private TeamTuanYuanListViewAdapter2 adapter;
	 private String runGroupId ;
	 private ActionValue<TeamF> value_normal = new ActionValue<TeamF>();
	 private ArrayList<TeamF> bbspost = new ArrayList<TeamF>();
	 private ArrayList<TeamF> bbspost_get = new ArrayList<TeamF>();
	 private User user;
	 /**
	  * Uid from the most recently tapped row; the confirm button reads it when sending the kick,
	  * so a later tap changes the target.
	  */
	 private String memberUid;
	 /**
	  * Result of the latest kick request, stored by the handler's case 307.
	  */
	 private ActionValue<?> value = new ActionValue<Object>();
	 /**
	  * initData must run before any request because both network calls read user and runGroupId.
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
		lv_posts.setDividerHeight(SizeUtil.dip2px(TeamInfoActivity2.this, 0));
		lv_posts.setSelector(this.getResources().getDrawable(R.drawable.drawable_transparent));
		lv_posts.setCacheColorHint(0);
		ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_posts.setLayoutParams(layoutParams);
	}
	@Override
	protected void initUI() {
		tv_top_title.setText("成员管理");
	    TimeUtil.setLastUpdateTime(pullsv_post);
	    // Starts the first list load without the user having to pull.
	    pullsv_post.doPullRefreshing(true, 500);
		lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));	
	}
	
    @Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				Object obj = lv_posts.getItemAtPosition(position);
				// Row 0 gets only a long toast and never a dialog, so the first member the list
				// request returns cannot be kicked from here.
				if(position==0){
					Toast.makeText(TeamInfoActivity2.this, "团长不能踢，当所有人踢完，就可以解散团", Toast.LENGTH_LONG).show();
				}else {
				// A tapped row whose item is not a TeamF opens no dialog.
				if (obj instanceof TeamF) {
					TeamF currentyuan = (TeamF) obj;
					memberUid = currentyuan.getUid();		
					  mMaterialDialog1 = new MaterialDialog(TeamInfoActivity2.this);						
						if (mMaterialDialog1!= null) {
							mMaterialDialog1
									.setTitle(getString(R.string.tips))
									.setMessage(getString(R.string.sure2kickout_member))
									.setPositiveButton("确认",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mMaterialDialog1.dismiss();
													// The kick request carries the acting user's uid,
													// the group id and memberUid; its result comes back
													// through the handler's case 307.
													HttpUrlProvider.getIntance().getTiAddTeamInfo(TeamInfoActivity2.this, new TaskTiAddTeamInfoBack(handler), user.getUid(), runGroupId, memberUid);
    											} })
									.setNegativeButton("取消",new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mMaterialDialog1.dismiss();
												}
									})
									.setCanceledOnTouchOutside(false)
									.setOnDismissListener(
											new DialogInterface.OnDismissListener() {
												@Override
												public void onDismiss(DialogInterface dialog) {
												}
									}).show();
						}
				    }
				}
			}
		});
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
    			// Example: after page 4 of 4 arrives flag is false, so no fifth page is requested
    			// and both indicators are closed here.
    			if(flag){
    				currentPage= currentPage+1;
    				initFirstData(currentPage);
    			}else{
    				ToastUtil.ToastView(TeamInfoActivity2.this, getResources().getString(R.string.no_more));
    				pullsv_post.onPullDownRefreshComplete();
    				pullsv_post.onPullUpRefreshComplete();
    				pullsv_post.setHasMoreData(false);
    		    }	
			}
		});
		lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}
    /**
     * Asks for 20 members per page; the response is handled in case 305.
     */
    private void initFirstData(int currentPage){
    	HttpUrlProvider.getIntance().getTeamInfoList(this,new TaskTeamSignListInforBack(handler), user.getUid(), runGroupId, currentPage, 20);	
    }
	@Override
	public void onPause() {
		super.onPause();
		// Stops pending image loads and drops the in-memory image cache while the screen is not in
		// the foreground.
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
					// A null or failed result ends the refresh indicators and undoes a pull-up page step.
					if (value_normal != null && value_normal.isStatus()) {
						bbspost_get = value_normal.getDatasource();
						page = value_normal.getPage();
						totalpage = value_normal.getTotalpage();
						// A pull-down builds a new adapter over the response list and updates the
						// refresh-time label; a pull-up appends to bbspost and redraws through the
						// existing adapter.
						if (isUp) {
							bbspost = bbspost_get;
							adapter = new TeamTuanYuanListViewAdapter2(TeamInfoActivity2.this, bbspost);
							lv_posts.setAdapter(adapter);
    						pullsv_post.onPullDownRefreshComplete();
    						TimeUtil.setLastUpdateTime(pullsv_post);						
						}else {
							bbspost.addAll(bbspost_get);
							adapter.notifyDataSetChanged();
							pullsv_post.onPullUpRefreshComplete();
						}
						// Example: page 1 of totalpage 3 leaves flag true; page 3 of 3 sets it
						// false.
						if (page>=totalpage) {
							flag = false;
						} else {
							flag = true;
						}
					} else {
						// Example: a pull-up raised currentPage from 1 to 2; on failure it returns
						// to 1, so the next pull-up asks for page 2 again.
						if (!isUp) {
							currentPage = currentPage - 1;
						}
						pullsv_post.onPullDownRefreshComplete();
						pullsv_post.onPullUpRefreshComplete();
					}
				break;
			case 307:
				value = (ActionValue<?>) msg.obj;
					// Only a successful kick gets a response: a toast, then the screen closes
					// without reloading the list. A null or failed result leaves both the screen
					// and the list as they were.
					if (value != null && value.isStatus()) {
						ToastUtil.ToastView(TeamInfoActivity2.this, "成功踢出此成员");
                        finish();
					}
				break;
			default:
				break;
			}		
		};
  };
  /**
   * A new dialog is created on each eligible row tap; the button listeners reach it through this
   * field to dismiss it.
   */
  private MaterialDialog mMaterialDialog1;
}
