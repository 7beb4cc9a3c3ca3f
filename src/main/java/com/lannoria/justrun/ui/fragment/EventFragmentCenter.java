/*
 * Shows a tab strip and pager of event categories whose titles and ids come from a network reply.
 * onCreateView binds the views and then calls initData, which starts the request with a callback
 * wrapping HandlerMain. On a successful 9011 message, the handler copies each entry's name and id
 * into the parallel arrays mData and mData01. It then builds a new MyPagerAdapter over them,
 * attaches it to the pager and tab strip, and styles the tabs. The adapter hands each page its
 * category id through the Bundle key "id", and a 9012 message shows a network-error toast.
 */
package com.lannoria.justrun.ui.fragment;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskBBSPlateBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSPlate;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.PagerSlidingTabStrip;

/**
 * 活动
 * 
 */
public class EventFragmentCenter extends BaseFragment implements View.OnClickListener {
	public static final String TAG = EventFragmentCenter.class.getSimpleName();

	/**
	 * Takes no arguments, because the fragment fetches its own tab list once its view is created.
	 */
	public static EventFragmentCenter newInstance() 
	{
		EventFragmentCenter fragment = new EventFragmentCenter();
		return fragment;
	}
	/**
	 * Filled in onCreateView and read by setTabsValue to turn dp and sp sizes into pixels.
	 */
	private DisplayMetrics dm;

	private ImageButton btn_top_left;
	private TextView tv_top_title;

	/**
	 * mData holds tab titles and mData01 holds the ids at the same indexes; both stay null until
	 * the first successful reply, and the adapter is only built after they are filled.
	 */
	private String[] mData = null;
	private String[] mData01 = null;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Page fragments for positions 0 to 5, created on first request in getItem and reused
	 * afterwards; a fragment that already exists keeps the id it was first given.
	 */
	private FragmentEvent mFragmentEvent1;
	private FragmentEvent mFragmentEvent2;
	private FragmentEvent mFragmentEvent3;
	private FragmentEvent mFragmentEvent4;
	private FragmentEvent mFragmentEvent5;
	private FragmentEvent mFragmentEvent6;
	/**
	 * Holds the latest reply and is overwritten by each 9011 message.
	 */
	private ActionValue<BBSPlate> value = new ActionValue<BBSPlate>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		dm = getResources().getDisplayMetrics();
		View view = inflater.inflate(R.layout.fragment_sport_event, container,
				false);
		// Views are bound before initData starts the request, so pager and tabs are normally set
		// when the reply arrives; the handler still checks them for null.
		findViewById(view);
		initData();
		initUI();
		setListener();
		return view;
	}
	 @SuppressLint("HandlerLeak")
	private Handler HandlerMain = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9011:
				// A null reply or a false status falls through and leaves any adapter already on
				// the pager untouched.
				value = (ActionValue<BBSPlate>) msg.obj;
				if(value != null){
				if (value.isStatus()) {//请求成功
					
					// With three entries in the datasource, both arrays get length 3, and index 1
					// holds the second entry's name and id; getCount then returns 3.
					mData = new String[value.getDatasource().size()];
					mData01 = new String[value.getDatasource().size()];
					for (int i = 0; i < mData.length; i++)
					{
						mData[i] = value.getDatasource().get(i).getName();
						mData01[i] = value.getDatasource().get(i).getId();
					}

					// Each successful reply builds a fresh adapter, while the cached page
					// fragments in the fields carry over to it.
					adapter = new MyPagerAdapter(getChildFragmentManager());
					if (pager != null && tabs != null) 
					{
						pager.setAdapter(adapter);
						tabs.setViewPager(pager);
						setTabsValue();
					}
				}
				
				}
				break;
			case 9012:
				// The toast needs an attached activity, so no toast is shown once the fragment is
				// detached.
				if(getActivity() != null){
				ToastUtil.ToastView(getActivity(), "网络连接错误，请重试");
				}
				break;

			}
		}
	};

	@Override
	protected void initData() {
		// The callback is given HandlerMain, whose cases handle the reply.
		HttpUrlProvider.getIntance().getLableInfo(getActivity(),new TaskBBSPlateBack(HandlerMain));
    }
	
	@Override
	protected void findViewById(View view) {
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		pager = (ViewPager) view.findViewById(R.id.pager);
		btn_top_left = (ImageButton) view.findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
	}

	@Override
	protected void initUI() {
		btn_top_left.setVisibility(View.GONE);
		tv_top_title.setText("活动");
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Pages and titles come straight from mData and mData01 by position, so both arrays must be
	 * filled before this adapter is attached.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The title at a position is the name stored at the same index as the id passed to
			// that page.
			return mData[position];
		}

		@Override
		public int getCount() {
			return mData.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 5 return the cached field fragment, while any higher position gets a
			// new FragmentEvent on every call. For example, position 2 with mData01 =
			// {"a","b","c"} gets a page whose "id" argument is "c".
			Fragment frag = null;
			switch (position) 
			{
			case 0:
				if (mFragmentEvent1 == null) 
				{
					mFragmentEvent1 = new FragmentEvent();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[position]);
					mFragmentEvent1.setArguments(bl);
				}
				frag = mFragmentEvent1;
				break;
			case 1:
				if (mFragmentEvent2 == null)
				{
					mFragmentEvent2 = new FragmentEvent();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[position]);
					mFragmentEvent2.setArguments(bl);
				}
				frag = mFragmentEvent2;
				break;
			case 2:
				if (mFragmentEvent3 == null) {
					mFragmentEvent3 = new FragmentEvent();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[position]);
					mFragmentEvent3.setArguments(bl);
				}
				frag = mFragmentEvent3;
				break;
			case 3:
				if (mFragmentEvent4 == null) 
				{
					mFragmentEvent4 = new FragmentEvent();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[position]);
					mFragmentEvent4.setArguments(bl);
				}
				frag = mFragmentEvent4;
				break;
			case 4:
				if (mFragmentEvent5 == null) 
				{
					mFragmentEvent5 = new FragmentEvent();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[position]);
					mFragmentEvent5.setArguments(bl);
				}
				frag = mFragmentEvent5;
				break;
			case 5:
				if (mFragmentEvent6 == null) 
				{
					mFragmentEvent6 = new FragmentEvent();
					Bundle bl = new Bundle();
					bl.putSerializable("id", mData01[position]);
					mFragmentEvent6.setArguments(bl);
				}
				frag = mFragmentEvent6;
				break;
			// Pages beyond the sixth are not cached in fields, so each call builds and returns a
			// new fragment.
			default:
				frag = new FragmentEvent();
				Bundle bl = new Bundle();
				bl.putSerializable("id", mData01[position]);
				frag.setArguments(bl);
				break;
			}
			return frag;

		}

	}

	/**
	 * 设置滚动tab属性
	 * 
	 */
	private void setTabsValue() 
	{
		// Runs after tabs.setViewPager and makes the tabs share the strip's full width. Sizes are
		// converted with dm and truncated by the int cast: at density 2.0, the 2 dp indicator
		// becomes 4 px, and at scaled density 2.0 the 16 sp text becomes 32 px.
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT);
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabs.setIndicatorColor(Color.parseColor("#ffd8434d"));
		tabs.setSelectedTextColor(Color.parseColor("#202020"));
		tabs.setTabBackground(Color.TRANSPARENT);

	}


}
