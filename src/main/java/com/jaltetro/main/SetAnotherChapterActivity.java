/*
 * Lets the user pick a chapter from regions shown in an expandable list and hands the pick back to
 * the calling activity without saving it. onCreate reads the saved default chapter and the member
 * token and expiry from shared preferences. It then shows a progress dialog and starts a thread
 * that fetches the regions and each region's chapters while the session is unexpired. The thread
 * sends the regions to chapterListHandler, which on the UI thread fills listregion, the list the
 * adapter reads. A chapter tap only changes the pending id and name, and finish() returns them as
 * result extras.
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
import com.jaltetro.data.RegionData;
import com.jaltetro.webservice.EOGlobalWebservice;

import java.util.ArrayList;

public class SetAnotherChapterActivity extends Activity {
	private View btnDone;
	private SharedPreferences chapterPreferences;
	private String defaultChapName;
	/**
	 * Id of the chapter to check and return. It starts as the saved default, with -1 meaning none,
	 * and each chapter tap replaces it. Done ignores clicks while it is -1.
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
	/**
	 * currentTime is set by the fetch thread and read by chapterListHandler. expiredTime is the
	 * stored expiry in milliseconds. With no stored expiry its default of 1 is earlier than any
	 * clock reading, so nothing is fetched and the expiry dialog appears.
	 */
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
				// An expired session skips both web calls and leaves regions empty. The empty list
				// is still sent, so the handler always runs and closes the dialog.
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
		// The adapter is built after the thread starts but before the handler can run. The handler
		// posts to the UI thread, which is still inside onCreate, so adapter is set by the time
		// handleMessage uses it.
		adapter = new SortedChapterAdapter(this, listregion);
		lvChapters.setAdapter(adapter);
		lvChapters.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		// Puts the group indicator near the right edge. At 1080 px wide and density 3 the bounds
		// are 1080 - 150 = 930 to 1080 - 30 = 1050.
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

				// Redraws the rows so each checkbox is compared against the new id again, leaving
				// checked only chapters with that id.
				adapter.notifyDataSetInvalidated();
				return false;
			}
		});

		btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (defaultChapId != -1) {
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
			// Packs both positions into one id: group 2, child 5 gives 2 * 1024 + 5 = 2053. Ids
			// stay distinct while each group has fewer than 1024 children.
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
			// Set on every bind, true or false, so a recycled row never keeps the previous
			// chapter's checkbox state.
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
			listregion.addAll((ArrayList<RegionData>) msg.obj);
			// currentTime was set by the fetch thread before it sent the message. If it is past
			// the expiry, nothing was fetched and the user gets the expiry dialog instead.
			if (currentTime > expiredTime) {
				LoginActivity.showExpireDialog(SetAnotherChapterActivity.this);
			}
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	};

	@Override
	public void finish() {
		// Prepare data intent
		Intent data = new Intent();
		data.putExtra("returnKey3", defaultChapName);
		data.putExtra("CHAPTERID", defaultChapId);
		// Activity finished ok, return the data
		setResult(RESULT_OK, data);
		super.finish();
	}

	public int getPixelsFromDips(float dips) {
		final float scale = getResources().getDisplayMetrics().density;
		// Converts dips to pixels, rounding to nearest. For example, 50 dips at density 1.5 gives
		// 75 + 0.5 = 75.5, cast down to 75; 10 dips at 2.625 gives 26.25 + 0.5 = 26.75, cast down
		// to 26.
		return (int) (dips * scale + 0.5f);
	}
}
