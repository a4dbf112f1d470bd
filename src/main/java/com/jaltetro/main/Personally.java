/*
 * Runs a screen with three collapsible sections (significance, impact, feeling), each offering a
 * positive and a negative tab that reveal their own text box and submit button. A submit reads its
 * box, rejects empty text, builds a month-year label from the Calendar taken in onCreate and hands
 * everything to addForumEntry, which writes through the DatabaseHelper. That helper is created in
 * onStart and closed in onStop, so saves work only while the activity is started. Each save shows
 * a success dialog, and a failed save shows a toast with the exception text. The category saved
 * with every entry is the "TITLE" intent extra, which is also shown as the screen title.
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

public class Personally extends Activity {
	private LinearLayout layoutsignificance;
	private RelativeLayout llsignificance,llfeeling;
	private LinearLayout layoutimpact,llimapct;
	private LinearLayout layoutfeeling;
	private TextView tvpositive1,tvnegative1,tvpositive2,tvnegative2;
	private TextView tvpositive3,tvnegative3;
	private ImageView imgarrow1,imgarrow2,imgarrow3;
	private TextView txttitle;
	private Button btncancel;
	/**
	 * Shared by all three sections; every tab and submit handler overwrites it, so the last
	 * handler to run decides the value.
	 */
	private boolean isPositive=true;
	/**
	 * Read once in onCreate from the "TITLE" extra and passed as the category argument of every
	 * save from any section.
	 */
	private String strForumCategory;
	private String strIncidentType;
	private DatabaseHelper dbHelper;
	/**
	 * Replaced by a fresh object after each successful save and holds only the last saved id and
	 * texts.
	 */
	private InfoForumEntry infoForumEntry=null;
	private EditText et11,et12,et21,et22,et31,et32;
	private LinearLayout txtlayout11,txtlayout12,txtlayout21,txtlayout22;
	private LinearLayout txtlayout31,txtlayout32;
	private Button btnsubmit11,btnsubmit12,btnsubmit21,btnsubmit22;
	private Button btnsubmit31,btnsubmit32;
	/**
	 * Expand state of each section: 0 means collapsed, 1 means expanded, and all three start
	 * collapsed.
	 */
	private int count1=0;
	private int count2=0;
	private int count3=0;
	/**
	 * Captured once in onCreate, so every save made on this screen uses the month and year of that
	 * moment, not of the click.
	 */
	private Calendar cal;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expand_save);
		layoutsignificance=(LinearLayout)findViewById(R.id.layoutsignificance);
		llsignificance=(RelativeLayout)findViewById(R.id.llsignificance);
		tvpositive1=(TextView)findViewById(R.id.positive1);
		tvnegative1=(TextView)findViewById(R.id.negative1);
		layoutimpact=(LinearLayout)findViewById(R.id.layoutimpact);
		llimapct=(LinearLayout)findViewById(R.id.llimpact);
		tvpositive2=(TextView)findViewById(R.id.positive2);
		tvnegative2=(TextView)findViewById(R.id.negative2);
		layoutfeeling=(LinearLayout)findViewById(R.id.layoutfeeling);
		llfeeling=(RelativeLayout)findViewById(R.id.llfeeling);
		tvpositive3=(TextView)findViewById(R.id.positive3);
		tvnegative3=(TextView)findViewById(R.id.negative3);
		imgarrow1=(ImageView)findViewById(R.id.imageView1);
		imgarrow2=(ImageView)findViewById(R.id.imageView2);
		imgarrow3=(ImageView)findViewById(R.id.imageView3);
		txttitle=(TextView)findViewById(R.id.title);
		btncancel=(Button)findViewById(R.id.btncancel);
		txtlayout11=(LinearLayout)findViewById(R.id.txtlayout11);
		et11=(EditText)findViewById(R.id.possig);
		btnsubmit11=(Button)findViewById(R.id.btnsubmit11);
		txtlayout12=(LinearLayout)findViewById(R.id.txtlayout12);
		et12=(EditText)findViewById(R.id.negsig);
		btnsubmit12=(Button)findViewById(R.id.btnsubmit12);
		txtlayout21=(LinearLayout)findViewById(R.id.txtlayout21);
		et21=(EditText)findViewById(R.id.posimp);
		btnsubmit21=(Button)findViewById(R.id.btnsubmit21);
		txtlayout22=(LinearLayout)findViewById(R.id.txtlayout22);
		et22=(EditText)findViewById(R.id.negimp);
		btnsubmit22=(Button)findViewById(R.id.btnsubmit22);
		txtlayout31=(LinearLayout)findViewById(R.id.txtlayout31);
		et31=(EditText)findViewById(R.id.posfeel);
		btnsubmit31=(Button)findViewById(R.id.btnsubmit31);
		txtlayout32=(LinearLayout)findViewById(R.id.txtlayout32);
		et32=(EditText)findViewById(R.id.negfeel);
		btnsubmit32=(Button)findViewById(R.id.btnsubmit32);
		// Done before any listener is attached, because every submit handler reads cal without a
		// null check.
		cal=Calendar.getInstance();
		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// Each section's submit handlers read this field when clicked, so it must be set here
		// before a section can be expanded.
		strForumCategory=getIntent().getStringExtra("TITLE");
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
		
	}
	// Each click toggles the section between expanded (1) and collapsed (0)
	protected void layoutClick1(){
		// Pre-increment then modulo 2: starting at 0, the first click gives 1 % 2 = 1 (expand),
		// the second 2 % 2 = 0 (collapse), so the counter never grows past 1.
		count1=++count1%2;
		startClick1(count1);
	}
	protected void layoutClick2(){
		count2=++count2%2;
		startClick2(count2);
	}
	protected void layoutClick3(){
		count3=++count3%2;
		startClick3(count3);
	}
	/**
	 * Listeners are attached again on every expand; setOnClickListener replaces the previous one,
	 * so repeated toggling never stacks handlers. Collapsing only hides the panel and leaves the
	 * listeners in place.
	 */
	private void startClick1(int count){
		if(count==1){
			llsignificance.setVisibility(LinearLayout.VISIBLE);
			imgarrow1.setImageResource(R.drawable.arrow_down);
			// Shows the positive text box and hides the negative one; the two are never visible
			// together through these tabs.
			tvpositive1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isPositive=true;
					strIncidentType=(isPositive)?"Positive":"Negative";
					llsignificance.setBackgroundResource(R.drawable.bg1);
					txtlayout12.setVisibility(LinearLayout.GONE);
					txtlayout11.setVisibility(LinearLayout.VISIBLE);
				}
			});
			tvnegative1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isPositive=false;
					strIncidentType=(isPositive)?"Positive":"Negative";
					llsignificance.setBackgroundResource(R.drawable.bg2);
					txtlayout12.setVisibility(LinearLayout.VISIBLE);
					txtlayout11.setVisibility(LinearLayout.GONE);
				}
			});
			btnsubmit11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The type is fixed by which submit button was pressed, not by the last tab
					// tapped, so a save from box 11 is always stored as "Positive".
					isPositive=true;
					strIncidentType=(isPositive)?"Positive":"Negative";
					String strSignificance=et11.getText().toString();
					String strIncident="";
					String strFeeling="";
					// Calendar.MONTH is zero-based, so January gives 0 and getMonthName maps that
					// digit string to a label.
					int month = cal.get(Calendar.MONTH);
					String strmonth=String.valueOf(month);
					String strmonthreturn = getMonthName(strmonth);
					int year = cal.get(Calendar.YEAR);
					String strYear = String.valueOf(year);
					
					// Yields a label such as "March-" followed by the four-digit year when the
					// month value is 2.
					strmonthreturn = strmonthreturn.concat("-"+strYear);
					
					// Only zero-length text is refused; text made of spaces passes and is saved.
					// The date label is built before this check but is unused when it returns.
					if(strSignificance==null || strSignificance.equalsIgnoreCase("")){
						callBlankAlert();
						return;
					}
					
					// The text goes into the significance argument, while incident and feeling are
					// passed as empty strings.
					int id=addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType,strIncident,strSignificance,strFeeling);
					// -1 is the failure marker from addForumEntry; the cached entry is only
					// rebuilt, and the success dialog only shown, for a real row id.
					if(id!=-1){
						infoForumEntry=new InfoForumEntry();
						infoForumEntry.setIntForumEntryId(id);
						infoForumEntry.setStrForumEntryIncident(strIncident);
						infoForumEntry.setStrForumEntrySignificance(strSignificance);
						infoForumEntry.setStrForumEntryFeeling(strFeeling);
						callAlert();
					}
				}
			});
			btnsubmit12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mirror of the handler above for the negative box, always storing the type
					// "Negative".
					isPositive=false;
					strIncidentType=(isPositive)?"Positive":"Negative";
					String strSignificance=et12.getText().toString();
					String strIncident="";
					String strFeeling="";
					int month = cal.get(Calendar.MONTH);
					String strmonth=String.valueOf(month);
					String strmonthreturn = getMonthName(strmonth);
					int year = cal.get(Calendar.YEAR);
					String strYear = String.valueOf(year);
					
					strmonthreturn = strmonthreturn.concat("-"+strYear);
					
					if(strSignificance==null || strSignificance.equalsIgnoreCase("")){
						callBlankAlert();
						return;
					}
					
					int id=addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType,strIncident,strSignificance,strFeeling);
					if(id!=-1){
						infoForumEntry=new InfoForumEntry();
						infoForumEntry.setIntForumEntryId(id);
						infoForumEntry.setStrForumEntryIncident(strIncident);
						infoForumEntry.setStrForumEntrySignificance(strSignificance);
						infoForumEntry.setStrForumEntryFeeling(strFeeling);
						callAlert();
					}
				}
			});
		}
		if(count==0){
			llsignificance.setVisibility(LinearLayout.GONE);
			imgarrow1.setImageResource(R.drawable.arrow_up);
		}
	}
	/**
	 * Same expand/collapse and tab logic as startClick1, but the submitted text is passed as the
	 * incident argument.
	 */
	private void startClick2(int count){
		if(count==1){
			llimapct.setVisibility(LinearLayout.VISIBLE);
			imgarrow2.setImageResource(R.drawable.arrow_down);
			tvpositive2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isPositive=true;
					strIncidentType=(isPositive)?"Positive":"Negative";
					llimapct.setBackgroundResource(R.drawable.bg1);
					txtlayout21.setVisibility(LinearLayout.VISIBLE);
					txtlayout22.setVisibility(LinearLayout.GONE);

				}
			});
			tvnegative2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isPositive=false;
					strIncidentType=(isPositive)?"Positive":"Negative";
					llimapct.setBackgroundResource(R.drawable.bg2);
					txtlayout21.setVisibility(LinearLayout.GONE);
					txtlayout22.setVisibility(LinearLayout.VISIBLE);
				
				}
			});
			btnsubmit21.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isPositive=true;
					strIncidentType=(isPositive)?"Positive":"Negative";
					// Here the box feeds strIncident, and significance and feeling are sent empty.
					String strIncident=et21.getText().toString();
					String strSignificance="";
					String strFeeling="";
					int month = cal.get(Calendar.MONTH);
					String strmonth=String.valueOf(month);
					String strmonthreturn = getMonthName(strmonth);
					int year = cal.get(Calendar.YEAR);
					String strYear = String.valueOf(year);
					
					strmonthreturn = strmonthreturn.concat("-"+strYear);
					
					// The same zero-length rule as in the significance section, applied to the
					// incident text.
					if(strIncident==null || strIncident.equalsIgnoreCase("")){
						callBlankAlert();
						return;
					}
					
					int id=addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType,strIncident,strSignificance,strFeeling);
					if(id!=-1){
						infoForumEntry=new InfoForumEntry();
						infoForumEntry.setIntForumEntryId(id);
						infoForumEntry.setStrForumEntryIncident(strIncident);
						infoForumEntry.setStrForumEntrySignificance(strSignificance);
						infoForumEntry.setStrForumEntryFeeling(strFeeling);
						callAlert();
					}
				}
			});
			btnsubmit22.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isPositive=false;
					strIncidentType=(isPositive)?"Positive":"Negative";
					String strIncident=et22.getText().toString();
					String strSignificance="";
					String strFeeling="";
					int month = cal.get(Calendar.MONTH);
					String strmonth=String.valueOf(month);
					String strmonthreturn = getMonthName(strmonth);
					int year = cal.get(Calendar.YEAR);
					String strYear = String.valueOf(year);
					
					strmonthreturn = strmonthreturn.concat("-"+strYear);
					
					if(strIncident==null || strIncident.equalsIgnoreCase("")){
						callBlankAlert();
						return;
					}
					int id=addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType,strIncident,strSignificance,strFeeling);
					if(id!=-1){
						infoForumEntry=new InfoForumEntry();
						infoForumEntry.setIntForumEntryId(id);
						infoForumEntry.setStrForumEntryIncident(strIncident);
						infoForumEntry.setStrForumEntrySignificance(strSignificance);
						infoForumEntry.setStrForumEntryFeeling(strFeeling);
						callAlert();
					}
				}
			});
		
		
		}
		if(count==0){
			llimapct.setVisibility(LinearLayout.GONE);
			imgarrow2.setImageResource(R.drawable.arrow_up);
		}
	}
	/**
	 * Same pattern as the other two sections; the submitted text is passed as the feeling
	 * argument.
	 */
	private void startClick3(int count){
		if(count==1){
			llfeeling.setVisibility(LinearLayout.VISIBLE);
			imgarrow3.setImageResource(R.drawable.arrow_down);
			tvpositive3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isPositive=true;
					strIncidentType=(isPositive)?"Positive":"Negative";
					llfeeling.setBackgroundResource(R.drawable.bg1);
					txtlayout31.setVisibility(LinearLayout.VISIBLE);
					txtlayout32.setVisibility(LinearLayout.GONE);
				}
			});
			tvnegative3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isPositive=false;
					strIncidentType=(isPositive)?"Positive":"Negative";
					llfeeling.setBackgroundResource(R.drawable.bg2);
					txtlayout31.setVisibility(LinearLayout.GONE);
					txtlayout32.setVisibility(LinearLayout.VISIBLE);
				}
			});
			btnsubmit31.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isPositive=true;
					strIncidentType=(isPositive)?"Positive":"Negative";
					// Here the box feeds strFeeling, and significance and incident are sent empty.
					String strFeeling=et31.getText().toString();
					String strSignificance="";
					String strIncident="";
					int month = cal.get(Calendar.MONTH);
					String strmonth=String.valueOf(month);
					String strmonthreturn = getMonthName(strmonth);
					int year = cal.get(Calendar.YEAR);
					String strYear = String.valueOf(year);
					
					strmonthreturn = strmonthreturn.concat("-"+strYear);
					
					if(strFeeling==null || strFeeling.equalsIgnoreCase("")){
						callBlankAlert();
						return;
					}
					
					int id=addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType,strIncident,strSignificance,strFeeling);
					if(id!=-1){
						infoForumEntry=new InfoForumEntry();
						infoForumEntry.setIntForumEntryId(id);
						infoForumEntry.setStrForumEntryIncident(strIncident);
						infoForumEntry.setStrForumEntrySignificance(strSignificance);
						infoForumEntry.setStrForumEntryFeeling(strFeeling);
						callAlert();
					}
				}
			});
			btnsubmit32.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isPositive=false;
					strIncidentType=(isPositive)?"Positive":"Negative";
					String strFeeling=et32.getText().toString();
					String strSignificance="";
					String strIncident="";
					int month = cal.get(Calendar.MONTH);
					String strmonth=String.valueOf(month);
					String strmonthreturn = getMonthName(strmonth);
					int year = cal.get(Calendar.YEAR);
					String strYear = String.valueOf(year);
					
					strmonthreturn = strmonthreturn.concat("-"+strYear);
					
					if(strFeeling==null || strFeeling.equalsIgnoreCase("")){
						callBlankAlert();
						return;
					}
					
					int id=addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType,strIncident,strSignificance,strFeeling);
					if(id!=-1){
						infoForumEntry=new InfoForumEntry();
						infoForumEntry.setIntForumEntryId(id);
						infoForumEntry.setStrForumEntryIncident(strIncident);
						infoForumEntry.setStrForumEntrySignificance(strSignificance);
						infoForumEntry.setStrForumEntryFeeling(strFeeling);
						callAlert();
					}
				}
			});
		}
		if(count==0){
			llfeeling.setVisibility(LinearLayout.GONE);
			imgarrow3.setImageResource(R.drawable.arrow_up);
		}
	}
	/**
	 * A new helper is built each time the activity starts, pairing with the close in onStop, so
	 * returning from the background reopens the database.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dbHelper = new DatabaseHelper(this);
	}

	@Override
	protected void onStop() {
		// Closed before the superclass call; any save attempted after this would go through a
		// closed helper.
		dbHelper.close();
		super.onStop();
	}
	
	/**
	 * Returns the value from updateFourmEntry narrowed to int, or -1 if that call throws. The
	 * callers treat -1 as failure and skip the success dialog.
	 */
	protected int addForumEntry(View v,String strIncidentCategory,String strmonthreturn,String strIncidentType,String strIncident,String strSignificance,
			String strFeeling) {
		int rowId = -1;
		try {
			// The helper's result is cast to int, so the callers compare this narrowed value
			// against -1.
			rowId = (int) dbHelper.updateFourmEntry(strIncidentCategory,strmonthreturn,strIncidentType,strIncident,strSignificance,strFeeling);
		} catch (Exception ex) {
			rowId = -1;
			CatchError(ex.toString());
		}

		return rowId;
	}
	
	void CatchError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Called only after a save whose id is not -1; the OK button just cancels the dialog.
	 */
	public void callAlert() {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage("You have successfully added comment.");
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		build.show();
	}
	/**
	 * Shown when the submitted box is empty, and the handler then returns without touching the
	 * database.
	 */
	public void callBlankAlert() {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("Forum Update");
		build.setMessage("Please enter some text");
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
			}
		});
		build.show();
	}
	
	/**
	 * Maps the zero-based month digits "0" to "11" to labels; e.g. "2" gives "March" and "10"
	 * gives "Nov". Abbreviated and full names are mixed, so labels differ in length.
	 */
	protected String getMonthName(String month){
		
		if(month.equalsIgnoreCase("0")){
			month = "Jan";
		}else if(month.equalsIgnoreCase("1")){
			month = "Feb";
		}else if(month.equalsIgnoreCase("2")){
			month = "March";
		}else if(month.equalsIgnoreCase("3")){
			month = "Apr";
		}else if(month.equalsIgnoreCase("4")){
			month = "May";
		}else if(month.equalsIgnoreCase("5")){
			month = "June";
		}else if(month.equalsIgnoreCase("6")){
			month = "July";
		}else if(month.equalsIgnoreCase("7")){
			month = "Aug";
		}else if(month.equalsIgnoreCase("8")){
			month = "Sep";
		}else if(month.equalsIgnoreCase("9")){
			month = "Oct";
		}else if(month.equalsIgnoreCase("10")){
			month = "Nov";
		}else if(month.equalsIgnoreCase("11")){
			month = "Dec";
		}
		
		// Input outside "0" to "11" falls through every branch and is returned unchanged as its
		// digit string.
		return month;
	}
	
}
