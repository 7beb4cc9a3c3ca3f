/*
 * The constructor adds three children from top to bottom (title bar, MonthView, confirm button)
 * and then shows the current month. showMonth is the only path that changes the month: it stores
 * mYear and mMonth, sets the title and asks DPCManager for a new 6×7 grid, which MonthView draws.
 * Selected days stay in mSelected as year-month-day keys across month changes, so days picked in
 * several months are all handed over together. The display flags and the decor only trigger a
 * redraw and never rebuild the grid.
 */
package com.lannoria.justrun.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month calendar: a title bar with the month and arrows to the months before and after, the
 * weekday names, and the days of the month. Days listed in DPCManager.setDecorBG are drawn through
 * the DPDecor. With an OnDateSelectedListener set, tapping days selects them (tap again to drop)
 * and the button under the month hands the chosen days to the listener.
 */
public class DatePicker2 extends LinearLayout {

	private final DPTheme mTheme = new DPCNTheme();
	private final DPLManager mLManager = DPLManager.getInstance();
	private final TextView mTitle;
	private final MonthView mMonthView;
	private final TextView mEnsure;
	private DatePicker.OnDateSelectedListener mOnDateSelectedListener;
	private DPDecor mDecor;
	/**
	 * In NONE mode MonthView ignores touches, and only setOnDateSelectedListener changes the mode.
	 */
	private DPMode mMode = DPMode.NONE;
	private boolean mFestivalDisplay = true, mHolidayDisplay = true;
	private int mYear, mMonth;
	private final List<String> mSelected = new ArrayList<String>();

	public DatePicker2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(mTheme.colorBG());
		// 10 dp is converted to pixels, for example 30 px at density 3.0.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setBackgroundColor(mTheme.colorTitleBG());
		TextView prev = titleText(context, "<", pad);
		mTitle = titleText(context, "", pad);
		TextView next = titleText(context, ">", pad);
		titleBar.addView(prev, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleBar.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		titleBar.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back from January wraps to December of the year before, for example 2016/1
				// to 2015/12.
				showMonth(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going forward from December wraps to January of the next year.
				showMonth(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
			}
		});

