/*
 * Keeps a list of files in the database and lets the user add, open and delete them. onStart and
 * each change reload the rows through getFilestr1, which fills parallel name and path lists,
 * rebuilds the shared Constants.uris list and binds the names to the ListView. A list position is
 * therefore also an index into the path list. The plus button opens FileDialog, whose
 * newline-separated names and paths come back to onActivityResult and are stored unless the name
 * already exists. A tap opens the file in another app chosen by its extension, and a long press
 * deletes it by name after asking first.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.data.Constants;
import com.jaltetro.data.InfoGroup;
import com.jaltetro.db.DatabaseHelper;
import com.jaltetro.fileselect.FileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddfileActivity extends Activity
{

	private Button btnplus;
	private Button btndone;
	
	


	private TextView titleedit;
	
	

	private ArrayAdapter<String> listAdapterdone;
	private String longitem;
	private String[] fileNameArray,filePathArray;
	/**
	 * The dbfile lists come from the database in row order and stay index-aligned with the shown
	 * names; the file lists hold the latest picker result.
	 */
	private List<String> file_name, file_namepath, dbfile_name, dbfile_namepath;
	private InfoGroup infoGroup;
	private Cursor cursor;
	

	private ListView lvfilesedit;
	private DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addfilelist);
		
		btndone=(Button)findViewById(R.id.btnedit);
		btnplus = (Button) findViewById(R.id.btncancel);
		titleedit = (TextView) findViewById(R.id.titleedit);
		lvfilesedit =(ListView)findViewById(R.id.lvfileedit);
		
		Intent intent = getIntent();
		infoGroup = (InfoGroup) intent
				.getParcelableExtra("com.eoglobal.data.InfoGroup");
		titleedit.setText(infoGroup.getGroupName());
		// onStart and the delete path later replace this helper with a new one, since getFilestr1
		// closes the helper it uses.
		dbHelper = new DatabaseHelper(this);
		
		//   For Done button on Add File Activity
		btndone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddfileActivity.this.finish();
			}
		});
		
		//  For Adding files.From Plus Button.
		btnplus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(v.getContext(), FileDialog.class); 
				AddfileActivity.this.startActivityForResult(intent, 1);
			}
		});
		
		lvfilesedit.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				String filepath = lvfilesedit.getItemAtPosition(position).toString();

				// The path is looked up by tap position in the parallel path list, so the shown
				// list must be the one built together with it.
				String filepath1 = dbfile_namepath.get(position).toString();
				// A path through a folder whose name ends in sdcard is cut after the last such folder
				// and put under the storage root; any other path is whole already and kept as it is.
				while( filepath1.contains("sdcard/"))
				{
					 filepath1 =filepath1.substring(filepath1.indexOf('/') + 1);
				}
				filepath1 = "file://" + (filepath1.startsWith("/") ? "" : Environment.getExternalStorageDirectory().getPath()+ "/")+ filepath1;
				// Extensions are matched case-sensitively on the end of the path; the pdf and htm
				// tests have no dot, so any path ending in those letters counts. Paths with any
				// other ending do nothing.
				if (filepath1.endsWith("pdf"))
				{
					try 
					{

						Intent target = new Intent(Intent.ACTION_VIEW);

						target.setDataAndType(Uri.parse(filepath1),
								"application/pdf");
						AddfileActivity.this.startActivity(target);

					} catch (Exception e) {
						// startActivity throws ActivityNotFoundException when no app handles the
						// intent, and that case becomes this toast.
						Toast.makeText(AddfileActivity.this, "No application to view this file", Toast.LENGTH_SHORT).show();
					}
				} else if (filepath1.endsWith(".doc")||filepath1.endsWith(".docx")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(filepath1),
								"application/msword");

						AddfileActivity.this.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(AddfileActivity.this, "No application to view this file", Toast.LENGTH_SHORT).show();
					}
				} else if (filepath1.endsWith("htm") || filepath1.endsWith("html")) {
					// HTML Files
					try {
						Intent weblink = new Intent(Intent.ACTION_VIEW);
						// HTML is sent with data only, so the system picks a handler from the file
						// URI alone.
						weblink.setData(Uri.parse(filepath1));
						AddfileActivity.this.startActivity(weblink);
					} catch (Exception e) {
						Toast.makeText(AddfileActivity.this, "No application to view this file", Toast.LENGTH_SHORT).show();
					}
				} else if (filepath1.endsWith(".jpg")||filepath1.endsWith(".png")||filepath1.endsWith(".jpeg")) {

					try {

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);

						// PNG and JPEG files are all sent with the same image/jpg type.
						intent.setDataAndType(Uri.parse(filepath1), "image/jpg");

						AddfileActivity.this.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(AddfileActivity.this, "No application to view this file", Toast.LENGTH_SHORT).show();
					}
				}

			
			}
		});
		
		//To delete files from list in database.Long Click
		lvfilesedit.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				 // Kept in a field because the dialog's OK handler reads it later.
				 longitem = lvfilesedit.getItemAtPosition(position).toString();
				AlertDialog.Builder build = new AlertDialog.Builder(AddfileActivity.this);
				build.setMessage("You want to delete file");
				build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// On success the list is rebuilt from a new query; on failure deleteFiles
						// has already shown its dialog, and the list stays as it is.
						boolean result = deleteFiles(longitem);
						if (result) {
							dbHelper = new DatabaseHelper(AddfileActivity.this);
							
							cursor = dbHelper.getFile();
							if (cursor.getCount() > 0) {

								getFilestr1(cursor);
							} else if (cursor.getCount() == 0) {
								dbfile_name.clear();
								dbfile_namepath.clear();
								Constants.uris.clear();
								lvfilesedit.setAdapter(listAdapterdone);
								listAdapterdone.notifyDataSetChanged();
								cursor.close();
								dbHelper.close();


							}

						}
						
					}
				});
				build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				build.show();
				
				// Returning true consumes the long press, so the tap handler does not also open
				// the file.
				return true;
			}
	    	
	    	
	    });
	}

	/**
	 * Deletes by the shown name; returns false and shows a dialog if the helper throws.
	 */
	public boolean deleteFiles(String fileName) {
		boolean deleted = true;
		try {

			dbHelper.deleteFile(fileName);

		} catch (Exception ex) {
			deleted = false;
			CatchError("Delete Group", ex.toString());
		}
		return deleted;
	}
	
	
	private void CatchError(String title, String message) {
		Dialog diag = new Dialog(AddfileActivity.this);
		diag.show();
	}
	
 


	/**
	 * Expects request code 1 and extras Files and Filespath as newline-separated lists in the same
	 * order. A path is read for each name index, so the path list needs at least as many lines.
	 * Example: "a.pdf\nb.doc" with "/x/a.pdf\n/x/b.doc" gives two pairs.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK && requestCode == 1) {
			String strfile = data.getExtras().getString("Files");
			String strfilepath = data.getExtras().getString("Filespath");
			// If either extra is blank, nothing is added and the list stays as it is.
			if (strfile.trim().length() > 0 && strfilepath.trim().length() > 0) {
				fileNameArray = strfile.split("\n");
				filePathArray = strfilepath.split("\n");
				file_name = new ArrayList<String>(fileNameArray.length);
				file_namepath = new ArrayList<String>(filePathArray.length);
				for (String p : fileNameArray) {
					file_name.add(p);
				}

				for (String p : filePathArray) {
					file_namepath.add(p);
				}

				for (int i = 0; i < file_name.size(); i++) {

					final String arrstring = file_name.get(i);
					final String arrstringpath = file_namepath.get(i);
					// Names already stored are skipped with a toast, so this screen stores each
					// name only once.
					boolean tester = dbHelper.fileNameExists(arrstring );

					if (tester == false) {
						dbHelper.addFile(arrstring,arrstringpath);
					} else {
						Toast.makeText(AddfileActivity.this,
								arrstring + "  File already exists",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Queries again so the list shows every stored row, older ones included.
				cursor = dbHelper.getFile();

				if (cursor != null) {
					if (cursor.getCount() > 0) {

						getFilestr1(cursor);
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible, opening a new helper and reloading; when
		// there are no rows it closes the cursor and helper itself, because getFilestr1, which
		// would close them, is not called.
		super.onStart();
		dbHelper = new DatabaseHelper(AddfileActivity.this);
		cursor = dbHelper.getFile();
		if (cursor.getCount() > 0) {
			getFilestr1(cursor);
		} else {
			cursor.close();
			dbHelper.close();
		}
	}

	/**
	 * Reads every row into the parallel lists, then rebuilds Constants.uris in the same order, so
	 * index i of names, paths and URIs refers to one file. Each call replaces the lists and
	 * adapter, then closes the given cursor and the current dbHelper.
	 */
	private void getFilestr1(Cursor cursor) {
		dbfile_name = new ArrayList<String>();
		dbfile_namepath = new ArrayList<String>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String filestr = cursor.getString(cursor.getColumnIndex("FileAddStr"));
					String filestrpath = cursor.getString(cursor.getColumnIndex("FileAddStrpath"));

					dbfile_name.add(filestr);
					dbfile_namepath.add(filestrpath);
				} while (cursor.moveToNext());
			}

		}
		// Cleared first, so URIs of deleted files are dropped before the list is filled again.
		Constants.uris.clear();
		for (int i=0; i<dbfile_namepath.size();i++) {
			File fileIn = new File(dbfile_namepath.get(i));
			Constants.uris.add(Uri.fromFile(fileIn));
		}
			
			
		
		listAdapterdone = new ArrayAdapter<String>(this,
				R.layout.listdialog1, dbfile_name);

		lvfilesedit.setAdapter(listAdapterdone);
		listAdapterdone.notifyDataSetChanged();
		cursor.close();
		dbHelper.close();
	
}

}
