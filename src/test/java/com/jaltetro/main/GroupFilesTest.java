/*
 * Tests the group-files screen. Before each test three one-byte files are written to a group-files
 * folder on the emulated SD card. pick walks the FileDialog into that folder, ticks names and
 * returns the result to AddfileActivity, which lists the names and stores name and path rows in
 * FileAddTable. Tests compare the list with those rows and check duplicate refusal, the viewer
 * intent per file type, long-press delete and what the group mail attaches; the folder is removed
 * after each test.
 */
package com.jaltetro.main;

import static com.jaltetro.main.GroupMemberTest.mail;
import static com.jaltetro.main.GroupTest.longPress;
import static com.jaltetro.main.GroupTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.jaltetro.fileselect.FileDialog;
import com.jaltetro.stubs.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The group files, picked on the SD card with FileDialog and kept by AddfileActivity. */
public class GroupFilesTest extends AppDriver {

	private File folder;
	/**
	 * Kept so a test can go back to the members screen that opened the files, as the last test
	 * does for the mail.
	 */
	private ListGroupMember members;

	@Before
	public void putFilesOnTheCard() throws IOException {
		folder = new File(Device.sdCard(), "group-files");
		folder.mkdirs();
		for (String name : new String[] { "notes.doc", "photo.jpg", "report.pdf" }) {
			// One byte is enough, since only names and paths are checked.
			Files.write(new File(folder, name).toPath(), new byte[] { 1 });
		}
	}

	@After
	public void takeThemOff() {
		// The files are deleted first because File.delete removes only an empty directory.
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
	}

	/** Opens the files of group Board (with the Paris members) from its members screen. */
	private AddfileActivity openFiles() {
		members = openGroup(101);
		click(members, R.id.addfiles);
		return follow(members, AddfileActivity.class);
	}

	/** Ticks the files in the card's group-files folder with the + button's FileDialog. */
	private void pick(AddfileActivity files, String... names) {
		// The + button has the id btncancel; it starts the FileDialog that follow picks up.
		click(files, R.id.btncancel);
		FileDialog dialog = follow(files, FileDialog.class);
		// The folder is listed with a trailing slash; tapping it enters the folder so its files
		// can be ticked.
		tap(dialog, "group-files/");
		for (String name : names) {
			tap(dialog, name);
		}
		click(dialog, R.id.fdButtonSelect);
		// Hands the dialog's result back to the files screen as an activity result.
		returnResult(dialog, files);
	}

	private static void tap(FileDialog dialog, String entry) {
		ListView list = (ListView) dialog.findViewById(R.id.lvlist);
		// Matches on the exact entry text; if nothing matches, the failure names the entry and the
		// dialog's path view.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(entry)) {
				clickRow(list, i);
				return;
			}
		}
		fail("no " + entry + " in " + dialog.findViewById(R.id.path));
	}

	private static ListView list(AddfileActivity files) {
		return (ListView) files.findViewById(R.id.lvfileedit);
	}

	private static List<String> listed(AddfileActivity files) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list(files).getAdapter().getCount(); i++) {
			names.add((String) list(files).getAdapter().getItem(i));
		}
		return names;
	}

	private String stored() {
		// Rows come back as name|path joined by commas in table order, and row() builds that form
		// for a file in the folder.
		return rows(app, "SELECT FileAddStr, FileAddStrpath FROM FileAddTable");
	}

	private String row(String name) {
		return name + "|" + new File(folder, name).getPath();
	}

	@Test
	public void pickedFilesAreStoredAndListed() {
		AddfileActivity files = openFiles();
		pick(files, "report.pdf", "notes.doc");
		// The list keeps the order the names were ticked in, not alphabetical order.
		assertEquals(List.of("report.pdf", "notes.doc"), listed(files));
		assertEquals(row("report.pdf") + "," + row("notes.doc"), stored());
	}

	@Test
	public void pickingAStoredNameAgainIsRefused() {
		AddfileActivity files = openFiles();
		pick(files, "report.pdf");
		// report.pdf is already stored: it is refused with a toast, while notes.doc from the same
		// pick is added once.
		pick(files, "notes.doc", "report.pdf");
		assertEquals("report.pdf  File already exists", toast());
		assertEquals(List.of("report.pdf", "notes.doc"), listed(files));
		assertEquals(row("report.pdf") + "," + row("notes.doc"), stored());
	}

	@Test
	public void aTappedFileOpensInTheViewerForItsType() {
		AddfileActivity files = openFiles();
		pick(files, "report.pdf", "notes.doc", "photo.jpg");
		// The type follows the extension: .pdf, .doc, .jpg, in the order picked.
		String[] types = { "application/pdf", "application/msword", "image/jpg" };
		for (int i = 0; i < types.length; i++) {
			clickRow(list(files), i);
			Intent view = shadowOf(files).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(types[i], view.getType());
			assertEquals(Uri.fromFile(new File(folder, listed(files).get(i))), view.getData());
		}
	}

	@Test
	public void aFileNamedAfterTheCardOpens() throws Exception {
		// The file name itself contains sdcard; tapping it must still return and open that file.
		File notes = new File(folder, "sdcard-notes.pdf");
		Files.write(notes.toPath(), new byte[] { 1 });
		AddfileActivity files = openFiles();
		pick(files, notes.getName());
		// Tapped on a thread of its own, so that a tap that never returns fails the test, not hangs it.
		View row = list(files).getAdapter().getView(0, null, list(files));
		Thread tap = new Thread(() -> list(files).performItemClick(row, 0, 0));
		tap.setDaemon(true);
		tap.start();
		// join waits at most 10 seconds; as a daemon, a stuck thread does not keep the JVM alive
		// after the test fails.
		tap.join(10000);
		assertFalse(tap.isAlive());
		assertEquals(Uri.fromFile(notes), shadowOf(files).getNextStartedActivity().getData());
	}

	@Test
	public void aFileOnStorageWithNoSdcardInItsPathOpens() throws IOException {
		// The storage root is moved to a path with no sdcard segment, and the picked file must
		// still open from there.
		File storage = new File("target/device/storage/emulated/0").getAbsoluteFile();
		File report = new File(storage, "group-files/report.pdf");
		report.getParentFile().mkdirs();
		Files.write(report.toPath(), new byte[] { 1 });
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		AddfileActivity files = openFiles();
		pick(files, "report.pdf");
		clickRow(list(files), 0);
		assertEquals(Uri.fromFile(report), shadowOf(files).getNextStartedActivity().getData());
	}

	@Test
	public void aLongPressAndOkDeletesTheFile() {
		AddfileActivity files = openFiles();
		pick(files, "report.pdf", "notes.doc");
		longPress(list(files), 0);
		// OK removes the row from both the list and FileAddTable; once every row is gone, stored()
		// returns the empty string.
		clickInDialog("OK");
		assertEquals(List.of("notes.doc"), listed(files));
		assertEquals(row("notes.doc"), stored());

		longPress(list(files), 0);
		clickInDialog("OK");
		assertEquals(List.of(), listed(files));
		assertEquals("", stored());
		// Nothing listed, so the group's mail has nothing attached.
		click(files, R.id.btnedit);
		// The attachment list is present but empty.
		assertEquals(List.of(), mail(members).getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}
}
