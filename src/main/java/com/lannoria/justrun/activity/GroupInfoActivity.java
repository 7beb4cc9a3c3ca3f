/*
 * Shows one group purchase. The first element of each page-1 response builds a header, the
 * comments follow it, and a bottom bar offers like, comment and join. getReply sends paged
 * requests, and their answers reach handler as message 7999, or 2 on a network failure; a first
 * page replaces the list and adapter, and later pages are appended. The collect and like buttons
 * use their own handler1 and handler2, which first ask the server for the current state and then
 * add or remove it; a collect change reloads page 1. The cart count buyNum rises when setAnim's
 * fly-in animation ends and falls in closeAnime, and the join button only opens the order screen
 * while it is above 0.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.lannoria.justrun.adapter.EventsDetailGalleryAdapter;
import com.lannoria.justrun.adapter.ShoppingComboListAdapter;
import com.lannoria.justrun.adapter.Takeout_TabDialogAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskGroupLoveBack;
import com.lannoria.justrun.callback.TaskGroupLoveBackAdd;
import com.lannoria.justrun.callback.TaskGroupLoveBackNoAdd;
import com.lannoria.justrun.callback.TaskGroupsInfoBack;
import com.lannoria.justrun.callback.TaskShouBack;
import com.lannoria.justrun.callback.TaskShouBackAdd;
import com.lannoria.justrun.callback.TaskShouBackNoAdd;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSGurReply;
import com.lannoria.justrun.model.BBSShare;
import com.lannoria.justrun.model.Emotion;
import com.lannoria.justrun.model.PostGood;
import com.lannoria.justrun.model.PostImg;
import com.lannoria.justrun.model.RegEvent;
import com.lannoria.justrun.model.Takeout_TabDialogIndex;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.activity.UserCenterActivity;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.KJAnimations;
import com.lannoria.justrun.util.ShareUtil;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.MyListView;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.view.popup.CustomShareBoard;
import com.lannoria.justrun.widget.BadgeView;
import com.lannoria.justrun.widget.CommentBoxDialog2;
import com.lannoria.justrun.widget.DepthPageTransformer;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoActivity extends Base2Activity implements OnClickListener{
	/**
	 * Static, so it holds the fee view of the most recently created instance; it is shown and
	 * hidden together with the cart bar.
	 */
	public static TextView ttop_et_total;
	private ImageView btn_postinfo_back;							//返回
	private IsNet isnet;
	private LinearLayout llyt_network_error;						//联网错误界面
	private LinearLayout llyt_plate_null_post;
	private TextView tv_postinfo_title;								//标题
	private TextView tvDetailsRegTicket;                            //底部显示部分文字说明信息
	private LinearLayout lllike,llcomment,llEnroll;                                   //底部两排按钮
	private TextView tvDetailslike,tvDetailscomment;
	private ImageView ivDetailslike,img_right;
	private LinearLayout include_accuvallydetail_bottom;			//底部布局
	private PullToRefreshListView pulllv_postinfo;					//刷新控件
	private ListView lv_postinfo_replys;							//回复列表数据
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Rebuilt on each first-page load; its slideshow callbacks are removed through stopSlideshow
	 * before it is replaced.
	 */
	private ReplyStarterListViewAdapter2 adapter;							//列表适配器
	private LinearLayout id_modify,id_shuochang,id_share,id_jubao;
	private ImageView id_imageView0_1;
	/**
	 * Group id read from the launching intent; sent with every request and passed on to the edit,
	 * order and comment screens.
	 */
	private String grpPurId;	
	private User user;
	/**
	 * True while the pending response belongs to page 1, so handler replaces the list instead of
	 * appending to it.
	 */
	private boolean isUp = true;		//区分上拉、下拉
	/**
	 * Page to request next; reset to 1 by refresh, retry and every reload after a change.
	 */
	private int currentPage = 1;		//当前页数
	/**
	 * page and totalpage come from the last successful response and are compared to set flag.
	 */
	private int page;
	private int totalpage;
	/**
	 * False once the last page has arrived; a pull-up then shows a "no more" toast and sends no
	 * request.
	 */
	private boolean flag = true;		//判断是否继续刷新
	private ActionValue<BBSGurReply> value_normal = new ActionValue<BBSGurReply>();
	/**
	 * bbspost is the list the adapter shows; bbspost_get is the raw page from the latest response,
	 * which replaces bbspost on page 1 or is appended to it.
	 */
	private ArrayList<BBSGurReply> bbspost = new ArrayList<BBSGurReply>();			//显示的数据集合
	private ArrayList<BBSGurReply> bbspost_get = new ArrayList<BBSGurReply>();  //获取到的数据集合
	private PopupWindow pop;
	private View popview;
	private BadgeView food_list_order_num;
    private LinearLayout food_list_shipping_tips_frame;
	private ShareUtil shareUtil = null;
	private String sharedPic;
	private String shareurl;
	private String sharedcontent;
	/**
	 * These fields are copied from element 0 at each first-page load, so the edit button can pass
	 * them on without reading the list again.
	 */
	private String grpPurLabelId;                     //标签Id
	private String receivingAddr;                     //地址
	private String startTime;
	private String endTime;
	private String title;
	private String content;
	private BBSShare mBBSShare;
	/**
	 * Participant names, each followed by a comma, so two names give "A,B,"; an empty value
	 * selects the "nobody joined" share text.
	 */
	private String handlersName = "";
	 private PopupWindow popupwindow;
	/**
	 * upFlag (collect) and upFlag1 (like) pick the branch of their buttons: true means the next
	 * tap builds a new handler and asks for the current state first.
	 */
	private boolean upFlag =true;
    private boolean upFlag1 =true;	
    /**
     * Handlers for the collect and like requests; each is created on a first tap and reused by the
     * direct removal path.
     */
    private Handler handler1,handler2;
    private String sharedname;
    private int sharednum;
    private String sharedtitle;
    /**
     * Last answer of a collect or like request, shared by both handlers.
     */
    private ActionValue<?> value1 = new ActionValue<Object>();
    private ArrayList<PostImg> imgList;
    private ImageView food_list_order_icon;  
    /**
     * Overlay that setAnim creates on the window's decor view to carry the flying item.
     */
    private ViewGroup anim_mask_layout;//动画层
    private FrameLayout food_list_order_cart;
    /**
     * Items added through setAnim minus those removed through closeAnime; zeroed on each
     * first-page load. Joining needs it above 0.
     */
    private int buyNum = 0;//购物车商品数量
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_group_info);
    	//表情布局
    	Emotion.getDefaultList();
		isnet = new IsNet(GroupInfoActivity.this);
    	// initData has to come first, because getReply reads grpPurId and user; setListener then
    	// wires the refresh control to getReply.
    	initData();
		findViewById();
		initUI();
		setListener();
    }
    
    /**
	 * 初始化数据
	 */
	protected void initData() {
		// getExtras() must not return null here, so the launching intent has to carry the grpPurId
		// extra.
		grpPurId = getIntent().getExtras().getString("grpPurId");	
		// The current user; its uid goes into every request this screen makes.
		user = MyApplication.getInstance().getUserInfo();
	}

	/**
	 * 获取控件实例
	 */
	protected void findViewById() {
		btn_postinfo_back = (ImageView) findViewById(R.id.img_back);
		include_accuvallydetail_bottom = (LinearLayout) findViewById(R.id.include_accuvallydetail_bottom);
		tv_postinfo_title = (TextView) findViewById(R.id.txt_title);
		img_right = (ImageView) findViewById(R.id.img_right);
		tvDetailsRegTicket =(TextView) findViewById(R.id.tvDetailsRegTicket);
		tvDetailsRegTicket.setText("立即参团");
		lllike =(LinearLayout) findViewById(R.id.lllike);
		llEnroll =(LinearLayout) findViewById(R.id.llEnroll);
		food_list_order_cart = (FrameLayout)findViewById(R.id.food_list_order_cart);
		food_list_order_icon = (ImageView)findViewById(R.id.food_list_order_icon);
		food_list_order_num = (BadgeView)findViewById(R.id.food_list_order_num);
		food_list_shipping_tips_frame = (LinearLayout)findViewById(R.id.food_list_shipping_tips_frame);
		ttop_et_total = (TextView)findViewById(R.id.food_list_order_fee);
		ivDetailslike =(ImageView) findViewById(R.id.ivDetailslike);
		llyt_plate_null_post = (LinearLayout) findViewById(R.id.llyt_plate_null_post);
		tvDetailslike = (TextView) findViewById(R.id.tvDetailslike);
		llyt_network_error = (LinearLayout) findViewById(R.id.llyt_network_error);
		tvDetailscomment = (TextView) findViewById(R.id.tvDetailscomment);
		llcomment = (LinearLayout) findViewById(R.id.llcomment);
		pulllv_postinfo = (PullToRefreshListView) findViewById(R.id.pulllv_postinfo);
		// Manual pull-down is disabled while pull-up and scroll loading are enabled, so the list
		// only grows from its end.
		pulllv_postinfo.setPullRefreshEnabled(false);
		pulllv_postinfo.setPullLoadEnabled(true);
		pulllv_postinfo.setScrollLoadEnabled(true);
		
    	lv_postinfo_replys = pulllv_postinfo.getRefreshableView();
		lv_postinfo_replys.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));
		lv_postinfo_replys.setDividerHeight(SizeUtil.dip2px(GroupInfoActivity.this, 0));
		lv_postinfo_replys.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));
		lv_postinfo_replys.setCacheColorHint(0);
		// Makes the inner list fill the refresh control in both directions.
		ViewGroup.LayoutParams lp = lv_postinfo_replys.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lv_postinfo_replys.setLayoutParams(lp);
	}

	/**
	 * 初始化界面控件
	 */
	protected void initUI() {
		tv_postinfo_title.setText("团购详情");
		//第一次进来自动刷新
		pulllv_postinfo.doPullRefreshing(true, 500);
		TimeUtil.setLastUpdateTime(pulllv_postinfo);
		// Image loads pause while the user drags the list (true) but not during a fling (false).
		lv_postinfo_replys.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	/**
	 * 为控件绑定监听事件
	 */
	protected void setListener() {
		btn_postinfo_back.setOnClickListener(this);
		llyt_network_error.setOnClickListener(this);
		lllike.setOnClickListener(this);
		llcomment.setOnClickListener(this);
		img_right.setOnClickListener(this);
		llEnroll.setOnClickListener(this);
		food_list_order_cart.setOnClickListener(this);
		pulllv_postinfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always starts again from page 1.
				isUp = true;
				currentPage = 1;
				getReply(currentPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = false;
				// flag turned false when the last page arrived; then both refresh states are
				// closed and the control is told there is no more data.
				if (flag) {
					currentPage = currentPage + 1;
					getReply(currentPage);
				} else {
					ToastUtil.ToastView(GroupInfoActivity.this, getResources().getString(R.string.no_more));
					pulllv_postinfo.onPullDownRefreshComplete();
					pulllv_postinfo.onPullUpRefreshComplete();
					pulllv_postinfo.setHasMoreData(false);
				}
			}
		});
		
		lv_postinfo_replys.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

    @Override
    protected void onResume() {
    	super.onResume();
    	// Reload only when Utils.isIsPull() is set. Page 1 is fetched again, and its answer clears
    	// the cart.
    	if (Utils.isIsPull()) {
    		currentPage = 1;
			getReply(currentPage);
		}
   }
    
	/**
	 * Runs on the main thread and receives the answers to getReply through TaskGroupsInfoBack:
	 * 7999 carries a page of data and 2 reports a network failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7999:
				// 7999 carries a page of replies. A first page (isUp) replaces the list and builds
				// a new adapter. Element 0 is the group itself and supplies the header, the edit
				// extras and the share text. A pull-up appends to the existing list.
				value_normal = (ActionValue<BBSGurReply>) msg.obj;
				// A null or failed answer only closes both refresh states; the lists and page
				// counters keep their values.
				if (value_normal != null && value_normal.isStatus()) {
					bbspost_get = value_normal.getDatasource();
					page = value_normal.getPage();
					totalpage = value_normal.getTotalpage();
					// A first page brings the goods afresh with nothing picked, so it also zeroes
					// the cart count and swaps the cart bar back for the like and comment buttons.
					if (page == 1) {
						buyNum = 0;
						food_list_order_cart.setVisibility(View.GONE);
						food_list_shipping_tips_frame.setVisibility(View.GONE);
						ttop_et_total.setVisibility(View.GONE);
						food_list_order_num.hide();
						lllike.setVisibility(View.VISIBLE);
						llcomment.setVisibility(View.VISIBLE);
					}
					if (isUp) {
						bbspost = bbspost_get;				
					
						// The old adapter's slideshow is stopped before the new adapter replaces
						// it, so no switchTask of the old one stays queued on its handler.
						stopSlideshow();
						adapter = new ReplyStarterListViewAdapter2(GroupInfoActivity.this, bbspost,imageLoader);
						lv_postinfo_replys.setAdapter(adapter);
						img_right.setVisibility(View.VISIBLE);
						//设置标签Id
						grpPurLabelId = bbspost.get(0).getGrpPurLabelId();
						//设置地址
						receivingAddr= bbspost.get(0).getReceivingAddr();
						//设置开始时间
						startTime = bbspost.get(0).getStartTime();
						//设置结束时间
						endTime = bbspost.get(0).getEndTime();
						//设置标题
						title = bbspost.get(0).getTitle();
						//设置内容
						content = bbspost.get(0).getContent();
						// 所有商品余量都为0时显示卖光了
						for (int i = 0; i < bbspost.get(0).getGoodsData().size(); i++) {
							// The loop breaks at the first item with stock left and reaches the
							// last-index check only if every remainder is 0. With {0, 0} the label
							// turns to sold out at i = 1; with {0, 3} it breaks at i = 1; an empty
							// goods list leaves the label unchanged.
							if (bbspost.get(0).getGoodsData().get(i).getRemainNum() != 0) {
								break;
							}
							if (i == bbspost.get(0).getGoodsData().size()-1) {
								Log.v("lyz", "都为0");
								tvDetailsRegTicket.setText("卖光了");
								llEnroll.setClickable(false);
								llEnroll.setBackgroundResource(R.color.end_color);
							}
							
						}
					
                        // A false status means the group has ended; this label and the disabled
                        // button override the sold-out state.
                        if (!bbspost.get(0).isStatus()) {
                        	tvDetailsRegTicket.setText("团购结束");
                        	llEnroll.setClickable(false);
                        	llEnroll.setBackgroundResource(R.color.end_color);
						}
					
					sharedtitle = bbspost.get(0).getTitle();
					sharedname = bbspost.get(0).getName();
					sharednum = bbspost.get(0).getRegGrpPurNum();
					sharedcontent = bbspost.get(0).getContent();
					sharedPic = bbspost.get(0).getHeadImg();
					shareurl = bbspost.get(0).getShareUrl();
					// Stored through Utils so that showPop can read it when it builds the share
					// content.
					Utils.setShareUrl(shareurl);
					handlersName = ""; // 每次重新载入第一页都重新列出参团人
					for (int i = 0; i < bbspost.get(0).getRegUserGrpPurList().size(); i++) {
						handlersName = handlersName + bbspost.get(0).getRegUserGrpPurList().get(i).getName()+",";
					}
					
					if (bbspost != null) {
						imgList = bbspost.get(0).getImgList();
					}
					
		           // The like and comment counts and the like icon are taken from element 0 on
		           // each first-page load, so a reload overwrites a count set by the like handler.
		           tvDetailslike.setText(String.valueOf(bbspost.get(0).getPraiseNum()));
		           tvDetailscomment.setText(String.valueOf(bbspost.get(0).getCommentNum()));
				   if (bbspost.get(0).isUserIsPraise()) {
					      ivDetailslike.setImageResource(R.drawable.timeline_trend_icon_like1);
					   } else {
					      ivDetailslike.setImageResource(R.drawable.timeline_trend_icon_unlike1);
					   }
					
					
						// Only the first-page path closes the pull-down state and stamps the
						// update time; the append path closes the pull-up state.
						pulllv_postinfo.onPullDownRefreshComplete();
			        	TimeUtil.setLastUpdateTime(pulllv_postinfo);
			        } else {
			        	// Later pages are appended to the same list object the adapter holds, so
			        	// notifyDataSetChanged is enough to show them.
			        	bbspost.addAll(bbspost_get);
						adapter.notifyDataSetChanged();
						pulllv_postinfo.onPullUpRefreshComplete();
					}
					
					// Page 3 of 3, for example, sets flag false, and the next pull-up shows the
					// no-more toast; page 2 of 3 keeps loading.
					if (page >= totalpage) {
		        		flag = false;
		        	} else {
		        		flag = true;
		        	}
				} else {
					pulllv_postinfo.onPullDownRefreshComplete();
					pulllv_postinfo.onPullUpRefreshComplete();
				}
				// After any 7999 answer, including a failed one, the error view is hidden and the
				// bottom bar shown.
				llyt_network_error.setVisibility(View.INVISIBLE);
				include_accuvallydetail_bottom.setVisibility(View.VISIBLE);
				break;
			// Network failure: the error view, which retries on tap, replaces the bottom bar.
			case 2:
				llyt_network_error.setVisibility(View.VISIBLE);
				include_accuvallydetail_bottom.setVisibility(View.GONE);
				
				ToastUtil.ToastView(GroupInfoActivity.this, "网络连接失败，请重试!");
				break;
			}
			
		}

	};
	
	private void getReply(int currentPage) {
		// Pages hold 20 items. The response comes back to handler as 7999 or 2. Every page-1 load
		// (onResume, comments, collecting, retry) replaces the list.
		isUp = currentPage == 1;
		HttpUrlProvider.getIntance().getEventsInfo2(this,new TaskGroupsInfoBack(handler), grpPurId, user.getUid(), currentPage, 20);
	}
	
	/**
	 * activity不可见的时候暂停加载任务
	 */
	@Override
	public void onPause() {
		// Stops pending image loads and frees the loader's memory cache while the screen is
		// hidden; the next getView asks for the images again.
		super.onPause();
		imageLoader.stop();	
		imageLoader.clearMemoryCache();
	}
	
	/**
	 * Removes any queued run of the current adapter's switchTask; a null adapter means no
	 * slideshow has been started.
	 */
	private void stopSlideshow() {
		if (adapter != null) {
			adapter.mHandler.removeCallbacks(adapter.switchTask);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the slideshow so its handler does not keep posting after the screen is gone.
		stopSlideshow();
		imageLoader.stop();	
		imageLoader.clearMemoryCache();
	}
			
	/**
	 * One listener for the title bar, bottom bar, retry view, cart and popup menu; the popup cases
	 * only get clicks after showPop has attached this listener to their views.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// shareUtil is built by showPop from element 0, so sharing uses the values of the latest
		// first page.
		case R.id.id_share:
			CustomShareBoard   shareBoard = new CustomShareBoard((GroupInfoActivity)this,shareUtil);
			shareBoard.setAnimationStyle(R.style.popwin_anim_style);
	        shareBoard.showAtLocation(GroupInfoActivity.this.getWindow().getDecorView(), 
	        		Gravity.BOTTOM, 0, 0);
	        dismissPop();
			break;
		case R.id.id_shuochang:
			if (!isnet.IsConnect()) {
				Toast.makeText(this, "请先打开网络", Toast.LENGTH_SHORT).show();
			} else {
			// The first tap creates handler1 and asks the server for the current collect state
			// (3003). If the group is not yet collected the add request is sent (3004), else it is
			// removed (3005). After an add, the next tap takes the else branch, which reuses
			// handler1 from that first tap.
			if (upFlag) {
				handler1  = new Handler(){	
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 2:
							ToastUtil.ToastView(GroupInfoActivity.this, "网络连接失败，请重试");
							break;
						case 3003:
							// A false status in the query answer means "not collected"; the star
							// icon changes before the server confirms the add or removal.
							value1 = (ActionValue<Object>) msg.obj;
					        if (value1 != null && !value1.isStatus()) {
					        	 id_imageView0_1.setImageResource(R.drawable.abc_btn_rating_star_on_mtrl_alpha);
					        	   HttpUrlProvider.getIntance().getGroupLoveAdd(GroupInfoActivity.this, new TaskShouBackAdd(handler1), grpPurId, user.getUid());
					        } else if (value1 != null) {
					        	id_imageView0_1.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
					        	HttpUrlProvider.getIntance().getGroupLoveNoAdd(GroupInfoActivity.this, new TaskShouBackNoAdd(handler1), grpPurId, user.getUid());
					        	// After a removal the next tap starts over with a new handler and
					        	// a fresh state query.
					        	upFlag = true;
					        }
							break;
						case 3004:
							value1 = (ActionValue<Object>) msg.obj;
					        // A successful add empties the list and reloads page 1, which
					        // refreshes isUserIsConllection, the flag showPop reads for the star.
					        if (value1 != null && value1.isStatus()) {
					        	ToastUtil.ToastView(GroupInfoActivity.this, "收藏添加成功");
					        	bbspost.clear();
								adapter.notifyDataSetChanged();
								currentPage = 1;
								getReply(currentPage);
					        } 
							break;
						case 3005:
							value1 = (ActionValue<Object>) msg.obj;
					        // A successful removal reloads page 1 in the same way as an add.
					        if (value1 != null && value1.isStatus()) {
					        	ToastUtil.ToastView(GroupInfoActivity.this, "收藏删除成功");
					        	bbspost.clear();
								adapter.notifyDataSetChanged();
								currentPage = 1;
								getReply(currentPage);
					        } 
							break;
						}
					}
					
				};
				
				// The first request only asks for the current state; the add or removal follows in
				// case 3003.
				HttpUrlProvider.getIntance().getGroupLove(GroupInfoActivity.this, new TaskShouBack(handler1), grpPurId, user.getUid());
				upFlag = false;
			 } else {
				 // A tap after an add sends the removal directly, with no state query, through the
				 // handler1 built earlier.
				 id_imageView0_1.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
				 HttpUrlProvider.getIntance().getGroupLoveNoAdd(GroupInfoActivity.this, new TaskShouBackNoAdd(handler1), grpPurId, user.getUid());
			     upFlag = true;
		}
        dismissPop();
			}
			break;
		// Editing is allowed only while the list holds data and element 0 reports an active group;
		// the extras are the fields cached at the last first-page load.
		case R.id.id_modify:
			if (bbspost != null && !bbspost.isEmpty() && bbspost.get(0).isStatus()) {
				Intent intent = new Intent(GroupInfoActivity.this,EditGroupActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("type_1", "0");
				bundle.putSerializable("grpPurId", grpPurId);
				//设置标签Id
				bundle.putSerializable("grpPurLabelId", grpPurLabelId);
				//设置地址
				bundle.putSerializable("receivingAddr", receivingAddr);
				//设置开始时间
				bundle.putSerializable("startTime", startTime);
				//设置结束时间
				bundle.putSerializable("endTime", endTime);
				//设置标题
				bundle.putSerializable("title", title);
				//设置内容
				bundle.putSerializable("content", content);
				bundle.putSerializable("img", imgList);
				intent.putExtras(bundle);
				startActivity(intent);
		        overridePendingTransition(R.anim.translate_horizontal_start_in, 
		          		R.anim.translate_horizontal_start_out);
			} else {
				ToastUtil.ToastView(GroupInfoActivity.this, "团购已经结束,不能编辑了！");
			}
		    dismissPop();
			break;
		// The bottom comment dialog is set up with nid and ruid 0, unlike a reply started from a
		// row.
		case R.id.llcomment:			 
			  CommentBoxDialog2 cbd = new CommentBoxDialog2(GroupInfoActivity.this, R.style.dialog_load1);
			  cbd.id = grpPurId;
			  cbd.uid = user.getUid();
			  cbd.nid = 0l;
			  cbd.ruid = 0l;
			  cbd.replayHint = "";
			  cbd.initData();  
			  cbd.setCommentListener(new CommentBoxDialog2.CommentListener() {  
			                public void setCommentCallBack() {  
			                	// Clearing first removes the old rows until the reloaded page 1
			                	// arrives.
			                	bbspost.clear();
								adapter.notifyDataSetChanged();
								currentPage = 1;
								getReply(currentPage);
			                    }  
			            });  			  
             
			break;
		// Tapping the cart toggles the order popup; showDialog builds a new one on each opening
		// from the current cart arrays.
		case R.id.food_list_order_cart:
			 if (popupwindow != null && popupwindow.isShowing()) {
			        popupwindow.dismiss();
			    } else {
			  showDialog();
			  popupwindow.showAsDropDown(v, 0, 5);
			 //点击购物车,弹出订单页面
              popupwindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			    }
			break;
		case R.id.lllike:
			if (!isnet.IsConnect()) {
				Toast.makeText(this, "请先打开网络", Toast.LENGTH_SHORT).show();
			} else {
			// Same alternation as the collect button. The first tap checks (4003) and adds a like
			// (4004) or removes it (4005); after an add, the next tap removes it through the
			// handler2 built earlier.
			if (upFlag1) {
				handler2  = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 2:
							ToastUtil.ToastView(GroupInfoActivity.this, "网络连接失败，请重试");
							break;
						case 4003:
							value1 = (ActionValue<Object>) msg.obj;
					         // As with collecting, the icon and a scale animation from
					         // KJAnimations change before the server answers.
					         if (value1 != null && !value1.isStatus()) {
					        	 ivDetailslike.setImageResource(R.drawable.timeline_trend_icon_like1);
					        	 ivDetailslike.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300));
					        	   HttpUrlProvider.getIntance().getGroupLoveAdd1(GroupInfoActivity.this, new TaskGroupLoveBackAdd(handler2), grpPurId, user.getUid());
					        } else if (value1 != null) {
					        	ivDetailslike.setImageResource(R.drawable.timeline_trend_icon_unlike1);
					        	ivDetailslike.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300));
					        	HttpUrlProvider.getIntance().getGroupLoveNoAdd1(GroupInfoActivity.this, new TaskGroupLoveBackNoAdd(handler2), grpPurId, user.getUid());
					        	upFlag1 = true;
					        }
							break;
						case 4004:
							value1 = (ActionValue<Object>) msg.obj;
					        if (value1 != null && value1.isStatus()) {
					        	// The first element of the answer is turned back into JSON with
					        	// Gson so the new count can be read by key; a missing key is
					        	// caught and leaves 0.
					        	String PraiseNum = new Gson().toJson(value1.getDatasource().get(0));
					        	JSONObject Praise = null;
								try {
									Praise = new JSONObject(PraiseNum);
								} catch (JSONException e) {
									e.printStackTrace();
								}
					        	int praisenum = 0;
								try {
									praisenum = Praise.getInt("groupPurchasePraiseNum");
								} catch (JSONException e) {
									e.printStackTrace();
								}
					             
					            tvDetailslike.setText(String.valueOf(praisenum));      
					        }
							break;
						case 4005:
							value1 = (ActionValue<Object>) msg.obj;
					        if (value1 != null && value1.isStatus()) {													
					        	String PraiseNum = new Gson().toJson(value1.getDatasource().get(0));
					        	JSONObject Praise = null;
								try {
									Praise = new JSONObject(PraiseNum);
								} catch (JSONException e) {
									e.printStackTrace();
								}
					        	int praisenum = 0;
								try {
									praisenum = Praise.getInt("groupPurchasePraiseNum");
								} catch (JSONException e) {
									e.printStackTrace();
								}
					             
					            tvDetailslike.setText(String.valueOf(praisenum));					        	
					        }
							break;
						}
					}
					
				};
		// The first tap only queries the like state; the add or removal is sent from case 4003.
		HttpUrlProvider.getIntance().getGroupLove1(GroupInfoActivity.this, new TaskGroupLoveBack(handler2), grpPurId, user.getUid());
			   upFlag1 = false;
			} else {
				ivDetailslike.setImageResource(R.drawable.timeline_trend_icon_unlike1);
				ivDetailslike.setAnimation(KJAnimations.getScaleAnimation(1.5f, 300));
				HttpUrlProvider.getIntance().getGroupLoveNoAdd1(GroupInfoActivity.this, new TaskGroupLoveBackNoAdd(handler2), grpPurId, user.getUid());
		         upFlag1 = true;
			}
			}
			break;
		// Joining needs at least one item in the cart. The order screen gets the count as a string
		// and the total from ShoppingComboListAdapter.total. The button is made unclickable once
		// the group is sold out or ended.
		case R.id.llEnroll:
			if (buyNum <= 0) {
				ToastUtil.ToastView(GroupInfoActivity.this, "您还没有选择要购买的商品哦~");
			} else {
			Intent intent_order = new Intent(GroupInfoActivity.this,GroupOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("grpPurId", grpPurId);
			bundle.putSerializable("totalNum", String.valueOf(buyNum));
			bundle.putSerializable("totalPrice", ShoppingComboListAdapter.total);
			intent_order.putExtras(bundle);
			startActivity(intent_order);
			overridePendingTransition(R.anim.translate_horizontal_start_in, 
     		R.anim.translate_horizontal_start_out);
			}
			break;
		case R.id.img_back: //返回
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,R.anim.translate_horizontal_finish_out);
			break;
		// showPop runs on every tap so the star and edit item match the latest data; the popup is
		// then toggled below the title-bar button.
		case R.id.img_right:
			showPop(img_right);
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAsDropDown(img_right);
			}	
			break;
		// Retry: shows the refresh indicator and loads page 1 again.
		case R.id.llyt_network_error:
			pulllv_postinfo.doPullRefreshing(true, 500);
			currentPage = 1;
			getReply(currentPage);
			break;
		}
	}
	/**
	 * Builds the cart popup from the static arrays of ShoppingComboListAdapter. It keeps only
	 * goods with a count above 0 and prints each price with two decimals.
	 */
	private void showDialog() {
    	
		List<Takeout_TabDialogIndex> datalist=new ArrayList<Takeout_TabDialogIndex>();
		
		 //得到LayoutInflater，获取布局  
        LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View window = layoutInflater.inflate(R.layout.takeout_tabdialog_list, null, false);
        //使用布局新建个窗口  
        popupwindow = new PopupWindow(window,  
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		
		//获取控件
        final MyListView tabdialog_listView = (MyListView) window.findViewById(R.id.takeout_tabdialog_listview);
		LinearLayout takeout_tabdialog_back = (LinearLayout) window.findViewById(R.id.takeout_tabdialog_back);		
		//设置数据
        
        //对数组进行处理
        
        String[] orderNameTmp = new String[ShoppingComboListAdapter.orderName.length];
        int[] orderNumberTmp = new int[ShoppingComboListAdapter.goodNumber.length]; 
        Float[] orderPriceTmp = new Float[ShoppingComboListAdapter.orderPrice.length]; 
        //记录有效数值的索引
        int arrLen = 0;
        
        //遍历处理，把值为0的去掉       
        
        for (int i = 0; i < ShoppingComboListAdapter.orderNumber.length; i++) {
        	
        	orderNameTmp[i]  =ShoppingComboListAdapter.orderName[i];
			orderNumberTmp[i] =ShoppingComboListAdapter.goodNumber[i];
			orderPriceTmp[i] = ShoppingComboListAdapter.orderPrice[i];
			// In-place compaction: kept entries move to the front and arrLen counts them. With
			// counts {2, 0, 1}, entries 0 and 2 end up at 0 and 1, and arrLen is 2.
			if (orderNumberTmp[i] > 0) {		
				orderNameTmp[arrLen] = orderNameTmp[i];
			    orderNumberTmp[arrLen] = orderNumberTmp[i];
			    orderPriceTmp[arrLen] = orderPriceTmp[i];
			    arrLen++;
			}
		}
        
        String[] orderNameN = new String[arrLen];
        int[] orderNumberN = new int[arrLen];
        Float[] orderPriceN = new Float[arrLen];
        String[] orderPriceM = new String[arrLen];
        // Only the first arrLen entries are copied; with an empty cart the popup list stays empty.
        if (arrLen > 0) {
			for (int i=0;i<arrLen;i++){
				orderNameN[i] = orderNameTmp[i];
				orderNumberN[i] =orderNumberTmp[i];
				orderPriceN[i] = orderPriceTmp[i];	
				// The pattern 0.00 always prints two decimals, so 3.5 becomes "3.50" and 12
				// becomes "12.00".
				DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
				orderPriceM[i] = decimalFormat.format(orderPriceN[i]);//format 返回的是字符串
			}
		} 
        
        
        int count2 = orderNameN.length;
        for (int i = 0; i < count2; i++) {
        	Takeout_TabDialogIndex index = new Takeout_TabDialogIndex();
        	String name = orderNameN[i];
		    index.setGoodsname(name);;
		    String numbe = String.valueOf(orderNumberN[i]);
		    index.setGoodsnumber(numbe);
		    String price = String.valueOf(orderPriceM[i]);
		    index.setGoodsprice(price);
		    datalist.add(index);
		}
        
		// This local adapter serves the popup list only and leaves the activity's adapter field
		// alone.
		Takeout_TabDialogAdapter adapter = new Takeout_TabDialogAdapter(datalist,getApplicationContext());
		//设置adapter
		tabdialog_listView.setAdapter(adapter);	
		// The back row inside the popup closes it.
		takeout_tabdialog_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
			}
		});
		
	}

	/**
	 * The menu popup is inflated once and reused; its item views are looked up and bound again on
	 * every call.
	 */
	private void showPop(View view) {
    	if (pop == null) {
    		popview = View.inflate(this,R.layout.add_pop_dialog1, null);
        	pop = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   		
		}
    	id_share = (LinearLayout) popview.findViewById(R.id.id_share);
    	id_shuochang = (LinearLayout) popview.findViewById(R.id.id_shuochang);
    	id_jubao = (LinearLayout) popview.findViewById(R.id.id_jubao);
    	id_modify = (LinearLayout) popview.findViewById(R.id.id_modify);
    	id_imageView0_1 = (ImageView) popview.findViewById(R.id.id_imageView0_1);
    	// Once data is loaded, the star shows the stored collect state, and the edit item appears
    	// only for the author. The share content and shareUtil are rebuilt from the share fields.
    	if (bbspost != null && !bbspost.isEmpty()) {
    		if (bbspost.get(0).isUserIsConllection()) {
    			id_imageView0_1.setImageResource(R.drawable.abc_btn_rating_star_on_mtrl_alpha);
    		} else {
    		   id_imageView0_1.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
    		}
    		if (bbspost.get(0).isUserIsAuthor()) {
    			id_modify.setVisibility(View.VISIBLE);
    		} else {
    			id_modify.setVisibility(View.GONE);
    		}
    		mBBSShare = new BBSShare();
    		mBBSShare.setTitle(sharedtitle);
    		// An empty participant string selects the "nobody joined yet" intro; otherwise the
    		// intro names the starter, the count and the participants.
    		if (handlersName!=null && handlersName.isEmpty()) {
    			mBBSShare.setIntro("发起人:"+sharedname+".暂无人参团"+",行动起来吧");	
    		} else {
    		    mBBSShare.setIntro("发起人:"+sharedname+".已有"+sharednum+"人参团"+".最近参团人："+handlersName);
    		}
			// A missing or blank picture falls back to a fixed image address.
			if (sharedPic==null || sharedPic.trim().equals("")) {
				mBBSShare.setSharedPic("http://static.statickksmg.com/image/2015/07/01/4601965e14483b182a9b7860072f5405.jpg");
			} else {
				mBBSShare.setSharedPic(sharedPic);
			}
			mBBSShare.setTitleurl(Utils.getShareUrl());
			shareUtil = new ShareUtil(mBBSShare, this);
    	}        	
    	
    	id_share.setOnClickListener(this);
    	id_shuochang.setOnClickListener(this);
    	id_jubao.setOnClickListener(this);
    	id_modify.setOnClickListener(this);
    	// Focusable, outside-touchable and a transparent background together let a tap outside the
    	// popup close it.
    	pop.setFocusable(true);
    	pop.setOutsideTouchable(true);
    	ColorDrawable dw = new ColorDrawable(0);
    	pop.setBackgroundDrawable(dw);
    	pop.setAnimationStyle(R.style.PopupAnimation1);
    }
    
    /**
     * pop is created lazily by showPop, so it may still be null here.
     */
    private void dismissPop() {		
    	if(pop!=null){
			pop.dismiss();
		}		
	}
    
	/** 使用SSO授权必须添加如下代码 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Hands the result of a share sign-in to the SSO handler registered for this request code,
       // if any; shareUtil comes from showPop.
       super.onActivityResult(requestCode, resultCode, data);
      UMSsoHandler ssoHandler = shareUtil.getmController().getConfig().getSsoHandler(requestCode) ;
      if(ssoHandler != null){
         ssoHandler.authorizeCallBack(requestCode, resultCode, data);
      }
	}

	/**
	 * 创建动画层
	 */
	private ViewGroup createAnimLayout() {
		// Adds a full-size transparent layer to the window's decor view, so a view placed in it
		// can move over any content.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// Each new layer gets this same fixed id.
		animLayout.setId(2147483646);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 把控件放到动画层的起始位置
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
		// Places the view at the given window coordinates by using them as its left and top
		// margins.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * 加入购物车的飞入动画
	 */
	public void setAnim(final View v, int[] startLocation) {
		// Adds v to a new overlay at startLocation and moves it toward the cart over 800 ms. The
		// horizontal move is linear and ends 40 px from the left, and the vertical move
		// accelerates down to the cart icon's top.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
		int[] endLocation = new int[2];// 购物车图标的坐标
		food_list_order_icon.getLocationInWindow(endLocation);
		// For a start of (300, 500) and a cart icon at y 1700, endX = 0 - 300 + 40 = -260 and endY
		// = 1700 - 500 = 1200.
		int endX = 0 - startLocation[0] + 40;
		int endY = endLocation[1] - startLocation[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The count rises only when the animation ends; the like and comment buttons then
				// give way to the cart bar, and the badge shows the new count.
				v.setVisibility(View.GONE);
				lllike.setVisibility(View.GONE);
				llcomment.setVisibility(View.GONE);
				food_list_order_cart.setVisibility(View.VISIBLE);
				food_list_shipping_tips_frame.setVisibility(View.VISIBLE);
				ttop_et_total.setVisibility(View.VISIBLE);
				buyNum++;
				food_list_order_num.show();
				food_list_order_num.setText(String.valueOf(buyNum));
			}
		});
	}

	/**
	 * 从购物车减少一件商品
	 */
	public void closeAnime() {
		// Lowers the count by one; at 0 or below, the cart bar is hidden and the like and comment
		// buttons come back. The badge text is updated either way.
		buyNum--;
		if (buyNum <= 0) {
			food_list_order_cart.setVisibility(View.GONE);
			food_list_shipping_tips_frame.setVisibility(View.GONE);
			ttop_et_total.setVisibility(View.GONE);
			food_list_order_num.hide();
			lllike.setVisibility(View.VISIBLE);
			llcomment.setVisibility(View.VISIBLE);
		}
		food_list_order_num.setText(String.valueOf(buyNum));
	}

	/**
	 * 
	 * @Description: 适配器
	 */
	public class ReplyStarterListViewAdapter2 extends BaseAdapter  implements OnPageChangeListener {
		
		/**
		 * Draws position 0 as the group header and every later position as a reply, inflating a
		 * new view on each call. It also runs the header's image pager through switchTask and its
		 * countdown through TimeCount.
		 */
		private Context context;
		private ArrayList<BBSGurReply> replys;		//数据集合
		/**
		 * Goods of the group; their names fill mData for the author's sign-up screen.
		 */
		private ArrayList<PostGood> goodsData = new ArrayList<PostGood>();;
		public TextView tvDetailsTime, day_tv,colon0,hours_tv,colon1,minutes_tv,colon2,seconds_tv;
	    private String phone;
		private User user;          //用户
		private TextView gallery_count;
		/**
		 * Goods names, passed as the TAB extra when the author opens the sign-up list.
		 */
		private String[] mData=null;
		private String otherName,comment_id,grpPurId,content;
		private ViewPager gallery;
		private MaterialDialog mMaterialDialog;
		private List<String> listGallerys = new ArrayList<String>();
		private EventsDetailGalleryAdapter galleryAdapter;
		private List<ImageView> indicatorList = new ArrayList<ImageView>();
		public ReplyStarterListViewAdapter2(Context context,
			ArrayList<BBSGurReply> replys,ImageLoader imageLoader) {
			this.context = context;
		    this.replys = replys;
		    this.user = MyApplication.getInstance().getUserInfo();
		    // The user's phone is sent as the uid of a reply posted from a row and compared with
		    // the replier's phone.
		    phone = user.getPhone();
		}
         
        /**
         * Returns the magnitude of a, so -5 gives 5 and 0 gives 0.
         */
        public int getAbsoluteValue(int a) {
		    return (a>0)?a:((a<0)?-a:0);
	    }
		@Override
		public int getCount() {
			// A null list counts as empty.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			// The header fills the public countdown fields and the gallery fields that the pager
			// listener and TimeCount write to.
			if (position == 0) {
				convertView = View.inflate(context,R.layout.include_group_info, null);
				gallery = (ViewPager) convertView.findViewById(R.id.gallery);
				gallery_count = (TextView)convertView.findViewById(R.id.gallery_count);
				LinearLayout lyDetailsOrg =(LinearLayout)convertView.findViewById(R.id.lyDetailsOrg);
				LinearLayout indicator = (LinearLayout)convertView.findViewById(R.id.indicator);
				TextView tvDetailsTitle =(TextView)convertView.findViewById(R.id.tvDetailsTitle);
				TextView tvDetailsSell =(TextView)convertView.findViewById(R.id.tvDetailsSell);
				TextView tvVisitNum =(TextView)convertView.findViewById(R.id.tvVisitNum);
				TextView tvLikeNum =(TextView)convertView.findViewById(R.id.tvLikeNum);
				  tvDetailsTime =(TextView)convertView.findViewById(R.id.tvDetailsTime);
				  day_tv = (TextView) convertView.findViewById(R.id.day_tv);
				  colon0=(TextView) convertView.findViewById(R.id.colon0);
				  hours_tv = (TextView) convertView.findViewById(R.id.hours_tv);
				  colon1=(TextView) convertView.findViewById(R.id.colon1);
				  minutes_tv= (TextView) convertView.findViewById(R.id.minutes_tv);
				  colon2=(TextView) convertView.findViewById(R.id.colon2);
				  seconds_tv  = (TextView) convertView.findViewById(R.id.seconds_tv);
				  TextView tvDetailsAddress =(TextView)convertView.findViewById(R.id.tvDetailsAddress);
				  TextView tvDetailsOrgName =(TextView)convertView.findViewById(R.id.tvDetailsOrgName);
				  TextView tv_accu_brief =(TextView)convertView.findViewById(R.id.tv_accu_brief);
				  TextView tvDetailsTicket =(TextView)convertView.findViewById(R.id.tvDetailsTicket);
			      RoundImageView iv_item_post_plate_post_head =(RoundImageView)convertView.findViewById(R.id.iv_item_post_plate_post_head);
			      LinearLayout lyDetailsAddr =(LinearLayout)convertView.findViewById(R.id.lyDetailsAddr);			     
			      LinearLayout lyDetailsBaoming =(LinearLayout)convertView.findViewById(R.id.lyDetailsBaoming);		
			      TextView tv_accu_baoming =(TextView)convertView.findViewById(R.id.tv_accu_baoming);	
			      LinearLayout layout_head_pic = (LinearLayout)convertView.findViewById(R.id.layout_head_pic);
			      LinearLayout id_comment1 =(LinearLayout)convertView.findViewById(R.id.id_comment1);
			      TextView tv_item_postinfo_reply_content1 =(TextView)convertView.findViewById(R.id.tv_item_postinfo_reply_content1);
			      TextView tvDetailsNumber =(TextView)convertView.findViewById(R.id.tvDetailsNumber);
			      MyListView  goodsBaseListview= (MyListView)convertView.findViewById(R.id.goods_base_listview);
			      final BBSGurReply bbsevent = replys.get(position);
			      grpPurId = bbsevent.getGrpPurId();
			      // The "light up this group" prompt shows only while the group has no comments.
			      if (bbsevent.getCommentNum() > 0) {
			    	  id_comment1.setVisibility(View.GONE);
					} else {
						 id_comment1.setVisibility(View.VISIBLE);
						 tv_item_postinfo_reply_content1.setText("来点亮这个团购吧");
					}
			      tvDetailsTitle.setText(bbsevent.getTitle());
			      tvDetailsSell.setText("浏览"+String.valueOf(bbsevent.getReadNum())+"次");
			      tvVisitNum.setText("收藏"+String.valueOf(bbsevent.getCollectionNum())+"次");
			      tvLikeNum.setText("分享"+String.valueOf(bbsevent.getShareNum())+"次");
			      // An active group shows a countdown; an ended one shows its start and end times.
			      if (bbsevent.isStatus()) {
			    	  tvDetailsTime.setText("距结束 : ");
			    	  // The server interval is used as a count of seconds whatever its sign. Each
			    	  // adapter starts a single TimeCount thread, on the first call to this branch.
			    	  if (timeThread == null) {
			    	  time =  getAbsoluteValue(bbsevent.getIntervalTime());
						timeThread = new Thread(new TimeCount());
						timeThread.start();
			    	  }
			    	} else {
			    	 // Both times lose their last three characters, and only the last 11
			    	 // characters of the shortened end time remain; a 19-character end time
			    	 // shortens to 16, of which indices 5 to 15 are kept.
			    	 tvDetailsTime.setText(bbsevent.getStartTime().substring(0, bbsevent.getStartTime().length()-3)
			    			+"~"+bbsevent.getEndTime().substring(0, bbsevent.getEndTime().length()-3).substring(bbsevent.getEndTime().substring(0,bbsevent.getEndTime().length()-3).length()
			    			-11, bbsevent.getEndTime().substring(0,bbsevent.getEndTime().length()-3).length()));
				    	}
			      tvDetailsAddress.setText(bbsevent.getReceivingAddr());
			      tvDetailsOrgName.setText(bbsevent.getName());
                  tv_accu_brief.setText(bbsevent.getContent());
                  tvDetailsTicket.setText(bbsevent.getPhone());
			  // A count of 0 gets its own text instead of a number.
			  if (bbsevent.getRegGrpPurNum() == 0) {
				      tvDetailsNumber.setText("暂无人购买");
				  } else {
					  tvDetailsNumber.setText("已购买"+bbsevent.getRegGrpPurNum()+"(人)");
				  }
			  goodsData = bbsevent.getGoodsData();
			  mData= new String[goodsData.size()];
			    for (int i = 0; i < goodsData.size(); i++) {
			    	mData[i] = goodsData.get(i).getGoodsName();
				}
                  // At most 5 avatars are shown, plus a "more" icon when there are more, so 7
                  // participants give 5 avatars and the icon.
                  if ((bbsevent.getRegUserGrpPurList() != null) && (bbsevent.getRegUserGrpPurList().size()>0)) {
                	ArrayList<RegEvent> headList = bbsevent.getRegUserGrpPurList();
		         	// Cleared first so that repeated getView calls do not stack avatars.
		         	layout_head_pic.removeAllViews();
		         	for (int i = 0; i < headList.size()&& i<5; i++) {
						View view1 = LayoutInflater.from(context)
								.inflate(R.layout.theshow_gridview_item, null);
						RoundImageView headListImge = (RoundImageView) view1.findViewById(R.id.theshow_pic_item);
						ImgUtils.imageLoader.displayImage(
								headList.get(i).getHeadImg(), headListImge,
								ImgUtils.headImageOptions);
						layout_head_pic.addView(view1);
						
					}
		         	if (headList.size() >5 ) {
		         		View view1 = LayoutInflater.from(context)
								.inflate(R.layout.theshow_gridview_item, null);
						RoundImageView headListImge = (RoundImageView) view1.findViewById(R.id.theshow_pic_item);
						headListImge.setImageResource(R.drawable.music_more_highlighted);
						headListImge.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The author opens the sign-up list with the goods names and the
								// title; anyone else opens the other list with only the group id.
								if (bbsevent.isUserIsAuthor()) {
									Intent intent_sign = new Intent(context,TheGroupSignActivity1.class);
									Bundle bundle = new Bundle();
		            				bundle.putSerializable("TAB", mData);
		            				bundle.putSerializable("grpPurId",bbsevent.getGrpPurId());
		            				bundle.putString("fileName", bbsevent.getTitle());
		            				intent_sign.putExtras(bundle);
		            				context.startActivity(intent_sign);
		                            ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
		           		   		 R.anim.translate_horizontal_start_out);
								} else {
									Intent intent_sign = new Intent(context,TheGroupSignActivity.class);
									Bundle bundle = new Bundle();
		            				bundle.putString("grpPurId",bbsevent.getGrpPurId());
		            				intent_sign.putExtras(bundle);
		            				context.startActivity(intent_sign);
		                            ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
		           		   		 R.anim.translate_horizontal_start_out);
								}
								
							}
						});
						layout_head_pic.addView(view1);
		         	}
			         	// The summary row opens the same lists as the "more" icon.
			         	tv_accu_baoming.setText("邻居们已购买"+bbsevent.getRegGrpPurNum()+"人");
				        lyDetailsBaoming.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if (bbsevent.isUserIsAuthor()) {
									Intent intent_sign = new Intent(context,TheGroupSignActivity1.class);
									Bundle bundle = new Bundle();
		            				bundle.putSerializable("TAB", mData);
		            				bundle.putSerializable("grpPurId",bbsevent.getGrpPurId());
		            				bundle.putString("fileName", bbsevent.getTitle());
		            				intent_sign.putExtras(bundle);
		                            context.startActivity(intent_sign);
		                            ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
		           		   		 R.anim.translate_horizontal_start_out);
								} else {
									Intent intent_sign = new Intent(context,TheGroupSignActivity.class);
									Bundle bundle = new Bundle();
		            				bundle.putString("grpPurId",bbsevent.getGrpPurId());
		            				intent_sign.putExtras(bundle);
		                            context.startActivity(intent_sign);
		                            ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
		           		   		 R.anim.translate_horizontal_start_out);
								}
								
							}						
						});
			         } else {
			         	tv_accu_baoming.setText("暂时无人购买");
			         	layout_head_pic.removeAllViews();
			         }

                 
                  	ImgUtils.imageLoader.displayImage(
					bbsevent.getHeadImg(),
					iv_item_post_plate_post_head,
					ImgUtils.headImageOptions);
			        // These locals shadow the goods-name field for the rest of the block, while
			        // the click listeners above still read the field. mData gets thumbnail URLs
			        // and mBData full-size URLs.
			        String[] mData=null;
			        String[] mBData=null;
			       if (bbsevent.getImgList() != null) {
			    	   mData = new String[bbsevent.getImgList().size()];
			    	   for (int i=0;i<bbsevent.getImgList().size();i++) {
						mData[i] =bbsevent.getImgList().get(i).getImgThumbnailUrl();
					}
			    	   mBData = new String[bbsevent.getImgList().size()];
			    	   for (int j=0;j<bbsevent.getImgList().size();j++) {
							mBData[j] =bbsevent.getImgList().get(j).getImgurl();
						}
			      }
			     
			      // Each URL is trimmed and followed by a comma before the strings are split
			      // again.
			      StringBuffer sb = new StringBuffer();
				  StringBuffer sb1 = new StringBuffer();	
					if(mData!=null){
					for (int j=0;j<mData.length;j++) {
						sb.append(mData[j].trim()+",");
					}
					}
					if(mBData!=null){
						for (int j=0;j<mBData.length;j++) {
							sb1.append(mBData[j].trim()+",");
						}
						}
             	    String listGallerysStr = sb.toString();
             	    String listGallerysStr1 = sb1.toString();
             	    // Thumbnail URLs are joined with a trailing comma each and split again. split
             	    // drops the trailing empty piece, so "a,b," gives two entries. With no images
             	    // the joined string is empty and no entry is taken, so listGallerys stays
             	    // empty.
             	    String[] gallerys = listGallerysStr.isEmpty() ? new String[0] : listGallerysStr.split(",");
			   	if (listGallerys == null) {
			   		listGallerys = new ArrayList<String>();
				} else {
					listGallerys.clear();
				}
			   	for (String string : gallerys) {
			   		listGallerys.add(string);
				}
			   	Log.v("ddd", "listGallerys="+listGallerys);
			   	// The pager gets the thumbnails; the full-size list is rebuilt from its comma
			   	// string by getIMGList.
			   	galleryAdapter = new EventsDetailGalleryAdapter(listGallerys,
						getIMGList(listGallerysStr1), (Activity)context);
				
				gallery.setPageTransformer(true, new DepthPageTransformer());
				gallery.setAdapter(galleryAdapter);
				gallery.setOnPageChangeListener(this);
				galleryAdapter.notifyDataSetChanged();
				// 小圆点
			    if (indicator.getChildCount() != 0) {
					indicator.removeAllViews();
				}
			    // A new list replaces a non-empty one, so indicatorList holds only the dots of
			    // this header.
			    if (indicatorList.size() != 0) {
					indicatorList = new ArrayList<ImageView>();
				}
			    // 小圆点
			    if (listGallerys.size() > 0) {
			    	// The counter starts at 1/N, and the dots are shown only when there is more
			    	// than one image.
			    	gallery_count.setText("1/" + listGallerys.size());
					for (int i = 0; i < listGallerys.size(); i++) {
						ImageView imageView = new ImageView(context);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.setMargins(5, 0, 5, 0);
						imageView.setLayoutParams(lp);
						if (i == 0) {
							// 默认选中第一张图片
							imageView.setImageResource(R.drawable.page_indicator_focused);
						} else {
							imageView.setImageResource(R.drawable.page_indicator);
						}
						indicator.addView(imageView);
						indicatorList.add(imageView);
					}
					if (listGallerys.size() > 1) {
						indicator.setVisibility(View.VISIBLE);
					} else {
						indicator.setVisibility(View.GONE);
					}
				} else {
					gallery_count.setText("");
					indicator.setVisibility(View.GONE);
				}
			    // A thread may be started only once, so the NEW check lets each adapter start
			    // switchTask at its first header with images; later rounds come from mHandler.
			    if (switchTask.getState() == Thread.State.NEW && listGallerys.size() > 0) {
					switchTask.start();
				}
			    // Each header build gets a new goods adapter.
			    ShoppingComboListAdapter mAdapter = new ShoppingComboListAdapter(context, bbsevent.getGoodsData());
			    goodsBaseListview.setAdapter(mAdapter);
			    Log.v("lyz1", "bbsevent.getGoodsData()=" + bbsevent.getGoodsData());
			    // The starter's row opens that user's center.
			    lyDetailsOrg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					  Intent intent = new Intent(context,UserCenterActivity.class);
				      Bundle bundle = new Bundle();
				      bundle.putString("user_id", bbsevent.getUid());
				      intent.putExtras(bundle);
				      context.startActivity(intent);
			          ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
			          		R.anim.translate_horizontal_start_out);
					}
				});
			      lyDetailsAddr.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The address is copied first. The map app is then opened with the
							// URL-encoded address if its data folder exists; otherwise a toast
							// asks the user to install it.
							copyUrl(bbsevent.getReceivingAddr());
							try {
								// 在百度地图客户端中打开地址
								Intent intent = Intent
										.getIntent("intent://map/geocoder?address="+Uri.encode(bbsevent.getReceivingAddr())+"&src=示例公司|示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
								if (isInstallByread("com.baidu.BaiduMap")) {
							       GroupInfoActivity.this.startActivity(intent);  
									Log.e("GasStation", "百度地图客户端已经安装");  
								} else {
									Toast.makeText(context, 
											"请安装百度地图!", Toast.LENGTH_LONG).show();									
								}
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}
					});
			      tvDetailsTicket.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							 // After confirmation, ACTION_CALL dials the group's phone directly,
							 // which needs the CALL_PHONE permission.
							 mMaterialDialog = new MaterialDialog(context);
								if (mMaterialDialog != null) {
									mMaterialDialog.setTitle(bbsevent.getPhone())
											.setMessage("是否呼叫"+bbsevent.getName())
											.setPositiveButton("确认",new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mMaterialDialog.dismiss();
													Intent intent = new Intent(	"android.intent.action.CALL",Uri.parse("tel:"+bbsevent.getPhone()));
													context.startActivity(intent);
												}
											})
											.setNegativeButton("取消",new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mMaterialDialog.dismiss();
												}
											})
											.setCanceledOnTouchOutside(true)
											.setOnDismissListener(
													new DialogInterface.OnDismissListener() {
														@Override
														public void onDismiss(	DialogInterface dialog) {
														}
													}).show();
								}
						}
					});                                               
			      return convertView;
			}
			// Reply rows: a new view per call, filled from the reply at this position.
			convertView = View.inflate(context,R.layout.item_postinfo_reply_starter, null);
			ViewHolder holder = new ViewHolder();
			holder.id_comment = (RelativeLayout) convertView.findViewById(R.id.id_comment);
			holder.iv_item_postinfo_reply_head = (RoundImageView) convertView.findViewById(R.id.iv_item_postinfo_reply_head);
			holder.iv_item_postinfo_reply_sex = (ImageView)  convertView.findViewById(R.id.iv_item_postinfo_reply_sex);
			holder.tv_item_postinfo_reply_name = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_name);
			holder.tv_item_postinfo_reply_time = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_time);
			holder.tv_item_postinfo_reply_content0 = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_content0);
			holder.tv_item_postinfo_reply_floor0 = (TextView) convertView.findViewById(R.id.tv_item_postinfo_reply_floor0);
            final BBSGurReply reply = replys.get(position);	
            // Only the two listed sex values set an icon; any other value keeps the layout's
            // image.
            if(reply.getSex().equals("男")){
				holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
			} else if (reply.getSex().equals("女")) {
				holder.iv_item_postinfo_reply_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
			}
            ImgUtils.imageLoader.displayImage(reply.getHeadImg(), holder.iv_item_postinfo_reply_head,ImgUtils.headImageOptions);
            holder.tv_item_postinfo_reply_name.setText(reply.getName());
            // An empty name is replaced by a fixed nickname.
            if (reply.getName() != null && reply.getName().isEmpty()) {
				  holder.tv_item_postinfo_reply_name.setText("跑啊小盆友");
			  }
            // Position 0 is the header, so the first reply is floor 1.
            holder.tv_item_postinfo_reply_floor0.setText(position + "楼");
            holder.tv_item_postinfo_reply_time.setText(TimeUtil.getTimeStr(TimeUtil.strToDate(reply.getCreateTime()), new Date()));
            // Type 0 is a plain comment and type 1 a reply shown with the receiver's name; for any
            // other type, content keeps the text of the row drawn before.
            if (reply.getType() == 0) {
				content = Utils.value(reply.getContent());
			} else if (reply.getType() == 1) {
				content = Utils.value("回复@ " + reply.getReceiverName() + ": " + reply.getContent());
			}
            //对内容中表情的处理
            SpannableString ss = Emotion.getInstace().getExpressionString(context, content.replace("\\?", ""));
            // Emoticon codes in the text are turned into images by Emotion before display.
            holder.tv_item_postinfo_reply_content0.setText(ss);
            holder.tv_item_postinfo_reply_content0.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.iv_item_postinfo_reply_head.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					  Intent intent = new Intent(context,UserCenterActivity.class);
				      Bundle bundle = new Bundle();
				      bundle.putString("user_id", reply.getUid());
				      intent.putExtras(bundle);
				      context.startActivity(intent);
			          ((Activity) context).overridePendingTransition(R.anim.translate_horizontal_start_in, 
			          		R.anim.translate_horizontal_start_out);
					
				}
			});
            holder.id_comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Replying to this comment: nid is its id, and ruid is the replier's phone
					// unless that is the user's own, when ruid is 0 and no hint is shown. Both
					// phone strings must parse as a long, otherwise Long.valueOf throws.
					otherName = reply.getName();
					comment_id = reply.getId();
					  CommentBoxDialog2 cbd = new CommentBoxDialog2(context, R.style.dialog_load1);
					  cbd.id = grpPurId;
					  cbd.uid = phone;
					  cbd.nid = Long.valueOf(comment_id);
					  long ruid = Long.valueOf(reply.getPhone());
					  cbd.ruid = (ruid == Long.valueOf(phone))?0l:ruid;
					  cbd.replayHint = (ruid == Long.valueOf(phone))?"":"回复@"+otherName+"...";
					  cbd.initData();  
					  cbd.setCommentListener(new CommentBoxDialog2.CommentListener() {  
					                // Reloads page 1 in the same way as the bottom comment button.
					                public void setCommentCallBack() {  
					                	bbspost.clear();
										adapter.notifyDataSetChanged();
										currentPage = 1;
										getReply(currentPage);
					                    }  
					            });  			  
		             					
				}
			});
			return convertView;
		}
		/**
		 * cunhuan stays false until the first run, so that run only schedules the next one, and
		 * the pager first moves after 3 seconds.
		 */
		boolean cunhuan = false;
		private int page_id = 1;
		/**
		 * Started once as a thread, it then reposts itself to mHandler, so later runs take place
		 * on the main thread every 3000 ms. page_id cycles through the images; with 3 images the
		 * pager shows 1, 2, 0, 1 and so on.
		 */
		private Thread switchTask = new Thread() {
			@Override
			public void run() {
				if (cunhuan) {
					// 借助这个参数来避免第一次加数据时立刻显示第二页
					try {
						// Exceptions from the pager are caught so the cycle keeps going.
						gallery.setCurrentItem(page_id);
					} catch (Exception e) {
					}
					page_id++;
					if (page_id >= listGallerys.size()) {
						page_id = 0;
					} 
				}
				cunhuan = true;
				mHandler.postDelayed(switchTask, 3000);
			}
		};

		/**
		 * Created with the adapter on the main thread; stopSlideshow removes switchTask from it.
		 */
		Handler mHandler = new Handler();
		
		class ViewHolder {
			public RelativeLayout id_comment;
			public RoundImageView iv_item_postinfo_reply_head;
			public ImageView iv_item_postinfo_reply_sex;
			public TextView tv_item_postinfo_reply_name;
			public TextView tv_item_postinfo_reply_time;
			public TextView tv_item_postinfo_reply_content0;
			public TextView tv_item_postinfo_reply_floor0;
		}
		/**
		 * 监听图片位置进度
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
        
		@Override
		public void onPageSelected(int position) {

			// The counter is 1-based, so position 2 of 4 shows 3/4, and only the dot at this
			// position is highlighted.
			gallery_count.setText((position + 1) + "/" + listGallerys.size());
			for (int i = 0; i < indicatorList.size(); i++) {
				if (i == position) {
					indicatorList.get(i).setImageResource(R.drawable.page_indicator_focused);
				} else {
					indicatorList.get(i).setImageResource(R.drawable.page_indicator);
				}
			}
		}
		
		/**
		 * Counts time down by one per second on a background thread and posts each display update
		 * to mHandler2; at 0 it hides every countdown view.
		 */
		class TimeCount implements Runnable {
			@Override
			public void run() {
				while (time>0) {
					time--;
					// Each update splits the remaining seconds; 90061 gives 1 day, 1 hour, 1
					// minute and 1 second.
					mHandler2.post(new Runnable() {
						@Override
						public void run() {
							//计算出天、小时、分钟、秒针
							mDay = time / 86400;
							mHour = (time % 86400) / 3600;
							mMin = (time % 3600) / 60;
							mSecond = time % 60;
							day_tv.setVisibility(View.VISIBLE);
							colon0.setVisibility(View.VISIBLE);
							hours_tv.setVisibility(View.VISIBLE);
							colon1.setVisibility(View.VISIBLE);
							minutes_tv.setVisibility(View.VISIBLE);
							colon2.setVisibility(View.VISIBLE);
							seconds_tv.setVisibility(View.VISIBLE);
							// The day value and its label are hidden when less than a day remains.
							if (mDay == 0) {
								day_tv.setVisibility(View.GONE);							
							    colon0.setVisibility(View.GONE);
							}
							day_tv.setText(String.valueOf(getDateFormat(mDay)));
							colon0.setText("天");
							// 小时
							hours_tv.setText(String.valueOf(getDateFormat(mHour)));
							colon1.setText(":");
							// 分钟
							minutes_tv.setText(String.valueOf(getDateFormat(mMin)));
							colon2.setText(":");
							// 秒针
							seconds_tv.setText(String.valueOf(getDateFormat(mSecond)));
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Runs once the loop ends, and at once when time started at 0.
				mHandler2.post(new Runnable() {
					@Override
					public void run() {
						 day_tv.setVisibility(View.GONE);
							colon0.setVisibility(View.GONE);
							hours_tv.setVisibility(View.GONE);
							colon1.setVisibility(View.GONE);
							minutes_tv.setVisibility(View.GONE);
							colon2.setVisibility(View.GONE);
							seconds_tv.setVisibility(View.GONE);
					}
				});
			}
		}
		/**
		 * Seconds left, set once from the header's interval. timeThread stays non-null after its
		 * first start, so later header builds of this adapter do not restart it.
		 */
		private int time = 0;
		private Thread timeThread;
		// 日期格式
		public String getDateFormat(int time) {
			// Pads single digits with a leading zero: 7 gives "07" and 12 stays "12".
			String date = String.valueOf(time);
			if (time < 10) {
				date = "0" + date;
			}
			return date;
		}
		// 天
		public int mDay = 0;
		// 时
		public int mHour = 0;
		// 分
		public int mMin = 0;
		// 秒
		public int mSecond = 0;
		/**
		 * Created on the main thread with the adapter, so runnables posted from TimeCount update
		 * the views there.
		 */
		private Handler mHandler2 = new Handler();
		
		 /**
		  * Splits on commas, and trailing empty pieces are dropped, so "a,b," gives [a, b], while
		  * an empty input gives one empty string.
		  */
		 public  ArrayList<String> getIMGList(String str) {   
		       ArrayList<String> slist = new ArrayList<String>();
		       slist.clear();
		       String[] s = str.split(",");
		       for (int i = 0; i < s.length; i++) {  
		          slist.add(s[i]);  
		       }  
		       return slist;  
		    } 
		 
		 
		 
		 @SuppressLint("NewApi")
		public void copyTextToBoard(String string) {
				// Input that Utils.isEmpty judges empty copies nothing.
				if (!Utils.isEmpty(string)) {
					ClipboardManager clip = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
					clip.setText(string);
					ToastUtil.ToastView(context, "复制成功");
				}
			}	
		 /**
		  * Copies the text and then shows its own toast, even when nothing was copied.
		  */
		 private void copyUrl(String content) {
				copyTextToBoard(content);
				ToastUtil.ToastView(context, "已复制到剪贴板");
			}
		   //判断百度地图是否已经安装
		 private  boolean isInstallByread(String packageName) {  
		        // Treats the app as installed when its data directory exists.
		        return new File("/data/data/" + packageName).exists();  
		    }

	}
}
