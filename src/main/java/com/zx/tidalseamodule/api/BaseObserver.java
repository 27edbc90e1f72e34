/*
 * Base RxJava observer that funnels every failure into one wrapped
 * ExceptionHandle.ResponseException for subclasses. onError(Throwable) picks a toast by exception
 * type, then forwards to the abstract onError(ResponseException). onSubscribe, onNext and
 * onComplete are empty defaults that subclasses override as needed.
 */
package com.zx.tidalseamodule.api;

import com.zx.tidalseamodule.TidalSeaApp;
import com.zx.tidalseamodule.common.utils.MLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 统一处理error反馈信息
 * 统一处理网络连接异常的状态
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            TidalSeaApp.Companion.showLongToast("当前网络环境不稳定!请稍后重试!");
            onError(ExceptionHandle.handleException(throwable));
        } else if (throwable instanceof SocketException) {
            TidalSeaApp.Companion.showLongToast("无法连接到服务器!");
            onError(ExceptionHandle.handleException(throwable));
        } else if (throwable instanceof ExceptionHandle.ResponseException) {
            MLog.e(throwable.toString());
            TidalSeaApp.Companion.showLongToast(throwable.getMessage());
            onError(ExceptionHandle.handleException(throwable));
        } else {
            // Any other throwable is only logged and wrapped; no toast is shown.
            MLog.e(throwable.toString());
            onError(new ExceptionHandle.ResponseException(throwable, ExceptionHandle.UNKNOWN));
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Subclasses receive every error here in wrapped form, after any toast for it has been shown.
     */
    public abstract void onError(ExceptionHandle.ResponseException responseException);

}
