/*
 * Collects the details of a calendar event and mails it as an iCalendar file. Tapping the
 * schedule, alert or repeat rows opens a picker screen with request codes 1, 2 and 3.
 * onActivityResult stores each returned value in fields and shows the chosen label. Done only
 * proceeds once a start time has been picked. It then writes the event, with an optional alarm and
 * repeat rule, to a fixed .ics path on the card and sends that file through ACTION_SEND to the
 * recipients passed in the intent.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.event.Alert;
import com.jaltetro.event.DateTimePicker;
import com.jaltetro.event.RepeatAlarm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class EventScreen extends Activity {

	private Button mCancel, mDone;
	private EditText title, location, url, Note;
	private TextView time1, time2, repeattext, alertid;
	private RelativeLayout schdule, repeat, alert;
	/**
	 * startFormat and endFormat hold the picker's stamps in iCalendar form and go straight into
	 * DTSTART and DTEND; starttime holds the display text and is only used by validate.
	 */
	private String alertChoice, repeatChoice, Notes, edittitle, editlocation,
			repeateValue, startFormat, endFormat, starttime, stamp;
	private String[] modid, emailid;
	/**
	 * alarmLong is the alert offset in milliseconds before the start, or -1 when the alert screen
	 * returned no value.
	 */
	private Long alarmLong, time;
	private String str;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.event);

		// Get data from intent
		Bundle b = getIntent().getExtras();

		if (b != null) {
			if (b.getStringArray("MODID") != null
					&& b.getStringArray("EMAILIDS") != null) {
				emailid = b.getStringArray("EMAILIDS"); // Get Users IDs
				modid = b.getStringArray("MODID"); // Get Mod IDs

			} else if (b.getStringArray("EMAILIDS") != null) {
				emailid = b.getStringArray("EMAILIDS"); // Get Users IDs
			}
		}

		title = (EditText) findViewById(R.id.title);
		location = (EditText) findViewById(R.id.location);
		url = (EditText) findViewById(R.id.url);
		Note = (EditText) findViewById(R.id.notes);
		time = System.currentTimeMillis();
		final Date temp = new Date(time);
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
		// stamp records when this screen opened and becomes DTSTAMP; Z formats the zone as a
		// numeric offset such as +0530.
		stamp = tempDate.format(temp);
		mCancel = (Button) findViewById(R.id.btncancel);
		mDone = (Button) findViewById(R.id.btndone);

		// Close this screen
		mCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish(); // close this screen
			}
		});

		// Set Values
		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);
		time1.setText("");
		time2.setText("");

		repeattext = (TextView) findViewById(R.id.repeattext);
		alertid = (TextView) findViewById(R.id.alertid);

		// Repeat Alarm
		repeat = (RelativeLayout) findViewById(R.id.repeat);

		repeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent repeatalarm = new Intent(EventScreen.this,
						RepeatAlarm.class);

				// The previous choice is passed back so the repeat screen can show it as selected.
				if (repeatChoice != null && repeatChoice.trim().length() > 0) {
					repeatalarm.putExtra("selected", repeatChoice);
				}
				// Request code 3 routes this result to the repeat branch of onActivityResult.
				startActivityForResult(repeatalarm, 3);

			}
		});

		// Alert Alarm
		alert = (RelativeLayout) findViewById(R.id.alert);

		alert.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent alert = new Intent(EventScreen.this, Alert.class);

				if (alertChoice != null && alertChoice.trim().length() > 0) {
					alert.putExtra("selected", alertChoice);
				}
				// Request code 2 routes this result to the alert branch of onActivityResult.
				startActivityForResult(alert, 2);

			}
		});

		// Date Time
		schdule = (RelativeLayout) findViewById(R.id.relativelayout1);
		schdule.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intshedule = new Intent(EventScreen.this,
						DateTimePicker.class);
				// Request code 1 routes this result to the start/end time branch of
				// onActivityResult.
				EventScreen.this.startActivityForResult(intshedule, 1);

			}
		});

		// Done Button
		mDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (validate()) {
					try {
						File myFile = new File("/sdcard/EO.ics");
						String alertValue = null;
						// An alarm is only written once an alert with a real offset has been
						// chosen.
						if (alarmLong != null && alarmLong != -1) {
							DateFormat dateFormat = new SimpleDateFormat(
									"yyyyMMdd'T'HHmmssZ");
							Date current = dateFormat.parse(startFormat);

							// create date from long
							long alarm = current.getTime() - alarmLong;
							alertValue = dateFormat.format(new Date(alarm));
						}

						// createNewFile leaves an existing file in place; opening the
						// FileOutputStream then empties it before writing.
						myFile.createNewFile();
						myFile.getAbsolutePath();
						FileOutputStream fOut = new FileOutputStream(myFile);
						OutputStreamWriter myOutWriter = new OutputStreamWriter(
								fOut);
						edittitle = title.getText().toString();
						editlocation = location.getText().toString();

						Notes = null;
						if (Note.getText() != null && Note.getText().length() > 0) {
							// Line breaks are written as the two characters \n so the description
							// stays on one iCalendar line.
							Notes = Note.getText().toString().replace("\n", "\\n");
						}

						if (url.getText() != null && url.getText().length() > 0) {
							// The URL follows the notes after an escaped line break, or stands
							// alone when there are no notes.
							Notes = (Notes != null ? Notes + "\\n" : "") + url.getText().toString();
						}

						str = "BEGIN:VCALENDAR\nVERSION:2.0";
						str += "\nPRODID://CyberGarage//iCal4ObjC//EN";
						str += "\nBEGIN:VEVENT";
						str += "\nUID:" + UUID.randomUUID().toString();
						str += "\nDTSTAMP:" + stamp + "\nSEQUENCE:1";

						str += "\nSUMMARY:" + edittitle;

						str += "\nDTSTART:" + startFormat + "\nDTEND:"
								+ endFormat;

						if (Notes != null && Notes.trim().length() > 0) {
							str += "\nDESCRIPTION:" + Notes;
						}
						str += "\nVALUE=URI:URI:dh.com";
						if (editlocation != null && editlocation.trim().length() > 0) {
							str += "\nLOCATION:" + editlocation;
						}

						// Any repeat choice except None adds a repeat rule using the value
						// returned by the repeat screen.
						if (repeateValue != null && !repeateValue.equalsIgnoreCase("None")) {
							str += "\nRRULE:FREQ=" + repeateValue;
						}

						// The alarm block is only added when a trigger time was worked out above.
						if (alertValue != null) {
							str += "\nBEGIN:VALARM" + "\nACTION:AUDIO"
									+ "\nTRIGGER:" + alertValue
									+ "\nDURATION:PT1H\nEND:VALARM";

						}

						str += "\nEND:VEVENT" + "\nEND:VCALENDAR";

						myOutWriter.append(str);

						myOutWriter.close();

						fOut.close();

					} catch (Exception e) {
						Toast.makeText(EventScreen.this,
								"Problem writing the event file. " + e.getMessage(),
								Toast.LENGTH_LONG).show();
						// Returning here means nothing is mailed when the file could not be
						// written.
						return;
					}

					// Email send
					if (modid != null && emailid != null) {

						final Intent i = new Intent(Intent.ACTION_SEND);
						// Unlike the draft screen, this intent goes to startActivity directly,
						// without a chooser.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setType("text/plain");
						i.putExtra(android.content.Intent.EXTRA_EMAIL, emailid);
						i.putExtra(Intent.EXTRA_CC, modid);
						i.putExtra(android.content.Intent.EXTRA_STREAM, Uri
								.parse("file:///sdcard/EO.ics"));
						startActivity(i);

					} 
					else if(emailid!=null){
						final Intent i = new Intent(Intent.ACTION_SEND);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setType("text/plain");
						i.putExtra(android.content.Intent.EXTRA_EMAIL, emailid);
						
						i.putExtra(android.content.Intent.EXTRA_STREAM, Uri
								.parse("file:///sdcard/EO.ics"));
						startActivity(i);
						
					}

					else {
						Toast.makeText(EventScreen.this,
								"No member in this Group", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(EventScreen.this,
							"No Data add into this event ", Toast.LENGTH_LONG)
							.show();

				}
			}
		});

	}

	/**
	 * Only the start time is required; title, location and the other fields may all be empty.
	 */
	protected boolean validate() {
		if (starttime != null && !starttime.equals("")) {
			return true;
		}

		else

			return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// A cancelled picker leaves the earlier choices and labels unchanged.
		if (resultCode == RESULT_OK) {

			if (requestCode == 1) {

				time1.setText(data.getExtras().getString("titleStart"));
				time2.setText(data.getExtras().getString("titleEnd"));
				starttime = data.getExtras().getString("titleStart");
				startFormat = data.getExtras().getString("stampStart");
				endFormat = data.getExtras().getString("stampEnd");

			} else if (requestCode == 2) {
				alertChoice = data.getExtras().getString("selected");

				// A missing "value" extra reads as -1, which the Done handler treats as no alarm.
				alarmLong = data.getExtras().getLong("value", -1);

				alertid.setText(alertChoice);
			} else if (requestCode == 3) {
				repeatChoice = data.getExtras().getString("selected");

				repeateValue = data.getExtras().getString("value");

				repeattext.setText(repeatChoice);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
