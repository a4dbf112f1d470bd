/*
 * Lists five bundled documents and opens a tapped one in an external viewer. A tap copies the
 * asset of that name into the app's files directory with copyFile. It then builds a file URI to
 * the copy with a MIME type chosen from the name's ending, and starts a viewer only if the package
 * manager finds an activity for it; otherwise a toast asks for one. Copy and launch failures are
 * shown as toasts, and Cancel just closes the screen.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ShowPresentation extends Activity {

	private ListView lvfiles;
	private Button btncancel;
	private String filename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.files);

		lvfiles = (ListView) findViewById(R.id.lvfiles);
		btncancel = (Button) findViewById(R.id.btncancel);
		// Each name is used both as the asset path to open and as the name of the copy, so it must
		// match the bundled asset exactly.
		String filesarr[] = { "3 Cornerstones of Forum Success.doc",
				"Coaching Worksheet-2.doc", "Forum Meeting Quick Reference.pdf",
				"Sample Constitutions.doc", "Forum Cornerstones.pdf" };

		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvfiles.setAdapter(new ArrayAdapter(ShowPresentation.this,
				R.layout.simpletextpdf, filesarr));
		lvfiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				filename = (String) lvfiles.getItemAtPosition(position);
				AssetManager assetmanager = getAssets();
				// The copy lands at getFilesDir()/filename, the same path both viewer intents
				// rebuild as a file URI.
				File newfile = new File(getFilesDir(), filename);

				// Copy the asset into app storage so an external viewer can open it
				try (InputStream in = assetmanager.open(filename);
						OutputStream out = openFileOutput(newfile.getName(),
								MODE_WORLD_READABLE)) {

					copyFile(in, out);
					// Both streams are closed by the try-with-resources block after this flush.
					out.flush();

				} catch (Exception e) {
					// On a copy failure the code logs, tells the user and stops, so no viewer
					// is launched on a missing or partial file.
					Log.e("tag", e.toString());
					Toast.makeText(ShowPresentation.this, e.toString(),
							Toast.LENGTH_LONG).show();
					return;
				}

				PackageManager packmgr = getPackageManager();

				// Names ending in "pdf" take this branch, for example "Forum Meeting Quick
				// Reference.pdf" opens as application/pdf. Names ending in ".doc" take the next
				// branch, and any other name is copied but not opened.
				if (filename.endsWith("pdf")) {
					try {

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse("file://"
								+ getFilesDir() + "/" + filename),
								"application/pdf");

						// Looks for activities that accept this URI and type, so startActivity is
						// only reached when one exists. Without a match it would throw.
						List<ResolveInfo> list = packmgr
								.queryIntentActivities(intent,
										PackageManager.MATCH_DEFAULT_ONLY);
						if (list.size() > 0) {
							intent.setDataAndType(Uri.parse("file://"
									+ getFilesDir() + "/" + filename),
									"application/pdf");

							startActivity(intent);

						} else {
							Toast.makeText(ShowPresentation.this,
									"Please Install Adobe Reader",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Toast.makeText(ShowPresentation.this, e.toString(),
								Toast.LENGTH_LONG).show();
					}
				} else if (filename.endsWith(".doc")) {
					try {
						System.out.println("--try doc wala----");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse("file://"
								+ getFilesDir() + "/" + filename),
								"application/msword");

						List<ResolveInfo> list = packmgr
								.queryIntentActivities(intent,
										PackageManager.MATCH_DEFAULT_ONLY);
						if (list.size() > 0) {
							intent.setDataAndType(Uri.parse("file://"
									+ getFilesDir() + "/" + filename),
									"application/msword");
							startActivity(intent);

						} else {
							Toast.makeText(ShowPresentation.this,
									"Please Install Document Viewer Reader",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						System.out.println("--catch----doc wala -----"
								+ e.getMessage());
						Toast.makeText(ShowPresentation.this, e.toString(),
								Toast.LENGTH_LONG).show();
					}
				}

			}
		});
	}

	protected void copyFile(InputStream in, OutputStream out) {
		// Copies in 1024-byte chunks until read returns -1, so a 2500-byte asset is written as
		// 1024, 1024 and 452 bytes. The streams are neither flushed nor closed here, because the
		// caller does both.
		byte[] buff = new byte[1024];
		int read = 0;

		try {
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
		} catch (IOException e) {
			// Passed on to the caller, which then opens no viewer on the partial copy.
			throw new IllegalStateException(e);
		}

	}
}
