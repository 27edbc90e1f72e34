/*
 * Declares a class with no fields, so its instances carry no data.
 */
package com.zx.tidalseamodule.domin.shop

class ChildX {
}
