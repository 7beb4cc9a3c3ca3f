/*
 * Lays out a list of TagInfo tags as a grid of equal-width labels, each starting unchecked, which
 * the user can toggle up to a maximum of six by default. init reads sizes from the CustomTagView
 * styleable attributes, or from dip defaults. The grid is built once, by createView, on the first
 * global layout pass, so setTags and the layout setters only shape it if called before then. A
 * click flips a tag's checked flag, reverts it and notifies OnOverMaxNumberCheckListener when the
 * cap is exceeded, and otherwise restyles the label and rewrites the checked names and ids in
 * Utils through ShowView.
 */
package com.lannoria.justrun.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.model.TagInfo;
import com.lannoria.justrun.util.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CustomTagView1 extends LinearLayout {

	/**
	 * Set by the first global layout callback. It keeps the grid from being built more than once,
	 * although that callback fires on every layout pass.
	 */
	private boolean mInitialized = false;

	private ViewTreeObserver mViewTreeObserber;

	private LayoutInflater mInflater;
	
	private LinearLayout mRootLayout;
	
	/**
	 * Width of the whole default display in pixels, not of this view.
	 */
	private int mScreenWidth;
	
	private OnOverMaxNumberCheckListener mOverMaxNumberCheckListener;

	/**
	 * 行间距
	 */
	int linePadding;

	/**
	 * 标签间距
	 */
	int tagPadding;
	
	/**
	 * 标签宽度
	 */
	int tagWidth;

	/**
	 * 标签边界间距
	 */
	int tagMaeginEdage;

	/**
	 * 每行个数
	 */
	int columns;

	/**
	 * 标签高度
	 */
	int tagHeight;

	/**
	 * 是否可点击
	 */
	boolean checkable;

	/**
	 * 标签可选中最大数量
	 */
	int maxCheckNumber;

	/**
	 * Default sizes are in dip and are converted to pixels in init. The defaults for columns,
	 * checkable and the cap are used as they are.
	 */
	private int DEFAULT_LINE_PADDING = 20;

	private int DEFAULT_TAG_PADDING = 10;

	private int DEFAULT_TAG_HEIGHT = 90;

	private int DEFAULT_TAG_MARGIN_EDAGE = 20;

	private int DEFAULT_TAG_COLUMNS = 3;

	private boolean DEFAULT_TAG_CHECKABLE = true;

	private int DEFAULT_TAG_MAXCHECKNUMBER = 6;

	private List<TagInfo> tags;
	
	/**
	 * Indexed by each tag's list position, so the list may hold at most twelve tags. The normal
	 * and checked arrays share the same order.
	 */
	private int[] normalImageIds = {
			R.drawable.tag_normal_1,R.drawable.tag_normal_2,R.drawable.tag_normal_3,
			R.drawable.tag_normal_4,R.drawable.tag_normal_5,R.drawable.tag_normal_6,
			R.drawable.tag_normal_7,R.drawable.tag_normal_8,R.drawable.tag_normal_9,
			R.drawable.tag_normal_10,R.drawable.tag_normal_11,R.drawable.tag_normal_12
	};
	
	private int[] checkedImageIds = {
			R.drawable.tag_checked_1,R.drawable.tag_checked_2,R.drawable.tag_checked_3,
			R.drawable.tag_checked_4,R.drawable.tag_checked_5,R.drawable.tag_checked_6,
			R.drawable.tag_checked_7,R.drawable.tag_checked_8,R.drawable.tag_checked_9,
			R.drawable.tag_checked_10,R.drawable.tag_checked_11,R.drawable.tag_checked_12
	};

	public CustomTagView1(Context context) {
		super(context);
		init(context, null, 0);
	}

	public CustomTagView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CustomTagView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Stores the reference without copying it. The list is read when the grid is built and again
	 * on every click.
	 */
	public void setTags(List<TagInfo> tags) {
		this.tags = tags;
	}

	public int getLinePadding() {
		return linePadding;
	}

	/**
	 * Takes dip and stores pixels, as do the other size setters; the getters return pixels.
	 */
	public void setLinePadding(int linePadding) {
		this.linePadding = Utils.dipToPx(getContext(), linePadding);
	}

	public int getTagPadding() {
		return tagPadding;
	}

	public void setTagPadding(int tagPadding) {
		this.tagPadding = Utils.dipToPx(getContext(), tagPadding);
	}

	public int getTagMaeginEdage() {
		return tagMaeginEdage;
	}

	public void setTagMaeginEdage(int tagMaeginEdage) {
		this.tagMaeginEdage = Utils.dipToPx(getContext(), tagMaeginEdage);
	}

	public int getTagHeight() {
		return tagHeight;
	}

	public void setTagHeight(int tagHeight) {
		this.tagHeight = Utils.dipToPx(getContext(), tagHeight);
	}

	public int getColumns() {
		return columns;
	}

	/**
	 * Must be at least 1, because createView divides by it and counts rows with it.
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	public boolean isCheckable() {
		return checkable;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public int getMaxCheckNumber() {
		return maxCheckNumber;
	}

	public void setMaxCheckNumber(int maxCheckNumber) {
		this.maxCheckNumber = maxCheckNumber;
	}

	/**
	 * Registers the deferred build, then reads the attributes by their position in the
	 * CustomTagView styleable. Any attribute that is missing falls back to its default.
	 */
	private void init(final Context context, AttributeSet attrs, int defStyle) {

		tags = new ArrayList<TagInfo>();

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 首次布局完成后再创建标签
		mViewTreeObserber = getViewTreeObserver();
		// Runs on every layout pass. Setting the flag before calling createView stops later builds
		// and lets createView pass its own check.
		mViewTreeObserber.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				if (!mInitialized) {
					mInitialized = true;
					createView(context);
				}
			}
		});

		// 读取自定义属性
		final TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTagView, defStyle, defStyle);
		linePadding = (int) typeArray.getDimension(0, Utils.dipToPx(context, DEFAULT_LINE_PADDING));
		tagPadding = (int) typeArray.getDimension(1, Utils.dipToPx(context, DEFAULT_TAG_PADDING));
		columns = typeArray.getInt(2, DEFAULT_TAG_COLUMNS);
		tagHeight = (int)typeArray.getDimension(3, Utils.dipToPx(context, DEFAULT_TAG_HEIGHT));
		tagMaeginEdage = (int) typeArray.getDimension(4, Utils.dipToPx(context, DEFAULT_TAG_MARGIN_EDAGE));
		checkable = typeArray.getBoolean(5,DEFAULT_TAG_CHECKABLE);
		maxCheckNumber = typeArray.getInt(6, DEFAULT_TAG_MAXCHECKNUMBER);

		typeArray.recycle();

	}

	/**
	 * Returns early until the first layout pass sets mInitialized. Any later call inflates the
	 * layout again and appends another set of rows.
	 */
	public void createView(Context context) {

		if (!mInitialized) {
			return;
		}

		int j = -1;
		mInflater.inflate(R.layout.custom_tag_layout, this, true);
		mRootLayout = (LinearLayout)findViewById(R.id.rootview);
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		
	    // For example, 720 px with margins of 30 and padding of 15 in 3 columns gives (720 - 60 -
	    // 30) / 3 = 210 px per tag.
	    tagWidth = (mScreenWidth - 2*tagMaeginEdage - (columns - 1)*tagPadding)/columns;
		
		// Runs size/columns times, rounded up. For example, 8 tags in 3 columns give 3 rows, the last
		// holding two tags.
		for (int k = 1; k <= (tags.size() + columns - 1) / columns; k++) {
			// 水平线性布局
			LinearLayout hLayout = new LinearLayout(context);
			hLayout.setOrientation(LinearLayout.HORIZONTAL);
			hLayout.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth-2*tagMaeginEdage, tagHeight + linePadding));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagWidth,tagHeight);
			
			for (int vv = 1; vv <= columns; vv++) {
				// j is the position in the whole list, carried across rows, so it always equals
				// the index stored on the tag. The break ends a short last row.
				j++;
				if (j >= tags.size())
					break;
				TextView textView = new TextView(context);
				if (isCheckable()) {
					textView.setClickable(true);
					textView.setOnClickListener(myTagCheckListener);
				}
				textView.setTextSize(12);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setText(tags.get(j).getContent());
				// The stored index lets the style methods pick the tag's image and lets ShowView
				// derive its 1-based id.
				tags.get(j).setIndex(j);
				textView.setTag(tags.get(j));
				
					// Every label starts with the normal look, whatever its tag's checked flag.
					showTagNormal(context,textView);
				
				hLayout.addView(textView,params);
				//标签之间的间隔
				if(vv!=columns){
					View v = new View(context);
					v.setLayoutParams(new LinearLayout.LayoutParams(tagPadding, LayoutParams.MATCH_PARENT));
					hLayout.addView(v);
				}
			}
			mRootLayout.addView(hLayout);
		}
		
	}

	/**
	 * Toggles first, then counts. If the new count exceeds the cap, the check is undone, the label
	 * keeps its normal look and the listener is told. Otherwise Utils is rebuilt and the label
	 * restyled. With a cap of 6, a sixth check is kept and a seventh is reverted.
	 */
	private OnClickListener myTagCheckListener = new OnClickListener() {

		@Override
		public void onClick(View view) {

			TagInfo tagInfo = (TagInfo) view.getTag();
			// true->false false->true;
			tagInfo.setChecked(!tagInfo.isChecked());
			if (tagInfo.isChecked()) {
				if (getCheckedNumber() > getMaxCheckNumber()) {
					// isChecked is true here, so this sets the flag back to false.
					tagInfo.setChecked(!tagInfo.isChecked() ? true : false);
					// A listener must be set with setOnOverMaxNumberCheckListener before any click
					// can exceed the cap, since it is called directly.
					mOverMaxNumberCheckListener.OnOverMaxNumber();
				} else {
					//增加显示的数据
			         ShowView();
			         showTagChecked(getContext(),(TextView)view);
				}
				
			} else {
				//减少显示的数据
				ShowView();
				showTagNormal(getContext(),(TextView)view);
				
			}
		}
	};
	
	/**
	 * Picks the checked icon by the tag's stored index and bounds it to its minimum size, because
	 * setCompoundDrawables draws a drawable only within its bounds. It then swaps the text color
	 * and background.
	 */
	private void showTagChecked(Context context,TextView textView){
		TagInfo tagInfo = (TagInfo)textView.getTag();
		
		Drawable leftImgDrawable = context.getResources().getDrawable(checkedImageIds[tagInfo.getIndex()]);
		leftImgDrawable.setBounds(0, 0, leftImgDrawable.getMinimumWidth(), leftImgDrawable.getMinimumHeight());
		textView.setCompoundDrawables(leftImgDrawable, null, null, null);
		textView.setCompoundDrawablePadding(22);
		textView.setLeft(39);
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		textView.setBackgroundResource(R.drawable.bg_tagview_checked);
		
	}
	
	/**
	 * Works like showTagChecked, but with the normal icon, grey text and the normal background.
	 */
	private void showTagNormal(Context context,TextView textView){
		TagInfo tagInfo = (TagInfo)textView.getTag();
		Drawable leftImgDrawable = context.getResources().getDrawable(normalImageIds[tagInfo.getIndex()]);
		leftImgDrawable.setBounds(0, 0, leftImgDrawable.getMinimumWidth(), leftImgDrawable.getMinimumHeight());
		textView.setCompoundDrawables(leftImgDrawable, null, null, null);
		textView.setCompoundDrawablePadding(22);
		textView.setLeft(39);
		textView.setTextColor(Color.parseColor("#525252"));
		textView.setBackgroundResource(R.drawable.bg_tagview_normal);
	}
	
	//输入目标ID和文字
	public void ShowView(){
		// Rebuilds the comma-separated names and 1-based ids of checked tags, in list order, and
		// stores both in Utils. For example, checked indices 0 and 3 give "1,4". With none
		// checked, both are null.
		String temp ="";
		String tempId="";
		Utils.setTextId(null);
		Utils.setTextName(null);
		for(int i=0;i<tags.size();i++){
			if(tags.get(i).isChecked()){
				int j=tags.get(i).getIndex()+1;
				if("".equals(temp)){
					temp=temp+tags.get(i).getContent();
					tempId=tempId+j;
					// Utils is overwritten on every match, so after the loop it holds the full
					// list.
					Utils.setTextId(tempId);
					Utils.setTextName(temp);
				}else{
					temp=temp+","+tags.get(i).getContent();
					tempId=tempId+","+j;
					Utils.setTextId(tempId);
					Utils.setTextName(temp);
				}
			}
		}
		
	}

	/**
	 * Counts checked flags across the whole list on each call, including the tag that was just
	 * toggled.
	 */
	private int getCheckedNumber() {
		int checkedNumber = 0;
		for (int i = 0; i < tags.size(); i++) {
			if (tags.get(i).isChecked()) {
				checkedNumber++;
			}
		}
		Log.v("ddd", "result="+checkedNumber);
		return checkedNumber;
	}

	public void setOnOverMaxNumberCheckListener(OnOverMaxNumberCheckListener overMaxNumberCheckListene) {
		this.mOverMaxNumberCheckListener = overMaxNumberCheckListene;
	}

}
