/*
 * Reads a calendar file from the path in the launching intent's data URI and extracts
 * iCalendar-style fields by plain substring search. It shows those fields and, on Done, inserts an
 * event and one reminder into the device calendar provider. onCreate reads and parses the file
 * before it binds the views. parseFile fills the fields that both the display code and onClick
 * read; a field that is missing or fails to parse leaves its view hidden or blank. onClick refuses
 * to insert unless both start and end were parsed.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class AddEventScreen extends Activity implements View.OnClickListener {

	private TextView tvTitle, tvLocation, tvStartTime, tvEndTime, tvRepeat, tvAlert, tvNote;
	private Button btnCancel, btnDone;
	private String title, location, startTime, endTime, repeat, alertTime, note, allDay;
	private long start, end, alert;
	/**
	 * Keys are the text after the first '=' of the RRULE value. A value with no key here makes get
	 * return null, which leaves the repeat label empty.
	 */
	private Hashtable<String, String> repeatHash = new Hashtable<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addevent);

		initRepeatHash();

		Intent intent = getIntent();
		String name = intent.getData().getPath();

		Log.e("path", name);

		File file = new File(name);

		try {
			// A file that resolves into the app's own data directory is rejected before it is
			// opened. The catch below then skips parseFile, so every field stays null and every
			// optional view is hidden.
			if (isInAppDataDir(file))
				throw new IOException("File not readable: " + name);

			FileInputStream fis = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			StringBuffer fileContent = new StringBuffer();

			int read;
			try {
				while ((read = fis.read(buffer)) != -1) {
					fileContent.append(new String(buffer, 0, read));
				}
			} finally {
				fis.close();
			}

			Log.e("File", fileContent.toString().trim());
			// Trimming removes the file's final newline. A field on the last line then has no
			// newline after it, so its indexOf returns -1 and its substring throws inside that
			// field's own try block.
			parseFile(fileContent.toString().trim());

		} catch (Exception e1) {
			Log.e("Error", e1.getMessage());
		}

		tvTitle = (TextView) findViewById(R.id.title);
		tvLocation = (TextView) findViewById(R.id.location);
		tvStartTime = (TextView) findViewById(R.id.time1);
		tvEndTime = (TextView) findViewById(R.id.time2);
		tvRepeat = (TextView) findViewById(R.id.repeattext);
		tvAlert = (TextView) findViewById(R.id.alertid);
		tvNote = (TextView) findViewById(R.id.notes);

		if (title != null && title.length() > 0)
			tvTitle.setText(title);
		else
			tvTitle.setVisibility(View.GONE);

		if (location != null && location.length() > 0)
			tvLocation.setText(location);
		else
			tvLocation.setVisibility(View.GONE);

		// The shown value comes from the parsed millisecond time, not from the raw text, and is
		// formatted in the device's default time zone.
		if (startTime != null && startTime.length() > 0) {

			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm");

			tvStartTime.setText(dateFormat.format(new Date(start)));
		}

		if (endTime != null && endTime.length() > 0) {
			tvEndTime.setText(endTime);

			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm");

			tvEndTime.setText(dateFormat.format(new Date(end)));
		}

		if (repeat != null && repeat.length() > 0)
			tvRepeat.setText(repeatHash.get(repeat.substring(repeat.indexOf("=") + 1)));
		else
			tvRepeat.setVisibility(View.GONE);

		if (alertTime != null && alertTime.length() > 0)
			tvAlert.setText(getAlertText());
		else
			tvAlert.setVisibility(View.GONE);

		if (note != null && note.length() > 0)
			tvNote.setText(note);
		else
			tvNote.setVisibility(View.GONE);

		btnCancel = (Button) findViewById(R.id.btncancel);
		btnCancel.setOnClickListener(this);

		btnDone = (Button) findViewById(R.id.btndone);
		btnDone.setOnClickListener(this);
	}

	private boolean isInAppDataDir(File file) throws IOException {
		// Both paths are made canonical, which resolves ".." and symbolic links before they are
		// compared. The separator suffix stops a sibling directory whose name only starts with the
		// data directory's name from matching.
		String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
	}

	/**
	 * Compares the event start with the alarm time in milliseconds and maps only exact preset gaps
	 * to a label. An alert of 0 gives "None". Start 10:00 with an alarm at 09:45 gives 900000 ms,
	 * which equals 15*60*1000, so the result is "15 minutes before". Any other gap returns an
	 * empty string.
	 */
	private String getAlertText() {

		long diff = (start - alert);
		String value = "";

		if (alert == 0)
			value = "None";
		else if (diff == 0)
			value = "At time of event";
		else if (diff == 5 * 60 * 1000)
			value = "5 minutes before";
		else if (diff == 15 * 60 * 1000)
			value = "15 minutes before";
		else if (diff == 30 * 60 * 1000)
			value = "30 minutes before";
		else if (diff == 60 * 60 * 1000)
			value = "1 hour before";
		else if (diff == 2 * 60 * 60 * 1000)
			value = "2 hour before";
		else if (diff == 24 * 60 * 60 * 1000)
			value = "1 day before";
		else if (diff == 2 * 24 * 60 * 60 * 1000)
			value = "2 day before";

		return value;
	}

	private void initRepeatHash() {

		repeatHash.put("None", "None");
		repeatHash.put("DAILY", "Every Day");
		repeatHash.put("WEEKLY", "Every Week");
		repeatHash.put("WEEKLY;INTERVAL=2", "Every 2 Weeks");
		repeatHash.put("MONTHLY", "Every Month");
		repeatHash.put("YEARLY", "Every Year");
	}

	private void parseFile(String data) {

		// Both DTSTART/DTEND and TRIGGER are parsed with this one absolute pattern, which ends in
		// a numeric zone offset.
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");

		try {

			if (data.contains("SUMMARY:")) {
				// Each field is found by the first occurrence of its key anywhere in the text.
				// Only the plain "KEY:" form matches, so a key written with parameters before the
				// colon is not found.
				title = data.substring(data.indexOf("SUMMARY:") + "SUMMARY:".length());
				// If no newline follows, this throws after title already holds the rest of the
				// text, so title keeps that longer value.
				title = title.substring(0, title.indexOf("\n"));
				Log.e("title", title);
			}

		} catch (Exception e) {
			Log.e("title", e.getMessage());
		}

		try {

			if (data.contains("LOCATION:")) {
				location = data.substring(data.indexOf("LOCATION:") + "LOCATION:".length());
				location = location.substring(0, location.indexOf("\n"));
				Log.e("location", location);
			}

		} catch (Exception e) {
			Log.e("location", e.getMessage());
		}

		try {

			if (data.contains("DTSTART:")) {

				startTime = data.substring(data.indexOf("DTSTART:") + "DTSTART:".length());
				startTime = startTime.substring(0, startTime.indexOf("\n"));

				start = dateFormat.parse(startTime).getTime();

				Log.e("startTime", startTime);
				Log.e("stamp", String.valueOf(start));
			}

		} catch (Exception e) {
			// Clearing startTime here keeps the start view unset and makes the Done handler refuse
			// to insert.
			startTime = null;
		}

		try {

			if (data.contains("DTEND:")) {
				endTime = data.substring(data.indexOf("DTEND:") + "DTEND:".length());
				endTime = endTime.substring(0, endTime.indexOf("\n"));

				end = dateFormat.parse(endTime).getTime();

				Log.e("endTime", endTime);
				Log.e("stamp", String.valueOf(end));
			}

		} catch (Exception e) {
			endTime = null;
		}

		try {

			if (data.contains("DESCRIPTION:")) {
				note = data.substring(data.indexOf("DESCRIPTION:") + "DESCRIPTION:".length());
				// The note runs up to the first "\nVALUE" after it, and each literal backslash-n
				// pair in the text becomes a real line break.
				note = note.substring(0, note.indexOf("\nVALUE")).replace("\\n", "\n");
				Log.e("note", note);
			}

		} catch (Exception e) {
			Log.e("note", e.getMessage());
		}

		try {

			if (data.contains("RRULE:")) {
				repeat = data.substring(data.indexOf("RRULE:") + "RRULE:".length());
				repeat = repeat.substring(0, repeat.indexOf("\n"));
				Log.e("repeat", repeat);
			}

		} catch (Exception e) {
			Log.e("repeat", e.getMessage());
		}

		try {

			// TRIGGER is read only when a VALARM block exists. If the value does not fit the
			// absolute pattern, for example a relative offset, alertTime is still set but alert
			// stays 0, so the alert view shows "None".
			if (data.contains("BEGIN:VALARM")) {

				alertTime = data.substring(data.indexOf("TRIGGER:") + "TRIGGER:".length(),
						data.indexOf("\n", data.indexOf("TRIGGER:")));

				alert = dateFormat.parse(alertTime).getTime();

				Log.e("alert", alertTime);
				Log.e("alertLong", String.valueOf(alert));
			}

		} catch (Exception e) {
			Log.e("alert", e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {

		if (v == btnCancel) {
			finish();
		} else if (v == btnDone) {

			try {

				// Start and end are cleared by parseFile when they fail to parse, so a null here
				// means there is no usable time to insert.
				if (startTime == null || endTime == null)
					throw new IOException("The file has no readable start or end time.");

				String eventUriString = "content://com.android.calendar/events";
				ContentValues eventValues = new ContentValues();

				// The event is always written to calendar row 1, and the display name is not
				// looked up.
				eventValues.put("calendar_id", 1);
				eventValues.put("title", title);
				eventValues.put("description", note);

				eventValues.put("dtstart", start);

				eventValues.put("dtend", end);

				eventValues.put("eventLocation", location);
				// This takes the last five characters of the raw start text, for example "+0530"
				// from a value that ends in that offset.
				eventValues.put("eventTimezone", startTime.substring(startTime.length() - 5));

				if (repeat != null && repeat.contains("="))
					eventValues.put("rrule", repeat.substring(repeat.indexOf("=") + 1));

				if (alertTime != null && alertTime.length() > 0)
					eventValues.put("hasAlarm", 1); // 0 for false, 1 for true

				if (allDay != null)
					eventValues.put("allDay", false);

				Uri eventUri = getApplicationContext().getContentResolver().insert(
						Uri.parse(eventUriString), eventValues);

				// The provider returns the new event's URI, and its last segment is the row id. A
				// null result throws here and is reported by the failure dialog below.
				long eventID = Long.parseLong(eventUri.getLastPathSegment());

				Uri REMINDERS_URI = Uri.parse("content://com.android.calendar/reminders");
				ContentValues values1 = new ContentValues();

				values1.put("event_id", eventID);
				values1.put("method", CalendarContract.Reminders.METHOD_ALERT);
				// The reminder is always 10 minutes, whatever alert time was parsed from the file.
				values1.put("minutes", 10); // 10 minutes
				getApplicationContext().getContentResolver().insert(REMINDERS_URI, values1);

				final AlertDialog alert = new AlertDialog.Builder(this).create();
				alert.setTitle("Info");
				alert.setMessage("Event remainder set to device calander sucessfully");

				alert.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
						// Only the success dialog closes the screen. The failure dialog's OK
						// leaves it open so the user can cancel.
						finish();
					}
				});

				alert.show();

			} catch (Exception e) {

				final AlertDialog alert = new AlertDialog.Builder(this).create();
				alert.setTitle("Info");
				alert.setMessage("Problem adding event to your device Calander. " + e.getMessage());

				alert.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, final int which) {
					}
				});

				alert.show();
			}
		}

	}
}
