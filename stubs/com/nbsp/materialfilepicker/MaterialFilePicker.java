// Stand-in for com.nbsp.materialfilepicker.MaterialFilePicker: a builder that opens
// FilePickerActivity for a result; the chosen file's path comes back in the result extra
// "result_file_path".
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

public class MaterialFilePicker {

    private Activity activity;
    private int requestCode;
    private boolean filterDirectories;
    private boolean showHidden;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Whether a name filter also hides directories; with no filter set it changes nothing. */
    public MaterialFilePicker withFilterDirectories(boolean filterDirectories) {
        this.filterDirectories = filterDirectories;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean show) {
        this.showHidden = show;
        return this;
    }

    public void start() {
        if (activity == null) {
            throw new RuntimeException("You must pass Activity by calling withActivity method");
        }
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, showHidden);
        activity.startActivityForResult(intent, requestCode);
    }
}
