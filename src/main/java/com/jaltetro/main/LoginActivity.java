/*
 * Shows a login form prefilled from the "userinfo" shared preferences and authenticates through
 * EOGlobalWebservice.loginnew on a worker thread, either when the user submits or, during
 * onCreate, when auto login and stored credentials are present. Each worker reads the first
 * LoginParse entry, keeps its member token and an expiry number cut from the expiration text, and
 * posts the authenticated string to a Handler on the UI thread, which opens ListGroupName on
 * "true". checkVersion initialises the web service with the base_url resource and compares a
 * published version page with the installed version, posting to upgradeHandler on a mismatch. The
 * static expireCheck and showExpireDialog let other screens test the saved DateExpire and return
 * here; dbHelper exists only between onStart and onStop.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltetro.data.LoginParse;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.utility.Installation;
import com.jaltetro.webservice.EOGlobalWebservice;
import com.ralnevan.sdk.api.NotificationsPreference;
import com.ralnevan.sdk.api.RalnevanSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.SAXException;

/*
 * This class contains the loginscreen activity which takes care of
 * login to the EO Forum and navigates to home screen.
 */
public class LoginActivity extends Activity {

	// /////////////////////////////////////////////////////////////////////////////////////////////////
	// internal constants
	private static final String RALNEVAN_APP_KEY = "YOUR_RALNEVAN_APP_KEY";
	private static final String SENDER_ID = "YOUR_SENDER_ID";

	// internal variables
	private EditText mloginEd = null, mpwdEd = null;
	private CheckBox mAutoLogin = null;
	private Button bSubmit = null;
	/**
	 * Shared between the UI thread and the login workers; they hold the stored values after
	 * loadPreferences and the typed values after a submit.
	 */
	private String username = "", password = "";
	private boolean isAutoLogin = false;
	private String strDeviceId = "";
	private String TAG = "LoginActivity";
	/**
	 * loginPreferences ("userinfo") holds the login state written by savePreference and read by
	 * loadPreferences and expireCheck; chapterPreferences ("defaultchapter") is only read here.
	 */
	private SharedPreferences loginPreferences = null, chapterPreferences;
	private ProgressDialog progressDialog = null;
	private String strlogout = null;
	private String defaultChapName = "";
	/**
	 * -1 is the default when no chapter id is stored.
	 */
	private int defaultChapId = -1;
	private ImageView imgweblink;
	/**
	 * token is the member token from the last login reply; appVersionName is the installed
	 * versionName that checkVersion compares.
	 */
	private String token, appVersionName;
	/**
	 * Page fetched by checkVersion and opened by the upgrade prompt's Yes button.
	 */
	private final String URL = "http://updates.example/apps/forum/android.html";
	/**
	 * Raw expiration text from the reply, cut down to its number on a successful login.
	 */
	private String memberexpiration = "";
	private String tokenAutologin;
	/**
	 * Expiry number parsed from memberexpiration, saved as DateExpire and compared by expireCheck
	 * with System.currentTimeMillis, so it is read as milliseconds.
	 */
	private long createdDate;
	/**
	 * Created in onStart and closed in onStop; loginHandler uses it to record a successful login.
	 */
	private DatabaseHelper dbHelper;
	
