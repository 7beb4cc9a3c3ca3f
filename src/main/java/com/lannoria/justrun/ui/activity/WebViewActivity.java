/*
 * Loads a web page chosen by the caller. initData reads the URL and title extras, then initUI
 * shows the title and loads the URL in the WebView. No JavaScript or other WebView settings are
 * changed here, so the defaults apply. The back button closes the screen.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;

/**
 * Shows the page at extra "web_url" under the title in extra "web_title".
 */
public class WebViewActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private WebView webview;
	private String web_url;
	private String web_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		web_url = getIntent().getStringExtra("web_url");
		web_title = getIntent().getStringExtra("web_title");
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		webview = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void initUI() {
		// A missing title extra yields null, which setText shows as empty text.
		tv_top_title.setText(web_title);
		// Links open inside this screen rather than in a browser.
		webview.setWebViewClient(new WebViewClient());
		// The WebViewClient is installed before loadUrl, so the first page and any links it
		// follows stay inside this WebView.
		webview.loadUrl(web_url);
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
