package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.data.InfoGroup;
import com.jaltetro.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chapter pickers and adding members from the member service. */
public class ChapterTest extends AppDriver {

	private void pickChapter(ExpandableListView chapters, int group, int flatPosition) {
		chapters.expandGroup(group);
		chapters.performItemClick(chapters, flatPosition, 0);
	}

	@Test
	public void defaultChapterPickerListsRegionsAndSavesTheChoice() {
		ListGroupName groups = login();
		click(groups, R.id.btnAddgroup);
		AddGroup addGroup = follow(groups, AddGroup.class);
		for (int opening = 0; opening < 2; opening++) {
			click(addGroup, R.id.chapterlayout);
			SetDefaultChapterSortedActivity picker = follow(addGroup, SetDefaultChapterSortedActivity.class);
			ExpandableListView chapters = (ExpandableListView) picker.findViewById(R.id.lvChapters);
			waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() > 0);
			assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
			assertEquals(2, chapters.getExpandableListAdapter().getChildrenCount(0));
			assertEquals(1, chapters.getExpandableListAdapter().getChildrenCount(1));

			pickChapter(chapters, 0, 2);
			click(picker, R.id.btnDone);
			returnResult(picker, addGroup);
		}
		assertEquals("Lyon", ((TextView) addGroup.findViewById(R.id.txtchapter)).getText().toString());
		assertEquals(102, app.getSharedPreferences("defaultchapter", 0).getInt("chapterid", -1));
	}

	@Test
	public void aStaleSessionShowsTheExpiryDialogInsteadOfChapters() {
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
		new DatabaseHelper(app).addGroup("Board", 101, "Paris");
		ListGroupName groups = login();
		clickRow((ListView) groups.findViewById(R.id.lvgroupname), 0);
		ListGroupMember members = follow(groups, ListGroupMember.class);
		click(members, R.id.btnAddMembers);
		AddNewMember add = follow(members, AddNewMember.class);
		ListView list = (ListView) add.findViewById(R.id.lvMembers);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Paris", ((TextView) add.findViewById(R.id.title)).getText().toString());

		type(add, R.id.txtSearch, "cl");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Claire Dubois", rowText(list, 0, R.id.txtMemberName));
		clickRow(list, 0);
		click(add, R.id.btncancel);
		assertEquals(2, list.getAdapter().getCount());
		clickRow(list, 0);
		clickRow(list, 0);

		click(add, R.id.btnotherchptr);
		SetAnotherChapterActivity other = follow(add, SetAnotherChapterActivity.class);
		ExpandableListView chapters = (ExpandableListView) other.findViewById(R.id.lvChapters);
		waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() == 2);
		pickChapter(chapters, 1, 2);
		click(other, R.id.btnDone);
		returnResult(other, add);
		assertEquals("Zurich", ((TextView) add.findViewById(R.id.title)).getText().toString());
		waitFor(() -> list.getAdapter().getCount() == 2
				&& rowText(list, 0, R.id.txtMemberName).equals("Bob Keller"));
		clickRow(list, 1);
		click(add, R.id.btnDone);

		Cursor stored = new DatabaseHelper(app).getMembersInGroup(new InfoGroup("1", "Board"));
		assertEquals(2, stored.getCount());
		stored.moveToFirst();
		assertEquals("Claire", stored.getString(1));
		stored.moveToNext();
		assertEquals("Jürg", stored.getString(1));
		stored.close();
	}
}
