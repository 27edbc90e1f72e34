/*
 * Builds a centered loading dialog from the dialog_loading layout with no title bar, keeps its
 * text view so setLodingText can change the message after construction, and blocks dismissal by
 * back press or outside touch.
 */
package com.zx.tidalseamodule.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zx.tidalseamodule.R;

public class LoadingDialog extends Dialog {
    /**
     * 加载提示文字
     */
    private TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mDialogView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        //添加自定义布局
        setContentView(mDialogView);
        textView = mDialogView.findViewById(R.id.loadingText);
        //设置dialog属性
        mDialogParams = getWindow().getAttributes();
        mDialogParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(mDialogParams);
        // Neither the back key nor a touch outside closes this dialog, so whoever shows it must
        // call dismiss() when the work ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public void setLodingText(String str) {
        textView.setText(str);
    }

    private WindowManager.LayoutParams mDialogParams;//用于对话框属性
}
