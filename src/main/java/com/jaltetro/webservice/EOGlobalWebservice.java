/*
 * Wraps each member-service action as a static call. The call puts its arguments in a Hashtable,
 * sends them through Webservice.callWebService under the action's name and hands the reply to the
 * matching Parsing method. Only login and logout share state, memberToken; the fetch calls take
 * their token from the caller.
 */
package com.jaltetro.webservice;

import com.calrolin.webservice.Parsing;
import com.calrolin.webservice.Webservice;
import com.jaltetro.data.ChapterData;
import com.jaltetro.data.LoginParse;
import com.jaltetro.data.MemberListData;
import com.jaltetro.data.RegionData;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Calls of the member service: login and logout, the regions, the chapters of a region and the
 * members of a chapter. The session token of the last login is kept for the logout.
 */
public class EOGlobalWebservice {

	private static String memberToken = "";

	public static void initialize(String baseUrl) throws ParserConfigurationException, SAXException {
		Webservice.initialize(baseUrl);
	}

	public static ArrayList<LoginParse> loginnew(String username, String password) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("username", username);
		params.put("password", password);
		ArrayList<LoginParse> loginlist = Parsing.loginData(Webservice.callWebService("login", params));
		// When several login entries come back, the last one's token is kept; an empty list leaves
		// the previous login's token in place.
		for (LoginParse login : loginlist) {
			memberToken = login.getMemberToken();
		}
		return loginlist;
	}

	public static boolean doLogout() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", memberToken);
		try {
			// Any failure, whether in the call, in the JSON parse or from a missing or non-boolean
			// LoggedOut field, is reported as false, so false does not tell a refused logout from
			// a failed one.
			return new JSONObject(Webservice.callWebService("logout", params)).getBoolean("LoggedOut");
		} catch (Exception e) {
			return false;
		}
	}

	public static ArrayList<RegionData> fetchRegion(String token) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		return Parsing.regionData(Webservice.callWebService("getRegions", params));
	}

	public static ArrayList<ChapterData> fetchapter(String token, String regionId) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("regionId", regionId);
		return Parsing.chapterData(Webservice.callWebService("getRegionChapters", params));
	}

	public static ArrayList<MemberListData> fetchChapterMembersListNew(String token, int chapterId) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		// The int id is sent as its decimal text, for example 101 as "101".
		params.put("chapterId", String.valueOf(chapterId));
		return Parsing.memberData(Webservice.callWebService("getChapterMembersList", params));
	}
}
