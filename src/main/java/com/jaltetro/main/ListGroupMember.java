/*
 * Shows the members of one group, read from the local database, in a list the user can filter, and
 * opens other screens that receive the group or its members' e-mail addresses. onStart reads the
 * moderator address saved for the group and rebuilds infomemberlist from a new cursor each time
 * the screen becomes visible. searchresultlist holds the rows the adapter shows. It is either that
 * same list or a filtered list that searchChapterMembers builds as the search text changes. A
 * click opens a member's detail screen, and a long click offers to delete the member and then
 * reloads the list from the database.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import com.jaltetro.data.Constants;
import com.jaltetro.data.InfoGroup;
import com.jaltetro.data.InfoGroupMembers;
import com.jaltetro.data.InfoMembers;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.utility.ImageLoader;

import java.util.ArrayList;

public class ListGroupMember extends Activity implements OnItemClickListener, OnItemLongClickListener
{
	/**
	 * Moderator address as a one-element array, set by onStart only when a non-empty address is
	 * saved for this group. Otherwise it stays null, and the event and forum buttons then pass no
	 * MODID.
	 */
	private String[] modidarr;
	/**
	 * Group taken from the starting intent. onCreate reads its name at once, so the activity needs
	 * that extra. Its id keys both the preference lookup and the database queries.
	 */
	private InfoGroup infoGroup;
	private ListView lvGroupMembers;
	/**
	 * Both fields are replaced on each load in onStart and after a delete, and addInfoMember
	 * closes both at the end of a load.
	 */
	private Cursor cursor;
	private DatabaseHelper dbHelper;
	private EditText mTxtSearch = null;
	private CustomBaseAdapter adapter;
	/**
	 * Full member list of the group. It stays null until a load finds at least one row, and the
	 * event, mail and forum buttons treat null as a group with no members.
	 */
	private ArrayList<InfoMembers> infomemberlist = null;
	/**
	 * Rows the adapter shows. Starts empty, becomes the same object as infomemberlist after a
	 * load, and is replaced by a new filtered list while the search box holds text.
	 */
	private ArrayList<InfoMembers> searchresultlist = new ArrayList<InfoMembers>();
	private Button btncancel1,btnAddNewMembers,btnmoderator;
	private ImageView btninfo,btnevent,btnmail,btnschdule,btnaddfile;
	private String emailidmod;
	/**
	 * Same saved moderator address, kept in a list. The mail button tests this field to pick the
	 * branch that adds a CC; onStart sets it together with modidarr.
	 */
	private ArrayList<String> emailmodid;
	private  String txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.list_group_members_screen);
        // Other screens started below receive the group under this same key.
        infoGroup = getIntent().getParcelableExtra("com.eoglobal.data.InfoGroup");
        TextView txtTitle = (TextView) findViewById(R.id.lblTitle);
        txtTitle.setText(infoGroup.getGroupName());
        
        btnAddNewMembers = (Button) findViewById(R.id.btnAddMembers);
        btncancel1 = (Button) findViewById(R.id.btncancel);
        btnAddNewMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
                // Clearing the search fires onTextChanged, which with empty text points
                // searchresultlist back at the full list. The list is therefore unfiltered when
                // this screen returns.
                if (mTxtSearch.getText().toString() != null
                        && !mTxtSearch.getText().toString().equalsIgnoreCase("")) {
                	mTxtSearch.setText("");
                }
           
                Intent intent = new Intent(ListGroupMember.this, AddNewMember.class);
                intent.putExtra("com.eoglobal.data.InfoGroup", infoGroup);
                // When the add screen closes, onStart runs again and reloads the members from the
                // database.
                startActivityForResult(intent, 1);
            }
        });
       
        //for info buttons
        btninfo = (ImageView) findViewById(R.id.info);
        btninfo.setOnClickListener(new OnClickListener(){
        	        	@Override
						public void onClick(View v) {
						Intent intinfo= new Intent(ListGroupMember.this,InfoActivity.class);
						startActivity(intinfo);
						}
									
        });
        
