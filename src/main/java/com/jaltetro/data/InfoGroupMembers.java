/*
 * Flat record of one member's contact and profile details within a group, all kept as strings that
 * default to empty. Three constructors fill it: one copies from an InfoMembers, one from a
 * MemberListData, and one takes every value as an argument. Callers then read the values through
 * getters, and the setters allow later edits. The display name is set only by the long constructor
 * or its setter, while the photo URL is set only by the two copying constructors or its setter.
 */
package com.jaltetro.data;

public class InfoGroupMembers {

	/**
	 * Group id passed in by the caller to each constructor, never taken from the member source.
	 */
	String strMemberGroupId = "";
	String strMemberImageUrl = "";
	/**
	 * Left empty by both copying constructors, so copied members carry their name only in
	 * MemberFirstName and MemberLastName.
	 */
	String strMemberName = "";
	/**
	 * Both copying constructors put the source member's id here.
	 */
	String strMemberLink = "";

	String strMemberDOB = "";
	String strMemberWork = "";
	String strMemberHome = "";
	String strMemberFax = "";
	String strMemberCell = "";
	String strMemberEmail = "";
	String strMemberUrl = "";
	String strMemberDesignation = "";
	String strMemberCompany = "";
	String strMemberAddress = "";
	String strMemberDesc = "";
	String strMemberFirstName = "";
	String strMemberLastName = "";
	
	/**
	 * First name, last name and photo URL live in these differently cased fields.
	 * getMemberFirstName, getMemberLastName and getMemberphotoUrl read these fields, not the
	 * str-prefixed ones.
	 */
	String MemberFirstName = "";
	String MemberphotoUrl = "";
	String  MemberLastName = "";
	

	public InfoGroupMembers() {
	}
	
	/**
	 * Copies from an InfoMembers. The thumbnail goes to strMemberImageUrl and the photo URL to
	 * MemberphotoUrl; mobile phone, profile URL and business name fill cell, url and company. A
	 * null infoMember throws NullPointerException.
	 */
	public InfoGroupMembers(String strGroupMemberId,InfoMembers infoMember){
		this.strMemberGroupId = strGroupMemberId;
		this.strMemberImageUrl = infoMember.getMemberThumbnailURL();
		this.MemberFirstName = infoMember.getMemberFirstName();
		this.MemberLastName= infoMember.getMemberLastName();
		this.strMemberLink = infoMember.getMemberId();
		this.strMemberDOB = infoMember.getStrMemberDOB();
		this.strMemberWork = infoMember.getStrMemberWork();
		this.strMemberHome = infoMember.getStrMemberHome();
		this.strMemberFax = infoMember.getMemberFax();
		this.strMemberCell = infoMember.getMemberMobilePhone();
		this.strMemberEmail = infoMember.getMemberEmail();
		this.strMemberUrl = infoMember.getMemberProfileURL();
		this.strMemberDesignation = infoMember.getStrMemberDesignation();
		this.strMemberCompany = infoMember.getMemberBusinessName();
		this.strMemberAddress = infoMember.getStrMemberAddress();
		this.MemberphotoUrl = infoMember.getMemberPhotoURL();
		this.strMemberDesc = infoMember.getStrMemberDesc();
	}
	/**
	 * Uses the same mapping as the InfoMembers constructor. It reads no birth date, work or home
	 * number, designation, address or description from this source, and sets those fields to empty
	 * strings. A null infoMember throws NullPointerException.
	 */
	public InfoGroupMembers(String strGroupMemberId,MemberListData infoMember){
		this.strMemberGroupId = strGroupMemberId;
		this.strMemberImageUrl = infoMember.getThumbnailURL();
		this.MemberFirstName = infoMember.getFirstName();
		this.MemberLastName= infoMember.getLastName();
		this.strMemberLink = infoMember.getMemberId();
		this.strMemberDOB = "";
		this.strMemberWork = "";
		this.strMemberHome = "";
		this.strMemberFax = infoMember.getFax();
		this.strMemberCell = infoMember.getMobilePhone();
		this.strMemberEmail = infoMember.getEmail();
		this.strMemberUrl = infoMember.getProfileURL();
		this.strMemberDesignation = "";
		this.strMemberCompany = infoMember.getBusinessName();
		this.strMemberAddress = "";
		this.MemberphotoUrl = infoMember.getPhotoURL();
		this.strMemberDesc = "";
	}

