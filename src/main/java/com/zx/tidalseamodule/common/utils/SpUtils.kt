/*
 * Wraps SharedPreferences reads and writes on one private file, which each call opens again. Each
 * getter comes in two forms: one with a fixed default and one with a default from the caller. The
 * fixed defaults are an empty string, false, and -1 for Int and Long. Writes use commit(), which
 * saves to disk synchronously and blocks the calling thread. Its success result is ignored.
 */
package com.zx.tidalseamodule.common.utils

import android.content.Context

object SpUtils {

    /**
     * All methods use this one file, so all keys share one namespace. Reading a key with a getter
     * of a different type from the one used to store it throws ClassCastException.
     */
    private const val spFileName = "app"

    fun getString(context: Context, strKey: String?): String? {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        return prefs.getString(strKey, "")
    }
    fun getString(context: Context, strKey: String?, strDefault: String?): String? {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        return prefs.getString(strKey, strDefault)
    }

    fun putString(context: Context, strKey: String?, strData: String?) {
        val pref = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(strKey, strData)
        editor.commit()
    }

    fun getBoolean(context: Context, strKey: String?): Boolean {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        return prefs.getBoolean(strKey, false)
    }


    fun getBoolean(context: Context, strKey: String?, strDefault: Boolean?): Boolean {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        // strDefault!! throws NullPointerException when null is passed, despite the nullable
        // parameter type.
        return prefs.getBoolean(strKey, strDefault!!)
    }

    fun putBoolean(context: Context, strKey: String?, strData: Boolean?) {
        val pref = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        // A null strData throws NullPointerException here before anything is written.
        editor.putBoolean(strKey, strData!!)
        editor.commit()
    }

    fun getInt(context: Context, strKey: String?): Int {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        // A stored -1 cannot be told apart from a missing key. The overload below lets the caller
        // pick a different default.
        return prefs.getInt(strKey, -1)
    }


    fun getInt(context: Context, strKey: String?, strDefault: Int): Int {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        return prefs.getInt(strKey, strDefault)
    }

    fun putInt(context: Context, strKey: String?, strData: Int) {
        val pref = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt(strKey, strData)
        editor.commit()
    }

    fun getLong(context: Context, strKey: String?): Long {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        return prefs.getLong(strKey, -1)
    }

    fun getLong(context: Context, strKey: String?, strDefault: Long): Long {
        val prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        return prefs.getLong(strKey, strDefault)
    }

    fun putLong(context: Context, strKey: String?, strData: Long) {
        val pref = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putLong(strKey, strData)
        editor.commit()
    }

}