//for moderator screen
        btnmoderator = (Button) findViewById(R.id.assignmoderator);
        btnmoderator.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intmoderator= new Intent(ListGroupMember.this,AssignModeratorActivity.class);
				intmoderator.putExtra("com.eoglobal.data.InfoGroup", infoGroup);
				startActivity(intmoderator);
			}
		});
	//for addfile screen	
	btnaddfile = (ImageView) findViewById(R.id.addfiles);
	btnaddfile.setOnClickListener(new OnClickListener() {
            	
			@Override
			public void onClick(View v) 
			{
			Intent intaddfile=new Intent(ListGroupMember.this,AddfileActivity.class);
			intaddfile.putExtra("com.eoglobal.data.InfoGroup", infoGroup);
			startActivity(intaddfile);
			}
		});
        
        
       // for Event Screen with list of email id
        btnevent = (ImageView) findViewById(R.id.addevent);
        btnevent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Collects every member's address in list order. A null list opens the event
				// screen with no extras at all.
				if (infomemberlist != null) 
				{
					String[] emailids = new String[infomemberlist.size()];
					for (int i = 0; i < infomemberlist.size(); i++) {
						emailids[i] = (infomemberlist.get(i)).getStrMemberEmail();
				}	
					// The choice rests on modidarr: when a moderator address is saved, it goes as
					// MODID beside EMAILIDS.
					if (modidarr != null && emailids!= null) 
					{
						Bundle bundle = new Bundle();
						bundle.putStringArray("EMAILIDS",emailids);
						bundle.putStringArray("MODID",modidarr);
						Intent intevent=new Intent(ListGroupMember.this,EventScreen.class);
						intevent.putExtras(bundle);
						startActivity(intevent);
					}
						
			else if (emailids!= null) 
			{
				Bundle bundle = new Bundle();
				bundle.putStringArray("EMAILIDS",emailids);
				Intent intevent=new Intent(ListGroupMember.this,EventScreen.class);
				intevent.putExtras(bundle);
				startActivity(intevent);
		}
					}
				else if (infomemberlist == null) 
				{
					Intent intevent=new Intent(ListGroupMember.this,EventScreen.class);
					startActivity(intevent);
				}
			}
		});
        // for Email Screen with list of email id or moderator id
        btnmail = (ImageView) findViewById(R.id.btnemail);
        btnmail.setOnClickListener(new OnClickListener() {
			
        	
			@Override
			public void onClick(View v) {
				
				 // Three forms of the same mail. The first has the moderator in CC and the
				 // attachments from the static list in Constants, the second has attachments only,
				 // and the third is plain.
				 if (infomemberlist != null) 
				 {
					String[] emailids = new String[infomemberlist.size()];
					for (int i = 0; i < infomemberlist.size(); i++) {
						emailids[i] = (infomemberlist.get(i)).getStrMemberEmail();
				}	
					if (emailmodid != null && emailids!= null && Constants.uris!= null)
					{
						Intent emailint = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        emailint.setType("text/plain");
                        emailint.putExtra(Intent.EXTRA_EMAIL, emailids);
                        emailint.putExtra(Intent.EXTRA_CC, modidarr);
                        emailint.putExtra(Intent.EXTRA_SUBJECT,infoGroup.getGroupName());
                        emailint.putParcelableArrayListExtra(Intent.EXTRA_STREAM, Constants.uris);
                        emailint.putExtra(Intent.EXTRA_TEXT,"Mail from Android");
                       
                      startActivity(Intent.createChooser(emailint, "Send mail..."));
					} 
					else if (emailids!= null && Constants.uris!= null) 
					{
						Intent emailint = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        emailint.setType("text/plain");
                        emailint.putExtra(Intent.EXTRA_EMAIL, emailids);
                        emailint.putExtra(Intent.EXTRA_SUBJECT,infoGroup.getGroupName());
                        emailint.putParcelableArrayListExtra(Intent.EXTRA_STREAM, Constants.uris);
                        emailint.putExtra(Intent.EXTRA_TEXT,"Mail from Android");
                       
                      startActivity(Intent.createChooser(emailint, "Send mail..."));
					}
					else if (emailids!= null) 
					{
						Intent emailint = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        emailint.setType("text/plain");
                        emailint.putExtra(Intent.EXTRA_EMAIL, emailids);
                        emailint.putExtra(Intent.EXTRA_SUBJECT,infoGroup.getGroupName());
                        
                        emailint.putExtra(Intent.EXTRA_TEXT,"Mail from Android");
                      startActivity(Intent.createChooser(emailint, "Send mail..."));
					}
					}
				else if (infomemberlist == null) 
				{
					Toast.makeText(ListGroupMember.this, "No one in this Group", Toast.LENGTH_SHORT).show();
				}
			}
		});
          btnschdule = (ImageView) findViewById(R.id.agenda);
        btnschdule.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View v) {
				
				showForumDialog();
			
			}
		});
        lvGroupMembers = (ListView)findViewById(R.id.lvMembers);
        mTxtSearch =  (EditText) findViewById(R.id.txtSearch);
        
        // The watcher both toggles the clear button and refilters the list on every edit,
        // including edits made by setText.
        mTxtSearch.addTextChangedListener(new TextWatcher() 
        {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				txt= mTxtSearch.getText().toString();
				
				if(txt !=null && !(txt.equalsIgnoreCase("")))
				{
					
					btncancel1.setVisibility(Button.VISIBLE);
				}
				else
				{
					btncancel1.setVisibility(Button.GONE);
				}
				// Filtering is skipped while no members are loaded, so the adapter keeps the list
				// it was built over.
				if(infomemberlist != null && infomemberlist.size() > 0)
				{
					// Each edit filters the full list again rather than the last result, so
					// deleting characters widens the match. notifyDataSetChanged is needed because
					// the adapter reads this field on each count.
					searchresultlist =  searchChapterMembers(txt);
					adapter.notifyDataSetChanged();
				}
			}
		
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
		});
        
        // Emptying the box lets the watcher hide this button and restore the full list.
        btncancel1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{		
				mTxtSearch.setText("");				
			}
		});
       
    }

    // Members whose first name starts with the given text, ignoring case; all members when the text is empty
    protected ArrayList<InfoMembers> searchChapterMembers(String  txt)
    {
    	ArrayList<InfoMembers> listTemp = new ArrayList<InfoMembers>();
    	if(txt!=null && !txt.equals(""))
    	{
    		// Callers check that infomemberlist is loaded first; this loop reads it with no null
    		// test.
    		for (int i = 0; i < infomemberlist.size(); i++)
    		{
    			InfoMembers infoMembers = infomemberlist.get(i);
    			String tempTxt = infoMembers.getMemberFirstName();
    			// Cuts the name to the search length before comparing, which gives a prefix match.
    			// For example, the search "jo" compares "Jo" from "John" and matches. A name
    			// shorter than the search, such as "Al" for "Alex", is compared whole and fails.
    			if(tempTxt.length() > txt.length())
    			{
    				tempTxt = infoMembers.getMemberFirstName().substring(0,txt.length());
    			}
    			if(tempTxt.equalsIgnoreCase(txt))
    			{
    				listTemp.add((infoMembers));
    			}
    		}
    		
    	}
    	else
    	{
    		// The list itself is returned, not a copy, so searchresultlist and infomemberlist
    		// become one object again.
    		listTemp = infomemberlist;
    	}
    	
    	return listTemp;
    }
