/*
 * Shows a form where the user writes positive and negative notes on significance, incident and
 * feeling for one forum category, passed in as the "TITLE" extra, and saves them under a month
 * key. onCreate sets up three collapsible sections, each with a Positive/Negative switch that
 * shows one of a pair of text fields. getValues then fills those fields from entries already
 * stored for that category and key, which is built by getMonthName from the Calendar month plus
 * the year. On submit, addpositive and addNegative each build the same key and pass any side
 * holding text to addForumEntry, which writes through the dbHelper field. That helper is opened in
 * onStart and closed in onStop, so writes rely on the activity being started.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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

public class Professionaly extends Activity {
	private TextView tvpositive1, tvnegative1, tvpositive2, tvnegative2,
			tvpositive3, tvnegative3;
	private LinearLayout layoutsignificance, layoutimpact, layoutfeeling, llimapct;
	private RelativeLayout llsignificance, llfeeling;
	private DatabaseHelper dbHelper;
	private String strForumCategory;
	/**
	 * Captured once in onCreate and never refreshed, so every month key this screen reads or
	 * writes uses the month and year from when the screen was created, even if it stays open past
	 * a month boundary.
	 */
	private Calendar cal;

	private EditText posSig, negSig, posInc, negInc, posFeel, negFeel;
	private ImageView imgarrow1, imgarrow2, imgarrow3;
	/**
	 * Replaced after each successful write; when both sides save, the negative entry, written
	 * second, is the one left here.
	 */
	private InfoForumEntry infoForumEntry = null;

	private TextView txttitle;
	private Button btncancel;
	private Button btnsubmit;

	/**
	 * Toggle states of the three sections, kept at 0 or 1 by the layoutClick methods, where 1
	 * means the section is shown.
	 */
	private int count1 = 0, count2 = 0, count3 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expand);

		layoutsignificance = (LinearLayout) findViewById(R.id.layoutsignificance);
		llsignificance = (RelativeLayout) findViewById(R.id.llsignificance);
		tvpositive1 = (TextView) findViewById(R.id.positive1);
		tvnegative1 = (TextView) findViewById(R.id.negative1);
		// These listeners read posSig, negSig and the other field pairs when clicked, not now, so
		// assigning those fields further down works because no click can arrive before onCreate
		// returns.
		tvpositive1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Positive mode uses the bg1 background and shows only the positive field; the
				// hidden field keeps its text, and submit saves both fields whatever their
				// visibility.
				llsignificance.setBackgroundResource(R.drawable.bg1);
				negSig.setVisibility(View.GONE);
				posSig.setVisibility(View.VISIBLE);
			}
		});
		tvnegative1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				llsignificance.setBackgroundResource(R.drawable.bg2);
				negSig.setVisibility(View.VISIBLE);
				posSig.setVisibility(View.GONE);
			}
		});
		layoutimpact = (LinearLayout) findViewById(R.id.layoutimpact);
		llimapct = (LinearLayout) findViewById(R.id.llimpact);
		tvpositive2 = (TextView) findViewById(R.id.positive2);
		tvnegative2 = (TextView) findViewById(R.id.negative2);
		tvpositive2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				llimapct.setBackgroundResource(R.drawable.bg1);
				posInc.setVisibility(View.VISIBLE);
				negInc.setVisibility(View.GONE);
			}
		});
		tvnegative2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				llimapct.setBackgroundResource(R.drawable.bg2);
				posInc.setVisibility(View.GONE);
				negInc.setVisibility(View.VISIBLE);
			}
		});
		layoutfeeling = (LinearLayout) findViewById(R.id.layoutfeeling);
		llfeeling = (RelativeLayout) findViewById(R.id.llfeeling);
		tvpositive3 = (TextView) findViewById(R.id.positive3);
		tvnegative3 = (TextView) findViewById(R.id.negative3);
		tvpositive3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				llfeeling.setBackgroundResource(R.drawable.bg1);
				posFeel.setVisibility(View.VISIBLE);
				negFeel.setVisibility(View.GONE);
			}
		});
		tvnegative3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				llfeeling.setBackgroundResource(R.drawable.bg2);
				posFeel.setVisibility(View.GONE);
				negFeel.setVisibility(View.VISIBLE);
			}
		});

		posSig = (EditText) findViewById(R.id.possig);
		negSig = (EditText) findViewById(R.id.negsig);
		posInc = (EditText) findViewById(R.id.posimp);
		negInc = (EditText) findViewById(R.id.negimp);
		posFeel = (EditText) findViewById(R.id.posfeel);
		negFeel = (EditText) findViewById(R.id.negfeel);

		imgarrow1 = (ImageView) findViewById(R.id.imageView1);
		imgarrow2 = (ImageView) findViewById(R.id.imageView2);
		imgarrow3 = (ImageView) findViewById(R.id.imageView3);

		txttitle = (TextView) findViewById(R.id.title);
		btncancel = (Button) findViewById(R.id.btncancel);

		cal = Calendar.getInstance();

		btncancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The category title doubles as the storage key for every read and write; nothing here
		// checks that the extra is present.
		strForumCategory = getIntent().getStringExtra("TITLE");
		txttitle.setText(strForumCategory);

		layoutsignificance.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				layoutClick1();
			}
		});
		layoutimpact.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				layoutClick2();
			}
		});
		layoutfeeling.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				layoutClick3();
			}
		});

		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});

		// Prefills the six fields with what is already stored for this category and month before
		// the user edits anything.
		getValues();
	}

	protected void submit() {
		// This check trims, so fields holding only spaces count as empty. The per-side checks in
		// addpositive and addNegative do not trim, so once any field passes, a side holding only
		// spaces is still written.
		if (posSig.getText().toString().trim().length() <= 0
				&& posInc.getText().toString().trim().length() <= 0
				&& posFeel.getText().toString().trim().length() <= 0
				&& negSig.getText().toString().trim().length() <= 0
				&& negInc.getText().toString().trim().length() <= 0
				&& negFeel.getText().toString().trim().length() <= 0) {
			Toast.makeText(this, "Please enter atleast 1 value",
					Toast.LENGTH_SHORT).show();
		} else {

			// Both sides are always attempted (the single & evaluates both). Each one writes if
			// any of its three fields holds text. The confirmation alert appears only when no
			// write failed.
			if (addpositive() & addNegative()) {
				callAlert();
			}

		}
	}

	private boolean addNegative() {
		// -1 is also the failure value returned by addForumEntry, so it serves both as "not
		// written yet" and "write failed".
		int intForumEntryId = -1;
		String strSignificance = negSig.getText().toString();
		String strIncident = negInc.getText().toString();
		String strFeeling = negFeel.getText().toString();

		// Calendar.MONTH is zero-based: a value of 10 becomes "10", which getMonthName turns into
		// "Nov", giving a key of "Nov-" followed by the year. getValues and addpositive build the
		// key the same way, so reads and both writes use the same month key.
		int month = cal.get(Calendar.MONTH);
		String strmonth = String.valueOf(month);
		String strmonthreturn = getMonthName(strmonth);

		int year = cal.get(Calendar.YEAR);
		String strYear = String.valueOf(year);

		strmonthreturn = strmonthreturn.concat("-" + strYear);

		// A side with no text in any of its three fields is skipped, not written.
		if (!(strSignificance + strIncident + strFeeling).equals("")) {
			intForumEntryId = addForumEntry(strForumCategory, strmonthreturn,
					"Negative", strIncident, strSignificance, strFeeling);
			if (intForumEntryId != -1) {

				infoForumEntry = new InfoForumEntry();
				infoForumEntry.setIntForumEntryId(intForumEntryId);
				infoForumEntry.setStrForumEntryIncident(strIncident);
				infoForumEntry.setStrForumEntrySignificance(strSignificance);
				infoForumEntry.setStrForumEntryFeeling(strFeeling);
			}
			// Returns false only when a write was attempted and failed; a skipped side counts as
			// success.
			return intForumEntryId != -1;
		}
		return true;
	}

	private void getValues() {
		try {
			// This creates a helper during onCreate, before onStart, and closes it once the saved
			// entries are read. onStart then makes the helper that the rest of the screen uses.
			dbHelper = new DatabaseHelper(this);

			int month = cal.get(Calendar.MONTH);
			String strmonth = String.valueOf(month);
			String strmonthreturn = getMonthName(strmonth);

			int year = cal.get(Calendar.YEAR);
			String strYear = String.valueOf(year);

			strmonthreturn = strmonthreturn.concat("-" + strYear);

			Cursor positive = dbHelper.getPositiveIncidentsOfType(
					strForumCategory, strmonthreturn);
			Cursor negative = dbHelper.getNegativeIncidentsOfType(
					strForumCategory, strmonthreturn);
			// Either count can be zero, in which case the matching loop below does not run and
			// those three fields are left as they were.
			int positiveCount = positive.getCount();
			int negativeCount = negative.getCount();
			
			String textIncident;
			String textSignificance;
			String textFeeling;
			
			// Each row overwrites the same three fields, so when several rows match, the last
			// row's text is what the user sees.
			for (int j = 0; j < positiveCount; j++) {
				positive.moveToPosition(j);
				textIncident = positive.getString(positive
						.getColumnIndex("ForumEntryIncident"));
				textSignificance= positive.getString(positive
						.getColumnIndex("ForumEntrySignificance"));
				textFeeling= positive.getString(positive
						.getColumnIndex("ForumEntryFeelings"));

				posSig.setText(textSignificance);
				posInc.setText(textIncident);
				posFeel.setText(textFeeling);
			}
			for (int j = 0; j < negativeCount; j++) {
				negative.moveToPosition(j);
				textIncident = negative.getString(positive
						.getColumnIndex("ForumEntryIncident"));
				textSignificance=negative.getString(positive
						.getColumnIndex("ForumEntrySignificance"));
				textFeeling=negative.getString(positive
						.getColumnIndex("ForumEntryFeelings"));
						
						
				negSig.setText(textSignificance);
				negInc.setText(textIncident);
				negFeel.setText(textFeeling);
				
			}
			// An exception anywhere in the steps above skips the rest of this block and is only
			// logged, so the screen still opens with whatever fields were filled before it.
			positive.close();
			negative.close();
			dbHelper.close();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
		}

	}

	/**
	 * Mirrors addNegative with the "Positive" type; submit calls this one first, so the positive
	 * write happens before the negative one.
	 */
	private boolean addpositive() {
		int intForumEntryId = -1;

		String strSignificance = posSig.getText().toString();
		String strIncident = posInc.getText().toString();
		String strFeeling = posFeel.getText().toString();

		int month = cal.get(Calendar.MONTH);
		String strmonth = String.valueOf(month);
		String strmonthreturn = getMonthName(strmonth);

		int year = cal.get(Calendar.YEAR);
		String strYear = String.valueOf(year);

		strmonthreturn = strmonthreturn.concat("-" + strYear);

		// Same rule as the negative side: any text in the side leads to a "Positive" write for
		// this category and month.
		if (!(strSignificance + strIncident + strFeeling).equals("")) {
			intForumEntryId = addForumEntry(strForumCategory, strmonthreturn,
					"Positive", strIncident, strSignificance, strFeeling);
			if (intForumEntryId != -1) {

				infoForumEntry = new InfoForumEntry();
				infoForumEntry.setIntForumEntryId(intForumEntryId);
				infoForumEntry.setStrForumEntryIncident(strIncident);
				infoForumEntry.setStrForumEntrySignificance(strSignificance);
				infoForumEntry.setStrForumEntryFeeling(strFeeling);
			}
			return intForumEntryId != -1;
		}
		return true;
	}

	/**
	 * count1 alternates 1, 0, 1 and so on: the first tap gives 1 and shows the section with
	 * arrow_down, the next gives 0 and hides it with arrow_up.
	 */
	protected void layoutClick1() {
		count1++;
		count1 = count1 % 2;
		startClick1(count1);
	}

	/**
	 * Same toggle as layoutClick1, for the impact section through count2.
	 */
	protected void layoutClick2() {
		count2++;
		count2 = count2 % 2;
		startClick2(count2);
	}

	/**
	 * Same toggle as layoutClick1, for the feeling section through count3.
	 */
	protected void layoutClick3() {
		count3++;
		count3 = count3 % 2;
		startClick3(count3);
	}

	/**
	 * Only 0 and 1 are handled; any other count leaves the section and arrow unchanged.
	 */
	private void startClick1(int count) {
		if (count == 1) {
			llsignificance.setVisibility(View.VISIBLE);
			imgarrow1.setImageResource(R.drawable.arrow_down);
		}
		if (count == 0) {
			llsignificance.setVisibility(View.GONE);
			imgarrow1.setImageResource(R.drawable.arrow_up);
		}
	}

	private void startClick2(int count) {
		if (count == 1) {
			llimapct.setVisibility(View.VISIBLE);
			imgarrow2.setImageResource(R.drawable.arrow_down);
		}
		if (count == 0) {
			llimapct.setVisibility(View.GONE);
			imgarrow2.setImageResource(R.drawable.arrow_up);
		}
	}

	private void startClick3(int count) {
		if (count == 1) {
			llfeeling.setVisibility(View.VISIBLE);
			imgarrow3.setImageResource(R.drawable.arrow_down);
		}
		if (count == 0) {
			llfeeling.setVisibility(View.GONE);
			imgarrow3.setImageResource(R.drawable.arrow_up);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A fresh helper on each start pairs with the close in onStop; addForumEntry, reached from
		// submit, writes through this instance.
		dbHelper = new DatabaseHelper(this);
	}

	@Override
	protected void onStop() {
		dbHelper.close();
		super.onStop();
	}

	/**
	 * Wraps the write so callers need only compare the result with -1: the value from
	 * updateFourmEntry is cast to int, and any exception becomes -1 with its text shown in a
	 * toast.
	 */
	protected int addForumEntry(String strIncidentCategory,
			String strmonthreturn, String strIncidentType, String strIncident,
			String strSignificance, String strFeeling) {
		int rowId;
		try {
			rowId = (int) dbHelper.updateFourmEntry(strIncidentCategory,
					strmonthreturn, strIncidentType, strIncident,
					strSignificance, strFeeling);
		} catch (Exception ex) {
			rowId = -1;
			CatchError(ex.toString());
		}
		return rowId;
	}

	/**
	 * Shows the raw exception text to the user as a short toast.
	 */
	void CatchError(String message) {

		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reached from submit only when neither side reported a failed write; the OK button just
	 * dismisses the dialog.
	 */
	public void callAlert() {
		Builder build = new AlertDialog.Builder(this);
		build.setMessage("You have successfully added comment.");
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}

		});
		build.show();

	}

	/**
	 * Builds a titled dialog asking for text, with a single OK button that dismisses it.
	 */
	public void callBlankAlert() {
		Builder build = new AlertDialog.Builder(this);
		build.setTitle("Forum Update");
		build.setMessage("Please enter some text");
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}

		});
		build.show();

	}

	// Maps a zero-based Calendar month number to its display name
	protected String getMonthName(String month) {
		// Any string other than "0" to "11" is returned unchanged, so such a value would appear in
		// the key as its digits. Names mix short and full forms, so "2" gives "March" while "1"
		// gives "Feb", and stored keys depend on these exact spellings.
		if (month.equalsIgnoreCase("0")) {
			month = "Jan";
		} else if (month.equalsIgnoreCase("1")) {
			month = "Feb";
		} else if (month.equalsIgnoreCase("2")) {
			month = "March";
		} else if (month.equalsIgnoreCase("3")) {
			month = "Apr";
		} else if (month.equalsIgnoreCase("4")) {
			month = "May";
		} else if (month.equalsIgnoreCase("5")) {
			month = "June";
		} else if (month.equalsIgnoreCase("6")) {
			month = "July";
		} else if (month.equalsIgnoreCase("7")) {
			month = "Aug";
		} else if (month.equalsIgnoreCase("8")) {
			month = "Sep";
		} else if (month.equalsIgnoreCase("9")) {
			month = "Oct";
		} else if (month.equalsIgnoreCase("10")) {
			month = "Nov";
		} else if (month.equalsIgnoreCase("11")) {
			month = "Dec";
		}
		return month;
	}
}