	// asks the user to upgrade when the published version differs
	Handler upgradeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The message contents are ignored; any message sent here shows the same upgrade
			// prompt.
			AlertDialog alert = new AlertDialog.Builder(
					LoginActivity.this).create();
			alert.setTitle("Upgrade !");
			alert.setMessage("You required to upgrade your application. Do you want to upgrate?");
			// Clears the dim flag so the login screen stays undimmed behind the prompt.
			alert.getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
			alert.setButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							Intent weblink = new Intent(
									Intent.ACTION_VIEW);
							weblink.setData(Uri.parse(URL));
							startActivity(weblink);
						}
					});

			alert.setButton2("No Thanks!",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();

						}
					});
			// Outside touches do not dismiss the prompt; the user must pick Yes or No Thanks.
			alert.setCanceledOnTouchOutside(false);
			alert.show();

		}
	};

	// called when the activity is first created.
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginscreen);

		/*
		 * Ralnevan SDK: set device notification preferences (sound, vibration,
		 * icon and lights).
		 */
		NotificationsPreference.setSound(getApplicationContext(),
				R.raw.notification_sound);
		NotificationsPreference.setSoundEnabled(getApplicationContext(), true);
		NotificationsPreference.setVibrateEnabled(getApplicationContext(), true);
		long vibrate[] = { 0, 100, 200, 300 };
		NotificationsPreference.setVibrationPattern(getApplicationContext(),
				vibrate);
		NotificationsPreference.setIcon(getApplicationContext(),
				R.drawable.icon);
		NotificationsPreference.setLightsEnabled(getApplicationContext(), true);
		int ledARGB = 41727;
		int ledOnMS = 300;
		int ledOffMS = 1000;
		// The lights settings go to the SDK as one array in the order colour, on time, off time in
		// milliseconds.
		NotificationsPreference.setLights(getApplicationContext(), new int[] {
				ledARGB, ledOnMS, ledOffMS });

		// /////////////////////////////////////////////////////////////////////////////////////////////
		// get device id.
		strDeviceId = Installation.id(LoginActivity.this);

		// initialise UI members
		mloginEd = (EditText) findViewById(R.id.login);
		mpwdEd = (EditText) findViewById(R.id.pwd);

		// HIDE KEYBOARD ON START UP
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard opened for either field so the form first appears without it.
		imm.hideSoftInputFromWindow(mloginEd.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mpwdEd.getWindowToken(), 0);

		mAutoLogin = (CheckBox) findViewById(R.id.chkAutoLogin);
		bSubmit = (Button) findViewById(R.id.submit);

		imgweblink = (ImageView) findViewById(R.id.imgweb);
		imgweblink.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent weblink = new Intent(Intent.ACTION_VIEW);
				weblink.setData(Uri
						.parse("http://updates.example/apps/android-forum.html"));
				startActivity(weblink);
			}
		});
		bSubmit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					// The checks run in order, so an empty name is reported first even when the
					// password is empty too; nothing is sent until both are filled.
					if (mloginEd.getText().toString().equals("")) {
						Toast.makeText(LoginActivity.this,
								"Enter your Login Name", Toast.LENGTH_SHORT)
								.show();
					} else if (mpwdEd.getText().toString().equals("")) {
						Toast.makeText(LoginActivity.this,
								"Enter valid Password", Toast.LENGTH_SHORT)
								.show();
					} else {
						username = mloginEd.getText().toString();
						password = mpwdEd.getText().toString();
						// Captured on the UI thread before the worker starts, because the worker
						// and loginHandler read these fields rather than the views.
						isAutoLogin = mAutoLogin.isChecked();

						// Dismissed by loginHandler when the worker posts its result.
						progressDialog = ProgressDialog.show(
								LoginActivity.this, "Login",
								"Loading please wait...");

						Thread thread = new Thread() {
							@Override
							public void run() {
								super.run();
								ArrayList<LoginParse> loginlist = EOGlobalWebservice
										.loginnew(username, password);
								// An unreachable service or an unreadable reply gives no entry:
								// the login fails.
								if (loginlist.isEmpty()) {
									loginHandler.sendEmptyMessage(0);
									return;
								}

								// Only the first entry of the reply is used.
								String result = loginlist.get(0)
										.getAuthenticated();
								token = loginlist.get(0).getMemberToken();
								memberexpiration = loginlist.get(0).getMemberTokenExpiration();
								// Example: an expiration text of "(12345-0600)" keeps the
								// characters after '(' up to the first '-', giving "12345", which
								// becomes createdDate.
								if (Boolean.parseBoolean(result)){
									memberexpiration = memberexpiration.substring(
											memberexpiration.indexOf('(') + 1,
											memberexpiration.indexOf('-'));
									createdDate = Long.parseLong(memberexpiration);
									SimpleDateFormat formatter = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm", Locale
													.getDefault());

									formatter.format(new Date(createdDate));
								}

								// The result string travels as msg.obj so loginHandler can parse
								// it on the UI thread.
								Message msg = loginHandler.obtainMessage();
								msg.obj = result;
								loginHandler.sendMessage(msg);
								// Saves only on success, after the message is posted;
								// savePreference blanks the password unless auto login was
								// checked.
								if (Boolean.parseBoolean(result))
									savePreference();

							}
						};
						thread.start();

					}

				} catch (Exception e) {

					// Errors raised while starting the login are only logged; the form stays as it
					// is.
					Log.e(TAG, "" + e);
				}
			}

		});

		// load preference data
		loginPreferences = getSharedPreferences(
				"userinfo", MODE_PRIVATE);
		chapterPreferences = getSharedPreferences(
				"defaultchapter", MODE_PRIVATE);
		// Preferences must be loaded before doAutoLogin, which decides from the restored username,
		// password and auto login flag.
		loadPreferences();
		
		//auto login
		doAutoLogin();
	}

	
	//check for version update
	private void checkVersion() {
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					"com.jaltetro.main", 0);
			// Stays null if the package is not found; equals then returns false, and a mismatch is
			// reported.
			appVersionName = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException e1) {
		}

		String baseUrl = getResources().getString(R.string.base_url);

		try {
			// Sets the web service base address here, before doAutoLogin starts its login worker.
			EOGlobalWebservice.initialize(baseUrl);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
		// Network access runs off the UI thread; only a mismatch crosses back, through
		// upgradeHandler.
		Thread th = new Thread() {
			@Override
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet request = new HttpGet(URL);
					HttpResponse response = null;
					InputStream in = null;
					try {
						response = client.execute(request);
					} catch (ClientProtocolException e2) {
						e2.printStackTrace();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					try {
						in = response.getEntity().getContent();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					StringBuilder str = new StringBuilder();
					String line = null;
					try {
						// Lines are joined without separators, so the version search below works
						// on one string.
						while ((line = reader.readLine()) != null) {
							str.append(line);
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					String html = str.toString();
					String stringtoSearchFor = "Version:";
					// Example: from "...Version: 1.2</div>" the cut starts one character past
					// "Version:", skipping the space, and ends before "</div>", leaving "1.2" to
					// compare with versionName.
					html = html.substring(html.indexOf(stringtoSearchFor)
							+ stringtoSearchFor.length() + 1);
					html = html.substring(0, html.indexOf("</div>"));
					// Equal strings mean no prompt; any difference, older or newer, asks to
					// upgrade.
					boolean result = (html.equals(appVersionName));
					if (result == false) {
						Message msg = upgradeHandler.obtainMessage();
						msg.obj = result;
						upgradeHandler.sendMessage(msg);
					}
				} catch (Exception e1) {
					// Any failure, such as a missing "</div>" making substring throw, ends the
					// check without a prompt.
					e1.printStackTrace();
				}
			}
		};
		th.start();
	}

	private Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread; the dialog was shown by the submit listener before the worker
			// started.
			progressDialog.dismiss();
			// An empty reply sends a message with no obj, which parses as false and shows the
			// toast.
			String response = (String) msg.obj;

			boolean result = Boolean.parseBoolean(response);

			// On success the credentials are recorded in the database and the next screen opens;
			// this activity stays on the back stack.
			if (result) {

				//add the username and password
				dbHelper.addLogin(username,password);
				
				// save shared prefs
				if (isAutoLogin)
					savePreference();

				Intent intgroup = new Intent(LoginActivity.this,
						ListGroupName.class);
				startActivity(intgroup);

			} else {

				Toast.makeText(LoginActivity.this, "Login Authenticated False....",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * Saves preferences
	 */
	void savePreference() {
		// Called from the login workers and from loginHandler; commit writes synchronously.
		SharedPreferences.Editor editor = loginPreferences.edit();

		editor.putString("username", username);
		// The password is kept only for the auto login the user chose; it sends it to the service.
		editor.putString("password", isAutoLogin ? password : "");
		editor.putBoolean("autologin", isAutoLogin);
		// createdDate keeps its previous value when the reply was not authenticated, and that
		// value is saved.
		editor.putString("membertoken", token);
		editor.putLong("DateExpire", createdDate);

		editor.commit();
	}

	/**
	 * Loads preferences
	 */
	private void loadPreferences() {

		// The defaults give an empty form with auto login off on first launch.
		isAutoLogin = loginPreferences.getBoolean("autologin", false);
		username = loginPreferences.getString("username", "");
		password = loginPreferences.getString("password", "");
		defaultChapId = chapterPreferences.getInt("chapterid", -1);
		defaultChapName = chapterPreferences.getString("chaptername", "");

		// With no saved value the default 1 is read, the same default expireCheck uses.
		long datepre = loginPreferences.getLong("DateExpire", 1);
		System.out.println("----date in pref---" + datepre);

		mAutoLogin.setChecked(isAutoLogin);
		mloginEd.setText(username);
		mpwdEd.setText(password);
	}

	/**
	 * Login automatically using auto login setting
	 */
	private void doAutoLogin() {

		checkVersion();

		// All three must hold; a saved name without a password, as savePreference leaves when auto
		// login is off, skips the automatic login.
		if (isAutoLogin && username.length() > 0 && password.length() > 0) {
			mloginEd.setText(username);
			mpwdEd.setText(password);
			progressDialog = ProgressDialog.show(this, "Login",
					"Loading please wait...");
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					ArrayList<LoginParse> loginlist = EOGlobalWebservice.loginnew(
							username, password);
					if (loginlist.isEmpty()) {
						autoLoginHandler.sendEmptyMessage(0);
						return;
					}

					String result = loginlist.get(0).getAuthenticated();
					// Both token fields receive the same member token.
					tokenAutologin = token = loginlist.get(0).getMemberToken();
					memberexpiration = loginlist.get(0).getMemberTokenExpiration();
					// Same cut as the manual login: "(12345-0600)" gives 12345.
					if (Boolean.parseBoolean(result))
						createdDate = Long.parseLong(memberexpiration.substring(
								memberexpiration.indexOf('(') + 1, memberexpiration.indexOf('-')));
					System.out.println("----result----" + result);

					boolean authenticate = Boolean.parseBoolean(result);

					Message msg = autoLoginHandler.obtainMessage();
					msg.obj = result;
					autoLoginHandler.sendMessage(msg);
					// Saved whatever the result, after the message is posted.
					savePreference();
				}
			};
			thread.start();
		}
	}

	// =========HANDLERS====================

	private Handler autoLoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// The dialog from doAutoLogin may already be gone, so it is dismissed only while
				// showing.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				String response = (String) msg.obj;
				boolean result = Boolean.parseBoolean(response);

				// On false or an empty reply nothing is shown, and the prefilled form stays for a
				// manual login.
				if (result) {
					progressDialog = ProgressDialog.show(LoginActivity.this,
							"Login", "Loading please wait...");
					// A second dialog covers the start of ListGroupName, which this thread
					// launches before dismissing the dialog.
					Thread thread = new Thread() {
						@Override
						public void run() {
							Intent intlistgrpname = new Intent(
									LoginActivity.this, ListGroupName.class);
							startActivity(intlistgrpname);
							progressDialog.dismiss();
						}
					};
					thread.start();
				}

			} catch (Exception ex) {
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		
		//initialize helper
		dbHelper = new DatabaseHelper(this);
		
		
		/*
		 * Ralnevan SDK: start the SDK
		 */
		RalnevanSDK.start(getApplicationContext(), RALNEVAN_APP_KEY, SENDER_ID);
		// Notifications are enabled after the SDK is started, on every onStart.
		enableNotification();
	}

	/*
	 * Returns the device ID as generated by the underlying system.
	 */
	public static String getDeviceId(Context appContext) {

		// Reads ANDROID_ID from secure settings; the activity itself uses Installation.id for
		// strDeviceId instead.
		return Settings.Secure.getString(appContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	@Override
	protected void onStop() {

		// Closes the helper opened in onStart, so dbHelper must not be used while the activity is
		// stopped.
		dbHelper.close();
		super.onStop();
	}
	
	/**
	 * Show an alert for Logout with logout status
	 */
	public void callBlankAlert() {
		// A plain confirmation whose OK button only cancels it.
		AlertDialog.Builder build = new AlertDialog.Builder(this);

		build.setMessage("Logout Successfully");
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		build.show();

	}

	/*
	 * Placeholder for the Ralnevan RN inbox; currently does nothing.
	 */
	public void displayRNInbox(View view) {

	}

	/*
	 * Enables notifications in the Ralnevan SDK.
	 */
	public void enableNotification() {
		RalnevanSDK.enableNotification(getApplicationContext());

	}

	public void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so only the ok button closes it.
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// ==========EXPIRE TIME CHECK=============
	/**
	 * Check if token expired.
	 * 
	 * @param ctx context used to read the login preferences
	 * @return true if time expired
	 */
	public static boolean expireCheck(Context ctx) {

		// Reads the same "userinfo" file and DateExpire key that savePreference writes. Example:
		// with nothing saved, the default 1 is below any current time in milliseconds, so the
		// token counts as expired.
		long expiretime = ctx.getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE).getLong(
				"DateExpire", 1);
		long currenttime = System.currentTimeMillis();
		System.out.println("----epireetime----" + expiretime);

		System.out.println("----currenttime---" + currenttime);

		// Strictly greater: at exactly the expiry instant the token still counts as valid.
		return (currenttime > expiretime);
	}

	/**
	 * Shows a dialog if time is expired and returns to the login screen after that.
	 * 
	 * @param context context the dialog is shown in
	 */
	public static void showExpireDialog(final Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Alert !");
		builder.setMessage("Your session has been expired! ");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface paramDialogInterface,
					int paramInt) {
				Intent i = new Intent(context, LoginActivity.class);
				// CLEAR_TOP finishes the activities above an existing LoginActivity in the task,
				// so the user lands back on the login form.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
