package com.jaltetro.data;

import java.util.ArrayList;

/**
 * One region as the member service lists it, with the chapters fetched for it.
 */
public class RegionData {

	private String regionId;
	private String regionName;
	/**
	 * Starts as an empty list, so a region with no chapters set returns an empty list, not null.
	 * setListchapter replaces the list, and a null passed to it is kept as null.
	 */
	private ArrayList<ChapterData> listchapter = new ArrayList<ChapterData>();

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public ArrayList<ChapterData> getListchapter() {
		return listchapter;
	}

	public void setListchapter(ArrayList<ChapterData> listchapter) {
		this.listchapter = listchapter;
	}
}
