package com.galvidor.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import screen.AppContext

/**
 * 检查设备当前是否有可用的网络连接
 * @return 布尔值，true表示有网络连接，false表示无网络连接
 */
fun hasInternet(): Boolean {
    // 获取系统的连接管理器，用于查询网络状态
    val connectivityManager = AppContext.getContext().getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager
    // 获取当前激活的网络，可能为null
    val active = connectivityManager.activeNetwork
    // 根据激活网络获取网络能力，可能为null
    val cap = connectivityManager.getNetworkCapabilities(active)
    // A null active network or null capabilities yields false. INTERNET means the network is meant
    // to reach the internet, not that access was verified.
    return cap?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
}

/**
 * The same check as [hasInternet], for callers that reach it through NetworkUtils under each of
 * the names they use.
 */
object NetworkUtils {
    fun hasInternet(): Boolean = com.galvidor.utils.hasInternet()

    fun isNetworkAvailable(): Boolean = hasInternet()

    fun isConnected(): Boolean = hasInternet()

    fun isAvailable(): Boolean = hasInternet()
}
