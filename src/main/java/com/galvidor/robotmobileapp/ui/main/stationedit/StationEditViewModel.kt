/*
 * Edits one map station: the point and its map come from saved state, the point's stored image and
 * video URLs are loaded as media items, and the user adds or removes media before savePointInfo
 * sends a multipart form. Media live in a mutable list inside uiState that is changed in place, so
 * every change also writes a new timestamp to make the state flow emit. Media with a null url are
 * newly picked files to upload. Media that keep a url are existing remote media, sent back as JSON
 * arrays. On a 10000 reply the view model emits an update event, shows a toast and navigates away.
 */
package com.galvidor.robotmobileapp.ui.main.stationedit

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.galvidor.base.R
import com.galvidor.base.data.FerryBusDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MediaItem
import com.galvidor.bean.MediaType
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.isImage
import com.galvidor.bean.isVideo
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.EscapedStringTypeAdapter
import com.galvidor.utils.escapeJsonText
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.uriToFile
import screen.AppContext
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * 站点编辑视图模型
 */
@HiltViewModel
class StationEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ferryBusDataSource: FerryBusDataSource
) : ServiceRebootMqttViewModel<StationEditUiState>() {

    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so the view model
     * cannot be built without both values; both are declared above init because Kotlin runs
     * initializers in source order.
     */
    private val pointBean: A102PointBean = checkNotNull(savedStateHandle.get<A102PointBean>("a102PointBean"))
    private val mapItem: MapListItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))


    override fun createState(): StationEditUiState {
        return StationEditUiState()
    }

    init {
        mutableState.update { it.copy(a102PointBean = pointBean) }
        loadPointMedia()
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 加载站点媒体,origin url
     */
    fun loadPointMedia() {
        // Existing media get their remote string as url, which is what savePointInfo later uses to
        // keep them apart from new picks; images are added before videos.
        pointBean.urlList().forEach {
            this.addMedia(MediaItem(Uri.parse(it), MediaType.IMAGE, it))
        }
        pointBean.urlVideoList().forEach {
            this.addMedia(MediaItem(Uri.parse(it), MediaType.VIDEO, it))
        }
    }

    fun addMedia(mediaItem: MediaItem) {
        // The list is changed in place and keeps the same reference, so a new changed time is what
        // makes the state emit a change; duplicates are skipped.
        if (!uiState.value.mediaChanged.mediaList.contains(mediaItem)) {
            (uiState.value.mediaChanged.mediaList as MutableList).add(mediaItem)
            mutableState.update {
                it.copy(
                    mediaChanged =
                    it.mediaChanged.copy(changed = System.currentTimeMillis())
                )
            }
        }

    }

    /**
     * The timestamp is updated even when the item was not in the list.
     */
    fun removeMedia(mediaItem: MediaItem) {
        (uiState.value.mediaChanged.mediaList as MutableList).remove(mediaItem)
        mutableState.update {
            it.copy(
                mediaChanged =
                it.mediaChanged.copy(changed = System.currentTimeMillis())
            )
        }
    }

    /**
     * An empty name stops here with a toast and no request; an empty description is allowed and is
     * then left out of the parameters.
     */
    fun savePointInfo(pointName: String, pointDesc: String) {
        if (pointName.isEmpty()) {
            ToastUtils.showResourceToast(R.string.please_input_site_name)
            return
        }

        // On the main thread, as the page is left from here (RouteNavigatorImpl) when it is saved.
        viewModelScope.launch {
            // isLoading is cleared again at the end whatever the outcome, because every exception
            // is caught below.
            mutableState.update { it.copy(isLoading = true) }
            val mapId = mapItem.mapid
            val id = pointBean.id
            val siteType = pointBean.siteType
            // Example: two picked files plus one kept image give newMedia of size 2, imgList of
            // size 1 and an empty videoList.
            val newMedia = uiState.value.mediaChanged.mediaList.filter { it.url == null }.map { it.uri }
            val imgList = uiState.value.mediaChanged.mediaList.filter { it.url != null && it.isImage() }.map { it.url!! }
            val videoList = uiState.value.mediaChanged.mediaList.filter { it.url != null && it.isVideo() }.map { it.url!! }

            LogUtils.d("FerryBusDataSource", "editA102Point")

            // The lambda is run by form to fill the request; siteType "0" with a negative id means
            // a new stop, so it posts to map/stop/add and sends no id, otherwise map/stop/update
            // with the id.
            val fileParam: (HttpRequest) -> Unit = { httpRequest: HttpRequest ->
                var url = if (siteType == "0" && id < 0) "map/stop/add" else "map/stop/update"
                httpRequest.setUrl(url)
                if (newMedia.isNotEmpty()) {
                    // Part names run files, files1, files2 and so on; a uri that uriToFile cannot
                    // turn into a file is skipped, but its index is still used up.
                    newMedia.forEachIndexed { index, uri ->
                        val filesName = if (index == 0) "files" else "files${index}"
                        uriToFile(AppContext.get(), uri)?.let { file ->
                            httpRequest.putFile(filesName, file)
                        }
                    }
                }

                var params = mutableMapOf<String, String>()
                params["mapid"] = mapId.toString()
                params["siteName"] = escapeJsonText(pointName)
                if (pointDesc.isNotEmpty()) {
                    params["siteDesc"] = escapeJsonText(pointDesc)
                }

                if (!(siteType == "0" && id < 0)) {
                    params["id"] = id.toString()
                }

                if (imgList.isNotEmpty()) {
                    // The escaping adapter makes the JSON array text safe to nest as a quoted
                    // string value inside advice.
                    params["urls"] = GsonBuilder()
                        .registerTypeAdapter(String::class.java, EscapedStringTypeAdapter())
                        .create().toJson(imgList)
                }

                if (videoList.isNotEmpty()) {
                    params["videoUrls"] = GsonBuilder()
                        .registerTypeAdapter(String::class.java, EscapedStringTypeAdapter())
                        .create().toJson(videoList)
                }
                // 所有参数拼成 JSON 文本放入 advice 字段
                val advice = params.entries.joinToString(", ",
                    prefix = "{",
                    postfix = "}",
                    transform = { "\"${it.key}\":\"${it.value}\"" })
                httpRequest.putParam("advice", advice)
                LogUtils.d("http   editA102Point", advice)
            }

            // Network errors, parse errors and the 10005 case all go to handleError and give null,
            // which skips the success branch.
            val result: CommonEmptyResponse? = try {
                val response = coroutineScope {
                    CoroutineHttp.instance.form(fileParam, CommonEmptyResponse::class.java, true)
                }
                // 10005 按异常处理
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                // The server's message is shown for every code other than 10005, before success is
                // checked.
                ToastUtils.showResponseMsg(response.code, response.msg)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                ferryBusDataSource.handleError(e)
                null
            }
            // Only code 10000 counts as saved; any other code leaves the user on this page with
            // loading cleared.
            if (result != null && result.code == 10000) {
                SharedFlowBus.getStringFlow("UPDATE_A102_MAP_POINT").tryEmit("UPDATE_A102_MAP_POINT")
                ToastUtils.showResourceToast(R.string.save_success)
                RouteNavigatorImpl.navigateTo()
            }
            mutableState.update { it.copy(isLoading = false) }
        }
    }
}
