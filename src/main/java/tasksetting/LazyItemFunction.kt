package tasksetting

import com.galvidor.base.vm.UiState
import com.galvidor.bean.Q120TaskParam

/**
 * The state TaskMoreSettingViewModel keeps: the Q120 task's parameters being set.
 */
data class LazyItemFunction(
    val q120Task: Q120TaskParam = Q120TaskParam(),
) : UiState()
