/*
 * Base for the screen tests: before each test it resets the member service and prepares the
 * device. Its helpers start activities through Launcher, follow the intent a screen started, hand
 * a child's result back to its parent, type and click, and read list rows, toasts and dialogs. The
 * larger steps are built from these: login runs the login form through to the group list,
 * openGroup stores a group with members and opens it, and pickChapter works a new group's chapter
 * picker. Each click idles the main looper, so its posted work has run before a test asserts.
 */
package com.jaltetro.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.data.InfoGroupMembers;
import com.jaltetro.data.MemberListData;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.stubs.Device;
import com.jaltetro.stubs.Launcher;
import com.jaltetro.stubs.MemberService;
import com.jaltetro.webservice.EOGlobalWebservice;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens the way a user would, against the member service stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

	protected static final String ALICE = "alice.martin@mail.example";
	protected static final String CLAIRE = "claire.dubois@mail.example";

	protected MemberService service;
	protected Context app;

	/**
	 * app is the Robolectric application that the helpers below use for intents, shared
	 * preferences and DatabaseHelper.
	 */
	@Before
	public void startHost() {
		service = MemberService.startDefault();
		service.reset();
		Device.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Class<T> type) {
		return (T) Launcher.start(new Intent(app, type));
	}

	/** Starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Peeking does not consume the started intent. Checking its class first makes a wrong next
		// screen fail here with both class names, rather than at the cast.
		Intent next = shadowOf(from).peekNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return (T) Launcher.follow(from);
	}

	/** Finishes the child and hands its result to the parent, as Android would. */
	protected void returnResult(Activity child, Activity parent) {
		// Works only when the parent started a screen for a result and the child has set its
		// result. The recorded request is taken, the child's code and intent are delivered, and
		// idle then runs the follow-up work of onActivityResult.
		Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		Launcher.idle();
	}

	protected void waitFor(java.util.function.BooleanSupplier condition) {
		// Gives the condition up to 10000 ms, for screens whose data or next screen arrives after
		// the click has returned.
		Launcher.waitFor(condition, 10000);
	}

	protected void waitForStart(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Launcher.idle();
	}

	/** Clicks the button with this text in the latest dialog. */
	protected static void clickInDialog(String text) {
		// findButton searches depth first and returns the first match; when there is no such
		// button it returns null and performClick throws.
		Button button = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		button.performClick();
		Launcher.idle();
	}

	/** Whether the button with this text in the latest dialog shows whole, not cut off by it. */
	protected static boolean shownWhole(String text) {
		Button button = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		android.graphics.Rect shown = new android.graphics.Rect();
		// getGlobalVisibleRect is false when none of the button shows; otherwise the visible width
		// must equal the full width, so a 200 px button with only 150 px shown counts as cut off.
		return button.getGlobalVisibleRect(shown) && shown.width() == button.getWidth();
	}

	private static Button findButton(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void clickRow(ListView list, int position) {
		// populateItems lays out the rows first, and the click passes a freshly built row view
		// along with the row's adapter id.
		shadowOf(list).populateItems();
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
		Launcher.idle();
	}

	protected static String rowText(ListView list, int position, int textId) {
		View row = list.getAdapter().getView(position, null, list);
		// A textId of 0 means the row view is itself the TextView.
		return ((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString();
	}

	/** Logs in through the login screen and returns the group list it opens. */
	protected ListGroupName login(String user, String password, boolean autoLogin) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login, user);
		type(login, R.id.pwd, password);
		((android.widget.CheckBox) login.findViewById(R.id.chkAutoLogin)).setChecked(autoLogin);
		click(login, R.id.submit);
		waitForStart(login);
		return follow(login, ListGroupName.class);
	}

	protected ListGroupName login() {
		return login("alice", "alice-pass", false);
	}

	/** Stores the members of the chapters in the group as AddNewMember does (needs a login). */
	protected void addMembers(String groupId, int... chapters) {
		// Reads the token that logging in saved; without a login it is empty, so call this only
		// after login.
		String token = app.getSharedPreferences("userinfo", 0).getString("membertoken", "");
		for (int chapter : chapters) {
			for (MemberListData m : EOGlobalWebservice.fetchChapterMembersListNew(token, chapter)) {
				new DatabaseHelper(app).addMemberInGroup(groupId, new InfoGroupMembers(groupId, m));
			}
		}
	}

	/** Stores group "Board" (Paris), logs in, adds the members of the chapters and opens the group. */
	protected ListGroupMember openGroup(int... chapters) {
		// The group is stored before login, so the group list that login opens already holds it as
		// its first row; addMembers then uses id "1", the id this first group is expected to have.
		new DatabaseHelper(app).addGroup("Board", 101, "Paris");
		ListGroupName groups = login();
		addMembers("1", chapters);
		clickRow((ListView) groups.findViewById(R.id.lvgroupname), 0);
		return follow(groups, ListGroupMember.class);
	}

	/** Picks a new group's chapter: the region's row, then the chapter at that flat position. */
	protected SetDefaultChapterSortedActivity pickChapter(AddGroup addGroup, int region, int flatPosition) {
		click(addGroup, R.id.chapterlayout);
		SetDefaultChapterSortedActivity picker = follow(addGroup, SetDefaultChapterSortedActivity.class);
		ExpandableListView chapters = (ExpandableListView) picker.findViewById(R.id.lvChapters);
		waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() > 0);
		chapters.expandGroup(region);
		// flatPosition counts visible rows from the top: with region 0 expanded, 0 is the region
		// and 1 and 2 are its first two chapters, so (0, 2) picks that region's second chapter.
		chapters.performItemClick(chapters, flatPosition, 0);
		click(picker, R.id.btnDone);
		returnResult(picker, addGroup);
		return picker;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
