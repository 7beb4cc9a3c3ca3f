/*
 * Shows one event's detail page: a paged list whose first item carries the event itself, with a
 * bottom bar for favourites, comments and registration. Every list load goes through getReply,
 * whose reply comes back as a message on handler; handler either replaces the list and rebuilds
 * the event fields, share text and bar state from item zero, or appends a further page. The fields
 * isUp, currentPage, page, totalpage and flag are shared between the refresh listener, getReply,
 * handler and finishLoadOnFailure to track paging. Actions that change server state (cancelling,
 * commenting, adding or removing a favourite) clear the list and reload page one, so counts and
 * buttons are redrawn from the new data.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.socialize.sso.UMSsoHandler;
import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.EventsSignActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskEventCancelBack;
import com.lannoria.justrun.callback.TaskEventsInfoBack;
import com.lannoria.justrun.callback.TaskShouBack;
import com.lannoria.justrun.callback.TaskShouBackAdd;
import com.lannoria.justrun.callback.TaskShouBackNoAdd;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSShare;
import com.lannoria.justrun.model.Emotion;
import com.lannoria.justrun.model.Eventinfo;
import com.lannoria.justrun.model.PostChoose;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.EventInfoListViewAdapter;
import com.lannoria.justrun.util.ShareUtil;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.widget.CommentBoxDialog1;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.util.ArrayList;

public class EventInfoActivity extends Base2Activity implements View.OnClickListener {
    private PullToRefreshListView pulllv_postinfo;
    private PopupWindow pop;
    private ListView lv_postinfo_replys;
    private View popview;
    private ImageButton btn_top_left, btn_top_right;
    private TextView text_top;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * True when the request in flight is for page one and its result must replace the list; false
     * when it must be appended. getReply sets it from the page number, so the listeners' own
     * assignments are overwritten before any reply arrives.
     */
    private boolean isUp = true;
    /**
     * currentPage is the page last requested, page and totalpage are copied from the last
     * successful reply. finishLoadOnFailure uses page to roll currentPage back after a failed
     * append.
     */
    private int page, currentPage = 1, totalpage;
    private Handler handler1, handler2;
    /**
     * Whether another page exists, set after each successful reply as page < totalpage. For
     * example page 2 of 3 leaves it true; page 3 of 3 sets it false, and the next pull-up only
     * shows the no-more toast.
     */
    private boolean flag = true;

    private ImageView id_imageView0_1;
    private LinearLayout id_share, id_shuochang, id_jubao, id_modify,
            id_top;
    private ActionValue<?> value1 = new ActionValue<Object>();

    private TextView tv_top_title;
    private TextView tvDetailsRegTicket, tvDetailslike, tvDetailscomment;
    /**
     * Chooses between the two branches of the favourite tap in onClick; see the comment there for
     * the sequence of taps.
     */
    private boolean upFlag = true;
    private boolean upFlag1 = true;
    private ImageView ivDetailslike;
    private LinearLayout lllike, llcomment, llEnroll,
            include_accuvallydetail_bottom;
    private User user;
    private String activityId, labelId, address, limitNum, activityCost,
            startTime, endTime, deadLine, title, content, userRegFill, handlersName = "";
    private String sharedtitle, sharedname, sharednum, sharedcontent, sharedPic, shareurl;
    /**
     * Last reply to the event-detail request, read in the 8007 case of handler.
     */
    private ActionValue<Eventinfo> value_normal = new ActionValue<Eventinfo>();
    /**
     * List shown by adapter. On a page-one load it is replaced by the reply's list, so adapter and
     * bbspost always refer to the same list object, and appending to bbspost is enough for
     * notifyDataSetChanged to show the new rows.
     */
    private ArrayList<Eventinfo> bbspost = new ArrayList<Eventinfo>();
    /**
     * Holds only the reply's datasource. It is reassigned before each append, so addAll never adds
     * a list to itself, even though after a page-one load it is the same object as bbspost.
     */
    private ArrayList<Eventinfo> bbspost_get = new ArrayList<Eventinfo>();
    private File file;
    private ShareUtil shareUtil = null;
    private BBSShare mBBSShare;
    private MaterialDialog mMaterialDialog;
    private ArrayList<PostChoose> customOptionsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initData sets activityId and user, which every request sent
        // later needs, and the views must exist before initUI and setListener use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);
        Emotion.getDefaultList();
        initData();
        findViewById();
        initUI();
        setListener();
    }

    @Override
    protected void initData() {
        // getExtras() is read without a check, so this screen must be started with an extras
        // bundle containing activityId.
        activityId = getIntent().getExtras().getString("activityId");
        user = MyApplication.getInstance().getUserInfo();

    }

    @Override
    protected void findViewById() {
        btn_top_right = (ImageButton) findViewById(R.id.btn_top_right);
        btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
        include_accuvallydetail_bottom = (LinearLayout) findViewById(R.id.include_accuvallydetail_bottom);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tvDetailsRegTicket = (TextView) findViewById(R.id.tvDetailsRegTicket);
        lllike = (LinearLayout) findViewById(R.id.lllike);
        llEnroll = (LinearLayout) findViewById(R.id.llEnroll);
        tvDetailslike = (TextView) findViewById(R.id.tvDetailslike);
        tvDetailscomment = (TextView) findViewById(R.id.tvDetailscomment);
        llcomment = (LinearLayout) findViewById(R.id.llcomment);

        ivDetailslike = (ImageView) findViewById(R.id.ivDetailslike);
        pulllv_postinfo = (PullToRefreshListView) findViewById(R.id.pulllv_postinfo);
        // Pull-down refreshing is off for the user, while loading more at the bottom, both by
        // pulling and by scrolling, stays on; page-one loads are triggered in code instead.
        pulllv_postinfo.setPullRefreshEnabled(false);
        pulllv_postinfo.setPullLoadEnabled(true);
        pulllv_postinfo.setScrollLoadEnabled(true);
        lv_postinfo_replys = pulllv_postinfo.getRefreshableView();
        // 去除分割线
        lv_postinfo_replys.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));
        lv_postinfo_replys.setDividerHeight(SizeUtil.dip2px(this, 0));
        // 去除选择时背景
        lv_postinfo_replys.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));
        // A cache colour hint of 0 is transparent, so the list does not paint a solid colour
        // behind its rows while scrolling.
        lv_postinfo_replys.setCacheColorHint(0);

        // The inner ListView is forced to fill its pull-to-refresh container in both directions.
        ViewGroup.LayoutParams l = lv_postinfo_replys.getLayoutParams();
        l.width = ViewGroup.LayoutParams.FILL_PARENT;
        l.height = ViewGroup.LayoutParams.FILL_PARENT;
        lv_postinfo_replys.setLayoutParams(l);
    }

    @Override
    protected void initUI() {
        btn_top_right.setVisibility(View.VISIBLE);
        tv_top_title.setText("活动详情");

        // Starts a refresh in code with 500 as its delay argument. The refresh listener is only
        // registered in setListener, which onCreate calls after this method.
        pulllv_postinfo.doPullRefreshing(true, 500);
        TimeUtil.setLastUpdateTime(pulllv_postinfo);
        // The two flags of Universal Image Loader's PauseOnScrollListener pause loading while the
        // user scrolls but not during a fling. setListener installs the same listener again,
        // replacing this one.
        lv_postinfo_replys.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    }

    @Override
    protected void setListener() {
        btn_top_left.setOnClickListener(this);
        lllike.setOnClickListener(this);
        llEnroll.setOnClickListener(this);
        btn_top_right.setOnClickListener(this);
        llcomment.setOnClickListener(this);
        pulllv_postinfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getReply recomputes isUp from the page number, so this assignment and the one in
                // onPullUpToRefresh only matter until the call below.
                isUp = true;
                currentPage = 1;
                getReply(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUp = false;
                if (flag) {

                    // currentPage is advanced before the request. If that request fails,
                    // finishLoadOnFailure resets it to the last page that loaded, so the next pull
                    // asks for the same page again.
                    currentPage++;
                    getReply(currentPage);
                } else {
                    ToastUtil.ToastView(EventInfoActivity.this,
                            getResources().getString(R.string.no_more));
                    // Both completion calls are made so the footer stops its loading state
                    // whichever direction started it, and setHasMoreData(false) marks the end of
                    // the list.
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

        // Utils.isIsPull() is a flag held outside this screen; when it is set, returning here
        // reloads page one. onResume also runs right after onCreate, so this can send a request
        // alongside the one started in initUI.
        if (Utils.isIsPull()) {
            currentPage = 1;
            getReply(currentPage);
        }
    }

    private EventInfoListViewAdapter adapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 8007: // 获取活动详情的回调
                    value_normal = (ActionValue<Eventinfo>) msg.obj;
                    // A null reply or a false status is treated as a failed load: no list or field
                    // is changed and only the refresh indicators are reset.
                    if (null != value_normal && value_normal.isStatus()) {
                        // Shows the bottom bar again in case an earlier network error (case 2) hid
                        // it.
                        include_accuvallydetail_bottom.setVisibility(View.VISIBLE);
                        bbspost_get = value_normal.getDatasource();
                        page = value_normal.getPage();
                        totalpage = value_normal.getTotalpage();

                        // getReply sets isUp: every page-1 load (onResume, comments, favourites,
                        // cancelling) replaces the list.
                        if (isUp) {

                            // A page-one reply is assumed to hold at least one item, because every
                            // field below is read from item zero, which carries the event's own
                            // details.
                            bbspost = bbspost_get;
                            adapter = new EventInfoListViewAdapter(EventInfoActivity.this, bbspost);
                            lv_postinfo_replys.setAdapter(adapter);
                            // Every occurrence of the substring "null" is removed, for example
                            // "null" becomes an empty string, before the value is passed on to the
                            // sign-up screen.
                            userRegFill = bbspost.get(0).getUserRegFill().replaceAll("null", "");
                            customOptionsData = bbspost.get(0).getCustomOptionsData();
                            address = bbspost.get(0).getAddress();
                            limitNum = bbspost.get(0).getLimitNum();
                            startTime = bbspost.get(0).getStartTime();
                            endTime = bbspost.get(0).getEndTime();
                            deadLine = bbspost.get(0).getDeadLine();
                            title = bbspost.get(0).getTitle();
                            content = bbspost.get(0).getContent();
                            sharedtitle = bbspost.get(0).getTitle();
                            sharedname = bbspost.get(0).getName();
                            sharednum = bbspost.get(0).getRegNum() + "";
                            sharedcontent = bbspost.get(0).getContent();
                            sharedPic = bbspost.get(0).getHeadImg();
                            shareurl = bbspost.get(0).getShareUrl();

                            // Reset before the loop so reloads do not keep earlier names. Each
                            // registered user's name is followed by a comma, so users A and B give
                            // "A,B,", and an empty registration list leaves it empty.
                            handlersName = "";
                            for (int i = 0; i < bbspost.get(0).getRegUserList().size(); i++) {
                                handlersName = handlersName + bbspost.get(0).getRegUserList().get(i).getName() + ",";
                            }
                            Log.v("EventInfo", "handlersName=" + handlersName);
                            // The favourite and comment counts and the favourite icon come only
                            // from this reply, which is why the favourite and comment actions
                            // reload page one after succeeding.
                            tvDetailslike.setText("收藏(" + bbspost.get(0).getCollectionNum() + ")");
                            tvDetailscomment.setText("评论(" + bbspost.get(0).getCommentNum() + ")");
                            if (bbspost.get(0).isUserIsConllection()) {
                                ivDetailslike.setImageResource(R.drawable.toolbar_unfav_icon_res);
                            } else {
                                ivDetailslike.setImageResource(R.drawable.toolbar_unfav_icon_nor);
                            }
                            // Only statuses 0 and 1 keep the enroll bar active with onClick
                            // behaviour: 0 opens sign-up and 1 sends a cancel request.
                            // Utils.setIssign is set for statuses 0 to 2 only; other statuses
                            // leave its previous value.
                            if (bbspost.get(0).getStatus() == 0) {
                                Utils.setIssign(false);
                                tvDetailsRegTicket.setText("立刻报名");
                            } else if (bbspost.get(0).getStatus() == 1) {
                                Utils.setIssign(true);
                                tvDetailsRegTicket.setText("取消报名");
                            } else if (bbspost.get(0).getStatus() == 2) {
                                Utils.setIssign(true);
                                // Statuses 2 to 4 grey the enroll bar and make it unclickable. No
                                // branch here restores the background or clickability, so once
                                // disabled it stays that way while this activity lives.
                                llEnroll.setBackgroundResource(R.color.end_color);
                                llEnroll.setClickable(false);
                                tvDetailsRegTicket.setText("活动已结束");
                            } else if (bbspost.get(0).getStatus() == 3) {
                                llEnroll.setBackgroundResource(R.color.end_color);
                                llEnroll.setClickable(false);
                                tvDetailsRegTicket.setText("报名已截止");
                            } else if (bbspost.get(0).getStatus() == 4) {
                                llEnroll.setBackgroundResource(R.color.end_color);
                                llEnroll.setClickable(false);
                                tvDetailsRegTicket.setText("名额已满");
                            } else if (bbspost.get(0).getStatus() == 5) {
                                tvDetailsRegTicket.setText("待支付");

                            } else if (bbspost.get(0).getStatus() == 6) {
                                tvDetailsRegTicket.setText("报名成功");

                            } else if (bbspost.get(0).getStatus() == 7) {
                                tvDetailsRegTicket.setText("组队报名");

                            } else if (bbspost.get(0).getStatus() == 8) {
                                tvDetailsRegTicket.setText("组队");

                            } else if (bbspost.get(0).getStatus() == 9) {
                                tvDetailsRegTicket.setText("创建队伍");

                            }


                            // The share object is rebuilt on every page-one load, so counts and
                            // the latest registrant names in the share text follow the latest
                            // data. shareUtil is created only here, after a successful first load.
                            mBBSShare = new BBSShare();
                            mBBSShare.setTitle(sharedtitle);
                            // handlersName is never null at this point, so the test only tells
                            // whether anyone has registered. With registrants the intro lists
                            // sharednum and the names, trailing comma included.
                            if (handlersName != null && handlersName.isEmpty()) {
                                mBBSShare.setIntro("发起人:" + sharedname + ".暂无人报名,行动起来吧");
                            } else {
                                mBBSShare.setIntro("发起人:" + sharedname + ".已有" + sharednum + "人报名.最近报名人：" + handlersName);
                            }
                            // A blank or whitespace-only picture value falls back to the fixed
                            // picture address below.
                            if (sharedPic != null && !sharedPic.trim().equals("")) {
                                mBBSShare.setSharedPic(sharedPic);
                            } else {
                                mBBSShare.setSharedPic("http://static.statickksmg.com/image/2015/07/01/4601965e14483b182a9b7860072f5405.jpg");
                            }

                            // The title link comes from Utils.getShareUrl(), not from the shareurl
                            // read from this reply.
                            mBBSShare.setTitleurl(Utils.getShareUrl());

                            shareUtil = new ShareUtil(mBBSShare, EventInfoActivity.this);
                            pulllv_postinfo.onPullDownRefreshComplete();
                            TimeUtil.setLastUpdateTime(pulllv_postinfo);

                        } else {
                            // Append path: the new page is added to the list the adapter already
                            // holds, so the existing adapter only needs a data-changed notice.
                            bbspost.addAll(bbspost_get);
                            adapter.notifyDataSetChanged();
                            pulllv_postinfo.onPullUpRefreshComplete();


                        }
                        // Checked after both replace and append, so flag always follows the latest
                        // successful reply.
                        if (page >= totalpage) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    } else {
                        finishLoadOnFailure();
                    }
                    break;
                case 2006: // 取消报名的回调
                    // Reuses the shared value field, which holds only the latest cancel reply.
                    value = (ActionValue<?>) msg.obj;
                    if (null != value && value.isStatus()) {
                        // Clearing and notifying before the reload empties the list immediately,
                        // so stale rows and a stale registration state are not shown while page
                        // one is fetched again. A failed cancel changes nothing and shows no
                        // message.
                        bbspost.clear();
                        adapter.notifyDataSetChanged();
                        currentPage = 1;
                        getReply(currentPage);
                        ToastUtil.ToastView(EventInfoActivity.this, value.getStatusmsg());
                    }

                    break;
                // On a network error the bottom action bar is hidden until a page loads again.
                case 2: // 网络错误
                    include_accuvallydetail_bottom.setVisibility(View.GONE);
                    finishLoadOnFailure();
                    ToastUtil.ToastView(EventInfoActivity.this, "网络连接失败，请重试!");
                    break;

                default:
                    break;
            }
        }

        ;
    };

    private void getReply(int currentPage) {
        // Deciding isUp from the page number here means every caller that asks for page one, such
        // as onResume, the comment callback, the favourite replies and cancelling, replaces the
        // list rather than appending. Each request asks for 20 items per page.
        isUp = currentPage == 1;
        HttpUrlProvider.getIntance().getEventsInfo(EventInfoActivity.this,
                new TaskEventsInfoBack(handler), activityId, user.getUid(), currentPage, 20);
    }

    private void finishLoadOnFailure() {
        // Only an append advances currentPage before sending, so only then is it rolled back. For
        // example, with page 3 loaded, a pull-up requests page 4; if that fails, currentPage
        // returns to 3 and the next pull requests 4 again.
        if (!isUp) {
            currentPage = page;
        }
        pulllv_postinfo.onPullDownRefreshComplete();
        pulllv_postinfo.onPullUpRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The image loader is stopped and its memory cache cleared whenever the screen is paused,
        // so images are fetched again from disk or network when the user returns.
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
        switch (v.getId()) {

            case R.id.btn_top_right:
                // The non-short-circuit & evaluates both sides. The top-right button does nothing
                // until at least one item has loaded, because the author check reads item zero.
                if (bbspost != null & bbspost.size() > 0) {
                    if (bbspost.get(0).isUserIsAuthor()) {
                        // The event's author gets the management screen with the full event
                        // fields; other users get EventManageActivity2 with only the id and the
                        // share fields.
                        Intent intent = new Intent(this, EventManageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("activityId", activityId);
                        bundle.putSerializable("labelId", labelId);
                        bundle.putSerializable("address", address);
                        bundle.putSerializable("limitNum", limitNum);
                        bundle.putSerializable("activityCost", activityCost);
                        bundle.putSerializable("startTime", startTime);
                        bundle.putSerializable("endTime", endTime);
                        bundle.putSerializable("deadLine", deadLine);
                        bundle.putSerializable("title", title);
                        bundle.putSerializable("content", content);
                        // The title is also sent under the fileName key.
                        bundle.putString("fileName", title);
                        bundle.putSerializable("sharedtitle", sharedtitle);
                        bundle.putSerializable("handlersName", handlersName);
                        bundle.putSerializable("sharedname", sharedname);
                        bundle.putSerializable("sharednum", sharednum);
                        bundle.putSerializable("sharedPic", sharedPic);
                        bundle.putSerializable("shareurl", shareurl);

                        intent.putExtras(bundle);
                        startActivity(intent);
                        this.overridePendingTransition(
                                R.anim.translate_horizontal_start_in,
                                R.anim.translate_horizontal_start_out);
                    } else if (!bbspost.get(0).isUserIsAuthor()) {
                        Intent intent = new Intent(this, EventManageActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("activityId", activityId);
                        bundle.putSerializable("sharedtitle", sharedtitle);
                        bundle.putSerializable("handlersName", handlersName);
                        bundle.putSerializable("sharedname", sharedname);
                        bundle.putSerializable("sharednum", sharednum);
                        bundle.putSerializable("sharedPic", sharedPic);
                        bundle.putSerializable("shareurl", shareurl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        this.overridePendingTransition(
                                R.anim.translate_horizontal_start_in,
                                R.anim.translate_horizontal_start_out);

                    }
                }
                break;
            case R.id.btn_top_left:
                this.finish();
                this.overridePendingTransition(
                        R.anim.translate_horizontal_finish_in,
                        R.anim.translate_horizontal_finish_out);
                break;
            case R.id.llcomment:
                // The dialog's public fields must be set before initData is called on it. Here the
                // comment targets the event itself, with an empty reply hint.
                CommentBoxDialog1 cbd = new CommentBoxDialog1(this, R.style.dialog_load1);
                cbd.id = activityId;
                cbd.uid = user.getUid();
                cbd.nid = 0;
                cbd.ruid = 0;
                cbd.replayHint = "";
                cbd.initData();
                cbd.setCommentListener(new CommentBoxDialog1.CommentListener() {

                    @Override
                    public void setCommentCallBack() {
                        // After a comment is sent, the list is cleared and page one reloaded so
                        // the new comment and the comment count in the bottom bar appear.
                        bbspost.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        currentPage = 1;
                        getReply(currentPage);
                    }
                });
                break;
            // upFlag starts true, so the first tap checks the favourite state and then adds or removes
            // it. After an add, the next tap removes the favourite and reuses the handler1 created by
            // that earlier tap.
            case R.id.lllike:
                if (upFlag) {
                    // A new handler1 is built on each tap that takes this branch. Replies to the
                    // add and remove requests are also delivered to it, including removals sent
                    // later from the else branch.
                    handler1 = new Handler() {
                        public void handleMessage(android.os.Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 2: // 网络错误
                                    ToastUtil.ToastView(EventInfoActivity.this, "网络连接失败，请重试");
                                    break;
                                case 3003: // 获取当前帖子是否被收藏的回调
                                    // Status 3003 answers the check request sent at the end of
                                    // this branch; the reply decides whether to add or remove.
                                    value1 = (ActionValue<Object>) msg.obj;
                                    // A false status from the check means the event is not yet
                                    // favourited. The filled icon is shown before the add request
                                    // is sent; a favourite is removed.
                                    if (null != value1 && !value1.isStatus()) {
                                        ivDetailslike.setImageResource(R.drawable.toolbar_unfav_icon_res);
                                        HttpUrlProvider.getIntance().getEventLoveAdd(
                                                EventInfoActivity.this,
                                                new TaskShouBackAdd(handler1), activityId, user.getUid());
                                    } else if (null != value1) {
                                        ivDetailslike.setImageResource(R.drawable.toolbar_unfav_icon_nor);
                                        HttpUrlProvider.getIntance().getEventLoveNoAdd(EventInfoActivity.this,
                                                new TaskShouBackNoAdd(handler1), activityId, user.getUid());
                                        // After a removal decided by the check, upFlag goes back
                                        // to true so the next tap checks again. After an add it
                                        // stays false, so the next tap removes directly.
                                        upFlag = true;
                                    }
                                    break;
                                case 3004:// 收藏某个帖子的回调
                                    value1 = (ActionValue<Object>) msg.obj;
                                    if (null != value1 && value1.isStatus()) {
                                        ToastUtil.ToastView(EventInfoActivity.this, "收藏添加成功");
                                        // The list is cleared and page one reloaded so the
                                        // favourite count and icon are redrawn from server data. A
                                        // failed add or removal shows no message and keeps the
                                        // optimistic icon.
                                        bbspost.clear();
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        currentPage = 1;
                                        getReply(currentPage);
                                    }
                                    break;
                                case 3005:// 取消收藏的回调
                                    value1 = (ActionValue<Object>) msg.obj;
                                    if (null != value1 && value1.isStatus()) {
                                        ToastUtil.ToastView(EventInfoActivity.this, "收藏删除成功");
                                        bbspost.clear();
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        currentPage = 1;
                                        getReply(currentPage);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    HttpUrlProvider.getIntance().getEventLove(
                            EventInfoActivity.this, new TaskShouBack(handler1), activityId,
                            user.getUid());
                    // Set right after the check is sent, so a second tap before the reply arrives
                    // takes the removal branch.
                    upFlag = false;
                } else {
                    // Removes without checking first and shows the empty icon at once; the 3005
                    // reply in handler1 then reloads the page.
                    ivDetailslike.setImageResource(R.drawable.toolbar_unfav_icon_nor);
                    HttpUrlProvider.getIntance().getEventLoveNoAdd(
                            EventInfoActivity.this, new TaskShouBackNoAdd(handler1), activityId,
                            user.getUid());
                    upFlag = true;
                }
                break;
            case R.id.llEnroll:
                if (bbspost != null & bbspost.size() > 0) {
                    // Status 0 opens sign-up with the registration fields and custom options from
                    // the last page-one load; status 1 sends a cancel request whose reply reaches
                    // handler as 2006. Any other status does nothing here.
                    if (bbspost.get(0).getStatus() == 0) {
                        Intent intent_sign_event = new Intent(
                                this, EventsSignActivity.class);
                        Bundle bundle_sign = new Bundle();
                        bundle_sign.putSerializable("userRegFill", userRegFill);
                        bundle_sign.putSerializable("activityId", activityId);
                        bundle_sign.putSerializable("customOptionsData", customOptionsData);
                        intent_sign_event.putExtras(bundle_sign);
                        this.startActivity(intent_sign_event);
                        this.overridePendingTransition(R.anim.translate_horizontal_start_in,
                                R.anim.translate_horizontal_start_out);
                    } else if (bbspost.get(0).getStatus() == 1) {
                        HttpUrlProvider.getIntance().getEventCancel(EventInfoActivity.this,
                                new TaskEventCancelBack(handler), user.getUid(), activityId);
                    }
                }
                break;

            default:
                break;
        }

    }

    private ActionValue<?> value = new ActionValue<Object>();

    /**
     * Passes results of activities started for social login during sharing to the Umeng SSO
     * handler registered for that request code; a null handler means the result is not a login
     * result and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareUtil is only set once an event has loaded, so this depends on a successful first
        // load before sharing is started.
        UMSsoHandler ssoHandler = shareUtil.getmController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
