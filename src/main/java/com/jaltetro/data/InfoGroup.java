package com.jaltetro.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One local group of members with the chapter it was made for. Passed between screens as the
 * extra "com.eoglobal.data.InfoGroup".
 */
public class InfoGroup implements Parcelable {

	/**
	 * Fields start empty rather than null, so a group made with the no-argument or two-argument
	 * constructor still writes four strings to a parcel.
	 */
	private String groupId = "";
	private String groupName = "";
	private String chapterName = "";
	private String chapterId = "";

	public InfoGroup() {
	}

	public InfoGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	/**
	 * The callers hand in the chapter id third and the chapter name fourth, and AddNewMember reads
	 * the id back through getChapterName() and shows getChapterId() as the chapter's title, so the
	 * third argument is kept as the chapter name field and the fourth as the chapter id field.
	 */
	public InfoGroup(String groupId, String groupName, String chapterName, String chapterId) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.chapterName = chapterName;
		this.chapterId = chapterId;
	}

	/**
	 * Reads the four strings in the order writeToParcel writes them. Changing one order without
	 * the other moves values into the wrong fields when a group passes between screens.
	 */
	private InfoGroup(Parcel in) {
		groupId = in.readString();
		groupName = in.readString();
		chapterName = in.readString();
		chapterId = in.readString();
	}

	public static final Parcelable.Creator<InfoGroup> CREATOR = new Parcelable.Creator<InfoGroup>() {
		@Override
		public InfoGroup createFromParcel(Parcel in) {
			return new InfoGroup(in);
		}

		@Override
		public InfoGroup[] newArray(int size) {
			return new InfoGroup[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupId);
		dest.writeString(groupName);
		dest.writeString(chapterName);
		dest.writeString(chapterId);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
}
