/*
 * Lets the user pick one member of a group as its moderator and saves that pick in the "moderator"
 * preferences, with keys built from the group id. onStart loads the group's members from the
 * database through addInfoMember into infomemberlist, wraps them in CustomBaseAdapter and restores
 * the saved pick into selectedPosition. A row tap sets selectedPosition and redraws the list, and
 * getView ticks the row whose index matches it. The add button writes the chosen member's email
 * and index and closes the screen, while cancel only closes it.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.data.InfoGroup;
import com.jaltetro.data.InfoMembers;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.utility.ImageLoader;

import java.util.ArrayList;

public class AssignModeratorActivity extends Activity implements AdapterView.OnItemClickListener {
	
		/**
		 * Filled only by addInfoMember and left null while the group has had no member rows; the
		 * adapter's count and rows read this field directly.
		 */
		private ArrayList<InfoMembers> infomemberlist = null;
		/**
		 * Read from the starting intent; its id starts both preference keys, so each group keeps
		 * its own moderator.
		 */
		private InfoGroup infoGroup;
		private Button btnadd;
		private Button btncancel;
		private ListView lvmember;
		private Cursor cursor;
		private CustomBaseAdapter adapter;
		/**
		 * Index into infomemberlist of the ticked row, or -1 for none; the add button refuses to
		 * save while it is -1.
		 */
		private int selectedPosition = -1;
		/**
		 * Loop counter for the restore scan in onStart.
		 */
		private int modpos;
		private DatabaseHelper dbHelper;
		
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.moderator);
			
			// Must be present, since onStart and the add button both call getGroupId on it.
			infoGroup = getIntent().getParcelableExtra("com.eoglobal.data.InfoGroup");
			
			btnadd = (Button)findViewById(R.id.btnadd);
			btncancel = (Button)findViewById(R.id.btncancel);
			lvmember = (ListView) findViewById(R.id.lvmoderator);
			lvmember.setCacheColorHint(Color.TRANSPARENT);
			lvmember.setItemsCanFocus(false);
			// The tick is drawn by getView from selectedPosition, not from the list's own checked
			// state.
			lvmember.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			btncancel.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					AssignModeratorActivity.this.finish();					
				}
			});
			
			lvmember.setOnItemClickListener(this);
			
			btnadd.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if (selectedPosition != -1){
					
					// The list index is saved too, but the tick is restored from the email.
					String positionmod = String.valueOf(selectedPosition);
					String email = infomemberlist.get(selectedPosition).getStrMemberEmail();
					SharedPreferences pref = getSharedPreferences("moderator", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					// With a group id of 7 the keys become "7email" and "7pos".
					String email_pref = ((infoGroup.getGroupId())+"email");
					String pos_pref = (infoGroup.getGroupId()+"pos");
					edit.putString(email_pref, email);
					edit.putString(pos_pref, positionmod);
					// commit writes synchronously, so the choice is on disk before the screen
					// finishes.
					edit.commit();
					AssignModeratorActivity.this.finish();
					Toast.makeText(AssignModeratorActivity.this, "Moderator selected successfully", Toast.LENGTH_SHORT).show();
					}else
						Toast.makeText(AssignModeratorActivity.this, "Please select a moderator", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		protected void onStart() {
			super.onStart();
			dbHelper = new DatabaseHelper(AssignModeratorActivity.this);
			cursor = dbHelper.getMembersInGroup(infoGroup);
			startManagingCursor(cursor);
			if (cursor.getCount() > 0) 
				addInfoMember(cursor);
			// With no rows the adapter keeps its earlier value, null on a first start, and the
			// list then shows no rows.
			if(infomemberlist != null && cursor.getCount() > 0) {
				adapter = new CustomBaseAdapter(
						AssignModeratorActivity.this, AssignModeratorActivity.this, R.layout.row_group_members, infomemberlist);
			}
			lvmember.setAdapter(adapter);
			TextView tvEmpty = new TextView(AssignModeratorActivity.this);
			tvEmpty.setText("No Group Members Found");
			lvmember.setEmptyView(tvEmpty);
			SharedPreferences pref = getSharedPreferences("moderator", MODE_PRIVATE);
			// With no saved email the block is skipped and selectedPosition keeps its current
			// value, -1 on a first start.
			String email_pref = (infoGroup.getGroupId()+"email");
			
				// Restores the saved moderator by email so the checkbox is drawn on that member
				// wherever the list now holds them, and on no one once they are removed.
				if(!(pref.getString(email_pref, "").equals(""))){
					
					selectedPosition = -1;
					// If several members share the saved email, the last match wins.
					for (modpos = 0; infomemberlist != null && modpos < infomemberlist.size(); modpos++)
						if (pref.getString(email_pref, "").equals(infomemberlist.get(modpos).getStrMemberEmail()))
							selectedPosition = modpos;

				}
			
			
		}
		
		/**
		 * Draws each member row from the outer infomemberlist and ticks the one at
		 * selectedPosition; photos go through an ImageLoader given the placeholder drawable.
		 */
		private class CustomBaseAdapter extends ArrayAdapter<InfoMembers> {
			
			private LayoutInflater inflater = null;
			private Context mContext = null;
			private Activity activity = null;
			private ImageLoader imageLoader;
			
			public CustomBaseAdapter(Activity hostActivity, Context context, int textViewResourceId, ArrayList<InfoMembers> objects) {
				super(context, textViewResourceId, objects);
				activity = hostActivity;
				mContext = context;
				inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					
				imageLoader = new ImageLoader(mContext.getApplicationContext(), R.drawable.placeholder);
			}
			
			public int getCount() {
				return infomemberlist.size();
			}
			
			public InfoMembers getItem(int position) {
				return infomemberlist.get(position);
			}
			
			public long getItemId(int position){
				// The row id is simply the index.
				return position;
			}
			
			public View getView(final int position, View convertView, ViewGroup parent) 
			{
				ViewHolder holder;
				View vi = convertView;
				final InfoMembers infoMembers = infomemberlist.get(position);
				// New rows are inflated and their child views cached in a ViewHolder tag; recycled
				// rows reuse those views, so every field below has to be set on each call.
				if (convertView == null) {
					vi = inflater.inflate(R.layout.row_group_members, null);
					holder = new ViewHolder();
					holder.txtMemberName = (TextView)vi.findViewById(R.id.txtMemberName);
					holder.txtMemberUrl = (TextView)vi.findViewById(R.id.txtMemberUrl);
					holder.image = (ImageView)vi.findViewById(R.id.imgViewMember);
					holder.chkIsCheked = (CheckBox)vi.findViewById(R.id.chkMember);
					// Set only when the row is inflated, so a recycled row keeps the index it was
					// first built for.
					holder.chkIsCheked.setTag(position);
					vi.setTag(holder);
				} else {
					holder = (ViewHolder)vi.getTag();
				}
				
				holder.txtMemberName.setText(infoMembers.getMemberFirstName() + " " + infoMembers.getMemberLastName());
				holder.txtMemberUrl.setText(infoMembers.getStrMemberCompany());
				
				String url = infoMembers.getStrMemberImageUrl();
				// Relative paths get the fixed host prefixed, over https. An empty url is left
				// empty, so the loader shows its placeholder.
				if (url.length() > 0) {
					if (!url.startsWith("http")) {
						url = "https://www.members.example" +  url;
					}
				}
				holder.image.setTag(url);
				imageLoader.DisplayImage(url, activity, holder.image);
				
				// Both branches are needed because a recycled row may still show the previous
				// row's tick.
				if (selectedPosition == position) {
					holder.chkIsCheked.setChecked(true);					
				} else {
					holder.chkIsCheked.setChecked(false);
				}
				return vi;
			}
			
			private class ViewHolder {
				public TextView txtMemberName;
				public TextView txtMemberUrl;
				public ImageView image;
				public CheckBox chkIsCheked; 
			}
		}
		
		
	/**
	 * Copies every cursor row into a new list, then closes both the cursor and dbHelper, the cursor
	 * first taken out of the activity's care, as a restart would requery it and throw. Any later
	 * database call in this activity needs a new helper.
	 */
	private void addInfoMember(final Cursor cursor) {
			InfoMembers infomember;
			if (cursor != null){ 
				if (cursor.moveToFirst()){
					// A fresh list replaces any earlier one, so repeated starts don't duplicate
					// members.
					infomemberlist = new ArrayList<InfoMembers>();
					while (!cursor.isAfterLast()) {
						infomember = new InfoMembers();
						
						// Columns are looked up by name on each row, so the query's column order
						// doesn't matter.
						infomember.setStrMemberImageUrl(cursor.getString(cursor
								.getColumnIndex("MemberImageUrl")));
						
						infomember.setMemberFirstName(cursor.getString(cursor
								.getColumnIndex("MemberFirstName")));
						infomember.setMemberLastName(cursor.getString(cursor
								.getColumnIndex("MemberLastName")));
						infomember.setStrMemberLink(cursor.getString(cursor
								.getColumnIndex("MemberLink")));

						infomember.setStrMemberDOB(cursor.getString(cursor
								.getColumnIndex("MemberDOB")));
						infomember.setStrMemberWork(cursor.getString(cursor
								.getColumnIndex("MemberWork")));
						infomember.setStrMemberHome(cursor.getString(cursor
								.getColumnIndex("MemberHome")));
						infomember.setStrMemberFax(cursor.getString(cursor
								.getColumnIndex("MemberFax")));
						infomember.setStrMemberCell(cursor.getString(cursor
								.getColumnIndex("MemberCell")));
						// The email is what onStart matches to restore the saved moderator.
						infomember.setStrMemberEmail(cursor.getString(cursor
								.getColumnIndex("MemberEmail")));
						infomember.setStrMemberUrl(cursor.getString(cursor
								.getColumnIndex("MemberUrl")));
						infomember.setStrMemberDesignation(cursor
								.getString(cursor
										.getColumnIndex("MemberDesignation")));
						infomember.setStrMemberCompany(cursor.getString(cursor
								.getColumnIndex("MemberCompany")));
						infomember.setStrMemberAddress(cursor.getString(cursor
								.getColumnIndex("MemberAddress")));
						infomember.setStrMemberDesc(cursor.getString(cursor
								.getColumnIndex("MemberDesc")));
						infomemberlist.add(infomember);
						cursor.moveToNext();
					}
				}
			}
			stopManagingCursor(cursor);
			cursor.close();
			dbHelper.close();
		}

	/**
	 * Saves nothing: it stores the tapped index and redraws so getView moves the tick, and only
	 * the add button persists it.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		adapter.notifyDataSetChanged();
		
	}


}
