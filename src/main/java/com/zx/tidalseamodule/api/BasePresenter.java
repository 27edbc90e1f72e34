/*
 * Holds the attached view in mView and gathers request disposables in one CompositeDisposable, so
 * cancelAll can dispose them together.
 */
package com.zx.tidalseamodule.api;

import com.zx.tidalseamodule.common.view.BaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有Presenter的基类: 持有View, 收集网络请求以便页面销毁时取消
 */
public class BasePresenter<V> implements BaseContract.BasePresenter<V> {

    protected V mView;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    /**
     * 添加请求
     */
    public void addReqs(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 取消所有请求
     */
    @Override
    public void cancelAll() {
        // clear disposes what was added but leaves the container usable, so requests can still be
        // added after cancelAll.
        compositeDisposable.clear();
    }

    @Override
    public void detachView() {
        // Only drops the view reference; running requests are not cancelled here, which takes a
        // separate cancelAll call.
        mView = null;
    }
}
