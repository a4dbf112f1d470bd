/*
 * Drives the group screens as a user would and checks both what the screens show and what ends up
 * in the app's database. Tests put groups straight into the database through DatabaseHelper and
 * log in to reach the group list. They then act on it by tapping rows, long-pressing them and
 * pressing dialog buttons by their text. The static helpers here build on the AppDriver helpers:
 * longPress opens a row's menu, editGroup goes on to the rename field, and rows flattens a query
 * into one string so a whole table is compared in one assertion.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.stubs.Launcher;

import org.junit.Test;

import java.time.Duration;

/** The group list, a new group, renaming and deleting a group. */
public class GroupTest extends AppDriver {

	/** The rows of a query on the app's database, each as its columns joined by '|'. */
	static String rows(Context app, String sql) {
		Cursor c = new DatabaseHelper(app).getReadableDatabase().rawQuery(sql, null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// The first column of a row gets nothing before it on the first row and a comma on
				// later rows, and every other column gets '|'. Two rows (Board, 101) and (Team,
				// 102) give "Board|101,Team|102", and an empty result gives an empty string.
				out.append(i > 0 ? "|" : c.isFirst() ? "" : ",").append(c.getString(i));
			}
		}
		c.close();
		return out.toString();
	}

	static void longPress(ListView list, int position) {
		// Asks Robolectric to build the list's item views before the long press is delivered.
		shadowOf(list).populateItems();
		// Calls the long-click listener directly instead of simulating a touch; the row view comes
		// fresh from the adapter, and the position doubles as the row id.
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getAdapter().getView(position, null, list), position, position);
		Launcher.idle();
	}

	/** Android's restart requeries each cursor a screen still manages, and throws on a closed one. */
	static void noClosedCursorManaged(Activity screen) {
		// Goes through every cursor Robolectric's shadow says the activity still manages, failing
		// on the first closed one here instead of at a later restart.
		for (Cursor cursor : shadowOf(screen).getManagedCursors()) {
			assertFalse(cursor.isClosed());
		}
	}

	/** Whether the latest dialog shows now and is gone a second later. */
	static boolean shownForASecond() {
		// Read before the clock moves, because the dialog may close during the wait.
		boolean shown = latestDialog().isShowing();
		// Advances the main looper's clock by one second, running whatever was posted to run
		// within that time.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// True only when the dialog was showing at first and is gone after the second; a dialog
		// that never appeared and one that stays open both give false.
		return shown && !latestDialog().isShowing();
	}

	static ListView groupList(ListGroupName groups) {
		return (ListView) groups.findViewById(R.id.lvgroupname);
	}

	private void storeGroups() {
		// In this order Board is row 0 and Team is row 1 of the list, which the tests rely on when
		// they pick rows by index.
		new DatabaseHelper(app).addGroup("Board", 101, "Paris");
		new DatabaseHelper(app).addGroup("Team", 102, "Lyon");
	}

	private Title openTitle(AddGroup addGroup) {
		click(addGroup, R.id.titlelayout);
		return follow(addGroup, Title.class);
	}

	private static EditText editGroup(ListGroupName groups, int row) {
		longPress(groupList(groups), row);
		clickInDialog("Edit");
		// The rename field is found by position, as the first child of the first child of the
		// dialog's content frame, so a change to the edit dialog's layout breaks these casts.
		ViewGroup form = (ViewGroup) latestDialog().findViewById(android.R.id.content);
		return (EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void theGroupListShowsTheStoredGroupsAndATapOpensThatGroupsMembers() {
		storeGroups();
		ListGroupName groups = login();
		// Team is the second group stored into an empty table, so it gets id 2; members are added
		// for it so that the list opened from row 1 has rows to show.
		addMembers("2", 102);
		ListView list = groupList(groups);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Board", rowText(list, 0, R.id.txtgrpname));
		assertEquals("Team", rowText(list, 1, R.id.txtgrpname));

		// Tapping the second row must open Team's members, not Board's.
		clickRow(list, 1);
		ListGroupMember members = follow(groups, ListGroupMember.class);
		assertEquals("Team", text(members, R.id.lblTitle));
		ListView memberList = (ListView) members.findViewById(R.id.lvMembers);
		assertEquals(2, memberList.getAdapter().getCount());
		assertEquals("Hugo Bernard", rowText(memberList, 0, R.id.txtMemberName));
	}

	@Test
	public void comingBackToTheGroupListSurvivesTheCursorsItClosed() {
		new DatabaseHelper(app).addGroup("Board", 101, "Paris");
		ListGroupName groups = login();
		// Checked after login, after a rename, after a delete, and on a freshly opened group list,
		// since each step may replace the list's cursor.
		noClosedCursorManaged(groups);
		editGroup(groups, 0).setText("Paris Board");
		clickInDialog("Update");
		noClosedCursorManaged(groups);
		longPress(groupList(groups), 0);
		clickInDialog("Delete");
		clickInDialog("Yes");
		noClosedCursorManaged(groups);
		noClosedCursorManaged(open(ListGroupName.class));
	}

	@Test
	public void aNewGroupIsStoredWithItsChapterAndOpensItsMembers() {
		ListGroupName groups = login();
		click(groups, R.id.btnAddgroup);
		AddGroup addGroup = follow(groups, AddGroup.class);
		Title title = openTitle(addGroup);
		type(title, R.id.ettitle, "Board");
		click(title, R.id.btndone);
		// Hands the Title screen's result back to AddGroup, which then shows the title at
		// txttitle.
		returnResult(title, addGroup);
		// The chapter picked here is the one stored as id 101 and name Paris, as the final query
		// shows.
		pickChapter(addGroup, 0, 1);
		assertEquals("Board", text(addGroup, R.id.txttitle));
		assertEquals("Paris", text(addGroup, R.id.txtchapter));

		click(addGroup, R.id.btndone);
		ListGroupMember members = follow(addGroup, ListGroupMember.class);
		assertEquals("Board", text(members, R.id.lblTitle));
		// AddGroup finishes itself once it opens the new group's members.
		assertTrue(addGroup.isFinishing());
		// The table started empty, so the new group gets id 1.
		assertEquals("1|Board|101|Paris",
				rows(app, "SELECT GroupID, GroupName, GroupChapterId, GroupChaptername FROM Groups"));
	}

	@Test
	public void aNewGroupNeedsATitleAChapterAndANameNotTaken() {
		// A group named Board already exists under another chapter, so the last attempt fails on
		// the name alone.
		new DatabaseHelper(app).addGroup("Board", 102, "Lyon");
		ListGroupName groups = login();
		click(groups, R.id.btnAddgroup);
		AddGroup addGroup = follow(groups, AddGroup.class);
		// Done is pressed with neither a title nor a chapter.
		click(addGroup, R.id.btndone);
		assertEquals("Please Select Title and Chapter", toast());

		Title title = openTitle(addGroup);
		// An empty title is refused and the Title screen stays open.
		click(title, R.id.btndone);
		assertEquals("please enter title ", toast());
		assertFalse(title.isFinishing());
		type(title, R.id.ettitle, "Board");
		click(title, R.id.btndone);
		returnResult(title, addGroup);
		// A title without a chapter is still refused with the same message.
		click(addGroup, R.id.btndone);
		assertEquals("Please Select Title and Chapter", toast());

		pickChapter(addGroup, 0, 1);
		click(addGroup, R.id.btndone);
		assertEquals("This Group Name Already exists", toast());
		// No members screen is started, and the stored row is still the only one.
		assertNull(shadowOf(addGroup).peekNextStartedActivity());
		assertEquals("Board|Lyon", rows(app, "SELECT GroupName, GroupChaptername FROM Groups"));
	}

	@Test
	public void aRenamedGroupChangesInTheListAndTheDatabase() {
		storeGroups();
		ListGroupName groups = login();
		editGroup(groups, 1).setText("Lyon Team");
		assertTrue(shownWhole("Update"));
		clickInDialog("Update");
		// The dialog shown after Update closes by itself within a second.
		assertTrue(shownForASecond());
		assertEquals("Lyon Team", rowText(groupList(groups), 1, R.id.txtgrpname));
		// Only the second row's name changes; its chapter id stays 102.
		assertEquals("Board|101,Lyon Team|102", rows(app, "SELECT GroupName, GroupChapterId FROM Groups"));
	}

	@Test
	public void renamingRefusesAnEmptyOrTakenName() {
		storeGroups();
		ListGroupName groups = login();
		EditText name = editGroup(groups, 1);
		// The empty name is checked first, then a name another group already has.
		name.setText("");
		clickInDialog("Update");
		assertEquals("Please enter some text", toast());
		name.setText("Board");
		clickInDialog("Update");
		assertEquals("Name Already Exists", toast());
		// After a refusal the edit dialog stays open, so the same field can be edited again
		// without reopening it.
		assertTrue(latestDialog().isShowing());
		assertEquals("Board,Team", rows(app, "SELECT GroupName FROM Groups"));
	}

	@Test
	public void aDeletedGroupGoesWithItsMembers() {
		storeGroups();
		ListGroupName groups = login();
		// Both groups get members, so the delete can be seen to remove only the first group's.
		addMembers("1", 101);
		addMembers("2", 102);
		ListView list = groupList(groups);
		longPress(list, 0);
		clickInDialog("Delete");
		assertTrue(shownWhole("No"));
		// Declining keeps both groups.
		clickInDialog("No");
		assertEquals(2, list.getAdapter().getCount());

		longPress(list, 0);
		clickInDialog("Delete");
		clickInDialog("Yes");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Team", rowText(list, 0, R.id.txtgrpname));
		assertEquals("Team", rows(app, "SELECT GroupName FROM Groups"));
		// Only the members of group 2 remain; sorting by first name fixes the order of the
		// compared string.
		assertEquals("2|Hugo,2|Léa",
				rows(app, "SELECT MemberGroupId, MemberFirstName FROM GroupMembers ORDER BY MemberFirstName"));
	}
}
