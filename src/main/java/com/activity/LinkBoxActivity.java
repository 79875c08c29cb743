package com.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.R;

public class LinkBoxActivity extends BaseActivity {



  /**
   * Back walks the web view's page history first and only closes the activity once there is no
   * earlier page.
   */
  @Override public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }



  @Override protected void onCreate(Bundle savedInstanceState) {
    // The no-title feature must be requested before setContentView, or Android throws an
    // AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.smedia_activity_linkbox);
    // This is null when the starting intent carries no "extra_url".
    String url = getIntent().getStringExtra("extra_url");
    loadUrl(url);
    super.onCreate(savedInstanceState);
    ImageView btn_close = (ImageView) findViewById(R.id.btn_close_website);
    TextView tv_website_addr = (TextView) findViewById(R.id.tv_website_addr);
    tv_website_addr.setText(this.url);
    btn_close.setOnClickListener(v -> onCloseClick(v));
  }



  /**
   * 〈点击关闭时回调〉
   */
  private void onCloseClick(View v) {
    finish();
  }
}
