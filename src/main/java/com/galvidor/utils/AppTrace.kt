package com.galvidor.utils

/**
 * Records the points a session passes on its way out (a forced logout, the re-login dialog), each
 * with the time and the caller's place in the code, and writes them to the log.
 */
class AppTrace private constructor() {

    private val entries = mutableListOf<String>()

    /**
     * Records the caller, e.g. "1700000000000 BaseViewModel.dealException(BaseViewModel.kt:82)".
     */
    @Synchronized
    fun trace() {
        val caller = Throwable().stackTrace.firstOrNull { !it.className.startsWith(AppTrace::class.java.name) }
        entries.add("${System.currentTimeMillis()} ${caller?.let { "${it.className.substringAfterLast('.')}.${it.methodName}(${it.fileName}:${it.lineNumber})" }}")
    }

    /**
     * Records the caller, then writes every recorded entry to the log and starts a new record.
     */
    @Synchronized
    fun flush() {
        trace()
        entries.forEach { LogUtils.infoWithTag(TAG, it) }
        entries.clear()
    }

    companion object {
        private const val TAG = "AppTrace"

        val instance: AppTrace = AppTrace()

        /**
         * Ends the trace of the session: what was recorded is written out.
         */
        fun stop() = instance.flush()
    }
}
