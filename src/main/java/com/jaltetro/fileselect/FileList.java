/*
 * Reads a list of file paths joined by '%' from the "File_Name" intent extra and shows each part
 * as a checkable row. On the done button it turns the checked rows into file URIs and starts a
 * send-multiple intent of type text/plain with those files attached. The adapter, the list view
 * and the uris list are shared between onCreate and the click handler.
 */
package com.jaltetro.fileselect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltetro.main.R;

import java.io.File;
import java.util.ArrayList;

public class FileList extends Activity {

	String getfile_name;
	ArrayList<String> file_name = new ArrayList<String>();
	String[] fileParts;

	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;
	ArrayList<Uri> uris = new ArrayList<Uri>();
	Button btndone;
	String item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_list);

		getfile_name = getIntent().getStringExtra("File_Name");
		System.out.println("Files are as follows \n" + getfile_name);
		// String.split drops trailing empty strings, so "a%b%" gives two rows and a value with no
		// '%' gives one row.
		fileParts = new String[getfile_name.split("%").length];
		fileParts = getfile_name.split("%");
		System.out.println("----array length----" + fileParts.length);
		for (int k = 0; k < fileParts.length; k++) {
			int size = fileParts.length - 1;
			file_name.add(fileParts[size]);
		}

		// create an ArrayAdaptar from the String Array
		mainListView = (ListView) findViewById(R.id.lsitview);
		// The adapter is backed by fileParts, so a list position is also an index into fileParts
		// and getItem returns that path string.
		listAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, fileParts);
		// Set the ArrayAdapter as the ListView's adapter.

		mainListView.setAdapter(listAdapter);

		// Multiple-choice mode is what makes getCheckedItemPositions report the checked rows in
		// the click handler.
		mainListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		btndone = (Button) findViewById(R.id.btn1);
		btndone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ArrayList<String> items = new ArrayList<String>();

				// A row that was checked and then unchecked stays in this array with the value
				// false, so size alone does not mean anything is checked.
				SparseBooleanArray checkeditems = mainListView.getCheckedItemPositions();
				System.out.println("-checkeditems----" + checkeditems.size());
				// If the array is non-empty but every entry is false, items stays empty, uris
				// stays empty and the "No file Selected" toast below is shown.
				if (checkeditems.size() != 0) {

					for (int i = 0; i < checkeditems.size(); i++) {
						if (checkeditems.valueAt(i)) {
							item = listAdapter.getItem(checkeditems.keyAt(i)).toString();
							System.out.println("---string item---" + item);
							items.add(item);
							System.out.println("items list size---" + items.size());

						}

					}

					// start from the current selection only
					uris.clear();
					for (int i = 0; i < items.size(); i++) {
						System.out.println(i + "---i----" + items.get(i) + "--items-size---"
								+ items.size());

						File fileIn = new File(items.get(i));
						System.out.println("---filein---" + fileIn);
						// Uri.fromFile builds a file-scheme URI from the path string as shown in
						// the list.
						Uri u = Uri.fromFile(fileIn);

						uris.add(u);
						System.out.println("---uri size check---" + uris.size());

					}
					if (uris != null && !uris.isEmpty()) {
						System.out.println("---uri size---" + uris.size());
						final Intent emailint = new Intent(
								android.content.Intent.ACTION_SEND_MULTIPLE);
						emailint.setType("text/plain");
						emailint.putExtra(Intent.EXTRA_EMAIL,
								new String[] { "recipient@mail.example" });

						// EXTRA_STREAM carries the whole URI list, so every checked file is
						// attached to one intent.
						emailint.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
						System.out.println("file got attached ");
						startActivity(emailint);

					} else {
						Toast.makeText(FileList.this, "No file Selected", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					System.out.println("---no one check---");
					// This branch is reached only when no row has been checked since the screen
					// opened.
					Toast.makeText(FileList.this, "No one check---", 1000).show();

				}
			}
		});

	}
}
