/*
 * Lists neighbourhoods 20 per request in a pull-to-refresh list and lets the user join one by
 * tapping it. A pull-down resets currentPage to 1 and replaces the list, and a pull-up increments
 * it and appends, as long as flag is set. The handler clears flag once the returned page reaches
 * totalpage. Replies reach HandlerMain: 9013 carries a page, 2 a network error, and 9015 a join
 * result, which saves the neighbourhood name, opens MainActivity and finishes. isUp is shared
 * between the refresh listener and the handler, so it is set before each page request to tell the
 * handler whether to replace or append.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.adapter.PlateNeighborhoodListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskBBSNeighborhoodBack;
import com.lannoria.justrun.callback.TaskSheQuPostBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSNeighborhood;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.pulltorefresh.PullToRefreshBase;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.util.SizeUtil;
import com.lannoria.justrun.util.TimeUtil;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * 社区选择
 */
public class BSSAllNeighborhood extends Base2Activity implements View.OnClickListener {

    private ImageButton btn_top_left;
    private TextView tv_top_title;
    private ListView lv_posts;
    private PullToRefreshListView pullsv_post;
    /**
     * Read from the launching extras and sent with the join request.
     */
    private String uid;

    /**
     * Shared loader instance; this screen stops it and clears its memory cache on pause and
     * destroy.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    // 用于记录是否为下拉刷新
    private boolean isUp = true;
    // 当前是第几页
    private int currentPage = 1;
    // 标志位，标志是否还有更多数据
    private boolean flag = true;

    /**
     * Last page reply; its page and totalpage drive paging.
     */
    private ActionValue<BBSNeighborhood> value_normal = new ActionValue();
    /**
     * List handed to the adapter; a pull-down replaces the reference and a pull-up appends to it.
     */
    private ArrayList<BBSNeighborhood> bbspost = new ArrayList<>();
    private ArrayList<BBSNeighborhood> bbspost_get = new ArrayList<>();
    private ActionValue<?> value = new ActionValue();

    private PlateNeighborhoodListViewAdapter adapter;
    private String communityId;
    private String SheName;
    /**
     * Page number from the last successful reply; after an error during a pull-up, currentPage
     * falls back to it.
     */
    private int page;
    private int totalpage;

    // 回调
    @SuppressLint("HandlerLeak")
    private Handler HandlerMain = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 9013:
                    value_normal = (ActionValue<BBSNeighborhood>) msg.obj;
                    if (value_normal != null && value_normal.isStatus()) {
                        // Example: page 3 with totalpage 3 clears flag, so the next pull-up shows
                        // "no more" instead of requesting page 4.
                        page = value_normal.getPage();
                        totalpage = value_normal.getTotalpage();
                        // 从后台获得的数据
                        bbspost_get = value_normal.getDatasource();

                        if (isUp) {
                            // 如果是下拉事件，就把重新获得的数据覆盖
                            bbspost = bbspost_get;
                            // A new adapter is built around the replacing list rather than
                            // notifying the old one.
                            adapter = new PlateNeighborhoodListViewAdapter(BSSAllNeighborhood.this, bbspost);
                            lv_posts.setAdapter(adapter);
                            pullsv_post.onPullDownRefreshComplete();
                            TimeUtil.setLastUpdateTime(pullsv_post);
                        } else {
                            // 如果是上拉滚动，就把新获得的数据加到后面
                            bbspost.addAll(bbspost_get);
                            adapter.notifyDataSetChanged();
                            pullsv_post.onPullUpRefreshComplete();
                        }

                        if (page >= (totalpage)) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    }
                    break;

                case 2:
                    ToastUtil.ToastView(BSSAllNeighborhood.this, "网络错误，请检查网络");
                    // A failed join also lands here, so a pull-up goes back to the last page
                    // that arrived.
                    if (!isUp) {
                        currentPage = page;
                    }
                    // Both indicators are stopped because the error may come from either a
                    // pull-down or a pull-up.
                    pullsv_post.onPullDownRefreshComplete();
                    pullsv_post.onPullUpRefreshComplete();
                    break;

