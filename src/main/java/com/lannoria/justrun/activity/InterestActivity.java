/*
 * Lets the user pick interest tags from a fixed list of twelve and returns the choice to the
 * caller. The selection is exchanged through Utils: findViewById clears the stored tag name and id
 * and then sets up the tag view. On confirm, whatever name and id Utils then holds is put into the
 * result bundle under "result" and "result_number". The result code is the "resultcode" int taken
 * from the launching Intent.
 */
package com.lannoria.justrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.TagInfo;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.CustomTagView1;
import com.lannoria.justrun.view.OnOverMaxNumberCheckListener;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends Base2Activity implements View.OnClickListener {

	private ImageView btn_back;
	private TextView tv_title;
	private TextView txt_right;
	/**
	 * Echoed back as the result code of setResult rather than RESULT_OK.
	 */
	private int code;
	private String[] mData1 = { "爬山", "羽毛球", "篮球", "足球","网球", "跑步", "健身",
			"美食", "骑车", "旅行","徒步", "逛街" };// 显示标签
	private CustomTagView1 mTagViews;// 标签布局
	private List<TagInfo> tags;// 标签分类
	private int tag;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// getExtras() must be non-null, and a missing "resultcode" key reads as 0.
		code = intent.getExtras().getInt("resultcode");
		setContentView(R.layout.activity_interest);
		tags = new ArrayList<TagInfo>();// 初始化标签分类
		initData();
		findViewById();
		initUI();
		setListener();
		
	

	}

	@Override
	protected void initData() {

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		txt_right = (TextView) findViewById(R.id.txt_right);

		Utils.setTextId(null); // 其他界面（发布活动）也写这两个值，先置空
		Utils.setTextName(null);
		// Every tag starts unchecked; with 12 tags and 3 columns the view shows 4 rows.
		for (int i = 0; i < this.mData1.length; i++) {
			TagInfo tag = new TagInfo(false, this.mData1[i]);
			this.tags.add(tag);
		}
		this.mTagViews = ((CustomTagView1) findViewById(R.id.tagviews));

		this.mTagViews.setColumns(3);// 设置分几列
		this.mTagViews.setLinePadding(15);// 设置行高
		this.mTagViews.setTagMaeginEdage(22);// 文字接边的宽度
		this.mTagViews.setTagPadding(15);// 字体距离边距的宽度
		this.mTagViews.setTagHeight(35);
		this.mTagViews.setTags(this.tags);
		this.mTagViews.setCheckable(true);
		// Called by the tag view when a check would exceed its maximum; the toast is the only
		// reaction here.
		this.mTagViews.setOnOverMaxNumberCheckListener(new OnOverMaxNumberCheckListener() {

			@Override
			public void OnOverMaxNumber() {

				// 不能再选更多的标签
				Toast.makeText(InterestActivity.this, "不能再选更多的标签", Toast.LENGTH_LONG).show();
			}
		});

	}

	@Override
	protected void initUI() {
		tv_title.setText("兴趣爱好");
		txt_right.setText("确认");

	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		txt_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			this.finish();
			InterestActivity.this.overridePendingTransition(R.anim.translate_horizontal_finish_in,
                    R.anim.translate_horizontal_finish_out);
			break;
		case R.id.txt_right:
			// If no name has been stored in Utils since it was cleared, the activity finishes
			// without setting a result, and the caller sees its default result.
			if(Utils.getTextName()!=null)
			{
            Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result",Utils.getTextName() );
			bundle.putString("result_number", Utils.getTextId());
			resultIntent.putExtras(bundle);
			this.setResult(code, resultIntent);
			}
			this.finish();
			
			break;
		default:
			break;
		}
	}

}
