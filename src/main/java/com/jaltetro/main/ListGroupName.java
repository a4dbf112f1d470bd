package com.jaltetro.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.data.InfoGroup;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.webservice.EOGlobalWebservice;

import java.util.ArrayList;

public class ListGroupName extends Activity implements
		OnItemClickListener, OnItemLongClickListener {
	private ListView lvGroups = null;
	private ArrayList<InfoGroup> infogrplist = null;
	private Button btnNewGroup = null;
	private DatabaseHelper dbHelper;
	private Cursor c;
	private ImageView imgweblink;
	private ProgressDialog progressDialog = null;
	private CustomBaseAdapter adapter;
	private SharedPreferences loginPreferences = null;
	private Button btnlogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listgroup);
		btnNewGroup = (Button) findViewById(R.id.btnAddgroup);
		lvGroups = (ListView) findViewById(R.id.lvgroupname);
		imgweblink = (ImageView) findViewById(R.id.imgweb);
		imgweblink.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent weblink = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://apps.example/android-eo-forum.html"));
				startActivity(weblink);
			}
		});

		btnNewGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intaddtitle = new Intent(ListGroupName.this,AddGroup.class);
				// Request code 1 is passed, but no result handler exists in this class; the list
				// refreshes instead through onStart when this screen returns.
				startActivityForResult(intaddtitle, 1);
			}
		});
		loginPreferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		btnlogout = (Button)findViewById(R.id.btnlogout);
		btnlogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(ListGroupName.this,
						"Logout", "Loading please wait...");
				// doLogout runs off the UI thread because it is a network call; its result is
				// handed back through logouthandler.
				Thread thread = new Thread() {
					public void run() {
						super.run();

						boolean retVal = EOGlobalWebservice.doLogout();

						Message msg = logouthandler
								.obtainMessage();
						msg.obj = retVal;
						logouthandler
								.sendMessage(msg);
					}
				};
				thread.start();
			}
		});
		}

	@Override
	protected void onStart() {
		super.onStart();
		// Groups are reloaded on every onStart, so returning from AddGroup or ListGroupMember
		// shows current data.
		dbHelper = new DatabaseHelper(this);
		c = dbHelper.getAllGroups();
		startManagingCursor(c);
		// addGroupDetail closes both the cursor and dbHelper, but getCount() on the closed cursor
		// is still used below to choose the adapter branch.
		if (c.getCount() > 0) {
			addGroupDetail(c);
		}
	
		// Verifying that there are already groups in database.
		if (infogrplist != null && c.getCount()>0) {
			adapter = new CustomBaseAdapter(this,this, R.layout.grouprow,infogrplist);
			lvGroups.setAdapter(adapter);
		} else if(c.getCount()==0){
			adapter = new CustomBaseAdapter(this, this, R.layout.grouprow,infogrplist);
			lvGroups.setAdapter(adapter);
		}

		// To display the Default Text when Adapter is Empty.
		TextView tvEmpty = new TextView(this);
		tvEmpty.setText("No Group Members Found");
		lvGroups.setEmptyView(tvEmpty);
		// To attach Listeners to the View
		lvGroups.setOnItemClickListener(this);
		lvGroups.setOnItemLongClickListener(this);
		lvGroups.setAdapter(adapter);
		stopManagingCursor(c);
		c.close();
		dbHelper.close();
		}
	
	/**
	 * Rebuilds infogrplist from the cursor in row order, replacing the list object only when the
	 * cursor has at least one row; with an empty cursor the previous list is kept. Always closes
	 * the cursor and dbHelper on exit, so callers must not read from either afterward; the cursor
	 * is first taken out of the activity's care, as a restart would requery it and throw.
	 */
	private void addGroupDetail(Cursor c) {
		if (c != null && c.moveToFirst()) {
			// A new list is created, but the adapter reads the field infogrplist directly in
			// getCount/getItem/getView, so it sees the new list without being rebuilt.
			infogrplist = new ArrayList<InfoGroup>();
			while (!c.isAfterLast()) {
				InfoGroup infogrp = new InfoGroup();
				infogrp.setGroupName(c.getString(c.getColumnIndex("GroupName")));
				infogrp.setChapterName(c.getString(c
						.getColumnIndex("GroupChaptername")));
				infogrp.setChapterId(c.getString(c
						.getColumnIndex("GroupChapterId")));
				infogrplist.add(infogrp);
				c.moveToNext();
			}
		}
		stopManagingCursor(c);
		c.close();
		dbHelper.close();
	}
	
	void CatchError(String title, String Exception) {
		Dialog diag=new Dialog(ListGroupName.this);
		diag.setTitle(title);
		TextView txt=new TextView(this);
		txt.setText(Exception);
		diag.setContentView(txt);
		diag.show();
	}

	void NotifyGroupAdded() {	
		Notify("Add New Group", "Group Added Successfully!");
	}
	
	private void NotifyGroupEdited(String groupName) {
		Notify("Edit", "Group " + groupName + " has been Edited Succeessfully!");
	}
	void Notify(String title,String message) {
		final Dialog diag=new Dialog(ListGroupName.this);
		diag.setTitle(title);
		final TextView txt=new TextView(this);
		txt.setText(message);
		diag.setContentView(txt);
		diag.show();
		// The dialog is dismissed one second later from the UI thread's queue, which stays free to
		// draw it meanwhile; a screen gone by then has taken the dialog off with it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (txt.getWindowToken() != null)
					diag.dismiss();
			}
		}, 1000);
	}

	private void NotifyGroupDeleted(String groupName) {
		Notify("Delete", "Group " + groupName + " has been deleted Succeessfully!");
	}

	// To delete the existing Groups
	public boolean deleteGroup(InfoGroup infoGroup){
		boolean ok = true;
		try {
			dbHelper.deleteGroup(infoGroup);
		} catch (Exception ex) {
			ok = false;
			CatchError("Delete Group",ex.toString());
		}
		return ok;
	}

	// To Enable Group Edit in Database
	private boolean updateGroup(InfoGroup infoGroup) {
		boolean ok = true;
		try {
			dbHelper.updateGroup(infoGroup);
		} catch (Exception ex) {
			ok = false;
			CatchError("Update Group",ex.toString());
		}
		return ok;
	}

	// Creating the Dialog to edit the Group's Name.
	private void createEditGroupDialog(Context context, final InfoGroup infoGroup) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Edit Group " + infoGroup.getGroupName());

		LinearLayout llMain = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llMain.setLayoutParams(layoutParams);
		llMain.setOrientation(LinearLayout.VERTICAL);
		llMain.setPadding(10, 2, 10, 2);

		final EditText txtGroupName = new EditText(this);
		txtGroupName.setHint("Group Name");
		txtGroupName.setText(infoGroup.getGroupName());

		Button btnUpdate = new Button(this);
		btnUpdate.setText("Update");
		btnUpdate.setLayoutParams(new LayoutParams(150,
				LayoutParams.WRAP_CONTENT));
		btnUpdate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String text = txtGroupName.getText().toString();
						if (text.length() > 0) {
							// groupNameExists(text) returning true is treated as the name already
							// existing, which shows the "Name Already Exists" toast instead of
							// updating.
							boolean tester=dbHelper.groupNameExists(text);
							if(tester==false){
							infoGroup.setGroupName(text);
							boolean result = updateGroup(infoGroup);
							if (result) {
								NotifyGroupEdited(infoGroup.getGroupName());
								// Re-queries and rebuilds the list after a successful update;
								// addGroupDetail closes c and dbHelper itself, so the later close
								// calls repeat that.
								c = dbHelper.getAllGroups();
								startManagingCursor(c);
								addGroupDetail(c);
								lvGroups.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								dialog.dismiss();
								c.close();
								dbHelper.close();
								
							} 
							else
								dialog.dismiss();
						} else
							Toast.makeText(ListGroupName.this,
									"Name Already Exists", 1000).show();
				} else
					Toast.makeText(ListGroupName.this,
							"Please enter some text", 1000).show();

			}
		});

		Button btnCancel = new Button(this);
		btnCancel.setText("Cancel");
		btnCancel.setLayoutParams(new LayoutParams(150,
				LayoutParams.WRAP_CONTENT));
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		LinearLayout llButtons = new LinearLayout(this);
		llButtons.setOrientation(LinearLayout.HORIZONTAL);
		llButtons.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		llButtons.addView(btnCancel);
		llButtons.addView(btnUpdate);

		llMain.addView(txtGroupName);
		llMain.addView(llButtons);

		dialog.setContentView(llMain);
		dialog.show();
	}

	/**
	 * Callback method to be invoked when an item in this AdapterView has been
	 * clicked.
	 * 
	 * @param adapterView The AdapterView where the click happened.
	 * @param view The view within the AdapterView that was clicked (this
	 *            will be a view provided by the adapter) - used for navigation
	 * @param position The position of the view in the adapter.
	 * @param id The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		dbHelper = new DatabaseHelper(this);
		c = dbHelper.getAllGroups();
		c.moveToPosition(position);
		// Column 0 is read as the group id and column 1 as the group name; the cursor is
		// re-queried and positioned by list index, so this relies on getAllGroups() returning rows
		// in the same order the list was built from.
		String groupId = String.valueOf(c.getInt(0));
		String groupName = c.getString(1);
		// Chapter id and name come from infogrplist rather than the cursor, so both sources must
		// hold the same row at the same position.
		String grpchapterid=infogrplist.get(position).getChapterId();
		String grpchaptername=infogrplist.get(position).getChapterName();
		c.close();
		dbHelper.close();
		InfoGroup infoGroup = new InfoGroup(groupId, groupName,grpchapterid,grpchaptername);
		Intent intent = new Intent(this, ListGroupMember.class);
		intent.putExtra("com.eoglobal.data.InfoGroup", infoGroup);
		startActivity(intent);
	}

	/**
	 * Callback method to be invoked when an item in this view has been clicked
	 * and held.
	 * 
	 * @param adapterView The AbsListView where the click happened
	 * @param view The view within the AbsListView that was clicked
	 * @param position The position of the view in the list
	 * @param id The row id of the item that was clicked
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position,
			long id) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Group");
		LinearLayout llButtons = new LinearLayout(this);
		llButtons.setOrientation(LinearLayout.VERTICAL);
		llButtons.setPadding(10, 4, 10, 4);
		Button btnDelete = new Button(this);
		btnDelete.setText("Delete");
		btnDelete.setLayoutParams(new LayoutParams(200,
				LayoutParams.WRAP_CONTENT));
		btnDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				final Dialog dial=new Dialog(ListGroupName.this);
				dial.setTitle("Do you want to delete the Group!");
				
				LinearLayout llButton=new LinearLayout(ListGroupName.this);
				llButton.setOrientation(LinearLayout.HORIZONTAL);
				
				Button btnYes=new Button(ListGroupName.this);
				btnYes.setText("Yes");
				btnYes.setLayoutParams(new LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT));
				btnYes.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dbHelper = new DatabaseHelper(ListGroupName.this);
						c = dbHelper.getAllGroups();
						// The group is looked up again by list position at the moment Yes is
						// pressed, not when the long click happened.
						c.moveToPosition(position);
						String groupId = String.valueOf(c.getInt(0));
						String groupName = c.getString(1);
						InfoGroup infoGroup = new InfoGroup(groupId, groupName);
						boolean result = deleteGroup(infoGroup);
						c.close();
						dbHelper.close();
						if (result) {
							NotifyGroupDeleted(groupName);
							dbHelper = new DatabaseHelper(ListGroupName.this);
							c = dbHelper.getAllGroups();
							startManagingCursor(c);
							// With rows left, the list is rebuilt from the database; with none,
							// addGroupDetail would keep the old list, so it is cleared explicitly
							// instead.
							if(c.getCount()>0){
							addGroupDetail(c);
							lvGroups.setAdapter(adapter);
							// To display the Default Text when Adapter is Empty.
							TextView tvEmpty = new TextView(ListGroupName.this);
							tvEmpty.setText("No Group Members Found");
							lvGroups.setEmptyView(tvEmpty);
							// To attach Listeners to the View
							lvGroups.setOnItemClickListener(ListGroupName.this);
							lvGroups.setOnItemLongClickListener(ListGroupName.this);
							adapter.notifyDataSetChanged();
							}else if(c.getCount()==0){
								// infogrplist is non-null here because a group existed to be
								// deleted, which required the list to have been filled.
								infogrplist.clear();
								lvGroups.setAdapter(adapter);
								// To display the Default Text when Adapter is Empty.
								TextView tvEmpty = new TextView(ListGroupName.this);
								tvEmpty.setText("No Group Members Found");
								lvGroups.setEmptyView(tvEmpty);
								// To attach Listeners to the View
								lvGroups.setOnItemClickListener(ListGroupName.this);
								lvGroups.setOnItemLongClickListener(ListGroupName.this);
								adapter.notifyDataSetChanged();
							}
							stopManagingCursor(c);
							c.close();
							dbHelper.close();
							dial.dismiss();
						} else
							dial.dismiss();
						
					}
				});
				
				Button btnNo=new Button(ListGroupName.this);
				btnNo.setText("No");
				btnNo.setLayoutParams(new LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT));
				btnNo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dial.dismiss();
						
					}
				});
				
				
				llButton.addView(btnYes);
				llButton.addView(btnNo);
				dial.setContentView(llButton);
				dial.show();
				
			}
		});

		Button btnEdit = new Button(this);
		btnEdit.setText("Edit");
		btnEdit.setLayoutParams(new LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT));
		btnEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dbHelper = new DatabaseHelper(ListGroupName.this);
				c = dbHelper.getAllGroups();
				c.moveToPosition(position);
				// Here the id is read with getString(0), while the click and delete paths use
				// getInt(0); both yield the id as text.
				String groupId = String.valueOf(c.getString(0));
				String groupName = c.getString(1);
				InfoGroup infoGroup = new InfoGroup(groupId, groupName);
				createEditGroupDialog(v.getContext(), infoGroup);
				dialog.dismiss();
				c.close();
				dbHelper.close();
			}
		});
		llButtons.addView(btnEdit);
		llButtons.addView(btnDelete);
		dialog.setContentView(llButtons);
		dialog.show();
		
		return true;
	}

	/*
	 * onBackPressed() is overridden without calling super so that the user
	 * will not be able to go back to the previous screen.
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 
	 * {@link CustomBaseAdapter} provides access to the data items.
	 */
	private class CustomBaseAdapter extends ArrayAdapter<InfoGroup> {
		private LayoutInflater inflater = null;
		private Context mContext = null;

		/**
		 * 
		 * Creates a new adapter from external Context.
		 * 
		 * @param activity
		 *            the owning activity.
		 * @param context
		 *            the context used to inflate the rows.
		 * @param resId
		 *            resource identifier of the row layout.
		 * @param d
		 *            the objects to represent in the ListView.
		 */
		public CustomBaseAdapter(Activity activity, Context context,int resId, ArrayList<InfoGroup> d) {
			super(context, resId, d);
			mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Returns the number of items in the data set.
		 */
		@Override
		public int getCount() {
			// A null list counts as zero rows, which lets the adapter be created before any group
			// has been loaded.
			return infogrplist != null ? infogrplist.size() : 0;
		}

		/**
		 * Returns data associated with the specified position in the data set.
		 * 
		 * @param position
		 *            - The position of the item within the adapter's data set
		 *            whose data we want to return.
		 */
		@Override
		public InfoGroup getItem(int position) {
			return infogrplist.get(position);
		}

		/**
		 * Returns the identifier for the item at the specified position.
		 * 
		 * @param position
		 *            - The position of the item within the adapter's data set
		 *            whose row id we want to return.
		 */
		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so the id passed to click listeners carries no database
			// meaning; handlers look rows up by position.
			return position;
		}

		/**
		 * Returns a View that displays the data set at specified position in
		 * the data set.
		 * 
		 * @param position
		 *            - The position of the item within the adapter's data set
		 *            of the item whose view we want.
		 * @param convertView
		 *            - The old view to reuse, if possible.
		 * @param parent
		 *            - The parent that this view will eventually be attached
		 *            to.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			InfoGroup infogrp = infogrplist.get(position);

			// ViewHolder pattern to increase performance.
			ViewHolder holder;

			if (convertView == null) {
				// Rows are always inflated from R.layout.grouprow regardless of the resId given to
				// the constructor.
				vi = inflater.inflate(R.layout.grouprow, null);
				holder = new ViewHolder();
				holder.txtGroupName = (TextView) vi.findViewById(R.id.txtgrpname);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.txtGroupName.setText(infogrp.getGroupName());
			return vi;
		}

		/**
		 * {@link ViewHolder} caches the views of a list row.
		 */
		private class ViewHolder {
			public TextView txtGroupName;
		}
	}

	/************************************Logout Code Starts ***********************/

	Handler logouthandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Runs on the thread that created the handler, so the dialog and preferences are
			// touched on the UI thread after the background logout call; msg.obj, the logout
			// result, is not checked, so local credentials are cleared either way.
			progressDialog.dismiss();
			SharedPreferences.Editor editor = loginPreferences
					.edit();
			// Blank credentials, autologin off and a zero expiry mark the stored login as absent
			// for LoginActivity.
			editor.putString("username", "");
			editor.putString("password", "");
			editor.putBoolean("autologin", false);
			editor.putString("membertoken", "");
			editor.putLong("DateExpire", 0);
			editor.commit();
			Intent intent = new Intent(ListGroupName.this,
					LoginActivity.class);
			// CLEAR_TOP removes activities above an existing LoginActivity in the task so it
			// becomes the top screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};
	/************************************ Logout Code Ends ***********************/

}
