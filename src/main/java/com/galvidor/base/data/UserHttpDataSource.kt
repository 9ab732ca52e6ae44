/*
 * Submits user feedback as a form request, with images as file parts and the text fields packed
 * into one JSON-style advice parameter. The response code decides the outcome: 10005 becomes an
 * OnlineException, other codes go to ToastUtils.handleError, and only 10000 counts as success. Any
 * exception, including that OnlineException, is logged and passed to dealException.
 */
package com.galvidor.base.data

import android.net.Uri
import app.mqtt.error.OnlineException
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.uriToFile
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import screen.AppContext

class UserHttpDataSource @Inject constructor() : BaseRepository() {
    suspend fun addFeedBack(
        url: String, suggest: String,
        contact: String = "", serial: String = "", pid: String = "", imageUris: List<Uri> = emptyList()
    ): Boolean {
        LogUtils.errorWithTag("UserHttpDataSource", "addFeedBack")
        val setup: HttpRequest.() -> Unit = {
            this.url = url
            imageUris.forEachIndexed { index, uri ->
                val fileName = if (index == 0) "files" else "files" + index
                // URIs that uriToFile turns into null are skipped, so no part is added for them.
                uriToFile(AppContext.context, uri)?.let {
                    this.putFile(fileName, it)
                }
            }
            val adviceMap = hashMapOf<String, String>()
            adviceMap["suggest"] = suggest
            if (contact.isNotEmpty()) {
                adviceMap["contact"] = contact
            }
            if (serial.isNotEmpty()) {
                adviceMap["serial"] = serial
            }
            if (pid.isNotEmpty()) {
                adviceMap["pid"] = pid
            }
            val jsonString = adviceMap.entries.joinToString(", ", "{", "}") { (key, value) ->
                "\"$key\":\"$value\""
            }
            this.putParam("advice", jsonString)
        }
        // This stays null if anything throws, so the method then returns false.
        var result: HttpResponse? = null
        try {
            val 判空 = coroutineScope {
                val service = CoroutineHttp.instance
                val response = service.form(setup, CommonEmptyResponse::class.java, true)
                response
            }
            // Code 10005 is raised as an OnlineException
            if (判空.code == 10005) {
                throw OnlineException(errCode = 判空.code, errMsg = 判空.msg)
            }
            ToastUtils.handleError(判空.code, 判空.msg)
            result = 判空
        } catch (ex: Exception) {
            ex.message?.let { LogUtils.errorAtCaller(it) }
            dealException(ex)
        }
        // Code 10000 means success
        return result != null && result.code == 10000
    }
}
