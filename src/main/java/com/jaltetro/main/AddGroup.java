/*
 * Lets the user pick a group title and a chapter from two picker screens, which report back
 * through onActivityResult with request codes 2 and 1. On Done it adds the group if its name is
 * not already taken, reloads all groups and opens the member list for the new one. onStart records
 * how many groups existed before the add. That count is then used as the cursor and list position
 * of the newly inserted row.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.data.InfoGroup;
import com.jaltetro.db.DatabaseHelper;

import java.util.ArrayList;

public class AddGroup extends Activity {
	private Button btndone;
	/**
	 * Empty until the title picker returns; Done requires both this and chaptertitle to be
	 * non-empty.
	 */
	private String ttl = "";
	private String chaptertitle = "";
	private int chapterid;
	private TextView txttitle;
	private TextView txtchapter;
	private RelativeLayout titlelayout, chapterlayout;
	private Cursor c;
	private DatabaseHelper dbHelper;
	private ArrayList<InfoGroup> infogrplist = null;
	/**
	 * Set in onStart. With 3 groups before the add, the new group is read from position 3 of the
	 * reloaded cursor.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addgroup);

		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		chapterlayout = (RelativeLayout) findViewById(R.id.chapterlayout);
		txttitle = (TextView) findViewById(R.id.txttitle);
		txtchapter = (TextView) findViewById(R.id.txtchapter);
		btndone = (Button) findViewById(R.id.btndone);

		btndone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (ttl != null && chaptertitle != null && !ttl.equalsIgnoreCase("")
						&& !chaptertitle.equalsIgnoreCase("")) {
					boolean tester = dbHelper.groupNameExists(ttl);
					if (!tester) {

						boolean value = addGroup(ttl, chapterid, chaptertitle);

						if (value == true) {
							c = dbHelper.getAllGroups();

							// The cursor is registered with the activity and is also closed
							// explicitly after this branch.
							startManagingCursor(c);

							if (c.getCount() > 0) {
								addGroupDetail(c);

								c.moveToPosition(count);
								String groupId = String.valueOf(c.getInt(0));
								String groupName = c.getString(1);

								// infogrplist was built from the same cursor in the same row
								// order, so index count refers to the same group as cursor
								// position count.
								String grpchapterid = infogrplist.get(count).getChapterId();
								String grpchaptername = infogrplist.get(count).getChapterName();

								InfoGroup infoGroup = new InfoGroup(groupId, groupName,
										grpchapterid, grpchaptername);

								Intent intaddnew = new Intent(AddGroup.this,
										ListGroupMember.class);
								// The receiving screen must read the InfoGroup under this exact
								// key.
								intaddnew.putExtra("com.eoglobal.data.InfoGroup", infoGroup);

								startActivity(intaddnew);
								finish();
							} else if (c.getCount() == 0) {
								infogrplist.clear();
							}
						}
						c.close();
						dbHelper.close();
					} else {
						Toast.makeText(AddGroup.this, "This Group Name Already exists",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(AddGroup.this, "Please Select Title and Chapter",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		titlelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inttitle = new Intent(AddGroup.this, Title.class);
				startActivityForResult(inttitle, 2);

			}
		});

		chapterlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intchapter = new Intent(AddGroup.this,
						SetDefaultChapterSortedActivity.class);
				startActivityForResult(intchapter, 1);

			}
		});

	}

	/**
	 * Rebuilds infogrplist from the cursor's first row to its last. An empty or null cursor leaves
	 * the previous list unchanged. The cursor ends up past its last row, so callers reposition it
	 * before reading.
	 */
	private void addGroupDetail(Cursor c) {

		if (c != null && c.moveToFirst()) {
			infogrplist = new ArrayList<InfoGroup>();
			while (c.isAfterLast() == false) {

				InfoGroup infogrp = new InfoGroup();
				infogrp.setGroupName(c.getString(c.getColumnIndex("GroupName")));
				infogrp.setChapterName(c.getString(c.getColumnIndex("GroupChaptername")));
				infogrp.setChapterId(c.getString(c.getColumnIndex("GroupChapterId")));
				infogrplist.add(infogrp);
				c.moveToNext();
			}
		}
		return;

	}

	void NotifyGroupAdded() {
		Notify("Add New Group", "Group Added Successfully!");
	}

	/**
	 * Shows the message, then blocks the calling thread for up to one second by waiting on the
	 * dialog's monitor, and then dismisses the dialog.
	 */
	void Notify(String title, String message) {
		final Dialog diag = new Dialog(this);
		diag.setTitle(title);

		final TextView txt = new TextView(this);
		txt.setText(message);

		diag.setContentView(txt);
		diag.show();

		synchronized (diag) {
			try {
				diag.wait(1000);
			} catch (InterruptedException e) {

				CatchError(title, e.toString());
			}
			diag.notify();

		}
		diag.dismiss();
	}

	/**
	 * Returns false when the database helper throws, after the error has already been shown in a
	 * dialog.
	 */
	private boolean addGroup(String groupname, int grpchapterid, String grpchaptername) {

		boolean ok = true;

		try {
			dbHelper.addGroup(groupname, grpchapterid, grpchaptername);

		} catch (Exception ex) {
			ok = false;
			CatchError("Add New Group", ex.toString());

		}
		return ok;

	}

	/**
	 * Unlike Notify, this dialog stays open until the user dismisses it.
	 */
	void CatchError(String title, String Exception) {
		final Dialog diag = new Dialog(this);
		diag.setTitle(title);

		final TextView txt = new TextView(this);
		txt.setText(Exception);

		diag.setContentView(txt);
		diag.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			if (requestCode == 2) {
				// The title picker returns its choice under "returnKey1"; the chapter picker
				// returns the name under "returnKey2" and the id under "returnKey4".
				ttl = data.getExtras().getString("returnKey1");
				txttitle.setText(ttl);
			}

			if (requestCode == 1) {
				chaptertitle = data.getExtras().getString("returnKey2");
				chapterid = data.getExtras().getInt("returnKey4");
				txtchapter.setText(chaptertitle);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The helper created here is the one the Done handler uses later.
		dbHelper = new DatabaseHelper(this);
		c = dbHelper.getAllGroups();
		count = c.getCount();
		c.close();
		dbHelper.close();

	}

}
