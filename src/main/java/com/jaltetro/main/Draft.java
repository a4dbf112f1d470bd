/*
 * Builds an HTML report of the positive and negative forum entries for one year, grouped by forum
 * category, shows it on screen and lets the user mail it as an attachment. onStart opens the
 * database, shows a progress dialog and starts a worker thread. That thread reads both entry lists
 * for each category through createDraftContents and saves the markup with writeToFile as an .htm
 * file on external storage. It then messages the handler, which loads the same markup into a new
 * WebView on the main thread. The Send button attaches the saved file to an ACTION_SEND intent
 * addressed to the recipients passed in the intent. onStop closes the database under the same lock
 * that guards the report build.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltetro.db.DatabaseHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Draft extends Activity {

	// Private Variables
	private Button btnSend;
	private DatabaseHelper dbHelper;
	/**
	 * year selects which entries the database queries return; path is only assigned by the worker
	 * thread once writeToFile finishes, and the Send button reads it.
	 */
	private String year, path,filePath;
	private LinearLayout llWebView;
	/**
	 * Each entry in arrForumCategories yields one block of table rows; emailid becomes the To list
	 * and modid the CC list when mailing.
	 */
	private String[] arrForumCategories, modid, emailid;
	private ProgressDialog dialog;
	/**
	 * Empty cells are filled with this non-breaking space so the bordered table still draws them.
	 */
	private final String BLANK_SPACE = "&nbsp;";
	/**
	 * Written by the worker thread before it messages the handler, then read by the handler to
	 * fill the WebView.
	 */
	private String strDraftContents;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.draft_screen);

		// Get data from intent
		Bundle b = getIntent().getExtras();

		year = b.getString("YEAR"); // Get Year

		// MODID is only read when EMAILIDS is also present, so MODID alone leaves both arrays null
		// and Send shows the "No member" toast.
		if (b != null) {
			if (b.getStringArray("MODID") != null
					&& b.getStringArray("EMAILIDS") != null) {

				modid = b.getStringArray("MODID"); // Get Mod IDs
				emailid = b.getStringArray("EMAILIDS"); // Get Users IDs
			} else if (b.getStringArray("EMAILIDS") != null) {
				emailid = b.getStringArray("EMAILIDS"); // Get Users IDs
			}
		}

		llWebView = (LinearLayout) findViewById(R.id.llWebView);

		arrForumCategories = getResources().getStringArray(
				R.array.arr_forum_categories); // Get all forum category
												// headings

		btnSend = (Button) findViewById(R.id.btnSend);

		btnSend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Sends the path field, not filePath, so the attachment is whatever file the
				// worker thread last reported.
				sendAttchmentFromSDCard(path);
			}
		});

	}

	@Override
	protected void onStart() {

		super.onStart();

		// Create database helper instance
		dbHelper = new DatabaseHelper(this);

		// The dialog stays up until the handler dismisses it after the draft is built.
		dialog = ProgressDialog.show(this, "Preparing Draft",
				"Loading please wait...");

		/** start a new thread to process job */
		Thread thread = new Thread() {

			public void run() {

				// Draft contents
				strDraftContents = createDraftContents();
				// writeToFile adds ".htm", so the file is ForumDataList.htm in the JalteTro
				// folder.
				path = writeToFile(strDraftContents, "ForumDataList");

				// The handler was created on the main thread, so its handleMessage runs there and
				// can touch views.
				handler.sendEmptyMessage(0);

			}
		};

		thread.start();
	}

	/** Write the draft contents into a file on external storage */
	protected String writeToFile(String pData, String fileName) {

		// Only MEDIA_MOUNTED allows writing; the read-only and missing states only raise a toast
		// and write nothing.
		String extMedia = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extMedia)) {
			FileWriter outFile = null;
			try {
				// Create the folder on external storage where the file is
				// placed.
				File root = new File(Environment.getExternalStorageDirectory(),
						"JalteTro");
				// mkdirs also creates any missing parent folders on first use.
				if (!root.exists()) {
					root.mkdirs();
				}

				File gpxfile = new File(root, fileName + ".htm");

				filePath = gpxfile.getAbsolutePath();

				Log.e(" filePath ", " = " + filePath);

				// The old file is removed because the writer below opens in append mode, which
				// would otherwise add this draft after the previous one.
				if (gpxfile.exists()) {
					gpxfile.delete();
				}

				if (gpxfile.exists()) {
					gpxfile.delete();
				}

				outFile = new FileWriter(gpxfile, true);

				outFile.append(pData);
				outFile.flush();
			} catch (Exception e) {
				// Write errors are only printed; the method still returns whatever path was built.
				e.printStackTrace();
			} finally {
				if (outFile != null) {
					try {
						outFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extMedia)) {
			// This runs on the draft's worker thread; a toast needs the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Draft.this,
							"SD card is in read only state please change to writable.",
							Toast.LENGTH_LONG).show();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Draft.this,
							"SD card is not available or unmounted.Please mount SD card.",
							Toast.LENGTH_LONG).show();
				}
			});
		}
		// Returns the filePath field, which keeps its last assigned value and is null if no path
		// was ever built.
		return filePath;
	}

	// Attachment sent from sd card

	public void sendAttchmentFromSDCard(String filePath) {
		String extState = Environment.getExternalStorageState();
		// Storage is checked again at send time because the mail app reads the attachment from the
		// card.
		if (Environment.MEDIA_MOUNTED.equals(extState)) {
			// Both lists give To and CC recipients, To alone gives only To, and neither shows a
			// toast instead of mailing.
			if (modid != null && emailid != null) {
				/* Create the Intent */
				final Intent emailint = new Intent(Intent.ACTION_SEND);

				/* Fill it with Data */
				emailint.setType("text/html");
				emailint.putExtra(Intent.EXTRA_EMAIL, emailid);
				emailint.putExtra(Intent.EXTRA_CC, modid);
				emailint.putExtra(Intent.EXTRA_TEXT, "Mail from Android App.");
				emailint.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
						+ filePath));
				/* Send it off to the Activity-Chooser */
				startActivity(Intent.createChooser(emailint, "Send mail..."));
			} else if (emailid != null) {
				/* Create the Intent */
				final Intent emailint = new Intent(Intent.ACTION_SEND);

				/* Fill it with Data */
				emailint.setType("text/html");
				emailint.putExtra(Intent.EXTRA_EMAIL, emailid);
				emailint.putExtra(Intent.EXTRA_TEXT, "Mail from Android App.");
				emailint.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
						+ filePath));

				/* Send it off to the Activity-Chooser */
				startActivity(Intent.createChooser(emailint, "Send mail..."));
			} else {
				Toast.makeText(this, "No member in this Group",
						Toast.LENGTH_LONG).show();
			}
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extState)) {
			Toast.makeText(this,
					"SD card is in read only state please change to writable.",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this,
					"SD card is not available or unmounted.Please mount SD card.",
					Toast.LENGTH_LONG).show();
		}

	}

	// Draft File Generation Code

	// Append table rows string with headings, contents
	private synchronized String createDraftContents() {
		Cursor cursorPositiveIncidents, cursorNegativeIncidents;
		String strContent = "";

		strContent += "" + "<html>" + "<head>"
				+ "<title>EO Forum</title> </head><body> "
				+ "<div style='padding:0px 8px 0 0px; float:left'>";

		// Column widths add to 100% (12.5 + 12.5 + 25 × 3); the category and sign columns share
		// one blank heading through colspan 2.
		strContent += "<table width=1200 cellpadding=4 cellspacing=0 border=1 style='table-layout:fixed;font-family:Arial,Helvetica,sans-serif;font-size:14px;font-weight:normal;' >"
				+ "<col width=12.5%><col width=12.5%><col width=25%><col width=25%><col width=25%>"
				+ "<tr valign='top'><th colspan='2'>"
				+ BLANK_SPACE
				+ "</th><th><b>Significance</b></th><th><b>Impact on You/Your Life</b></th><th><b>Your Feelings</b></th>"
				+ "</tr>";

		for (int i = 0; i < arrForumCategories.length; i++) {

			cursorPositiveIncidents = dbHelper.getPositiveIncidentsOfType(
					arrForumCategories[i], year);

			cursorNegativeIncidents = dbHelper.getNegativeIncidentsOfType(
					arrForumCategories[i], year);

			int maxPositive = cursorPositiveIncidents.getCount();
			int maxNegative = cursorNegativeIncidents.getCount();
			// The category cell spans every entry row plus one blank row for each empty sign: 2
			// positive and 0 negative entries give 2 + 0 + 1 = 3 rows.
			int rowsSpan = maxPositive + maxNegative;

			String textIncident, textFeeling, textSignificance;

			if (maxPositive == 0) {
				rowsSpan++;
			}

			if (maxNegative == 0) {
				rowsSpan++;
			}

			strContent += "<tr valign='top'><td rowspan='" + rowsSpan + "'><b>"
					+ arrForumCategories[i] + "</b></td>";

			// Math.max keeps the "+" cell spanning at least the one blank row used when there are
			// no positive entries.
			strContent += "<td rowspan='" + Math.max(maxPositive, 1) + "'><b>+" + "</b></td>";
			if (maxPositive == 0) {
				strContent += "<td width='30%' >" + BLANK_SPACE + "</td>"
						+ "<td width='30%'>" + BLANK_SPACE + "</td>"
						+ "<td width='30%'>" + BLANK_SPACE + "</td>";
			}

			// Row 0 continues the row already opened by the category and sign cells; each later
			// entry opens its own row.
			for (int j = 0; j < maxPositive; j++) {

				cursorPositiveIncidents.moveToPosition(j);

				textIncident = cursorPositiveIncidents
						.getString(cursorPositiveIncidents
								.getColumnIndex("ForumEntryIncident"));

				textSignificance = cursorPositiveIncidents
						.getString(cursorPositiveIncidents
								.getColumnIndex("ForumEntrySignificance"));

				textFeeling = cursorPositiveIncidents
						.getString(cursorPositiveIncidents
								.getColumnIndex("ForumEntryFeelings"));

				textIncident = toHtmlCell(textIncident);
				textSignificance = toHtmlCell(textSignificance);
				textFeeling = toHtmlCell(textFeeling);

				if (j != 0) {
					strContent += "<tr valign='top'>";
				}

				// Cells are in significance, incident, feeling order to line up under the three
				// headings.
				strContent += "<td width='30%'>" + textSignificance + "</td>"
						+ "<td width='30%'>" + textIncident + "</td>"
						+ "<td width='30%'>" + textFeeling + "</td>" + "</tr>";
			}

			strContent += "</tr>";

			// The "-" cell starts the negative block and spans its entries, or the single blank
			// row when there are none.
			strContent += "<td rowspan='" + Math.max(maxNegative, 1) + "'><b>-" + "</b></td>";

			if (maxNegative == 0) {
				strContent += "<td width='30%'>" + BLANK_SPACE + "</td>"
						+ "<td width='30%'>" + BLANK_SPACE + "</td>"
						+ "<td width='30%'>" + BLANK_SPACE + "</td>";
			}

			for (int j = 0; j < maxNegative; j++) {

				cursorNegativeIncidents.moveToPosition(j);

				textIncident = cursorNegativeIncidents
						.getString(cursorNegativeIncidents
								.getColumnIndex("ForumEntryIncident"));

				textSignificance = cursorNegativeIncidents
						.getString(cursorNegativeIncidents
								.getColumnIndex("ForumEntrySignificance"));

				textFeeling = cursorNegativeIncidents
						.getString(cursorNegativeIncidents
								.getColumnIndex("ForumEntryFeelings"));

				textIncident = toHtmlCell(textIncident);
				textSignificance = toHtmlCell(textSignificance);
				textFeeling = toHtmlCell(textFeeling);

				if (j != 0) {
					strContent += "<tr valign='top'>";
				}

				strContent += "<td style='width='30%''>" + textSignificance
						+ "</td>" + "<td style='width='30%''>" + textIncident
						+ "</td>" + "<td width='30%'>" + textFeeling + "</td>"
						+ "</tr>";
			}

			strContent += "</tr>";

			// Both cursors are closed once per category so no cursor stays open across the loop.
			cursorPositiveIncidents.close();
			cursorNegativeIncidents.close();
		}

		// Closes the table and page opened before the loop.
		strContent += "</table> " + "</div>" + "</body>" + "</html>";
		return strContent;
	}

	// Encode entry text for a table cell, or a blank space when empty
	private String toHtmlCell(String text) {
		// Null or empty text becomes a non-breaking space so the cell still renders; other text is
		// HTML-encoded so characters like < and & show as text, not markup.
		if (text == null || text.equals("")) {
			return BLANK_SPACE;
		}
		return TextUtils.htmlEncode(text);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Close database before leaving this activity, once the worker thread has read the draft
		// (createDraftContents holds the same lock)
		synchronized (this) {
			// Locking this uses the same monitor as the synchronized createDraftContents, so
			// closing waits until a running report build has finished its queries.
			dbHelper.close();
		}
	}

	// Handler
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Replaces any earlier WebView so only the newest draft is shown.
			dialog.dismiss();
			llWebView.removeAllViews();
			WebView mWebView = new WebView(Draft.this);
			mWebView.getSettings().setJavaScriptEnabled(true);
			// The markup is loaded from memory with no base URL rather than from the saved file.
			mWebView.loadDataWithBaseURL(null, strDraftContents, "text/html", "utf-8", null);
			llWebView.addView(mWebView);
		};
	};
}
