/*
 * Locates, measures and clears the app's cache storage, choosing between the internal and external
 * cache directories through CacheDirs.isExternal(). Clearing also empties Coil's image caches.
 * getTotalSize switches to Dispatchers.IO before walking the directories, so it must be called
 * from a coroutine.
 */
package com.galvidor.utils

import android.content.Context
import coil.Coil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screen.AppContext

object CacheUtils {
    const val yamlConfigName = "yaml_config"
    fun getCacheDirPath(context: Context = AppContext.get(), name: String): String {
        val dir = if (CacheDirs.isExternal()) {
            // mkdirs creates the named subfolder when it is missing, and the path is returned
            // whether or not that succeeded.
            File(context.externalCacheDir, name).apply { mkdirs() }.absolutePath
        } else {
            File(context.cacheDir, name).apply { mkdirs() }.absolutePath
        }
        return dir
    }

    fun prepareImageLoader(url: String, context: Context = AppContext.get()) {
        Coil.imageLoader(context)
    }

    fun clearAllCaches(context: Context = AppContext.get()) {
        CacheDirs.clear(context.cacheDir)
        if (CacheDirs.isExternal()) {
            CacheDirs.clear(context.externalCacheDir)
        }
        // Coil's disk and memory caches are cleared after the directory sweep, and either may be
        // absent, hence the safe calls.
        val imageLoader = Coil.imageLoader(context)
        imageLoader.diskCache?.clear()
        imageLoader.memoryCache?.clear()
    }


    suspend fun getTotalSize(context: Context = AppContext.get()): String = withContext(Dispatchers.IO) {
        var total = 0L

        total += CacheDirs.sizeOf(context.cacheDir)
        if (CacheDirs.isExternal()) {
            context.externalCacheDir?.let {
                total += CacheDirs.sizeOf(it)
            }
        }

        CacheDirs.formatSize(total)
    }

    /*
     * The same cache work under the names some callers use.
     */
    suspend fun calculateCacheSize(context: Context = AppContext.get()): String = getTotalSize(context)

    fun clearCache(context: Context = AppContext.get()) = clearAllCaches(context)
}
