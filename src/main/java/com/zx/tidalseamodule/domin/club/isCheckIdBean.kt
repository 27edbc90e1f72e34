/*
 * Pairs an id and label with a mutable checked flag, all set through its one constructor.
 */
package com.zx.tidalseamodule.domin.club

class isCheckIdBean {
    var id: Int=0
    var isCheck : Boolean = false
    var lable : String = ""

    constructor(id: Int, isCheck: Boolean, lable: String) {
        this.id = id
        this.isCheck = isCheck
        this.lable = lable
    }
}
