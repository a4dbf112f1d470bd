/*
 * Shows the splash layout without a title bar, then a background thread waits two seconds, opens
 * LoginActivity and closes this screen.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash extends Activity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(2000);
					Intent intent = new Intent();
					intent.setClass(Splash.this, com.jaltetro.main.LoginActivity.class);
					startActivity(intent);
					// Finishing the splash keeps it off the back stack, so pressing Back from the
					// login screen does not return here.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		splashTread.start();
	}	
}
