/*
 * Drives a group's agenda dialog and the screens it starts. Each test opens a group, clicks a
 * dialog button through agenda and follows the started activity, then checks one of three things:
 * presentations copied out of the assets and handed to a viewer, forum-update entries stored per
 * category under the current month's key, or the draft that turns a month's entries into an HTML
 * table, writes it to the SD card and mails it. DatabaseHelper is also called directly, so a test
 * can seed entries or read back what a screen stored. thisMonth has to produce the key the app
 * saves under, or the saved-entry and draft-month checks stop matching.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.stubs.Device;
import com.jaltetro.stubs.Launcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The agenda button of a group: presentations, the monthly forum update and its draft. */
public class ForumTest extends AppDriver {

	/**
	 * Category labels in list order; a row index into this array is the row passed to category(),
	 * so row 1 is the family category.
	 */
	private static final String[] CATEGORIES = { "My Business", "My Family", "My Community", "My Self" };


	/** Agenda button, then the dialog's button with this text. */
	private <T extends Activity> T agenda(ListGroupMember members, String button, Class<T> screen) {
		// Clicks agenda, then the dialog button with this exact text, and follows whatever
		// activity that started; the type parameter hands callers the concrete screen without a
		// cast.
		click(members, R.id.agenda);
		clickInDialog(button);
		return follow(members, screen);
	}

	/**
	 * Every category row leads to the same Professionaly screen, and only its title tells which
	 * category it serves.
	 */
	private Professionaly category(ForumUpdateActivity forum, int row) {
		clickRow((ListView) forum.findViewById(R.id.lvforumcategory), row);
		return follow(forum, Professionaly.class);
	}

	/** The key the forum update saves under this month, e.g. "June-2030". */
	private static String thisMonth() {
		// The names mix abbreviations and full words (March, June), so they are listed by hand;
		// Calendar.MONTH is zero-based, so month index 5 of 2030 gives "June-2030".
		String[] names = { "Jan", "Feb", "March", "Apr", "May", "June", "July", "Aug", "Sep", "Oct",
				"Nov", "Dec" };
		Calendar now = Calendar.getInstance();
		return names[now.get(Calendar.MONTH)] + "-" + now.get(Calendar.YEAR);
	}

	@Test
	public void aPresentationIsCopiedOutAndOpenedInAViewer() throws Exception {
		// A viewer is installed only here; the next test leaves it out to reach the install toast.
		Device.installViewer();
		ShowPresentation shows = agenda(openGroup(), "Show presentation", ShowPresentation.class);
		ListView files = (ListView) shows.findViewById(R.id.lvfiles);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			names.add((String) files.getItemAtPosition(i));
		}
		// Each name must also be an asset, because the loop below opens the asset of the same name
		// to compare bytes.
		assertEquals(List.of("3 Cornerstones of Forum Success.doc", "Coaching Worksheet-2.doc",
				"Forum Meeting Quick Reference.pdf", "Sample Constitutions.doc", "Forum Cornerstones.pdf"),
				names);

