/*
 * Shows a ramp's points as edit boxes, editable with zero offset and callbacks when showEdit is
 * true, read-only otherwise.
 */
package com.galvidor.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxType
import com.galvidor.bean.RampBean

/**  Ramp_view  */
@Composable
fun rampView(
    modifier: Modifier = Modifier,
    rampBean: RampBean,
    width: Float,
    showEdit: Boolean = false,
    onRampChange: (Long) -> Unit = {},
    onPointClick: (EditBoxBean) -> Unit = {}
) {
    // Only the editable branch receives onRampChange and onPointClick, so both callbacks are
    // ignored while showEdit is false.
    if (showEdit) DrawEditBoxList(modifier, 0.dp, rampBean.pointData, width, EditBoxType.Ramp, onRampChange, onPointClick)
    else DrawEnableEditBox(modifier, rampBean.pointData, EditBoxType.Ramp, width)
}
