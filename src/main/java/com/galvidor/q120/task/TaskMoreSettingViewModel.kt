/*
 * Holds the task more-setting screen state: the task settings come from saved state, and
 * updateTaskParam replaces the Q120TaskParam inside the LazyItemFunction state built by
 * createState.
 */
package com.galvidor.q120.task

import androidx.lifecycle.SavedStateHandle
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import tasksetting.LazyItemFunction

@HiltViewModel
class TaskMoreSettingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val httpDataSource: HttpDataSource
) : BaseViewModel<LazyItemFunction>() {

    /**
     * checkNotNull throws IllegalStateException when "taskSetting" is absent.
     */
    val taskSetting = checkNotNull(savedStateHandle.get<Q120CleanTransfer>("taskSetting"))

    fun updateTaskParam(q120Task: Q120TaskParam) {
        mutableState.update {
            it.copy(q120Task = q120Task)
        }
    }

    override fun createState() = LazyItemFunction()
}
