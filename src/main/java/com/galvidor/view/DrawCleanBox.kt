/*
 * Shows one editable clean-type EditBox for each bean that is not deleted, passing the caller's
 * callbacks through to it.
 */
package com.galvidor.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxType

@Composable
fun DrawCleanBox(
    modifier: Modifier = Modifier,
    cleanBeanList: List<EditBoxBean>,
    scale: Float,
    onTimeChange: (Long) -> Unit = {},
    onBeanClick: (EditBoxBean) -> Unit = {}
) {
    // Deleted beans are skipped; onTimeChange serves as the delete action and onBeanClick as the
    // advance action.
    cleanBeanList.filter { !it.deleted }.forEach {
        EditBox(
            modifier = modifier,
            isEdit = true,
            editBoxBean = it,
            scale = scale,
            editBoxType = EditBoxType.Clean,
            deleteAction = onTimeChange,
            advanceAction = onBeanClick,
        )
    }


}
