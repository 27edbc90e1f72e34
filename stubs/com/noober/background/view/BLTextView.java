// Stand-in for BackgroundLibrary's com.noober.background.view.BLTextView: a plain AppCompat text
// view (the library's background attributes are not used by this app's code).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {

    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
