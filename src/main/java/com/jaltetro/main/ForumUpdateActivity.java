/*
 * Shows four fixed forum categories in a list, and tapping one opens Professionaly with that
 * category's label as TITLE. Each onStart reads the distinct ForumMonth values through
 * DatabaseHelper into infoforumentry. The draft button lists those values in a dialog. Picking one
 * opens Draft with the value as YEAR, plus whichever of EMAILIDS and MODID came in the launching
 * intent. Done and back both close the activity.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class ForumUpdateActivity extends Activity implements AdapterView.OnItemClickListener{
	private Button btndone;
	private Button btndraft;
	private ListView lvfcategory;
	private WeatherAdapter adapter=null;
	private Cursor cursor;
	private DatabaseHelper dbHelper;
	/**
	 * Distinct ForumMonth strings from the last onStart; null means the query gave no rows, and
	 * the draft button and listYearDialog depend on that.
	 */
	private ArrayList<String> infoforumentry=null;
	private ArrayAdapter<String> adpter1=null;
	/**
	 * Set only when the launching intent carried both MODID and EMAILIDS; the draft branches test
	 * it together with emailid.
	 */
	private String[] modid;
	private String[] emailid;
	@Override   
	protected void onCreate(Bundle savedInstanceState){     
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forumupdate);
		btndone=(Button) findViewById(R.id.btndone);
		btndraft=(Button) findViewById(R.id.btndraft);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A MODID array that arrives without EMAILIDS is dropped, since neither branch stores
			// it alone.
			if (extras.getStringArray("MODID") != null && extras.getStringArray("EMAILIDS") != null) {
				this.modid = extras.getStringArray("MODID");
				this.emailid = extras.getStringArray("EMAILIDS");
			} else if (extras.getStringArray("EMAILIDS") != null) {
				this.emailid = extras.getStringArray("EMAILIDS");
			}
		}
		
		btndraft.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// infoforumentry stays null unless the last onStart found at least one row, so an
				// empty table shows the toast instead of an empty dialog.
				if (infoforumentry!= null) {
					listYearDialog();
				}else {
					Toast.makeText(ForumUpdateActivity.this, "No Data into Draft", 1000).show();
				}

			}
		});
		btndone.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				
			}
		});
		
		 lvfcategory = (ListView)findViewById(R.id.lvforumcategory);
		 
		 // Row order must match the case numbers in onItemClick: position 0 is "My Business" and
		 // position 3 is "My Self".
		 Forum forum_data[] = new Forum[]
		    {
		        new Forum(R.drawable.iconprofess, "My Business"),
		        new Forum(R.drawable.iconfamily, "My Family"),
		        new Forum(R.drawable.iconcommunity, "My Community"),
		        new Forum(R.drawable.iconself, "My Self")
		        
		    };
		    
		    adapter = new WeatherAdapter(this,R.layout.forumrowmember,forum_data);
		 
		    lvfcategory.setAdapter(adapter);
        lvfcategory.setOnItemClickListener(this);
}
	/**
	 * Maps a zero-based month index string to a short name, e.g. "0" gives "Jan" and "11" gives
	 * "Dec"; any other string, such as "12", is returned unchanged.
	 */
	protected String getMonthName(String amonth) {
		String month=amonth;
		if (amonth.equalsIgnoreCase("0")) {
			month="Jan";
		}else if (amonth.equalsIgnoreCase("1")) {
			month="Feb";
		}else if (amonth.equalsIgnoreCase("2")) {
			month="March";
		}else if (amonth.equalsIgnoreCase("3")) {
			month="Apr";
		}else if (amonth.equalsIgnoreCase("4")) {
			month="May";
		}else if (amonth.equalsIgnoreCase("5")) {
			month="June";
		}else if (amonth.equalsIgnoreCase("6")) {
			month="July";
		}else if (amonth.equalsIgnoreCase("7")) {
			month="Aug";
		}else if (amonth.equalsIgnoreCase("8")) {
			month="Sep";
		}else if (amonth.equalsIgnoreCase("9")) {
			month="Oct";
		}else if (amonth.equalsIgnoreCase("10")) {
			month="Nov";
		}else if (amonth.equalsIgnoreCase("11")) {
			month="Dec";
		}
		return month;
	}

	 public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	        // Each case sends the same label shown in that row as TITLE, so Professionaly tells
	        // the categories apart by this text alone.
	        switch (position) {
			case 0:
				Intent intevenbusiness=new Intent(ForumUpdateActivity.this, Professionaly.class);
				intevenbusiness.putExtra("TITLE", "My Business");
				startActivity(intevenbusiness);
			break;
			case 1:
				Intent intevenfamily=new Intent(ForumUpdateActivity.this, Professionaly.class);
				intevenfamily.putExtra("TITLE", "My Family");
				startActivity(intevenfamily);
				break;
			case 2:
				Intent intevencommunity=new Intent(ForumUpdateActivity.this, Professionaly.class);
				intevencommunity.putExtra("TITLE", "My Community");
				startActivity(intevencommunity);
				break;
			case 3:
				Intent intevenself=new Intent(ForumUpdateActivity.this, Professionaly.class);
				intevenself.putExtra("TITLE", "My Self");
				startActivity(intevenself);
				break;
			default:
				break;
			}
	    }
	 

		/**
		 * Inner class bound to the activity; it fills each row from the Forum array and reuses
		 * recycled rows through a ForumHolder stored as the row's tag.
		 */
		public class WeatherAdapter extends ArrayAdapter<Forum> {
	         
	        Context context; 
	        int layoutResourceId;    
	        Forum data[] = null;
	        
	        public WeatherAdapter(Context context, int layoutResourceId, Forum[] data) {
	            super(context, layoutResourceId, data);
	            this.layoutResourceId = layoutResourceId;
	            this.context = context;
	            this.data = data;
	        }
	    
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View row = convertView;
	            ForumHolder holder = null;
	           
	            // A row is inflated only when the ListView has no recycled view to offer; the cast
	            // needs the adapter to be built with an Activity context.
	            if(row == null)
	            {
	                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	                row = inflater.inflate(layoutResourceId, parent, false);
	                
	                holder = new ForumHolder();
	                holder.imgIcon = (ImageView)row.findViewById(R.id.fimage);
	                holder.txtTitle = (TextView)row.findViewById(R.id.ftext);
	                
	                row.setTag(holder);
	            }
	            else
	            {
	                holder = (ForumHolder)row.getTag();
	            }
	            
	            // Reads its own array by position, so the array must stay the same length as the
	            // one passed to super.
	            Forum forum = data[position];
	            holder.txtTitle.setText(forum.title);
	            holder.imgIcon.setImageResource(forum.icon);
	            
	            return row;
	        }
	        
	        /**
	         * Caches the two child views so a recycled row skips findViewById.
	         */
	        class ForumHolder
	        {
	            ImageView imgIcon;
	            TextView txtTitle;
	        }
	    }
	    
		/**
		 * Non-static inner class, so instances need an enclosing activity, which is why the array
		 * is built inside onCreate.
		 */
		public class Forum {
			
			public int icon;
			public String title;
			
			// Empty constructor
			public Forum(){
			
			}
			// constructor
			public Forum(int icon, String title){
				this.icon = icon;
				this.title = title;
			}
		
		}
		@Override
		public void onBackPressed() {
			// finish is called first; the default back handling then also ends the activity.
			finish();
			super.onBackPressed();
		}
		@Override
		protected void onStart() {
			super.onStart();
			
			
			dbHelper= new DatabaseHelper(ForumUpdateActivity.this);
			cursor=dbHelper.getForumMonth();
			// Cleared before the query so that an empty table leaves it null rather than holding
			// the previous list.
			infoforumentry=null;
			
			
			if (cursor!=null) {
				if (cursor.moveToFirst()) {
					infoforumentry=new ArrayList<String>();
					while (!cursor.isAfterLast()) {
					
						String monthyear=cursor.getString(cursor.getColumnIndex("ForumMonth"));
					  infoforumentry.add(monthyear);
					  // drop duplicate months
					  HashSet<String> hs=new HashSet<String>();
					  hs.addAll(infoforumentry);
					  infoforumentry.clear();
					  infoforumentry.addAll(hs);
					  infoforumentry.toArray();
					  cursor.moveToNext();
					} 
				}
			}
			
			
			// The cursor and helper are closed here because the list already holds the strings it
			// needs.
			if (cursor!=null) {
				cursor.close();
			}
			dbHelper.close();
		}

		/**
		 * Needs infoforumentry to be non-null, which the draft button checks before calling; the
		 * dialog lists that list through adpter1.
		 */
		public void listYearDialog() {
			
			final Dialog alertDialog=new Dialog(ForumUpdateActivity.this);
			alertDialog.setContentView(R.layout.listdialog);
			final ListView lv=(ListView) alertDialog.findViewById(R.id.yearlist);
			alertDialog.show();
			adpter1= new ArrayAdapter<String>(ForumUpdateActivity.this, R.layout.listdialog1, infoforumentry);
			lv.setAdapter(adpter1);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The chosen entry is a ForumMonth value and is forwarded under the key YEAR.
					String year=(String) lv.getItemAtPosition(position);
					
					// The three branches pass on exactly the arrays received in onCreate: both
					// arrays, only EMAILIDS, or neither.
					if (modid != null && emailid != null) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("EMAILIDS", emailid);
						bundle.putStringArray("MODID", modid);
						bundle.putString("YEAR", year);
						Intent intevent = new Intent(ForumUpdateActivity.this, Draft.class);
						intevent.putExtras(bundle);
						startActivity(intevent);
					} else if (emailid!=null) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("EMAILIDS", emailid);
						bundle.putString("YEAR", year);
						Intent intevent = new Intent(ForumUpdateActivity.this, Draft.class);
						intevent.putExtras(bundle);
						startActivity(intevent);
					}else {
						Intent intdraft= new Intent(ForumUpdateActivity.this, Draft.class);
						intdraft.putExtra("YEAR", year);
						startActivity(intdraft);
					}
				
					// The dialog is dismissed only after Draft has been started.
					alertDialog.dismiss();
				}
			});
		
		}
	    
}
