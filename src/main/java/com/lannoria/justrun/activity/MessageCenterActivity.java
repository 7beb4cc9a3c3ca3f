package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.callback.TaskMessageBack2;
import com.lannoria.justrun.callback.TaskMessageBack3;
import com.lannoria.justrun.callback.TaskMessageBack4;
import com.lannoria.justrun.fragment.FragmentCommentNotice;
import com.lannoria.justrun.fragment.FragmentMessageNotice2;
import com.lannoria.justrun.fragment.FragmentPraiseNotice;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.fragment.FoundFragment3;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.WaterDrop.CoverManager;
import com.lannoria.justrun.view.WaterDrop.DropCover;
import com.lannoria.justrun.view.WaterDrop.WaterDrop;

/**
 * Message centre with four tabs in a ViewPager. Each tab has a WaterDrop badge, and drop2 to drop4
 * show counts fetched on every resume.
 */
public class MessageCenterActivity extends Base2Activity implements
		View.OnClickListener,ViewPager.OnPageChangeListener {
	
	private ImageView btn_back;
	private WaterDrop drop1,drop2,drop3,drop4;
    private ImageView tabLine;
    private TextView tv_title,tv_tab1,tv_tab2,tv_tab3,tv_tab4;
	private ViewPager mViewPager;
	private static int tabWidth;
	private FragmentPraiseNotice mFragmentPraiseNotice;
	private FragmentCommentNotice mFragmentCommentNotice;
	private FragmentMessageNotice2 mFragmentMessageNotice;
	private FoundFragment3 foundFragment3;
    private ActionValue<?> value = new ActionValue<Object>();
	private User user;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoverManager.getInstance().init(this);
		CoverManager.getInstance().setMaxDragDistance(150);
		CoverManager.getInstance().setExplosionTime( 150);
		setContentView(R.layout.activity_center_message);	
		initData();
		findViewById();
		initUI();
		setListener();
	}
	
	protected void initData() {
		user = MyApplication.getInstance().getUserInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The requests are re-sent in every onResume so the badges refresh when the user comes
		// back. Results arrive through HandlerMain. user is set in initData during onCreate, which
		// always runs before this.
		HttpUrlProvider.getIntance().getCommentMessage(this,new TaskMessageBack2(HandlerMain), user.getUid());
		HttpUrlProvider.getIntance().getPraiseMessage(this,new TaskMessageBack3(HandlerMain), user.getUid());
		HttpUrlProvider.getIntance().getTongzhiMessage(this,new TaskMessageBack4(HandlerMain), user.getUid());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		drop1 = (WaterDrop) findViewById(R.id.drop1);
		drop2 = (WaterDrop) findViewById(R.id.drop2);
		drop3 = (WaterDrop) findViewById(R.id.drop3);
		drop4 = (WaterDrop) findViewById(R.id.drop4);
		tv_tab1=(TextView)findViewById(R.id.tv_tab1);
        tv_tab1.setText("私信");
        tv_tab2=(TextView)findViewById(R.id.tv_tab2);
        tv_tab2.setText("评论我");
        tv_tab3=(TextView)findViewById(R.id.tv_tab3);
        tv_tab3.setText("点赞我");
        tv_tab4=(TextView)findViewById(R.id.tv_tab4);
        tv_tab4.setText("通知");
        tabLine=(ImageView)findViewById(R.id.tabLine);
        mViewPager=(ViewPager)findViewById(R.id.pager);
        
        DisplayMetrics dm=new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each of the four tabs gets a quarter of the screen width, e.g. 1080 px gives 270 px.
        // This value also sets the indicator's width and its offsets in onPageScrolled.
        tabWidth=dm.widthPixels/4;
        
        //修改导航线的宽度   并设置颜色
        Bitmap mbp=Bitmap.createBitmap(tabWidth, (int)8, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp=new Canvas(mbp);
        canvasTemp.drawColor(getResources().getColor(R.color.tab_text_selected));
        tabLine.setImageBitmap(mbp);
        
        // Page indices 0 to 3 must stay in step with tv_tab1 to tv_tab4 in onClick and
        // onPageSelected.
        TabNavigationAdapter adapter = new TabNavigationAdapter(getSupportFragmentManager());
    	mViewPager.setAdapter(adapter);
    	mViewPager.setOnPageChangeListener(this);

	}


	protected void initUI() {
		tv_title.setText("我的消息");
	}

	protected void setListener() {
		btn_back.setOnClickListener(this);
        tv_tab1.setOnClickListener(this);
		tv_tab2.setOnClickListener(this);
		tv_tab3.setOnClickListener(this);
		tv_tab4.setOnClickListener(this);
		drop1.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
			
			@Override
			public void onDrag() {
				
			}
		});
		drop2.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
			
			@Override
			public void onDrag() {
				
			}
		});
		drop3.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
			
			@Override
			public void onDrag() {
				
			}
		});
		drop4.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
			
			@Override
			public void onDrag() {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_tab2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.tv_tab3:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.tv_tab4:
			mViewPager.setCurrentItem(3);
			break;
		case R.id.img_back:
			finish();
			// overridePendingTransition must come right after finish() for the exit animation to
			// take effect.
			overridePendingTransition(R.anim.translate_horizontal_finish_in,R.anim.translate_horizontal_finish_out);
			break;
		default:
			break;
	    }
	}
	
	private class TabNavigationAdapter extends FragmentPagerAdapter {

		public TabNavigationAdapter(FragmentManager fm) {

			super(fm);

		}

		@Override
		public Fragment getItem(int position) {

			BaseFragment fragment = null;

			switch (position) {
			case 0:
				if (foundFragment3 == null) {
					foundFragment3 = new FoundFragment3();
				}
				fragment = foundFragment3;
				break;
            case 1:
            	if (mFragmentCommentNotice == null) {
            		mFragmentCommentNotice = new FragmentCommentNotice();
				}
				fragment = mFragmentCommentNotice;
				break;
            case 2:
            	if (mFragmentPraiseNotice == null) {
            		mFragmentPraiseNotice = new FragmentPraiseNotice();
				}
				fragment = mFragmentPraiseNotice;
				break;
            case 3:
            	if (mFragmentMessageNotice == null) {
            		mFragmentMessageNotice = new FragmentMessageNotice2();
				}
				fragment = mFragmentMessageNotice;
				break;

			}
			return fragment;
		}

		@Override
		public int getCount() {

			return 4;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The indicator sits at the left edge of tab `position` and slides toward the next tab by
		// the scroll fraction. E.g. with tabWidth 270, position 1 and offset 0.5, it moves 270 +
		// 135 = 405 px.
		Matrix matrix=new Matrix();
        switch (position) {
		case 0:
			 matrix.setTranslate(0,0);
			break;
        case 1:
        	matrix.setTranslate(tabWidth,0);
			break;
        case 2:
        	matrix.setTranslate(tabWidth*2,0);
			break;
        case 3:
        	matrix.setTranslate(tabWidth*3,0);
			break;
		}
		float t=tabWidth*positionOffset;
		matrix.postTranslate(t, 0);
		tabLine.setImageMatrix(matrix);
	}

	@Override
	public void onPageSelected(int position) {
		// All four tabs are reset to the default colour first, so only the selected tab keeps the
		// highlight.
		tv_tab1.setTextColor(getResources().getColor(R.color.tab_text_default));
		tv_tab2.setTextColor(getResources().getColor(R.color.tab_text_default));
		tv_tab3.setTextColor(getResources().getColor(R.color.tab_text_default));
		tv_tab4.setTextColor(getResources().getColor(R.color.tab_text_default));

		switch (position) {
		case 0:
			tv_tab1.setTextColor(getResources().getColor(R.color.tab_text_selected));
			break;
		case 1:
			tv_tab2.setTextColor(getResources().getColor(R.color.tab_text_selected));
			break;
		case 2:
			tv_tab3.setTextColor(getResources().getColor(R.color.tab_text_selected));
			break;
		case 3:
			tv_tab4.setTextColor(getResources().getColor(R.color.tab_text_selected));
			break;
		}
	}
	
	/**
	 * The Handler is built during field initialisation, which runs on the main thread where
	 * activities are constructed, so handleMessage may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler HandlerMain = new Handler() {
		public void handleMessage(Message msg) {
			// A message with what 5006, 5007 or 6003 updates drop2, drop3 or drop4 respectively,
			// and what 2 shows a network error toast. A null or failed result leaves the badge as
			// it was.
			switch (msg.what) {
			case 5006:
				value =(ActionValue<?>)msg.obj;
				if (value==null||!value.isStatus()) {
				}else {
					// The first datasource element is serialised with Gson, and the text between
					// its first ':' and first '}' is kept. This relies on a one-field object with
					// a numeric value, e.g. {"n":3.0} gives "3.0" and then 3. Parsing as float
					// before truncating accepts both "3" and "3.0".
					String user_info = new Gson().toJson(value.getDatasource().get(0));
					String jieguo = user_info.substring(user_info.indexOf(":")+1, user_info.indexOf("}"));
					float sourceF = Float.valueOf(jieguo);
					int sourceI=(int)sourceF;
					Log.v("rrr", "sourceI="+sourceI);
					// A count of zero or less hides the badge.
					if (sourceI>0) {
						drop2.setVisibility(View.VISIBLE);
						drop2.setText(String.valueOf(sourceI));
					}else {
						drop2.setVisibility(View.GONE);
					}	
				}
				break;		
			case 5007:
				value =(ActionValue<?>)msg.obj;
				if (value==null||!value.isStatus()) {
				}else {
					String user_info = new Gson().toJson(value.getDatasource().get(0));
					String jieguo = user_info.substring(user_info.indexOf(":")+1, user_info.indexOf("}"));
					float sourceF = Float.valueOf(jieguo);
					int sourceI=(int)sourceF;
					Log.v("rrr", "sourceI="+sourceI);
					if (sourceI>0) {
						drop3.setVisibility(View.VISIBLE);
						drop3.setText(String.valueOf(sourceI));
					}else {
						drop3.setVisibility(View.GONE);
					}	
				}
				break;	
			case 6003:
				value =(ActionValue<?>)msg.obj;
				if (value==null||!value.isStatus()) {
				}else {
					String user_info = new Gson().toJson(value.getDatasource().get(0));
					String jieguo = user_info.substring(user_info.indexOf(":")+1, user_info.indexOf("}"));
					float sourceF = Float.valueOf(jieguo);
					int sourceI=(int)sourceF;
					Log.v("rrr", "sourceI="+sourceI);
					if (sourceI>0) {
						drop4.setVisibility(View.VISIBLE);
						drop4.setText(String.valueOf(sourceI));
					}else {
						drop4.setVisibility(View.GONE);
					}	
				}
				break;	
			case 2:
				ToastUtil.ToastView(MessageCenterActivity.this,"网络连接错误，请重试");
				break;
			default:
				break;
			}
		};
	};
}
