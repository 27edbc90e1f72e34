/*
 * Shows a popup at the bottom of the screen with a title, a close icon and a vertical list of
 * strings, and hands taps on list rows to the caller's listener. The constructor stores its
 * arguments and then calls init, which builds the views from those fields. showAtScreenBottom dims
 * the host window to half opacity and sets a dismiss listener that restores full opacity, so the
 * context must be an Activity. Update asks the adapter to redraw every row after the list's
 * contents change.
 */
package com.zx.caohai.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.noober.background.view.BLTextView;
import com.zx.caohai.R;
import com.zx.caohai.adapter.AltogetherPopAdapter;
import com.zx.caohai.customview.SpacesItemDecoration;

import java.util.List;

public class AltogetherPop extends PopupWindow {
    private Context context;
    private View mview;//popupView
    private RecyclerView recyclerView;
    private AltogetherPopAdapter altogetherPopAdapter;
    private OnItemClickListener onItemClickListener;
    private List<String> list;
    String title;
    private ImageView iv_close;
    private BLTextView tv_title;

    public AltogetherPop(Context context, String title, List<String> list, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        // init reads title, list and the listener, so it must run after these assignments.
        init();
    }

    void init() {
        mview = LayoutInflater.from(context).inflate(R.layout.pop_altogether, null);
        setContentView(mview);
        tv_title = (BLTextView) mview.findViewById(R.id.tv_title);
        tv_title.setText(title);
        recyclerView = (RecyclerView) mview.findViewById(R.id.pop_recyclerview);
        iv_close = (ImageView) mview.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
        altogetherPopAdapter = new AltogetherPopAdapter(0,list);
        recyclerView.setAdapter(altogetherPopAdapter);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0));
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.DetailAnimation);
        setFocusable(true);
        // Focusable together with outside-touchable lets an outside tap or the back key dismiss
        // the window, which runs the dismiss listener that popOutShadow set.
        setOutsideTouchable(true);
        altogetherPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the adapter's click on unchanged, so position is an index into list.
                onItemClickListener.onItemClick(adapter, view, position);
            }
        });
    }

    public void showAtScreenBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        popOutShadow();
    }

    private void popOutShadow() {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        final Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);
        // A new listener is set on every show and replaces the previous one.
        setOnDismissListener(new poponDismissListener());
    }
    public void Update (){
        altogetherPopAdapter.notifyDataSetChanged();
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Sets back the alpha that popOutShadow lowered to 0.5, which undims the activity.
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 1.0f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
