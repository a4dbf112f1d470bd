/*
 * Builds GET URLs for named server scripts and fetches them with a new Apache HttpClient on each
 * call. A method name becomes base + name + ".php", with the Hashtable parameters URL-encoded as a
 * query string. The base is the static mainUrl set by initialize, a fixed host for six method
 * names, or a base the caller passes. callWebService reads the whole body into a trimmed string,
 * while the getContent variants return the raw entity stream for the caller to read and close.
 * Request and read failures are printed and yield an empty string or a null stream rather than
 * being thrown.
 */
package com.calrolin.webservice;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Webservice {

	/**
	 * Base URL for the one- and two-argument calls. It stays null until initialize runs, and
	 * getUrl fails with a NullPointerException while it is null, so initialize must be called
	 * first.
	 */
	static String mainUrl = null;

	public static void initialize(String webUrl /*--- change with your server url */) {
		// Method names are appended straight after this value, so it must already end with the
		// path separator; a base ending in "/ws/" with method "login" gives ".../ws/login.php".
		mainUrl = webUrl;
	}

	public static String callWebService(String methodName) {
		return callWebService(methodName, null);
	}

	public static String callWebService(String methodName, Hashtable<String, String> params) {
		String url = getUrl(methodName, params); // Get url with parameters

		HttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(url);
		HttpResponse httpResponse = null;
		try {
			// A protocol or I/O failure leaves httpResponse null, and the check below then returns
			// an empty string.
			httpResponse = client.execute(method);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String response = "";
		if (httpResponse != null) {
			HttpEntity entity = httpResponse.getEntity();

			try {
				response = getResponse(entity.getContent());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (MalformedChunkCodingException me) {
				me.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Each ampersand followed by a space becomes "&amp;" and the space is dropped, so "A &
			// B" becomes "A &amp;B"; an "&" with no space after it is left as it is.
			response = response.replaceAll("& ", "&amp;");
		}
		return response;
	}

	// This is for complete custom set
	public static String callWebService(String baseUrl, String methodName, Hashtable<String, String> params) {
		// The URL comes from the caller's base, which bypasses mainUrl and the fixed-host rule.
		// MalformedChunkCodingException is an IOException subclass, so it still reaches the
		// IOException branch below.
		String url = getUrl(baseUrl, methodName, params); // Get url with parameters

		HttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(url);
		HttpResponse httpResponse = null;
		try {
			httpResponse = client.execute(method);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String response = "";
		if (httpResponse != null) {
			HttpEntity entity = httpResponse.getEntity();

			try {
				response = getResponse(entity.getContent());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			response = response.replaceAll("& ", "&amp;");
		}
		return response;
	}

	public static InputStream getContent(String methodName) {
		// Passes mainUrl as a caller-given base, so the six names that getUrl(String, Hashtable)
		// sends to the fixed host are not redirected here, and no query string is added.
		return getContent(mainUrl, methodName, null);
	}

	/**
	 * Behaves the same as getContent(String, Hashtable), including the fixed-host rule.
	 */
	public static InputStream getContent1(String methodName, Hashtable<String, String> params) {
		InputStream result = null;
		String url = getUrl(methodName, params); // Get url with parameters

		HttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(url);
		HttpResponse httpResponse = null;
		try {
			httpResponse = client.execute(method);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (httpResponse == null) {
			result = null;
		} else {
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null)
				try {
					// The stream is returned unread, and the caller must read and close it.
					result = entity.getContent();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return result;
	}

	public static InputStream getContent(String methodName, Hashtable<String, String> params) {
		InputStream result = null;
		String url = getUrl(methodName, params); // Get url with parameters

		HttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(url);
		HttpResponse httpResponse = null;
		try {
			httpResponse = client.execute(method);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The result is null when the request failed, the response has no entity, or getContent
		// threw.
		if (httpResponse == null) {
			result = null;
		} else {
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null)
				try {
					result = entity.getContent();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return result;
	}

	public static String convertStreamToString(InputStream is) throws IOException {
		String result = "";
		// A null stream gives an empty string rather than an exception.
		if (is != null) {
			InputStreamReader in = new InputStreamReader(is);
			StringBuffer strBuff = new StringBuffer();
			do {
				try {
					// InputStreamReader decodes with the platform default charset. A read error
					// ends the loop and keeps the characters read so far.
					int iChar = in.read();
					if (iChar == -1) {
						break;
					}
					strBuff.append((char) iChar);
				} catch (Exception e) {
					break;
				}
			} while (true);
			result = strBuff.toString().trim();
		}
		return result;
	}

	public static InputStream getContent(String baseUrl, String methodName, Hashtable<String, String> params) {
		InputStream result = null;
		String url = getUrl(baseUrl, methodName, params); // Get url with parameters

		HttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(url);
		HttpResponse httpResponse = null;
		try {
			httpResponse = client.execute(method);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (httpResponse == null) {
			result = null;
		} else {
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null)
				try {
					result = entity.getContent();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return result;
	}

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into the text "null" before encoding. Every Java
			// platform must support UTF-8, so the raw-text fallback is not reached in practice.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Builds the same query string that getUrl appends, but without a URL in front of it.
	 */
	public static String getPostParams(Hashtable<String, String> params) {
		StringBuffer sb = new StringBuffer();
		if (params != null) {
			sb.append("?");
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				sb.append(encodeParam(key) + "=");

				String val = params.get(key);
				sb.append(encodeParam(val) + "&");
			}
			// Removes the trailing "&" after the last pair. With an empty Hashtable it removes the
			// "?" instead, so {} gives "" and {a=1,b=2} gives "?a=1&b=2" or "?b=2&a=1", because
			// Hashtable enumeration order is not insertion order.
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public static String getResponse(InputStream input) {
		// The stream must be non-null because the reader is built without a check. Decoding, error
		// handling and trimming match convertStreamToString.
		InputStreamReader in = new InputStreamReader(input);
		StringBuffer strBuff = new StringBuffer();
		do {
			try {
				int iChar = in.read();
				if (iChar == -1) {
					break;
				}
				strBuff.append((char) iChar);
			} catch (Exception e) {
				break;
			}
		} while (true);
		return strBuff.toString().trim();
	}

	public static String getUrl(String methodName, Hashtable<String, ?> params) {
		// mainUrl is read before the method name is checked, so it must be set even for the
		// fixed-host names.
		StringBuffer sb = new StringBuffer(mainUrl);

		// These methods are always served from a fixed host instead of mainUrl
		if (methodName.equals("getChapterMembers") || methodName.equals("getChapterOfficers") || methodName.equals("getMemberDetail")
				|| methodName.equals("getChapterEventList") || methodName.equals("getGlobalEventList") || methodName.equals("getEventDetail")) {
			sb = new StringBuffer("http://www.api-host.example/eomember/webservice/");
		}
		// For example, a base ending in "/webservice/" with "getEventDetail" and {id=5} gives
		// ".../webservice/getEventDetail.php?id=5".
		sb.append(methodName + ".php");
		if (params != null) {
			sb.append("?");
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				sb.append(encodeParam(key) + "=");

				// The cast is needed because values are typed as a wildcard, and a value that is
				// not a String throws ClassCastException here.
				String val = (String) params.get(key);
				sb.append(encodeParam(val) + "&");
			}
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	private static String getUrl(String baseUrl, String methodName, Hashtable<String, String> params) {
		StringBuffer sb = new StringBuffer(baseUrl);
		// A null method name leaves the base unchanged, so a full script address can be passed as
		// baseUrl.
		if (methodName != null) {
			sb.append(methodName + ".php");
		}
		if (params != null) {
			sb.append("?");
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				sb.append(encodeParam(key) + "=");

				String val = params.get(key);
				sb.append(encodeParam(val) + "&");
			}
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	public static String readInputStreamAsString(InputStream in) {

		// Bytes are copied unchanged and decoded once at the end by ByteArrayOutputStream.toString
		// with the platform default charset. Unlike getResponse, this does not trim, and a read
		// error keeps the bytes read so far.
		BufferedInputStream bis = new BufferedInputStream(in);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int result;
		try {
			result = bis.read();
			while (result != -1) {
				buf.write((byte) result);
				result = bis.read();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

}
