package com.galvidor.utils

import app.bus.SharedFlowBus
import com.galvidor.base.database.DbHelper
import com.galvidor.bean.User

suspend fun dbLogout(user: User) {
    // The push index is emitted before updateJPushIndex() runs, so listeners receive the index of
    // the session being closed.
    SharedFlowBus.getStringFlow("JPush_Logout")
        .tryEmit(DbHelper.getJPushIndex().toString())
    //清空数据
    DbHelper.setUser(User(telephone = user.telephone))
    DbHelper.updateJPushIndex()
}

/**
 * The same local logout, for callers that start from the user.
 */
@JvmName("dbLogoutUser")
suspend fun User.dbLogout() = dbLogout(this)