		// Rows 0 and 2 are one .doc and one .pdf; clicking copies the asset into the app's files
		// directory under its own name, and the copy must match the asset byte for byte.
		for (int row : new int[] { 0, 2 }) {
			clickRow(files, row);
			File copy = new File(shows.getFilesDir(), names.get(row));
			try (InputStream asset = app.getAssets().open(names.get(row))) {
				assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
			}
		}
		// Both the PDF and, opened before it, the Word document go to the viewer.
		String[] types = { "application/pdf", "application/msword" };
		// 2 - 2 * i maps i = 0 to row 2, the PDF, and i = 1 to row 0, the Word document, which
		// lines up with the order of types.
		for (int i = 0; i < 2; i++) {
			Intent view = shadowOf(shows).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse("file://" + new File(shows.getFilesDir(), names.get(2 - 2 * i))), view.getData());
			assertEquals(types[i], view.getType());
		}
		// With a viewer present no install toast appears.
		assertNull(toast());
	}

	@Test
	public void withoutAViewerAWordDocumentNamesTheAppToInstall() {
		ShowPresentation shows = agenda(openGroup(), "Show presentation", ShowPresentation.class);
		// Row 0 is a .doc; with no viewer the click only toasts and starts nothing.
		clickRow((ListView) shows.findViewById(R.id.lvfiles), 0);
		assertEquals("Please Install Document Viewer Reader", toast());
		assertNull(shadowOf(shows).getNextStartedActivity());
	}

	@Test
	public void aForumUpdateIsSavedForThisMonthAndShownAgain() {
		ForumUpdateActivity forum = agenda(openGroup(), "Forum update", ForumUpdateActivity.class);
		ListView categories = (ListView) forum.findViewById(R.id.lvforumcategory);
		for (int row = 0; row < CATEGORIES.length; row++) {
			assertEquals(CATEGORIES[row], rowText(categories, row, R.id.ftext));
		}

		Professionaly family = category(forum, 1);
		assertEquals(CATEGORIES[1], text(family, R.id.title));
		// Each row holds one section's ids in this order: header layout, the body it expands,
		// negative toggle, positive box, negative box. s[0] to s[4] below index into that order.
		int[][] sections = { { R.id.layoutsignificance, R.id.llsignificance, R.id.negative1, R.id.possig,
				R.id.negsig }, { R.id.layoutimpact, R.id.llimpact, R.id.negative2, R.id.posimp, R.id.negimp },
				{ R.id.layoutfeeling, R.id.llfeeling, R.id.negative3, R.id.posfeel, R.id.negfeel } };
		String[] captions = { "Significance", "Impact on You/Your Life", "Your Feelings" };
		for (int i = 0; i < sections.length; i++) {
			int[] s = sections[i];
			// The caption is the header's first child and must already be visible before the
			// section expands.
			TextView caption = (TextView) ((ViewGroup) family.findViewById(s[0])).getChildAt(0);
			assertEquals(captions[i], caption.getText().toString());
			assertTrue(caption.isShown());
			// The positive box is typed before the toggle, which hides it (GONE) and shows the
			// negative box; the reload below proves the hidden positive text is still saved.
			click(family, s[0]);
			assertEquals(View.VISIBLE, family.findViewById(s[1]).getVisibility());
			// Putting the view id into the text gives each box a distinct value to match after
			// reloading.
			type(family, s[3], "good " + s[3]);
			click(family, s[2]);
			assertEquals(View.GONE, family.findViewById(s[3]).getVisibility());
			assertEquals(View.VISIBLE, family.findViewById(s[4]).getVisibility());
			type(family, s[4], "bad " + s[4]);
		}
		// Submit confirms in an alert dialog; cancel then leaves, so category() opens a fresh
		// screen that must load from the database.
		click(family, R.id.btnsubmit);
		assertEquals("You have successfully added comment.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(family, R.id.btncancel);

		// Entries are looked up by category label and month key; a count of 1 means one family
		// entry was written for this month.
		Cursor saved = new DatabaseHelper(app).getPositiveIncidentsOfType("My Family", thisMonth());
		assertEquals(1, saved.getCount());
		saved.close();
		Professionaly again = category(forum, 1);
		for (int[] s : sections) {
			assertEquals("good " + s[3], text(again, s[3]));
			assertEquals("bad " + s[4], text(again, s[4]));
		}
		// Category 0 has no saved entry, so its box comes up empty.
		assertEquals("", text(category(forum, 0), R.id.possig));
	}

	@Test
	public void anEntryWithoutASignificanceIsSavedToo() {
		ForumUpdateActivity forum = agenda(openGroup(), "Forum update", ForumUpdateActivity.class);
		Professionaly business = category(forum, 0);
		// Only the positive impact box is filled, and that lone value passes the
		// at-least-one-value check.
		type(business, R.id.posimp, "Hired two people");
		click(business, R.id.btnsubmit);
		assertEquals("You have successfully added comment.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Hired two people", text(category(forum, 0), R.id.posimp));
	}

	/** Family, Personally and CommunityActivity are older twins of Professionaly that nothing starts. */
	@Test
	public void theOlderForumScreensOpenEachSectionOnItsNegativeBox() {
		// Each row is header, negative toggle and negative box; Launcher.start builds each screen
		// straight from an intent that carries the TITLE extra.
		int[][] sections = { { R.id.layoutsignificance, R.id.negative1, R.id.negsig },
				{ R.id.layoutimpact, R.id.negative2, R.id.negimp },
				{ R.id.layoutfeeling, R.id.negative3, R.id.negfeel } };
		for (Class<?> twin : List.of(Family.class, Personally.class, CommunityActivity.class)) {
			Activity screen = Launcher.start(new Intent(app, twin).putExtra("TITLE", "My Self"));
			for (int[] s : sections) {
				click(screen, s[0]);
				click(screen, s[1]);
				// The class name is the failure message, so a failure names the twin at fault.
				assertTrue(twin.getSimpleName(), screen.findViewById(s[2]).isShown());
			}
		}
	}

	@Test
	public void nothingSubmittedLeavesNoDraft() {
		ForumUpdateActivity forum = agenda(openGroup(), "Forum update", ForumUpdateActivity.class);
		// With nothing stored, the draft button only toasts and opens no month dialog.
		click(forum, R.id.btndraft);
		assertEquals("No Data into Draft", toast());
		Professionaly business = category(forum, 0);
		// Text of spaces alone is refused like an empty box, and getForumMonth then has no month
		// to offer a draft.
		type(business, R.id.possig, "  ");
		click(business, R.id.btnsubmit);
		assertEquals("Please enter atleast 1 value", toast());
		Cursor months = new DatabaseHelper(app).getForumMonth();
		assertEquals(0, months.getCount());
		months.close();
	}

	@Test
	public void aDraftTablesTheMonthsEntriesWritesThemToTheSdCardAndMailsThem() throws Exception {
		DatabaseHelper db = new DatabaseHelper(app);
		// Two entries are this month and one is an older month, so the dialog lists two months and
		// the chosen month's table must leave the old entry out.
		db.updateFourmEntry("My Business", thisMonth(), "Positive", "Won a tender", "Growth", "Proud");
		db.updateFourmEntry("My Self", thisMonth(), "Negative", "Missed a race", "Health", "Low");
		db.updateFourmEntry("My Family", "Jan-2020", "Positive", "Old news", "Old", "Old");
		File written = new File(Device.sdCard(), "JalteTro/ForumDataList.htm");
		// Deleted first so the table read below can only have been written during this run.
		written.delete();
		// The moderator address goes into the moderator preferences under key 1email before the
		// screen opens; the mail below expects it among the recipients and as the only CC.
		app.getSharedPreferences("moderator", 0).edit().putString("1email", CLAIRE).commit();
		ForumUpdateActivity forum = agenda(openGroup(101), "Forum update", ForumUpdateActivity.class);

		click(forum, R.id.btndraft);
		ListView months = (ListView) latestDialog().findViewById(R.id.yearlist);
		assertEquals(2, months.getAdapter().getCount());
		// The test does not fix the order of the two months, so this month's row is found by its
		// value and the other row must be the old month.
		int row = months.getItemAtPosition(0).equals(thisMonth()) ? 0 : 1;
		assertEquals("Jan-2020", months.getItemAtPosition(1 - row));
		clickRow(months, row);
		Draft draft = follow(forum, Draft.class);
		ViewGroup shown = (ViewGroup) draft.findViewById(R.id.llWebView);
		// The WebView is added to the container later, so the test waits for a child before
		// comparing it with the file.
		waitFor(() -> shown.getChildCount() > 0);

		String table = new String(Files.readAllBytes(written.toPath()));
		assertEquals(table, shadowOf((WebView) shown.getChildAt(0)).getLastLoadDataWithBaseURL().data);
		// All four category headers appear even where a category has no entry this month, and each
		// entry's three fields appear as cell text.
		for (String cell : new String[] { "<b>My Business</b>", "<b>My Family</b>", "<b>My Community</b>",
				"<b>My Self</b>", ">Growth<", ">Won a tender<", ">Proud<", ">Health<", ">Missed a race<",
				">Low<" }) {
			assertTrue(cell, table.contains(cell));
		}
		assertFalse(table.contains("Old news"));

		// Send wraps an ACTION_SEND in a chooser, and the written file is the attachment.
		click(draft, R.id.btnSend);
		Intent chooser = shadowOf(draft).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { ALICE, CLAIRE }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { CLAIRE }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals(Uri.parse("file://" + written), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutAnSdCardTheDraftIsStillShownWithAWarning() {
		new DatabaseHelper(app).updateFourmEntry("My Business", thisMonth(), "Positive", "Won a tender",
				"Growth", "Proud");
		ForumUpdateActivity forum = agenda(openGroup(), "Forum update", ForumUpdateActivity.class);
		// The card is unmounted only after the forum screen has opened, so the draft still renders
		// and only the SD-card toast shows the failure.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(forum, R.id.btndraft);
		// Row 0 is the only month stored.
		clickRow((ListView) latestDialog().findViewById(R.id.yearlist), 0);
		ViewGroup shown = (ViewGroup) follow(forum, Draft.class).findViewById(R.id.llWebView);
		waitFor(() -> shown.getChildCount() > 0);
		assertEquals("SD card is not available or unmounted.Please mount SD card.", toast());
	}
}
