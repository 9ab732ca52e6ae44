/*
 * Loads document entries for one equipment item into QuestListUiState. The "type" navigation
 * argument picks the path once, in init. A search type, or text that is not a number, goes to
 * queryDocument, which posts the raw text as a title. Other types go to getList, which fetches one
 * page of up to 100 entries. Both paths end by clearing isLoading and storing a non-null list.
 */
package com.galvidor.common.help.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.DocumentType
import com.galvidor.bean.UserGuidePageResp
import com.galvidor.bean.UserGuideResp
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class QuestListViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseViewModel<QuestListUiState>() {
    /**
     * Both arguments are required: checkNotNull throws IllegalStateException when one is absent,
     * so the view model cannot be built without them.
     */
    private val typeText: String = checkNotNull(savedStateHandle.get<String>("type"))
    private val equipmentId: String = checkNotNull(savedStateHandle.get<String>("equipmentId"))
    /**
     * This is declared before init so it is set when init runs. Example: "abc" fails toInt and
     * becomes Search.type, so that text is then searched as a title.
     */
    val documentType: Int =
        try {
            typeText.toInt()
        } catch (e: Exception) {
            DocumentType.Search.type
        }

    init {
        // A number with no matching constant also falls back to Search.
        val type = DocumentType::class.java.enumConstants?.find { it.type == documentType }
            ?: DocumentType.Search
        mutableState.update {
            it.copy(isLoading = true, documentType = type)
        }
        if (type == DocumentType.Search) {
            queryDocument()
        } else {
            getList()
        }
    }

    override fun createState(): QuestListUiState {
        return QuestListUiState()
    }

    private fun buildListRequest(request: HttpRequest) {
        request.url = "equipment/document/page"
        request.putParam("equipmentid", equipmentId)
        request.putParam("type", documentType.toString())
        request.putParam("pageSize", "100")
    }

    private fun buildCollectRequest(request: HttpRequest) {
        request.url = "equipment/document/collect"
        request.putParam("equipmentid", equipmentId)
        // Sends the raw argument text, which on this path may be any string.
        request.putParam("title", typeText)
    }

    private fun getList() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(isLoading = true)
            }
            val response: UserGuidePageResp =
                CoroutineHttp.getInstance().postPaging(::buildListRequest, UserGuidePageResp::class.java, true)
            mutableState.update {
                it.copy(
                    isLoading = false, userGuideBeanList = response.rows ?: emptyList()
                )
            }
        }
    }

    fun queryDocument() {
        viewModelScope.launch {
            var response: UserGuideResp? = null
            try {
                // When offline, only a toast is shown; response stays null and the list ends up
                // empty.
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                } else {
                    val result: UserGuideResp = coroutineScope {
                        CoroutineHttp.getInstance().post(::buildCollectRequest, UserGuideResp::class.java, true)
                    }
                    // Code 10005 is rethrown as OnlineException so it reaches dealException below
                    // instead of handleError.
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    } else {
                        ToastUtils.handleError(result.code, result.msg, result)
                    }
                    // The result is kept even after handleError, so an error reply still supplies
                    // its data, if any.
                    response = result
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            // Runs after the offline, success and caught-exception branches, so isLoading is
            // cleared and the list is not left null.
            mutableState.update {
                it.copy(
                    isLoading = false, userGuideBeanList = response?.data ?: emptyList()
                )
            }
        }
    }
}
