/*
 * Screen that asks for a title and hands it back to the activity that started it as a result. The
 * done button closes the screen only when the field is non-empty. The overridden finish attaches
 * the text under "returnKey1" with RESULT_OK.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Title extends Activity {
	private EditText ettitle;
	private String title=null;
	private Button btndone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title);
		ettitle = (EditText) findViewById(R.id.ettitle);
		btndone=(Button)findViewById(R.id.btndone);
		btndone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title is stored before the check, so the returned value is the text present
				// at the moment of the press.
				title=ettitle.getText().toString();
				if(!ettitle.getText().toString().equalsIgnoreCase("") && ettitle.getText().toString()!=null)
				{
					finish();
				}
				else
				{
					Toast.makeText(Title.this, "please enter title ", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	@Override
	public void finish() {
		// talk to the Activity responsible for making this Intent
		Intent data = new Intent();

		// set some data for it to return
		data.putExtra("returnKey1", title);
		// Any path that calls finish, including the default Back handling, returns RESULT_OK; if
		// done was never pressed, the extra is null.
		setResult(RESULT_OK, data);
		super.finish();
	}
}
