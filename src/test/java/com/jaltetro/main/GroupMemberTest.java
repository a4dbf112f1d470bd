/*
 * Covers a group's members screen and the screens it leads to. Groups are opened through inherited
 * helpers. Tests then read list adapters row by row through getView, query GroupMembers and follow
 * started intents to check several things: photos replacing a placeholder, first-name search,
 * long-press delete, member details, a per-group moderator carried as CC and MODID extras, and the
 * group mail. mail() is also used by GroupFilesTest; it checks the chooser's shape before
 * returning the inner intent.
 */
package com.jaltetro.main;

import static com.jaltetro.main.GroupTest.groupList;
import static com.jaltetro.main.GroupTest.longPress;
import static com.jaltetro.main.GroupTest.noClosedCursorManaged;
import static com.jaltetro.main.GroupTest.rows;
import static com.jaltetro.main.GroupTest.shownForASecond;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.data.InfoMembers;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.stubs.Device;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

/** A group's members with photos and search, member delete and details, moderator, mail. */
public class GroupMemberTest extends AppDriver {

	/**
	 * The expected moderator address, compared with both CC and MODID extras.
	 */
	private static final String[] MODERATOR = { CLAIRE };

	private static ListView members(ListGroupMember screen) {
		return (ListView) screen.findViewById(R.id.lvMembers);
	}

	private static boolean shows(ImageView image, Bitmap expected) {
		Drawable shown = image.getDrawable();
		// sameAs compares pixels, so a separately decoded copy of the same image matches; a
		// drawable that is not a bitmap never matches.
		return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(expected);
	}

	private static Bitmap photo(String file) {
		// The expected photo is read from the stub files on disk for comparison by content.
		return BitmapFactory.decodeFile("stubs/host/photos/" + file);
	}

	private static ImageView image(View row) {
		return (ImageView) row.findViewById(R.id.imgViewMember);
	}

	/** The mail that the chooser started by the mail button carries. */
	static Intent mail(ListGroupMember screen) {
		// The chooser must be the last started activity, wrapping ACTION_SEND_MULTIPLE; callers
		// read recipients, CC, subject and attachments from the returned intent.
		click(screen, R.id.btnemail);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		return mail;
	}

