package com.zx.chatmodule.view

import java.io.File

/**
 * Name and size of a local file.
 */
object FileUtils {
    fun getFileName(path: String): String = File(path).name

    fun getFileLength(path: String): Long = File(path).length()
}
