/*
 * Tests invites in both directions. EventScreen, opened from group Board, gets its times from
 * DateTimePicker and its alert and repeat from Alert and RepeatAlarm, then writes the invite file
 * and starts a send intent with it attached. AddEventScreen, reached by resolving a VIEW of a
 * text/calendar file, shows an invite's fields and on Done inserts an event and its reminder into
 * the calendar provider, while several tests check refusals: bad or missing times, an unwritable
 * file, a file inside the app's data folder, and times without an offset.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.jaltetro.event.Alert;
import com.jaltetro.event.DateTimePicker;
import com.jaltetro.event.EventFileCreation;
import com.jaltetro.event.RepeatAlarm;
import com.jaltetro.stubs.Device;
import com.jaltetro.stubs.Launcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/** Event invites: writing one from a group (EventScreen) and opening one into the calendar. */
public class EventTest extends AppDriver {

	/**
	 * The path EventScreen writes the invite to and attaches as the mail stream; tests delete it
	 * first, so a file left by an earlier run cannot pass for a new one.
	 */
	private static final File INVITE = new File("/sdcard/EO.ics");


	/** Opens the event form of group Board with the members of the chapters. */
	private EventScreen openEvent(int... chapters) {
		ListGroupMember members = openGroup(chapters);
		click(members, R.id.addevent);
		return follow(members, EventScreen.class);
	}

	/** Picks a date and time in the start or end dialog of DateTimePicker. */
	private static void pick(DateTimePicker picker, int layout, int hour, int minute) {
		// The date picker's month is zero-based, so 5 is the sixth month; every pick uses the same
		// day, so only the hours decide whether the end follows the start.
		click(picker, layout);
		((DatePicker) latestDialog().findViewById(R.id.datepicker)).updateDate(2030, 5, 14);
		TimePicker time = (TimePicker) latestDialog().findViewById(R.id.timePicker);
		time.setHour(hour);
		time.setMinute(minute);
		clickInDialog("Select");
	}

	/** Picks row `row` of an Alert or RepeatAlarm list and hands the choice back to the form. */
	private void choose(Activity picker, int list, int row, EventScreen event) {
		// Clicking the row records the choice, Done finishes the picker with it, and returnResult
		// delivers it to the event form.
		clickRow((ListView) picker.findViewById(list), row);
		click(picker, R.id.btndone);
		returnResult(picker, event);
	}