	/** The ticks of the moderator screen's rows, e.g. "-x" for the second row ticked. */
	private static String ticks(AssignModeratorActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.lvmoderator);
		String ticks = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh row per position, so each tick reflects the adapter's state; three rows with
			// only the first ticked give "x--".
			View row = list.getAdapter().getView(i, null, list);
			ticks += ((CheckBox) row.findViewById(R.id.chkMember)).isChecked() ? "x" : "-";
		}
		return ticks;
	}

	@Test
	public void membersAreListedWithThePlaceholderUntilTheirPhotoIsLoaded() {
		// Opened again, created but not drawn, so no row of it has asked its ImageLoader for a photo yet.
		ListGroupMember screen = Robolectric.buildActivity(ListGroupMember.class, openGroup(101, 102).getIntent())
				.create().start().resume().get();
		ListView list = members(screen);
		assertEquals(4, list.getAdapter().getCount());
		View[] rows = new View[4];
		Bitmap placeholder = ((BitmapDrawable) app.getDrawable(R.drawable.placeholder)).getBitmap();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
			assertTrue(shows(image(rows[i]), placeholder));
		}
		assertEquals("Alice Martin", ((TextView) rows[0].findViewById(R.id.txtMemberName)).getText().toString());
		assertEquals("Martin Conseil", ((TextView) rows[0].findViewById(R.id.txtCompanyName)).getText().toString());
		assertEquals("Léa Rousseau", ((TextView) rows[3].findViewById(R.id.txtMemberName)).getText().toString());

		// Only the first two members have photos to load; rows 2 and 3 still show the placeholder
		// after those two have loaded.
		waitFor(() -> shows(image(rows[0]), photo("alice.png")) && shows(image(rows[1]), photo("claire.png")));
		assertTrue(shows(image(rows[2]), placeholder));
		assertTrue(shows(image(rows[3]), placeholder));
	}

	@Test
	public void theSearchKeepsFirstNamesStartingWithItAndClearShowsAllAgain() {
		ListGroupMember screen = openGroup(101, 102);
		ListView list = members(screen);
		View clear = screen.findViewById(R.id.btncancel);
		// Search matches the start of the first name and ignores case: "l" and "CL" each keep one
		// row, and the clear button shows while text is present.
		type(screen, R.id.txtSearch, "l");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Léa Rousseau", rowText(list, 0, R.id.txtMemberName));
		assertEquals(View.VISIBLE, clear.getVisibility());
		type(screen, R.id.txtSearch, "CL");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Claire Dubois", rowText(list, 0, R.id.txtMemberName));

		// Clear empties the field, brings back all four rows and hides itself.
		click(screen, R.id.btncancel);
		assertEquals("", text(screen, R.id.txtSearch));
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void deletedMembersLeaveTheListAndTheDatabase() {
		ListGroupMember screen = openGroup(101);
		ListView list = members(screen);
		longPress(list, 1);
		clickInDialog("Delete");
		// The notice's text is the first child of the dialog's content view and names the deleted
		// member.
		TextView notice = (TextView) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Member Claire Dubois has been deleted Succeessfully!", notice.getText().toString());
		assertTrue(shownForASecond());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Alice Martin", rowText(list, 0, R.id.txtMemberName));
		// The member is gone from the table too, not only from the adapter.
		assertEquals("Alice", rows(app, "SELECT MemberFirstName FROM GroupMembers"));

		longPress(list, 0);
		clickInDialog("Delete");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("", rows(app, "SELECT MemberFirstName FROM GroupMembers"));
	}

	@Test
	public void comingBackToTheMembersOrModeratorSurvivesTheCursorsTheyClosed() {
		ListGroupMember board = openGroup(101);
		// The check runs after opening, after a delete that reloads the list, and on the moderator
		// screen opened afterwards.
		noClosedCursorManaged(board);
		longPress(members(board), 0);
		clickInDialog("Delete");
		noClosedCursorManaged(board);
		click(board, R.id.assignmoderator);
		noClosedCursorManaged(follow(board, AssignModeratorActivity.class));
	}

	@Test
	public void photosStoredOverHttpsOrAsAPathAreFetchedOverHttps() {
		ListGroupMember board = openGroup(101);
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		String sql = "UPDATE GroupMembers SET MemberImageUrl = ? WHERE MemberFirstName = ?";
		// One photo becomes a full https URL and the other a bare path; the screens are built
		// after the change so they read the new rows.
		db.execSQL(sql, new Object[] { "https://www.members.example/photos/alice.png", "Alice" });
		db.execSQL(sql, new Object[] { "/photos/claire.png", "Claire" });
		ListView list = members(Robolectric.buildActivity(ListGroupMember.class, board.getIntent()).setup().get());
		click(board, R.id.assignmoderator);
		ListView moderator = (ListView) follow(board, AssignModeratorActivity.class).findViewById(R.id.lvmoderator);
		for (ListView shown : new ListView[] { list, moderator }) {
			// The ImageView tag holds the URL to fetch; the bare path gets the same https host as
			// the full URL, on both screens.
			assertEquals("https://www.members.example/photos/alice.png", image(shown.getAdapter().getView(0, null, shown)).getTag());
			assertEquals("https://www.members.example/photos/claire.png", image(shown.getAdapter().getView(1, null, shown)).getTag());
		}
	}

	@Test
	public void aMemberDeletedFromOneGroupStaysInAnother() {
		ListGroupMember board = openGroup(101);
		new DatabaseHelper(app).addGroup("Team", 102, "Lyon");
		// The same members are added under the second group too; the delete removes only the row
		// under group id 1 and leaves both rows under group id 2.
		addMembers("2", 101);
		longPress(members(board), 1);
		clickInDialog("Delete");
		assertEquals("1|Alice,2|Alice,2|Claire",
				rows(app, "SELECT MemberGroupId, MemberFirstName FROM GroupMembers ORDER BY 1, 2"));
	}

	@Test
	public void aTappedMemberOpensTheirDetails() {
		ListGroupMember screen = openGroup(101);
		clickRow(members(screen), 1);
		MemberDetailScreenGroup details = follow(screen, MemberDetailScreenGroup.class);
		assertEquals("Claire Dubois", text(details, R.id.txtname));
		assertEquals("Atelier Dubois", text(details, R.id.txtcomp));
		assertEquals("+33 6 22 33 44 55", text(details, R.id.txtphone));
		assertEquals(CLAIRE, text(details, R.id.txtemail));
		// The details screen gets the member as a parcelable extra, and its link value must
		// survive the hand-off.
		InfoMembers handed = details.getIntent().getParcelableExtra("com.eoglobal.data.InfoMembers");
		assertEquals("5002", handed.getStrMemberLink());
	}

	@Test
	public void theModeratorIsKeptPerGroupTickedAgainAndCopiedOnMailsInvitesAndDrafts() {
		new DatabaseHelper(app).addGroup("Board", 101, "Paris");
		new DatabaseHelper(app).addGroup("Team", 102, "Lyon");
		ListGroupName groups = login();
		addMembers("1", 101);
		addMembers("2", 102);
		ListView groupList = groupList(groups);
		clickRow(groupList, 0);
		ListGroupMember board = follow(groups, ListGroupMember.class);
		assertEquals("Board", text(board, R.id.lblTitle));
		click(board, R.id.assignmoderator);
		AssignModeratorActivity moderator = follow(board, AssignModeratorActivity.class);
		// Row 1 is ticked in the first group; reopening shows "-x", while the second group's
		// screen shows "--", so the choice is stored per group.
		clickRow((ListView) moderator.findViewById(R.id.lvmoderator), 1);
		click(moderator, R.id.btnadd);
		assertEquals("Moderator selected successfully", toast());
		assertTrue(moderator.isFinishing());
		click(board, R.id.assignmoderator);
		assertEquals("-x", ticks(follow(board, AssignModeratorActivity.class)));

		clickRow(groupList, 1);
		ListGroupMember team = follow(groups, ListGroupMember.class);
		click(team, R.id.assignmoderator);
		assertEquals("--", ticks(follow(team, AssignModeratorActivity.class)));

		clickRow(groupList, 0);
		board = follow(groups, ListGroupMember.class);
		// The same moderator is then the mail's CC and the MODID extra of both the event invite
		// and the forum update.
		assertArrayEquals(MODERATOR, mail(board).getStringArrayExtra(Intent.EXTRA_CC));
		click(board, R.id.addevent);
		Intent invite = shadowOf(board).getNextStartedActivity();
		assertEquals(EventScreen.class.getName(), invite.getComponent().getClassName());
		assertArrayEquals(MODERATOR, invite.getStringArrayExtra("MODID"));
		click(board, R.id.agenda);
		// The dialog button is clicked by its view id here, not by its text.
		latestDialog().findViewById(R.id.btnforumupdate).performClick();
		Intent update = shadowOf(board).getNextStartedActivity();
		assertEquals(ForumUpdateActivity.class.getName(), update.getComponent().getClassName());
		assertArrayEquals(MODERATOR, update.getStringArrayExtra("MODID"));
	}

	@Test
	public void theModeratorStaysTickedWhenAMemberAboveThemIsDeleted() {
		ListGroupMember board = openGroup(101, 102);
		click(board, R.id.assignmoderator);
		AssignModeratorActivity moderator = follow(board, AssignModeratorActivity.class);
		clickRow((ListView) moderator.findViewById(R.id.lvmoderator), 1);
		// Row 1 of three is chosen; after row 0 is deleted that member is first, so "x--" shows
		// the choice follows the member, not the row position.
		click(moderator, R.id.btnadd);
		longPress(members(board), 0);
		clickInDialog("Delete");
		click(board, R.id.assignmoderator);
		assertEquals("x--", ticks(follow(board, AssignModeratorActivity.class)));
	}

	@Test
	public void addingWithoutAChoiceAsksForAModerator() {
		ListGroupMember screen = openGroup(101);
		click(screen, R.id.assignmoderator);
		AssignModeratorActivity moderator = follow(screen, AssignModeratorActivity.class);
		// With nothing ticked, add only toasts and the screen stays open.
		click(moderator, R.id.btnadd);
		assertEquals("Please select a moderator", toast());
		assertFalse(moderator.isFinishing());
	}

	@Test
	public void theMailGoesToEveryMemberWithTheGroupNameAndTheListedFiles() {
		File report = new File(Device.sdCard(), "report.pdf");
		// A file row is added directly; btnedit closes the files screen, and the mail then
		// attaches that file, has no CC because no moderator is set, and uses the group name as
		// subject.
		new DatabaseHelper(app).addFile("report.pdf", report.getPath());
		ListGroupMember screen = openGroup(101);
		click(screen, R.id.addfiles);
		AddfileActivity files = follow(screen, AddfileActivity.class);
		click(files, R.id.btnedit);
		assertTrue(files.isFinishing());

		Intent mail = mail(screen);
		assertArrayEquals(new String[] { ALICE, CLAIRE },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertNull(mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Board", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Arrays.asList(Uri.fromFile(report)), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void mailingAnEmptyGroupSaysNoOneIsInIt() {
		ListGroupMember screen = openGroup();
		// A group with no members toasts, and peekNextStartedActivity confirms nothing was started
		// without removing anything from the queue.
		click(screen, R.id.btnemail);
		assertEquals("No one in this Group", toast());
		assertNull(shadowOf(screen).peekNextStartedActivity());
	}
}
