package com.zx.tidalseamodule.common.view;

/**
 * showError of BaseContract.BaseView. Declared in Java, so a Kotlin view may take the Throwable
 * as Throwable or as Throwable?.
 */
public interface ErrorView {
    void showError(int flag, Throwable e);
}
