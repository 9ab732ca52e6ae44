/*
 * Supplies the icon-only contents for title-bar buttons, each a RowScope lambda that draws one
 * resource with no content description.
 */
package q120.task

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galvidor.base.R

/**
 * The icon contents of the task-settings title bars' buttons: back, close and confirm.
 */
object ButtonLabels {
    /**
     * The painter is resolved only when the returned lambda is composed inside a RowScope, not
     * when this function is called.
     */
    fun backIcon(): @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.mipmap.icon_back), contentDescription = null)
    }

    fun closeIcon(): @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.mipmap.ic_video_voice_close), contentDescription = null)
    }

    fun confirmIcon(): @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.ic_edit_check), contentDescription = null)
    }
}
