/*
 * Loads the user's feedback history page by page from the server into UI state and marks entries
 * as read. refresh and loadMore set the loading flags, then getList requests a page and, in one
 * state update, replaces or extends feedBackList and derives refreshing and finishing from whether
 * another page remains. Opening an entry marks it read locally, reports that to the server and
 * navigates to its detail route.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.history

import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.FeedBack
import com.galvidor.bean.FeedBackResponse
import com.galvidor.navigation.FeedBackDetailRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedBackHistoryViewModel : BaseViewModel<FeedBackHistoryUIState>() {
    init {
        // Starts the first-page load as soon as the view model is created.
        refresh()
    }

    private fun getList(page: Int) {
        viewModelScope.launch {
            val httpResponse =
                CoroutineHttp.instance.postPaging({
                    this.setUrl("company/advice/getPage")
                    this.putParam("page", page.toString())
                }, FeedBackResponse::class.java, true)
            setTotalPages(httpResponse.total)
            setTotalPages(httpResponse.total)
            // A null rows field leaves the list untouched, but loading is still cleared and the
            // paging flags are still recomputed.
            mutableState.update {
                val data = httpResponse.rows
                if (data != null) {
                    // On the first page the old rows are dropped, so a refresh replaces the list
                    // instead of appending to it.
                    if (isFirstPage()) {
                        it.feedBackList.clear()
                    }
                    it.feedBackList.addAll(data)
                }
                // The two flags are always opposite: while another page exists refreshing is true,
                // and after the last page finishing is true.
                it.copy(
                    loading = false,
                    refreshing = hasNextPage(),
                    finishing = !hasNextPage()
                )
            }
        }
    }

    override fun createState(): FeedBackHistoryUIState = FeedBackHistoryUIState()

    fun updateReadStatus(readStatus: Int, position: Int, msgId: String) {
        // A readStatus of 0 counts as already read, so nothing is sent; any other value counts as
        // unread.
        if (readStatus == 0) return
        if (position in 0 until uiState.value.feedBackList.size) {
            // The entry is marked read locally before the server replies, so it stays 0 even if
            // the request below fails or is skipped.
            uiState.value.feedBackList[position] = uiState.value.feedBackList[position].copy(
                readStatus = 0
            )
        }
        viewModelScope.launch {
            try {
                // Without a network only a toast is shown and no read request is made.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.net_work_unavailable)
                    return@launch
                }
                val data = coroutineScope {
                    CoroutineHttp.instance.post({
                        this.setUrl("company/advice/client/read")
                        this.putParam("id", msgId)
                    }, CommonEmptyResponse::class.java, true)
                }
                // Code 10005 is rethrown as an OnlineException so it reaches handleException in
                // the catch block rather than handleError.
                if (data.code == 10005) {
                    throw OnlineException(code = data.code, msg = data.msg)
                }
                ToastUtils.handleError(data.code, data.msg, data)
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
            }
        }
    }


    /**
     * Opening a feedback marks it read (an unread one only) and shows its conversation.
     */
    fun toFeedBackDetail(feedBack: FeedBack) {
        // indexOf matches by data-class equality and returns -1 for an entry not in the list; the
        // range check then skips the local update, but the read request is still sent.
        updateReadStatus(feedBack.readStatus, uiState.value.feedBackList.indexOf(feedBack), feedBack.id.toString())
        RouteNavigatorImpl.navigateTo(FeedBackDetailRoute.routeFor(feedBack.id.toString()))
    }

    fun refresh() {
        // Full reload: loading is set and both paging flags are reset before the home page is
        // fetched.
        mutableState.update {
            it.copy(
                loading = true,
                refreshing = false,
                finishing = false,
            )
        }
        getList(getHomePage(1))
    }

    fun loadMore() {
        // Unlike refresh, loadMore keeps loading false while the next page is fetched.
        mutableState.update {
            it.copy(
                loading = false,
                refreshing = false,
                finishing = false,
            )
        }
        getList(getNextPage())
    }
}
