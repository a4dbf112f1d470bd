/*
 * Holds a member's personal, home, business, chapter, forum and membership details as plain
 * strings, with getters and setters and no other logic. Every getter returns exactly what was last
 * stored, and unlike InfoMembers the class declares no Parcelable support. Several values appear
 * twice under different fields, such as a home phone held in both memberHomePhone and
 * strMemberHomePhone. No setter keeps such pairs in step, so code that fills one and reads the
 * other gets the "" default.
 */
package com.jaltetro.data;

public class InfoPersonalDetails {

	/**
	 * Every field starts as an empty string, so an unset value reads as "" rather than null unless
	 * a setter is passed null. Fields have package access, so code in com.jaltetro.data can bypass
	 * the setters.
	 */
	String memberBusinessCountry = "";
	/**
	 * The business address is split over memberBusinessAddress1 to 4, plus separate city, state,
	 * zip and country fields; nothing in the class joins them into one string.
	 */
	String memberAssistantName = "";
	String memberBusinessState = "";
	String memberBusinessZip = "";
	/**
	 * Chapter and forum each have an id and a name stored independently, so setting an id does not
	 * look up or change the matching name.
	 */
	String memberChapterId = "";
	String memberChapterName = "";
	String memberChildrensNames = "";
	String memberCollegeOrUniversity = "";
	/**
	 * memberDateOfBirth is a string, not a date type, so no format is checked; strMemberBirthDate
	 * below is a second, independent slot.
	 */
	String memberDateOfBirth = "";
	/**
	 * This memberEmail is unrelated to the fields of the same name in InfoMembers; the two classes
	 * share no state.
	 */
	String memberEmail = "";
	String memberFirstName = "";
	String memberForumId = "";
	String memberForumName = "";
	String memberGender = "";
	/**
	 * The home address uses two lines plus city, state, zip and country, fewer lines than the
	 * business address.
	 */
	String memberHomeAddress1 = "";
	String memberHomeAddress2 = "";
	String memberHomeCity = "";
	String memberHomeCountry = "";
	String memberHomePhone = "";
	String memberHomeState = "";
	String memberHomeZip = "";
	String memberIndustry = "";
	String memberLastName = "";
	String memberId = "";
	String memberMobilePhone = "";
	String memberNickname = "";
	/**
	 * Spouse name and email are separate from strMemberSpoucePartner, which stands alone with its
	 * own getter and setter.
	 */
	String memberSpouseEmail = "";
	String memberSpouseName = "";
	String memberWorkPhone = "";
	String memberAssistantEmail = "";
	String memberAssistantPhone = "";
	String memberBusinessAddress1 = "";
	String memberBusinessAddress2 = "";
	String memberBusinessAddress3 = "";
	String memberBusinessAddress4 = "";
	String memberBusinessCity = "";
	String memberBusinessName = "";

