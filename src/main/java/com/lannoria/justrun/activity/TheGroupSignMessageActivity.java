/*
 * Shows a paged pull-to-refresh list of BBSSignTongZhi records for the group id in the launching
 * intent, fetched 20 rows per page through HttpUrlProvider.getGroupSignMessageList. A pull down or
 * a tap on the network error layout reloads from page 1. A pull up fetches the next page while
 * flag says more remain. Every request passes a TaskSignMessageListBack that wraps handler, and
 * handler applies the reply on the main thread. The refresh listener and handler share isUp,
 * currentPage, flag, bbspost and adapter: isUp tells handler whether to replace or append, and
 * currentPage is lowered again when a load-more reply fails.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateMessageSignListViewAdapter;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskSignMessageListBack;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSSignTongZhi;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class TheGroupSignMessageActivity extends Base2Activity implements View.OnClickListener {
    private FloatingActionButton fab;
    /**
     * Shared singleton loader. Stopping it and clearing its memory cache in onPause and onDestroy
     * also affects any other screen using it.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageView btn_back;
    private TextView tv_title;
    private LinearLayout llyt_network_error;

    private LinearLayout llyt_null_post;
    private PullToRefreshListView pullsv_post;
    private ListView lv_posts;

    /**
     * Marks the pending request as a refresh (true, the reply replaces the list) or a load-more
     * (false, the reply is appended). Set before the request and read in handler.
     */
    private boolean isUp = true;
    private int page;
    private int totalpage;
    /**
     * Last page asked for, starting at 1. It goes up before a load-more and back down if that
     * load-more fails.
     */
    private int currentPage = 1;
    /**
     * Set from each successful reply to say whether further pages exist. When it is false, pulling
     * up just shows no_more.
     */
    private boolean flag = true;

    private String grpPurId;
    private PlateMessageSignListViewAdapter adapter;

    private ActionValue<BBSSignTongZhi> value_normal = new ActionValue<BBSSignTongZhi>();

    /**
     * Rows currently shown by adapter. Replaced on a refresh, appended to on a load-more.
     */
    private ArrayList<BBSSignTongZhi> bbspost = new ArrayList<BBSSignTongZhi>();
    private ArrayList<BBSSignTongZhi> bbspost_get = new ArrayList<BBSSignTongZhi>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData has to fill grpPurId before any request, and findViewById has to fill the view
        // fields before initUI and setListener use them. No page is requested here directly; the
        // pull refresh started in initUI starts loading.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        initData();
        findViewById();
        initUI();
        setListener();
    }

    @Override
    protected void initData() {
        // Throws if the intent has no extras, since getExtras then returns null. Without the key,
        // grpPurId stays null and is sent that way with each request.
        grpPurId = getIntent().getExtras().getString("grpPurId");
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.txt_title);

        llyt_network_error = (LinearLayout) findViewById(R.id.llyt_network_error);

        llyt_null_post = (LinearLayout) findViewById(R.id.llyt_plate_null_post);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
        pullsv_post.setPullLoadEnabled(true);
        pullsv_post.setScrollLoadEnabled(true);
        lv_posts = pullsv_post.getRefreshableView();
        // The transparent divider and selector, zero-height divider and 0 cache colour hint leave
        // spacing and press feedback to the row layouts.
        lv_posts.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));
        lv_posts.setDividerHeight(SizeUtil.dip2px(this, 0));
        lv_posts.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));
        lv_posts.setCacheColorHint(0);
        // Stretches the inner list to fill the pull-to-refresh container.
        ViewGroup.LayoutParams params = lv_posts.getLayoutParams();
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.FILL_PARENT;
        lv_posts.setLayoutParams(params);
    }

    @Override
    protected void initUI() {
        tv_title.setText("报名信息");
        TimeUtil.setLastUpdateTime(pullsv_post);
        // Starts a pull refresh, which is how the first page is loaded, since nothing here calls
        // initFirstData directly.
        pullsv_post.doPullRefreshing(true, 500);
        // Image loading is paused while the list is dragged, but not while it flings.
        lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        llyt_network_error.setOnClickListener(this);
        lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row tap only logs its item.
                Object object = lv_posts.getItemAtPosition(position);

                Log.v("yyy", "hjhhh="+object);
            }

        });

        // 加载更多操作
        pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh: restart paging at page 1 and replace the list with the reply.
                isUp = true;
                currentPage = 1;

                // 拉刷新数据
                initFirstData(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUp = false;

                if (flag) {
                    // Incremented before the request and decremented by handler if the reply
                    // fails. For example, with two pages shown it becomes 3, and a failure returns
                    // it to 2, so page 3 is retried on the next pull up.
                    currentPage++;

                    initFirstData(currentPage);
                } else {
                    // Last page already reached: stops both indicators and marks the view as
                    // having no more data.
                    ToastUtil.ToastView(TheGroupSignMessageActivity.this, getResources().getString(R.string.no_more));
                    pullsv_post.onPullDownRefreshComplete();
                    pullsv_post.onPullUpRefreshComplete();
                    pullsv_post.setHasMoreData(false);
                }
            }

        });
        lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
        fab.setOnClickListener(this);
    }

    /**
     * 加载指定页的数据
     *
     */
    private void initFirstData(int currentPage) {
        // Requests one page of 20 rows. The result arrives at handler through
        // TaskSignMessageListBack, and the list is updated there.
        HttpUrlProvider.getIntance().getGroupSignMessageList(this, new TaskSignMessageListBack(handler), grpPurId,
                currentPage, 20);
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
            case R.id.fab:
                // Hides the button and scrolls the list to its first row.
                fab.hide(true);
                lv_posts.setSelection(0);
                break;
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.translate_horizontal_finish_in,
                        R.anim.translate_horizontal_finish_out);
                break;
            case R.id.llyt_network_error:
                // Retry from the network error layout: shows a refresh and directly requests page
                // 1.
                pullsv_post.doPullRefreshing(true, 500);
                isUp = true;
                currentPage = 1;
                initFirstData(currentPage);
                break;

            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5000:
                    // 帖子列表
                    value_normal = (ActionValue<BBSSignTongZhi>) msg.obj;

                    if (value_normal != null && value_normal.isStatus()) {
                        bbspost_get = value_normal.getDatasource();
                        // page and totalpage are taken from the reply rather than from
                        // currentPage.
                        page = value_normal.getPage();
                        totalpage = value_normal.getTotalpage();

                        if (isUp) {
                            bbspost = bbspost_get;
                            // Each refresh builds a new adapter over the new list and reattaches
                            // the button after hiding it.
                            adapter = new PlateMessageSignListViewAdapter(TheGroupSignMessageActivity.this, bbspost);
                            lv_posts.setAdapter(adapter);
                            fab.hide();
                            fab.attachToListView(lv_posts);

                            // adapter was just created, so the empty layout is shown exactly when
                            // the reply holds no rows.
                            if (adapter != null && bbspost.size() <= 0) {
                                llyt_null_post.setVisibility(View.VISIBLE);
                            } else {
                                llyt_null_post.setVisibility(View.GONE);
                            }

                            pullsv_post.onPullDownRefreshComplete();
                            TimeUtil.setLastUpdateTime(pullsv_post);
                        } else {
                            // Adds to the list handed to the adapter on the last refresh. This
                            // relies on an earlier refresh having created adapter.
                            bbspost.addAll(bbspost_get);
                            adapter.notifyDataSetChanged();
                            pullsv_post.onPullUpRefreshComplete();
                        }

                        // For example, page 2 of totalpage 2 makes flag false and stops further
                        // load-mores, while page 1 of 2 leaves it true.
                        if (page >= totalpage) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    } else {
                        // Undoes the page increase of a failed load-more so the same page is
                        // requested again.
                        if (!isUp) {
                            currentPage--;
                        }
                        pullsv_post.onPullDownRefreshComplete();
                        pullsv_post.onPullUpRefreshComplete();
                    }
                    // Every 5000 reply, whether successful or not, hides the network error layout.
                    llyt_network_error.setVisibility(View.INVISIBLE);
                    break;
                case 0:
                    llyt_network_error.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    // Shows the network error layout, hides the empty layout, and undoes a failed
                    // load-more's page increase before ending both indicators.
                    llyt_network_error.setVisibility(View.VISIBLE);
                    llyt_null_post.setVisibility(View.GONE);
                    if (!isUp) {
                        currentPage--;
                    }
                    pullsv_post.onPullDownRefreshComplete();
                    pullsv_post.onPullUpRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

}
