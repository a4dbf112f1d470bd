/*
 * Checks the chapter pickers and the add-members screen end to end. The pickers must list the
 * fetched regions with their chapters, and an expired session must show the expiry dialog instead.
 * Members ticked in the group's own chapter and in other chapters must all be stored when Done is
 * clicked. addMembersScreen and otherChapter wrap the screen steps that the member tests share.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.jaltetro.data.InfoGroup;
import com.jaltetro.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chapter pickers and adding members from the member service. */
public class ChapterTest extends AppDriver {

	/** Opens Add members in group Board and waits for the Paris members. */
	private AddNewMember addMembersScreen() {
		ListGroupMember members = openGroup();
		click(members, R.id.btnAddMembers);
		AddNewMember add = follow(members, AddNewMember.class);
		// Waits until both members of the group's own chapter are listed, so each test starts from
		// a filled list.
		waitFor(() -> ((ListView) add.findViewById(R.id.lvMembers)).getAdapter().getCount() == 2);
		return add;
	}

	/** Switches Add members to another chapter: the region's row, then the chapter's flat position. */
	private void otherChapter(AddNewMember add, int region, int flatPosition) {
		click(add, R.id.btnotherchptr);
		SetAnotherChapterActivity other = follow(add, SetAnotherChapterActivity.class);
		ExpandableListView chapters = (ExpandableListView) other.findViewById(R.id.lvChapters);
		// Both regions must be loaded before a region can be expanded and a row clicked.
		waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() == 2);
		chapters.expandGroup(region);
		chapters.performItemClick(chapters, flatPosition, 0);
		click(other, R.id.btnDone);
		returnResult(other, add);
	}

	@Test
	public void defaultChapterPickerListsRegionsAndSavesTheChoice() {
		ListGroupName groups = login();
		click(groups, R.id.btnAddgroup);
		AddGroup addGroup = follow(groups, AddGroup.class);
		// The picker is opened twice and must show the same two regions, with two and one
		// chapters, each time, so reopening must not add the regions again.
		for (int opening = 0; opening < 2; opening++) {
			ExpandableListView chapters = (ExpandableListView) pickChapter(addGroup, 0, 2)
					.findViewById(R.id.lvChapters);
			assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
			assertEquals(2, chapters.getExpandableListAdapter().getChildrenCount(0));
			assertEquals(1, chapters.getExpandableListAdapter().getChildrenCount(1));
		}
		// Flat position 2 with the first region expanded is that region's second chapter; its id
		// 102 must be saved, and -1 would mean nothing was saved.
		assertEquals("Lyon", text(addGroup, R.id.txtchapter));
		assertEquals(102, app.getSharedPreferences("defaultchapter", 0).getInt("chapterid", -1));
	}

	@Test
	public void theOlderChapterPickerListsTheFetchedRegionsAndChapters() {
		login();
		SelectChapter picker = open(SelectChapter.class);
		ExpandableListView chapters = (ExpandableListView) picker.findViewById(R.id.lvChapters);
		waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(2, chapters.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(1, chapters.getExpandableListAdapter().getChildrenCount(1));
	}

	@Test
	public void aStaleSessionShowsTheExpiryDialogInsteadOfChapters() {
		// A one millisecond token lifetime makes the token stale by the time the picker fetches
		// regions, so no region may be listed.
		service.setTokenLifetimeMillis(1);
		ListGroupName groups = login();
		click(groups, R.id.btnAddgroup);
		AddGroup addGroup = follow(groups, AddGroup.class);
		click(addGroup, R.id.chapterlayout);
		SetDefaultChapterSortedActivity picker = follow(addGroup, SetDefaultChapterSortedActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your session has been expired! ", shadowOf(expired).getMessage().toString());
		ExpandableListView chapters = (ExpandableListView) picker.findViewById(R.id.lvChapters);
		assertEquals(0, chapters.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void membersOfTheGroupsChapterAndOfAnotherOneCanBeAdded() {
		AddNewMember add = addMembersScreen();
		ListView list = (ListView) add.findViewById(R.id.lvMembers);
		assertEquals("Paris", text(add, R.id.title));

		// The search narrows the list to the one matching member, who is ticked. Cancel clears the
		// search and both rows return, and row 0 is then ticked and unticked again, so it ends up
		// not picked.
		type(add, R.id.txtSearch, "cl");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Claire Dubois", rowText(list, 0, R.id.txtMemberName));
		clickRow(list, 0);
		click(add, R.id.btncancel);
		assertEquals(2, list.getAdapter().getCount());
		clickRow(list, 0);
		clickRow(list, 0);

		click(add, R.id.btnotherchptr);
		// With only the second region expanded, row 0 is the first region, row 1 the second region
		// and row 2 its only chapter.
		otherChapter(add, 1, 2);
		assertEquals("Zurich", text(add, R.id.title));
		waitFor(() -> list.getAdapter().getCount() == 2
				&& rowText(list, 0, R.id.txtMemberName).equals("Bob Keller"));
		clickRow(list, 1);
		click(add, R.id.btnDone);

		Cursor stored = new DatabaseHelper(app).getMembersInGroup(new InfoGroup("1", "Board"));
		// One member was picked from each chapter; both are checked through column 1 of the stored
		// rows.
		assertEquals(2, stored.getCount());
		stored.moveToFirst();
		assertEquals("Claire", stored.getString(1));
		stored.moveToNext();
		assertEquals("Jürg", stored.getString(1));
		stored.close();
	}

	@Test
	public void picksStayTickedAfterSwitchingChaptersAndBack() {
		AddNewMember add = addMembersScreen();
		ListView list = (ListView) add.findViewById(R.id.lvMembers);
		clickRow(list, 0);
		clickRow(list, 1);
		otherChapter(add, 0, 2);
		waitFor(() -> text(add, R.id.title).equals("Lyon") && list.getAdapter().getCount() == 2);
		otherChapter(add, 0, 1);
		// Back in the first chapter, the second row must still be ticked, which holds because a
		// refetched member equals the earlier one by id; unticking row 0 then leaves one member to
		// store.
		waitFor(() -> text(add, R.id.title).equals("Paris") && list.getAdapter().getCount() == 2
				&& rowText(list, 0, R.id.txtMemberName).equals("Alice Martin"));
		assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chkMember)).isChecked());
		clickRow(list, 0);
		click(add, R.id.btnDone);
		Cursor stored = new DatabaseHelper(app).getMembersInGroup(new InfoGroup("1", "Board"));
		assertEquals(1, stored.getCount());
		stored.close();
	}
}
