/*
 * Lets the user choose a default chapter from regions shown in an expandable list, then saves it
 * and hands it back. onCreate reads the saved chapter, member token and expiry from shared
 * preferences. It then shows a progress dialog and starts a thread that fetches the regions and
 * each region's chapters while the session is unexpired. The thread sends the regions to
 * chapterListHandler, which on the UI thread fills listregion, the list the adapter reads. A
 * chapter tap only moves the pending choice, and Done stores it, sets it as the result and passes
 * it to Data before finishing.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltetro.data.ChapterData;
import com.jaltetro.data.Data;
import com.jaltetro.data.RegionData;
import com.jaltetro.webservice.EOGlobalWebservice;

import java.util.ArrayList;

public class SetDefaultChapterSortedActivity extends Activity {
	private View btnDone;
	private SharedPreferences chapterPreferences;
	private String defaultChapName;
	/**
	 * Id of the chapter to check and save. It starts as the saved default, with -1 meaning none,
	 * and each chapter tap replaces it.
	 */
	private int defaultChapId;
	private ExpandableListView lvChapters;
	private SortedChapterAdapter adapter;
	private DisplayMetrics metrics;
	private int width;
	LinearLayout llList = null;
	ProgressDialog dialog = null;

	private final int ABOUT = 1;
	public ArrayList<RegionData> listregion = null;
	public ArrayList<ChapterData> listchapter = null;
	private String token;
	private long currentTime,expiredTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.list_sorted_chapters_screen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		width = metrics.widthPixels;

		listregion = new ArrayList<RegionData>();
		listchapter = new ArrayList<ChapterData>();

		chapterPreferences = getSharedPreferences("defaultchapter", MODE_PRIVATE);
		defaultChapId = chapterPreferences.getInt("chapterid", -1);
		defaultChapName = chapterPreferences.getString("chaptername", "");

		SharedPreferences pref = getSharedPreferences("userinfo", 0);
		token = pref.getString("membertoken", "");
		// A missing expiry defaults to 1, which any current clock time exceeds, so no data is
		// fetched and the expiry dialog appears.
		expiredTime = pref.getLong("DateExpire", 1);
		System.out.println("----token pref in chapter---" + token);

		listregion = new ArrayList<RegionData>();
		dialog = ProgressDialog.show(this, "Default Chapter",
				"Loading please wait...");

		Thread thread = new Thread() {

			public void run() {
				super.run();
				currentTime = System.currentTimeMillis();
				ArrayList<RegionData> regions = new ArrayList<RegionData>();
				// An expired session skips both web calls, and the empty list is still sent so the
				// progress dialog always closes.
				if (currentTime <= expiredTime) {
					// The regions are filled here and handed to the list on the UI thread, by the
					// handler, so the list never sees them change.
					regions = EOGlobalWebservice.fetchRegion(token);
					System.out.println("---else---");
					if (currentTime <= expiredTime) {
						for (int i = 0; i < regions.size(); i++) {

							listchapter = new ArrayList<ChapterData>();
							listchapter = EOGlobalWebservice.fetchapter(token,
									regions.get(i).getRegionId());
							// Each region stores its own copy of the fetched chapters, and
							// getChildrenCount and getChild read it back by position.
							regions.get(i).setListchapter(
									new ArrayList<ChapterData>(listchapter));
							System.out.println("----listchapter.size----"
									+ listchapter.size());

						}
					}
				}
				chapterListHandler.obtainMessage(0, regions).sendToTarget();
			}
		};
		thread.start();

		lvChapters = (ExpandableListView) findViewById(R.id.lvChapters);
		// Built after the thread starts, but the handler's message is only processed once onCreate
		// returns, so adapter exists when handleMessage runs.
		adapter = new SortedChapterAdapter(this, listregion);
		lvChapters.setAdapter(adapter);
		lvChapters.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		// At 720 px wide and density 2 the indicator spans 720 - 100 = 620 to 720 - 20 = 700
		// pixels.
		lvChapters.setIndicatorBounds(width - getPixelsFromDips(50), width
				- getPixelsFromDips(10));
		lvChapters.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				RegionData infoChapterGroups = listregion.get(groupPosition);
				listchapter = infoChapterGroups.getListchapter();
				ChapterData infoChapter = listchapter.get(childPosition);
				defaultChapId = infoChapter.getChapterId();
				defaultChapName = infoChapter.getChapterName();

				// Rebinds the rows so the checkboxes follow the new id, with only chapters
				// matching it checked.
				adapter.notifyDataSetInvalidated();
				return false;
			}
		});

		btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (defaultChapId != -1) {
					// Done does nothing until a chapter is chosen or one was already saved. The
					// choice is then written under the same keys onCreate reads, so the next
					// opening checks it.
					SharedPreferences.Editor editor = chapterPreferences.edit();
					editor.putInt("chapterid", defaultChapId);
					editor.putString("chaptername", defaultChapName);
					// commit writes the preferences synchronously, before the result is set and
					// the activity closes.
					editor.commit();
					// Prepare data intent
					Intent data = new Intent();
					// The result carries the name under returnKey2 and the id under returnKey4.
					data.putExtra("returnKey2", defaultChapName);
					data.putExtra("returnKey4", defaultChapId);
					// Activity finished ok, return the data
					setResult(RESULT_OK, data);
					// Data's static setters also receive the choice before finish.
					Data.setChapterId(defaultChapId);
					Data.setChapterName(defaultChapName);
					finish();
				}
			}
		});
	}

	private class SortedChapterAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater;
		private ArrayList<RegionData> groups;
		private Context context = null;

		public SortedChapterAdapter(Context context,
				ArrayList<RegionData> groups) {
			this.context = context;
			this.groups = groups;
			inflater = LayoutInflater.from(context);
		}

		public ChapterData getChild(int groupPosition, int childPosition) {
			RegionData infoChapterGroups = listregion.get(groupPosition);
			ArrayList<ChapterData> infoChapters = infoChapterGroups
					.getListchapter();
			return infoChapters.get(childPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			// Packs both positions into one id: group 1, child 3 gives 1027. Ids stay distinct
			// while a group has fewer than 1024 children.
			return (groupPosition * 1024 + childPosition);
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			View v;
			if (convertView != null) {
				v = convertView;
			} else {
				v = inflater.inflate(R.layout.child_row, parent, false);
			}

			ChapterData infoChapter = getChild(groupPosition, childPosition);
			TextView ckdTextView = (TextView) v.findViewById(R.id.txtChapterName);
			ckdTextView.setText(infoChapter.getChapterName());

			CheckBox ckBox = (CheckBox) v.findViewById(R.id.chkSetDefault);
			// Set on every bind so a recycled row drops the previous chapter's check.
			ckBox.setChecked(defaultChapId == listregion.get(groupPosition)
					.getListchapter().get(childPosition).getChapterId());
			return v;
		}

		public int getChildrenCount(int groupPosition) {
			RegionData infoChapterGroups = listregion.get(groupPosition);
			return infoChapterGroups.getListchapter().size();

		}

		public RegionData getGroup(int groupPosition) {
			return listregion.get(groupPosition);
		}

		public int getGroupCount() {
			return listregion.size();
		}

		public void onGroupCollapsed(int groupPosition) {
		}

		public void onGroupExpanded(int groupPosition) {
		}

		public long getGroupId(int groupPosition) {
			return groupPosition * 1024;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			LinearLayout llGroup;
			if (convertView != null) {
				llGroup = (LinearLayout) convertView;
			} else {
				llGroup = (LinearLayout) inflater.inflate(R.layout.header,
						parent, false);
			}
			RegionData group = getGroup(groupPosition);
			TextView textView = (TextView) llGroup
					.findViewById(R.id.txtGroupName);
			// A null region name shows an empty header, not a recycled header's old text.
			textView.setText(group.getRegionName());
			return llGroup;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	private Handler chapterListHandler = new Handler() {
		public void handleMessage(Message msg) {

			dialog.dismiss();
			// msg.obj is the region list built by the fetch thread, appended to listregion, which
			// is empty until now.
			listregion.addAll((ArrayList<RegionData>) msg.obj);
			// currentTime was written by the fetch thread before sending. Past the expiry, nothing
			// was fetched and the expiry dialog is shown instead.
			if (currentTime > expiredTime) {
				LoginActivity
						.showExpireDialog(SetDefaultChapterSortedActivity.this);
			}
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	};

	public int getPixelsFromDips(float dips) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 50 dips at density 1.5 gives 75.5, cast down to 75.
		return (int) (dips * scale + 0.5f);
	}
}