                // A failed status shows nothing, and the user stays on the list.
                case 9015:
                    value = (ActionValue<?>) msg.obj;
                    if (value != null && value.isStatus()) {
                        ToastUtil.ToastView(BSSAllNeighborhood.this, "入驻"+SheName+"社区成功");
                        // Stores the joined neighbourhood's name in the application before
                        // switching to MainActivity.
                        MyApplication.getInstance().saveShequInfo(SheName);
                        Intent intent = new Intent(BSSAllNeighborhood.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        BSSAllNeighborhood.this.overridePendingTransition(R.anim.translate_horizontal_start_in,
                                R.anim.translate_horizontal_start_out);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        initData();
        findViewById();
        initUI();
        setListener();
    }

    @Override
    protected void initData() {
        // getExtras is read directly, so the screen expects to be started with a bundle holding
        // "uid".
        uid = getIntent().getExtras().getString("uid");
    }

    @Override
    protected void findViewById() {
        btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);

        pullsv_post = (PullToRefreshListView) findViewById(R.id.pulllv_posts);
        pullsv_post.setPullLoadEnabled(true);//设置是否能上拉
        pullsv_post.setScrollLoadEnabled(true);// 是否滚动到底部自动加载
        lv_posts = pullsv_post.getRefreshableView();
        lv_posts.setDivider(getResources().getDrawable(R.drawable.drawable_transparent));//分隔线为透明色
        lv_posts.setDividerHeight(SizeUtil.dip2px(this, 2));//分隔线的高度2dp
        lv_posts.setSelector(getResources().getDrawable(R.drawable.drawable_transparent));//设置item点击效果为透明色
        lv_posts.setCacheColorHint(Color.TRANSPARENT);//设置ListViewCache色颜色 为透明色
        // The list's layout params are forced to fill the parent in both directions.
        ViewGroup.LayoutParams layoutParams = lv_posts.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//控制宽高值
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lv_posts.setLayoutParams(layoutParams);
    }

    @Override
    protected void initUI() {
        tv_top_title.setText("小区选择");
        TimeUtil.setLastUpdateTime(pullsv_post);
        // Starts a refresh as soon as the screen opens, after the last-update label is set on the
        // line above.
        pullsv_post.doPullRefreshing(true, 500);

        //第二个参数表示手指在滚动的过程中，图片停止加载，以至于滑动更流程。
        //第三个参数表示快速滑动时是否暂停加载
        lv_posts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    }

    @Override
    protected void setListener() {
        btn_top_left.setOnClickListener(this);

        lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check skips any row whose item is not a BBSNeighborhood.
                Object obj = lv_posts.getItemAtPosition(position);
                if (obj instanceof BBSNeighborhood) {
                    /**
                     * 点击后告诉后台进入了哪个社区
                     */
                    BBSNeighborhood postinfo = (BBSNeighborhood) obj;

                    // The id and name are kept in fields because the 9015 reply uses the name in
                    // its toast and when saving.
                    communityId = postinfo.getId();
                    SheName = postinfo.getName();
                    HttpUrlProvider.getIntance().getNeighborhoodInfo(BSSAllNeighborhood.this, new TaskSheQuPostBack(HandlerMain), uid, communityId);
                }
            }
        });

        /**
         * pull:设置PullToRefreshListView添加刷新与加载更多事件
         */
        pullsv_post.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts at page 1 and marks the reply as a replacement.
                isUp = true;
                currentPage = 1;
                initFirstData(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isUp is cleared even when no request follows, so a later error will not reset
                // currentPage.
                isUp = false;
                if (flag) {
                    currentPage++;
                    initFirstData(currentPage);
                } else {
                    // With no more pages, both indicators are stopped and the view is told there
                    // is no more data.
                    ToastUtil.ToastView(BSSAllNeighborhood.this, getResources().getString(R.string.no_more));
                    pullsv_post.onPullDownRefreshComplete();
                    pullsv_post.onPullUpRefreshComplete();
                    pullsv_post.setHasMoreData(false);
                }
            }
        });

        // A ListView keeps a single scroll listener, so this replaces the equivalent one set in
        // initUI.
        lv_posts.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

    }

    // 按页获取数据
    private void initFirstData(int currentPage) {
        // Always asks for 20 items per page, and the reply arrives at HandlerMain as 9013 or 2.
        HttpUrlProvider.getIntance().getAllNeighborhood(this, new TaskBBSNeighborhoodBack(HandlerMain), currentPage, 20);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_left:
                finish();
                overridePendingTransition(R.anim.translate_horizontal_finish_in,
                        R.anim.translate_horizontal_finish_out);
                break;
        }
    }

    /**
     * Stops pending image loads and empties the loader's memory cache whenever the screen leaves
     * the foreground.
     */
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

}
