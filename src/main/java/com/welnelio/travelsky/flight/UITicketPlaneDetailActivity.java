/*
 * Shows an aircraft-type introduction page in a WebView. onCreate builds the URL from the
 * plane_url string resource, the "plane" intent extra and ".html", then loads it with a
 * single-column layout. A custom WebViewClient hands tel: links to an external activity, and
 * onDestroy records the page pause and destroys the WebView.
 */
package com.welnelio.travelsky.flight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.eshore.network.stat.NetStat;

public class UITicketPlaneDetailActivity extends BaseActivity {
	@Override
    protected void onResume() {
        super.onResume();
        NetStat.onResumePage();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_plane_detail);

		/*
		 * 初始化通用顶部的相关控件，包括添加通用的标题和返回按钮
		 */
		initTopBar();
		/*
		 * 初始化标题文本
		 */
		initTitleText("机型介绍");
		
		String planeName = getIntent().getStringExtra("plane");
        /**
        * 用webview加载机型介绍页面。
        */
        mWebView = (WebView)findViewById(R.id.webViewBus);
        mWebView.setWebViewClient(new WebViewClient(){
            // Returning true stops the WebView from loading the URL. tel: links open an external
            // activity, or fall back to the WebView when none is found; http and www links are not
            // followed, and any other URL loads in place.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                if (url != null && url.toLowerCase().startsWith("tel:")) {
                      Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                      intent.addCategory(Intent.CATEGORY_BROWSABLE);
                      try{
                          startActivity(intent);
                          result = true;
                      } catch (ActivityNotFoundException e) {
                          result = false;
                      }
                }
                if (url != null &&  (url.toLowerCase().startsWith("www") || url.toLowerCase().startsWith("http"))) {
                    result = true;
                }
                return result;
            }
        });
        /**
            * 设置页面布局。
            */
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A missing "plane" extra makes the URL end in "null.html" through string concatenation.
        String url = getResources().getString(R.string.plane_url) + planeName +".html";
        com.welnelio.travelsky.shareModule.comm.Log.d("planeDetailActivity", url);
        mWebView.loadUrl(url);
	}
	/**
	 * Assigned in onCreate and destroyed in onDestroy before the superclass call.
	 */
	private WebView mWebView;

	 @Override
    protected void onDestroy() {
	     NetStat.onPausePage("机型介绍页面");
         mWebView.destroy();
        super.onDestroy();
    }
}
