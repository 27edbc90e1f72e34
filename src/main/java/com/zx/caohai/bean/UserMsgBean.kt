/*
 * Holds username, password and code text for data binding, each starting empty.
 */
package com.zx.caohai.bean

import androidx.databinding.BaseObservable

class UserMsgBean : BaseObservable(){
    var username = ""
    var password = ""
    var code = ""
}
