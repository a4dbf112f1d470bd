/*
 * Reads one member's personal details from a JSON object string into an InfoPersonalDetails.
 * fetchResult parses the string, copies each expected key into its setter, and returns the filled
 * object. Any failure returns null instead of partly filled data.
 */
package com.jaltetro.sax.handler;

import com.jaltetro.data.InfoPersonalDetails;

import org.json.JSONObject;

public class MemberPersonalDetailsHandler{

	InfoPersonalDetails result=null;
	private StringBuffer buffer = new StringBuffer();
	
	/**
	 * Precondition: the string is a JSON object containing every key read below. getString throws
	 * when a key is absent, so one missing key, say "HomeZip", makes the whole call return null.
	 * Android's getString coerces non-string values, so a number 42 is stored as "42".
	 */
	public InfoPersonalDetails fetchResult(String strResponse)
	{	
		InfoPersonalDetails infoPersonalDetails=new InfoPersonalDetails();
		JSONObject jsonresponse;
		try {
			// Malformed text or a top-level array throws here and ends in the null return.
			jsonresponse = new JSONObject(strResponse);
			infoPersonalDetails.setMemberAssistantEmail(jsonresponse.getString("AssistantEmail"));
			infoPersonalDetails.setMemberAssistantName(jsonresponse.getString("AssistantName"));
			infoPersonalDetails.setMemberAssistantPhone(jsonresponse.getString("AssistantPhone"));
			infoPersonalDetails.setMemberBusinessAddress1(jsonresponse.getString("BusinessAddress1"));
			infoPersonalDetails.setMemberBusinessAddress2(jsonresponse.getString("BusinessAddress2"));
			infoPersonalDetails.setMemberBusinessAddress3(jsonresponse.getString("BusinessAddress3"));
			infoPersonalDetails.setMemberBusinessAddress4(jsonresponse.getString("BusinessAddress4"));
			infoPersonalDetails.setMemberBusinessCity(jsonresponse.getString("BusinessCity"));
			infoPersonalDetails.setMemberBusinessCountry(jsonresponse.getString("BusinessCountry"));
			infoPersonalDetails.setMemberBusinessName(jsonresponse.getString("BusinessName"));
			infoPersonalDetails.setMemberBusinessState(jsonresponse.getString("BusinessState"));
			infoPersonalDetails.setMemberBusinessZip(jsonresponse.getString("BusinessZip"));
			infoPersonalDetails.setMemberChapterId(jsonresponse.getString("ChapterId"));
			infoPersonalDetails.setMemberChapterName(jsonresponse.getString("ChapterName"));
			infoPersonalDetails.setMemberChildrensNames(jsonresponse.getString("ChildrensNames"));
			infoPersonalDetails.setMemberCollegeOrUniversity(jsonresponse.getString("CollegeOrUniversity"));
			infoPersonalDetails.setMemberDateOfBirth(jsonresponse.getString("DateOfBirth"));
			infoPersonalDetails.setMemberEmail(jsonresponse.getString("Email"));
			infoPersonalDetails.setMemberFirstName(jsonresponse.getString("FirstName"));
			infoPersonalDetails.setMemberForumId(jsonresponse.getString("ForumId"));
			infoPersonalDetails.setMemberForumName(jsonresponse.getString("ForumName"));
			infoPersonalDetails.setMemberGender(jsonresponse.getString("Gender"));
			infoPersonalDetails.setMemberHomeAddress1(jsonresponse.getString("HomeAddress1"));
			infoPersonalDetails.setMemberHomeAddress2(jsonresponse.getString("HomeAddress2"));
			infoPersonalDetails.setMemberHomeCity(jsonresponse.getString("HomeCity"));
			infoPersonalDetails.setMemberHomeCountry(jsonresponse.getString("HomeCountry"));
			infoPersonalDetails.setMemberHomePhone(jsonresponse.getString("HomePhone"));
			infoPersonalDetails.setMemberHomeState(jsonresponse.getString("HomeState"));
			infoPersonalDetails.setMemberHomeZip(jsonresponse.getString("HomeZip"));
			infoPersonalDetails.setMemberId(jsonresponse.getString("MemberId"));
			infoPersonalDetails.setMemberIndustry(jsonresponse.getString("Industry"));
			infoPersonalDetails.setMemberLastName(jsonresponse.getString("LastName"));
			infoPersonalDetails.setMemberMobilePhone(jsonresponse.getString("MobilePhone"));
			infoPersonalDetails.setMemberNickname(jsonresponse.getString("Nickname"));
			infoPersonalDetails.setMemberSpouseEmail(jsonresponse.getString("SpouseEmail"));
			infoPersonalDetails.setMemberSpouseName(jsonresponse.getString("SpouseName"));
			infoPersonalDetails.setMemberWorkPhone(jsonresponse.getString("WorkPhone"));
			
			 // These three keys are required in the same way as the member fields above; any one
			 // of them missing also yields null.
			 infoPersonalDetails.setJoinDate(jsonresponse.getString("JoinDate"));
			 infoPersonalDetails.setJoinPeriod(jsonresponse.getString("JoinPeriod"));
			 infoPersonalDetails.setMemberStatus(jsonresponse.getString("MemberStatus"));
			// Returning inside the try means the final return is reached only after the catch has
			// run.
			return infoPersonalDetails;
		} catch (Exception e) {
			// Drops the partly filled object, so callers get either a complete record or null and
			// must check for null.
			infoPersonalDetails=null;
		}
		return infoPersonalDetails;
	}
	
}
