/*
 * Exercises the push SDK's public calls on Robolectric and checks their effects in the SDK's own
 * stores: preferences, the requests and tasks queues, the stats table and scheduled alarms. Many
 * calls finish on a background thread, so tests poll with waitFor or wait on a latch before
 * asserting. setUp empties both queues and the stats before each test. startAndWait is the usual
 * first step, since registration is what later calls such as a key change build on.
 */
package com.ralnevan.sdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.ralnevan.sdk.AppState;
import com.ralnevan.sdk.Preferences;
import com.ralnevan.sdk.alarm.LocationAlarm;
import com.ralnevan.sdk.db.Database;
import com.ralnevan.sdk.db.StatsStore;
import com.ralnevan.sdk.metrics.MetricAction;
import com.ralnevan.sdk.tasks.SdkRequest;
import com.ralnevan.sdk.tasks.TaskManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The push SDK calls, made as LoginActivity or a caller of the SDK makes them. */
@RunWith(RobolectricTestRunner.class)
public class RalnevanSdkCallsTest {

	// LoginActivity's constants
	private static final String APP_KEY = "YOUR_RALNEVAN_APP_KEY";
	private static final String SENDER_ID = "YOUR_SENDER_ID";

	private Context ctx;
	/**
	 * Queues the tests count and clear: registration and location updates land in requests, tags
	 * in tasks.
	 */
	private SdkRequest requests;
	private TaskManager tasks;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The SDK's Database keeps one helper for the whole process, so its tables outlive a test.
		requests = new SdkRequest(ctx);
		tasks = new TaskManager(ctx);
		requests.clear();
		tasks.clear();
		new StatsStore(ctx).clearStats();
	}

	/** Polls the condition the SDK's background thread brings about, for at most 10 s. */
	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// nanoTime is used for the deadline because it does not jump with the wall clock.
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				// fail throws, which ends the loop once the deadline has passed.
				fail("timed out waiting for " + what);
			}
			// Short sleeps keep the poll from spinning while the background thread works.
			Thread.sleep(10);
		}
	}

	/** Starts the SDK as LoginActivity.onStart does and waits for its registration request. */
	private void startAndWait(String key) throws InterruptedException {
		RalnevanSDK.start(ctx, key, SENDER_ID);
		// Both parts are needed: the key shows the start was taken up, and a count of exactly one
		// shows the registration request is queued in a queue that held nothing else.
		waitFor("registration under " + key,
				() -> key.equals(RalnevanSDK.getAppKey(ctx)) && requests.count() == 1);
	}

	/** The rows that the query selects from the SDK's database, each as its columns' texts. */
	private List<String[]> select(String sql) {
		List<String[]> rows = new ArrayList<>();
		// try-with-resources closes the cursor even if a read throws.
		try (Cursor cursor = Database.getDatabase(ctx).rawQuery(sql, null)) {
			while (cursor.moveToNext()) {
				String[] row = new String[cursor.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = cursor.getString(i);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The oldest request queued for the server: its task and extra. */
	private String[] firstRequest() {
		// Throws IndexOutOfBoundsException when no request is queued, which fails the test.
		return select("select task, extra from requests order by _id").get(0);
	}

	private static String extra(String[] request, String name) throws Exception {
		// The extra column holds a JSON object, and the named field is read as text.
		return new JSONObject(request[1]).getString(name);
	}

	@Test
	public void startStoresKeySenderAndVersionAndQueuesRegistration() throws Exception {
		startAndWait(APP_KEY);

		assertEquals(SENDER_ID, AppState.getSenderId(ctx));
		assertEquals(RalnevanSDK.getSdkVerNumber(),
				Preferences.getString(ctx, "sdkVersion", null));
		String[] registration = firstRequest();
		// Registration is queued as a RegistrationAlarm request whose extra names the registration
		// type.
		assertEquals("RegistrationAlarm", registration[0]);
		assertEquals("C2DM_REGISTRATION", extra(registration, "REGISTRATION_TYPE"));
	}

	@Test
	public void startWithAnotherKeyResetsOldStateAndKeepsOldKey() throws Exception {
		startAndWait(APP_KEY);
		AppState.setXidKey(ctx, "XID-1"); // given by the server after registration
		RalnevanLocation.enableRepetitiveLocUpdate(ctx);
		RalnevanSDK.addMetric(ctx, new MetricAction("APP_OPEN"), "1");
		RalnevanSDK.addTag(ctx, "member-42");
		// Waits for both the metric and the tag, so the restart below has both to clear.
		waitFor("metric and tag", () -> StatsStore.loadStats(ctx).size() == 1 && tasks.count() == 1);

		startAndWait("ANOTHER_KEY");

		// A new key moves the old one to oldAppKey and keeps the old XID apart. The current XID,
		// stats, tasks and the location alarm are all cleared, and the sender id carries over.
		assertEquals(APP_KEY, Preferences.getString(ctx, "oldAppKey", null));
		assertEquals("XID-1", RalnevanSDK.getOldC2dmXID(ctx));
		assertEquals("", RalnevanSDK.getXidKey(ctx));
		assertEquals(SENDER_ID, AppState.getSenderId(ctx));
		assertTrue(StatsStore.loadStats(ctx).isEmpty());
		assertEquals(0, tasks.count());
		assertEquals("RegistrationAlarm", firstRequest()[0]); // the only request
		AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void startWithEmptyKeyOrSenderIsRefusedAsRegisterSays() throws Exception {
		AtomicReference<Throwable> thrown = new AtomicReference<>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// start refuses bad input on a background thread, so the exception is caught through the
		// default uncaught-exception handler, not at the call.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.set(e));
		try {
			RalnevanSDK.start(ctx, "", SENDER_ID);
			waitFor("refusal of the empty key", () -> thrown.get() != null);
			assertTrue(thrown.get() instanceof IllegalArgumentException);
			assertEquals("App Key should not be null or empty.", thrown.get().getMessage());

			// Reset so the second wait does not see the first exception.
			thrown.set(null);
			RalnevanSDK.start(ctx, APP_KEY, "");
			waitFor("refusal of the empty sender", () -> thrown.get() != null);
			assertTrue(thrown.get() instanceof IllegalArgumentException);
			assertEquals("Sender Id should not be null or empty.", thrown.get().getMessage());
		} finally {
			// Restored in finally so later tests keep the normal handler even if an assertion
			// fails.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		// Neither refused call stored a key, a sender or a request.
		assertEquals("", RalnevanSDK.getAppKey(ctx));
		assertEquals("", AppState.getSenderId(ctx));
		assertEquals(0, requests.count());
	}

	@Test
	public void disableAndEnableNotificationChangeIsNotificationEnabled() throws Exception {
		RalnevanSDK.disableNotification(ctx);
		// The switch takes effect asynchronously, hence a wait in each direction.
		waitFor("notifications off", () -> !RalnevanSDK.isNotificationEnabled(ctx));

		RalnevanSDK.enableNotification(ctx); // as LoginActivity.enableNotification
		waitFor("notifications on", () -> RalnevanSDK.isNotificationEnabled(ctx));
	}

	@Test
	public void addMetricStoresMetricWithItsTime() throws Exception {
		// The times taken just before and after the call bound the stored timestamp; equal times
		// count as within the bounds.
		Date before = new Date();
		RalnevanSDK.addMetric(ctx, new MetricAction("APP_OPEN"), "login");
		waitFor("stored metric", () -> StatsStore.loadStats(ctx).size() == 1);
		Date after = new Date();

		String[] stat = select("select action, value, timestamp from stats").get(0);
		assertEquals("APP_OPEN", stat[0]);
		assertEquals("login", stat[1]);
		// The timestamp is stored as text and parsed back with LocationAlarm's own parser.
		Date time = LocationAlarm.parseCalendar(stat[2]).getTime();
		assertFalse(time.before(before));
		assertFalse(time.after(after));
	}

	@Test
	public void addTagAndUnTagQueueTheirRequests() throws Exception {
		RalnevanSDK.addTag(ctx, "member-42");
		// Waiting after each call puts the two rows in call order, which ordering by _id then
		// shows.
		waitFor("tag request", () -> tasks.count() == 1);
		RalnevanSDK.unTag(ctx, "member-42");
		waitFor("untag request", () -> tasks.count() == 2);

		List<String[]> queued = select("select task, extra from tasks order by _id");
		assertArrayEquals(new String[] {"ADD_TAG", "member-42"}, queued.get(0));
		assertArrayEquals(new String[] {"REMOVE_TAG", "member-42"}, queued.get(1));
	}

	@Test
	public void addTaskUpdateAppKeyReregistersAndOtherIdsDoNothing() throws Exception {
		startAndWait(APP_KEY);

		// UPDATE_SENDER returns null and leaves the key and the request queue as they were.
		assertNull(RalnevanSDK.addTask(ctx, "UPDATE_SENDER", "OTHER_KEY"));
		assertEquals(APP_KEY, RalnevanSDK.getAppKey(ctx));
		assertEquals(1, requests.count());

		assertNull(RalnevanSDK.addTask(ctx, "UPDATE_APPKEY", "NEW_KEY"));
		// Exactly one request remains after the key change, and it is a new registration.
		waitFor("registration under the new key",
				() -> "NEW_KEY".equals(RalnevanSDK.getAppKey(ctx)) && requests.count() == 1);
		assertEquals(SENDER_ID, AppState.getSenderId(ctx));
		// A key replaced through addTask is kept as oldAppKey, as on a restart with another key.
		assertEquals(APP_KEY, Preferences.getString(ctx, "oldAppKey", null));
		assertEquals("RegistrationAlarm", firstRequest()[0]);
	}

	@Test
	public void updateLocationReportsGivenLocationThroughListener() throws Exception {
		Location given = new Location(LocationManager.GPS_PROVIDER);
		given.setLatitude(50.85);
		given.setLongitude(4.35);
		// The listener may run off the test thread, so a latch waits for it for up to 10 s, and an
		// atomic reference carries its arguments back.
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Object[]> result = new AtomicReference<>();

		new RalnevanLocation(ctx).updateLocation(given, (success, newLocation) -> {
			result.set(new Object[] {success, newLocation});
			done.countDown();
		});

		assertTrue("listener not called", done.await(10, TimeUnit.SECONDS));
		assertEquals(Boolean.TRUE, result.get()[0]);
		// The listener gets the very Location object it was given.
		assertSame(given, result.get()[1]);
		String[] request = firstRequest();
		assertEquals("LocationAlarm", request[0]);
		// The coordinates travel as text in the request's JSON extra.
		assertEquals("50.85", extra(request, "LATITUDE"));
		assertEquals("4.35", extra(request, "LONGITUDE"));
	}

	@Test
	public void updateLocationWithAccuracyReportsLastKnownLocation() {
		LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Location known = new Location(LocationManager.GPS_PROVIDER);
		known.setLatitude(51.2);
		known.setLongitude(3.2);
		// Robolectric's LocationManager shadow supplies an enabled GPS provider with a known last
		// location.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
		AtomicReference<Location> reported = new AtomicReference<>();

		new RalnevanLocation(ctx).updateLocation(Criteria.ACCURACY_FINE,
				(success, newLocation) -> reported.set(success ? newLocation : null));

		// Read with no waiting, so the listener must already have run with success when
		// updateLocation returns; otherwise reported is null and getLatitude throws.
		assertEquals(51.2, reported.get().getLatitude(), 0);
		assertEquals(3.2, reported.get().getLongitude(), 0);
	}

	@Test
	public void repetitiveLocationUpdatesTurnOnAndOff() {
		AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

		// Without an XID the flag is set but nothing is scheduled.
		RalnevanLocation.enableRepetitiveLocUpdate(ctx);
		assertTrue(RalnevanLocation.isRepetitiveLocUpdateEnabled(ctx));
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		RalnevanLocation.disableRepetitiveLocUpdate(ctx);
		assertFalse(RalnevanLocation.isRepetitiveLocUpdateEnabled(ctx));

		// With an XID set, enabling schedules one repeating alarm every fifteen minutes, and
		// disabling removes it.
		AppState.setXidKey(ctx, "XID-1");
		RalnevanLocation.enableRepetitiveLocUpdate(ctx);
		assertTrue(RalnevanLocation.isRepetitiveLocUpdateEnabled(ctx));
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());

		RalnevanLocation.disableRepetitiveLocUpdate(ctx);
		assertFalse(RalnevanLocation.isRepetitiveLocUpdateEnabled(ctx));
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}
}
