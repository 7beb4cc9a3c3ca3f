package com.drarivo.jgraph.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.drarivo.jgraph.models.Jchart;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of the Jchart values it is fed: bars (style BAR) or a polyline with a dot at each point
 * (style LINE, the default), scaled so the largest value reaches the top and 0 (or the smallest
 * value, when below 0) the bottom, with each point's number under it. The line, dots and bars take
 * the paint shader colours as a gradient from top to bottom when set, else each point's colour;
 * under the line the area is filled with the shader area colours, top to bottom. The axis and the
 * labels take the normal colour.
 */
public class JcoolGraph extends View {

	public static final int BAR = 0;
	public static final int LINE = 1;

	private final List<Jchart> mJcharts = new ArrayList<Jchart>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private int mGraphStyle = LINE;
	private float mLineWidth;
	private int mLinePointRadio;
	private int mNormalColor = 0xFF676567;
	private int[] mShaderColors;
	private int[] mShaderAreaColors;

	public JcoolGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mLineWidth = 2 * density;
		mLinePointRadio = (int) (3 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(10 * density);
	}

	public void feedData(List<Jchart> jcharts) {
		mJcharts.clear();
		mJcharts.addAll(jcharts);
		invalidate();
	}

	/** BAR (0) or LINE (1). */
	public void setGraphStyle(int graphStyle) {
		mGraphStyle = graphStyle;
		invalidate();
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	/** The radius of the dots of the line, in px. */
	public void setLinePointRadio(int linePointRadio) {
		mLinePointRadio = linePointRadio;
		invalidate();
	}

	public void setNormalColor(int normalColor) {
		mNormalColor = normalColor;
		invalidate();
	}

	public void setPaintShaderColors(int... colors) {
		mShaderColors = colors;
		invalidate();
	}

	public void setShaderAreaColors(int... colors) {
		mShaderAreaColors = colors;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (160 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	private Shader gradient(int[] colors, float top, float bottom) {
		if (colors == null) {
			return null;
		}
		return new LinearGradient(0, top, 0, bottom, colors, null, Shader.TileMode.CLAMP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = mJcharts.size();
		float textHeight = mTextPaint.getTextSize() * 1.5f;
		float left = getPaddingLeft() + mLinePointRadio;
		float right = getWidth() - getPaddingRight() - mLinePointRadio;
		float top = getPaddingTop() + mLinePointRadio + mLineWidth;
		float bottom = getHeight() - getPaddingBottom() - textHeight;
		mPaint.setShader(null);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(Math.max(1, mLineWidth / 2));
		mPaint.setColor(mNormalColor);
		canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mPaint);
		if (n == 0 || right <= left || bottom <= top) {
			return;
		}
		float max = 0, min = 0;
		for (Jchart j : mJcharts) {
			max = Math.max(max, j.getUpper());
			min = Math.min(min, j.getUpper());
		}
		float range = max - min == 0 ? 1 : max - min;
		float slot = (right - left) / n;
		float[] xs = new float[n];
		float[] ys = new float[n];
		mTextPaint.setColor(mNormalColor);
		for (int i = 0; i < n; i++) {
			xs[i] = left + slot * (i + 0.5f);
			ys[i] = bottom - (mJcharts.get(i).getUpper() - min) / range * (bottom - top);
			canvas.drawText(mJcharts.get(i).getXmsg(), xs[i], getHeight() - getPaddingBottom() - mTextPaint.getTextSize() / 3, mTextPaint);
		}
		Shader lineShader = gradient(mShaderColors, top, bottom);
		float zeroY = bottom - (0 - min) / range * (bottom - top);
		if (mGraphStyle == BAR) {
			mPaint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < n; i++) {
				mPaint.setShader(lineShader);
				mPaint.setColor(mJcharts.get(i).getColor());
				canvas.drawRect(xs[i] - slot * 0.3f, Math.min(ys[i], zeroY), xs[i] + slot * 0.3f, Math.max(ys[i], zeroY), mPaint);
			}
			mPaint.setShader(null);
			return;
		}
		Shader areaShader = gradient(mShaderAreaColors, top, bottom);
		if (areaShader != null) {
			mPath.reset();
			mPath.moveTo(xs[0], bottom);
			for (int i = 0; i < n; i++) {
				mPath.lineTo(xs[i], ys[i]);
			}
			mPath.lineTo(xs[n - 1], bottom);
			mPath.close();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setShader(areaShader);
			canvas.drawPath(mPath, mPaint);
		}
		mPath.reset();
		mPath.moveTo(xs[0], ys[0]);
		for (int i = 1; i < n; i++) {
			mPath.lineTo(xs[i], ys[i]);
		}
		mPaint.setShader(lineShader);
		mPaint.setColor(mJcharts.get(0).getColor());
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mLineWidth);
		canvas.drawPath(mPath, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < n; i++) {
			mPaint.setColor(mJcharts.get(i).getColor());
			canvas.drawCircle(xs[i], ys[i], mLinePointRadio, mPaint);
		}
		mPaint.setShader(null);
	}
}
