/*
 * Turns JSON text from the web service into lists of data objects: one login object, or arrays of
 * members, regions and chapters. Each method clears its own static list, fills it from the parsed
 * JSON and returns that same list object. A list returned earlier is therefore emptied and
 * refilled by the next call of the same method. Parse errors are caught inside each method, so
 * callers get an empty or partly filled list rather than an exception.
 */
package com.calrolin.webservice;

import com.jaltetro.data.ChapterData;
import com.jaltetro.data.LoginParse;
import com.jaltetro.data.MemberListData;
import com.jaltetro.data.RegionData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parsing {

	/**
	 * Reused by every call of loginData and holds at most one entry, because it is cleared before
	 * each parse; the other three lists are reused in the same way by their own parsing method.
	 */
	static ArrayList<LoginParse> loginlist = new ArrayList<LoginParse>();
	static ArrayList<RegionData> regionlist = new ArrayList<RegionData>();
	static ArrayList<ChapterData> chapterlist = new ArrayList<ChapterData>();
	static ArrayList<MemberListData> memberList = new ArrayList<MemberListData>();

	public static ArrayList<LoginParse> loginData(String strResponse) {

		LoginParse loginparse = new LoginParse();
		// Cleared before parsing, so a failed parse returns an empty list rather than the previous
		// login.
		loginlist.clear();

		JSONObject jsonresponse;
		try {
			jsonresponse = new JSONObject(strResponse);

			// getString throws if a key is missing, and that jumps to the catch before the add
			// below. Every one of these fields must be present, or the result stays empty.
			loginparse.setAuthenticated(jsonresponse.getString("Authenticated"));
			loginparse.setFailedLoginAttempts(jsonresponse.getString("FailedLoginAttempts"));
			loginparse.setFirstName(jsonresponse.getString("FirstName"));
			loginparse.setForumID(jsonresponse.getString("ForumID"));

			loginparse.setForumName(jsonresponse.getString("ForumName"));
			loginparse.setHomeChapterId(jsonresponse.getString("HomeChapterId"));
			loginparse.setHomeChapterName(jsonresponse.getString("HomeChapterName"));
			loginparse.setIsMemberAuthentication(jsonresponse.getString("IsMemberAuthentication"));

			loginparse.setLastName(jsonresponse.getString("LastName"));
			loginparse.setLoginResponse(jsonresponse.getString("LoginResponse"));
			loginparse.setLoginResponseReason(jsonresponse.getString("LoginResponseReason"));
			loginparse.setMaxFailedLoginAttempts(jsonresponse.getString("MaxFailedLoginAttempts"));

			loginparse.setMemberAccountLockedUntil(jsonresponse.getString("MemberAccountLockedUntil"));
			loginparse.setMemberId(jsonresponse.getString("MemberId"));
			loginparse.setMemberToken(jsonresponse.getString("MemberToken"));
			loginparse.setMemberTokenExpiration(jsonresponse.getString("MemberTokenExpiration"));

			loginparse.setNickname(jsonresponse.getString("Nickname"));

			loginlist.add(loginparse);

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("----catch--parsing---" + e.getMessage());
		}
		return loginlist;
	}

	public static ArrayList<MemberListData> memberData(String strResponse) {
		
		memberList.clear();
		try {
			
			// The response must be a top-level JSON array; a JSON object or malformed text throws
			// here and the method returns an empty list.
			JSONArray jsonarr = new JSONArray(strResponse);
			for (int i = 0; i < jsonarr.length(); i++) {

				MemberListData memberListData = new MemberListData();
				// An element that is not an object, or that lacks any key below, ends the loop.
				// Members already added stay and later ones are dropped; e.g. with three elements
				// where the second lacks Fax, the list holds one member.
				JSONObject jsonresponse = (JSONObject) jsonarr.get(i);

				memberListData.setBusinessName(jsonresponse.getString("BusinessName"));
				memberListData.setEmail(jsonresponse.getString("Email"));
				memberListData.setFax(jsonresponse.getString("Fax"));
				memberListData.setFirstName(jsonresponse.getString("FirstName"));
				memberListData.setLastName(jsonresponse.getString("LastName"));
				memberListData.setMemberId(jsonresponse.getString("MemberId"));
				memberListData.setMobilePhone(jsonresponse.getString("MobilePhone"));
				memberListData.setNickname(jsonresponse.getString("Nickname"));
				memberListData.setPhotoURL(jsonresponse.getString("PhotoURL"));
				memberListData.setProfileURL(jsonresponse.getString("ProfileURL"));
				memberListData.setThumbnailURL(jsonresponse.getString("ThumbnailURL"));

				memberList.add(memberListData);

			}
		} catch (Exception e) {

		}
		return memberList;

	}

	public static ArrayList<RegionData> regionData(String strResponse) {

		RegionData regiondata;
		JSONObject jsonresponse;
		JSONArray jsonarr;
		regionlist.clear();
		try {

			// Same contract as memberData: a top-level array is required, and a bad element keeps
			// the regions parsed before it.
			jsonarr = new JSONArray(strResponse);

			for (int i = 0; i < jsonarr.length(); i++) {
				regiondata = new RegionData();
				jsonresponse = (JSONObject) jsonarr.get(i);

				regiondata.setRegionId(jsonresponse.getString("RegionId"));
				regiondata.setRegionName(jsonresponse.getString("RegionName"));
				regionlist.add(regiondata);

			}
		} catch (Exception e) {

		}

		return regionlist;

	}

	public static ArrayList<ChapterData> chapterData(String strResponse) {

		ChapterData chapterdata;
		JSONObject jsonresponse;
		JSONArray jsonarr;
		chapterlist.clear();
		try {

			jsonarr = new JSONArray(strResponse);
			for (int i = 0; i < jsonarr.length(); i++) {
				chapterdata = new ChapterData();
				jsonresponse = (JSONObject) jsonarr.get(i);

				// Unlike the string getters elsewhere, getInt needs ChapterId to be a number or
				// numeric text; otherwise parsing stops at this element and earlier chapters are
				// kept.
				chapterdata.setChapterId(jsonresponse.getInt("ChapterId"));
				chapterdata.setChapterName(jsonresponse.getString("ChapterName"));
				chapterlist.add(chapterdata);

			}
		} catch (Exception e) {

		}

		return chapterlist;

	}

}
