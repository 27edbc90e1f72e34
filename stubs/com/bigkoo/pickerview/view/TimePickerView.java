// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: a dialog with one
// number column per shown date field (starting at the current date), 取消 and 确定; 确定 hands
// the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.labels = labels;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
            Calendar now = Calendar.getInstance();
            for (int i = 0; i < 6; i++) {
                if (pickers[i] != null) {
                    pickers[i].setValue(value(now, i));
                }
            }
        }
        dialog.show();
    }

    private static int value(Calendar calendar, int field) {
        int v = calendar.get(FIELDS[field]);
        return field == 1 ? v + 1 : v;
    }

    private Dialog createDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        TextView submit = button("确定");
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(RANGES[i][0]);
            picker.setMaxValue(RANGES[i][1]);
            pickers[i] = picker;
            columns.addView(picker);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTextColor(Color.parseColor("#333333"));
            columns.addView(label);
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                int[] f = new int[6];
                for (int i = 0; i < 6; i++) {
                    f[i] = pickers[i] != null ? pickers[i].getValue() : value(now, i);
                }
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(f[0], f[1] - 1, 1, f[3], f[4], f[5]);
                chosen.set(Calendar.DAY_OF_MONTH, Math.min(f[2], chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                d.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime(), null);
                }
            }
        });
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#057dff"));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
