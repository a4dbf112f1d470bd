/*
 * Launches the app from its start and checks that the first screen is LoginActivity with its name
 * field and submit button shown, running on Robolectric without the AppDriver helpers.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaltetro.stubs.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startingTheAppReachesTheLoginScreen() {
		Activity screen = Launcher.launch();
		assertEquals(LoginActivity.class, screen.getClass());
		assertTrue(screen.findViewById(R.id.login).isShown());
		assertTrue(screen.findViewById(R.id.submit).isShown());
	}
}
