/*
 * Connects OkHttp to the WebView CookieManager so HTTP calls and web views share one cookie store.
 * Loading splits the stored cookie string on semicolons and parses each piece against the request
 * URL, dropping pieces that fail to parse. Saving writes each cookie under the response URL, then
 * flushes.
 */
package com.galvidor.base.http

import android.webkit.CookieManager

import okhttp3.Cookie
import okhttp3.HttpUrl

internal class CookieJar : okhttp3.CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = mutableListOf<Cookie>()
        val cookie = CookieManager.getInstance().getCookie(url.toString())
        if (cookie != null && cookie.isNotEmpty()) {
            val split = cookie.split(";".toRegex())
            for (i in split) {
                val cookieVal = Cookie.parse(url, i)
                if (cookieVal != null) cookies.add(cookieVal)
            }
        }
        return cookies
    }

    override fun saveFromResponse(
        url: HttpUrl,
        cookies: List<Cookie>,
    ) {
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        for (i in cookies) {
            manager.setCookie(url.toString(), i.toString())
        }
        manager.flush()
    }
}
