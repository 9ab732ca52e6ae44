/*
 * Handles custom push messages. A message whose content type is loginOffline has its extra JSON
 * parsed into a JPushBean, and the bean's extra string is emitted on the LOGIN_OFFLINE string flow
 * for subscribers.
 */
package com.galvidor.robotmobileapp.jpush

import android.content.Context
import app.bus.SharedFlowBus
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.Gson
import com.galvidor.bean.JPushBean
import com.galvidor.utils.LogUtils

class JPushReceiver : JPushMessageReceiver() {
    override fun onMessage(context: Context?, message: CustomMessage?) {
        super.onMessage(context, message)
        if (message != null) {
            LogUtils.errorWithTag("devlog", "message $message")
            if (message.contentType == "loginOffline") {
                // A new Gson is built for each message. If extra is not valid JSON for JPushBean,
                // fromJson throws inside this receiver callback.
                val bean = Gson().fromJson(message.extra, JPushBean::class.java)
                SharedFlowBus.getStringFlow("LOGIN_OFFLINE").tryEmit(bean.extra)
            }
        }
    }
}
