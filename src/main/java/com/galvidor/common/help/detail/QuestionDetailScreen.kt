/*
 * Renders the detail of a help question in one of three forms, chosen by the view model's content
 * type: a video player, a remote PDF reader, or HTML shown as styled text. QuestionDetailScreen
 * collects the view model's UI state, shows loading through the scaffold, and passes the guide's
 * url, title or content to VideoScreen, PDFView or HtmlText. Each viewer keeps its own remembered
 * state: the PDF viewer tracks whether loading has finished, and the video screen tracks an error
 * flag that a player listener sets. EnhancedHtmlWebView is a separate WebView-based HTML renderer
 * that owns its WebView and destroys it when it leaves composition.
 */
package com.galvidor.common.help.detail

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.galvidor.bean.ContentTypeEnum
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.Navigator
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPDFReader
import com.rizzi.bouquet.rememberVerticalPdfReaderState

import io.sanghun.compose.video.controller.VideoPlayerControllerConfig as ControllerConfig

import io.sanghun.compose.video.RepeatMode
import io.sanghun.compose.video.VideoPlayer

import io.sanghun.compose.video.uri.VideoPlayerMediaItem as MediaItem
import media.MediaItems

@UnstableApi
@Composable
fun QuestionDetailScreen(
    model: QuestionDetailViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state updates stop while the screen is below STARTED
    // and resume when it returns.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        isLoading = uiState.value.isLoading,
        topBar = {
            ActionTitleBar(onClick = { Navigator.navigateTo() }, title = stringResource(R.string.qa))
        }
    ) {
        // This is remembered without a key, so it holds the userGuideBean present when this
        // content first composed. A later userGuideBean in uiState does not replace it while the
        // content stays composed, but a change of contentTypeEnum still switches the viewer.
        val guideBean = remember {
            mutableStateOf(uiState.value.userGuideBean)
        }
        when (uiState.value.contentTypeEnum) {
            ContentTypeEnum.Video -> VideoScreen(
                mp4Url = guideBean.value.url,
                title = guideBean.value.title
            )
            ContentTypeEnum.PDF -> PDFView(guideBean.value.url)
            ContentTypeEnum.RichText -> HtmlText(html = guideBean.value.content)
        }
    }
}

