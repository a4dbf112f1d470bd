/*
 * Holds the fields of one listed member behind plain accessors, and defines equality by member id
 * alone, so the same member from two separate fetches counts as one in lists and sets.
 */
package com.jaltetro.data;

/**
 * One member of a chapter as the member service lists it.
 */
public class MemberListData {

	private String businessName;
	private String email;
	private String fax;
	private String firstName;
	private String lastName;
	private String memberId;
	private String mobilePhone;
	private String nickname;
	private String photoURL;
	private String profileURL;
	private String thumbnailURL;

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public String getProfileURL() {
		return profileURL;
	}

	public void setProfileURL(String profileURL) {
		this.profileURL = profileURL;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	/** The same member fetched again is equal, so AddNewMember keeps its picks across fetches. */
	@Override
	public boolean equals(Object o) {
		// Both ids go through String.valueOf, so a missing id compares as the text "null": two
		// members without an id are equal, and no NullPointerException is thrown. Names and every
		// other field are ignored.
		return o instanceof MemberListData && String.valueOf(memberId).equals(String.valueOf(((MemberListData) o).memberId));
	}

	@Override
	public int hashCode() {
		// Hashes the same String.valueOf form that equals compares, so members that are equal
		// always get the same hash.
		return String.valueOf(memberId).hashCode();
	}
}
