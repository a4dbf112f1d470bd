/*
 * Lets the user pick members from a chapter's member list and add them to a group. The group
 * arrives as an InfoGroup extra, and its chapter name is parsed as an integer. onResume loads that
 * chapter once, and the other-chapter button can load a different chapter through
 * SetAnotherChapterActivity. A background thread fetches the member list only while the stored
 * expiry time is still ahead of the clock, then signals a Handler that closes the progress dialog
 * and redraws. Search text filters the loaded list by first-name prefix, taps toggle members in a
 * selection list, and Done writes each selected member to the group through DatabaseHelper before
 * closing.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.data.InfoGroup;
import com.jaltetro.data.InfoGroupMembers;
import com.jaltetro.data.MemberListData;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.utility.ImageLoader;
import com.jaltetro.webservice.EOGlobalWebservice;

import java.util.ArrayList;

public class AddNewMember extends Activity
{

	private ListView lvMembers = null;
	private LazyAdapter adapterChapterMembers;
	/**
	 * Full member list for the chapter loaded last; each fetch replaces it as a whole.
	 */
	private ArrayList<MemberListData> listChapterMembersNew;
	/**
	 * Members the user has ticked; it is never cleared here, so picks survive searches and chapter
	 * switches until Done writes them.
	 */
	private ArrayList<MemberListData> selectedMembersNew = new ArrayList<MemberListData>();
	/**
	 * List the adapter actually shows, either the full list itself or a filtered copy; the adapter
	 * reads this field, not its own backing list.
	 */
	private ArrayList<MemberListData> searchresultlistNew = new ArrayList<MemberListData>();


	private int id;
	private int chid;
	private InfoGroup infoGroup;
	private String grpChaptername;
	private int chapterId = -1;
	private Button btnDone = null;
	private EditText mTxtSearch = null;
	private Cursor cursor;
	private DatabaseHelper dbHelper;

	private ProgressDialog progressDialog;
	private TextView title;
	private Button btnotherchapter;
	private Button btncancel;
	private String txt;
	private String token;
	/**
	 * Set by the fetch thread before it signals the handler, which reads it to decide whether to
	 * show the expiry dialog.
	 */
	protected long currentTime;
	/**
	 * Expiry in milliseconds from preferences; the default of 1 is already past, so without a
	 * stored value every fetch is skipped and the expiry dialog shows.
	 */
	private long expiredTime;
	private String chname;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_new_members_screen);

		Intent intent = getIntent();
		infoGroup = (InfoGroup)intent.getParcelableExtra("com.eoglobal.data.InfoGroup");
		grpChaptername = infoGroup.getChapterName();
		// The chapter name must be a decimal integer string, or parseInt throws
		// NumberFormatException here.
		id = Integer.parseInt(grpChaptername);

		lvMembers = (ListView)findViewById(R.id.lvMembers);
		btnDone = (Button)findViewById(R.id.btnDone);
		title = (TextView) findViewById(R.id.title);
		btncancel = (Button)findViewById(R.id.btncancel);
		btnotherchapter = (Button)findViewById(R.id.btnotherchptr);
		mTxtSearch = (EditText) findViewById(R.id.txtSearch);
		
		// Token and expiry are read once, in onCreate, and are used by every later fetch on this
		// screen.
		SharedPreferences pref = getSharedPreferences("userinfo", 0);
 		token = pref.getString("membertoken", "");
 		expiredTime = pref.getLong("DateExpire",1);
 		System.out.println("----token pref in chapter---"+token);
 		
		mTxtSearch
		.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Each change filters again from the full list, so deleting characters widens the
				// results again.
				txt = mTxtSearch.getText().toString();

				if(txt == null || txt.equalsIgnoreCase("") )
				{
					btncancel.setVisibility(View.GONE);
				}else
					btncancel.setVisibility(View.VISIBLE);

				if (lvMembers != null)
				{
					// Reassigning the field is enough, because the adapter's count, items and rows
					// read searchresultlistNew directly.
					searchresultlistNew = searchChapterMembers(txt);
					adapterChapterMembers.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btnotherchapter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intsetanotherchapter = new Intent(AddNewMember.this,SetAnotherChapterActivity.class);
				// onActivityResult does not check this request code; any OK result that carries
				// CHAPTERID reloads the list.
				startActivityForResult(intsetanotherchapter, 5);
				
			}
		});

		btnDone.setOnClickListener(new OnClickListener()
		{




			@Override
			public void onClick(View v)
			{
				// One database insert per selected member, all under this group's id; addMember's
				// boolean result is not checked, and the screen closes either way.
				for (int i=0;i<selectedMembersNew.size();i++)
				{
					InfoGroupMembers infoGroupMembers= new InfoGroupMembers(infoGroup.getGroupId(), selectedMembersNew.get(i));
					addMember(infoGroup.getGroupId(), infoGroupMembers);
				}

				finish();
			}
		});


		
		
		 btncancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Clearing the text fires the watcher, which restores the full list and hides
					// this button.
					mTxtSearch.setText("");
				}
			});

	}
	
	 /**
	  * Expects the picker to return CHAPTERID and, optionally, the chapter name under returnKey3;
	  * without returnKey3 the title shows whatever chname last held.
	  */
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				if (data.hasExtra("CHAPTERID")) {
					chid = data.getExtras().getInt("CHAPTERID");
					if (data.hasExtra("returnKey3")) {
				    	  chname = data.getExtras().getString("returnKey3");
							} 

					title.setText(chname);
					refreshLister(chid);
				}
			}
			
	    	
		}

	 /**
	  * Loads a chapter picked later with the same fetch as refreshList, but keeps the adapter made
	  * there; this works because that adapter reads searchresultlistNew, not its own list.
	  */
	 private void refreshLister(final int chapter)
	    {
	    	Log.e(">>>>>> refreterrr", "<<<<<<<<<<rfrer");
	 		progressDialog = ProgressDialog.show(AddNewMember.this,
	 				"Add New Members", "Loading please wait...");
	 		Thread thread = new Thread() {
	 			public void run() {
	 				super.run();
	 				currentTime = System.currentTimeMillis();
	 				// When the session has expired, both lists stay as they were and only the
	 				// handler runs, which then shows the expiry dialog.
	 				if (currentTime <= expiredTime) {
	 				listChapterMembersNew = EOGlobalWebservice
	 						.fetchChapterMembersListNew(token,chapter);

	 				System.out
	 						.println(".................list member data size ............."
	 								+ listChapterMembersNew.size());
	 				// Shares the fetched list, so with an empty search the shown list and the full
	 				// list are the same object.
	 				searchresultlistNew = listChapterMembersNew;
	 				}
	 				// The thread only signals the handler, because UI work must run on the main
	 				// thread; message 0 is sent whether or not a fetch ran, so the progress dialog
	 				// closes in both cases.
	 				chapterMemberHandler.sendEmptyMessage(0);

	 			
	 			}
	 		};
	 		thread.start();

	 		lvMembers.setAdapter(adapterChapterMembers);

	 		lvMembers.setOnItemClickListener(new OnItemClickListener() {

	 			@Override
	 			public void onItemClick(AdapterView<?> adapterView, View view,
	 					int position, long id) {
	 				// Positions index the shown, possibly filtered, list, so a tap picks the
	 				// member visible in that row; membership is tested with MemberListData's
	 				// equals.
	 				if (selectedMembersNew.contains(searchresultlistNew
	 						.get(position))) {
	 					try {
	 						selectedMembersNew.remove(searchresultlistNew
	 								.get(position));
	 					} catch (Exception ex) {
	 					}
	 				} else {
	 					selectedMembersNew.add(searchresultlistNew
	 							.get(position));
	 				}
	 				adapterChapterMembers.notifyDataSetChanged();
	 			}

	 		});
	  }

	
	/**
	 * Case-insensitive first-name prefix match. Example: the query "jo" cuts "John" to "Jo", which
	 * matches, while "Jane" cuts to "Ja" and fails. A first name shorter than the query, such as
	 * "J", is compared whole and never matches. A null or empty query returns the full list
	 * itself, not a copy.
	 */
	protected ArrayList<MemberListData> searchChapterMembers(String txt) {
		ArrayList<MemberListData> listTemp = new ArrayList<MemberListData>();
		String tempTxt;
		if (txt == null || txt.equals("")) {
			listTemp = listChapterMembersNew;
		} else {
			for (int i = 0; i < listChapterMembersNew.size(); i++) {
				MemberListData infoMembers = listChapterMembersNew.get(i);
				tempTxt = infoMembers.getFirstName();
				if (tempTxt.length() > txt.length())
					tempTxt = infoMembers.getFirstName().substring(0,
							txt.length());

				if (tempTxt.equalsIgnoreCase(txt)) {

					listTemp.add(infoMembers);
				}
			}
		}
		return listTemp;
	}


	//******** To refresh List on layout and making data and adapter.
	/**
	 * Refreshing List with new list.
	 */
	void refreshList(final int id)
	{
		Log.e(">>>>>> refresh", "<<<<<<<<<<refresh");
		progressDialog = ProgressDialog.show(AddNewMember.this,
				"Add New Members", "Loading please wait...");
		Thread thread = new Thread() {
			public void run() {
				super.run();
				currentTime = System.currentTimeMillis();
				if (currentTime <= expiredTime) {
				listChapterMembersNew = EOGlobalWebservice
						.fetchChapterMembersListNew(token,id);

				System.out
						.println(".................list member data size ............."
								+ listChapterMembersNew.size());
				searchresultlistNew = listChapterMembersNew;
				}
				chapterMemberHandler.sendEmptyMessage(0);
			}
		};
		thread.start();

		// The adapter is made right after the thread starts and bound to whatever
		// searchresultlistNew holds now; since its count and rows read the field, it shows the new
		// rows once the thread replaces it.
		adapterChapterMembers = new LazyAdapter(this, this,
				R.layout.row_group_members, searchresultlistNew);
		lvMembers.setAdapter(adapterChapterMembers);

		lvMembers.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (selectedMembersNew.contains(searchresultlistNew
						.get(position))) {
					try {
						selectedMembersNew.remove(searchresultlistNew
								.get(position));
					} catch (Exception ex) {
					}
				} else {
					selectedMembersNew.add(searchresultlistNew
							.get(position));
				}
				adapterChapterMembers.notifyDataSetChanged();
			}

		});
	}


	/**
	 * Inserts through the helper opened in onResume, then closes it; any exception is caught and
	 * reported as false.
	 */
	public boolean addMember(String id, InfoGroupMembers infoGroupMembers)
	{
		boolean added = true;
		try {

			dbHelper.addMemberInGroup(id, infoGroupMembers);
			dbHelper.close();

		} catch (Exception ex) {
			added = false;
		}
		return added;
	}

	/**
	 * Removes a member with the same pattern as addMember: the helper is closed afterwards, and
	 * any exception gives false.
	 */
	public boolean deleteMember(View view, InfoGroupMembers infoGroupMembers) {
		boolean deleted = true;
		try {

			dbHelper.deleteMemberInGroup(infoGroupMembers);
			dbHelper.close();

		} catch (Exception ex) {
			deleted = false;
		}
		return deleted;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A new helper on each resume, since onStop closes the previous one.
		dbHelper = new DatabaseHelper(this);
		// chapterId starts at -1, so the first resume always loads; later resumes reload only when
		// id differs, which keeps returning from the other-chapter picker or another screen from
		// refetching.
		if (chapterId != id)
		{
			chapterId = id;
			title.setText(infoGroup.getChapterId());
			// Starts from an empty list, so a search typed before the fetch returns runs on no
			// members instead of null.
			listChapterMembersNew = new ArrayList<MemberListData>();
			refreshList(chapterId);
		}
	}

	@Override
	protected void onStop()
	{
		if (cursor != null)
			cursor.close();
		if (dbHelper != null)
			dbHelper.close();
		super.onStop();
	}

	//**** Handler to pass member data from web service ****
	private Handler chapterMemberHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e(">>>>>> handler", "<<<<<<<<<<handler");
			// Closes the dialog opened by whichever refresh ran last, since both store it in the
			// same field.
			progressDialog.dismiss();

			if (currentTime > expiredTime) {
				LoginActivity.showExpireDialog(AddNewMember.this);
			}
			TextView tvEmpty = new TextView(AddNewMember.this);
			tvEmpty.setText("No results Found");
			lvMembers.setEmptyView(tvEmpty);
			adapterChapterMembers.notifyDataSetChanged();
		}
	};

	/**
	 * Row adapter whose count, items and rows all come from searchresultlistNew, so reassigning
	 * that field changes what is shown without a new adapter.
	 */
	private class LazyAdapter extends ArrayAdapter<MemberListData> {
		private class ViewHolder {
			public TextView txtMemberName;
			public TextView txtMemberUrl;
			public ImageView image;
			public CheckBox chkIsCheked;
		}

		private LayoutInflater inflater = null;
		private Context mContext = null;
		private Activity activity = null;

		private ImageLoader imageLoader;
		LazyAdapter(Activity activity, Context context, int resId, ArrayList<MemberListData> members) {
			super(context, resId, members);
			this.activity = activity;
			mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(mContext.getApplicationContext(), R.drawable.placeholder);

		}

		@Override
		public int getCount() {
			return searchresultlistNew.size();
		}

		public MemberListData getItem(int position) {
			return searchresultlistNew.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			final MemberListData infoMembers = searchresultlistNew
					.get(position);
			// New rows are inflated and their child lookups cached in a ViewHolder; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.row_group_members, null);
				holder = new ViewHolder();
				holder.txtMemberName = (TextView) vi
						.findViewById(R.id.txtMemberName);
				holder.txtMemberUrl = (TextView) vi
						.findViewById(R.id.txtMemberUrl);
				holder.image = (ImageView) vi.findViewById(R.id.imgViewMember);
				holder.chkIsCheked = (CheckBox) vi.findViewById(R.id.chkMember);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.txtMemberName.setText(infoMembers.getFirstName() + " "
					+ infoMembers.getLastName());
			holder.txtMemberUrl.setText(infoMembers.getBusinessName());

			//*******Downloading image url.............
			String url = infoMembers.getThumbnailURL();
			// Relative thumbnail paths get the portal host prepended, over https; an empty URL is
			// passed on unchanged.
			if (url.length() > 0 && !url.startsWith("http")) {
				url = "https://www.member-portal.example" + url;
			}
			holder.image.setTag(url);
			imageLoader.DisplayImage(url, activity, holder.image);

			// The checkbox is set on every bind because rows are recycled, and a recycled row
			// would otherwise keep another member's tick.
			if (selectedMembersNew.contains(infoMembers)) {
				holder.chkIsCheked.setChecked(true);
			} else {
				holder.chkIsCheked.setChecked(false);
			}

			return vi;
		}
	}
}
