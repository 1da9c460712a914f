/*
 * Shows a bulletin URL in a WebView with a close button. The URL travels in a bundle built by
 * getBulletinBundle and carried under the bulletin_bundle extra.
 */
package com.data.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solravik.MH.tc.R;

/**
 * 公告页: 在 WebView 里打开公告地址
 */
public class LHBulletinActivity extends Activity {
	private static final String BULLETIN_URL = "bulletin_url";

	public static Bundle getBulletinBundle(String url) {
		Bundle bundle = new Bundle();
		bundle.putString(BULLETIN_URL, url);
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsi_bulletin_layout);
		WebView webView = (WebView) findViewById(R.id.webview);
		// The starting intent must carry that bundle under bulletin_bundle; without it the bundle
		// is null and this line throws.
		webView.loadUrl(getIntent().getBundleExtra("bulletin_bundle").getString(BULLETIN_URL));
		findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
