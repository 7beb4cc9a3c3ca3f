// Stand-in for the zxing-based QR scanner's CaptureActivity: there is no camera scanner here, so
// the screen only says so.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setText("此处无法使用摄像头扫码");
		setContentView(text);
		setTitle("扫一扫");
	}
}
