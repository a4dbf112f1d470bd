/*
 * Collects free-text forum comments in three collapsible sections and saves each one through the
 * database helper. The three sections are significance, impact and feeling. The forum category
 * comes from the launching intent's TITLE extra. Tapping a section header flips its own counter
 * between 1 (expand) and 0 (collapse). Expanding a section wires its positive/negative labels,
 * which switch between two text boxes, and its two save buttons. A save reads one text box, builds
 * a month-year label from the Calendar taken in onCreate, rejects empty text, stores the entry and
 * shows a confirmation. The helper exists only between onStart and onStop.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Family extends Activity {

	private LinearLayout layoutsignificance, layoutimpact,layoutfeeling;
	private RelativeLayout llsignificance ;
	private LinearLayout llimapct;
	private RelativeLayout llfeeling;
	private TextView tvpositive1,tvpositive2,tvpositive3;
	private TextView tvnegative1,tvnegative2,tvnegative3;
	private ImageView imgarrow1,imgarrow2,imgarrow3;
	private Button btnsubmit11, btnsubmit12,btnsubmit21,btnsubmit22,btnsubmit31,btnsubmit32;
	private LinearLayout txtlayout11,txtlayout12,txtlayout21,txtlayout22,txtlayout31,txtlayout32;
	private EditText et11 ,et12,et21,et22,et31,et32;
	private Button btncancel;
	/**
	 * Shared by all six labels and six save buttons; each save handler assigns it before use, so
	 * the saved type never depends on an earlier tap.
	 */
	private boolean isPositive =true;
	private TextView txttitle;
	/**
	 * Read once from the TITLE extra and passed as the category of every entry saved from this
	 * screen.
	 */
	private String strForumCategory;
	/**
	 * "Positive" or "Negative"; the save button pressed sets it just before addForumEntry reads
	 * it.
	 */
	private String strIncidentType;
	/**
	 * Replaced after every successful save with the new id and the three texts just stored.
	 */
	private InfoForumEntry infoForumEntry = null;
	/**
	 * One open/closed flag per section, kept as 0 or 1 by the modulo in the layoutClick methods; 0
	 * means collapsed, which matches the start state.
	 */
	private int count1=0,count2=0,count3=0;
	/**
	 * Captured once in onCreate, so every entry's month and year are those of the moment the
	 * screen opened, not of the save.
	 */
	private Calendar cal;
	/**
	 * Created in onStart and closed in onStop; addForumEntry assumes it is open, which holds for
	 * clicks made while the activity is visible.
	 */
	private DatabaseHelper dbHelper;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expand_save);
		
		layoutsignificance = (LinearLayout) findViewById(R.id.layoutsignificance);
		llsignificance = (RelativeLayout) findViewById(R.id.llsignificance);
		tvpositive1 = (TextView) findViewById(R.id.positive1);
		tvnegative1 = (TextView) findViewById(R.id.negative1);
		 
		layoutimpact= (LinearLayout) findViewById(R.id.layoutimpact);
		llimapct = (LinearLayout) findViewById(R.id.llimpact);
		tvpositive2 = (TextView) findViewById(R.id.positive2);
		tvnegative2 = (TextView) findViewById(R.id.negative2);
		 
		layoutfeeling = (LinearLayout) findViewById(R.id.layoutfeeling);
		llfeeling = (RelativeLayout) findViewById(R.id.llfeeling);
		tvpositive3 = (TextView) findViewById(R.id.positive3);
		tvnegative3 = (TextView) findViewById(R.id.negative3);
		
		imgarrow1= (ImageView) findViewById(R.id.imageView1);
		imgarrow2= (ImageView) findViewById(R.id.imageView2);
		imgarrow3= (ImageView) findViewById(R.id.imageView3);
		txttitle = (TextView) findViewById(R.id.title);
		btncancel = (Button)findViewById(R.id.btncancel);
		txtlayout11 = (LinearLayout)findViewById(R.id.txtlayout11);
		et11 = (EditText)findViewById(R.id.possig);
		btnsubmit11 = (Button)findViewById(R.id.btnsubmit11);
		txtlayout12 = (LinearLayout)findViewById(R.id.txtlayout12);
		et12 = (EditText)findViewById(R.id.negsig);
		btnsubmit12 = (Button)findViewById(R.id.btnsubmit12);
		txtlayout21 = (LinearLayout)findViewById(R.id.txtlayout21);
		et21 = (EditText)findViewById(R.id.posimp);
		btnsubmit21 = (Button)findViewById(R.id.btnsubmit21);
		txtlayout22 = (LinearLayout)findViewById(R.id.txtlayout22);
		et22 = (EditText)findViewById(R.id.negimp);
		btnsubmit22 = (Button)findViewById(R.id.btnsubmit22);
		txtlayout31 = (LinearLayout)findViewById(R.id.txtlayout31);
		et31 = (EditText)findViewById(R.id.posfeel);
		btnsubmit31 = (Button)findViewById(R.id.btnsubmit31);
		txtlayout32 = (LinearLayout)findViewById(R.id.txtlayout32);
		et32 = (EditText)findViewById(R.id.negfeel);
		btnsubmit32 = (Button)findViewById(R.id.btnsubmit32);
		
		cal = Calendar.getInstance();
		
			  btncancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					 finish();
						
					}
				});
				
				
			 //Get title from caller activity and set it to title textview
			  strForumCategory = getIntent().getStringExtra("TITLE");
			  // The same category string is shown as the title and later stored with each entry.
			  txttitle.setText(strForumCategory);
		  
		  layoutsignificance.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					layoutClick1();
				}
			});
		
		  layoutimpact.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					layoutClick2();
				}
			});
		  layoutfeeling.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					layoutClick3();
				}
			});
	}
		
	//################### when layoutsignificance click#############//
	protected void layoutClick1() {
		 count1++;
		 // Toggles 0 to 1 to 0: the first tap gives 1 and expands the section, the second gives 0
		 // and collapses it.
		 count1=count1%2;
		 startClick1(count1);
			
	}
	//################### when layout impact click#############//
	protected void layoutClick2() {
		 count2++;
		 count2=count2%2;
		 startClick2(count2);
	}

	//################### when layout feeling  click #############//
	protected void layoutClick3() {
			 count3++;
			 count3=count3%2;
			 startClick3(count3);			
	}
	//################### function start click for layout significance #############//
	private void startClick1(int count) {
		// Each expand registers the listeners again; setOnClickListener replaces the previous
		// listener on a view, so repeated opening does not stack handlers.
		if(count==1)
		{	
			//  plus-button
			 llsignificance.setVisibility(View.VISIBLE);
			 imgarrow1.setImageResource(R.drawable.arrow_down);
			 // Positive shows text box 11 and hides 12 and sets background bg1; negative does the
			 // reverse with bg2. The shared isPositive flag changes as well.
			 tvpositive1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isPositive =true;
					strIncidentType = isPositive?"Positive":"Negative";
					 System.out.println("----positive --at signi positive---"+strIncidentType);
					llsignificance.setBackgroundResource(R.drawable.bg1);
					txtlayout12.setVisibility(View.GONE);
					txtlayout11.setVisibility(View.VISIBLE);
				
				}
			});
			 tvnegative1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isPositive=false;
					strIncidentType = isPositive?"Positive":"Negative";
					llsignificance.setBackgroundResource(R.drawable.bg2);
					txtlayout12.setVisibility(View.VISIBLE);
					txtlayout11.setVisibility(View.GONE);
				
				}
			});
			 // Saves the positive significance text; only the significance field is filled, while
			 // incident and feeling go in as empty strings.
			 btnsubmit11.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The type comes from the button, not from the last label tapped, so this
						// box always saves as "Positive".
						isPositive =true;
						strIncidentType = isPositive?"Positive":"Negative";
						String strSignificance = et11.getText().toString();
						String strIncident = "";
						String strFeeling = "";
						int id;
						//get current encontered Date & insert to incident date
			    		//Get current system date in String Format
			    		
			    		int month= cal.get(Calendar.MONTH);
			    	  	// Calendar.MONTH is zero-based, so the month goes in as text such as "0"
			    	  	// for January and is mapped to a name by getMonthName.
			    	  	String strmonth = String.valueOf(month);
			    		String strmonthreturn = getMonthName(strmonth);
			    		
			    		int year = cal.get(Calendar.YEAR);
			    		String strYear = String.valueOf(year);
			    		// Gives labels of the form "Aug-" followed by the four-digit year, e.g.
			    		// month 7 becomes "Aug" and then gets "-" and the year appended.
			    		strmonthreturn = strmonthreturn.concat("-"+strYear);
			    		
			    		// Only an empty string counts as blank; text made only of spaces passes
			    		// and is saved.
			    		if((strSignificance == null)|| (strSignificance.equalsIgnoreCase("")))
						{
							callBlankAlert();
						}
						else
						{
							// A result of -1 means nothing was stored: either the helper threw,
							// and a toast was already shown, or the helper itself returned -1.
							id = addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType, strIncident, strSignificance, strFeeling);
							if (id!=-1) {
								infoForumEntry = new InfoForumEntry();
								infoForumEntry.setIntForumEntryId(id);
								infoForumEntry.setStrForumEntryIncident(strIncident);
								infoForumEntry.setStrForumEntrySignificance(strSignificance);
								infoForumEntry.setStrForumEntryFeeling(strFeeling);
								// Only a stored entry gets the success dialog; for -1
								// addForumEntry has already shown the error toast.
								callAlert();
							}
						}
					}
				});
				// Mirrors btnsubmit11 for the negative significance box, saving with type
				// "Negative".
				btnsubmit12.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isPositive=false;
						strIncidentType = isPositive?"Positive":"Negative";
						 System.out.println("----negative -prof-signi---"+strIncidentType);
						String strSignificance = et12.getText().toString();
						String strIncident = "";
						String strFeeling = "";
						int id;
						//get current encontered Date & insert to incident date
						System.out.println("---current month -----"+cal.get(Calendar.MONTH));
			    		int month= cal.get(Calendar.MONTH);
			    		System.out.println("---int month-----"+month);
			    	  	String strmonth = String.valueOf(month);
			    	  	System.out.println("----strmonth----"+strmonth);
			    		String strmonthreturn = getMonthName(strmonth);
			    		System.out.println("---strmonthreturn-----"+strmonthreturn);
			    		int year = cal.get(Calendar.YEAR);
			    		String strYear = String.valueOf(year);
			    		strmonthreturn = strmonthreturn.concat("-"+strYear);
			    		System.out.println("---after add year in month----"+strmonthreturn);
			    		
			    		if((strSignificance == null)|| (strSignificance.equalsIgnoreCase("")))
						{
							callBlankAlert();
						}
						else
						{
							System.out.println("strSignificance---signi---prof-----negative------"+strSignificance);
							id = addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType, strIncident, strSignificance, strFeeling);
							System.out.println("----id-signi negative---prof---check"+id);
							if (id!=-1) {
								infoForumEntry = new InfoForumEntry();
								infoForumEntry.setIntForumEntryId(id);
								infoForumEntry.setStrForumEntryIncident(strIncident);
								infoForumEntry.setStrForumEntrySignificance(strSignificance);
								infoForumEntry.setStrForumEntryFeeling(strFeeling);
								callAlert();
							}
						}
					}
				});
				
		}
		// Collapsing only hides the panel and flips the arrow; the typed text, the chosen box and
		// the listeners stay as they were.
		if(count==0)
		{	
			//Minus - button
			llsignificance.setVisibility(View.GONE);
			imgarrow1.setImageResource(R.drawable.arrow_up);
		}
	}
	
	
	//################### function start click for layout impact #############//
	private void startClick2(int count) {
		// Works like startClick1 for the impact section, with boxes 21 (positive) and 22
		// (negative) and the panel llimapct.
		if(count==1)
		{	
			//  plus-button
			 llimapct.setVisibility(View.VISIBLE);
			 imgarrow2.setImageResource(R.drawable.arrow_down);
			
			//OnClickListener for textview positive
			 tvpositive2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isPositive =true;
					strIncidentType = isPositive?"Positive":"Negative";
					llimapct.setBackgroundResource(R.drawable.bg1);
					txtlayout21.setVisibility(View.VISIBLE);
					txtlayout22.setVisibility(View.GONE);
				
				}
			});
			//OnClickListener for textview negative 
			 tvnegative2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isPositive=false;
					strIncidentType = isPositive?"Positive":"Negative";
					llimapct.setBackgroundResource(R.drawable.bg2);
					txtlayout21.setVisibility(View.GONE);
					txtlayout22.setVisibility(View.VISIBLE);
				
				}
			});
			//Save button for txtlayout21
			 btnsubmit21.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isPositive =true;
						strIncidentType = isPositive?"Positive":"Negative";
						System.out.println("----positive --impact--prof---"+strIncidentType);
						 
						// Impact text is stored in the incident field, with significance and
						// feeling left empty.
						String strIncident = et21.getText().toString();
						String strSignificance ="";
						String strFeeling = "";
						int id;
						//get current encontered Date & insert to incident date
						System.out.println("---current month -----"+cal.get(Calendar.MONTH));
			    		int month= cal.get(Calendar.MONTH);
			    		System.out.println("---int month-----"+month);
			    	  	String strmonth = String.valueOf(month);
			    	  	System.out.println("----strmonth----"+strmonth);
			    		String strmonthreturn = getMonthName(strmonth);
			    		System.out.println("---strmonthreturn-----"+strmonthreturn);
			    		int year = cal.get(Calendar.YEAR);
			    		String strYear = String.valueOf(year);
			    		 strmonthreturn = strmonthreturn.concat("-"+strYear);
			    		 System.out.println("---after add year in month----"+strmonthreturn);

			    		 if((strIncident == null)|| (strIncident.equalsIgnoreCase("")))
							{
								callBlankAlert();
							}
							else
							{
								System.out.println("----strIncident imapct--prof-- ++++++++----"+strIncident);
								 id = addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType, strIncident, strSignificance, strFeeling);
								 System.out.println("----id--++++prof--- positive impact"+id);
								 if (id!=-1) {
										infoForumEntry = new InfoForumEntry();
										infoForumEntry.setIntForumEntryId(id);
										infoForumEntry.setStrForumEntryIncident(strIncident);
										infoForumEntry.setStrForumEntrySignificance(strSignificance);
										infoForumEntry.setStrForumEntryFeeling(strFeeling);
										callAlert();
								   }
							 }
					
					}
				});//end button btnsubmit21				
			//Save button for txtlayout22	
			 btnsubmit22.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isPositive=false;
						strIncidentType = isPositive?"Positive":"Negative";
						System.out.println("----Negative --impact--prof----"+strIncidentType);
						// Negative impact: the same incident field as btnsubmit21, but saved with
						// type "Negative".
						String strIncident = et22.getText().toString();
						String strSignificance ="";
						String strFeeling = "";
						int id;
						//get current encontered Date & insert to incident date
						System.out.println("---current month -----"+cal.get(Calendar.MONTH));
			    		int month= cal.get(Calendar.MONTH);
			    		System.out.println("---int month-----"+month);
			    	  	String strmonth = String.valueOf(month);
			    	  	System.out.println("----strmonth----"+strmonth);
			    		String strmonthreturn = getMonthName(strmonth);
			    		System.out.println("---strmonthreturn-----"+strmonthreturn);
			    		int year = cal.get(Calendar.YEAR);
			    		String strYear = String.valueOf(year);
			    		strmonthreturn = strmonthreturn.concat("-"+strYear);
			    		System.out.println("---after add year in month----"+strmonthreturn);
			    		if((strIncident == null)|| (strIncident.equalsIgnoreCase("")))
						{
							callBlankAlert();
						}
						else
						{
							id = addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType, strIncident, strSignificance, strFeeling);
							if (id!=-1) {
								infoForumEntry = new InfoForumEntry();
								infoForumEntry.setIntForumEntryId(id);
								infoForumEntry.setStrForumEntryIncident(strIncident);
								infoForumEntry.setStrForumEntrySignificance(strSignificance);
								infoForumEntry.setStrForumEntryFeeling(strFeeling);
								callAlert();
							}
						}
					}
				});//end button btnsubmit22				
		}
		if(count==0)
		{	
			//Minus - button
			llimapct.setVisibility(View.GONE);
			imgarrow2.setImageResource(R.drawable.arrow_up);
		}
	}
	
	//################### function start click for layout feeling #############//
	private void startClick3(int count) {
		// Works like startClick1 for the feeling section, with boxes 31 (positive) and 32
		// (negative).
		if(count==1)
		{	
			//  plus-button
			 isPositive =true;//reset to positive whenever the section opens
			 llfeeling.setVisibility(View.VISIBLE);
			 imgarrow3.setImageResource(R.drawable.arrow_down);
			 tvpositive3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isPositive =true;
					strIncidentType = isPositive?"Positive":"Negative";
					 System.out.println("----positive --feeling---"+strIncidentType);
					llfeeling.setBackgroundResource(R.drawable.bg1);
					txtlayout31.setVisibility(View.VISIBLE);
				    txtlayout32.setVisibility(View.GONE);
					
				}
			});
			 //OnClickListener for textview negative 
			 tvnegative3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isPositive=false;
					strIncidentType = isPositive?"Positive":"Negative";
					llfeeling.setBackgroundResource(R.drawable.bg2);
					txtlayout31.setVisibility(View.GONE);
					txtlayout32.setVisibility(View.VISIBLE);
				
				}
			});
			//Save button for txtlayout31
			 btnsubmit31.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isPositive =true;
						strIncidentType = isPositive?"Positive":"Negative";
						System.out.println("----positive -prof---feeling---"+strIncidentType);
						// Feeling text is the only non-empty text field of this entry.
						String strFeeling = et31.getText().toString();
						String strSignificance = "";
						String strIncident = "";
						int id;
						//get current encontered Date & insert to incident date
						System.out.println("---current month -----"+cal.get(Calendar.MONTH));
			    		int month= cal.get(Calendar.MONTH);
			    		System.out.println("---int month-----"+month);
			    	  	String strmonth = String.valueOf(month);
			    	  	System.out.println("----strmonth----"+strmonth);
			    		String strmonthreturn = getMonthName(strmonth);
			    		System.out.println("---strmonthreturn-----"+strmonthreturn);
			    		int year = cal.get(Calendar.YEAR);
			    		String strYear = String.valueOf(year);
			    		strmonthreturn = strmonthreturn.concat("-"+strYear);
			    		System.out.println("---after add year in month----"+strmonthreturn);
			    		if((strFeeling == null)|| (strFeeling.equalsIgnoreCase("")))
						{
							callBlankAlert();
						}
						else
						{ 	System.out.println("feeling value--+++prof+++++--"+strFeeling);
							id = addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType, strIncident, strSignificance, strFeeling);
							System.out.println("----id--++prof++ feeling-----check"+id);
							if (id!=-1) {
								infoForumEntry = new InfoForumEntry();
								infoForumEntry.setIntForumEntryId(id);
								infoForumEntry.setStrForumEntryIncident(strIncident);
								infoForumEntry.setStrForumEntrySignificance(strSignificance);
								infoForumEntry.setStrForumEntryFeeling(strFeeling);
								callAlert();
							}
						}
					}
				});//end button btnsubmit31				
			//Save button for txtlayout32	
			 btnsubmit32.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isPositive=false;
						strIncidentType = isPositive?"Positive":"Negative";
						System.out.println("----negative--prof-feeling -----"+strIncidentType);
						// Negative feeling entry; otherwise the same flow as btnsubmit31.
						String strFeeling = et32.getText().toString();
						String strSignificance = "";
						String strIncident = "";
						int id;
						//get current encontered Date & insert to incident date
						System.out.println("---current month -----"+cal.get(Calendar.MONTH));
			    		int month= cal.get(Calendar.MONTH);
			    		System.out.println("---int month-----"+month);
			    	  	String strmonth = String.valueOf(month);
			    		String strmonthreturn = getMonthName(strmonth);
			    		int year = cal.get(Calendar.YEAR);
			    		String strYear = String.valueOf(year);
			    		strmonthreturn = strmonthreturn.concat("-"+strYear);
			    		if((strFeeling == null)|| (strFeeling.equalsIgnoreCase("")))
						{
							callBlankAlert();
						}
						else
						{
							id = addForumEntry(v,strForumCategory,strmonthreturn,strIncidentType, strIncident, strSignificance, strFeeling);
							if (id!=-1) {
								infoForumEntry = new InfoForumEntry();
								infoForumEntry.setIntForumEntryId(id);
								infoForumEntry.setStrForumEntryIncident(strIncident);
								infoForumEntry.setStrForumEntrySignificance(strSignificance);
								infoForumEntry.setStrForumEntryFeeling(strFeeling);
								callAlert();
							}
						}
					}
				});//end button btnsubmit32				
		}
		if(count==0)
		{	
			//Minus - button
			llfeeling.setVisibility(View.GONE);
			imgarrow3.setImageResource(R.drawable.arrow_up);
		}
	}
		
	/**
	 * A new DatabaseHelper is built on each start, so every visible period works with a fresh
	 * instance that onStop closes.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
//############# create instance of DatabaseHelper for open db########//		
		dbHelper = new DatabaseHelper(this);
	}
		/**
		 * Closes the helper from onStart; a save cannot run after this until onStart creates a new
		 * one.
		 */
		@Override
	protected void onStop() {
		//############# Close db ########//
		dbHelper.close();
		super.onStop();
	}
		
	//############# addForumEntry ########//
		protected int addForumEntry(View v,String strIncidentCategory,String strmonthreturn,String strIncidentType, String strIncident, String strSignificance, String strFeeling) {
			// Starts at -1 so a thrown exception leaves the failure value that callers test for.
			int rowID= -1;
			
			try {
			// The helper's result is narrowed to int and is used by the callers as the new entry's
			// id.
			rowID = (int) dbHelper.updateFourmEntry(strIncidentCategory, strmonthreturn, strIncidentType, strIncident, strSignificance, strFeeling);
			
			} 	catch(Exception ex)
			   {
				 // Any exception is caught here and shown to the user as its toString text instead
				 // of ending the activity.
				 CatchError(ex.toString());   
			   }
			
			return rowID;

		}
		//############# catch error for Exception ########//
		void CatchError(String message)
		{
		 	// Short toast carrying the raw exception text.
		 	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}	
