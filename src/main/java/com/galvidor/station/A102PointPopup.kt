/*
 * Shows a small popup menu for a map point, choosing its entries from the popup type and whether
 * the point is fixed, and passing taps on to the caller's callbacks. The anchor offset is computed
 * once for each distinct position, kept in remembered state, and read by whichever showInlinePopup
 * call is taken. A fixed EditPoint gets delete only, and any other EditPoint gets modify and
 * delete. ADDParkingSpace and every remaining type get one add entry at width 120.
 */
package com.galvidor.station

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext

import com.galvidor.base.R
import com.galvidor.bean.PopupEditType
import com.galvidor.dialog.showInlinePopup
import com.galvidor.utils.dpToPx
import com.galvidor.utils.getStatusBarHeight

import screen.AppContext

@Composable
fun PointPopup(
    position: Offset = Offset.Zero,
    popType: PopupEditType,
    isFixed: Boolean,
    onDismiss: () -> Unit = {},
    addPoint: () -> Unit,
    addParkingSpace: () -> Unit,
    onModify: () -> Unit = {},
    onDelete: () -> Unit = {}
) {

    // The context is used only for the status bar height and the dp-to-pixel conversion in the
    // offset below.
    val mContext = LocalContext.current

    // Move the popup up by the status bar height plus 50dp
    val iPosition = remember(position) {
        // Worked example: if position y is 400, the status bar height is 60 and dpToPx(50f)
        // returns 100, then y becomes 240 and x stays unchanged. The state is keyed on position,
        // so a new position rebuilds it.
        mutableStateOf(Offset(
            x = position.x,
            y = position.y
                    - mContext.getStatusBarHeight()
                    - mContext.dpToPx(50f)
        ))
    }

    when (popType) {
        PopupEditType.EditPoint -> {
            // A fixed point has a single delete entry, so any tap index calls onDelete.
            if (isFixed) {
                showInlinePopup(
                    list = remember {
                        // The remember has no keys, so the strings are read once and kept across
                        // recompositions.
                        mutableListOf(AppContext.context.getString(R.string.delete_site))
                    },
                    offset = iPosition.getPosition(),
                    itemView = StationScreenSingletons.lambda1,
                    dismissPop = onDismiss,
                    onItemClick = remember(onDelete) { { _, _ -> onDelete() } }
                )
            } else {
                showInlinePopup(
                    list = remember {
                        mutableListOf(
                            AppContext.context.getString(R.string.modify_site),
                            AppContext.context.getString(R.string.delete_site)
                        )
                    },
                    offset = iPosition.getPosition(),
                    itemView = StationScreenSingletons.lambda2,
                    dismissPop = onDismiss,
                    onItemClick = remember(onModify, onDelete) {
                        { index, _ ->
                            if (index == 0) {
                                // Index 0 matches the modify entry, which is placed first in the
                                // list; any other index deletes.
                                onModify()
                            } else {
                                onDelete()
                            }
                        }
                    }
                )
            }
        }

        PopupEditType.ADDParkingSpace -> {
            showInlinePopup(
                list = remember { mutableListOf(AppContext.context.getString(R.string.add_parking_space)) },
                offset = iPosition.getPosition(),
                width = 120,
                itemView = StationScreenSingletons.lambda3,
                dismissPop = onDismiss,
                onItemClick = remember(addParkingSpace) { { _, _ -> addParkingSpace() } }
            )
        }

        else -> {
            // Any type other than EditPoint and ADDParkingSpace lands here and offers adding a
            // site.
            showInlinePopup(
                list = remember { mutableListOf(AppContext.context.getString(R.string.add_site)) },
                offset = iPosition.getPosition(),
                width = 120,
                itemView = StationScreenSingletons.lambda4,
                dismissPop = onDismiss,
                onItemClick = remember(addPoint) { { _, _ -> addPoint() } }
            )
        }
    }
}

/**
 * Returns the current offset held in the remembered state.
 */
private fun MutableState<Offset>.getPosition(): Offset {
    return this.value
}
