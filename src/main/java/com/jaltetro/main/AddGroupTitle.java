/*
 * Shows an empty screen with the title bar removed; no content view is set.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class AddGroupTitle extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

}