/**
 * Opens the forum dialog with three buttons from the customdialog layout. The buttons are found
 * before show and their listeners are attached afterwards, and each button closes the dialog after
 * acting.
 */
public void showForumDialog() {
		
		final Dialog alertDialog = new Dialog(ListGroupMember.this);
		alertDialog.setContentView(R.layout.customdialog);
		alertDialog.setTitle("Forum");
		final Button btncancel = (Button) alertDialog.findViewById(R.id.btncancel);
		final Button btnshowpresent = (Button) alertDialog.findViewById(R.id.btnshowpresent);
		final Button btnforumupdate = (Button) alertDialog.findViewById(R.id.btnforumupdate);
		alertDialog.show();
	
	btnshowpresent.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intshow = new Intent(ListGroupMember.this,ShowPresentation.class);
			startActivity(intshow);
		
			alertDialog.dismiss();
		}
	});
	
	btncancel.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		
		alertDialog.dismiss();
	}
});
	
	btnforumupdate.setOnClickListener(new OnClickListener() 
	{
		
		@SuppressWarnings("null")
		@Override
		public void onClick(View v) 
		{
			
			// Works like the event button but opens ForumUpdateActivity. It passes EMAILIDS and
			// adds MODID when a moderator address is saved.
			if (infomemberlist != null) 
			{
				String[] emailids = new String[infomemberlist.size()];
				for (int i = 0; i < infomemberlist.size(); i++) {
					emailids[i] = (infomemberlist.get(i)).getStrMemberEmail();
			}	
				if (modidarr != null && emailids!= null) 
				{
					Bundle bundle = new Bundle();
					bundle.putStringArray("EMAILIDS",emailids);
					bundle.putStringArray("MODID",modidarr);
					Intent intevent=new Intent(ListGroupMember.this,ForumUpdateActivity.class);
					intevent.putExtras(bundle);
					startActivity(intevent);
				}
				else if (emailids!= null) 
				{
					Bundle bundle = new Bundle();
					bundle.putStringArray("EMAILIDS",emailids);
					Intent intevent=new Intent(ListGroupMember.this,ForumUpdateActivity.class);
					intevent.putExtras(bundle);
					startActivity(intevent);
				}
			}
			else if (infomemberlist == null) {
				Intent intevent=new Intent(ListGroupMember.this,ForumUpdateActivity.class);
				startActivity(intevent);
				alertDialog.dismiss();
			}
			 alertDialog.dismiss();
		}
	});
}
    /**
     * Runs on every return to this screen, so the moderator address and the members are read again
     * each time, for example after a member is added.
     */
    @Override
    protected void onStart() {
        super.onStart();
       
        // The moderator address is saved per group under the group id followed by "email"; group
        // id 7, for example, reads the key "7email". An empty or missing value leaves any values
        // from an earlier run unchanged.
        SharedPreferences pref =getSharedPreferences("moderator", MODE_PRIVATE);
		String email_pref=infoGroup.getGroupId() + "email";
		if(!(pref.getString(email_pref,"").equals("")))
		{
			
			 emailidmod= (pref.getString(email_pref,""));
			 emailmodid= new ArrayList<String>();
				 emailmodid.add(emailidmod);
			 modidarr= new String[]{emailidmod};
		}
    
        
        dbHelper =new DatabaseHelper(ListGroupMember.this);
        cursor = dbHelper.getMembersInGroup(infoGroup);
        // The activity manages the cursor until addInfoMember stops managing it and closes it.
        startManagingCursor(cursor);

        // With no rows, addInfoMember is not called, so both lists keep their earlier contents.
        if(cursor.getCount() >0 )
        {
        	addInfoMember(cursor);
        }
        // The two branches build the same adapter over searchresultlist. Since that field is never
        // null here, one of them runs for every row count.
        if(searchresultlist != null && cursor.getCount() >0)
        {
        adapter = new CustomBaseAdapter(ListGroupMember.this,ListGroupMember.this,R.layout.row_members,searchresultlist);
        lvGroupMembers.setAdapter(adapter);
        }
        else if(cursor.getCount() == 0)               
        {
        	adapter = new CustomBaseAdapter(ListGroupMember.this,ListGroupMember.this,R.layout.row_members,searchresultlist);
            lvGroupMembers.setAdapter(adapter);
        }
        TextView tvEmpty = new TextView(ListGroupMember.this);
        tvEmpty.setText("No Group Members Found");
        lvGroupMembers.setEmptyView(tvEmpty);
        lvGroupMembers.setOnItemClickListener(ListGroupMember.this);
        lvGroupMembers.setOnItemLongClickListener(this);
    }

    /**
     * Builds infomemberlist from every row and points searchresultlist at that same list, so an
     * unfiltered view and the full list share one object. The cursor and the helper are closed
     * here whether or not any row was read, so callers must not use either one afterwards; the
     * cursor is first taken out of the activity's care, as a restart would requery it and throw.
     */
    private void addInfoMember(Cursor cursor) 
    {
        // moveToFirst fails on an empty cursor and leaves both lists as they were.
        if (cursor != null && cursor.moveToFirst()) {
        	infomemberlist = new ArrayList<InfoMembers>();
            // Each row becomes one InfoMembers, with every column looked up by name. The image URL
            // and the photo come from separate columns.
            while (!cursor.isAfterLast()) {
            	InfoMembers infomember = new InfoMembers();
              	infomember.setStrMemberImageUrl(cursor.getString(cursor.getColumnIndex("MemberImageUrl")));
            	infomember.setMemberFirstName(cursor.getString(cursor.getColumnIndex("MemberFirstName")));
                infomember.setMemberLastName(cursor.getString(cursor.getColumnIndex("MemberLastName")));
                infomember.setStrMemberLink(cursor.getString(cursor.getColumnIndex("MemberLink")));
                infomember.setStrMemberDOB(cursor.getString(cursor.getColumnIndex("MemberDOB")));
                infomember.setStrMemberWork(cursor.getString(cursor.getColumnIndex("MemberWork")));
                infomember.setStrMemberHome(cursor.getString(cursor.getColumnIndex("MemberHome")));
                infomember.setStrMemberFax(cursor.getString(cursor.getColumnIndex("MemberFax")));
                infomember.setStrMemberCell(cursor.getString(cursor.getColumnIndex("MemberCell")));
                infomember.setStrMemberEmail(cursor.getString(cursor.getColumnIndex("MemberEmail")));
                infomember.setStrMemberUrl(cursor.getString(cursor.getColumnIndex("MemberUrl")));
                infomember.setStrMemberDesignation(cursor.getString(cursor.getColumnIndex("MemberDesignation")));
                infomember.setStrMemberCompany(cursor.getString(cursor.getColumnIndex("MemberCompany")));
                infomember.setStrMemberAddress(cursor.getString(cursor.getColumnIndex("MemberAddress")));
                infomember.setStrMemberPhotoUrl( cursor.getString(cursor.getColumnIndex("MemberPhoto")));
                infomember.setStrMemberDesc(cursor.getString(cursor.getColumnIndex("MemberDesc")));
            	
            	infomemberlist.add(infomember);
                // This runs on every row, but always points at the same list object.
                searchresultlist = infomemberlist;
                cursor.moveToNext();
            }
        }
        stopManagingCursor(cursor);
        cursor.close();
        dbHelper.close();
    }
    /**
     * Deletes the member, matched by link, from this group in the database and returns the
     * helper's result. Any exception counts as not deleted, and the caller then just closes its
     * dialog.
     */
    public boolean deleteMember(View view,String userLINK)
    {
    	boolean ok = false;
    	try
    	{
    		
			 ok = dbHelper.deleteMemberInGroup(infoGroup.getGroupId(), userLINK);
    	}
    	catch (Exception e) {
		}
		return ok;
    }
    
    /**
     * Builds the message from the names carried in infoGroupMembers and shows it for one second
     * through Notify.
     */
    private void NotifyMemberDeleted(InfoGroupMembers infoGroupMembers)
    {
    	Notify("Member", "Member "+infoGroupMembers.getMemberFirstName()+" "+infoGroupMembers.getMemberLastName() +" has been deleted Succeessfully!");
    }
    
	/**
	 * Shows the dialog and closes it one second later from the UI thread's queue, which stays free
	 * to draw it meanwhile; a screen gone by then has taken the dialog off with it.
	 */
	void Notify(String title,String message)
	{
		final Dialog diag = new Dialog(this);
		diag.setTitle(title);
		
		final TextView txt = new TextView(this);
		txt.setText(message);
		diag.setContentView(txt);
		diag.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (txt.getWindowToken() != null)
					diag.dismiss();
			}
		}, 1000);
	}
	
	/**
	 * Shows a dialog with the given text. Unlike Notify it has no timer, so it stays open until
	 * the user dismisses it.
	 */
	void CatchError(String title,String Exception)
	{
		Dialog diag = new Dialog(this);
		diag.setTitle(title);
		
		TextView txt = new TextView(this);
		txt.setText(Exception);
		diag.setContentView(txt);
		diag.show();
	}

	
	/**
	 * The member is taken from the adapter before the search is cleared. Clearing switches the
	 * adapter back to the full list, where the same position can hold someone else. For example,
	 * row 0 under "Jo" may be John, while row 0 of the full list is Alice.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		InfoMembers infoMember = adapter.getItem(position);
		
		if (mTxtSearch.getText().toString() != null
                && !mTxtSearch.getText().toString().equalsIgnoreCase("")) {
        	mTxtSearch.setText("");
        }
   
		Intent intent = new Intent(this, MemberDetailScreenGroup.class);
		intent.putExtra("com.eoglobal.data.InfoMembers", infoMember);
		startActivity(intent);
	}

	/**
	 * Builds a small dialog in code, with Cancel above Delete. Returning true marks the long press
	 * as handled, so no click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			final int position, long id) {
	
		final Dialog dialog = new Dialog(ListGroupMember.this);
		dialog.setTitle("Group");
		LinearLayout llButtons = new LinearLayout(ListGroupMember.this);
		llButtons.setOrientation(LinearLayout.VERTICAL);
		llButtons.setPadding(10, 4 , 10, 4);
		//Add a Delete button
		Button btnDelete = new Button(ListGroupMember.this);
		btnDelete.setText("Delete");
		btnDelete.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				
					// The position was fixed when the dialog opened, and the member at that
					// position is read again when Delete is pressed.
					InfoMembers infoMember = adapter.getItem(position);
					// In this file the wrapper serves only to carry the names into the success
					// message.
					InfoGroupMembers infoGroupMembers = new InfoGroupMembers(infoGroup.getGroupId(), infoMember);
					boolean result = deleteMember(v, infoMember.getStrMemberLink());
					if (result)
					{
						NotifyMemberDeleted(infoGroupMembers);
						
						// A new helper and cursor are opened because addInfoMember closed the
						// previous ones.
						dbHelper =new DatabaseHelper(ListGroupMember.this);
				        cursor = dbHelper.getMembersInGroup(infoGroup);
				        startManagingCursor(cursor);
				        // With rows left, addInfoMember rebuilds the lists as one new object. The
				        // adapter reads the field rather than the list it was built over, so
				        // setting it again and notifying shows the new rows.
				        if(cursor.getCount() >0 )
				        {
				        	addInfoMember(cursor);
				        	 lvGroupMembers.setAdapter(adapter);
				 	        TextView tvEmpty = new TextView(ListGroupMember.this);
				 	        tvEmpty.setText("No Group Members Found");
				 	        lvGroupMembers.setEmptyView(tvEmpty);
				 	        lvGroupMembers.setOnItemClickListener(ListGroupMember.this);
				 	        lvGroupMembers.setOnItemLongClickListener(ListGroupMember.this);
						    adapter.notifyDataSetChanged();
				        }
				        else if(cursor.getCount() == 0)
				        {
				        	// addInfoMember is not called when there are no rows, so the old list
				        	// is cleared instead, and the filtered one too, which a search may have
				        	// made a separate list; the ListView then shows the empty view.
				        	infomemberlist.clear();
				        	searchresultlist.clear();
				        	 lvGroupMembers.setAdapter(adapter);
				 	        TextView tvEmpty = new TextView(ListGroupMember.this);
				 	        tvEmpty.setText("No Group Members Found");
				 	        lvGroupMembers.setEmptyView(tvEmpty);
				 	        lvGroupMembers.setOnItemClickListener(ListGroupMember.this);
				 	        lvGroupMembers.setOnItemLongClickListener(ListGroupMember.this);
						    adapter.notifyDataSetChanged();
				        }
						dialog.dismiss(); 
					}
					else
						dialog.dismiss();		
			}
		});
		//Add cancel button
		Button btnCancel = new Button(ListGroupMember.this);
		btnCancel.setText("Cancel");
		btnCancel.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		llButtons.addView(btnCancel);
		llButtons.addView(btnDelete);
		dialog.setContentView(llButtons);	
		dialog.show();
		return true;
	}

	/**
	 * Adapter whose count and items come from the activity's searchresultlist field, not from the
	 * list handed to the ArrayAdapter constructor. Replacing that field changes what it shows once
	 * notifyDataSetChanged runs, and each item id is its position.
	 */
	private class CustomBaseAdapter extends ArrayAdapter<InfoMembers> {
		
		
		private LayoutInflater inflater=null;
		private Context mContext = null;
		private ImageLoader imageLoader; 
		
		public CustomBaseAdapter(Activity ac,Context context, int textViewResourceId,
				ArrayList<InfoMembers> members) {
			
			super(context, textViewResourceId, members);
			mContext = context;
			
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// One image loader per adapter, built on the application context, with the placeholder
			// drawable.
			imageLoader = new ImageLoader(mContext.getApplicationContext(), R.drawable.placeholder);
		}

		public int getCount(){
			return searchresultlist.size();
		}

		public InfoMembers getItem(int position){
			return searchresultlist.get(position);
		}

		public long getItemId(int position){
			return position;
		}
				
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			
			InfoMembers infoMembers = searchresultlist.get(position);
			
			ViewHolder holder ;
			
			// Rows are recycled. A row is inflated and its views stored in a ViewHolder tag only
			// when convertView is null; otherwise the tag supplies them.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.row_members,null);	
				
				holder = new ViewHolder();
				holder.txtMemberName = (TextView)vi.findViewById(R.id.txtMemberName);
				holder.txtMemberCompany = (TextView) vi.findViewById(R.id.txtCompanyName);
					
				holder.image  = (ImageView)vi.findViewById(R.id.imgViewMember);
				
				vi.setTag(holder);
				
			} else {
				
				holder = (ViewHolder)vi.getTag();
				
			}
			
			// The name is shown as first name, a space, then last name.
			holder.txtMemberName.setText(infoMembers.getMemberFirstName() + " " + infoMembers.getMemberLastName());
			
			holder.txtMemberCompany.setText(infoMembers.getStrMemberCompany());
			
			String url = infoMembers.getStrMemberImageUrl();
			
			// A non-empty URL without a scheme is treated as a path on the members host, reached
			// over https. For example, "/img/a.jpg" becomes the host followed by "/img/a.jpg". An
			// empty URL is passed on unchanged.
			if(url.length() > 0 && !url.startsWith("http"))
			{
				url = "https://www.members.example" + url;
			}
			
			// The tag and the image request use the same URL, including any added prefix.
			holder.image.setTag(url);
	        imageLoader.DisplayImage(url, ListGroupMember.this, holder.image);
	        
			return vi;
		}
		
		/**
		 * Keeps the three views of a row, so findViewById runs only once for each inflated row.
		 */
		private class ViewHolder
		{
			public TextView txtMemberName;
			public TextView txtMemberCompany;
			public ImageView image;
			
		}
	}
}
