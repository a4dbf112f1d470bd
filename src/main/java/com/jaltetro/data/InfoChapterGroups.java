/*
 * Names a group and holds its list of InfoChapter entries. The list starts empty, and the setter
 * stores the caller's list reference itself, so later changes to either list show in both.
 */
package com.jaltetro.data;

import java.util.ArrayList;

public class InfoChapterGroups {

	private String strGroupName = "";
	private ArrayList<InfoChapter> listChapters = new ArrayList<InfoChapter>();

	public String getStrGroupName() {
		return strGroupName;
	}

	public void setStrGroupName(String strGroupName) {
		this.strGroupName = strGroupName;
	}

	public ArrayList<InfoChapter> getListChapters() {
		return listChapters;
	}

	public void setListChapters(ArrayList<InfoChapter> listChapters) {
		this.listChapters = listChapters;
	}

}
