/*
 * Shows a paged pull-to-refresh list of BBSGurSign records for the group id passed in the
 * launching intent, loaded 20 rows at a time through HttpUrlProvider.getGroupSignList. A pull
 * down, or a tap on the network error layout, restarts at page 1. A pull up asks for the next page
 * while flag says more pages remain. Each request passes a TaskGroupSignListBack that wraps
 * handler, and handler applies the reply on the main thread. The fields isUp, currentPage, flag,
 * bbspost and adapter are shared by the listeners and handler: isUp decides whether a reply
 * replaces the list or is appended, and currentPage is rolled back when a load-more fails.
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
import com.lannoria.justrun.adapter.PlateGroupSignListViewAdapter;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskGroupSignListBack;
import com.lannoria.justrun.fab.FloatingActionButton;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSGurSign;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

public class TheGroupSignActivity extends Base2Activity implements View.OnClickListener {
    private FloatingActionButton fab;
    /**
     * Shared singleton loader. onPause and onDestroy stop it and clear its memory cache, which
     * affects every other user of the same instance.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageView btn_back;
    private TextView tv_title;
    private LinearLayout llyt_network_error;

    private LinearLayout llyt_null_post;
    private PullToRefreshListView pullsv_post;
    private ListView lv_posts;

    /**
     * True when the pending request is a refresh whose reply replaces the list. False when it is a
     * load-more whose reply is appended. It is set before each request and read when handler gets
     * the reply.
     */
    private boolean isUp = true;
    private int page;
    private int totalpage;
    /**
     * Page last requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Whether more pages remain, recomputed from each successful reply. While it is false, a pull
     * up only shows the no_more toast.
     */
    private boolean flag = true;

    private String grpPurId;
    private PlateGroupSignListViewAdapter adapter;

    private ActionValue<BBSGurSign> value_normal = new ActionValue<BBSGurSign>();

    /**
     * List shown by the current adapter. A refresh replaces it with the reply's list, and a
     * load-more appends to it.
     */
    private ArrayList<BBSGurSign> bbspost = new ArrayList<BBSGurSign>();
    private ArrayList<BBSGurSign> bbspost_get = new ArrayList<BBSGurSign>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData must set grpPurId before any request, and findViewById must
        // fill the view fields that initUI and setListener use. No page is requested directly
        // here; loading starts with the pull refresh begun in initUI.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        initData();
        findViewById();
        initUI();
        setListener();
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras, or getExtras returns null and this line throws.
        // A missing key leaves grpPurId null, and that null is then sent with every request.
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
        // A transparent divider and selector, zero divider height and a 0 cache colour hint leave
        // item spacing and press feedback to the row layouts.
        lv_posts.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));
        lv_posts.setDividerHeight(SizeUtil.dip2px(this, 0));
        lv_posts.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));
        lv_posts.setCacheColorHint(0);
        // Makes the inner list fill the pull-to-refresh container in both directions.
        ViewGroup.LayoutParams params = lv_posts.getLayoutParams();
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.FILL_PARENT;
        lv_posts.setLayoutParams(params);
    }

    @Override
    protected void initUI() {
        tv_title.setText("报名信息");
        TimeUtil.setLastUpdateTime(pullsv_post);
        // Begins a pull refresh, which is how the first page gets loaded, since onCreate makes no
        // direct request.
        pullsv_post.doPullRefreshing(true, 500);
        // Pauses image loading while the user drags the list, but not during a fling.
        lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        llyt_network_error.setOnClickListener(this);
        lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's item is only logged, and no screen is opened.
                Object object = lv_posts.getItemAtPosition(position);

                Log.v("yyy", "hjhhh="+object);
            }

        });

        // 加载更多操作
        pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh: the reply will replace the list, and paging restarts at page 1.
                isUp = true;
                currentPage = 1;

                // 拉刷新数据
                initFirstData(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUp = false;

                if (flag) {
                    // Raised before the request; handler lowers it again if the reply fails. For
                    // example, with pages 1 and 2 shown, currentPage becomes 3, and a failed reply
                    // sets it back to 2, so the next pull up asks for page 3 again.
                    currentPage++;

                    initFirstData(currentPage);
                } else {
                    // No more pages, so this ends both refresh indicators and tells the view there
                    // is nothing more to load.
                    ToastUtil.ToastView(TheGroupSignActivity.this, getResources().getString(R.string.no_more));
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
        // Asks for one page of 20 rows. The reply reaches handler through TaskGroupSignListBack,
        // so the UI updates happen in handleMessage, not here.
        HttpUrlProvider.getIntance().getGroupSignList(this, new TaskGroupSignListBack(handler), grpPurId,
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
                // Hides the button and jumps the list back to the first row.
                fab.hide(true);
                lv_posts.setSelection(0);
                break;
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.translate_horizontal_finish_in,
                        R.anim.translate_horizontal_finish_out);
                break;
            case R.id.llyt_network_error:
                // Retry after a network error: begins a visual refresh and also requests page 1
                // directly.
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
                case 7000:
                    // 帖子列表
                    value_normal = (ActionValue<BBSGurSign>) msg.obj;

                    if (value_normal != null && value_normal.isStatus()) {
                        bbspost_get = value_normal.getDatasource();
                        // page and totalpage come from the reply, not from currentPage.
                        page = value_normal.getPage();
                        totalpage = value_normal.getTotalpage();

                        if (isUp) {
                            bbspost = bbspost_get;
                            // A refresh builds a new adapter over the new list and reattaches the
                            // button, which starts hidden.
                            adapter = new PlateGroupSignListViewAdapter(TheGroupSignActivity.this, bbspost);
                            lv_posts.setAdapter(adapter);
                            fab.hide();
                            fab.attachToListView(lv_posts);

                            // adapter is never null here, so the empty layout shows exactly when
                            // the reply has no rows.
                            if (adapter != null && bbspost.size() <= 0) {
                                llyt_null_post.setVisibility(View.VISIBLE);
                            } else {
                                llyt_null_post.setVisibility(View.GONE);
                            }

                            pullsv_post.onPullDownRefreshComplete();
                            TimeUtil.setLastUpdateTime(pullsv_post);
                        } else {
                            // Appends to the list handed to the adapter on the last refresh. This
                            // branch needs an earlier refresh to have created adapter.
                            bbspost.addAll(bbspost_get);
                            adapter.notifyDataSetChanged();
                            pullsv_post.onPullUpRefreshComplete();
                        }

                        // For example, page 3 of totalpage 3 sets flag to false, so the next pull
                        // up only shows no_more, while page 2 of 3 keeps it true.
                        if (page >= totalpage) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    } else {
                        // Failed load-more: undoes the page increase so the same page is asked for
                        // next time.
                        if (!isUp) {
                            currentPage--;
                        }
                        pullsv_post.onPullDownRefreshComplete();
                        pullsv_post.onPullUpRefreshComplete();
                    }
                    // Any 7000 reply, successful or not, hides the network error layout.
                    llyt_network_error.setVisibility(View.INVISIBLE);
                    break;
                case 0:
                    llyt_network_error.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    // Shows the network error layout, hides the empty layout, and rolls back a
                    // failed load-more in the same way as the failure branch above.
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
