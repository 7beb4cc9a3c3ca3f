/*
 * Shows the users who signed up for one activity as a paged pull-to-refresh list, and writes them
 * to an .xls sheet in a justrun folder on external storage. onCreate runs initData, findViewById,
 * initUI and setListener in that order. initData reads the intent extras and derives the sheet's
 * column titles and bean field names, and initUI starts the first pull-down, which leads to
 * initFirstData requesting page 1. Replies reach the handler, which replaces or appends rows
 * according to isUp, rebuilds the export list of beans from every row shown, and sets flag from
 * page and totalpage; the refresh listener and the handler share isUp, currentPage and flag. A
 * popup menu on the title bar exports that list through JXLUtil, opens or shares the written
 * sheet, or starts GroupMessageActivity or ZingActivity.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskSignListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSSign;
import com.lannoria.justrun.model.KeypointAcquisitionBean;
import com.lannoria.justrun.model.PostSign;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.adapter.AuthorSignUpEventListViewAdapter;
import com.lannoria.justrun.util.JXLUtil;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动报名用户列表
 */
public class AuthorEventSignUpActivity extends Base2Activity implements
        View.OnClickListener {

    private TextView tv_top_title;

    /**
     * btn_top_left finishes the screen and btn_top_right opens EventManageActivity3. Both are
     * bound in setListener and dispatched in onClick.
     */
    private ImageButton btn_top_left, btn_top_right;

    /**
     * Opens the popup menu that showPop builds.
     */
    private ImageView img_right;

    /**
     * Its refresh callbacks, set in setListener, drive every page request.
     */
    private PullToRefreshListView pullsv_post;

    /**
     * The inner ListView of pullsv_post, which holds the adapter.
     */
    private ListView lv_posts;
    /**
     * The shared loader singleton. It is paused while the list scrolls, and in onPause and
     * onDestroy it is stopped and its memory cache is cleared.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The refresh listener sets it just before each request, and the handler reads it when the
     * reply arrives: true means replace the rows, false means append them. Only one value is kept,
     * so it always describes the most recent request.
     */
    private boolean isUp = true;
    /**
     * The 1-based page last requested. A pull-down resets it to 1, a pull-up raises it by one
     * before asking, and a failed reply to a pull-up lowers it again, so it stays equal to the
     * last page actually loaded.
     */
    private int currentPage = 1;
    /**
     * Whether a further page may exist. It starts true, so an early pull-up is allowed to ask, and
     * each successful reply sets it to page < totalpage.
     */
    private boolean flag = true;
    /**
     * The most recent reply, taken from the message object.
     */
    private ActionValue<BBSSign> value_normal = new ActionValue<BBSSign>();
    /**
     * The rows the adapter shows, and the source of the export list. A pull-down reply makes it
     * the reply's own list, and each pull-up reply adds to that same list.
     */
    private ArrayList<BBSSign> bbspost = new ArrayList<BBSSign>();
    /**
     * The page of rows taken from the latest successful reply.
     */
    private ArrayList<BBSSign> bbspost_get = new ArrayList<BBSSign>();
    /**
     * Copied from each successful reply. Page 2 with totalpage 3 leaves flag true, while page 3
     * with totalpage 3 sets it false and blocks further pull-up requests.
     */
    private int page, totalpage;
    /**
     * Only a pull-down reply creates it. The pull-up branch of the handler calls
     * notifyDataSetChanged on it, so that branch relies on an earlier pull-down having succeeded.
     */
    private AuthorSignUpEventListViewAdapter adapter;

    /**
     * Scratch reference to the fill-in items of the user the handler is currently turning into a
     * bean.
     */
    private List<PostSign> RegFillInfo = new ArrayList<PostSign>();

    /**
     * The popup menu items. showPop finds them and sets this activity as their click listener, and
     * onClick dispatches on their ids.
     */
    private LinearLayout id_excel, id_excel1, id_share, id_message, id_zing;

    /**
     * Created on the first showPop call and reused after that. It is null until then, which is why
     * dismissPop checks it.
     */
    private PopupWindow pop;

    /**
     * The inflated popup layout, kept so that later showPop calls can look up the menu items
     * again.
     */
    private View popview;

    /**
     * Received from the intent and passed on unchanged to EventManageActivity3 and
     * GroupMessageActivity.
     */
    private String EventName, EventPhone, EventAddress;

    /**
     * 设置手机端每列的宽度
     */
    public static final int[] COLWIDTH_ARR = new int[] { 5, 15, 30 };

    /**
     * 设置sheet的Title
     */
    private String[] mData0 = new String[] { "序号" };

    /**
     * 从上一页传入的表头数组
     */
    private String mData[] = null;

    /**
     * 从上一页传入的数组
     */
    private String array[] = null;

    /**
     * 设置sheet的Title
     */
    private String[] mData1 = new String[] { "报名时间" };

    /**
     * excel表头
     */
    private String[] excelTitles = null;

    /**
     * 实体类字段总数据
     */
    private String[] excelFields = null;

    private String[] array_0 = null;
    private String[] mData_0 = null;

    /**
     * 实体类字段名称数组
     */
    private String[] mData1_0 = new String[] { "createTime" };

    /**
     * Sent with every sign-list request and forwarded to EventManageActivity3 and
     * GroupMessageActivity.
     */
    private String activityId;

    /**
     * Forwarded to EventManageActivity3 and ZingActivity.
     */
    private String shareUrl;

    /**
     * Forwarded, like shareUrl, to EventManageActivity3 and ZingActivity.
     */
    private String coverImg;

    /**
     * The prefix of the sheet's name. The export, view and share actions each build the path as
     * file + "/" + fileName + "活动报名信息表.xls", so all three must build it the same way to find the
     * same file. It is also the share subject.
     */
    private String fileName;

    /**
     * The justrun directory under getSDPath(). initData creates it before any export is attempted.
     */
    private File file;

    /**
     * Export rows, one bean per user the list shows.
     */
    private List<KeypointAcquisitionBean> list;

    /**
     * The bean being filled for the current row. A new instance is made for each user, so no bean
     * reuses another row's object.
     */
    private KeypointAcquisitionBean bean;

    /**
     * Written and logged while the export list is built; no bean or sheet reads it.
     */
    private String RegValue;
    /**
     * value0 to value17 hold the current user's fill-in values by position, with valueN taking
     * item N, and each is copied into the bean through the setter of the same number. They are
     * fields, so they keep the previous user's values, but only the setters for indices below the
     * current count are called.
     */
    private String value0;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;
    private String value9;
    private String value10;
    private String value11;
    private String value12;
    private String value13;
    private String value14;
    private String value15;
    private String value16;
    private String value17;
    /**
     * The current user's sign-up time. It is stored in every bean and exported through the
     * createTime field name.
     */
    private String createTime;

    /**
     * initData runs first because the first request, started from initUI, sends activityId, and
     * the export needs the titles. findViewById runs before initUI and setListener because both
     * use the views it assigns.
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
        // Every getExtras() read assumes the launching intent carries extras. Without them
        // getExtras() returns null and this first read throws.
        EventName = this.getIntent().getExtras().getString("EventName");
        EventPhone = this.getIntent().getExtras().getString("EventPhone");
        EventAddress = this.getIntent().getExtras().getString("EventAddress");
        // TAB0 and TAB are read as string arrays and may be absent; the loop below skips a null
        // one.
        array = this.getIntent().getStringArrayExtra("TAB0");
        mData = this.getIntent().getStringArrayExtra("TAB");
        activityId = this.getIntent().getExtras().getString("activityId");
        shareUrl = this.getIntent().getExtras().getString("shareUrl");
        coverImg = this.getIntent().getExtras().getString("coverImg");
        fileName = this.getIntent().getExtras().getString("fileName");
        // getSDPath() returns a path string whether or not storage is mounted. makeDir then
        // creates justrun and any missing parents.
        file = new File(getSDPath() + "/justrun");
        makeDir(file);
        // excel表头：序号、报名填写项、自定义选项、报名时间；字段名 value0.. 依次对应，再加 createTime
        List<String> titles = new ArrayList<String>(Arrays.asList(mData0));
        // Example: a TAB0 of {"A", "B"} and a TAB of {"C"} give the titles 序号, A, B, C, 报名时间 and
        // the fields value0, value1, value2, createTime. Titles therefore always hold one entry
        // more than fields, for the leading serial-number column.
        List<String> fields = new ArrayList<String>();
        for (String[] part : new String[][] { array, mData }) {
            for (int i = 0; part != null && i < part.length; i++) {
                // The number comes from fields.size(), so it keeps counting across both arrays
                // instead of restarting at 0 for TAB.
                fields.add("value" + fields.size());
                titles.add(part[i]);
            }
        }
        // The sign-up time column comes last in both arrays, after all fill-in columns.
        titles.addAll(Arrays.asList(mData1));
        fields.addAll(Arrays.asList(mData1_0));
        // excelTitles and excelFields are fixed here for the life of the screen, and ExcelDate
        // reads both.
        excelTitles = titles.toArray(new String[titles.size()]);
        excelFields = fields.toArray(new String[fields.size()]);
    }

    protected void findViewById() {
        btn_top_right = (ImageButton) this.findViewById(R.id.btn_top_right);
        img_right = (ImageView) this.findViewById(R.id.img_right);
        btn_top_left = (ImageButton) this.findViewById(R.id.btn_top_left);
        tv_top_title = (TextView) this.findViewById(R.id.tv_top_title);

        pullsv_post = (PullToRefreshListView) this
                .findViewById(R.id.pulllv_posts);
        // Enables loading at the end of the list, which onPullUpToRefresh in setListener handles.
        pullsv_post.setPullLoadEnabled(true);
        pullsv_post.setScrollLoadEnabled(true);

        // The ListView inside the wrapper. Adapters and scroll listeners go on it, not on
        // pullsv_post.
        lv_posts = pullsv_post.getRefreshableView();
        // A transparent divider and selector, together with zero divider height and cache hint 0,
        // leave the rows without separators or a press highlight.
        lv_posts.setDivider(this.getResources().getDrawable(
                R.drawable.drawable_transparent));
        lv_posts.setDividerHeight((int) SizeUtil.dip2px(this, 0.0F));
        lv_posts.setSelector(this.getResources().getDrawable(
                R.drawable.drawable_transparent));
        lv_posts.setCacheColorHint(0);

        // getLayoutParams() must be non-null here, which holds once the layout has placed the list
        // in a parent. The list is then stretched to fill that parent in both directions.
        ViewGroup.LayoutParams params = lv_posts.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lv_posts.setLayoutParams(params);
    }

    protected void initUI() {
        // Shows the right-hand title button and image; their clicks are set up in setListener.
        btn_top_right.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.VISIBLE);
        tv_top_title.setText("参加用户");

        // Stamps the last-update label before the first load.
        TimeUtil.setLastUpdateTime(pullsv_post);
        // The first page comes from this programmatic pull-down, not from a direct initFirstData
        // call. It therefore goes through onPullDownToRefresh, and the handler treats the reply as
        // a replacement of the rows.
        pullsv_post.doPullRefreshing(true, 500);

        // Pauses image loading while the list scrolls but not during a fling. setListener installs
        // an equivalent listener on the same list again.
        lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, false));
    }

    protected void setListener() {

        // All three title views share onClick, which tells them apart by id.
        btn_top_right.setOnClickListener(this);
        btn_top_left.setOnClickListener(this);
        img_right.setOnClickListener(this);

        pullsv_post
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Tells the handler to replace the list instead of appending.
                        isUp = true;
                        // Starting again at page 1 drops any earlier pages, because the handler
                        // replaces bbspost with the reply.
                        currentPage = 1;
                        initFirstData(currentPage);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Set before the flag check, so even a refused pull-up leaves isUp false
                        // until the next pull-down.
                        isUp = false;
                        // flag reflects the last successful reply. After page 3 of 3 it is false,
                        // so no request is sent, a no_more toast is shown, and the list is marked
                        // as having no more data.
                        if (flag) {
                            // Raised before the request. The handler lowers it again if the reply
                            // fails, so a retry asks for the same page.
                            currentPage = currentPage + 1;
                            initFirstData(currentPage);
                        } else {
                            ToastUtil.ToastView(AuthorEventSignUpActivity.this,
                                    getResources().getString(R.string.no_more));
                            // Both indicators are completed here, because no reply will come to
                            // finish them.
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
     * Asks for one page of 20 sign-ups for activityId. TaskSignListBack carries the handler, so
     * the result arrives in handleMessage. The parameter shadows the field, but both callers pass
     * the field's value.
     */
    private void initFirstData(int currentPage) {
        HttpUrlProvider.getIntance().getSignList(this,
                new TaskSignListBack(handler), activityId, currentPage,
                20);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper. Every reply is handled there, where touching the views is
     * allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 5000 is the sign-up list and 2 a failed request; every other message code is ignored.
            case 5000:
                // The cast is unchecked, because the callback delivers the value as a plain
                // Object. When the value is null or its status is false, the list, the adapter and
                // flag are left as they were, the pull indicators are completed, and a pull-up's
                // page advance is undone.
                value_normal = (ActionValue<BBSSign>) msg.obj;
                // Only a non-null reply with status true updates the rows, the export list and
                // flag.
                if (null != value_normal && value_normal.isStatus()) {
                    bbspost_get = value_normal.getDatasource();
                    bbspost_get = value_normal.getDatasource();
                    // page and totalpage decide flag at the end of this branch.
                    page = (value_normal).getPage();
                    totalpage = value_normal.getTotalpage();
                    // isUp tells which kind of request this reply answers.
                    if (isUp) {
                        bbspost = bbspost_get;
                        // A fresh adapter on each pull-down discards the earlier rows, and the
                        // list starts again from page 1.
                        adapter = new AuthorSignUpEventListViewAdapter(
                                AuthorEventSignUpActivity.this, bbspost);
                        lv_posts.setAdapter(adapter);
                        // Ends the pull-down indicator and refreshes its last-update time.
                        pullsv_post.onPullDownRefreshComplete();
                        TimeUtil.setLastUpdateTime(pullsv_post);
                    } else {
                        // A pull-up appends the new page to the list the adapter already holds.
                        bbspost.addAll(bbspost_get);
                        adapter.notifyDataSetChanged();
                        // Ends the pull-up indicator.
                        pullsv_post.onPullUpRefreshComplete();
                    }
                        // Rebuilt after either branch, so it holds one bean per row the list
                        // shows, and ExcelDate writes every row.
                        list = new ArrayList<KeypointAcquisitionBean>();
                        // number counts the current user's fill-in items.
                        int number = 0;
                        for (int i = 0; i < bbspost.size(); i++) {
                            // 每个报名用户单独计算填写项个数
                            number = 0;
                            bean = new KeypointAcquisitionBean();
                            // RegFillInfo and createTime are read from row i of bbspost, so rows
                            // appended by earlier pull-ups are exported too.
                            RegFillInfo = bbspost.get(i).getRegFillInfo();
                            createTime = bbspost.get(i).getCreateTime();
                            // With a null list, number stays 0, no branch below matches, and the
                            // bean gets only createTime.
                            if (RegFillInfo != null) {
                                number = bbspost.get(i).getRegFillInfo().size();
                                Log.v("ccc", "number=" + number);
                            }
                            // Each branch for a count n copies items 0 to n-1 into value0 to
                            // value(n-1) in list order. Example: the items [x, y] take the count-2
                            // branch, so the bean gets value0 = x and value1 = y, and the export
                            // picks them up through the field names value0 and value1. Counts 1 to
                            // 18 have branches. A count of 0 or any count above 18 matches none of
                            // them, so such a bean carries only createTime.
                            if (number == 1) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    RegValue = RegFillInfo.get(j).getValue();
                                    Log.v("ccc", "RegValue=" + RegValue);
                                    value0 = RegFillInfo.get(0).getValue();
                                    bean.setValue0(value0);
                                }
                            } else if (number == 2) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    RegValue = RegFillInfo.get(j).getValue();
                                    Log.v("ccc", "RegValue=" + RegValue);
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                }
                            } else if (number == 3) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    RegValue = RegFillInfo.get(j).getValue();
                                    Log.v("ccc", "RegValue=" + RegValue);
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                }
                            } else if (number == 4) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    RegValue = RegFillInfo.get(j).getValue();
                                    Log.v("ccc", "RegValue=" + RegValue);
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                }
                            } else if (number == 5) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    RegValue = RegFillInfo.get(j).getValue();
                                    Log.v("ccc", "RegValue=" + RegValue);
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                }
                            } else if (number == 6) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    RegValue = RegFillInfo.get(j).getValue();
                                    Log.v("ccc", "RegValue=" + RegValue);
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                }
                            } else if (number == 7) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    RegValue = RegFillInfo.get(j).getValue();
                                    Log.v("ccc", "RegValue=" + RegValue);
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                }
                            } else if (number == 8) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                }
                            } else if (number == 9) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                }
                            } else if (number == 10) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                }
                            } else if (number == 11) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                }
                            } else if (number == 12) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    value11 = RegFillInfo.get(11).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                    bean.setValue11(value11);
                                }
                            } else if (number == 13) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    value11 = RegFillInfo.get(11).getValue();
                                    value12 = RegFillInfo.get(12).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                    bean.setValue11(value11);
                                    bean.setValue12(value12);
                                }
                            } else if (number == 14) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    value11 = RegFillInfo.get(11).getValue();
                                    value12 = RegFillInfo.get(12).getValue();
                                    value13 = RegFillInfo.get(13).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                    bean.setValue11(value11);
                                    bean.setValue12(value12);
                                    bean.setValue13(value13);
                                }
                            } else if (number == 15) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    value11 = RegFillInfo.get(11).getValue();
                                    value12 = RegFillInfo.get(12).getValue();
                                    value13 = RegFillInfo.get(13).getValue();
                                    value14 = RegFillInfo.get(14).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                    bean.setValue11(value11);
                                    bean.setValue12(value12);
                                    bean.setValue13(value13);
                                    bean.setValue14(value14);
                                }
                            } else if (number == 16) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    value11 = RegFillInfo.get(11).getValue();
                                    value12 = RegFillInfo.get(12).getValue();
                                    value13 = RegFillInfo.get(13).getValue();
                                    value14 = RegFillInfo.get(14).getValue();
                                    value15 = RegFillInfo.get(15).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                    bean.setValue11(value11);
                                    bean.setValue12(value12);
                                    bean.setValue13(value13);
                                    bean.setValue14(value14);
                                    bean.setValue15(value15);
                                }
                            } else if (number == 17) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    value11 = RegFillInfo.get(11).getValue();
                                    value12 = RegFillInfo.get(12).getValue();
                                    value13 = RegFillInfo.get(13).getValue();
                                    value14 = RegFillInfo.get(14).getValue();
                                    value15 = RegFillInfo.get(15).getValue();
                                    value16 = RegFillInfo.get(16).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                    bean.setValue11(value11);
                                    bean.setValue12(value12);
                                    bean.setValue13(value13);
                                    bean.setValue14(value14);
                                    bean.setValue15(value15);
                                    bean.setValue16(value16);
                                }
                            } else if (number == 18) {
                                for (int j = 0; j < RegFillInfo.size(); j++) {
                                    value0 = RegFillInfo.get(0).getValue();
                                    value1 = RegFillInfo.get(1).getValue();
                                    value2 = RegFillInfo.get(2).getValue();
                                    value3 = RegFillInfo.get(3).getValue();
                                    value4 = RegFillInfo.get(4).getValue();
                                    value5 = RegFillInfo.get(5).getValue();
                                    value6 = RegFillInfo.get(6).getValue();
                                    value7 = RegFillInfo.get(7).getValue();
                                    value8 = RegFillInfo.get(8).getValue();
                                    value9 = RegFillInfo.get(9).getValue();
                                    value10 = RegFillInfo.get(10).getValue();
                                    value11 = RegFillInfo.get(11).getValue();
                                    value12 = RegFillInfo.get(12).getValue();
                                    value13 = RegFillInfo.get(13).getValue();
                                    value14 = RegFillInfo.get(14).getValue();
                                    value15 = RegFillInfo.get(15).getValue();
                                    value16 = RegFillInfo.get(16).getValue();
                                    value17 = RegFillInfo.get(17).getValue();
                                    bean.setValue0(value0);
                                    bean.setValue1(value1);
                                    bean.setValue2(value2);
                                    bean.setValue3(value3);
                                    bean.setValue4(value4);
                                    bean.setValue5(value5);
                                    bean.setValue6(value6);
                                    bean.setValue7(value7);
                                    bean.setValue8(value8);
                                    bean.setValue9(value9);
                                    bean.setValue10(value10);
                                    bean.setValue11(value11);
                                    bean.setValue12(value12);
                                    bean.setValue13(value13);
                                    bean.setValue14(value14);
                                    bean.setValue15(value15);
                                    bean.setValue16(value16);
                                    bean.setValue17(value17);
                                }
                            }
                            // Set for every user, even when no branch matched.
                            bean.setCreateTime(createTime);
                            // Beans are added in row order, so the export rows follow the order of
                            // the list on screen.
                            list.add(bean);
                        }
                    // flag becomes false on the last page, for example page 3 with totalpage 3.
                    // Later pull-ups are then refused without sending a request.
                    if (page < totalpage) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    // Undoes the pull-up's page increase. From page 2 a pull-up asked for page 3;
                    // after a failed reply currentPage is 2 again, and the next pull-up asks for
                    // page 3 once more. Only pull-ups need this, because a pull-down always asks
                    // for page 1.
                    if (!isUp) {
                        currentPage = currentPage - 1;
                    }
                    // Both indicators are completed, because either kind of request may have led
                    // here.
                    pullsv_post.onPullDownRefreshComplete();
                    pullsv_post.onPullUpRefreshComplete();
                }
                break;
            // Treated the same way as a reply with status false: the rows, the adapter, the export
            // list and flag all stay as they were.
            case 2:
                if (!isUp) {
                    currentPage = currentPage - 1;
                }
                pullsv_post.onPullDownRefreshComplete();
                pullsv_post.onPullUpRefreshComplete();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Stops pending loader tasks and clears the loader's memory cache whenever the screen leaves
     * the foreground.
     */
    public void onPause() {
        super.onPause();
        imageLoader.stop();
        imageLoader.clearMemoryCache();
    }

    /**
     * The same cleanup as onPause, repeated when the screen is destroyed.
     */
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
        // One handler serves the three title bar buttons and the five popup items registered in
        // showPop.
        Intent intent_right = new Intent();
        // Each case that uses bundle_right creates a new one.
        Bundle bundle_right;
        switch (v.getId()) {
        // Forwards all seven screen values, including shareUrl and coverImg, to
        // EventManageActivity3.
        case R.id.btn_top_right:
            intent_right = new Intent();
            intent_right.setClass(this, EventManageActivity3.class);
            bundle_right = new Bundle();
            bundle_right.putString("activityId", activityId);
            bundle_right.putString("fileName", fileName);
            bundle_right.putString("EventName", EventName);
            bundle_right.putString("EventPhone", EventPhone);
            bundle_right.putString("EventAddress", EventAddress);
            bundle_right.putString("shareUrl", shareUrl);
            bundle_right.putString("coverImg", coverImg);
            intent_right.putExtras(bundle_right);
            this.startActivity(intent_right);
            // Slide-in transition for the new screen.
            overridePendingTransition(R.anim.translate_horizontal_start_in,
                    R.anim.translate_horizontal_start_out);
            break;
        case R.id.btn_top_left:
            // finish is followed by the matching slide-out transition.
            finish();
            overridePendingTransition(R.anim.translate_horizontal_finish_in,
                    R.anim.translate_horizontal_finish_out);
            break;
        case R.id.img_right:
            // showPop must run first, because it creates pop on the first call. showAsDropDown
            // then anchors the menu under img_right.
            showPop(img_right);
            pop.showAsDropDown(img_right);
            break;
        case R.id.id_share:
            // The sheet must already exist at the path ExcelDate writes to; otherwise only a toast
            // appears. The popup is dismissed in either case.
            if(new File(file.toString()+"/"+fileName+"活动报名信息表.xls").exists()){
            Intent intent_share = new Intent(Intent.ACTION_SEND);
            // A file Uri for the sheet serves as both the data and the EXTRA_STREAM of the share
            // intent, typed as application/vnd.ms-excel.
            Uri uri = Uri.fromFile(new File(file.toString()+"/"+fileName+"活动报名信息表.xls"));
            intent_share.setDataAndType(uri, "application/vnd.ms-excel");
            intent_share.putExtra(Intent.EXTRA_SUBJECT, fileName);
            intent_share.putExtra(Intent.EXTRA_STREAM, uri); // 分享的文件
            intent_share.putExtra(Intent.EXTRA_TEXT, fileName + "活动报名信息表(来自与邻社区)");
            // createChooser lets the user pick the receiving app each time.
            startActivity(Intent.createChooser(intent_share,
                    "分享 " + fileName + " 活动报名信息表到"));
            }else{
                Toast.makeText(this, "先导出才能分享execl用户报名信息表", Toast.LENGTH_SHORT).show();
            }
            dismissPop();
            break;
        case R.id.id_excel:
            // Writes the sheet from the export list as it stands, so only pages already loaded are
            // included.
            ExcelDate();
            dismissPop();
            break;
        case R.id.id_excel1:
            // The viewer is opened only when this screen's sheet has been written. Otherwise a
            // toast asks the user to export first.
            if(new File(file.toString()+"/"+fileName+"活动报名信息表.xls").exists()){
                Intent intent = new Intent(Intent.ACTION_VIEW);  
                intent.addCategory(Intent.CATEGORY_DEFAULT);  
                // The viewer is started in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                Uri uri_Execl = Uri.fromFile(new File(file.toString()+"/"+fileName+"活动报名信息表.xls"));  
                intent.setDataAndType(uri_Execl, "application/vnd.ms-excel");  
                this.startActivity(intent);  
            }else{
                Toast.makeText(this, "先导出才能预览execl用户报名信息表", Toast.LENGTH_SHORT).show();
            }
            dismissPop();
            break;
        case R.id.id_message:
            intent_right = new Intent();
            // GroupMessageActivity gets activityId, fileName and the three event values, but not
            // shareUrl or coverImg.
            intent_right.setClass(this, GroupMessageActivity.class);
            bundle_right = new Bundle();
            bundle_right.putString("activityId", activityId);
            bundle_right.putString("fileName", fileName);
            bundle_right.putString("EventName", EventName);
            bundle_right.putString("EventPhone", EventPhone);
            bundle_right.putString("EventAddress", EventAddress);
            intent_right.putExtras(bundle_right);
            this.startActivity(intent_right);
            overridePendingTransition(R.anim.translate_horizontal_start_in,
                    R.anim.translate_horizontal_start_out);
            dismissPop();
            break;
        case R.id.id_zing:
            Intent intent_zing;
            intent_zing = new Intent();
            // ZingActivity gets only fileName, shareUrl and coverImg.
            intent_zing.setClass(this, ZingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fileName", fileName);
            bundle.putString("shareUrl", shareUrl);
            bundle.putString("coverImg", coverImg);
            intent_zing.putExtras(bundle);
            this.startActivity(intent_zing);
            overridePendingTransition(R.anim.translate_horizontal_start_in,
                    R.anim.translate_horizontal_start_out);
            dismissPop();
            break;
        }
    }

    /**
     * Creates dir and any missing ancestors, parents first: the recursion climbs until it finds an
     * existing parent, then each level's mkdir runs on the way back down. For <storage>/justrun
     * with storage present there is no recursion, only one mkdir. The result of mkdir is ignored.
     * The chain must reach an existing directory, because getParentFile() of a root returns null.
     */
    public static void makeDir(File dir) {
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }
    
    /**
     * initExcel is called first with the path, excelTitles and COLWIDTH_ARR. writeObjListToExcel
     * then writes the beans, reading each column through the field names in excelFields. list is
     * null until the first successful reply.
     */
    public void ExcelDate(){
        JXLUtil.initExcel(file.toString()+"/"+fileName+"活动报名信息表.xls", excelTitles, COLWIDTH_ARR);
        // Built differently from the path above but naming the same file, since file is
        // getSDPath() + "/justrun".
        JXLUtil.writeObjListToExcel(list, getSDPath()+"/justrun"+"/"+fileName+"活动报名信息表.xls",
                excelFields, this);
    }
    
    //获取SD卡根目录路径
    public String getSDPath(){ 
        // When storage is mounted, sdDir is the storage root. When it is not, sdDir stays null and
        // the ternary still asks for getExternalStorageDirectory(), so a path string is returned
        // in both cases.
        File sdDir = null; 
        boolean sdCardExist = Environment.getExternalStorageState()   
                            .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
        if   (sdCardExist)   
        {                               
          sdDir = Environment.getExternalStorageDirectory();//获取根目录     
       }   
        // String.valueOf turns the File into its path string.
        String dir = String.valueOf(sdDir != null ? sdDir : Environment.getExternalStorageDirectory());
        return dir;
      }
    
    /**
     * Builds the popup on first use and reuses it afterwards. The five menu items are looked up
     * and given this activity as listener on every call, each call replacing the previous listener
     * with the same one.
     */
    private void showPop(View view) {
    	// 初始化弹出菜单
        if (pop == null) {
            popview = View.inflate(this, R.layout.add_pop_dialog3, null);
            pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        id_excel = (LinearLayout) popview.findViewById(R.id.id_excel);
        id_excel1 = (LinearLayout) popview.findViewById(R.id.id_excel1);
        id_share = (LinearLayout) popview.findViewById(R.id.id_share);
        id_message = (LinearLayout) popview.findViewById(R.id.id_message);
        id_zing = (LinearLayout) popview.findViewById(R.id.id_zing);
        
        id_excel.setOnClickListener(this);
        id_excel1.setOnClickListener(this);
        id_share.setOnClickListener(this);
        id_message.setOnClickListener(this);
        id_zing.setOnClickListener(this);

        // Focusable and outside-touchable, with a non-null background, so a touch outside the
        // popup dismisses it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置窗口的背景
        pop.setBackgroundDrawable(dw);
        // 设置弹出动画
        pop.setAnimationStyle(R.style.PopupAnimation1);
    }
    
    /**
     * pop is null until showPop first runs. Each popup action closes the menu through here after
     * doing its work.
     */
    private void dismissPop() {
        if (pop != null) {
            pop.dismiss();
        }
    }
}
