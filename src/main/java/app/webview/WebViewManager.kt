/*
 * Keeps one process-wide cache of WebViews keyed by URL, hands them out to screens and tears them
 * down when one is recycled. Each view is built on a MutableContextWrapper, so its base context
 * can point at an activity while shown and at the application context while detached. A spare view
 * is prebuilt into idlePool when the main looper goes idle, so the next new key can usually skip
 * construction. obtainView looks up or builds the view for a key, while recycleView detaches it,
 * destroys every mapped and pooled view, and schedules a new spare.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Color
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
@SuppressLint("SetJavaScriptEnabled")
class WebViewManager {
    private val  webViewMap        = mutableMapOf<String, WebView>()
    private val  idlePool          = ArrayDeque<WebView>()
    private val  staleKeys         = ArrayDeque<String>()
    private val  readyKeys         = ArrayDeque<String>()
    private val  lastUsedView      = WeakReference<WebView?>(null)

    companion object {
        @Volatile private var instance: WebViewManager? = null

        fun obtainView(context: Context, url: String): WebView = currentInstance().getOrCreateView(context, url)

        fun recycleView(webView: WebView) = currentInstance().recycle(webView)

        // The first check reads the volatile field without locking; the check inside the lock
        // makes sure concurrent first callers still create only one manager.
        fun currentInstance(): WebViewManager {
            instance?.let { return it }
            return synchronized(WebViewManager::class.java) { instance ?: WebViewManager().also { instance = it } }
        }

    }

    /**
     * Must run on a thread with a Looper; the handler fires once when that queue idles. The empty
     * check happens only at scheduling time, so several calls before the first idle can queue
     * several spares.
     */
    private fun schedulePrewarm(appCtx: Context) {
        if (idlePool.isNotEmpty()) return
        Looper.myQueue().addIdleHandler {
            idlePool.add(createWebView(MutableContextWrapper(appCtx.applicationContext)))
            false // run only once
        }
    }


    /**
     * Calling this twice with "a" returns the same view; only an unmapped key takes a view from
     * the pool or builds one.
     */
    private fun getOrCreateView(activityCtx: Context, key: String): WebView {
        val reused = webViewMap[key]
        if (reused == null) {
            staleKeys.remove(key)
            val (webView) = listOf(takeFromPool(MutableContextWrapper(activityCtx)))
            webViewMap[key] = webView
        }
        val webView = checkNotNull(webViewMap[key])
        webView.parent?.let { (it as ViewGroup).removeView(webView) }
        (webView.context as MutableContextWrapper).baseContext = activityCtx
        return webView
    }


    /**
     * Errors from teardown are logged rather than thrown, so callers never see them.
     */
    private fun recycle(webView: WebView) {
        try {
            detachFromParent(webView)
            releaseAll()
            schedulePrewarm(MutableContextWrapper(webView.context.applicationContext))
        } catch (e:Exception) {
            Log.e( app.webview.WebViewManager::class.java.name, e.message.toString())
        }

    }

    /**
     * Takes the oldest spare, or builds one on the caller's context, and then schedules a
     * replacement spare.
     */
    private fun takeFromPool(baseActivityCtx: Context): WebView =
        (if (idlePool.isNotEmpty()) idlePool.removeFirst() else
            createWebView(MutableContextWrapper(baseActivityCtx))
                ).also { schedulePrewarm(MutableContextWrapper(baseActivityCtx.applicationContext)) }


    fun releaseAll() {
        try {
            staleKeys.clear();readyKeys.clear()
            lastUsedView.clear()
            webViewMap.destroyViews()
            idlePool.destroyAll()
        } catch (e:Exception) {
            Log.e( app.webview.WebViewManager::class.java.name, e.message.toString())
        }
    }

    /**
     * Views are transparent, show no overscroll or scrollbar, skip the HTTP cache and allow
     * JavaScript, DOM storage and third-party cookies.
     */
    private fun createWebView(wrapperContext: Context) = WebView(wrapperContext).apply {
        setBackgroundColor(Color.TRANSPARENT)
        overScrollMode = View.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        settings.apply {
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            displayZoomControls = false
            useWideViewPort = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }
    /**
     * Returns the same view so callers can chain teardown. Resetting to the application context
     * stops a detached view from holding the activity.
     */
    private fun detachFromParent(webView: WebView) = webView.apply {
        parent?.let { (it as ViewGroup).removeView(this) }
        (context as MutableContextWrapper).baseContext = context.applicationContext
    }
    /**
     * Iterates over a copy of the values so that clearing the map afterwards does not disturb the
     * loop.
     */
    private fun MutableMap<String,WebView>.destroyViews() =
        values.toList().forEach {
            detachFromParent(it).apply {
                removeAllViews();destroy()
            }
        }.also { clear() }
    private fun MutableList<WebView>.destroyAll() = forEach {
        detachFromParent(it).apply {
            removeAllViews()
            destroy()
        }
    }.also { clear() }
}
