/*
 * Callback interface that reports an item position along with a string.
 */
package com.zx.caohai.view

interface CostInterface {
   fun OnItemClickListener(position:Int, str:String)
}