	/**
	 * These str-prefixed fields parallel memberHomeAddress1 and 2, memberHomePhone,
	 * memberSpouseName, memberChildrensNames, memberCollegeOrUniversity, memberDateOfBirth and
	 * memberGender, but each is stored on its own. A value must be set and read through the same
	 * member to be seen.
	 */
	String strMemberHomeAddress = "";
	String strMemberHomePhone = "";
	String strMemberSpoucePartner   = "";
	String strMemberChildren      = "";
	String strMemberCollege       = "";
	String strMemberBirthDate     = "";
	String strMemberGender        = "";
	/**
	 * joinDate, joinPeriod and memberStatus are plain strings with no parsing. An unset value
	 * reads as "", so callers must treat "" as absent.
	 */
	String joinDate = "";;
	String joinPeriod = "";;
	String memberStatus = "";
	/**
	 * This setter and those below only assign. They accept null and store it as is, after which
	 * the getter returns null instead of the "" default.
	 */
	public String getJoinDate() {
		return joinDate;
	}
	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}
	public String getJoinPeriod() {
		return joinPeriod;
	}
	public void setJoinPeriod(String joinPeriod) {
		this.joinPeriod = joinPeriod;
	}
	public String getMemberStatus() {
		return memberStatus;
	}
	public void setMemberStatus(String memberStatus) {
		this.memberStatus = memberStatus;
	}
	public String getStrMemberHomeAddress() {
		return strMemberHomeAddress;
	}
	public void setStrMemberHomeAddress(String strMemberHomeAddress) {
		this.strMemberHomeAddress = strMemberHomeAddress;
	}
	public String getStrMemberHomePhone() {
		return strMemberHomePhone;
	}
	public void setStrMemberHomePhone(String strMemberHomePhone) {
		this.strMemberHomePhone = strMemberHomePhone;
	}
	/**
	 * The getter and setter names keep the field's spelling, so code looking for this value must
	 * use SpoucePartner as written.
	 */
	public String getStrMemberSpoucePartner() {
		return strMemberSpoucePartner;
	}
	public void setStrMemberSpoucePartner(String strMemberSpoucePartner) {
		this.strMemberSpoucePartner = strMemberSpoucePartner;
	}
	public String getStrMemberChildren() {
		return strMemberChildren;
	}
	public void setStrMemberChildren(String strMemberChildren) {
		this.strMemberChildren = strMemberChildren;
	}
	public String getStrMemberCollege() {
		return strMemberCollege;
	}
	public void setStrMemberCollege(String strMemberCollege) {
		this.strMemberCollege = strMemberCollege;
	}
	public String getStrMemberBirthDate() {
		return strMemberBirthDate;
	}
	public void setStrMemberBirthDate(String strMemberBirthDate) {
		this.strMemberBirthDate = strMemberBirthDate;
	}
	public String getStrMemberGender() {
		return strMemberGender;
	}
	public void setStrMemberGender(String strMemberGender) {
		this.strMemberGender = strMemberGender;
	}
	/**
	 * No accessor reads or writes any field besides its own, so the order of setter calls never
	 * changes the stored result.
	 */
	public String getMemberAssistantEmail() {
		return memberAssistantEmail;
	}
	public void setMemberAssistantEmail(String memberAssistantEmail) {
		this.memberAssistantEmail = memberAssistantEmail;
	}
	public String getMemberAssistantName() {
		return memberAssistantName;
	}
	public void setMemberAssistantName(String memberAssistantName) {
		this.memberAssistantName = memberAssistantName;
	}
	public String getMemberAssistantPhone() {
		return memberAssistantPhone;
	}
	public void setMemberAssistantPhone(String memberAssistantPhone) {
		this.memberAssistantPhone = memberAssistantPhone;
	}
	public String getMemberBusinessAddress1() {
		return memberBusinessAddress1;
	}
	public void setMemberBusinessAddress1(String memberBusinessAddress1) {
		this.memberBusinessAddress1 = memberBusinessAddress1;
	}
	public String getMemberBusinessAddress2() {
		return memberBusinessAddress2;
	}
	public void setMemberBusinessAddress2(String memberBusinessAddress2) {
		this.memberBusinessAddress2 = memberBusinessAddress2;
	}
	public String getMemberBusinessAddress3() {
		return memberBusinessAddress3;
	}
	public void setMemberBusinessAddress3(String memberBusinessAddress3) {
		this.memberBusinessAddress3 = memberBusinessAddress3;
	}
	public String getMemberBusinessAddress4() {
		return memberBusinessAddress4;
	}
	public void setMemberBusinessAddress4(String memberBusinessAddress4) {
		this.memberBusinessAddress4 = memberBusinessAddress4;
	}
	/**
	 * Nothing combines the address lines with the city. Showing the full business address means
	 * concatenating these fields and skipping any that are still "".
	 */
	public String getMemberBusinessCity() {
		return memberBusinessCity;
	}
	public void setMemberBusinessCity(String memberBusinessCity) {
		this.memberBusinessCity = memberBusinessCity;
	}
	public String getMemberBusinessCountry() {
		return memberBusinessCountry;
	}
	public void setMemberBusinessCountry(String memberBusinessCountry) {
		this.memberBusinessCountry = memberBusinessCountry;
	}
	public String getMemberBusinessName() {
		return memberBusinessName;
	}
	public void setMemberBusinessName(String memberBusinessName) {
		this.memberBusinessName = memberBusinessName;
	}
	public String getMemberBusinessState() {
		return memberBusinessState;
	}
	public void setMemberBusinessState(String memberBusinessState) {
		this.memberBusinessState = memberBusinessState;
	}
	public String getMemberBusinessZip() {
		return memberBusinessZip;
	}
	public void setMemberBusinessZip(String memberBusinessZip) {
		this.memberBusinessZip = memberBusinessZip;
	}
	public String getMemberChapterId() {
		return memberChapterId;
	}
	public void setMemberChapterId(String memberChapterId) {
		this.memberChapterId = memberChapterId;
	}
	public String getMemberChapterName() {
		return memberChapterName;
	}
	public void setMemberChapterName(String memberChapterName) {
		this.memberChapterName = memberChapterName;
	}
	public String getMemberChildrensNames() {
		return memberChildrensNames;
	}
	public void setMemberChildrensNames(String memberChildrensNames) {
		this.memberChildrensNames = memberChildrensNames;
	}
	public String getMemberCollegeOrUniversity() {
		return memberCollegeOrUniversity;
	}
	public void setMemberCollegeOrUniversity(String memberCollegeOrUniversity) {
		this.memberCollegeOrUniversity = memberCollegeOrUniversity;
	}
	public String getMemberDateOfBirth() {
		return memberDateOfBirth;
	}
	public void setMemberDateOfBirth(String memberDateOfBirth) {
		this.memberDateOfBirth = memberDateOfBirth;
	}
	public String getMemberEmail() {
		return memberEmail;
	}
	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}
	public String getMemberFirstName() {
		return memberFirstName;
	}
	public void setMemberFirstName(String memberFirstName) {
		this.memberFirstName = memberFirstName;
	}
	public String getMemberForumId() {
		return memberForumId;
	}
	public void setMemberForumId(String memberForumId) {
		this.memberForumId = memberForumId;
	}
	public String getMemberForumName() {
		return memberForumName;
	}
	public void setMemberForumName(String memberForumName) {
		this.memberForumName = memberForumName;
	}
	/**
	 * memberGender and strMemberGender are both free-form strings, and neither setter restricts
	 * their values.
	 */
	public String getMemberGender() {
		return memberGender;
	}
	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}
	public String getMemberHomeAddress1() {
		return memberHomeAddress1;
	}
	public void setMemberHomeAddress1(String memberHomeAddress1) {
		this.memberHomeAddress1 = memberHomeAddress1;
	}
	public String getMemberHomeAddress2() {
		return memberHomeAddress2;
	}
	public void setMemberHomeAddress2(String memberHomeAddress2) {
		this.memberHomeAddress2 = memberHomeAddress2;
	}
	public String getMemberHomeCity() {
		return memberHomeCity;
	}
	public void setMemberHomeCity(String memberHomeCity) {
		this.memberHomeCity = memberHomeCity;
	}
	public String getMemberHomeCountry() {
		return memberHomeCountry;
	}
	public void setMemberHomeCountry(String memberHomeCountry) {
		this.memberHomeCountry = memberHomeCountry;
	}
	/**
	 * memberHomePhone is distinct from strMemberHomePhone, memberWorkPhone and memberMobilePhone;
	 * each phone number has its own slot.
	 */
	public String getMemberHomePhone() {
		return memberHomePhone;
	}
	public void setMemberHomePhone(String memberHomePhone) {
		this.memberHomePhone = memberHomePhone;
	}
	public String getMemberHomeState() {
		return memberHomeState;
	}
	public void setMemberHomeState(String memberHomeState) {
		this.memberHomeState = memberHomeState;
	}
	public String getMemberHomeZip() {
		return memberHomeZip;
	}
	public void setMemberHomeZip(String memberHomeZip) {
		this.memberHomeZip = memberHomeZip;
	}
	public String getMemberIndustry() {
		return memberIndustry;
	}
	public void setMemberIndustry(String memberIndustry) {
		this.memberIndustry = memberIndustry;
	}
	public String getMemberLastName() {
		return memberLastName;
	}
	public void setMemberLastName(String memberLastName) {
		this.memberLastName = memberLastName;
	}
	/**
	 * memberId is held as a string, so ids must be compared with equals rather than ==. A "" id
	 * means it was never set or was set to "".
	 */
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberMobilePhone() {
		return memberMobilePhone;
	}
	public void setMemberMobilePhone(String memberMobilePhone) {
		this.memberMobilePhone = memberMobilePhone;
	}
	public String getMemberNickname() {
		return memberNickname;
	}
	public void setMemberNickname(String memberNickname) {
		this.memberNickname = memberNickname;
	}
	public String getMemberSpouseEmail() {
		return memberSpouseEmail;
	}
	public void setMemberSpouseEmail(String memberSpouseEmail) {
		this.memberSpouseEmail = memberSpouseEmail;
	}
	public String getMemberSpouseName() {
		return memberSpouseName;
	}
	public void setMemberSpouseName(String memberSpouseName) {
		this.memberSpouseName = memberSpouseName;
	}
	/**
	 * The class declares no constructor, so the default no-argument one leaves every field at "".
	 */
	public String getMemberWorkPhone() {
		return memberWorkPhone;
	}
	public void setMemberWorkPhone(String memberWorkPhone) {
		this.memberWorkPhone = memberWorkPhone;
	}
	
}
