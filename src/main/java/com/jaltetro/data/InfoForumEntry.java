/*
 * Carries one forum entry (id, incident, significance, feeling and month text) and implements
 * Parcelable so it can be placed in an Intent or Bundle. writeToParcel and
 * CREATOR.createFromParcel must stay in step: both handle the same five fields in the same order,
 * the int first and then four strings.
 */
package com.jaltetro.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoForumEntry implements Parcelable {

	/**
	 * Stays -1 until set or read back from a parcel.
	 */
	int intForumEntryId = -1;
	String strForumEntryIncident = "";
	String strForumEntrySignificance = "";
	String strForumEntryFeeling = "";
	String strForumMonth = "";

	public String getStrForumMonth() {
		return strForumMonth;
	}

	public void setStrForumMonth(String strForumMonth) {
		this.strForumMonth = strForumMonth;
	}

	public int getIntForumEntryId() {
		return intForumEntryId;
	}

	public void setIntForumEntryId(int intForumEntryId) {
		this.intForumEntryId = intForumEntryId;
	}

	public String getStrForumEntryIncident() {
		return strForumEntryIncident;
	}

	public void setStrForumEntryIncident(String strForumEntryIncident) {
		this.strForumEntryIncident = strForumEntryIncident;
	}

	public String getStrForumEntrySignificance() {
		return strForumEntrySignificance;
	}

	public void setStrForumEntrySignificance(String strForumEntrySignificance) {
		this.strForumEntrySignificance = strForumEntrySignificance;
	}

	public String getStrForumEntryFeeling() {
		return strForumEntryFeeling;
	}

	public void setStrForumEntryFeeling(String strForumEntryFeeling) {
		this.strForumEntryFeeling = strForumEntryFeeling;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: createFromParcel reads id, incident, significance,
		// feeling, month in exactly this sequence, so a new field must be appended in both places.
		dest.writeInt(intForumEntryId);
		dest.writeString(strForumEntryIncident);
		dest.writeString(strForumEntrySignificance);
		dest.writeString(strForumEntryFeeling);
		dest.writeString(strForumMonth);
	}

	public static final Parcelable.Creator<InfoForumEntry> CREATOR = new Parcelable.Creator<InfoForumEntry>() {
		@Override
		public InfoForumEntry createFromParcel(Parcel in) {
			// Built with the no-argument constructor, with the package-private fields filled
			// directly, so the setters are bypassed.
			InfoForumEntry entry = new InfoForumEntry();
			entry.intForumEntryId = in.readInt();
			entry.strForumEntryIncident = in.readString();
			entry.strForumEntrySignificance = in.readString();
			entry.strForumEntryFeeling = in.readString();
			entry.strForumMonth = in.readString();
			return entry;
		}

		@Override
		public InfoForumEntry[] newArray(int size) {
			return new InfoForumEntry[size];
		}
	};
}
