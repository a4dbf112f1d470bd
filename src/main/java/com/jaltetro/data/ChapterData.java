package com.jaltetro.data;

/**
 * One chapter of a region as the member service lists it.
 */
public class ChapterData {

	/**
	 * Numeric, unlike the string ids of regions and members; fetchChapterMembersListNew takes it
	 * as an int.
	 */
	private int chapterId;
	private String chapterName;

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
}
