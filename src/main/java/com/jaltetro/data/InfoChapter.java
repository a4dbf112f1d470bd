/*
 * Holds a chapter id paired with its name. The no-argument constructor leaves the id at -1 and the
 * name empty, which act as the unset values.
 */
package com.jaltetro.data;

public class InfoChapter {

	private int intChapterId = -1;
	private String strChapterName = "";

	public InfoChapter() {
	}

	public InfoChapter(int intChapterId, String strChapterName) {
		this.intChapterId = intChapterId;
		this.strChapterName = strChapterName;
	}

	public int getIntChapterId() {
		return intChapterId;
	}

	public void setIntChapterId(int intChapterId) {
		this.intChapterId = intChapterId;
	}

	public String getStrChapterName() {
		return strChapterName;
	}

	public void setStrChapterName(String strChapterName) {
		this.strChapterName = strChapterName;
	}

}
