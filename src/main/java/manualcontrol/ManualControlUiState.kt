package manualcontrol

import com.galvidor.bean.S6Status

import com.galvidor.base.vm.UiState

/**
 * 手动控制页面 UI 状态
 */
data class ManualControlUiState(
    var s6Status: S6Status = S6Status(),
    var linear: Float = 0.5f,
    var angular: Float = 0.3f
) : UiState()
