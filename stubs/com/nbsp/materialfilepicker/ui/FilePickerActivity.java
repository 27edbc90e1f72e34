// Stand-in for MaterialFilePicker's com.nbsp.materialfilepicker.ui.FilePickerActivity: lists the
// folders and files of external storage (folders first, ".." goes up); a tapped file is returned
// with RESULT_OK and its path in the extra RESULT_FILE_PATH.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FilePickerActivity extends Activity {

    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private File root;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
                    finish();
                }
            }
        });
        setContentView(listView);
        show(root);
    }

    private void show(File dir) {
        current = dir;
        setTitle(dir.getPath());
        // Only the show-hidden extra is read here; the library's activity also takes its start
        // path, file filter and title from its extras, while this stub always starts at the
        // external storage root and lists every file.
        boolean showHidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);
        entries.clear();
        adapter.clear();
        if (!dir.equals(root) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            adapter.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                if (!showHidden && file.isHidden()) {
                    continue;
                }
                entries.add(file);
                adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
