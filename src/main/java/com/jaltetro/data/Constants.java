package com.jaltetro.data;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared string keys and codes for the app. Some values look like class names and others are short
 * words, but all are used only as plain string keys. Changing a value breaks any data already
 * stored or passed under the old key.
 */
public class Constants {

	public static final String CHAPTER_ID = "chapterid";
	public static final String CHAPTER_NAME = "chaptername";
	public static final String CHAPTER_OFFICERS_INFO = "com.eoglobal.data.InfoChapterOfficers";
	public static final String USER_INFO = "userinfo";
	public static final String MEMBER_INFO = "com.eoglobal.data.InfoMembers";
	public static final String PAST_EVENT_INFO = "com.eoglobal.data.InfoPastEvent";
	/**
	 * This list is mutable and static, so all callers share one instance for the life of the
	 * process. Anything added here stays until it is removed.
	 */
	public static ArrayList<Uri> uris = new ArrayList<Uri>();

	public static final String LOGIN_STATUS = "loginstatus";
	public static final String LOGIN_STATUS_MESSAGE = "loginstatusmessage";
	public static final String DEFAULT_CHAPTER = "defaultchapter";

	public static final String USER_NAME = "username";
	public static final String USER_PASSWORD = "password";

	public static final String MEMBER_ID = "memberid";
	public static final String MEMBER_USERNAME = "membername";
	public static final String MEMBER_EMAIL = "memberemail";
	public static final String MEMBER_TOKEN = "membertoken";
	public static final String DATEEXPIRE = "DateExpire";
	public static final String GROUP_INFO = "com.eoglobal.data.InfoGroup";
	public static final String FORUM_ENTRY_INFO = "com.eoglobal.data.InfoForumEntry";
	/**
	 * The value stored under this key should be one of the FORUM_ENTRY_ACTION_* codes below.
	 */
	public static final String FORUM_ENTRY_ACTION = "forumentryaction";
	public static final String FORUM_CATEGORY = "forumcategory";

	/**
	 * The view, edit and add codes must stay distinct, because callers choose a mode by comparing
	 * them.
	 */
	public static final int FORUM_ENTRY_ACTION_VIEW = 0;
	public static final int FORUM_ENTRY_ACTION_EDIT = 1;
	public static final int FORUM_ENTRY_ACTION_ADD = 2;

	public static final String FORUM_IF_POSITIVE_INCIDENT = "forumifpositiveincident";

	/**
	 * This is static and not final, so it is process-wide mutable state. Its value is whatever was
	 * last assigned anywhere, and 0 until then.
	 */
	public static int EVENT_TYPE = 0;
	
	public static final String EOCONNECT_BY = "eoconnectby";

	/**
	 * The Facebook, Twitter and LinkedIn codes must stay distinct, because they select a
	 * connection path under EOCONNECT_BY.
	 */
	public static final int EOCONNECT_BY_FACEBOOK = 0;
	public static final int EOCONNECT_BY_TWITTER = 1;
	public static final int EOCONNECT_BY_LINKEDIN = 2;
	
	public static final String EOCONNECT_MESSAGE = "econnectmessage";
	
	public static final String MEMBER_INFO_PACKAGE = "com.eo.data.InfoPersonalDetails";
	
	public static final String DRAFT_DATA = "draftdata";
	public static final String AUTO_LOGIN = "autologin";
	
	public static final String ACTIVITY_RESULT = "activityresult";
	public static final String ACTIVITY_RESULT_LOGOUT = "activityresultlogout";
	
	public static final String EVENT_ID = "eventId";
	public static final String VISITING_SCHEDULE_RECORD_ID = "recordid";
	public static final String EVENT_IMAGE_URL = "imageurl";
	
