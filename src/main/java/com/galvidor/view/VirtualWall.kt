/*
 * Shows a virtual wall's boxes in one of two modes chosen by drawEditBox. In display mode the
 * boxes go to DrawEnableEditBox, and in edit mode to DrawEditBoxList along with the click
 * callbacks.
 */
package com.galvidor.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxType
import com.galvidor.bean.VirtualWallBean

@Composable
fun drawVirtualWall(
    modifier: Modifier = Modifier,
    wallBean: VirtualWallBean,
    scale: Float,
    drawEditBox: Boolean = false,
    onEditBoxDeleteClick: (Long) -> Unit = {},
    onEditBoxClick: (EditBoxBean) -> Unit = {}
) {
    if (!drawEditBox) {
        DrawEnableEditBox(
            modifier = modifier,
            wallBean.virtualWallData,
            EditBoxType.VirtualWall,
            scale = scale
        )
    } else {

        // The delete callback is passed as the double-click handler, and both callbacks default to
        // doing nothing.
        DrawEditBoxList(
            modifier = modifier,
            editBoxBeanList = wallBean.virtualWallData,
            scaleRate = scale,
            editBoxType = EditBoxType.VirtualWall,
            onEditDoubleClick = onEditBoxDeleteClick,
            onEditClick = onEditBoxClick
        )
    }
}
