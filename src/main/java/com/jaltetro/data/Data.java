/*
 * Holds the currently selected chapter's id and name as process-wide static fields, plus two
 * static lists. Each setter writes the new value to the Android log at error level.
 */
package com.jaltetro.data;

import android.util.Log;

import java.util.ArrayList;

public class Data {

	public static int chapterId = -1;
	public static String chapterName = "";

	public static int getChapterId() {
		return chapterId;
	}

	public static void setChapterId(int chapterId) {
		Data.chapterId = chapterId;
		Log.e("---at DataScreen----", "-----Data-------chapterId=" + chapterId);
	}

	public static String getChapterName() {
		return chapterName;
	}

	public static void setChapterName(String chapterName) {
		Data.chapterName = chapterName;
		Log.e("---at DataScreen----", "-----Data-------chapterName="
				+ chapterName);
	}

	/**
	 * Both lists start null, so readers must check for null before iterating.
	 */
	public static ArrayList<InfoChapter> LIST_CHAPTERS = null;
	public static ArrayList<InfoChapterGroups> LIST_CHAPTER_GROUPS = null;
}