	public static final String RSS_FEED_CONTENTS_URL = "rssfeedcontentsurl";
	public static final String RSS_FEED_URL = "rssfeedurl";
	
	
	/**
	 * Builds a new map from two-letter region code to dialing prefix, with digits only and no
	 * leading "+". The hm argument is not read, and every call allocates and fills a new map.
	 * Values are not unique: "1" appears for US, CA and AS, and "7" for RU and KZ. A reverse
	 * lookup from prefix to region therefore cannot pick a single key. A key missing from this map
	 * gives null from get(), so callers must handle codes not listed.
	 */
	public static HashMap<String, String> getDialingPrefixes(HashMap<String, String> hm) {

		HashMap<String, String> hmapValues = new HashMap<String, String>();
		hmapValues.put("AD", "376");// Andorra
		hmapValues.put("AE", "971");// United Arab Emirates
		hmapValues.put("AG", "268");// Antigua and Barbuda
		hmapValues.put("AI", "264");// Anguilla
		hmapValues.put("AL", "355");// Albania
		hmapValues.put("AM", "374");// Armenia
		hmapValues.put("AN", "599");// Netherlands Antilles
		hmapValues.put("AO", "244");// Angola
		hmapValues.put("AR", "54");// Argentina
		hmapValues.put("AS", "1");// American Samoa
		hmapValues.put("AT", "43");// Austria
		hmapValues.put("AU", "61");// Australia
		hmapValues.put("AW", "297");// Aruba
		hmapValues.put("AZ", "994");// Azerbaijan
		hmapValues.put("BA", "387");// Bosnia and Herzegovina
		hmapValues.put("BB", "246");// Barbados
		hmapValues.put("BD", "880");// Bangladesh
		hmapValues.put("BE", "32");// Belgium
		hmapValues.put("BF", "226");// Burkina Faso
		hmapValues.put("BG", "359");// Bulgaria
		hmapValues.put("BH", "973");// Bahrain
		hmapValues.put("BI", "257");// Burundi
		hmapValues.put("BJ", "229");// Benin
		hmapValues.put("BM", "441");// Bermuda
		hmapValues.put("BN", "673");// Brunei
		hmapValues.put("BO", "591");// Bolivia
		hmapValues.put("BR", "55");// Brazil
		hmapValues.put("BS", "242");// Bahamas
		hmapValues.put("BT", "975");// Bhutan
		hmapValues.put("BW", "267");// Botswana
		hmapValues.put("BY", "375");// Belarus
		hmapValues.put("BZ", "501");// Belize
		hmapValues.put("CA", "1");// Canada
		hmapValues.put("CF", "236");// Central African Republic
		hmapValues.put("CG", "242");// Congo
		hmapValues.put("CH", "41");// Switzerland
		hmapValues.put("CK", "682");// Cook Islands
		hmapValues.put("CL", "56");// Chile
		hmapValues.put("CM", "237");// Cameroon
		hmapValues.put("CN", "86");// China
		hmapValues.put("CO", "57");// Colombia
		hmapValues.put("CR", "506");// Costa Rica
		hmapValues.put("CU", "53");// Cuba
		hmapValues.put("CV", "238");// Cape Verde
		hmapValues.put("CY", "357");// Cyprus
		hmapValues.put("CZ", "420");// Czech Republic
		hmapValues.put("DE", "49");// Germany
		hmapValues.put("DJ", "253");// Djibouti
		hmapValues.put("DK", "45");// Denmark
		hmapValues.put("DM", "767");// Dominica
		hmapValues.put("DO", "809");// Dominican Republic
		hmapValues.put("DZ", "213");// Algeria
		hmapValues.put("EC", "593");// Ecuador
		hmapValues.put("EE", "372");// Estonia
		hmapValues.put("EG", "20");// Egypt
		hmapValues.put("ER", "291");// Eritrea
		hmapValues.put("ES", "34");// Spain
		hmapValues.put("ET", "251");// Ethiopia
		hmapValues.put("FI", "358");// Finland
		hmapValues.put("FJ", "679");// Fiji
		hmapValues.put("FK", "500");// Falkland Islands
		hmapValues.put("FM", "691");// Micronesia
		hmapValues.put("FO", "298");// Faroe Islands
		hmapValues.put("FR", "33");// France
		hmapValues.put("GA", "241");// Gabon
		hmapValues.put("GB", "44");// United Kingdom
		hmapValues.put("GD", "473");// Grenada
		hmapValues.put("GE", "995");// Georgia
		hmapValues.put("GF", "594");// French Guiana
		hmapValues.put("GH", "233");// Ghana
		hmapValues.put("GI", "350");// Gibraltar
		hmapValues.put("GL", "299");// Greenland
		hmapValues.put("GN", "224");// Guinea
		hmapValues.put("GP", "590");// Guadeloupe
		hmapValues.put("GQ", "240");// Equatorial Guinea
		hmapValues.put("GR", "30");// Greece
		hmapValues.put("GT", "502");// Guatemala
		hmapValues.put("GU", "671");// Guam
		hmapValues.put("GW", "245");// Guinea-Bissau
		hmapValues.put("GY", "592");// Guyana
		hmapValues.put("HK", "852");// Hong Kong
		hmapValues.put("HN", "504");// Honduras
		hmapValues.put("HR", "385");// Croatia
		hmapValues.put("HT", "509");// Haiti
		hmapValues.put("HU", "36");// Hungary
		hmapValues.put("ID", "62");// Indonesia
		hmapValues.put("IE", "353");// Ireland
		hmapValues.put("IL", "972");// Israel
		hmapValues.put("IN", "91");// India
		hmapValues.put("IQ", "964");// Iraq
		hmapValues.put("IR", "98");// Iran
		hmapValues.put("IS", "354");// Iceland
		hmapValues.put("IT", "39");// Italy
		hmapValues.put("JM", "876");// Jamaica
		hmapValues.put("JO", "962");// Jordan
		hmapValues.put("JP", "81");// Japan
		hmapValues.put("KE", "254");// Kenya
		hmapValues.put("KG", "996");// Kyrgyzstan
		hmapValues.put("KH", "855");// Cambodia
		hmapValues.put("KI", "686");// Kiribati
		hmapValues.put("KM", "269");// Comoros
		hmapValues.put("KN", "684");// Saint Kitts and Nevis
		hmapValues.put("KR", "82");// South Korea
		hmapValues.put("KW", "965");// Kuwait
		hmapValues.put("KY", "345");// Cayman Islands
		hmapValues.put("KZ", "7");// Kazakhstan
		hmapValues.put("LA", "856");// Laos
		hmapValues.put("LB", "961");// Lebanon
		hmapValues.put("LC", "685");// Saint Lucia
		hmapValues.put("LI", "423");// Liechtenstein
		hmapValues.put("LK", "94");// Sri Lanka
		hmapValues.put("LR", "231");// Liberia
		hmapValues.put("LS", "266");// Lesotho
		hmapValues.put("LT", "370");// Lithuania
		hmapValues.put("LU", "352");// Luxembourg
		hmapValues.put("LV", "371");// Latvia
		hmapValues.put("LY", "218");// Libya
		hmapValues.put("MA", "212");// Morocco
		hmapValues.put("MC", "377");// Monaco
		hmapValues.put("MD", "373");// Moldova
		hmapValues.put("MG", "261");// Madagascar
		hmapValues.put("MH", "692");// Marshall Islands
		hmapValues.put("MK", "389");// Macedonia
		hmapValues.put("ML", "223");// Mali
		hmapValues.put("MM", "95");// Myanmar
		hmapValues.put("MN", "976");// Mongolia
		hmapValues.put("MO", "853");// Macau
		hmapValues.put("MQ", "596");// Martinique
		hmapValues.put("MS", "664");// Montserrat
		hmapValues.put("MT", "356");// Malta
		hmapValues.put("MU", "230");// Mauritius
		hmapValues.put("MV", "960");// Maldives
		hmapValues.put("MW", "265");// Malawi
		hmapValues.put("MX", "52");// Mexico
		hmapValues.put("MY", "60");// Malaysia
		hmapValues.put("MZ", "258");// Mozambique
		hmapValues.put("NA", "264");// Namibia
		hmapValues.put("NC", "687");// New Caledonia
		hmapValues.put("NE", "227");// Niger
		hmapValues.put("NF", "672");// Norfolk Island
		hmapValues.put("NG", "234");// Nigeria
		hmapValues.put("NI", "505");// Nicaragua
		hmapValues.put("NL", "31");// Netherlands
		hmapValues.put("NO", "47");// Norway
		hmapValues.put("NP", "977");// Nepal
		hmapValues.put("NR", "674");// Nauru
		hmapValues.put("NU", "683");// Niue
		hmapValues.put("NZ", "64");// New Zealand
		hmapValues.put("OM", "968");// Oman
		hmapValues.put("PA", "507");// Panama
		hmapValues.put("PE", "51");// Peru
		hmapValues.put("PF", "689");// Tahiti
		hmapValues.put("PG", "675");// Papua New Guinea
		hmapValues.put("PH", "63");// Philippines
		hmapValues.put("PK", "92");// Pakistan
		hmapValues.put("PL", "48");// Poland
		hmapValues.put("PR", "787");// Puerto Rico
		hmapValues.put("PT", "351");// Portugal
		hmapValues.put("PW", "680");// Palau
		hmapValues.put("PY", "595");// Paraguay
		hmapValues.put("QA", "974");// Qatar
		hmapValues.put("RE", "262");// Reunion
		hmapValues.put("RO", "40");// Romania
		hmapValues.put("RS", "381");// Serbia
		hmapValues.put("RU", "7");// Russian Federation
		hmapValues.put("RW", "250");// Rwanda
		hmapValues.put("SA", "966");// Saudi Arabia
		hmapValues.put("SB", "677");// Solomon Islands
		hmapValues.put("SC", "248");// Seychelles
		hmapValues.put("SD", "249");// Sudan
		hmapValues.put("SE", "46");// Sweden
		hmapValues.put("SG", "65");// Singapore
		hmapValues.put("SH", "290");// Saint Helena
		hmapValues.put("SI", "386");// Slovenia
		hmapValues.put("SK", "421");// Slovakia
		hmapValues.put("SL", "232");// Sierra Leone
		hmapValues.put("SM", "378");// San Marino
		hmapValues.put("SN", "221");// Senegal
		hmapValues.put("SO", "252");// Somalia
		hmapValues.put("SR", "597");// Suriname
		hmapValues.put("ST", "239");// Sao Tome and Principe
		hmapValues.put("SV", "503");// El Salvador
		hmapValues.put("SY", "963");// Syria
		hmapValues.put("SZ", "268");// Swaziland
		hmapValues.put("TC", "649");// Turks and Caicos Islands
		hmapValues.put("TD", "235");// Chad
		hmapValues.put("TG", "228");// Togo
		hmapValues.put("TH", "66");// Thailand
		hmapValues.put("TJ", "992");// Tajikistan
		hmapValues.put("TM", "993");// Turkmenistan
		hmapValues.put("TN", "216");// Tunisia
		hmapValues.put("TO", "676");// Tonga
		hmapValues.put("TR", "90");// Turkey
		hmapValues.put("TT", "868");// Trinidad and Tobago
		hmapValues.put("TV", "688");// Tuvalu
		hmapValues.put("TW", "886");// Taiwan
		hmapValues.put("TZ", "255");// Tanzania
		hmapValues.put("UA", "380");// Ukraine
		hmapValues.put("UG", "256");// Uganda
		hmapValues.put("US", "1");// United States
		hmapValues.put("UY", "598");// Uruguay
		hmapValues.put("UZ", "998");// Uzbekistan
		hmapValues.put("VE", "58");// Venezuela
		hmapValues.put("VN", "84");// Vietnam
		hmapValues.put("VU", "678");// Vanuatu
		hmapValues.put("WF", "681");// Wallis and Futuna
		hmapValues.put("YE", "967");// Yemen
		hmapValues.put("YT", "269");// Mayotte
		hmapValues.put("ZA", "27");// South Africa
		hmapValues.put("ZM", "260");// Zambia
		hmapValues.put("ZW", "263");// Zimbabwe
		return hmapValues;
	}
}