@Composable
fun HtmlText(html: String) {

    // The TextView is built once by factory. On each recomposition that reaches it, update parses
    // html again, and FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
    AndroidView(
        modifier = Modifier.padding(16.dp),
        factory = { context ->
            TextView(context).apply {
                movementMethod = LinkMovementMethod.getInstance() // Make links clickable
            }
        },
        update = { it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    )
}

@Composable
private fun PDFView(pdfUrl: String) {
    // This reader state fetches the PDF from the remote URL and exposes isLoaded and loadPercent,
    // which drive the progress bar below.
    val pdfState = rememberVerticalPdfReaderState(ResourceType.Remote(pdfUrl))
    val loadedFinish = remember {
        mutableStateOf(false)
    }
    // This effect is keyed on pdfState.isLoaded, so loadedFinish takes each new value it returns. While
    // loadedFinish is false, the progress bar is drawn.
    LaunchedEffect(key1 = pdfState.isLoaded) {
        loadedFinish.value = pdfState.isLoaded
    }
    // Both children share this Box, so TopStart places the progress bar along the top edge, drawn
    // over the reader.
    Box(contentAlignment = Alignment.TopStart) {
        VerticalPDFReader(
            pdfState, Modifier
                .fillMaxSize()
                .background(Color.White)
        )
        if (!loadedFinish.value) {
            // loadPercent runs from 0 to 100 but the indicator expects 0 to 1, so 45 becomes 0.45.
            // The lambda form reads the value each time the bar is drawn.
            LinearProgressIndicator(
                progress = { pdfState.loadPercent / 100f },
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.FFFF8730),
                trackColor = colorResource(id = R.color.white)
            )
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun EnhancedHtmlWebView(
    html: String,
    modifier: Modifier = Modifier,
    enableZoomControls: Boolean = true,
) {
    val context = LocalContext.current
    // Remembering the WebView lets factory return the same instance across recompositions. It is
    // bound to the Context current at first composition.
    val webView = remember { WebView(context) }
    // update runs again on recomposition with changed inputs, so the settings, client and the HTML
    // load are reapplied each time.
    AndroidView(
        modifier = modifier,
        factory = { webView },
        update = { view ->
            view.apply {
                // 基础设置
                settings.apply {
                    javaScriptEnabled = true
                    builtInZoomControls = enableZoomControls
                    displayZoomControls = false
                    domStorageEnabled = true
                }

                // 可选: 设置 WebViewClient 来控制页面导航
                webViewClient = object : WebViewClient() {
                    // Returning false lets this WebView load a clicked URL itself instead of
                    // handing it to another app.
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean = false
                }

                // 加载 HTML 数据
                loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    )

    // 处理 WebView 生命周期
    DisposableEffect(Unit) {
        // With a Unit key this runs only when the composable leaves composition. It releases the
        // WebView, which must not be used after destroy.
        onDispose {
            webView.destroy()
        }
    }
}

@Composable
@UnstableApi
fun VideoScreen(mp4Url: String, title: String) {
    val playError = remember {
        mutableStateOf(false)
    }
    // 1.34 is width over height, so a box 360 dp wide is about 269 dp tall. The title and the
    // error text are drawn on top of the player inside this box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.34f)
            .background(
                Color.Black.copy(alpha = 0.7f)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The repeat mode is held in state and passed to the player. It starts as NONE.
        val videoPlayerState = remember { mutableStateOf(RepeatMode.NONE) }
        val itemList: List<MediaItem> =
            MediaItems.createTitledItems(mp4Url, title)
        // The listed controller buttons are hidden, and the controller stays visible for 2000 ms.
        // Because autoPlay is false, playback waits for the user.
        VideoPlayer(
            mediaItems = itemList, // url list
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.Center),

            // System controls and gestures
            usePlayerController = true, // normal controller
            enablePip = true, // pip
            handleLifecycle = true, // lifecycle

            controllerConfig = ControllerConfig.Default.copy(
                showSubtitleButton = false,
                showForwardIncrementButton = false,
                showBackwardIncrementButton = false,
                showBackTrackButton = false,
                showNextTrackButton = false,
                showRepeatModeButton = false,
                showFullScreenButton = false,
                controllerShowTimeMilliSeconds = 2000
            ),

            // AutoPlay
            autoPlay = false,
            enablePipWhenBackPressed = false,
            handleAudioFocus = false,

            repeatMode = videoPlayerState.value,

            playerInstance = {
                addAnalyticsListener(object : AnalyticsListener {
                    // Raising the flag makes the failure message appear over the player on the
                    // next recomposition.
                    override fun onPlayerError(
                        eventTime: AnalyticsListener.EventTime,
                        error: PlaybackException,
                    ) {
                        super.onPlayerError(eventTime, error)
                        playError.value = true
                    }

                    override fun onPlaybackStateChanged(
                        eventTime: AnalyticsListener.EventTime,
                        state: Int,
                    ) {
                        super.onPlaybackStateChanged(eventTime, state)
                        // Clear the error once the player buffers again
                        if (state == Player.STATE_BUFFERING) {
                            playError.value = false
                        }
                    }
                })
            }
        )
        Text(
            text = title,
            modifier = Modifier.padding(16.dp),
            color = Color.White,
            fontSize = 16.sp
        )
        if (playError.value) {
            // The 72 dp bottom padding enlarges the centered column, so its text sits about 36 dp
            // above the box's center.
            Column(modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 72.dp)) {
                Text(text = stringResource(id = R.string.video_loading_failed), color = Color.White)
            }
        }
    }
}
