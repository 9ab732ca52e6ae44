/*
 * Writes Android log lines at each level, either under a tag the caller supplies or under a tag
 * naming the source file and line that called the logger. Every logging method does nothing while
 * enabled is false, and the error variants also drop a null message. The caller-located tag is
 * found by walking a fresh stack trace past all LogUtils frames.
 */
package com.galvidor.utils

import android.util.Log

/**
 * @description：日志格式
 */
object LogUtils {
    var enabled: Boolean = true

    fun warnAtCaller(msg: String) {
        if (enabled) {
            Log.println(Log.WARN, getCallerLocation(), msg)
        }
    }

    fun debugAtCaller(msg: String) {
        if (enabled) {
            Log.println(Log.DEBUG, getCallerLocation(), msg)
        }
    }

    fun infoAtCaller(msg: String) {
        if (enabled) {
            Log.println(Log.INFO, getCallerLocation(), msg)
        }
    }

    fun verboseAtCaller(msg: String) {
        if (enabled) {
            Log.println(Log.VERBOSE, getCallerLocation(), msg)
        }
    }

    fun errorAtCaller(msg: String?) {
        if (enabled && msg != null) {
            Log.println(Log.ERROR, getCallerLocation(), msg)
        }
    }

    private fun getCallerLocation(): String {
        val ste = Throwable().stackTrace
        val builder = StringBuilder()
        var i = findCallerIndex(ste)
        // end is one past the start, so the loop formats exactly one frame.
        val end = i + 1
        while (i < end) {
            builder.append("(").append(ste[i].fileName).append(":")
            builder.append(ste[i].lineNumber)
            builder.append(")")
            i++
        }
        return builder.toString()
    }

    // Skips frames up to and including LogUtils' own, leaving the caller's frame
    private fun findCallerIndex(ste: Array<StackTraceElement>): Int {
        var index = 0
        var className = ste[index].className
        // The first loop reaches LogUtils' first frame, and the second passes every consecutive
        // LogUtils frame, so wrappers such as e add no offset.
        while (LogUtils::class.java.getName() != className) {
            index++
            className = ste[index].className
        }
        while (LogUtils::class.java.getName() == className) {
            index++
            className = ste[index].className
        }
        return index
    }

    fun warnWithTag(tag: String, msg: String) {
        if (enabled) {
            Log.println(Log.WARN, tag, msg)
        }
    }

    fun debugWithTag(tag: String, msg: String) {
        if (enabled) {
            Log.println(Log.DEBUG, tag, msg)
        }
    }

    fun infoWithTag(tag: String, msg: String) {
        if (enabled) {
            Log.println(Log.INFO, tag, msg)
        }
    }

    fun verboseWithTag(tag: String, msg: String) {
        if (enabled) {
            Log.println(Log.VERBOSE, tag, msg)
        }
    }

    fun errorWithTag(tag: String, msg: String?) {
        if (enabled && msg != null) {
            Log.println(Log.ERROR, tag, msg)
        }
    }

    /*
     * The other names under which callers reach this logger: the object itself as instance, the
     * caller-located error log as e, and the tagged error log under the rest.
     */
    val instance: LogUtils
        get() = this

    /**
     * Because e is itself a LogUtils frame, the reported location is still the code that called e.
     */
    fun e(msg: String?) = errorAtCaller(msg)

    fun e(tag: String, msg: String?) = errorWithTag(tag, msg)

    fun d(tag: String, msg: String?) = errorWithTag(tag, msg)

    fun debug(tag: String, msg: String?) = errorWithTag(tag, msg)
}
