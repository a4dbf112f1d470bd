/*
 * Stand-in for the member web service, which can't be had here. A small working HTTP server
 * (JDK com.sun.net.httpserver only) on 127.0.0.1:80 that serves, from its data file
 * (stubs/host/memberservice.txt, read relative to the working directory):
 *   /eomember/webservice/login.php?username=&password=   checks the credentials, issues a token
 *                                                         with an expiry (JSON, all values strings)
 *   /eomember/webservice/logout.php?token=                ends the session
 *   /eomember/webservice/getRegions.php?token=            regions
 *   /eomember/webservice/getRegionChapters.php?token=&regionId=      chapters of a region
 *   /eomember/webservice/getChapterMembersList.php?token=&chapterId= members of a chapter
 *       (these three refuse a missing, unknown, ended or expired token with 401 {"Error":...})
 *   /photos/<file>                                        member photos (stubs/host/photos/)
 *   /apps/forum/android.html                              publisher's version page
 * All host names resolve to it through stubs/host/hosts (-Djdk.net.hosts.file). Tests and the
 * start command call startDefault(); the server runs on daemon threads inside that JVM.
 */
package com.jaltetro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MemberService {

	public static final String DEFAULT_DATA_FILE = "stubs/host/memberservice.txt";
	public static final int PORT = 80;
	private static final String BASE = "/eomember/webservice/";
	private static final String PHOTO_BASE = "http://www.members.example/photos/";
	private static final String PROFILE_BASE = "http://www.members.example/members/profile.php?id=";

	private static MemberService instance;

	private final Path dataFile;
	private final Path photoDir;
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;

	// State, guarded by this.
	private String publishedVersion;
	private long tokenLifetimeMillis;
	private final Map<String, String[]> accounts = new LinkedHashMap<>(); // user -> account fields
	private final Map<String, String> regions = new LinkedHashMap<>();   // id -> name
	private final List<String[]> chapters = new ArrayList<>();           // id, regionId, name
	private final List<String[]> members = new ArrayList<>();            // member fields
	private final Map<String, Long> sessions = new HashMap<>();          // token -> expiry millis
	private final Map<String, Integer> failedLogins = new HashMap<>();   // user -> count

	private MemberService(Path dataFile) {
		this.dataFile = dataFile;
		Path dir = dataFile.toAbsolutePath().getParent();
		this.photoDir = dir.resolve("photos");
	}

	/** Starts the service once per JVM on 127.0.0.1:80 with the default data file. */
	public static synchronized MemberService startDefault() {
		if (instance == null) {
			MemberService s = new MemberService(Paths.get(DEFAULT_DATA_FILE));
			s.reset();
			s.start();
			instance = s;
		}
		return instance;
	}

	public synchronized void setPublishedVersion(String v) {
		publishedVersion = v;
	}

	/** Lifetime of tokens issued from now on. */
	public synchronized void setTokenLifetimeMillis(long ms) {
		tokenLifetimeMillis = ms;
	}

	/** Restores everything from the data file and drops all sessions. */
	public synchronized void reset() {
		accounts.clear();
		regions.clear();
		chapters.clear();
		members.clear();
		sessions.clear();
		failedLogins.clear();
		publishedVersion = "1.0";
		tokenLifetimeMillis = 3600_000L;
		List<String> lines;
		try {
			lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("member service: cannot read " + dataFile.toAbsolutePath(), e);
		}
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].trim();
			}
			switch (f[0]) {
				case "version": publishedVersion = f[1]; break;
				case "token-lifetime": tokenLifetimeMillis = Long.parseLong(f[1]); break;
				case "account": accounts.put(f[1], f); break;
				case "region": regions.put(f[1], f[2]); break;
				case "chapter": chapters.add(new String[] {f[1], f[2], f[3]}); break;
				case "member": members.add(f); break;
				default: throw new IllegalStateException("member service: bad line in data file: " + line);
			}
		}
	}

	private void start() {
		// The dispatcher thread inherits the daemon flag of the thread that starts the server.
		Thread starter = new Thread(() -> {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			} catch (IOException e) {
				throw new IllegalStateException("member service: cannot bind 127.0.0.1:" + PORT, e);
			}
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "member-service");
				t.setDaemon(true);
				return t;
			});
			server.setExecutor(pool);
			server.createContext("/", this::handle);
			server.start();
		}, "member-service-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (server == null) {
			throw new IllegalStateException("member service: cannot bind 127.0.0.1:" + PORT);
		}
	}

	// ---------------------------------------------------------------- requests

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (path.startsWith(BASE)) {
				api(ex, path.substring(BASE.length()), q);
			} else if (path.startsWith("/photos/")) {
				photo(ex, path.substring("/photos/".length()));
			} else if (path.equals("/apps/forum/android.html")) {
				String v;
				synchronized (this) {
					v = publishedVersion;
				}
				html(ex, "Member Forum for Android", "<p>Latest release for Android</p><div>Version: " + v + "</div>");
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			json(ex, 500, obj("Error", String.valueOf(e)));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String method, Map<String, String> q) throws IOException {
		switch (method) {
			case "login.php": json(ex, 200, login(q.get("username"), q.get("password"))); return;
			case "logout.php": json(ex, 200, obj("LoggedOut", String.valueOf(logout(q.get("token"))))); return;
			case "getRegions.php":
			case "getRegionChapters.php":
			case "getChapterMembersList.php":
				break;
			default:
				json(ex, 404, obj("Error", "Unknown method " + method));
				return;
		}
		String refusal = checkToken(q.get("token"));
		if (refusal != null) {
			json(ex, 401, obj("Error", refusal));
			return;
		}
		JSONArray list = new JSONArray();
		synchronized (this) {
			if (method.equals("getRegions.php")) {
				for (Map.Entry<String, String> r : regions.entrySet()) {
					list.put(new JSONObject(Map.of("RegionId", r.getKey(), "RegionName", r.getValue())));
				}
			} else if (method.equals("getRegionChapters.php")) {
				String regionId = q.getOrDefault("regionId", "");
				for (String[] c : chapters) {
					if (c[1].equals(regionId)) {
						list.put(new JSONObject(Map.of("ChapterId", Long.parseLong(c[0]), "ChapterName", c[2])));
					}
				}
			} else {
				String chapterId = q.getOrDefault("chapterId", "");
				for (String[] m : members) {
					if (m[1].equals(chapterId)) {
						list.put(member(m));
					}
				}
			}
		}
		json(ex, 200, list);
	}

	private synchronized JSONObject login(String user, String password) {
		String[] a = user == null ? null : accounts.get(user);
		boolean ok = a != null && a[2].equals(password);
		Map<String, String> r = new LinkedHashMap<>();
		String[] keys = {"Authenticated", "FailedLoginAttempts", "FirstName", "ForumID", "ForumName",
			"HomeChapterId", "HomeChapterName", "IsMemberAuthentication", "LastName", "LoginResponse",
			"LoginResponseReason", "MaxFailedLoginAttempts", "MemberAccountLockedUntil", "MemberId",
			"MemberToken", "MemberTokenExpiration", "Nickname"};
		for (String k : keys) {
			r.put(k, "");
		}
		r.put("Authenticated", String.valueOf(ok));
		r.put("IsMemberAuthentication", "true");
		r.put("MaxFailedLoginAttempts", "5");
		r.put("MemberTokenExpiration", "/Date(0-0000)/");
		if (!ok) {
			int failed = 0;
			if (a != null) {
				failed = failedLogins.merge(user, 1, Integer::sum);
			}
			r.put("FailedLoginAttempts", String.valueOf(failed));
			r.put("LoginResponse", "Failure");
			r.put("LoginResponseReason", "Invalid user name or password.");
		} else {
			failedLogins.remove(user);
			byte[] b = new byte[16];
			random.nextBytes(b);
			String token = HexFormat.of().formatHex(b);
			long expiry = System.currentTimeMillis() + tokenLifetimeMillis;
			sessions.put(token, expiry);
			String chapterName = "";
			for (String[] c : chapters) {
				if (c[0].equals(a[7])) {
					chapterName = c[2];
				}
			}
			r.put("FailedLoginAttempts", "0");
			r.put("FirstName", a[3]);
			r.put("LastName", a[4]);
			r.put("Nickname", a[5]);
			r.put("MemberId", a[6]);
			r.put("HomeChapterId", a[7]);
			r.put("HomeChapterName", chapterName);
			r.put("ForumID", a[8]);
			r.put("ForumName", a[9]);
			r.put("LoginResponse", "Success");
			r.put("MemberToken", token);
			r.put("MemberTokenExpiration", "/Date(" + expiry + "-0000)/");
		}
		return new JSONObject(r);
	}

	private synchronized boolean logout(String token) {
		Long expiry = token == null ? null : sessions.remove(token);
		return expiry != null && expiry > System.currentTimeMillis();
	}

	/** Returns null when the token is live, else the reason for refusing it. */
	private synchronized String checkToken(String token) {
		if (token == null || token.isEmpty()) {
			return "Missing token.";
		}
		Long expiry = sessions.get(token);
		if (expiry == null) {
			return "Invalid token.";
		}
		if (expiry <= System.currentTimeMillis()) {
			return "Token expired.";
		}
		return null;
	}

	// member|chapter|id|first|last|nick|business|email|mobile|fax|photo
	private static JSONObject member(String[] m) {
		String photo = m[10].isEmpty() ? "" : PHOTO_BASE + m[10];
		return new JSONObject(Map.ofEntries(
				Map.entry("BusinessName", m[6]), Map.entry("Email", m[7]), Map.entry("Fax", m[9]),
				Map.entry("FirstName", m[3]), Map.entry("LastName", m[4]), Map.entry("MemberId", m[2]),
				Map.entry("MobilePhone", m[8]), Map.entry("Nickname", m[5]), Map.entry("PhotoURL", photo),
				Map.entry("ProfileURL", PROFILE_BASE + m[2]), Map.entry("ThumbnailURL", photo)));
	}

	private void photo(HttpExchange ex, String name) throws IOException {
		Path p = photoDir.resolve(name);
		if (!Files.isRegularFile(p)) {
			send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "image/png", Files.readAllBytes(p));
	}

	// ---------------------------------------------------------------- helpers

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i);
				String v = i < 0 ? "" : pair.substring(i + 1);
				q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static JSONObject obj(String key, String value) {
		return new JSONObject(Map.of(key, value));
	}

	/** Sends the JSON with everything outside ASCII written as a \\u escape, so any reader decodes it. */
	private static void json(HttpExchange ex, int status, Object body) throws IOException {
		StringBuilder ascii = new StringBuilder();
		for (char c : body.toString().toCharArray()) {
			ascii.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		send(ex, status, "application/json; charset=UTF-8", ascii.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void html(HttpExchange ex, String title, String body) throws IOException {
		String page = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + title
				+ "</title></head>\n<body><h1>" + title + "</h1>\n" + body + "\n</body></html>\n";
		send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
