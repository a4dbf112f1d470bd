/*
 * Holds the fields of one login response as strings, filled by setters and read back by getters
 * with no logic between. Unlike the other data classes, no field has an initializer, so every
 * value is null until its setter runs.
 */
package com.jaltetro.data;

public class LoginParse {

	/**
	 * Field names start with a capital letter while setter parameters start lowercase, which is
	 * why the setters can assign without this. Renaming a parameter to match its field exactly
	 * would turn the assignment into a self-assignment that leaves the field null.
	 */
	String Authenticated;
	/**
	 * Counts such as failed and maximum login attempts are kept as text, so comparing them needs
	 * parsing. A null or non-numeric value would make Integer.parseInt throw.
	 */
	String FailedLoginAttempts;
	String FirstName;
	String ForumID;
	String ForumName;
	String HomeChapterId;
	String HomeChapterName;
	/**
	 * Flags such as Authenticated and IsMemberAuthentication are strings, not booleans, and are
	 * stored exactly as given with no interpretation.
	 */
	String IsMemberAuthentication;
	String LastName;
	String LoginResponse;
	String LoginResponseReason;
	String MaxFailedLoginAttempts;
	String MemberAccountLockedUntil;
	String MemberId;
	String MemberToken;
	public String getAuthenticated() {
		return Authenticated;
	}
	public void setAuthenticated(String authenticated) {
		Authenticated = authenticated;
	}
	public String getFailedLoginAttempts() {
		return FailedLoginAttempts;
	}
	public void setFailedLoginAttempts(String failedLoginAttempts) {
		FailedLoginAttempts = failedLoginAttempts;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getForumID() {
		return ForumID;
	}
	public void setForumID(String forumID) {
		ForumID = forumID;
	}
	public String getForumName() {
		return ForumName;
	}
	public void setForumName(String forumName) {
		ForumName = forumName;
	}
	public String getHomeChapterId() {
		return HomeChapterId;
	}
	public void setHomeChapterId(String homeChapterId) {
		HomeChapterId = homeChapterId;
	}
	public String getHomeChapterName() {
		return HomeChapterName;
	}
	public void setHomeChapterName(String homeChapterName) {
		HomeChapterName = homeChapterName;
	}
	public String getIsMemberAuthentication() {
		return IsMemberAuthentication;
	}
	public void setIsMemberAuthentication(String isMemberAuthentication) {
		IsMemberAuthentication = isMemberAuthentication;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getLoginResponse() {
		return LoginResponse;
	}
	public void setLoginResponse(String loginResponse) {
		LoginResponse = loginResponse;
	}
	public String getLoginResponseReason() {
		return LoginResponseReason;
	}
	public void setLoginResponseReason(String loginResponseReason) {
		LoginResponseReason = loginResponseReason;
	}
	public String getMaxFailedLoginAttempts() {
		return MaxFailedLoginAttempts;
	}
	public void setMaxFailedLoginAttempts(String maxFailedLoginAttempts) {
		MaxFailedLoginAttempts = maxFailedLoginAttempts;
	}
	public String getMemberAccountLockedUntil() {
		return MemberAccountLockedUntil;
	}
	public void setMemberAccountLockedUntil(String memberAccountLockedUntil) {
		MemberAccountLockedUntil = memberAccountLockedUntil;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getMemberToken() {
		return MemberToken;
	}
	public void setMemberToken(String memberToken) {
		MemberToken = memberToken;
	}
	/**
	 * MemberTokenExpiration and Nickname are declared at the end of the class. Java lets methods
	 * use fields declared later, so their position has no effect.
	 */
	public String getMemberTokenExpiration() {
		return MemberTokenExpiration;
	}
	public void setMemberTokenExpiration(String memberTokenExpiration) {
		MemberTokenExpiration = memberTokenExpiration;
	}
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	String MemberTokenExpiration;
	String Nickname;
	
}
