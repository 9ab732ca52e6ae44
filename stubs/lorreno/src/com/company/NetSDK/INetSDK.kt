// Stand-in for the vendor network SDK's LAN device search (com.company.NetSDK, a binary SDK served by no
// registry): no camera answers on this machine's network, so a search finds nothing; handles are kept
// until stopped and the last error is the SDK's "invalid handle" when an unknown one is stopped.
package com.company.NetSDK

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object INetSDK {
    private const val NET_INVALID_HANDLE = 4
    private val handles = ConcurrentHashMap.newKeySet<Long>()
    private val next = AtomicLong(1)

    @Volatile
    private var lastError = 0

    @JvmStatic
    fun StartSearchDevicesEx(inParam: NET_IN_STARTSERACH_DEVICE, outParam: NET_OUT_STARTSERACH_DEVICE): Long {
        lastError = 0
        return next.getAndIncrement().also { handles.add(it) }
    }

    @JvmStatic
    fun SearchDevicesByIPs(info: DEVICE_IP_SEARCH_INFO, callback: CB_fSearchDevicesCB, waitTime: Int): Boolean {
        lastError = 0
        return true
    }

    @JvmStatic
    fun StopSearchDevices(handle: Long): Boolean {
        if (handles.remove(handle)) return true
        lastError = NET_INVALID_HANDLE
        return false
    }

    @JvmStatic
    fun GetLastError(): Int = lastError
}
