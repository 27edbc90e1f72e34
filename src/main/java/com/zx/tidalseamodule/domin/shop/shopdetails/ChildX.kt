/*
 * Empty class with no properties or members, so its instances carry no data.
 */
package com.zx.tidalseamodule.domin.shop.shopdetails

class ChildX {
}
