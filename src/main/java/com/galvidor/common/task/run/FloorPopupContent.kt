/*
 * Shows a floor-switch button and, while a shared flag is set, a popup listing the floors of a
 * multi-floor map. The caller owns the MutableState flag. The button sets it to true, and
 * dismissing the popup sets it back to false. Each change recomposes renderPopup. Picking a floor
 * hands its point to the view model.
 */
package com.galvidor.common.task.run

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.common.cleanRecord.q120.showMarker
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.dialog.showItemPopup
import com.galvidor.utils.dpToPx
import com.galvidor.utils.getScreenWidthPx

class FloorPopupContent(
    private val showSelectFloorPopup: MutableState<Boolean>,
    private val context: Context,
    private val uiState: State<TaskRunUiState>,
    private val viewModel: TaskRunViewModelQ120,
) {

    @Composable
    fun renderPopup(it: Modifier) {
        // Nothing is drawn when the state reports a single floor, even if the popup flag is still
        // true.
        if (uiState.value.hasMultiFloor) {
            DebouncedTextButton(
                onClick = remember {
                    { showFloorPopup(showSelectFloorPopup) }
                },
            ) {
                Text(text = "切换楼层")
            }
            if (showSelectFloorPopup.value) {
                // Both coordinates are in pixels: x is the full screen width, and y is 40dp
                // converted through dpToPx.
                val part = Offset(
                    x = context.getScreenWidthPx().toFloat(),
                    y = context.dpToPx(40f)
                )
                val floorItemComponent = @Composable { point: MultiFloorPointData ->
                    val isSelected = uiState.value.currentDisplayItem.mapid == point.mapid
                    showMarker(point, isSelected)
                }
                showItemPopup(
                    width = 170,
                    itemHeight = 50,
                    hasArrow = false,
                    offset = part,
                    list = uiState.value.multiFloorListInfo,
                    itemView = floorItemComponent,
                    dismissPop = remember {
                        { hideFloorPopup(showSelectFloorPopup) }
                    },
                    onItemClick = { index, point ->
                        selectFloor(
                            viewModel, index, point
                        )
                    }
                )
            }
        }
    }


    companion object {
        /**
         * These helpers only write the caller-owned flag, and Compose redraws from that state.
         */
        private fun hideFloorPopup(showSelectFloorPopup: MutableState<Boolean>) {
            showSelectFloorPopup.value = false
        }

        private fun showFloorPopup(showSelectFloorPopup: MutableState<Boolean>) {
            showSelectFloorPopup.value = true
        }

        fun selectFloor(
            viewModel: TaskRunViewModelQ120,
            index: Int,
            point: MultiFloorPointData
        ) {
            viewModel.selectPoint(point)
        }
    }
}
