/*
 * Decodes the image behind the intent's Uri on the main thread during initUI, cropping and
 * labelling it before it is shown. The finished bitmap is kept in a field until the done button
 * writes it to a file named with a timestamp. The caller receives either that file's path with
 * RESULT_OK, or RESULT_CANCELED from the back button.
 */
package com.lannoria.justrun.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.FileUtils;
import com.lannoria.justrun.util.ToastUtil;

import java.io.InputStream;

/**
 * 跑步照片：把 RunHistoryActivity.IMAGE_URI 的图片裁成居中的正方形，印上 "KM" 公里数；
 * 完成时存为 jpg，以 "tag_image_path" 返回 RESULT_OK。
 */
public class CropActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private ImageView iv_crop_image;
	private Button btn_crop_done;
	private String km;
	private Uri uri;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		km = getIntent().getStringExtra("KM");
		uri = getIntent().getParcelableExtra(RunHistoryActivity.IMAGE_URI);
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		iv_crop_image = (ImageView) findViewById(R.id.iv_crop_image);
		btn_crop_done = (Button) findViewById(R.id.btn_crop_done);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("跑步照片");
		// A null result covers every failure in crop, including a missing Uri or an unreadable
		// image.
		bitmap = crop(uri);
		if (bitmap == null) {
			ToastUtil.ToastView(this, "图片读取失败");
			// The return skips setImageBitmap. onCreate still calls setListener on the finishing
			// activity.
			finish();
			return;
		}
		iv_crop_image.setImageBitmap(bitmap);
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_crop_done.setOnClickListener(this);
	}

	private Bitmap crop(Uri uri) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			opts.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			// The stream is opened again because the first decode consumed it.
			in.close();
			opts.inSampleSize = 1;
			// The sample size doubles while the shorter side would stay at least 1080. For
			// example, 4000 by 3000: 3000 / 2 = 1500 keeps going, and 3000 / 4 = 750 stops, so
			// sample 2 decodes 2000 by 1500.
			while (Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= 1080) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap src = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			if (src == null) {
				return null;
			}
			// Example: for 2000 by 1500, the square is 1500 wide with left 250 and top 0, so it
			// keeps the horizontal centre.
			int size = Math.min(src.getWidth(), src.getHeight());
			int left = (src.getWidth() - size) / 2;
			int top = (src.getHeight() - size) / 2;
			Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			canvas.drawBitmap(src, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			// The text size is a tenth of the side. For a 1500 px square, that is 150 px text
			// drawn 75 px in from the left and with its baseline 75 px above the bottom.
			paint.setTextSize(size / 10f);
			paint.setShadowLayer(4, 2, 2, Color.BLACK);
			canvas.drawText(km + " 公里", size / 20f, size - size / 20f, paint);
			return out;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_crop_done:
			String name = "run_" + System.currentTimeMillis() + ".jpg";
			FileUtils.saveBitmap(bitmap, name);
			Intent data = new Intent();
			// The returned path is built from FileUtils.SDPATH and the same name that saveBitmap
			// received.
			data.putExtra("tag_image_path", FileUtils.SDPATH + name);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_top_left:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
}
