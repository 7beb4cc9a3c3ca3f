/*
 * Shows one forum post with its paged replies, and lets the signed-in user like, comment on, reply
 * to, collect, share and delete it. onCreate reads postId and the user, binds the views and starts
 * a refresh, and the refresh listener calls getReply. The result reaches handler, which either
 * replaces the rows with a first page or appends a later one, and sets flag from page and
 * totalpage. ReplyStarterListViewAdapter draws row 0 as the post and the other rows as replies.
 * The overflow popup built by showPop, the bottom bar and the reply rows all share bbspost,
 * adapter and currentPage. After a successful comment, reply or collection change, the list is
 * cleared and page 1 is requested again.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.socialize.sso.UMSsoHandler;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.ShowSharePicGridViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskLoveBack;
import com.lannoria.justrun.callback.TaskLoveBackAdd;
import com.lannoria.justrun.callback.TaskLoveBackNoAdd;
import com.lannoria.justrun.callback.TaskPostReplyBack;
import com.lannoria.justrun.callback.TaskTeiBackNoAdd;
import com.lannoria.justrun.callback.TaskTeiShouBack;
import com.lannoria.justrun.callback.TaskTeiShouBackAdd;
import com.lannoria.justrun.callback.TaskTeiShouBackNoAdd;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSPostReply;
import com.lannoria.justrun.model.BBSShare;
import com.lannoria.justrun.model.Emotion;
import com.lannoria.justrun.model.PostImg;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.activity.PhotoViewActivity;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.KJAnimations;
import com.lannoria.justrun.util.ShareUtil;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.MyGridView;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.view.popup.CustomShareBoard;
import com.lannoria.justrun.widget.CommentBoxDialog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 *
 */
public class PostInfoActivity extends Base2Activity implements View.OnClickListener {
	