	/**
	 * Stores every argument as given, including strMemberName, so null arguments become null
	 * fields. MemberphotoUrl is not a parameter and stays empty unless setMemberphotoUrl is called
	 * afterwards.
	 */
	public InfoGroupMembers(String strMemberGroupId, String strMemberImageUrl,
			String strMemberName, String strMemberLink, String strMemberDOB,
			String strMemberWork, String strMemberHome, String strMemberFax,
			String strMemberCell, String strMemberEmail, String strMemberUrl,
			String strMemberDesignation, String strMemberCompany,
			String strMemberAddress, String strMemberDesc, String MemberFirstName, String MemberLastName) {
		this.strMemberGroupId = strMemberGroupId;
		this.strMemberImageUrl = strMemberImageUrl;
		this.strMemberName = strMemberName;
		this.strMemberLink = strMemberLink;
		this.strMemberDOB = strMemberDOB;
		this.strMemberWork = strMemberWork;
		this.strMemberHome = strMemberHome;
		this.strMemberFax = strMemberFax;
		this.strMemberCell = strMemberCell;
		this.strMemberEmail = strMemberEmail;
		this.strMemberUrl = strMemberUrl;
		this.strMemberDesignation = strMemberDesignation;
		this.strMemberCompany = strMemberCompany;
		this.strMemberAddress = strMemberAddress;
		this.strMemberDesc = strMemberDesc;
		this.MemberFirstName = MemberFirstName;
		this.MemberLastName= MemberLastName;
	}



	/**
	 * Photo URL from the source member, kept apart from the thumbnail held in strMemberImageUrl.
	 */
	public String getMemberphotoUrl() {
		return MemberphotoUrl;
	}

	public void setMemberphotoUrl(String memberphotoUrl) {
		MemberphotoUrl = memberphotoUrl;
	}

	public String getMemberFirstName() {
		return MemberFirstName;
	}

	public void setMemberFirstName(String memberFirstName) {
		MemberFirstName = memberFirstName;
	}

	public String getMemberLastName() {
		return MemberLastName;
	}

	public void setMemberLastName(String memberLastName) {
		MemberLastName = memberLastName;
	}

	public String getStrMemberGroupId() {
		return strMemberGroupId;
	}

	public void setStrMemberGroupId(String strMemberGroupId) {
		this.strMemberGroupId = strMemberGroupId;
	}

	public String getStrMemberImageUrl() {
		return strMemberImageUrl;
	}

	public void setStrMemberImageUrl(String strMemberImageUrl) {
		this.strMemberImageUrl = strMemberImageUrl;
	}

	public String getStrMemberName() {
		return strMemberName;
	}

	public void setStrMemberName(String strMemberName) {
		this.strMemberName = strMemberName;
	}

	/**
	 * Holds the source member's id when the object was built by a copying constructor.
	 */
	public String getStrMemberLink() {
		return strMemberLink;
	}

	public void setStrMemberLink(String strMemberLink) {
		this.strMemberLink = strMemberLink;
	}

	public String getStrMemberDOB() {
		return strMemberDOB;
	}

	public void setStrMemberDOB(String strMemberDOB) {
		this.strMemberDOB = strMemberDOB;
	}

	public String getStrMemberWork() {
		return strMemberWork;
	}

	public void setStrMemberWork(String strMemberWork) {
		this.strMemberWork = strMemberWork;
	}

	public String getStrMemberHome() {
		return strMemberHome;
	}

	public void setStrMemberHome(String strMemberHome) {
		this.strMemberHome = strMemberHome;
	}

	public String getStrMemberFax() {
		return strMemberFax;
	}

	public void setStrMemberFax(String strMemberFax) {
		this.strMemberFax = strMemberFax;
	}

	public String getStrMemberCell() {
		return strMemberCell;
	}

	public void setStrMemberCell(String strMemberCell) {
		this.strMemberCell = strMemberCell;
	}

	public String getStrMemberEmail() {
		return strMemberEmail;
	}

	public void setStrMemberEmail(String strMemberEmail) {
		this.strMemberEmail = strMemberEmail;
	}

	public String getStrMemberUrl() {
		return strMemberUrl;
	}

	public void setStrMemberUrl(String strMemberUrl) {
		this.strMemberUrl = strMemberUrl;
	}

	public String getStrMemberDesignation() {
		return strMemberDesignation;
	}

	public void setStrMemberDesignation(String strMemberDesignation) {
		this.strMemberDesignation = strMemberDesignation;
	}

	public String getStrMemberCompany() {
		return strMemberCompany;
	}

	public void setStrMemberCompany(String strMemberCompany) {
		this.strMemberCompany = strMemberCompany;
	}

	public String getStrMemberAddress() {
		return strMemberAddress;
	}

	public void setStrMemberAddress(String strMemberAddress) {
		this.strMemberAddress = strMemberAddress;
	}

	public String getStrMemberDesc() {
		return strMemberDesc;
	}

	public void setStrMemberDesc(String strMemberDesc) {
		this.strMemberDesc = strMemberDesc;
	}

}
