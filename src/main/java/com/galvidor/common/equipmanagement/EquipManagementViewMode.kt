/*
 * Manages one saved piece of equipment: deleting it, renaming it, checking the server for newer
 * firmware and starting a firmware update over MQTT. The bean comes from the saved state under the
 * key "equipment" and seeds the UI state. The three HTTP methods share one pattern: check the
 * network, post, turn code 10005 into an exception, show the response toast, then act only on code
 * 10000. startFirmwareUpdate publishes a command and sets isDownloading. onCommand clears that
 * flag from the device's replies, and onStatus refreshes the firmware and online flag, calling
 * getNewVersion again when the firmware changes.
 */
package com.galvidor.common.equipmanagement

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.NewFirmwareVersionResp
import com.galvidor.bean.S6Status
import com.galvidor.navigation.MainRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException as ApiException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EquipManagementViewMode @Inject constructor(savedStateHandle: SavedStateHandle) :
    CleanRebootMqttViewModel<EquipManagementUiState>() {

    /**
     * checkNotNull throws IllegalStateException when no bean was passed, so the screen cannot be
     * built without one. This field never changes, and the requests read serial and id from it
     * rather than from uiState, so setEquipment only changes the displayed bean and the firmware
     * value.
     */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        setEquipment(equipment)
    }

    fun setEquipment(bean: HomeEquipmentBean) {
        mutableState.update {
            // firmware is kept apart from the bean so onStatus can overwrite it while leaving the
            // bean's own firmware field as it was.
            it.copy(equipmentBean = bean, firmware = bean.firmware)
        }
    }

    override fun createState(): EquipManagementUiState {
        return EquipManagementUiState()
    }

    /**
     * 删除设备
     */
    fun deleteEquipment(password: String) {
        // isLoading is set before the coroutine starts so progress shows at once. It is cleared on
        // every path, because the catch returns null instead of rethrowing.
        mutableState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            val response: CommonEmptyResponse? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            setUrl("company/userEquipment/delete")
                            putParam("password", password)
                            putParam("serial", equipment.serial)
                        }, CommonEmptyResponse::class.java, true)
                    }
                    // Throwing here sends a 10005 reply through handleException in the catch
                    // below, the same route as transport failures, and skips the generic response
                    // toast.
                    if (res.code == 10005) {
                        throw ApiException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.showResponseToast(res.code, res.msg, res)
                    res
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            mutableState.update {
                it.copy(isLoading = false)
            }
            // Only code 10000 counts as success. For example, code 10001 shows the response toast
            // but leaves the user on this screen.
            if (response != null && response.code == 10000) {
                ToastUtils.showResourceToast(R.string.delete_success)
                RouteNavigatorImpl.navigateTo(MainRoute.path)
            }
        }
    }

    /**
     * 重命名设备
     */
    fun renameEquipment(name: String) {
        viewModelScope.launch {
            val response: CommonEmptyResponse? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            setUrl("company/userEquipment/update")
                            putParam("id", equipment.id.toString())
                            putParam("name", name)
                        }, CommonEmptyResponse::class.java, true)
                    }
                    if (res.code == 10005) {
                        throw ApiException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.showResponseToast(res.code, res.msg, res)
                    res
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            // response is null when offline or after an exception, so nothing here runs in those
            // cases.
            response?.apply {
                if (this.code == 10000) {
                    ToastUtils.showResourceToast(R.string.save_success)
                    RouteNavigatorImpl.navigateTo(MainRoute.path)
                }
            }
        }
    }

    /**
     * 获取最新的固件版本
     */
    fun getNewVersion() {
        viewModelScope.launch {
            val response: NewFirmwareVersionResp? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            setUrl("company/versionFile/getNext")
                            // The version sent is the state's firmware, which onStatus may already
                            // have replaced with the robot's reported value.
                            putParam("version", uiState.value.firmware)
                            putParam("serial", equipment.serial)
                        }, NewFirmwareVersionResp::class.java, true)
                    }
                    if (res.code == 10005) {
                        throw ApiException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.showResponseToast(res.code, res.msg, res)
                    res
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            response?.apply {
                val data = this.data
                // The flag is set when the server returns a non-empty version that differs from
                // the current firmware. A successful reply with no newer version (the server sends
                // data null once the robot runs the newest release) clears it.
                if (data != null && data.version.isNotEmpty() && data.version != uiState.value.firmware) {
                    mutableState.update {
                        it.copy(hasNewFirmware = true, newFirmwareVersion = data.version)
                    }
                } else if (code == 10000) {
                    mutableState.update {
                        it.copy(hasNewFirmware = false)
                    }
                }
            }
        }
    }

    /**
     * 开始固件升级
     */
    fun startFirmwareUpdate() {
        // The online check reads the state bean, whose lineStatus onStatus sets to 1 whenever a
        // status arrives for this serial.
        if (!uiState.value.equipmentBean.isOnLine) {
            ToastUtils.showResourceToast(R.string.offline_tips)
            return
        }
        publishSingleMqtt {
            putParam("command", "")
            putParam("type", "firmwareUpdate")
            // If getNewVersion has not found a newer version, newFirmwareVersion is null and an
            // empty string is sent.
            putParam("firmware", uiState.value.newFirmwareVersion ?: "")
        }
        // The flag is set right after publishing, without waiting for any reply. Only onCommand
        // clears it.
        mutableState.update {
            it.copy(isDownloading = true)
        }
    }

    /**
     * 订阅到的命令
     */
    override fun onCommand(type: String, command: String, code: Int) {
        // Messages of other types are ignored. A successful "download" reply leaves isDownloading
        // true until the "update" result arrives, and that result clears it whatever its code.
        if (type == "firmwareUpdate") {
            if (command == "download") {
                if (code != 10000) {
                    mutableState.update {
                        it.copy(isDownloading = false)
                    }
                    ToastUtils.showResourceToast(R.string.firmware_downloadFailed)
                }
            } else if (command == "update") {
                mutableState.update {
                    it.copy(isDownloading = false)
                }
                if (code == 10000) {
                    ToastUtils.showResourceToast(R.string.firmware_updateSuccess)
                } else {
                    ToastUtils.showResourceToast(R.string.firmware_updateFailed)
                }
            }
        }
    }

    /**
     * 接收到状态回调
     */
    override fun onStatus(status: S6Status, serial: String) {
        // The base handling runs for every serial. The code below reacts only to this equipment's
        // status.
        super.onStatus(status, serial)
        if (serial == equipment.serial) {
            // Every status marks the bean online and replaces the firmware used by getNewVersion.
            val firmwareChanged = status.firmware != uiState.value.firmware
            mutableState.update {
                it.copy(equipmentBean = it.equipmentBean.copy(lineStatus = 1), firmware = status.firmware)
            }
            if (firmwareChanged) {
                // The robot's own version is known now: check the server for a newer one.
                getNewVersion()
            }
        }
    }
}
