/*
 * Shows a banner's web page and lets its script open native screens. The address and title come
 * from the "URL" and "TITLE" extras; JavaScript is enabled and the activity is exposed to the page
 * as "wst", whose startFunction chooses a screen by one character of the script's string.
 */
package com.welnelio.travelsky.banner;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welnelio.passport.RegisterActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class BannerWebViewActivity extends BaseActivity{
	
	private String mUrl;
	private WebView contentWebView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activities_banner);
		
		this.initTopBar();
		// The title starts blank and is replaced only when the "TITLE" extra is non-empty.
		this.initTitleText("");
		contentWebView = (WebView) findViewById(R.id.webviewBanner);

		mUrl = getIntent().getStringExtra("URL");
		String title = getIntent().getStringExtra("TITLE");
		if(!StringUtil.isEmpty(title)){
			this.initTitleText(title);
		}
		contentWebView.getSettings().setJavaScriptEnabled(true);// Enable
																// Javascript
		contentWebView.loadUrl(mUrl);
		
		contentWebView.addJavascriptInterface(this, "wst");
	}	
	
    /**
     * The character at index 11 picks the target: "1" opens RegisterActivity, "2" opens UIMainNew
     * with StartByH5 set to "Y", and anything else does nothing. Strings shorter than 12
     * characters make substring throw.
     */
    @JavascriptInterface  
    public void startFunction(String data) {  
        // data为js的参数   
    	String callCode = data.substring(11, 12);
    	if(callCode.equals("1")){//注册
    		Intent registerIntent = new Intent(
                    this, RegisterActivity.class);
            startActivity(registerIntent);
    	}else if(callCode.equals("2")){//订单
    		Intent orderIntent=new Intent(this,UIMainNew.class);   
    		orderIntent.putExtra("StartByH5", "Y");//增加h5跳转标识	      
            startActivity(orderIntent);	             
    	}
    }  

}
