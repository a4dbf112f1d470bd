/*
 * Checks the web links and the info screen. The login screen, the group list and the info screen
 * each open their own page in a browser, and the info screen shows a bundled about page.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.jaltetro.stubs.Launcher;

import org.junit.Test;

/** The info screen with its bundled about page, and the web links of the app's screens. */
public class InfoTest extends AppDriver {

	private static void assertOpensInBrowser(Activity from, String url) {
		click(from, R.id.imgweb);
		// getNextStartedActivity consumes the intent, so each call sees only the start made by
		// this click.
		Intent browse = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse(url), browse.getData());
	}

	@Test
	public void theInfoScreenShowsTheAboutPageAndEachLinkOpensItsPage() {
		assertOpensInBrowser(open(LoginActivity.class), "http://updates.example/apps/android-forum.html");

		assertOpensInBrowser(login(), "http://apps.example/android-eo-forum.html");
		ListGroupMember members = openGroup();
		click(members, R.id.info);
		InfoActivity info = follow(members, InfoActivity.class);
		WebView page = (WebView) info.findViewById(R.id.webViewhelp);
		// The about page is loaded from the app's assets, not the network.
		assertEquals("file:///android_asset/aboutus.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(Launcher.texts(info).contains("TextView: App website"));
		assertOpensInBrowser(info, "http://apps.example/android-app.html");
	}
}
