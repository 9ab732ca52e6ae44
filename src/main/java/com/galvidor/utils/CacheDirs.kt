package com.galvidor.utils

import android.os.Environment
import java.io.File
import java.util.Locale

/**
 * File work behind [CacheUtils]: which cache folder is in use, its size and clearing it.
 */
object CacheDirs {

    /**
     * The external cache is used while shared storage is mounted.
     */
    fun isExternal(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Deletes everything inside dir and keeps dir itself. A null dir is skipped.
     */
    fun clear(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Total length in bytes of the files under dir.
     */
    fun sizeOf(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /**
     * 1024-based units with two decimals above bytes, e.g. 512 gives "512B" and 1572864 "1.50MB".
     */
    fun formatSize(size: Long): String {
        if (size < 1024) return "${size}B"
        var value = size / 1024.0
        val units = listOf("KB", "MB", "GB", "TB")
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit])
    }
}
