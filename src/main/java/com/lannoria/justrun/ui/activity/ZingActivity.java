/*
 * Turns a URL passed by the caller into a QR code bitmap and shows it above a name line. initUI
 * calls createQRImage only when the URL is non-null and non-empty, so a missing URL leaves the
 * image view blank. createQRImage encodes the text with ZXing's QRCodeWriter and copies the
 * resulting bit matrix into a pixel array for a bitmap.
 */
package com.lannoria.justrun.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.SizeUtil;

/**
 * 活动二维码: shows the "shareUrl" extra as a QR image, titled with the "fileName" extra.
 */
public class ZingActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title, tv_zing_name;
	private ImageView iv_code;
	private String fileName, shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zing);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		fileName = getIntent().getStringExtra("fileName");
		shareUrl = getIntent().getStringExtra("shareUrl");
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_zing_name = (TextView) findViewById(R.id.tv_zing_name);
		iv_code = (ImageView) findViewById(R.id.iv_code);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("活动二维码");
		tv_zing_name.setText(fileName);
		if (shareUrl != null && !shareUrl.isEmpty()) {
			// The value from SizeUtil.dip2px is used as both the width and the height, so the code
			// is square.
			iv_code.setImageBitmap(createQRImage(shareUrl, SizeUtil.dip2px(this, 240)));
		}
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	private Bitmap createQRImage(String text, int size) {
		try {
			// The requested width and height are both size, so the matrix can be read over size by
			// size cells.
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Pixels are stored row by row: (x, y) lands at y * size + x, so with size
					// 480, x 3 and y 2 the index is 963. Set modules become black and all other
					// modules white.
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			// This overload builds an ARGB_8888 bitmap from the colour array and uses the width as
			// the row stride.
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			// On an encoding failure null is returned, and setImageBitmap(null) leaves the view
			// empty.
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		default:
			break;
		}
	}
}
