/*
 * Base activity that sets up a ButterKnife-bound layout, an optional toolbar, a presenter and a
 * loading dialog in a fixed order inside onCreate. It then makes the status bar transparent and
 * pads the toolbar container down by the bar's height. Each instance registers itself with
 * TidalSeaApp, so the app-level list can remove one activity or all of them. onDestroy cancels the
 * presenter's work and detaches it.
 */
package com.zx.tidalseamodule.common.base;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.tencent.mmkv.MMKV;
import com.zx.tidalseamodule.R;
import com.zx.tidalseamodule.TidalSeaApp;
import com.zx.tidalseamodule.common.dialog.LoadingDialog;
import com.zx.tidalseamodule.common.utils.MyUtils;
import com.zx.tidalseamodule.common.view.BaseContract;

/**
 * 页面统一基类
 */
public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity {
    private Toolbar toolbar;
    private LinearLayout ll_toolbar;
    /**
     * 页面的标题栏内容
     */
    private TextView title;
    // 声明P层对象
    public T presenter;

    /**
     * 一些工具类
     */
    public MMKV mmkv = MMKV.defaultMMKV();// mmkv
    public TidalSeaApp application;
    public LoadingDialog dialog;

    /**
     * 该页面的视图
     */
    protected abstract int rootView();

    /**
     * May return null, in which case the attach and detach steps are skipped.
     */
    protected abstract T getPresenter();

    /**
     * 添加监听
     */
    protected abstract void initListener();

    /**
     * 一些初始化的工作
     */
    protected abstract void init();


    /**
     * Refers to this same object. It is set in onCreate before addActivity, which passes it to the
     * application.
     */
    private BaseActivity activity;

    // 在这里初始化各种值
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rootView of 0 skips setContentView. The layout must be set before ButterKnife.bind and
        // findViewById, which look up views in it.
        if (rootView() != 0) {
            setContentView(rootView());
        }
        if (application == null) {
            this.application = (TidalSeaApp) getApplication();
        }
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title_content);
        /*判断toolbar是否存在*/
        if (toolbar != null) {
            if (title != null) {
                title.setText(getTitle());
            }
            // The framework title is blanked so that only the custom title_content view shows the
            // activity title.
            toolbar.setTitle("");
            // Set the title bar
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon hands this activity to removeActivity instead of calling
                    // finish directly.
                    removeActivity();
                }
            });
        }

        // 子类实现获取实例
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        dialog = new LoadingDialog(this);
        activity = this;
        addActivity();
        // 子类实现初始化
        init();
        initListener();

        //设置沉浸式状态栏颜色
        MyUtils.setStatusBarColor(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //获取状态栏高度
            Resources resources = this.getResources();
            // The status bar height comes from the platform dimen resource. It is used as top
            // padding on ll_toolbar, so the toolbar content starts below the transparent bar.
            @SuppressLint("InternalInsetResource") int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(resourceId);
            ll_toolbar = findViewById(R.id.ll_toolbar);
            if (ll_toolbar != null) {
                //让toolbar内容避开状态栏
                ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * 一些销毁的工作
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*解绑并取消网络请求*/
        if (presenter != null) {
            // Pending requests are cancelled first, then the view is detached and the reference
            // dropped.
            presenter.cancelAll();
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * 添加Activity
     */
    public void addActivity() {
        application.addActivity_(activity);
    }

    /**
     * 移除activity
     */
    public void removeActivity() {
        application.removeActivity_(activity);
    }

    /**
     * 移除所有activity
     */
    public void removeALLActivity() {
        application.removeALLActivity_();
    }
}
