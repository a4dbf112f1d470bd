/*
 * Holds one member's contact and profile strings so that Android can move them between components
 * as a Parcel. Fields are filled through setters or, within the package, directly. writeToParcel
 * flattens all 26 strings in one fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order through readFromParcel. Two families of fields coexist, the
 * strMember ones and the member ones. Several look alike (email, fax, photo URL) but are stored
 * separately, so setting one never updates its counterpart.
 */
package com.jaltetro.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class InfoMembers implements Parcelable {

	/**
	 * Reads strMemberPhotoUrl, which is declared further down; Java lets methods use fields
	 * declared after them. This value is independent of memberPhotoURL.
	 */
	public String getStrMemberPhotoUrl() {
		return strMemberPhotoUrl;
	}
	public void setStrMemberPhotoUrl(String strMemberPhotoUrl) {
		this.strMemberPhotoUrl = strMemberPhotoUrl;
	}
	/**
	 * Each private field starts as "", so a freshly built object writes 26 empty strings rather
	 * than nulls unless a setter was handed null.
	 */
	private String strMemberImageUrl = "";
	private String strMemberName = "";
	private String strMemberLink = "";
	private String strMemberDOB = "";
	private String strMemberWork = "";
	private String strMemberHome = "";
	private String strMemberFax = "";
	private String strMemberCell = "";
	private String strMemberEmail = "";
	private String strMemberUrl = "";
	private String strMemberDesignation = "";
	private String strMemberCompany = "";
	private String strMemberAddress = "";
	private String strMemberPhotoUrl = "";

	/**
	 * These fields have package access with no modifier, so other classes in com.jaltetro.data can
	 * change them directly without going through the setters.
	 */
	String strMemberDesc ="";
	String memberBusinessName = "";
	String memberEmail = "";
	String memberFax = "";
	String memberFirstName = "";
	String memberLastName = "";
	String memberId = "";
	String memberMobilePhone = "";
	String memberNickname = "";
	String memberPhotoURL = "";
	String memberProfileURL = "";
	String memberThumbnailURL = "";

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
	/**
	 * Besides storing the value, this setter writes it to the Android log at error level under a
	 * fixed tag, so every address change shows up in logcat.
	 */
	public void setStrMemberAddress(String strMemberAddress) {
		this.strMemberAddress = strMemberAddress;
		Log.e("----at infomembers--------", "--------strMemberAddress="+strMemberAddress);
	}

	public String getStrMemberDesc() {
		return strMemberDesc;
	}
	public void setStrMemberDesc(String strMemberDesc) {
		this.strMemberDesc = strMemberDesc;
	}

	/**
	 * Leaves every field at its "" default so the object can be filled through setters.
	 */
	public InfoMembers() {
    }

    /**
     * Rebuilds a member by reading fields in the write order. The Parcel must be positioned at the
     * start of data written by writeToParcel, or values land in the wrong fields.
     */
    public InfoMembers(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The Creator is a raw type, so createFromParcel called through CREATOR returns Object and
     * callers must cast it to InfoMembers. Android finds this field by the name CREATOR, which must
     * stay public static.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    	@Override
        public InfoMembers createFromParcel(Parcel in) {
            return new InfoMembers(in);
        }

    	@Override
        public InfoMembers[] newArray(int size) {
            return new InfoMembers[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    	dest.writeString(strMemberImageUrl);
    	dest.writeString(strMemberName);
    	dest.writeString(strMemberLink);
     	dest.writeString(strMemberDOB);
    	dest.writeString(strMemberWork);
    	dest.writeString(strMemberHome);
    	dest.writeString(strMemberFax);
    	dest.writeString(strMemberCell);
    	dest.writeString(strMemberEmail);
    	dest.writeString(strMemberUrl);
    	dest.writeString(strMemberDesignation);
    	dest.writeString(strMemberCompany);
    	dest.writeString(strMemberAddress);
    	// strMemberDesc sits between the address and the photo URL in the stream, even though it
    	// is declared among the package-access fields; the read side keeps the same position.
    	dest.writeString(strMemberDesc);
    	dest.writeString(strMemberPhotoUrl);
    	// From here the 11 package-access member fields follow in their declaration order.
    	dest.writeString(memberBusinessName);
    	dest.writeString(memberEmail);
    	dest.writeString(memberFax);
    	dest.writeString(memberFirstName);
    	dest.writeString(memberLastName);
    	dest.writeString(memberId);
    	dest.writeString(memberMobilePhone);
    	dest.writeString(memberNickname);
    	dest.writeString(memberPhotoURL);
    	dest.writeString(memberProfileURL);
    	dest.writeString(memberThumbnailURL);
    }

    /**
     * Consumes exactly 26 strings from the current Parcel position and overwrites every field,
     * including its default. Values that were null when written therefore come back null rather
     * than "".
     */
    private void readFromParcel(Parcel in) {

    	strMemberImageUrl = in.readString();
    	strMemberName = in.readString();
    	strMemberLink = in.readString();
    	strMemberDOB = in.readString();
    	strMemberWork = in.readString();
    	strMemberHome = in.readString();
    	strMemberFax = in.readString();
    	strMemberCell = in.readString();
    	strMemberEmail = in.readString();
    	strMemberUrl = in.readString();
    	strMemberDesignation = in.readString();
    	strMemberCompany = in.readString();
    	strMemberAddress = in.readString();
    	strMemberDesc = in.readString();
    	strMemberPhotoUrl = in.readString();
    	memberBusinessName = in.readString();
    	memberEmail = in.readString();
    	memberFax = in.readString();
    	memberFirstName = in.readString();
    	memberLastName = in.readString();
    	memberId = in.readString();
    	memberMobilePhone = in.readString();
    	memberNickname = in.readString();
    	memberPhotoURL= in.readString();
    	memberProfileURL = in.readString();
    	memberThumbnailURL = in.readString();
    }


    /**
     * Returns the one shared CREATOR instance rather than a new Creator per call.
     */
    public static Parcelable.Creator getCreator(){
    	return CREATOR;
    }
	/**
	 * Accessors for the package-access member fields do plain reads and writes with no checks, and
	 * unlike the address setter they do not log.
	 */
	public String getMemberBusinessName() {
		return memberBusinessName;
	}
	public void setMemberBusinessName(String memberBusinessName) {
		this.memberBusinessName = memberBusinessName;
	}
	public String getMemberEmail() {
		return memberEmail;
	}
	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}
	public String getMemberFax() {
		return memberFax;
	}
	public void setMemberFax(String memberFax) {
		this.memberFax = memberFax;
	}
	public String getMemberFirstName() {
		return memberFirstName;
	}
	public void setMemberFirstName(String memberFirstName) {
		this.memberFirstName = memberFirstName;
	}
	public String getMemberLastName() {
		return memberLastName;
	}
	public void setMemberLastName(String memberLastName) {
		this.memberLastName = memberLastName;
	}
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
	public String getMemberPhotoURL() {
		return memberPhotoURL;
	}
	public void setMemberPhotoURL(String memberPhotoURL) {
		this.memberPhotoURL = memberPhotoURL;
	}
	public String getMemberProfileURL() {
		return memberProfileURL;
	}
	public void setMemberProfileURL(String memberProfileURL) {
		this.memberProfileURL = memberProfileURL;
	}
	public String getMemberThumbnailURL() {
		return memberThumbnailURL;
	}
	public void setMemberThumbnailURL(String memberThumbnailURL) {
		this.memberThumbnailURL = memberThumbnailURL;
	}

}