	/**
	 * Read from the launching intent's "postId" extra; every request in this class sends it
	 * together with the user's uid.
	 */
	private String postId;
	/**
	 * Taken from MyApplication; getReply, the like, collection and delete calls and the comment
	 * dialog all dereference it.
	 */
	private User user;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	private ImageView btn_postinfo_back, img_right;
	/**
	 * Created once by showPop and reused for every later opening of the overflow menu.
	 */
	private PopupWindow pop; 
	private View popview;
	private LinearLayout id_share, id_shuochang,id_jubao,id_delete ;
	private TextView tv_postinfo_title;
	private FrameLayout llyt_reply_container;//正常显示的界面
	private LinearLayout llyt_network_error;//网络异常界面
	private PullToRefreshListView pulllv_postinfo;
	private ListView lv_postinfo_replys;
	/**
	 * Rebuilt on each successful first-page result; paging and the reload callbacks call
	 * notifyDataSetChanged on it, so they rely on a first page having arrived.
	 */
	private ReplyStarterListViewAdapter adapter;	
	/**
	 * Page number and page count from the latest reply response, compared in handler to set flag.
	 */
	private int page,totalpage;
	/**
	 * True when the pending request loads the first page, whose rows replace the list; false when
	 * it loads a further page, whose rows are appended.
	 */
	private boolean isUp = true;
	/**
	 * One-based number of the last requested page; each reload resets it to 1 and each load-more
	 * raises it before the request.
	 */
	private int currentPage = 1;
	private ActionValue<BBSPostReply> value_normal = new ActionValue<BBSPostReply>();;
	/**
	 * Rows on screen, with index 0 the post itself and the rest replies; after a first page it is
	 * the same list object the adapter holds, so appending here shows up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BBSPostReply> bbspost = new ArrayList<BBSPostReply>();
	private ArrayList<BBSPostReply> bbspost_get = new ArrayList<BBSPostReply>();	
	
		
	private ImageView time_line_like_icon;
	private TextView tv_item_bbs_plate_post_reply,iv_item_post_plate_post_tuijian;
	private LinearLayout time_line_like,time_line_comment;
	private IsNet isnet;  //判断是否联网
	/**
	 * True when the next like tap will build handler1 and query the server state; set false as
	 * soon as that query is sent.
	 */
	private boolean upFlag=true;//点赞	
	/**
	 * Built on the first like and collection taps; later taps of the else branches reuse them.
	 */
	private Handler handler1,handler2;
	private ActionValue<?> value1 = new ActionValue(),value2 = new ActionValue();
	private ImageView id_imageView2 ;	
	/**
	 * Plays the role of upFlag for the collection menu item, paired with handler2.
	 */
	private boolean upFlag1 = true;
	private String name,content,sharedPic;
	/**
	 * Filled in showPop from row 0; shareUtil stays null until showPop has run with a nonempty
	 * bbspost.
	 */
	private BBSShare mBBSShare;
	private ShareUtil shareUtil = null;
	/**
	 * True while the server reports more pages (page below totalpage); the load-more listener
	 * checks it before raising currentPage.
	 */
	private boolean flag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_info);
		Emotion.getDefaultList();
		isnet = new IsNet(this);
		// Order matters: initData supplies the postId and user that getReply reads, and the
		// refresh started in initUI reaches getReply through the listener that setListener
		// installs.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	// 初始化数据
	protected void initData() {
		// The intent must carry extras holding "postId"; getExtras returns null when there are
		// none, and this line would then throw.
		postId = this.getIntent().getExtras().getString("postId");
		user = MyApplication.getInstance().getUserInfo();
	}

	// 初始化控件
	protected void findViewById() {
		btn_postinfo_back = (ImageView) findViewById(R.id.img_back);
		img_right = (ImageView) findViewById(R.id.img_right);
		time_line_like = (LinearLayout) findViewById(R.id.time_line_like);
		time_line_comment = (LinearLayout) findViewById(R.id.time_line_comment);
		time_line_like_icon = (ImageView) findViewById(R.id.time_line_like_icon);
		iv_item_post_plate_post_tuijian = (TextView) findViewById(R.id.iv_item_post_plate_post_tuijian);
		tv_item_bbs_plate_post_reply = (TextView) findViewById(R.id.tv_item_bbs_plate_post_reply);
		tv_postinfo_title = (TextView) findViewById(R.id.txt_title);
		llyt_reply_container = (FrameLayout) findViewById(R.id.llyt_reply_container);
		llyt_network_error = (LinearLayout) findViewById(R.id.llyt_network_error);
		pulllv_postinfo = (PullToRefreshListView) findViewById(R.id.pulllv_postinfo);
		// Pull-down is switched off, so first-page loads come only from doPullRefreshing calls and
		// direct getReply(1) calls; pull-up and scrolling to the end load more pages.
		pulllv_postinfo.setPullRefreshEnabled(false);		
		pulllv_postinfo.setPullLoadEnabled(true);
		pulllv_postinfo.setScrollLoadEnabled(true);
		lv_postinfo_replys = pulllv_postinfo.getRefreshableView();
		// A transparent divider and selector with zero divider height make rows sit flush and show
		// no press highlight.
		lv_postinfo_replys.setDivider( this.getResources().getDrawable(R.drawable.drawable_transparent));
		lv_postinfo_replys.setDividerHeight(SizeUtil.dip2px(this, 0));
		lv_postinfo_replys.setSelector(this.getResources().getDrawable(R.drawable.drawable_transparent));
		// A zero cache colour hint keeps the list background transparent while it scrolls.
		lv_postinfo_replys.setCacheColorHint(0);
		ViewGroup.LayoutParams layoutParams = lv_postinfo_replys.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_postinfo_replys.setLayoutParams(layoutParams);
	}

	// 初始化界面
	protected void initUI() {
		tv_postinfo_title.setText("帖子详情");
		TimeUtil.setLastUpdateTime(pulllv_postinfo);
		// Starts the first load; it arrives at onPullDownToRefresh, which requests page 1.
		pulllv_postinfo.doPullRefreshing(true, 500);
		// Universal Image Loader pauses loading while the user drags the list (true) but keeps
		// loading during a fling (false).
		lv_postinfo_replys.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, false));
	}

	// 设置监听
	protected void setListener() {
		btn_postinfo_back.setOnClickListener(this);
		img_right.setOnClickListener(this);
		llyt_network_error.setOnClickListener(this);
		time_line_like.setOnClickListener(this);
		time_line_comment.setOnClickListener(this);
		pulllv_postinfo
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A first-page load: the result replaces bbspost instead of being
						// appended.
						isUp=true;
						currentPage = 1;
						getReply(currentPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Marks the result as a page to append, then requests the next page only
						// if flag says more pages exist.
						isUp=false;
						if (flag) {
							currentPage++;
							getReply(currentPage);
						} else {
							// With no pages left, no request is sent; both refresh indicators are
							// ended and the list is told it has no more data, so its footer stops
							// offering a load.
							ToastUtil.ToastView(PostInfoActivity.this,getResources().getString(R.string.no_more));
							pulllv_postinfo.onPullDownRefreshComplete();
							pulllv_postinfo.onPullUpRefreshComplete();
							pulllv_postinfo.setHasMoreData(false);
							
						}
					}
				});
		lv_postinfo_replys.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, false));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 9003:
				value_normal = (ActionValue<BBSPostReply>) msg.obj;
				// On a null or failed result, only the two refresh indicators are ended and the
				// rows stay as they were.
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = (ArrayList<BBSPostReply>) value_normal
							.getDatasource();
					page = value_normal.getPage();
					totalpage=value_normal.getTotalpage();
					// A first page replaces the rows and gets a new adapter. Row 0 is the post, so
					// its like count, comment count and the user's praise state fill the bottom
					// bar, which needs the first page to hold at least the post.
					if (isUp) {
						bbspost = bbspost_get;
						adapter = new ReplyStarterListViewAdapter(PostInfoActivity.this,bbspost);
						lv_postinfo_replys.setAdapter(adapter);
						// The menu button appears only after a first page has loaded, so showPop
						// normally finds a filled bbspost.
						img_right.setVisibility(View.VISIBLE);
						iv_item_post_plate_post_tuijian.setText("" + bbspost.get(0).getLikeNum());
						tv_item_bbs_plate_post_reply.setText("" + bbspost.get(0).getCommentNum());
						if (bbspost.get(0).isUserIsPraise())
							time_line_like_icon.setImageResource(R.drawable.timeline_trend_icon_like1);
						else
							time_line_like_icon.setImageResource(R.drawable.timeline_trend_icon_unlike1);
						pulllv_postinfo.onPullDownRefreshComplete();
						TimeUtil.setLastUpdateTime(pulllv_postinfo);
					} else {
						// bbspost is the adapter's list object, so appending and notifying is
						// enough to show the new rows.
						bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pulllv_postinfo.onPullUpRefreshComplete();
					}
					// For example, page 2 of totalpage 2 sets flag false, and the next pull-up
					// only shows the "no more" toast; page 1 of 3 keeps flag true.
					if (page>=totalpage) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					pulllv_postinfo.onPullDownRefreshComplete();
					pulllv_postinfo.onPullUpRefreshComplete();
				}				
				// Any 9003 message, successful or not, hides the error screen and shows the list.
				llyt_network_error.setVisibility(View.INVISIBLE);
				llyt_reply_container.setVisibility(View.VISIBLE);
				break;
			case 2:
				// The error screen replaces the list; tapping it runs the retry branch in onClick.
				llyt_network_error.setVisibility(View.VISIBLE);
				llyt_reply_container.setVisibility(View.GONE);
				ToastUtil.ToastView(PostInfoActivity.this, "网络连接失败，请重试!");
				break;
			case 9005:
				value_normal = (ActionValue<BBSPostReply>) msg.obj;
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = (ArrayList<BBSPostReply>) value_normal
							.getDatasource();
					Utils.setIsPull(true);
					ToastUtil.ToastView(PostInfoActivity.this, "删除帖子成功！");
					// A successful delete closes the detail screen; a failed one leaves it open
					// with no message.
					finish();
				}
				break;
			}

		};
	};

	private void getReply(int currentPage) {
		// Requests page currentPage of this post's replies, 20 per page, for the current user; the
		// parameter shadows the field, so callers set the field first when paging depends on it.
		HttpUrlProvider.getIntance().getPostReply(this,new TaskPostReplyBack(handler),user.getUid(), postId, currentPage, 20);
	}	
	

	@Override
	public void onPause() {
		super.onPause();
		// Image loading is stopped and the loader's memory cache cleared both when the screen
		// pauses and when it is destroyed.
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
	public void onClick(View v) {
		CustomShareBoard shareBoard;
		switch (v.getId()) {	
		// Opens the share board at the bottom of the window using the shareUtil that showPop built
		// from row 0, then closes the menu.
		case R.id.id_share:
			shareBoard = new CustomShareBoard(this, shareUtil);
			shareBoard.setAnimationStyle(R.style.popwin_anim_style);
			shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,
				      0, 0);
			dismissPop();
			break;
		case R.id.id_shuochang:
			// Without a connection, only a toast is shown and no request or state change happens.
			if(!isnet.IsConnect()){
				Toast.makeText(this, "请先打开网络", 0).show();
				break;
			}
			// The collection toggle works like the like toggle, using upFlag1 and handler2. 3006
			// is the state query, and a false status leads to the add call, a true one to the
			// remove call. 3007 and 3008 are the add and remove results. Either success clears the
			// list and reloads page 1.
			if(upFlag1){
				handler2 = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 2:
							ToastUtil.ToastView(PostInfoActivity.this, "网络连接失败，请重试");
							break;
						case 3006:								
							value2 =(ActionValue) msg.obj;
							if(value2 !=null && !value2.isStatus()){
								id_imageView2.setImageResource(R.drawable.abc_btn_rating_star_on_mtrl_alpha);
								HttpUrlProvider.getIntance().getTeiLoveAdd(PostInfoActivity.this, new TaskTeiShouBackAdd(handler2),postId,user.getUid());
							}else if(value2 !=null){
								id_imageView2.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
								HttpUrlProvider.getIntance().getTeiLoveNoAdd(PostInfoActivity.this, new TaskTeiShouBackNoAdd(handler2),postId,user.getUid());
								upFlag1 = true;
							}							
							break;	
						case 3007:
							value2 =(ActionValue) msg.obj;
							if(value2 !=null && value2.isStatus()){
								ToastUtil.ToastView(PostInfoActivity.this, "收藏添加成功");
								bbspost.clear();
								adapter.notifyDataSetChanged();
								currentPage = 1;
								getReply(currentPage);
							}							
							break;	
						case 3008:
							//帖子详情删除收藏
							value2 =(ActionValue) msg.obj;
							if(value2 !=null && value2.isStatus()){
								ToastUtil.ToastView(PostInfoActivity.this, "收藏删除成功");
								bbspost.clear();
								adapter.notifyDataSetChanged();
								currentPage = 1;
								getReply(currentPage);
							}							
							break;	
						}						
					}					
				};
				HttpUrlProvider.getIntance().getTeiLove(this, new TaskTeiShouBack(handler2), postId,user.getUid());
				upFlag1 = false;
			}else{
				// Removes the collection directly, with no state query, using the handler2 made on
				// an earlier tap.
				id_imageView2.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
				HttpUrlProvider.getIntance().getTeiLoveNoAdd(this, new TaskTeiShouBackNoAdd(handler2),postId,user.getUid());
				upFlag1 = true;
			}
			dismissPop();
			break;
		case R.id.id_delete:
			// Sends the removal of this post; handler receives the result and, on success, closes
			// the screen. showPop shows this item only when row 0 says the user is the author.
			HttpUrlProvider.getIntance().getTeiNoAdd(this, new TaskTeiBackNoAdd(handler), postId,user.getUid());
			dismissPop();
			break;
		case R.id.time_line_like://点赞
			if(!isnet.IsConnect()){
				Toast.makeText(this, "请先打开网络", 0).show();
				break;
			}
			// Like toggle driven only by upFlag, which flips as soon as the request is sent. The
			// first tap creates handler1 and asks the server for the current state. After an add,
			// the next tap takes the else branch and reuses that handler1, so the else branch can
			// only run after the first branch has run once.
			if(upFlag){
				// A fresh handler1 replaces any earlier one each time the like flow starts over
				// from the state query.
				handler1 = new Handler(){
					
					@Override
					public void handleMessage(Message msg) {
						
						super.handleMessage(msg);
						switch (msg.what) {
						case 2:
							ToastUtil.ToastView(PostInfoActivity.this, "网络连接失败，请重试");
							break;
						// 3000 is the like-state query. A false status means the post is not liked
						// yet, so the icon switches at once and the add request follows. A true
						// status removes the like.
						case 3000:								
							value1 =(ActionValue) msg.obj;
							if(value1 !=null && !value1.isStatus()){
								time_line_like_icon.setImageResource(R.drawable.timeline_trend_icon_like1);
								time_line_like_icon.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300));
								HttpUrlProvider.getIntance().getPostLoveAdd(PostInfoActivity.this, new TaskLoveBackAdd(handler1),postId,user.getUid());
							}else if(value1 !=null){
								time_line_like_icon.setImageResource(R.drawable.timeline_trend_icon_unlike1);
								time_line_like_icon.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300));
								HttpUrlProvider.getIntance().getPostLoveNoAdd(PostInfoActivity.this, new TaskLoveBackNoAdd(handler1),postId,user.getUid());
								upFlag = true;
							}							
							break;							
						// The first datasource element is turned back into JSON with Gson, and its
						// "postPraiseNum" field becomes the shown like count; if that key is
						// missing, getInt throws JSONException, which is caught, and the count
						// shows 0.
						case 3001:	
								//帖子详情添加点赞
								value1 =(ActionValue) msg.obj;
								if(value1 !=null && value1.isStatus()){									
									Gson gson = new Gson();									
									String PraiseNum = gson.toJson(value1.getDatasource().get(0));
									JSONObject Praise = null;
									int praisenum = 0;		
									try  
								    {  
										Praise = new JSONObject(PraiseNum);
								    }  
								     catch (JSONException e)  
								     {  
								            e.printStackTrace();  
								    }
									try  
								    {  
										praisenum = Praise.getInt("postPraiseNum");
								    }  
								     catch (JSONException e){  
								            e.printStackTrace();  
								    }
									iv_item_post_plate_post_tuijian.setText("" + praisenum);
								}
							break;
						// Applies the same count parsing to the result of removing a like.
						case 3002:
							//帖子详情删除点赞
							value1 =(ActionValue) msg.obj;
							if(value1 !=null && value1.isStatus()){									
								Gson gson = new Gson();									
								String PraiseNum = gson.toJson(value1.getDatasource().get(0));
								JSONObject Praise = null;
								int praisenum = 0;		
								try  
							    {  
									Praise = new JSONObject(PraiseNum);
							    }  
							     catch (JSONException e)  
							     {  
							            e.printStackTrace();  
							    }
								try  
							    {  
									praisenum = Praise.getInt("postPraiseNum");
							    }  
							     catch (JSONException e){  
							            e.printStackTrace();  
							    }
								iv_item_post_plate_post_tuijian.setText("" + praisenum);
							}
							break;
						}						
					}					
				};
				// This first tap only sends the state query; the add or remove follows in case
				// 3000, and upFlag false sends the next tap to the else branch.
				HttpUrlProvider.getIntance().getPostLove(this, new TaskLoveBack(handler1), postId,user.getUid());
				upFlag = false;
			}else{
				// Switches the icon to unliked at once and removes the like without a state query,
				// relying on handler1 from an earlier tap.
				time_line_like_icon.setImageResource(R.drawable.timeline_trend_icon_unlike1);
				time_line_like_icon.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300));
				HttpUrlProvider.getIntance().getPostLoveNoAdd(this, new TaskLoveBackNoAdd(handler1),postId,user.getUid());
				upFlag = true;
			}
			break;
		case R.id.time_line_comment://评论
			// Comments on the post itself: nid and ruid are 0 and the hint is empty, unlike the
			// reply path in the adapter, which fills them from the tapped reply.
			CommentBoxDialog cbd = new CommentBoxDialog(this, R.style.dialog_load1);
			cbd.id = postId;
			cbd.uid = user.getUid();
			cbd.nid = (long) 0;
			cbd.ruid = (long) 0;
			cbd.replayHint = "";
			cbd.initData();
			// After a comment is sent, the rows are cleared and page 1 is requested again, so
			// counts and replies come fresh from the server.
			cbd.setCommentListener(new CommentBoxDialog.CommentListener() {
				@Override
				public void setCommentCallBack() {
					bbspost.clear();
					adapter.notifyDataSetChanged();
					currentPage = 1;
					getReply(currentPage);
				}

			});
			break;
		case R.id.img_back:
			finish();
			break;	
		case R.id.img_right:
			// showPop builds or refreshes the menu first, then the same button toggles it between
			// shown and hidden.
			showPop(img_right);
			if(pop.isShowing()){
				pop.dismiss();
			}else{
				pop.showAsDropDown(img_right);				
			}	
			break;
		case R.id.llyt_network_error:
			// Retry after a network error: starts the refresh animation and requests page 1.
			pulllv_postinfo.doPullRefreshing(true, 500);
			currentPage = 1;
			getReply(currentPage);
			break;
		}
	}	
	
	
	
	/**
	 * Row 0 is drawn with the post layout and every other row with the reply layout. Each getView
	 * inflates a new view and ignores convertView, so ViewHolder only groups lookups within one
	 * call.
	 */
	public class ReplyStarterListViewAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<BBSPostReply> replys;//listReplysStarter
		private User user;
		/**
		 * phone is the user's phone, sent as the uid in reply dialogs and compared with the
		 * replier's phone; post_id is set while row 0 is bound and used by reply rows.
		 */
		private String phone,content,comment_id,post_id,otherName;
		

		public ReplyStarterListViewAdapter(Context context,
				ArrayList<BBSPostReply> replys) {
			this.context = context;
			this.replys = replys;
			user = MyApplication.getInstance().getUserInfo();
			phone = user.getPhone();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			return replys != null ? replys.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return replys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (position == 0) {
				view = View.inflate(this.context,R.layout.include_postinfo_container, null);
				RoundImageView iv_postinfo_starter_head = (RoundImageView) view.findViewById(R.id.iv_item_post_plate_post_head);
				ImageView iv_postinfo_starter_sex = (ImageView) view.findViewById(R.id.iv_item_post_plate_post_sex);
				TextView tv_postinfo_starter_name = (TextView) view.findViewById(R.id.tv_item_bbs_plate_post_user);
				TextView tv_postinfo_starter_time = (TextView) view.findViewById(R.id.tv_item_bbs_plate_post_time);
				TextView tv_postinfo_starter_content = (TextView) view.findViewById(R.id.tv_item_bbs_plate_post_content);
				TextView tv_postinfo_starter_title = (TextView) view.findViewById(R.id.tv_item_bbs_plate_post_title);
				MyGridView share_pic = (MyGridView) view.findViewById(R.id.grv_share_pic);
				RelativeLayout content_gridview = (RelativeLayout)view.findViewById(R.id.content_gridview);
				LinearLayout id_comment1 = (LinearLayout)view.findViewById(R.id.id_comment1);
				TextView tv_item_postinfo_reply_content1 = (TextView)view.findViewById(R.id.tv_item_postinfo_reply_content1);
				ImageView levelIv = (ImageView) view.findViewById(R.id.levelIv);
				
				final BBSPostReply postinfo_starter = replys.get(position);
				post_id = postinfo_starter.getPostId();
				// The "light up this post" prompt appears only when the comment count is zero or
				// less.
				if(postinfo_starter.getCommentNum()>0){
					id_comment1.setVisibility(View.GONE);
				}else{
					id_comment1.setVisibility(View.VISIBLE);
					tv_item_postinfo_reply_content1.setText("来点亮这个帖子吧");
				}
				// Only the two gender strings pick an icon; any other value leaves the layout's
				// default image.
				if (postinfo_starter.getSex().equals("男")) {
					iv_postinfo_starter_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
				} else if (postinfo_starter.getSex().equals("女")) {
					iv_postinfo_starter_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
				}
				ImgUtils.imageLoader.displayImage(postinfo_starter.getHeadImg(),iv_postinfo_starter_head, ImgUtils.headImageOptions);
				tv_postinfo_starter_title.setText(postinfo_starter.getLabelName());
				tv_postinfo_starter_name.setText(postinfo_starter.getName());
				// A null name shows as empty text; only an empty string gets the fallback
				// nickname.
				if(postinfo_starter.getName()!=null){
					if(postinfo_starter.getName().isEmpty()){
						tv_postinfo_starter_name.setText("跑啊小盆友");
					}
				}
				int level = postinfo_starter.getLevel();
				// Level 0 hides the badge and levels 1 to 5 each pick a badge drawable; other
				// levels keep the layout's default.
				if (level == 0) {
					levelIv.setVisibility(View.GONE);
				} else if (level == 1) {
					levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_enterprise_vip));
				} else if (level == 2) {
					levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_grassroot));
				} else if (level == 3) {
					levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_vgirl));
				} else if (level == 4) {
					levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_vip));
				} else if (level == 5) {
					levelIv.setImageDrawable(context.getResources().getDrawable(R.drawable.common_icon_membership));
				}
				tv_postinfo_starter_content.setText(postinfo_starter.getContent());
				// An empty or null unit shows only the relative time. Otherwise the unit is appended after
				// "单元:".
				if(postinfo_starter.getUnit()!=null){
					if(postinfo_starter.getUnit().isEmpty()){
						tv_postinfo_starter_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(postinfo_starter.getCreateTime()),new Date()));
					}else{
						tv_postinfo_starter_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(postinfo_starter.getCreateTime()),new Date())+"  单元:"+postinfo_starter.getUnit());
					}
				}else{
					tv_postinfo_starter_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(postinfo_starter.getCreateTime()),new Date()));
				}				
				ShowSharePicGridViewAdapter spadapter = new ShowSharePicGridViewAdapter(context);
				String[] mData = null;
				String[] mBData = null;
				// Thumbnail and full-size URLs are filled in the same order, so a grid position
				// maps to the matching full image.
				if (postinfo_starter.getImgList() != null) {//添加查看图片
					mData = new String[postinfo_starter.getImgList().size()];
					for (int  i = 0; i < postinfo_starter.getImgList().size(); i++) {
						mData[i] = ((PostImg) postinfo_starter.getImgList().get(i)).getImgThumbnailUrl();
					}
					mBData = new String[postinfo_starter.getImgList().size()];
					for (int j = 0; j < postinfo_starter.getImgList().size(); j++) {
						mBData[j] = ((PostImg) postinfo_starter.getImgList().get(j)).getImgurl();
					}
				}
				// Each URL is trimmed and followed by a comma; thumbnails "a" and "b" give "a,b,",
				// which getIMGList splits back into [a, b] because String.split drops trailing
				// empty strings.
				StringBuffer sb = new StringBuffer();
				StringBuffer sb1 = new StringBuffer();
				int i,j;
				if (mData != null) {
					for ( i = 0; i < mData.length; i++) {
						sb.append(mData[i].trim() + ",");
					}
				}				
				if (mBData != null) {
					for ( j = 0; j < mBData.length; j++) {
						sb1.append(mBData[j].trim() + ",");
					}
				}				
				final String listGallerysStr = sb.toString();
				final String listGallerysStr1 = sb1.toString();
				if (listGallerysStr != null) {
					// An empty joined string means the post has no images, so the whole grid area
					// is hidden.
					if( listGallerysStr.isEmpty()){
						content_gridview.setVisibility(View.GONE);
					}else{
						content_gridview.setVisibility(View.VISIBLE);
						spadapter.addItem(getIMGList(listGallerysStr));
						share_pic.setNumColumns(3);
						share_pic.setAdapter(spadapter);
						// A thumbnail tap opens PhotoViewActivity with the list of full-size URLs
						// and the tapped index, which line up because both arrays share one order.
						share_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,	View view, int position, long id) {
								Intent intent = new Intent();
								intent.setClass(context,PhotoViewActivity.class);		
								//取网络上的原图
								intent.putStringArrayListExtra("photo",getIMGList(listGallerysStr1));						
								Log.v("PostInfo", "77="+getIMGList(listGallerysStr1));
								intent.putExtra("position",position);
								context.startActivity(intent);
								((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,R.anim.translate_horizontal_start_out);	
							}
						});
					}
				} else {
					share_pic.setAdapter(spadapter);
				}
				// Tapping the poster's avatar opens UserCenterActivity with the poster's uid under
				// "user_id".
				iv_postinfo_starter_head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,UserCenterActivity.class);
						Bundle bundle = new Bundle();
					    bundle.putString("user_id", postinfo_starter.getUid());
					    intent.putExtras(bundle);
					    context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,R.anim.translate_horizontal_start_out);	
					}
				});
			} else {
				view = View.inflate(this.context, R.layout.item_postinfo_reply_starter, null);
				ViewHolder holder = new ViewHolder();
				holder.id_comment = (RelativeLayout)view.findViewById(R.id.id_comment);
				holder.iv_item_postinfo_reply_head = (RoundImageView) view.findViewById(R.id.iv_item_postinfo_reply_head);
				holder.iv_item_postinfo_reply_sex = (ImageView) view.findViewById(R.id.iv_item_postinfo_reply_sex);
				holder.tv_item_postinfo_reply_name = (TextView) view.findViewById(R.id.tv_item_postinfo_reply_name);
				holder.tv_item_postinfo_reply_time = (TextView) view.findViewById(R.id.tv_item_postinfo_reply_time);
				holder.tv_item_postinfo_reply_content0 = (TextView) view.findViewById(R.id.tv_item_postinfo_reply_content0);
				holder.tv_item_postinfo_reply_floor0 = (TextView) view.findViewById(R.id.tv_item_postinfo_reply_floor0);
				
				final BBSPostReply reply = replys.get(position);
				if (reply.getSex().equals("男")) {
					holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
				} else if (reply.getSex().equals("女")) {
					holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
				}
				ImgUtils.imageLoader.displayImage(reply.getHeadImg(),holder.iv_item_postinfo_reply_head, ImgUtils.headImageOptions);
				holder.tv_item_postinfo_reply_name.setText(reply.getName());
				if(reply.getName()!=null){
					if(reply.getName().isEmpty()){
						holder.tv_item_postinfo_reply_name.setText("跑啊小盆友");
					}
				}
				// The floor number is the list position, so the first reply reads "1楼" since row 0
				// is the post.
				holder.tv_item_postinfo_reply_floor0.setText(position +
						"楼");
				holder.tv_item_postinfo_reply_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(reply.getCreateTime()),new Date()));
				// Type 0 shows the text as it is; type 1 puts "回复@ name: " before it to mark a
				// reply to another user.
				if (reply.getType() ==0) {
					content = Utils.value(reply.getContent());
				}else if(reply.getType()==1){
					content = Utils.value("回复@ "+reply.getReceiverName()+": "+reply.getContent());
				}
				// Emotion turns the text into a SpannableString for the content view.
				SpannableString ss = Emotion.getInstace().getExpressionString(context, content.replace("\\?", ""));
				holder.tv_item_postinfo_reply_content0.setText(ss);
				holder.tv_item_postinfo_reply_content0.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉小图标
				holder.iv_item_postinfo_reply_head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, UserCenterActivity.class);
						Bundle bundle = new Bundle();
					    bundle.putString("user_id", reply.getUid());
					    intent.putExtras(bundle);
					    context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in,R.anim.translate_horizontal_start_out);	
						
					}
				});	
				// Tapping a reply opens a dialog that answers it, with nid set to that reply's id.
				holder.id_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {						
						otherName = reply.getName();						
						comment_id = reply.getId();
						CommentBoxDialog cbd = new CommentBoxDialog(context, R.style.dialog_load1);
						cbd.id = post_id;
						cbd.uid = phone;
						// The reply id, the replier's phone and the user's phone must all parse as
						// longs, or Long.valueOf throws NumberFormatException.
						cbd.nid = Long.valueOf(comment_id);
						long ruid = Long.valueOf(reply.getPhone());
						// A reply of the user's own gets ruid 0 and no hint; otherwise ruid is the
						// replier's phone. For example, own phone 100 and replier phone 200 give
						// ruid 200 and the hint "回复@name...".
						cbd.ruid = ruid == Long.valueOf(phone) ? 0 : ruid;
						cbd.replayHint = ruid == Long.valueOf(phone) ? "" : "回复@" + otherName + "...";
						cbd.initData();
						cbd.setCommentListener(new CommentBoxDialog.CommentListener() {
							
							@Override
							public void setCommentCallBack() {
								// After a reply is sent, the list is cleared and page 1 is
								// requested again, like after a top-level comment.
								bbspost.clear();
								adapter.notifyDataSetChanged();
								currentPage = 1;
								getReply(currentPage);
							}
						});						
					}
				});
			}
			return view;
		}

		class ViewHolder {
			public RelativeLayout id_comment;
			public RoundImageView iv_item_postinfo_reply_head;
			public ImageView iv_item_postinfo_reply_sex;
			public TextView tv_item_postinfo_reply_name;
			public TextView tv_item_postinfo_reply_time;
			public TextView tv_item_postinfo_reply_content0;
			public TextView tv_item_postinfo_reply_floor0;
		}
		
		//添加原图
		public ArrayList<String> getIMGList(String str){
			ArrayList<String> slist = new ArrayList<String>();
			slist.clear();
	    	String[] s=str.split(","); 
	    	for (int i = 0; i < s.length; i++) { 
	    		slist.add(s[i]);
	    	} 
			return slist;
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the Umeng SSO handler for this request code, so an authorization
		// started from the share board can finish.
		UMSsoHandler ssoHandler = shareUtil.getmController().getConfig().getSsoHandler(requestCode);
	    if (ssoHandler != null) {
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
	@SuppressLint("NewApi")
	private void showPop(View img_right) {
		if (pop == null) {
			popview = View.inflate(this, R.layout.add_pop_dialog, null);
			pop = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		id_share = (LinearLayout) popview.findViewById(R.id.id_share);
		id_shuochang = (LinearLayout) popview.findViewById(R.id.id_shuochang);
		id_jubao = (LinearLayout) popview.findViewById(R.id.id_jubao);
		id_delete = (LinearLayout) popview.findViewById(R.id.id_delete);
		id_imageView2 = (ImageView) popview.findViewById(R.id.id_imageView2);
		if(bbspost != null && !bbspost.isEmpty()){
			if(bbspost.get(0).isUserIsConllection()){//true 表示收藏过，false表示未收藏
				id_imageView2.setImageResource(R.drawable.abc_btn_rating_star_on_mtrl_alpha);
			}else{
				id_imageView2.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);				
			}
			if (bbspost.get(0).isUserIsAuthor()){
				id_delete.setVisibility(View.VISIBLE);
			}else{
				id_delete.setVisibility(View.GONE);
			}
			/*-----------------默认数据------------------------*/
			name = bbspost.get(0).getName();
			content = bbspost.get(0).getContent();
			sharedPic = bbspost.get(0).getHeadImg();
			mBBSShare = new BBSShare();
			mBBSShare.setTitle(name);
			mBBSShare.setIntro(content);
			// A blank or missing avatar URL falls back to a fixed default share image.
			if(sharedPic != null && !sharedPic.trim().equals("")){
				mBBSShare.setSharedPic(sharedPic);
			}else{
				mBBSShare.setSharedPic("http://static.statickksmg.com/image/2015/07/01/4601965e14483b182a9b7860072f5405.jpg");
			}
			mBBSShare.setTitleurl("https://www.baidu.com/");
			shareUtil = new ShareUtil(mBBSShare, this);	
		}
		id_share.setOnClickListener(this);
		id_shuochang.setOnClickListener(this);
		id_jubao.setOnClickListener(this);	
		id_delete.setOnClickListener(this);
		// Focusable and outside-touchable, with a transparent background drawable set, so taps
		// outside the menu close it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		Drawable background = new ColorDrawable(0x00000000);
		pop.setBackgroundDrawable(background);
		pop.setAnimationStyle(R.style.PopupAnimation1);
	}
	/**
	 * Closes the menu if it was ever created; every menu action calls it after acting.
	 */
	private void dismissPop(){
		if(pop!=null){
	    	pop.dismiss();
		}
	}
}
