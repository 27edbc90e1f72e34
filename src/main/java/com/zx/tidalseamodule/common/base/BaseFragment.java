/*
 * Base fragment that inflates and ButterKnife-binds its layout in onCreateView, swaps in a fresh
 * presenter, creates a loading dialog and makes the host activity's status bar transparent. init
 * and initListener run later, in onActivityCreated, once the view and presenter exist. onDestroy
 * cancels and detaches the presenter and releases the ButterKnife binding.
 */
package com.zx.tidalseamodule.common.base;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mmkv.MMKV;
import com.zx.tidalseamodule.R;
import com.zx.tidalseamodule.common.dialog.LoadingDialog;
import com.zx.tidalseamodule.common.view.BaseContract;

/**
 * 页面统一基类
 */
public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment {
    // 声明P层对象
    public T presenter;
    public LoadingDialog dialog;
    public MMKV mmkv = MMKV.defaultMMKV();// mmkv
    private LinearLayout ll_toolbar;
    /**
     * Returned by ButterKnife.bind and kept so that onDestroy can release the view bindings.
     */
    private Unbinder unbinder;

    /**
     * 该页面的视图
     */
    protected abstract int rootView();

    protected abstract T getPresenter();

    /**
     * 添加监听
     */
    protected abstract void initListener();

    /**
     * 一些初始化的工作
     */
    protected abstract void init();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views, presenter and dialog are ready when
        // subclasses initialise.
        init();
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(rootView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // 子类实现获取实例
        if (presenter != null) {
            presenter.cancelAll();
            presenter.detachView();
        }
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        dialog = new LoadingDialog(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar belongs to the host activity, so that window is styled, and the
            // padding comes from the same platform dimen resource.
            Window window = getActivity().getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //获取状态栏高度
            Resources resources = getResources();
            @SuppressLint("InternalInsetResource") int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(resourceId);
            // ll_toolbar is looked up in this fragment's own view, not in the activity's.
            ll_toolbar = view.findViewById(R.id.ll_toolbar);
            if (ll_toolbar != null) {
                //让toolbar内容避开状态栏
                ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         /*解绑并取消网络请求*/

        try {
            if (presenter != null) {
                presenter.cancelAll();
                presenter.detachView();
            }
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (NullPointerException e) {

        }

    }
}
