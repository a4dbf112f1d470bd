package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.jaltetro.db.DatabaseHelper;

import org.junit.Test;

import java.io.InputStream;

/** The info screen with its bundled about page, and the web links of the app's screens. */
public class InfoTest extends AppDriver {

	private static void assertOpensInBrowser(Activity from, String url) {
		click(from, R.id.imgweb);
		Intent browse = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse(url), browse.getData());
	}

	@Test
	public void theInfoScreenShowsTheAboutPageAndEachLinkOpensItsPage() throws Exception {
		assertOpensInBrowser(open(LoginActivity.class), "http://updates.example/apps/android-forum.html");

		new DatabaseHelper(app).addGroup("Board", 101, "Paris");
		ListGroupName groups = login();
		assertOpensInBrowser(groups, "http://apps.example/android-eo-forum.html");

		clickRow((ListView) groups.findViewById(R.id.lvgroupname), 0);
		ListGroupMember members = follow(groups, ListGroupMember.class);
		click(members, R.id.info);
		InfoActivity info = follow(members, InfoActivity.class);
		WebView page = (WebView) info.findViewById(R.id.webViewhelp);
		assertEquals("file:///android_asset/aboutus.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream about = app.getAssets().open("aboutus.html")) {
			assertTrue(new String(about.readAllBytes()).contains("<h2>About Forum</h2>"));
		}
		assertOpensInBrowser(info, "http://apps.example/android-app.html");
	}
}
