package app.webview

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import com.galvidor.base.R
import com.galvidor.base.http.HttpUrl
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.RouteNavigatorImpl

/**
 * Shows a web page under a title bar. [url] is one of HttpUrl's web-view keys (privacy agreement,
 * official website, elevator settings), resolved through HttpUrl.getWebViewUrl. The WebView comes
 * from WebViewManager, keyed by the resolved address, and goes back to it when the screen leaves.
 */
@Composable
fun WebPageScreen(title: String, url: String) {
    val context = LocalContext.current
    val pageUrl = remember(url) { HttpUrl.getWebViewUrl(url) }
    val navigator = remember { WebViewNavigator() }
    val webView = remember(pageUrl) { WebViewManager.obtainView(context, pageUrl) }

    // Back first walks the page history, then leaves the screen.
    BackHandler {
        if (webView.canGoBack()) webView.goBack() else RouteNavigatorImpl.popBackStack()
    }

    DisposableEffect(webView) {
        onDispose { WebViewManager.recycleView(webView) }
    }

    ScreenScaffold(
        topBar = { CommonTopBar(title = title) },
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = {
                    webView.apply {
                        webViewClient = object : WebViewClient() {
                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                navigator.setLoading(true)
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                navigator.setLoading(false)
                            }
                        }
                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                navigator.setProgress(newProgress / 100f)
                            }
                        }
                        // A view handed back for the same address keeps its loaded page.
                        if (this.url == null) loadUrl(pageUrl)
                    }
                }
            )
            if (navigator.getLoading()) {
                LinearProgressIndicator(
                    progress = { navigator.getProgress() },
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.FFFF8730),
                    trackColor = colorResource(id = R.color.white)
                )
            }
        }
    }
}
