/*
 * Backs a task detail screen by reading the equipment and task from saved state and copying them
 * into the UI state once, at construction. It starts no network request.
 */
package com.galvidor.c103.task.detail

import androidx.lifecycle.SavedStateHandle
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221Task
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update

@HiltViewModel
class X221TaskDetailModel @Inject constructor(
    savedStateHandle: SavedStateHandle
): BaseViewModel<X221TaskDetailUiState>() {

    val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * Like equipment, this throws IllegalStateException at construction if the "task" argument is
     * missing.
     */
    val task = checkNotNull(savedStateHandle.get<X221Task>("task"))

    init {
        mutableState.update {
            it.copy(
                equipmentBean = equipment,
                taskFromList = task
            )
        }
    }

    override fun createState(): X221TaskDetailUiState {
        return X221TaskDetailUiState()
    }
}
