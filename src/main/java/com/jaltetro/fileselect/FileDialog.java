/*
 * Lets the user walk the external storage folders and tick files, then returns the ticked files
 * when select is pressed. showFolder fills entries and the row names in step, so a row position
 * indexes both, while selected outlives each folder change and keeps tick order. Each name and
 * path is followed by a newline, so with no ticks both returned strings are empty.
 */
package com.jaltetro.fileselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File picker: browses the folders of the external storage, lets the user tick one or more files
 * and returns them as the extras "Files" (names) and "Filespath" (full paths), each
 * newline-separated and in the order they were ticked.
 */
public class FileDialog extends Activity {

	private final ArrayList<File> entries = new ArrayList<File>();
	private final ArrayList<File> selected = new ArrayList<File>();
	private File root;
	private TextView path;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_dialog_main);
		path = (TextView) findViewById(R.id.path);
		list = (ListView) findViewById(R.id.lvlist);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A folder row, the parent row included, opens that folder; a file row is unticked
				// if it was picked and picked otherwise, with File.equals comparing paths.
				File file = entries.get(position);
				if (file.isDirectory()) {
					showFolder(file);
				} else if (!selected.remove(file)) {
					selected.add(file);
				}
			}
		});
		((Button) findViewById(R.id.fdButtonSelect)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder names = new StringBuilder();
				StringBuilder paths = new StringBuilder();
				for (File file : selected) {
					names.append(file.getName()).append('\n');
					paths.append(file.getPath()).append('\n');
				}
				Intent data = new Intent();
				data.putExtra("Files", names.toString());
				data.putExtra("Filespath", paths.toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root = Environment.getExternalStorageDirectory();
		showFolder(root);
	}

	private void showFolder(File folder) {
		path.setText(folder.getPath());
		entries.clear();
		ArrayList<String> names = new ArrayList<String>();
		// The parent row is left out at root, so the walk cannot climb above the storage
		// directory.
		if (!folder.equals(root)) {
			entries.add(folder.getParentFile());
			names.add("../");
		}
		// listFiles gives null for a folder it cannot list, which then shows only the parent row;
		// Arrays.sort orders the rest by path.
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				entries.add(file);
				names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
			}
		}
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.checked, names));
		// Re-ticks rows whose file is still picked, so picks made in other folders stay ticked.
		for (int i = 0; i < entries.size(); i++) {
			list.setItemChecked(i, selected.contains(entries.get(i)));
		}
	}
}