//############# Alert when save data ########//
		  public void callAlert() {       
			   // Confirmation dialog shown only after a save returns an id other than -1; its OK
			   // button just dismisses it.
			   AlertDialog.Builder build=new AlertDialog.Builder(this);
		  build.setMessage("You have successfully added comment.");
		 	
		      build.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
			    dialog.cancel();
			  }
			  });
		 
			  build.show(); 
			  
		  }
		  //############# Alert when blank data encounter ########//
		  public void callBlankAlert() {       
			   // Shown instead of saving when the chosen text box is empty.
			   AlertDialog.Builder build=new AlertDialog.Builder(this);
					 
				  build.setTitle("Forum Update");
				  build.setMessage("Please enter some text");
				 
				 
			 	
			      build.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
				    dialog.cancel();
				  }
				  });
			 
				  build.show();
		  }
		  
		//############# Get Month Name from Month Number ########//
			 
		    protected String getMonthName(String month) {
				// Maps "0" to "11" to month abbreviations, e.g. "2" gives "March". Any other
				// string, such as "12", is returned unchanged.
				if(month.equalsIgnoreCase("0")) 
				{month = "Jan";
				}
				else
				if(month.equalsIgnoreCase("1")) month = "Feb";
				else
				if(month.equalsIgnoreCase("2")) month = "March";
				else
				if(month.equalsIgnoreCase("3")) month = "Apr";
				else
				if(month.equalsIgnoreCase("4")) month = "May";
				else
				if(month.equalsIgnoreCase("5")) month = "June";
				else
				if(month.equalsIgnoreCase("6")) month = "July";
				else
				if(month.equalsIgnoreCase("7")) 
				{
					month = "Aug";
					System.out.println("----month 7-----"+month);
					
				}
				else
				if(month.equalsIgnoreCase("8")) month = "Sep";
				else
				if(month.equalsIgnoreCase("9")) month = "Oct";
				else
				if(month.equalsIgnoreCase("10")) month = "Nov";
				else
				if(month.equalsIgnoreCase("11")) month = "Dec";
				// Returns the reassigned parameter, which is either the month name or the original
				// input.
				return month;
			}
}
