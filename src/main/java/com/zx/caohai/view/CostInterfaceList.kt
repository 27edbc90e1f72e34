/*
 * Callback that reports a position, an integer status and a club Record.
 */
package com.zx.caohai.view

import com.zx.tidalseamodule.domin.club.Record

interface CostInterfaceList {

    fun OnItemClickListener(position:Int, status:Int, club: Record)
}
