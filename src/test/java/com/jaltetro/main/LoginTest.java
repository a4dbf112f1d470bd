/*
 * Tests login, auto-login, the upgrade prompt and logout end to end against the member service.
 * Each test reads the outcome from the userinfo preferences, the login table or the service
 * itself. The flows run asynchronously, so tests wait for a toast, a started screen or a dialog
 * before asserting.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calrolin.webservice.Webservice;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.webservice.EOGlobalWebservice;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login, auto-login, the upgrade prompt and logout, against the member service stand-in. */
public class LoginTest extends AppDriver {

	private SharedPreferences userinfo() {
		// Mode 0 is Context.MODE_PRIVATE; this is the preference file the app keeps the session
		// in.
		return app.getSharedPreferences("userinfo", 0);
	}

	@Test
	public void emptyNameOrPasswordIsRefused() {
		LoginActivity login = open(LoginActivity.class);
		// With both fields empty only the name is reported; the password is checked once a name is
		// typed.
		click(login, R.id.submit);
		assertEquals("Enter your Login Name", toast());
		type(login, R.id.login, "alice");
		click(login, R.id.submit);
		assertEquals("Enter valid Password", toast());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void rightCredentialsSaveTheSessionAndOpenTheGroups() {
		login();
		assertTrue(userinfo().getString("membertoken", "").length() > 0);
		assertTrue(userinfo().getLong("DateExpire", 0) > System.currentTimeMillis());
		Cursor c = new DatabaseHelper(app).getReadableDatabase().rawQuery(
				"SELECT colloginusername, colloginpassword FROM logintable", null);
		assertTrue(c.moveToFirst());
		assertEquals("alice", c.getString(0));
		// The stored password column must not hold the typed password as plain text.
		assertFalse(c.getString(1).contains("alice-pass"));
		c.close();
	}

	@Test
	public void thePasswordIsKeptOnlyForAnAutoLoginThatSucceeded() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login, "alice");
		type(login, R.id.pwd, "wrong");
		((android.widget.CheckBox) login.findViewById(R.id.chkAutoLogin)).setChecked(true);
		click(login, R.id.submit);
		// The failed login finishes asynchronously, so the test waits for its toast before
		// checking that no password was kept.
		waitFor(() -> "Login Authenticated False....".equals(toast()));
		assertEquals("", userinfo().getString("password", ""));

		// A successful login without auto-login keeps no password either.
		login("alice", "alice-pass", false);
		assertEquals("", userinfo().getString("password", ""));
	}

	@Test
	public void anUnreachableServiceRefusesTheLogin() {
		LoginActivity login = open(LoginActivity.class);
		// Port 9 on the local host has no service behind it, so the request cannot reach one.
		Webservice.initialize("http://127.0.0.1:9/");
		type(login, R.id.login, "alice");
		type(login, R.id.pwd, "alice-pass");
		click(login, R.id.submit);
		waitFor(() -> "Login Authenticated False....".equals(toast()));
		// The loading dialog is closed after the failure.
		assertFalse(latestDialog().isShowing());
		// The service address is set statically, so it is put back for the tests that follow.
		Webservice.initialize(app.getString(R.string.base_url));
	}

	@Test
	public void wrongPasswordIsRefusedAndARightOneAfterItLogsIn() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login, "alice");
		type(login, R.id.pwd, "wrong");
		click(login, R.id.submit);
		waitFor(() -> "Login Authenticated False....".equals(toast()));
		assertNull(shadowOf(login).peekNextStartedActivity());

		type(login, R.id.pwd, "alice-pass");
		click(login, R.id.submit);
		// Waits for the asynchronous login to start the next screen.
		waitForStart(login);
		follow(login, ListGroupName.class);
	}

	@Test
	public void autoLoginLogsInByItselfAtTheNextStart() {
		login("bob", "bob-pass", true);
		String firstToken = userinfo().getString("membertoken", "");

		LoginActivity next = open(LoginActivity.class);
		// Nothing is typed here: opening the login screen alone must log in with the saved
		// credentials.
		waitForStart(next);
		Dialog loading = latestDialog();
		follow(next, ListGroupName.class);
		waitFor(() -> !loading.isShowing());
		String token = userinfo().getString("membertoken", "");
		// A token different from the first one shows that a new login took place.
		assertTrue(token.length() > 0 && !token.equals(firstToken));
		assertTrue(userinfo().getLong("DateExpire", 0) > System.currentTimeMillis());
	}

	@Test
	public void aNewerPublishedVersionBringsUpTheUpgradePrompt() {
		// A published version higher than the app's makes the login screen bring up the upgrade
		// dialog as it opens.
		service.setPublishedVersion("2.0");
		open(LoginActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Upgrade !", shadowOf(prompt).getTitle().toString());
	}

	@Test
	public void logoutEndsTheSessionAndForgetsTheLogin() {
		ListGroupName groups = login("alice", "alice-pass", true);
		String token = userinfo().getString("membertoken", "");
		// Before logout the token is valid and the region call returns two regions; after logout
		// the same token gets none.
		assertEquals(2, EOGlobalWebservice.fetchRegion(token).size());

		click(groups, R.id.btnlogout);
		waitForStart(groups);
		Intent next = shadowOf(groups).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The defaults passed, null and true, show that these keys were written as empty and
		// false, not just removed.
		assertEquals("", userinfo().getString("username", null));
		assertEquals(false, userinfo().getBoolean("autologin", true));
		assertEquals(0, EOGlobalWebservice.fetchRegion(token).size());
	}
}