	/** Opens the file as Android does for a VIEW of an .ics file. */
	private AddEventScreen view(File ics) {
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(ics), "text/calendar");
		// Resolving through the package manager makes the test depend on the manifest declaring
		// AddEventScreen for this action and type, the way a file opener would find it.
		ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
		view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
		return (AddEventScreen) Launcher.start(view);
	}

	private Cursor calendar(String table) {
		return app.getContentResolver().query(Uri.parse("content://com.android.calendar/" + table),
				null, null, null, null);
	}

	/** An invite in the shape EventScreen writes, 14 June 2030 19:30 to 21:00 local time. */
	private static String invite() throws Exception {
		// The Z pattern appends the local offset, such as +0200, after the time, and clear()
		// zeroes seconds and milliseconds. The alarm trigger, set to 18:30, is one hour before the
		// 19:30 start, which the screen shows as "1 hour before".
		SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(2030, 5, 14, 19, 30);
		String dtstart = stamp.format(start.getTime());
		start.set(Calendar.HOUR_OF_DAY, 21);
		start.set(Calendar.MINUTE, 0);
		String dtend = stamp.format(start.getTime());
		start.set(Calendar.HOUR_OF_DAY, 18);
		start.set(Calendar.MINUTE, 30);
		// The Java "\\n" puts a backslash and an n into the file, and the screen must turn them
		// into a line break in the notes.
		return "BEGIN:VCALENDAR\nVERSION:2.0\nPRODID://CyberGarage//iCal4ObjC//EN\nBEGIN:VEVENT"
				+ "\nUID:1\nDTSTAMP:" + dtstart + "\nSEQUENCE:1\nSUMMARY:Board dinner\nDTSTART:"
				+ dtstart + "\nDTEND:" + dtend + "\nDESCRIPTION:Bring the agenda\\nhttp://forum.example/agenda"
				+ "\nVALUE=URI:URI:dh.com\nLOCATION:Le Train Bleu\nRRULE:FREQ=WEEKLY"
				+ "\nBEGIN:VALARM\nACTION:AUDIO\nTRIGGER:" + stamp.format(start.getTime())
				+ "\nDURATION:PT1H\nEND:VALARM"
				+ "\nEND:VEVENT\nEND:VCALENDAR";
	}

	@Test
	public void anInviteIsWrittenWithTheFormValuesAndMailedToTheMembers() throws Exception {
		INVITE.delete();
		// The moderator address is stored under the key for group 1, and it must come back as the
		// CC.
		app.getSharedPreferences("moderator", 0).edit().putString("1email", CLAIRE).commit();
		EventScreen event = openEvent(101);
		type(event, R.id.title, "Board dinner");
		type(event, R.id.location, "Le Train Bleu");
		type(event, R.id.url, "http://forum.example/agenda");
		type(event, R.id.notes, "Bring the agenda");

		click(event, R.id.relativelayout1);
		DateTimePicker picker = follow(event, DateTimePicker.class);
		pick(picker, R.id.layoutstart, 19, 30);
		pick(picker, R.id.layoutend, 21, 0);
		click(picker, R.id.btndone);
		returnResult(picker, event);
		assertEquals("6/14/2030 19:30", text(event, R.id.time1));
		assertEquals("6/14/2030  21:00", text(event, R.id.time2));

		click(event, R.id.alert);
		// Row 5 of the alert list is one hour before and row 2 of the repeat list is weekly, as
		// the labels asserted next confirm.
		choose(follow(event, Alert.class), R.id.list, 5, event);
		assertEquals("1 hour before", text(event, R.id.alertid));
		click(event, R.id.repeat);
		choose(follow(event, RepeatAlarm.class), R.id.listview, 2, event);
		assertEquals("Every Week", text(event, R.id.repeattext));

		click(event, R.id.btndone);
		Intent mail = shadowOf(event).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The To list must hold both addresses in this order, and the CC list only the
		// moderator's.
		assertArrayEquals(new String[] { ALICE, CLAIRE }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { CLAIRE }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals(Uri.parse("file:///sdcard/EO.ics"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		String ics = new String(Files.readAllBytes(INVITE.toPath()));
		// Start and end are matched only up to the minutes, since the seconds and offset after
		// them depend on the zone the test runs in; the trigger at 18:30 is the one-hour alert.
		for (String line : new String[] { "\nSUMMARY:Board dinner\n", "\nLOCATION:Le Train Bleu\n",
				"\nDESCRIPTION:Bring the agenda\\nhttp://forum.example/agenda\n", "\nDTSTART:20300614T1930",
				"\nDTEND:20300614T2100", "\nRRULE:FREQ=WEEKLY\n", "\nTRIGGER:20300614T1830",
				"\nDURATION:PT1H\nEND:VALARM\n" }) {
			assertTrue(line + " in " + ics, ics.contains(line));
		}
	}

	@Test
	public void anInviteThatCannotBeWrittenIsNotMailed() {
		INVITE.delete();
		// A folder at the invite's path makes writing the file fail; finally removes it so later
		// tests can write there.
		INVITE.mkdir();
		try {
			EventScreen event = openEvent(101);
			click(event, R.id.relativelayout1);
			DateTimePicker picker = follow(event, DateTimePicker.class);
			pick(picker, R.id.layoutstart, 19, 30);
			pick(picker, R.id.layoutend, 21, 0);
			click(picker, R.id.btndone);
			returnResult(picker, event);
			click(event, R.id.btndone);
			assertNull(shadowOf(event).getNextStartedActivity());
			assertTrue(toast().startsWith("Problem writing the event file."));
		} finally {
			INVITE.delete();
		}
	}

	@Test
	public void theTimePickerRefusesAnEndNotAfterTheStart() {
		EventScreen event = openEvent();
		click(event, R.id.relativelayout1);
		DateTimePicker picker = follow(event, DateTimePicker.class);
		String refused = "End date should be greater than Start date";
		// Done with no times is refused, and so is an end with no start. An end at 9:00 before a
		// start at 10:00 is refused too, which leaves the end text empty and Done still refused.
		click(picker, R.id.btndone);
		assertEquals(refused, toast());
		pick(picker, R.id.layoutend, 11, 0);
		assertEquals(refused, toast());
		pick(picker, R.id.layoutstart, 10, 0);
		pick(picker, R.id.layoutend, 9, 0);
		assertEquals(refused, toast());
		assertEquals("", text(picker, R.id.text2));
		click(picker, R.id.btndone);
		assertFalse(picker.isFinishing());
	}

	@Test
	public void aRefusedEndLeavesTheAcceptedOneInTheInvite() {
		EventScreen event = openEvent();
		click(event, R.id.relativelayout1);
		DateTimePicker picker = follow(event, DateTimePicker.class);
		pick(picker, R.id.layoutstart, 12, 0);
		pick(picker, R.id.layoutend, 14, 0);
		pick(picker, R.id.layoutend, 11, 0);
		click(picker, R.id.btndone);
		// The accepted 14:00 end stays in stampEnd after the later 11:00 end is refused.
		assertTrue(shadowOf(picker).getResultIntent().getStringExtra("stampEnd").startsWith("20300614T1400"));
	}

	@Test
	public void aStartMovedPastTheEndClearsTheEnd() {
		EventScreen event = openEvent();
		click(event, R.id.relativelayout1);
		DateTimePicker picker = follow(event, DateTimePicker.class);
		pick(picker, R.id.layoutstart, 12, 0);
		pick(picker, R.id.layoutend, 14, 0);
		// Moving the start to 15:00, past the 14:00 end, empties the end, and Done is then
		// refused.
		pick(picker, R.id.layoutstart, 15, 0);
		assertEquals("", text(picker, R.id.text2));
		click(picker, R.id.btndone);
		assertFalse(picker.isFinishing());
	}

	@Test
	public void aReopenedAlertOrRepeatKeepsItsChoice() {
		EventScreen event = openEvent();
		click(event, R.id.alert);
		choose(follow(event, Alert.class), R.id.list, 5, event);
		click(event, R.id.repeat);
		choose(follow(event, RepeatAlarm.class), R.id.listview, 2, event);
		click(event, R.id.alert);
		Alert alert = follow(event, Alert.class);
		click(alert, R.id.btndone);
		// 60 * 60000 ms is 3,600,000 ms, the one hour of row 5; the reopened screens return their
		// earlier choices without a new click.
		assertEquals(60 * 60000, shadowOf(alert).getResultIntent().getLongExtra("value", 0));
		click(event, R.id.repeat);
		RepeatAlarm repeat = follow(event, RepeatAlarm.class);
		click(repeat, R.id.btndone);
		assertEquals("WEEKLY", shadowOf(repeat).getResultIntent().getStringExtra("value"));
	}

	@Test
	public void doneWithNoTimeWritesAndMailsNothing() {
		INVITE.delete();
		EventScreen event = openEvent();
		type(event, R.id.title, "Board dinner");
		click(event, R.id.btndone);
		// trim drops the spacing around the toast text; neither a send intent nor a file may
		// follow.
		assertEquals("No Data add into this event", toast().trim());
		assertNull(shadowOf(event).getNextStartedActivity());
		assertFalse(INVITE.exists());
	}

	@Test
	public void anOpenedInviteShowsItsValuesAndDoneAddsItToTheCalendar() throws Exception {
		File ics = new File(Device.sdCard(), "invite.ics");
		Files.write(ics.toPath(), invite().getBytes());
		AddEventScreen screen = view(ics);
		assertEquals("Board dinner", text(screen, R.id.title));
		assertEquals("Le Train Bleu", text(screen, R.id.location));
		// This screen shows times as day/month/two-digit year with a 24-hour clock.
		assertEquals("14/06/30 19:30", text(screen, R.id.time1));
		assertEquals("14/06/30 21:00", text(screen, R.id.time2));
		assertEquals("Every Week", text(screen, R.id.repeattext));
		assertEquals("1 hour before", text(screen, R.id.alertid));
		assertEquals("Bring the agenda\nhttp://forum.example/agenda", text(screen, R.id.notes));

		click(screen, R.id.btndone);
		AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Event remainder set to device calander sucessfully",
				shadowOf(said).getMessage().toString());
		try (Cursor events = calendar("events"); Cursor reminders = calendar("reminders")) {
			assertTrue(events.moveToFirst());
			assertEquals(1, events.getCount());
			assertEquals("Board dinner", events.getString(events.getColumnIndex("title")));
			assertEquals("Le Train Bleu", events.getString(events.getColumnIndex("eventLocation")));
			assertEquals("WEEKLY", events.getString(events.getColumnIndex("rrule")));
			assertEquals(1, events.getInt(events.getColumnIndex("hasAlarm")));
			// 90 * 60000 ms is 5,400,000 ms, the span from 19:30 to 21:00.
			assertEquals(90 * 60000, events.getLong(events.getColumnIndex("dtend"))
					- events.getLong(events.getColumnIndex("dtstart")));
			assertTrue(reminders.moveToFirst());
			// The reminder row must point at the inserted event's _id.
			assertEquals(events.getLong(events.getColumnIndex("_id")),
					reminders.getLong(reminders.getColumnIndex("event_id")));
		}
		// Dismissing the success dialog finishes the screen.
		clickInDialog("OK");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anInviteWrittenWestOfUtcIsAddedWithItsOffset() throws Exception {
		TimeZone local = TimeZone.getDefault();
		// Under New York daylight time the stamps carry -0400, which must reach the event's
		// eventTimezone column; finally restores the default zone for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			File ics = new File(Device.sdCard(), "invite.ics");
			Files.write(ics.toPath(), invite().getBytes());
			click(view(ics), R.id.btndone);
		} finally {
			TimeZone.setDefault(local);
		}
		try (Cursor events = calendar("events")) {
			assertTrue(events.moveToFirst());
			assertEquals("-0400", events.getString(events.getColumnIndex("eventTimezone")));
		}
	}

	@Test
	public void anInviteInsideTheAppsDataFolderIsRefused() throws Exception {
		// mkdirs creates the data folder if it is missing; a file there must show no fields, and
		// Done must add no event.
		File ics = new File(app.getApplicationInfo().dataDir, "invite.ics");
		ics.getParentFile().mkdirs();
		Files.write(ics.toPath(), invite().getBytes());
		AddEventScreen screen = view(ics);
		assertEquals(View.GONE, screen.findViewById(R.id.title).getVisibility());
		assertEquals("", text(screen, R.id.time1));
		click(screen, R.id.btndone);
		try (Cursor events = calendar("events")) {
			assertEquals(0, events.getCount());
		}
	}

	@Test
	public void anInviteWhoseNameHasASpaceOpens() throws Exception {
		File ics = new File(Device.sdCard(), "board dinner.ics");
		Files.write(ics.toPath(), invite().getBytes());
		// A space in the file name must not stop the file from opening.
		assertEquals("Board dinner", text(view(ics), R.id.title));
	}

	@Test
	public void anInviteWithAnUnreadableStartOrEndIsNotAdded() throws Exception {
		File ics = new File(Device.sdCard(), "invite.ics");
		for (String time : new String[] { "DTSTART", "DTEND" }) {
			// The pattern keeps the field name, date and time and drops the sign and four digits
			// after them, so "T193000+0200" becomes "T193000". The start is stripped first, then
			// the end, and each such invite must fail to be added.
			Files.write(ics.toPath(), invite().replaceFirst("(\n" + time + ":\\d{8}T\\d{6})[-+]\\d{4}", "$1")
					.getBytes());
			click(view(ics), R.id.btndone);
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
					.startsWith("Problem adding event"));
		}
		try (Cursor events = calendar("events")) {
			assertEquals(0, events.getCount());
		}
	}

	@Test
	public void theOlderEventFileScreenReadsBackTheFileItWrites() {
		// Built directly by Robolectric rather than through Launcher; writing and then closing
		// must end with the toast "Done".
		EventFileCreation screen = Robolectric.buildActivity(EventFileCreation.class).setup().get();
		click(screen, R.id.btnWriteSDFile);
		click(screen, R.id.btnClose);
		assertEquals("Done", toast());
	}
}
