/*
 * Shows a bundled asset file named by the FILENAME extra in a WebView with JavaScript on. The same
 * name is shown as the title, and the cancel button closes the activity.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class FileWebView extends Activity {
	
	private String filename;
	private WebView webfile;
	private TextView titleid;
	private Button btncancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infofile);
		
		//Get Title set it to title -id
		filename = getIntent().getStringExtra("FILENAME");
		
		titleid =  (TextView) findViewById(R.id.title);
		titleid.setText(filename);
		
		webfile = (WebView)findViewById(R.id.webViewhelp);
		btncancel =(Button)findViewById(R.id.btncancel);
		//Enable javascript
		webfile.getSettings().setJavaScriptEnabled(true);
		
		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		webfile.loadUrl("file:///android_asset/"+filename);
	}

}
