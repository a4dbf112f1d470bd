/*
 * Collects forum entries for the category passed in the intent's "TITLE" extra, with positive and
 * negative text for three sections: significance, impact and feeling. Each section header toggles
 * its panel open and shut through layoutClick and startClick, and each panel's positive and
 * negative labels swap which edit box is shown and the panel background. On submit, addpositive
 * and addNegative each build a "Month-Year" label and write one row through addForumEntry to the
 * DatabaseHelper opened in onStart and closed in onStop. A success alert follows only if no write
 * failed; a failed write shows its exception in a toast.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.data.InfoForumEntry;
import com.jaltetro.db.DatabaseHelper;

import java.util.Calendar;

public class CommunityActivity extends Activity {

	/**
	 * Taken once in onCreate, so every entry saved from this screen carries the month and year the
	 * screen was opened in, not the moment of submit.
	 */
	private Calendar cal;
	private LinearLayout layoutsignificance;
	private LinearLayout layoutimpact;
	private LinearLayout layoutfeeling;
	private RelativeLayout llsignificance;
	private LinearLayout llimapct;
	private RelativeLayout llfeeling;
	private TextView tvpositive1;
	private TextView tvnegative1;
	private TextView tvpositive2;
	private TextView tvnegative2;
	private TextView tvpositive3;
	private TextView tvnegative3;
	private EditText posSig;
	private EditText negSig;
	private EditText posInc;
	private EditText negInc;
	private EditText posFeel;
	private EditText negFeel;
	private ImageView imgarrow1;
	private ImageView imgarrow2;
	private ImageView imgarrow3;
	private TextView txttitle;
	/**
	 * The txtlayout fields are the edit boxes themselves, the positive one and the negative one of
	 * each section.
	 */
	private View txtlayout11;
	private View txtlayout12;
	private View txtlayout21;
	private View txtlayout22;
	private View txtlayout31;
	private View txtlayout32;
	private boolean isPositive = true;
	private Button btnsubmit;
	private Button btncancel;
	private String strForumCategory;
	private DatabaseHelper dbHelper;
	/**
	 * Replaced after each successful write; positive is written before negative, so after a submit
	 * that saves both it holds the negative entry.
	 */
	private InfoForumEntry infoForumEntry = null;
	/**
	 * Open or closed state of each panel as 0 or 1; starting from 0, the first header click gives
	 * 1 and shows the panel.
	 */
	private int count1 = 0;
	private int count2 = 0;
	private int count3 = 0;
	

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expand);

		layoutsignificance = (LinearLayout) findViewById(R.id.layoutsignificance);
		llsignificance = (RelativeLayout) findViewById(R.id.llsignificance);
		tvpositive1 = (TextView) findViewById(R.id.positive1);
		tvnegative1 = (TextView) findViewById(R.id.negative1);
		
		// These listeners use txtlayout fields assigned further down, which works because clicks
		// only arrive after onCreate returns.
		tvpositive1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// bg1 marks the positive side and bg2 the negative, and all three sections use the
				// same pair.
				llsignificance.setBackgroundResource(R.drawable.bg1);
				// Only visibility changes; text in the hidden box is kept and is still saved on
				// submit, since submit reads every box.
				txtlayout12.setVisibility(LinearLayout.GONE);
				txtlayout11.setVisibility(LinearLayout.VISIBLE);
				
			}
		});
		tvnegative1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				llsignificance.setBackgroundResource(R.drawable.bg2);
				txtlayout12.setVisibility(LinearLayout.VISIBLE);
				txtlayout11.setVisibility(LinearLayout.GONE);
			}
		});

		layoutimpact = (LinearLayout) findViewById(R.id.layoutimpact);
		llimapct = (LinearLayout) findViewById(R.id.llimpact);
		tvpositive2 = (TextView) findViewById(R.id.positive2);
		tvnegative2 = (TextView) findViewById(R.id.negative2);
		tvpositive2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				llimapct.setBackgroundResource(R.drawable.bg1);
				txtlayout21.setVisibility(LinearLayout.VISIBLE);
				txtlayout22.setVisibility(LinearLayout.GONE);
			}
		});
		tvnegative2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				llimapct.setBackgroundResource(R.drawable.bg2);
				txtlayout21.setVisibility(LinearLayout.GONE);
				txtlayout22.setVisibility(LinearLayout.VISIBLE);
			}
		});

		layoutfeeling = (LinearLayout) findViewById(R.id.layoutfeeling);
		llfeeling = (RelativeLayout) findViewById(R.id.llfeeling);
		tvpositive3 = (TextView) findViewById(R.id.positive3);
		tvnegative3 = (TextView) findViewById(R.id.negative3);
		tvpositive3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				llfeeling.setBackgroundResource(R.drawable.bg1);
				txtlayout31.setVisibility(LinearLayout.VISIBLE);
				txtlayout32.setVisibility(LinearLayout.GONE);
			}
		});
		tvnegative3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				llfeeling.setBackgroundResource(R.drawable.bg2);
				txtlayout31.setVisibility(LinearLayout.GONE);
				txtlayout32.setVisibility(LinearLayout.VISIBLE);
			}
		});

		posSig = (EditText) findViewById(R.id.possig);
		negSig = (EditText) findViewById(R.id.negsig);
		posInc = (EditText) findViewById(R.id.posimp);
		negInc = (EditText) findViewById(R.id.negimp);
		posFeel = (EditText) findViewById(R.id.posfeel);
		negFeel = (EditText) findViewById(R.id.negfeel);
		txtlayout11 = posSig;
		txtlayout12 = negSig;
		txtlayout21 = posInc;
		txtlayout22 = negInc;
		txtlayout31 = posFeel;
		txtlayout32 = negFeel;
		imgarrow1 = (ImageView) findViewById(R.id.imageView1);
		imgarrow2 = (ImageView) findViewById(R.id.imageView2);
		imgarrow3 = (ImageView) findViewById(R.id.imageView3);
		txttitle = (TextView) findViewById(R.id.title);
		btncancel=(Button)findViewById(R.id.btncancel);
		
		cal = Calendar.getInstance();
		
		btncancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				CommunityActivity.this.finish();
				
			}
		});

		// The extra is both the heading and the category stored with each entry.
		strForumCategory = getIntent().getStringExtra("TITLE");
		txttitle.setText(strForumCategory);
		layoutsignificance.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				layoutClick1();
				
			}
		});
		layoutimpact.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				layoutClick2();
				
			}
		});
		layoutfeeling.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				layoutClick3();
				
			}
		});
		
		btnsubmit = (Button)findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				submit();
				
			}
		});
		
	}

	protected void submit() {
		// Any non-blank box passes this check, and a side is written when any of its three boxes
		// holds text. The single & runs both sides; the success alert shows only if no write failed.
		if(posSig.getText().toString().trim().length()>0||posInc.getText().toString().trim().length()>0||posFeel.getText().toString().trim().length()>0||negSig.getText().toString().trim().length()>0||negInc.getText().toString().trim().length()>0||negFeel.getText().toString().trim().length()>0){
			if(addpositive() & addNegative())
				this.callAlert();}
		else
		{
			Toast.makeText(CommunityActivity.this, "Please enter atleast 1 value", Toast.LENGTH_SHORT).show();
		}
			
	}

	private boolean addNegative() {
		
		String strSignificance = negSig.getText().toString();
		String strIncident = negInc.getText().toString();
		String strFeeling = negFeel.getText().toString();
		// Calendar.MONTH counts from 0, so month 9 becomes "Oct" through getMonthName and the year
		// is appended after a dash, giving "Oct-" followed by the year.
		int month = cal.get(Calendar.MONTH);
		String strmonth = String.valueOf(month);
		String strmonthreturn = getMonthName(strmonth);
		
		int year = cal.get(Calendar.YEAR);
		String strYear = String.valueOf(year);
		strmonthreturn = strmonthreturn.concat("-"+strYear);
			

		// The negative row is stored when any of its three boxes holds text. Untrimmed whitespace
		// counts as content here.
		if ((strSignificance + strIncident + strFeeling).equalsIgnoreCase("")) {
			
		} else {
			// Typed "Negative"; the texts go to updateFourmEntry as incident, then significance,
			// then feeling, matching that method's argument order.
			int id = addForumEntry(strForumCategory,strmonthreturn,"Negative",
					strIncident, strSignificance, strFeeling);
			if(id != -1){
				infoForumEntry = new InfoForumEntry();
				infoForumEntry.setIntForumEntryId(id);
				infoForumEntry.setStrForumEntryIncident(strIncident);
				infoForumEntry.setStrForumEntrySignificance(strSignificance);
				infoForumEntry.setStrForumEntryFeeling(strFeeling);
			}
			// False only when the write failed; a side with nothing to write falls through to
			// true, so it never blocks the alert.
			return id != -1;
		}		
		return true;
	}

	private boolean addpositive() {
		String strSignificance = posSig.getText().toString();
		String strIncident = posInc.getText().toString();
		String strFeeling = posFeel.getText().toString();
		int month = cal.get(Calendar.MONTH);
		String strmonth = String.valueOf(month);
		String strmonthreturn = getMonthName(strmonth);
		
		int year = cal.get(Calendar.YEAR);
		String strYear = String.valueOf(year);
		strmonthreturn = strmonthreturn.concat("-"+strYear);
			

		if ((strSignificance + strIncident + strFeeling).equalsIgnoreCase("")) {
			
		} else {
			// Same write as addNegative, with the row typed "Positive".
			int id = addForumEntry(strForumCategory,strmonthreturn,"Positive",
					strIncident, strSignificance, strFeeling);
			if(id != -1){
				infoForumEntry = new InfoForumEntry();
				infoForumEntry.setIntForumEntryId(id);
				infoForumEntry.setStrForumEntryIncident(strIncident);
				infoForumEntry.setStrForumEntrySignificance(strSignificance);
				infoForumEntry.setStrForumEntryFeeling(strFeeling);
			}
			return id != -1;
		}		
		return true;
	}
	
	/**
	 * Returns the helper's id narrowed to int, or -1 after any exception, which is also shown to
	 * the user through CatchError.
	 */
	protected int addForumEntry(String strIncidentCategory,String strmonthreturn,String strIncidentType,
			String strIncident,
			String strSignificance, String strFeeling) {
		int rowId;
		try {
			 // dbHelper is only open between onStart and onStop, so this must run while the
			 // activity is started.
			 rowId = (int) dbHelper.updateFourmEntry(strIncidentCategory,strmonthreturn,strIncidentType,
					strIncident, strSignificance, strFeeling);
		} catch (Exception ex) {
			rowId = -1;
			CatchError(ex.toString());
		}
		return rowId;
	}
	
	/**
	 * Incrementing and then taking the value mod 2 flips count1 between 0 and 1: from 0 a click
	 * gives 1 and opens the panel, and the next click gives 0 and closes it.
	 */
	protected void layoutClick1() 
	{
		count1++;
		count1 = count1 % 2;
		startClick1(count1);
	
	}
	/**
	 * Same toggle for the impact panel.
	 */
	protected void layoutClick2() 
	{
		count2++;
		count2 = count2 % 2;
		startClick2(count2);
	
	}
	
	/**
	 * Same toggle for the feeling panel.
	 */
	protected void layoutClick3() 
	{
		count3++;
		count3 = count3 % 2;
		startClick3(count3);
		
	
	}
	
	/**
	 * A count of 1 shows the panel with the down arrow and 0 hides it with the up arrow;
	 * layoutClick1 passes only these two values.
	 */
	private void startClick1(int count ) {
	
		if(count==1){
			llsignificance.setVisibility(LinearLayout.VISIBLE);
			imgarrow1.setImageResource(R.drawable.arrow_down);
			
		}
		if(count==0){
			llsignificance.setVisibility(LinearLayout.GONE);
			imgarrow1.setImageResource(R.drawable.arrow_up);
			
		}
	}
	private void startClick2(int count ) {
		
		if(count==1){
			llimapct.setVisibility(LinearLayout.VISIBLE);
			imgarrow2.setImageResource(R.drawable.arrow_down);
			
		}
		if(count==0){
			llimapct.setVisibility(LinearLayout.GONE);
			imgarrow2.setImageResource(R.drawable.arrow_up);
			
		}
	}
	private void startClick3(int count ) {
		
		if(count==1){
			llfeeling.setVisibility(LinearLayout.VISIBLE);
			imgarrow3.setImageResource(R.drawable.arrow_down);
			
		}
		if(count==0){
			llfeeling.setVisibility(LinearLayout.GONE);
			imgarrow3.setImageResource(R.drawable.arrow_up);
			
		}
	}
	/**
	 * A new helper on each start pairs with the close in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dbHelper = new DatabaseHelper(CommunityActivity.this);
	}

	@Override
	protected void onStop() {
		dbHelper.close();
		super.onStop();
	}

	/**
	 * Same write path as the overload above, with an extra View taken first.
	 */
	protected int addForumEntry(View v,String strIncidentCategory,String strmonthreturn,String strIncidentType,
			String strIncident,
			String strSignificance, String strFeeling) {
		int rowId;
		try {
			 rowId = (int) dbHelper.updateFourmEntry(strIncidentCategory,strmonthreturn,strIncidentType,
					strIncident, strSignificance, strFeeling);
		} catch (Exception ex) {
			rowId = -1;
			CatchError(ex.toString());
		}
		return rowId;
	}
	
	/**
	 * Shows the message as a short toast on this activity.
	 */
	void CatchError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Confirms a submit in which every needed write succeeded; OK only dismisses the dialog, and
	 * the entered text stays in place.
	 */
	public void callAlert(){
		AlertDialog.Builder build =new AlertDialog.Builder(this);
		build.setMessage("You have successfully added comment.");
		build.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog,int which) { 
					dialog.cancel();
			}
				});
				build.show();
		
	}
	public void callBlankAlert(){
		AlertDialog.Builder build =new AlertDialog.Builder(this);
		build.setTitle("Forum Update");
		build.setMessage("Please enter some text");
		build.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog,int which) { 
					dialog.cancel();
			}
				});
				build.show();
		
	}
	/**
	 * Takes Calendar.MONTH as a decimal string from "0" to "11" and returns a mix of short and
	 * full names such as "Jan" and "March"; any other input comes back unchanged.
	 */
	protected String getMonthName(String month){
		if (month.equalsIgnoreCase("0")) {
			month = "Jan";
	   	
	     }else 
	     if (month.equalsIgnoreCase("1")) {
	    	month = "Feb";
	     }else 
	     if (month.equalsIgnoreCase("2")) {
	    	month = "March";
	     }else 
	     if (month.equalsIgnoreCase("3")) {
	    	month = "Apr";
	     }else 
	     if (month.equalsIgnoreCase("4")) {
	    	month = "May";
	    	
	     }else 
	     if (month.equalsIgnoreCase("5")) {
		    	month = "June";
			    
			 }else
		 if (month.equalsIgnoreCase("6")) {
		   	 month = "July";
			    
			}else
		 if (month.equalsIgnoreCase("7")) {
			  month = "Aug";
		   	   
		 }else
		 if (month.equalsIgnoreCase("8")) {
		    	month = "Sep";
			   	    
			 }else
		if (month.equalsIgnoreCase("9")) {
			month = "Oct";
		   	   
		}else
		if (month.equalsIgnoreCase("10")) {
		   	month = "Nov";
		}else
		if (month.equalsIgnoreCase("11")) {
			   month = "Dec";
			   
			}
		return month;
	}
}
