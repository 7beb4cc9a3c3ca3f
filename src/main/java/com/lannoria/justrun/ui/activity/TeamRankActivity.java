/*
 * Shows a team's member ranking as four swipeable tabs, each a FragmentRank page built for the
 * same run group. onCreate reads runGroupId from the launching intent and binds the title bar and
 * a ViewPager. It gives the pager a MyPagerAdapter, hooks the PagerSlidingTabStrip to that pager,
 * then styles the strip in setTabsValue. The adapter creates each page the first time it is asked
 * for and keeps it in one of four fields of the activity, passing runGroupId and a type string in
 * its arguments. The back button closes the screen with a horizontal exit animation.
 */
package com.lannoria.justrun.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.ui.fragment.FragmentRank;
import com.lannoria.justrun.view.PagerSlidingTabStrip;

public class TeamRankActivity extends Base2Activity implements View.OnClickListener
{
    private ImageButton btn_top_left;
    private TextView tv_top_title;
    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    /**
     * Cached pages for tab positions 0 to 3. Each stays null until getItem first builds it, and
     * the same instance is returned on later calls.
     */
    private FragmentRank FragmentRank1;
    private FragmentRank FragmentRank2;
    private FragmentRank FragmentRank3;
    private FragmentRank FragmentRank4;
    private String runGroupId;

    protected void initData()
    {

    }

    protected void findViewById()
    {

    }

    protected void initUI()
    {

    }

    protected void setListener()
    {

    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sport_event);
        // Read before the adapter is created so getItem can copy it into each page's arguments. A
        // missing extra leaves it null, and the pages then receive null.
        runGroupId = getIntent().getStringExtra("runGroupId");
        btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("成员排行榜");
        btn_top_left.setOnClickListener(this);
        dm = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of three on each side keeps every created page attached, so
        // swiping between tabs does not tear down and rebuild the ranking fragments.
        pager.setOffscreenPageLimit(3);
        // The adapter is attached first so the strip can take its four titles from getPageTitle.
        tabs.setViewPager(pager);
        setTabsValue();

    }

    /**
     * Converts the density-independent sizes to pixels with the screen metrics stored in dm, so dm
     * must be set before this runs, as onCreate does. At density 2.0 the 4dp indicator becomes 8
     * pixels and the 1dp underline becomes 2 pixels. The 16sp text uses the scaled density, giving
     * 32 pixels when that is also 2.0. The int cast drops any fraction.
     */
    private void setTabsValue()
    {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#45c01a"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);

    }

    public class MyPagerAdapter extends FragmentPagerAdapter
    {

        /**
         * Tab labels in order: this week, this month, last week, last month. The array length is
         * the page count, so a new tab needs a title here and a matching case in getItem.
         */
        private final String[] titles = { "本周", "本月", "上周", "上月" };

        public MyPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager has no fragment for the
         * position yet. Position n gets the type string for n+1 along with runGroupId, both stored
         * with putSerializable; for example, position 2 (last week) gets "3". Only positions 0 to
         * 3 are handled, and any other position returns null.
         */
        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment = null;
            switch (position)
            {
            case 0:
                if (FragmentRank1 == null)
                {
                    FragmentRank1 = new FragmentRank();
                    Bundle bl = new Bundle();
                    bl.putSerializable("runGroupId", runGroupId);
                    bl.putSerializable("type", "1");
                    FragmentRank1.setArguments(bl);
                }
                fragment = FragmentRank1;
                break;
            case 1:
                if (FragmentRank2 == null)
                {
                    FragmentRank2 = new FragmentRank();
                    Bundle bl = new Bundle();
                    bl.putSerializable("runGroupId", runGroupId);
                    bl.putSerializable("type", "2");
                    FragmentRank2.setArguments(bl);
                }
                fragment = FragmentRank2;
                break;
            case 2:
                if (FragmentRank3 == null)
                {
                    FragmentRank3 = new FragmentRank();
                    Bundle bl = new Bundle();
                    bl.putSerializable("runGroupId", runGroupId);
                    bl.putSerializable("type", "3");
                    FragmentRank3.setArguments(bl);
                }
                fragment = FragmentRank3;
                break;
            case 3:
                if (FragmentRank4 == null)
                {
                    FragmentRank4 = new FragmentRank();
                    Bundle bl = new Bundle();
                    bl.putSerializable("runGroupId", runGroupId);
                    bl.putSerializable("type", "4");
                    FragmentRank4.setArguments(bl);
                }
                fragment = FragmentRank4;
                break;
            }

            return fragment;
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_top_left:
        {
            // finish comes first and overridePendingTransition right after it, so the close uses
            // the horizontal slide instead of the default animation.
            finish();
            overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
        }
            break;
        }
    }
}
