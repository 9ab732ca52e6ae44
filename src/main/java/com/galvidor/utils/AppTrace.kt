package com.galvidor.utils

import app.ui.route.navigateByUser
import com.galvidor.base.database.DbHelper

/**
 * Follows the session on its way out (a forced logout, the re-login dialog): each call reads the
 * stored user again and routes the app as the splash does (RouteScreen's navigateByUser), so a
 * logged-out user comes to the login screen.
 */
class AppTrace private constructor() {

    /** Called after a 10005 logout (BaseViewModel). */
    fun trace() = DbHelper.getUserCallback(::navigateByUser)

    /** Called after a 10005 logout (BaseRepository). */
    fun flush() = trace()

    companion object {
        val instance: AppTrace = AppTrace()

        /** Called when the re-login dialog is dismissed. */
        fun stop() = instance.trace()
    }
}
