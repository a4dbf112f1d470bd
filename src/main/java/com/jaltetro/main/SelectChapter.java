/*
 * Lets the user pick a default chapter from chapters grouped by region in an expandable list, then
 * hands the pick back to the caller. onCreate reads the stored member token and expiry time, shows
 * a progress dialog and starts a worker thread. That thread fetches the regions and then each
 * region's chapters from the web service, builds one group per region and posts the groups to
 * chapterListHandler. The handler runs on the UI thread, appends the groups to listChapterGroups
 * and refreshes the adapter, which reads that same list. The current pick lives in defaultChapId,
 * which sets each row's checkbox and is saved to Data when Done is pressed.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.data.ChapterData;
import com.jaltetro.data.Data;
import com.jaltetro.data.InfoChapter;
import com.jaltetro.data.InfoChapterGroups;
import com.jaltetro.data.RegionData;
import com.jaltetro.webservice.EOGlobalWebservice;

import java.util.ArrayList;

public class SelectChapter extends Activity {
	private DisplayMetrics metrics;
	private int width;
	private ExpandableListView lvChapters;
	private SortedChapterAdapter adapter;
	private View btnDone;
	private int defaultChapId;
	private String defaultChapName, token;
	/**
	 * currentTime is written by the worker thread and read later by the handler; expiredTime comes
	 * from preferences.
	 */
	private long currentTime, expiredTime;
	private ArrayList<InfoChapterGroups> listChapterGroups = null;
	private ProgressDialog dialog = null;
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the dialog, the list and the adapter.
	 */
	private Handler chapterListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			// The adapter reads listChapterGroups directly, so the list is filled here rather than
			// replaced.
			listChapterGroups.addAll((ArrayList<InfoChapterGroups>) msg.obj);
			// If the session had expired, the worker skipped fetching and posted an empty list, so
			// the user sees only the expiry dialog.
			if (currentTime > expiredTime)
				LoginActivity.showExpireDialog(SelectChapter.this);
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_sorted_chapters_screen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		defaultChapId = Data.getChapterId();
		defaultChapName = Data.getChapterName();
		SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
		token = pref.getString("membertoken", "");
		// The default of 1 means a missing expiry value counts as expired for any real clock time.
		expiredTime = pref.getLong("DateExpire", 1);
		
		listChapterGroups = new ArrayList<InfoChapterGroups>();
		// The dialog is shown before the thread starts, so it exists by the time the handler
		// dismisses it.
		dialog = ProgressDialog.show(SelectChapter.this, " Chapter List ", "Loading please wait...");
		
		Thread thread = new Thread() {
			private ArrayList<RegionData> listregion;
			private ArrayList<ChapterData> listchapter;
			@Override
			public void run() {
				super.run();
				currentTime = System.currentTimeMillis();
				ArrayList<InfoChapterGroups> groups = new ArrayList<InfoChapterGroups>();
		
				// Fetching happens only while the session is valid; otherwise the empty groups
				// list is still posted so the dialog gets dismissed.
				if (currentTime <= expiredTime) {
					listregion = EOGlobalWebservice.fetchRegion(token);
					System.out.println("---else---");
					if (currentTime <= expiredTime) {
						for (int i = 0; i < listregion.size(); i++) {
							Log.e("into chapter list--------","---into chapter list-----");
							System.out.println(i + "---i===" + "----region--name---"
									+ listregion.get(i).getRegionName());
							// One request per region, made one after another, so N regions cost N
							// + 1 web calls on this thread.
							listchapter = EOGlobalWebservice.fetchapter(token,
									listregion.get(i).getRegionId());
							// Each region becomes a group of its chapters, handed to the list on
							// the UI thread by the handler.
							InfoChapterGroups group = new InfoChapterGroups();
							group.setStrGroupName(listregion.get(i).getRegionName());
							for (ChapterData chapter : listchapter)
								group.getListChapters().add(new InfoChapter(
										chapter.getChapterId(), chapter.getChapterName()));
							groups.add(group);
							System.out.println("----listchapter.size----"
									+ listchapter.size());						
						}
					}
				}
					// Sent in every case, including when expired, so the UI thread always receives
					// a result.
					chapterListHandler.obtainMessage(0, groups).sendToTarget();
				}
		};
		thread.start();
		
		
		lvChapters = (ExpandableListView)findViewById(R.id.lvChapters);
		adapter = new SortedChapterAdapter(this, listChapterGroups);
		lvChapters.setAdapter(adapter);
		lvChapters.setChoiceMode(ListView.CHOICE_MODE_SINGLE );
		// Places the expand indicator near the right edge: on a 1080 px wide screen at density 3,
		// 50 and 10 dips become 150 and 30 px, so it spans x = 930 to 1050.
		lvChapters.setIndicatorBounds(width-getPixelsFromDips(50), width-getPixelsFromDips(10));
		lvChapters.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				InfoChapterGroups infoChapterGroups = listChapterGroups.get(groupPosition);
				ArrayList<InfoChapter> listChapters = infoChapterGroups.getListChapters();
				InfoChapter infoChapter = listChapters.get(childPosition);
				// Records the tapped chapter as the pending choice; invalidating then redraws the
				// rows so only its checkbox is ticked.
				defaultChapId = infoChapter.getIntChapterId();
				defaultChapName = infoChapter.getStrChapterName();
				adapter.notifyDataSetInvalidated();
				return false;
			}
			
		});

		btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When defaultChapId is -1, no chapter is chosen and Done does nothing.
				if (defaultChapId != -1) {					
					Intent data = new Intent();
					setResult(RESULT_OK, data);
					data.putExtra("returnKey2", defaultChapName);
					data.putExtra("returnKey4", defaultChapId);
					// The pick is written back to Data as well as returned, so the next visit
					// opens with it as the default.
					Data.setChapterId(defaultChapId);
					Data.setChapterName(defaultChapName);
					finish();
				}
			}
		});

	}

	public int getPixelsFromDips(float dips) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dips at density 2.625
		// gives 26.25 + 0.5 = 26.75, so 26.
		return (int) (dips * scale + 0.5f);
	}
	
	private class SortedChapterAdapter extends BaseExpandableListAdapter {
    	private LayoutInflater inflater;

    	public SortedChapterAdapter(Context context, ArrayList<InfoChapterGroups> groups) {
    		inflater = LayoutInflater.from(context);
    	}

    	@Override
    	public InfoChapter getChild(int groupPosition, int childPosition) {
    		InfoChapterGroups infoChapterGroups =  listChapterGroups.get(groupPosition);
    		ArrayList<InfoChapter> infoChapters = infoChapterGroups.getListChapters();
    		return infoChapters.get(childPosition);
    	}

    	@Override
    	public long getChildId(int groupPosition, int childPosition) {
    		// Encodes both positions in one id, e.g. group 2, child 5 gives 2053; ids stay
    		// distinct while a group has fewer than 1024 children, which hasStableIds relies on.
    		return (groupPosition * 1024 + childPosition);
    	}

    	@Override
    	public View getChildView(int groupPosition, int childPosition,
    			boolean isLastChild, View convertView, ViewGroup parent) {
    		View v;
    		// Reuses a recycled row when the list offers one, instead of inflating a new view.
    		if (convertView != null) {
    			v = convertView;
    		} else {
    			v = inflater.inflate(R.layout.child_row, parent, false);
    		}            
    		InfoChapter infoChapter = getChild(groupPosition, childPosition);
    		TextView ckdTextView = (TextView) v.findViewById(R.id.txtChapterName);
    		ckdTextView.setText(infoChapter.getStrChapterName());
    		CheckBox ckBox = (CheckBox) v.findViewById(R.id.chkSetDefault);
    		// The checkbox reflects only whether this row matches the current pick; it is reset on
    		// every bind so recycled rows carry no stale tick.
    		ckBox.setChecked(defaultChapId == infoChapter.getIntChapterId());
    		return v;                    
    	}

    	@Override
    	public int getChildrenCount(int groupPosition) {
    		InfoChapterGroups infoChapterGroups =  listChapterGroups.get(groupPosition);
    		return infoChapterGroups.getListChapters().size();
    	}

    	@Override
    	public InfoChapterGroups getGroup(int groupPosition) {
    		return listChapterGroups.get(groupPosition);
    	}

    	@Override
    	public int getGroupCount() {
    		return listChapterGroups.size();
    	}

    	@Override
    	public long getGroupId(int groupPosition) {
    		return (groupPosition * 1024);
    	}

    	@Override
    	public View getGroupView(int groupPosition, boolean isExpanded,
    			View convertView, ViewGroup parent) {
    		LinearLayout llGroup;
    		if (convertView != null) {
    			// A recycled group view was inflated from the header layout, whose root this cast
    			// takes to be a LinearLayout.
    			llGroup = (LinearLayout)convertView;
    		} else {
    			llGroup = (LinearLayout) inflater.inflate(R.layout.header, parent, false);
    		}            
    		InfoChapterGroups group = getGroup(groupPosition);
    		TextView textView = (TextView)llGroup.findViewById(R.id.txtGroupName);
    		textView.setText(group.getStrGroupName());
    		return llGroup;
    	}

    	@Override
    	public boolean hasStableIds() {
    		return true;
    	}

    	@Override
    	public boolean isChildSelectable(int groupPosition, int childPosition) {
    		return true;
    	}

    	@Override
    	public void onGroupCollapsed(int groupPosition) {
    	}

    	@Override
    	public void onGroupExpanded(int groupPosition) {
    	}
    }

}
