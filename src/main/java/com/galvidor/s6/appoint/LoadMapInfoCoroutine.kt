/*
 * Rebuilds the editor's selection from the view model's default selected areas: clears every
 * area's selection, reselects type 2 or 3 entries by matching id, turns type 1 entries into
 * scaled, rotated EditBoxBean boxes, then publishes the boxes and a new time in one update.
 */
package com.galvidor.s6.appoint

import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxChange
import kotlinx.coroutines.flow.update

class LoadMapInfoCoroutine(private val viewModel:AppointEditViewModelS6) {

    fun run(){
        viewModel.uiState.value.areaDataFlow.areaInfoList.forEach {
            it.isSelected = false
        }

        val boxes = arrayListOf<EditBoxBean>()

        viewModel.uiState.value.defaultSeletedAreaList.forEachIndexed { index, value ->
            if(value.type == 2 || value.type == 3) {
                viewModel.uiState.value.areaDataFlow.areaInfoList.firstOrNull { it.id == value.ID }?.let {
                    it.isSelected = true
                    it.resetTime
                }
            } else if(value.type == 1) {
                val box = EditBoxBean()
                // Map units are multiplied by the config scale, e.g. width 5 at scale 2 becomes
                // 10.
                box.centerX = value.centerX * viewModel.uiState.value.mapConfigFile.scale
                box.centerY = value.centerY * viewModel.uiState.value.mapConfigFile.scale
                box.width = value.width * viewModel.uiState.value.mapConfigFile.scale
                box.height = value.height * viewModel.uiState.value.mapConfigFile.scale
                // value.angle is read as radians.
                box.angle = Math.toDegrees(value.angle.toDouble()).toFloat()
                // stagger the start time of each box by its position in the list
                box.initTime = System.currentTimeMillis() + index * 100
                boxes.add(box)
            }
        }

        // One update publishes the boxes and a changed time together.
        viewModel.getCleanEditStateFlow().update {
            it.copy(
                areaDataFlow = it.areaDataFlow.copy(time = System.currentTimeMillis()),
                cleanEditFlow = EditBoxChange(boxes)
            )
        }

    }
}
