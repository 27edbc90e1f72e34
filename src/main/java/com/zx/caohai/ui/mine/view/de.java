/*
 * Empty public class with no fields, constructors or methods.
 */
package com.zx.caohai.ui.mine.view;

public class de {
}