		mMonthView = new MonthView(context);
		addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mEnsure = titleText(context, mLManager.titleEnsure(), pad);
		// The confirm button stays hidden until a listener is set.
		mEnsure.setVisibility(GONE);
		mEnsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnDateSelectedListener != null) {
					// The listener gets a copy, so changing it cannot alter the selection. The
					// selection is not cleared after confirming.
					mOnDateSelectedListener.onDateSelected(new ArrayList<String>(mSelected));
				}
			}
		});
		addView(mEnsure, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to get the 1 to 12 month this class uses.
		showMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	private TextView titleText(Context context, String text, int pad) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(mTheme.colorTitle());
		tv.setBackgroundColor(mTheme.colorTitleBG());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setPadding(pad * 2, pad, pad * 2, pad);
		return tv;
	}

	private void showMonth(int year, int month) {
		mYear = year;
		mMonth = month;
		// The label is chosen with month - 1, so a month outside 1 to 12 throws
		// ArrayIndexOutOfBoundsException.
		mTitle.setText(mLManager.titleMonth()[month - 1] + " " + year);
		// isDecorBG is fixed when the grid is built, so days set with setDecorBG afterwards only
		// show after the next showMonth.
		mMonthView.setInfo(DPCManager.getInstance().obtainDPInfo(year, month));
	}

	/**
	 * Shows a month.
	 *
	 * @param month 1 to 12
	 */
	public void setDate(int year, int month) {
		showMonth(year, month);
	}

	public void setDPDecor(DPDecor decor) {
		mDecor = decor;
		// This only redraws, and the grid data is unchanged.
		mMonthView.invalidate();
	}

	/** Whether festival names are shown under their days. */
	public void setFestivalDisplay(boolean display) {
		mFestivalDisplay = display;
		mMonthView.invalidate();
	}

	/** Whether holidays are marked. */
	public void setHolidayDisplay(boolean display) {
		mHolidayDisplay = display;
		mMonthView.invalidate();
	}

	/** Whether shifted working days are marked; the calendar data has none, so nothing shows. */
	public void setDeferredDisplay(boolean display) {
	}

	public void setOnDateSelectedListener(DatePicker.OnDateSelectedListener listener) {
		mOnDateSelectedListener = listener;
		// Clearing the listener stops touches and hides the button, but days already chosen stay
		// in mSelected.
		mMode = listener == null ? DPMode.NONE : DPMode.MULTIPLE;
		mEnsure.setVisibility(listener == null ? GONE : VISIBLE);
	}

	/** The weekday names and the days of the shown month. */
	private class MonthView extends View {

		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Rect mRect = new Rect();
		/**
		 * An all-null grid draws only the weekday header until the constructor's showMonth
		 * supplies real data.
		 */
		private DPInfo[][] mInfo = new DPInfo[6][7];

		MonthView(Context context) {
			super(context);
			mPaint.setTextAlign(Paint.Align.CENTER);
		}

		void setInfo(DPInfo[][] info) {
			mInfo = info;
			invalidate();
		}

		private float cellWidth() {
			return getWidth() / 7f;
		}

		private float cellHeight() {
			return (getHeight() - headerHeight()) / 6f;
		}

		private float headerHeight() {
			// The header is half a row, and rows plus header make 6.5 rows, so the header is
			// 0.5/6.5 = 1/13 of the height and each row is 2/13.
			return getHeight() / 13f;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The wanted width is the screen width, limited by what the parent allows.
			int width = resolveSize(getResources().getDisplayMetrics().widthPixels, widthMeasureSpec);
			// Six rows of cells 6/7 as tall as they are wide, and a header half a row high.
			int height = (int) (width / 7f * 6f / 7f * 6.5f);
			setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float cw = cellWidth();
			float ch = cellHeight();
			float header = headerHeight();
			String[] week = mLManager.titleWeek();
			mPaint.setTextSize(header * 0.5f);
			for (int i = 0; i < 7; i++) {
				// Columns 0 and 6 are Sunday and Saturday, matching the weekend test in
				// DPCManager.
				mPaint.setColor(i == 0 || i == 6 ? mTheme.colorWeekend() : mTheme.colorG());
				// The weekday names sit on a baseline at 70% of the header height.
				canvas.drawText(week[i], cw * i + cw / 2, header * 0.7f, mPaint);
			}
			for (int row = 0; row < 6; row++) {
				for (int col = 0; col < 7; col++) {
					// Cells before the first day and after the last day are null and are left
					// blank.
					DPInfo info = mInfo[row][col];
					if (info == null) {
						continue;
					}
					// With cw 154.29, header 66.1 and ch 132.2, row 1, column 2 covers about x 308
					// to 462 and y 198 to 330.
					mRect.set((int) (cw * col), (int) (header + ch * row), (int) (cw * (col + 1)), (int) (header + ch * (row + 1)));
					drawDay(canvas, info, mRect);
				}
			}
		}

		private void drawDay(Canvas canvas, DPInfo info, Rect rect) {
			float radius = Math.min(rect.width(), rect.height()) * 0.45f;
			// The layers are drawn in order: holiday circle, decor, selection circle on top of
			// both, and then the text over everything.
			if (mHolidayDisplay && info.isHoliday) {
				mPaint.setColor(mTheme.colorHoliday());
				canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mPaint);
			}
			if (info.isDecorBG && mDecor != null) {
				mDecor.drawDecorBG(canvas, rect, mPaint);
			}
			// strG is the day number, so parseInt works, and the key uses the same format as
			// DPCManager.key and the dates handed to the listener.
			if (mSelected.contains(DPCManager.key(mYear, mMonth, Integer.parseInt(info.strG)))) {
				mPaint.setColor(mTheme.colorBGCircle());
				canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mPaint);
			}
			boolean showFestival = mFestivalDisplay && info.isFestival;
			if (info.isToday) {
				mPaint.setColor(mTheme.colorToday());
			} else if (info.isWeekend || mHolidayDisplay && info.isHoliday) {
				mPaint.setColor(mTheme.colorWeekend());
			} else {
				mPaint.setColor(mTheme.colorG());
			}
			mPaint.setTextSize(rect.height() * 0.35f);
			// When a festival is shown, the day sits at the centre with the festival name 0.3 of
			// the cell height below it. Otherwise the baseline moves down a third of the text size
			// so the digits look centred.
			float dayY = showFestival ? rect.centerY() : rect.centerY() + mPaint.getTextSize() / 3;
			canvas.drawText(info.strG, rect.centerX(), dayY, mPaint);
			if (showFestival) {
				mPaint.setColor(mTheme.colorF());
				mPaint.setTextSize(rect.height() * 0.2f);
				canvas.drawText(info.strF, rect.centerX(), rect.centerY() + rect.height() * 0.3f, mPaint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Returning false in NONE mode lets the parent handle the touch.
			if (mMode == DPMode.NONE) {
				return false;
			}
			// Only ACTION_UP selects a day, but true is returned for every event because a view
			// that refuses ACTION_DOWN never receives the UP.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				int col = (int) (event.getX() / cellWidth());
				// With y = 300, header 66 and ch 132: (300 − 66)/132 = 1.77, which gives row 1.
				int row = (int) ((event.getY() - headerHeight()) / cellHeight());
				// The header check is needed because a y just above the header gives a value
				// between −1 and 0, which the int cast turns into row 0.
				if (event.getY() >= headerHeight() && row >= 0 && row < 6 && col >= 0 && col < 7 && mInfo[row][col] != null) {
					String date = DPCManager.key(mYear, mMonth, Integer.parseInt(mInfo[row][col].strG));
					// remove returns true when the day was already chosen, so a second tap drops
					// it and a first tap adds it.
					if (!mSelected.remove(date)) {
						mSelected.add(date);
					}
					invalidate();
				}
			}
			return true;
		}
	}
}
