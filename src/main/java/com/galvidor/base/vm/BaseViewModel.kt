/*
 * Base view model that holds a screen's state flow, tracks paging per list key, and wraps HTTP
 * posts with network, error-code and exception handling. Subclasses supply the initial state
 * through createState and read or update it through the shared MutableStateFlow. Paging depends on
 * call order: getHomePage resets a key, the page count from a response is stored through
 * updatePageCont, and getNextPage advances only while pages remain. httpPost sends every failure,
 * including responses with error code 10005, into dealException and then returns null.
 */
package com.galvidor.base.vm

import androidx.lifecycle.ViewModel
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.utils.AppTrace
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.dbLogout
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import com.galvidor.base.vm.UiState

abstract class BaseViewModel<State : UiState>() : ViewModel() {
    /**
     * createState runs while this base class is being initialised, before the subclass's own
     * properties are set, so it must not read them.
     */
    protected val mutableState: MutableStateFlow<State> = MutableStateFlow(createState())
    // Subclasses update the state through uiState as well as mutableState, and screens read it as
    // getUiState(): all three are the same flow.
    @get:JvmName("uiStateFlow")
    val uiState: MutableStateFlow<State> = mutableState
    fun getUiState(): MutableStateFlow<State> = mutableState
    abstract fun createState(): State

    /**
     * The three maps are keyed by list key, so one view model can page several lists at once; a
     * key that was never set reads as 0 in each map.
     */
    private val homePages = HashMap<String, Int>()
    private val currentPages = HashMap<String, Int>()
    private val totalPages = HashMap<String, Int>()

    /**
     * Moves the key forward one page only while hasNextPage holds; otherwise it returns the same
     * page again. Example: after getHomePage(0) the total is 1, so the first call returns 1, and
     * every later call also returns 1 until a larger count is stored.
     */
    protected fun getNextPage(key: String = DEFAULT_KEY): Int {
        var current = currentPages[key] ?: 0
        if (hasNextPage(key)) {
            current += 1
        }
        currentPages[key] = current
        return current
    }

    /**
     * Compares the current page with the stored total, so a total of 3 allows advancing from pages
     * 0, 1 and 2 but not from 3.
     */
    protected fun hasNextPage(key: String = DEFAULT_KEY): Boolean {
        val current = currentPages[key] ?: 0
        return current < totalPages[key] ?: 0
    }

    /**
     * True while the current page still equals the page given to the last getHomePage, that is,
     * before any advance.
     */
    protected fun isHomePage(key: String = DEFAULT_KEY): Boolean {
        return homePages[key] ?: 0 == currentPages[key] ?: 0
    }

    /**
     * Resets paging for the key: home and current both become page, and the total is set one
     * higher so that a first getNextPage can advance before a real count replaces it.
     */
    protected fun getHomePage(page: Int = INITIAL_PAGE, key: String = DEFAULT_KEY): Int {
        val current = page
        homePages[key] = current
        currentPages[key] = current
        totalPages[key] = current + 1
        return current
    }

    /**
     * Only OnlineException is acted on; any other exception returns at once. Code 10005 logs out
     * the stored user if it has a user id and then records a trace; every other code only logs its
     * message.
     */
    suspend fun dealException(e: Exception) {
        if (e !is OnlineException) {
            return
        }
        if (e.errCode != 10005) {
            LogUtils.instance.errorAtCaller(e.errMsg)
            return
        }
        val user = DbHelper.getUser()
        if (user.userid.isNotEmpty()) {
            user.dbLogout()
        }
        AppTrace.instance.trace()
    }

    protected fun updatePageCont(pages: Int?, key: String = DEFAULT_KEY) {
        // A null count is stored as 0, which makes hasNextPage false for any current page that is
        // not negative.
        totalPages[key] = pages ?: 0
    }

    /*
     * The other names under which subclasses use dealException and the paging helpers above.
     */
    suspend fun handleException(e: Exception) = dealException(e)

    protected fun setTotalPages(pages: Int?, key: String = DEFAULT_KEY) = updatePageCont(pages, key)

    protected fun setTotal(pages: Int?, key: String = DEFAULT_KEY) = updatePageCont(pages, key)

    protected fun updateTotal(pages: Int?, key: String = DEFAULT_KEY) = updatePageCont(pages, key)

    protected fun updatePageCount(pages: Int?, key: String = DEFAULT_KEY) = updatePageCont(pages, key)

    protected fun getPage(page: Int = INITIAL_PAGE, key: String = DEFAULT_KEY): Int = getHomePage(page, key)

    protected fun getRefreshPage(key: String = DEFAULT_KEY): Int = getNextPage(key)

    /**
     * The page last handed out by getHomePage or getNextPage, without advancing.
     */
    protected fun getCurrentPage(key: String = DEFAULT_KEY): Int = currentPages[key] ?: 0

    protected fun isRefresh(key: String = DEFAULT_KEY): Boolean = isHomePage(key)

    /**
     * A new list for the state: [list] with [rows] appended, emptied first on the home page. Null
     * rows leave its items unchanged. Being new, it makes the state unequal to the old one.
     */
    protected fun <T> pagedList(list: List<T>, rows: List<T>?, key: String = DEFAULT_KEY): MutableList<T> {
        val paged = list.toMutableList()
        rows?.let {
            // The list is cleared only when rows arrive, so a request that returned null rows
            // leaves the old items in place.
            if (isHomePage(key)) {
                paged.clear()
            }
            paged.addAll(it)
        }
        return paged
    }

    protected fun isFirstPage(key: String = DEFAULT_KEY): Boolean = isHomePage(key)

    protected fun hasMore(key: String = DEFAULT_KEY): Boolean = hasNextPage(key)

    protected fun isLoading(key: String = DEFAULT_KEY): Boolean = hasNextPage(key)

    protected fun getMutableUiState(): MutableStateFlow<State> = mutableState

    /**
     * reified T lets the function pass T's class to the HTTP client, and being inline it runs in
     * the caller's coroutine.
     */
    suspend inline fun <reified T : HttpResponse> httpPost(
        withUserInfo: Boolean = false,
        showError: Boolean = true,
        noinline init: HttpRequest.() -> Unit
    ): T? {
        return try {
            // Returning here skips both the request and dealException; the caller only sees null.
            if (!NetworkUtils.hasInternet()) {
                ToastUtils.toaster.showToast(R.string.net_work_unavailable)
                // 如果没有网络，显示网络错误Toast，并结束事件
                return null
            }
            val data = coroutineScope {
                CoroutineHttp.instance.post(init, T::class.java, withUserInfo)
            }
            // Thrown so that the catch below routes it through dealException, which logs the user
            // out; the call then returns null.
            if (data.code == 10005) {
                throw OnlineException(errCode = data.code, errMsg = data.msg)
            }
            // Every response is passed to handleError when showError is set, whatever its code.
            if (showError) {
                ToastUtils.toaster.handleError(data.code, data.msg, data)
            }
            data
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.errorAtCaller(it) }
            dealException(e)
            null
        }
    }

    companion object {
        const val DEFAULT_KEY = "null"
        const val TIMEOUT_MILLIS: Long = 350
        const val INITIAL_PAGE = 0
    }
}
