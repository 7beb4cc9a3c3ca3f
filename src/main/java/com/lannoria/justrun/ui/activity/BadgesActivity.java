/*
 * Shows a user's badge wall: a header with the avatar, name and id taken from the launching
 * Intent, and a tab strip over a ViewPager with one page per badge category. onCreate reads the
 * extras and starts the badge request before the views are looked up. The reply arrives on
 * HandlerMain as message 9011, or 9012 on a network error. Only then are the category names and
 * medal types copied into mData and mData01 and the adapter attached, so the pager stays empty
 * until a successful reply. MyPagerAdapter builds FragmentBadges pages from those arrays, handing
 * each page its medal type and the user id.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lannoria.justrun.callback.TaskBadgesBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Badges;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.fragment.FragmentBadges;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.Share;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.DragTopLayout;
import com.lannoria.justrun.view.PagerSlidingTabStrip;
import com.lannoria.justrun.view.RoundImageView;

/**
 * 名称：BadgesActivity.java 
 * 描述：我的勋章墙界面
 */
public class BadgesActivity extends Base2Activity implements View.OnClickListener
{

	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private MyPagerAdapter adapter;
	private ImageButton btn_top_left;
	private TextView tv_top_title, tv_top_right, tv_badge_wall_header;
	private ViewPager pager;
	private RoundImageView iv_badge_wall_header_avatar;
	/**
	 * Filled from Intent extras in initData; getStringExtra gives null for a missing extra.
	 */
	private String user_headImage, user_name, user_id; // 用户id,头像url,用户名称
	private DragTopLayout drag_layout;
	private TextView tv_badge_wall_id;
	@SuppressLint("HandlerLeak")
	private Handler HandlerMain = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Message 9012 only shows a toast and leaves the pager without an adapter.
			case 9012:
				if (BadgesActivity.this != null)
					ToastUtil.ToastView(BadgesActivity.this, "网络连接错误，请重试");
				break;
			case 9011:
				// Unchecked cast: the message object must be an ActionValue<Badges>, otherwise a
				// ClassCastException is thrown here.
				value = (ActionValue<Badges>) msg.obj;
				if (value != null)
				{
					if (value.isStatus())
					{
						// Two parallel arrays of equal length: mData holds the tab titles and
						// mData01 the medal type as a string, so index i describes page i. For
						// example, three categories give three tabs and pages 0 to 2.
						mData = new String[value.getDatasource().size()];
						mData01 = new String[value.getDatasource().size()];
						for (int i = 0; i < mData.length; i++)
						{
							mData[i] = value.getDatasource().get(i).getName();
							mData01[i] = value.getDatasource().get(i).getMedalType() + "";
						}
						// The adapter is built only after both arrays are filled, because getCount
						// and getPageTitle read mData directly.
						adapter = new MyPagerAdapter(getSupportFragmentManager());
						if (pager != null && tabs != null)
						{
							pager.setAdapter(adapter);
							tabs.setViewPager(pager);
							// Styling is applied after setViewPager, once the tab strip has a
							// pager to show.
							setTabsValue();
						}
					}
				}
				break;
			}
		}
	};
	/**
	 * Stay null until the first successful reply, so no adapter method may run before then.
	 */
	private String[] mData = null, mData01 = null;
	/**
	 * Cached pages for positions 0 to 3, each created once by getItem.
	 */
	private FragmentBadges FragmentBadges1, FragmentBadges2, FragmentBadges3, FragmentBadges4;
	/**
	 * Replaced by the payload of each 9011 message.
	 */
	private ActionValue<Badges> value = new ActionValue<Badges>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dm = getResources().getDisplayMetrics();
		setContentView(R.layout.activity_badges_r);
		// The request is started before the views are found. The reply is handled through the
		// Handler, and the null check before the pager is set guards the views it touches.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	protected void initData()
	{
		Intent intent = getIntent();
		user_id = intent.getStringExtra("user_id");
		user_headImage = intent.getStringExtra("user_headImage");
		user_name = intent.getStringExtra("user_name");
		HttpUrlProvider.getIntance().getBadgesInfo(this, new TaskBadgesBack(HandlerMain));
	}

	protected void findViewById()
	{
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps three pages on each side alive, so with four categories every page stays created
		// while swiping.
		pager.setOffscreenPageLimit(3);
		drag_layout = (DragTopLayout) findViewById(R.id.drag_layout);
		drag_layout.setOverDrag(false);
		iv_badge_wall_header_avatar = (RoundImageView) findViewById(R.id.iv_badge_wall_header_avatar);
		tv_badge_wall_header = (TextView) findViewById(R.id.tv_badge_wall_header);
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_badge_wall_id = (TextView) findViewById(R.id.tv_badge_wall_id);
	}

	protected void initUI()
	{
		tv_top_title.setText("我的勋章");
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText("分享");
		// Loads the avatar from the URL extra into the round image view, using the shared head
		// image options.
		ImgUtils.imageLoader.displayImage(user_headImage, iv_badge_wall_header_avatar, ImgUtils.headImageOptions);
		tv_badge_wall_header.setText(user_name);
		tv_badge_wall_id.setText("跑啊号:" + user_id);
	}

	protected void setListener()
	{
		btn_top_left.setOnClickListener(this);
		tv_top_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.tv_top_right:
			Share.screenShare(this, "我的跑啊勋章墙", "分享", "跑啊");
			break;
		case R.id.btn_top_left:
			BadgesActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Pages come from mData and mData01, so it must only be created after the badge reply has
	 * filled both arrays.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter
	{
		public MyPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return mData[position];
		}

		@Override
		public int getCount()
		{
			return mData.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			// Positions 0 to 3 return their cached fragment, creating it and its arguments on the
			// first call. Higher positions get a new, uncached fragment on every call.
			switch (position)
			{
			case 0:
				if (null == FragmentBadges1)
				{
					FragmentBadges1 = new FragmentBadges();
					Bundle bl = new Bundle();
					// The page receives its own medal type string and the viewed user's id as
					// arguments.
					bl.putSerializable("id", mData01[0]);
					bl.putString("user_id", user_id);
					FragmentBadges1.setArguments(bl);
				}
				return FragmentBadges1;
			case 1:
				if (null == FragmentBadges2)
				{
					FragmentBadges2 = new FragmentBadges();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[1]);
					bl.putString("user_id", user_id);
					FragmentBadges2.setArguments(bl);
				}
				return FragmentBadges2;
			case 2:
				if (null == FragmentBadges3)
				{
					FragmentBadges3 = new FragmentBadges();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[2]);
					bl.putString("user_id", user_id);
					FragmentBadges3.setArguments(bl);
				}
				return FragmentBadges3;
			case 3:
				if (null == FragmentBadges4)
				{
					FragmentBadges4 = new FragmentBadges();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[3]);
					bl.putString("user_id", user_id);
					FragmentBadges4.setArguments(bl);
				}
				return FragmentBadges4;
			default:
				// Positions 4 and above are not cached.
				FragmentBadges fragment = new FragmentBadges();
				Bundle bl = new Bundle();
				bl.putSerializable("id", mData01[position]);
				bl.putString("user_id", user_id);
				fragment.setArguments(bl);
				return fragment;
			}
		}
	}

	private void setTabsValue()
	{
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT);
		// Converts density independent units to pixels, with the cast truncating the result. At
		// density 3.0, the underline becomes 3 px and the indicator 6 px. The 16 sp text size is
		// scaled the same way.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabs.setIndicatorColor(Color.parseColor("#ffd8434d"));
		tabs.setSelectedTextColor(Color.parseColor("#202020"));
		tabs.setTabBackground(0);
	}

}
