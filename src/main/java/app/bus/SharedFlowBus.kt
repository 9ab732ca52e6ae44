/*
 * Keeps a process-wide event bus of shared flows, looked up by a Class or by a string name. Each
 * getter creates its flow on first request via getOrPut, so all callers of one key share one flow.
 * Plain flows replay nothing, so subscribers see only later events; sticky flows replay the latest
 * value to new subscribers. The LiveData getters wrap these same flows.
 */
package app.bus

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object SharedFlowBus {

    /**
     * Non-sticky flows for both Class and String keys; the same key in stickyFlowMap is a separate
     * flow.
     */
    @JvmField
    var flowMap = ConcurrentHashMap<Any, MutableSharedFlow<Any>>()
    @JvmField
    var stickyFlowMap = ConcurrentHashMap<Any, MutableSharedFlow<Any>>()
    /**
     * Names passed as keys to the string getters; only the string's value selects the flow.
     */
    const val UPDATE_USER = "UPDATE_USER"
    const val UPDATE_RAMP = "UPDATE_RAMP"
    const val UPDATE_DISINFECT_LINE = "UPDATE_DISINFECT_LINE"
    const val UPDATE_APPOINT_LIST = "UPDATE_APPOINT_LIST"
    const val UPDATE_TIMED_RECHARGE_LIST = "UPDATE_TIMED_RECHARGE_LIST"
    const val UPDATE_SUB_USER_LIST = "UPDATE_SUB_USER_LIST"
    const val UPDATE_A102_MAP_POINT = "UPDATE_A102_MAP_POINT"
    const val UPDATE_RUNNING_TASK = "UPDATE_RUNNING_TASK"
    const val UPDATE_MAP_URL = "UPDATE_MAP_URL"
    const val DELETE_CURRENT_MAP = "DELETE_CURRENT_MAP"
    const val UPDATE_LINE_LIST = "UPDATE_LINE_LIST"
    const val UPDATE_HOME_LINE = "UPDATE_HOME_LINE"
    const val UPDATE_MAP_POINT = "UPDATE_MAP_POINT"
    const val UPDATE_CONSUMABLE = "UPDATE_CONSUMABLE"
    const val UPDATE_VIRTUAL_WALL = "UPDATE_VIRTUAL_WALL"
    const val LOGIN_OFFLINE = "LOGIN_OFFLINE"
    const val JPUSH_LOGOUT = "JPush_Logout"
    const val UPDATE_AREA = "UPDATE_AREA"
    const val UPDATE_DEFAULT_MAP = "UPDATE_DEFAULT_MAP"
    const val UPDATE_MAP_LIST = "UPDATE_MAP_LIST"
    @Suppress("UNCHECKED_CAST")
    fun <T> getFlow(key: Class<T>): MutableSharedFlow<T> {
        // The cast is unchecked, so the element type rests on callers using matching keys.
        return flowMap.getOrPut(key) {
            // No replay, one buffered slot, and DROP_OLDEST mean tryEmit never fails; emitting A
            // then B before a slow collector resumes delivers only B.
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
        } as MutableSharedFlow<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun getStringFlow(key: String): MutableSharedFlow<String> {
        return flowMap.getOrPut(key) {
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
        } as MutableSharedFlow<String>
    }

    @Suppress("UNCHECKED_CAST")
    fun getStickyStringFlow(key: String): MutableSharedFlow<String> {
        return stickyFlowMap.getOrPut(key) {
            // Replay 1 hands a new subscriber the last emitted string at once.
            MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST)
        } as MutableSharedFlow<String>
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getStickyFlow(key: Class<T>): MutableSharedFlow<T> {
        return stickyFlowMap.getOrPut(key) {
            MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST)
        } as MutableSharedFlow<T>
    }

    /**
     * asLiveData collects the flow only while the LiveData is active, and each call builds a new
     * LiveData.
     */
    fun <T> getLiveData(key: Class<T>): LiveData<T> {
        return getFlow(key).asLiveData()
    }

    fun getStringLiveData(key: String): LiveData<String> {
        return getStringFlow(key).asLiveData()
    }

    fun <T> getStickyLiveData(key: Class<T>): LiveData<T> {
        return getStickyFlow(key).asLiveData()
    }

    fun getStickyStringLiveData(key: String): LiveData<String> {
        return getStickyStringFlow(key).asLiveData()
    }
}
