/*
 * Shows an about page bundled in the app's assets in a WebView with JavaScript enabled. Tapping
 * the image hands a fixed web link to an external app through ACTION_VIEW, and the cancel button
 * closes the activity.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

public class InfoActivity extends Activity{
	private Button btncancel;
	private WebView browser;
	private ImageView imgweb;
	@Override   
	protected void onCreate(Bundle savedInstanceState){     
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infofile);
		btncancel=(Button) findViewById(R.id.btncancel);
		browser=(WebView) findViewById(R.id.webViewhelp);
		imgweb=(ImageView) findViewById(R.id.imgweb);
		
		WebSettings webSettings=browser.getSettings();
		webSettings.setJavaScriptEnabled(true);
		browser.loadUrl("file:///android_asset/aboutus.html");
		
		imgweb.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// ACTION_VIEW with an http Uri lets the system pick an app to open the link,
				// leaving this activity on the back stack.
				Intent weblink=new Intent(Intent.ACTION_VIEW);
				weblink.setData(Uri.parse("http://apps.example/android-app.html"));
				startActivity(weblink);
				
			}
		});
		
		btncancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			   finish();
			}
		});
	}

}
