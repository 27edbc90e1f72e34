/*
 * Defines the view and presenter contracts; views receive a result and a completion call for each
 * request id.
 */
package com.zx.tidalseamodule.common.view

import android.os.Bundle

interface BaseContract {
    /**
     * 所有View的基类
     */
    interface BaseView : ErrorView {
        @Throws(NullPointerException::class)
        fun IsSuccess(requestId: Int, response: Any?)
        fun complete(requestId:Int)
    }

    interface SelectView{
        fun selectTab(index: Int, arguments: Bundle?)
    }
    /**
     * The in-projection lets a presenter typed for a broader view stand in where a narrower view
     * type is expected.
     */
    interface BasePresenter<in T> {
        fun attachView(view: T)
        fun cancelAll()
        fun detachView()
    }

}
