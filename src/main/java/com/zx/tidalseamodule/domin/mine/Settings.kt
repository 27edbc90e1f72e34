/*
 * Wraps a single nullable string, data, which defaults to null.
 */
package com.zx.tidalseamodule.domin.mine

data class Settings(
    var data:String? = null
)
