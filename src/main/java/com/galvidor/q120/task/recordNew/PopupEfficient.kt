/*
 * Shows a popup at a fixed screen position with one line of efficiency tips, handing
 * onDismissRequest to the popup as its dismiss callback.
 */
package com.galvidor.q120.task.recordNew

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import com.galvidor.base.R
import com.galvidor.dialog.showAnchoredPopup
import com.galvidor.utils.dpToPx
import com.galvidor.utils.getScreenWidthPx
import screen.AppContext

@Composable
fun EfficiencyPopup(
    offset: Offset = Offset.Zero,
    onDismissRequest: () -> Unit = {}
) {
    val context = LocalContext.current

    // Anchor the popup 40dp from the right edge of the screen and 30dp from the top
    val popupOffset = remember(offset) {
        // Screen width minus 40dp, both in pixels, so the anchor sits the same distance from the
        // right edge on any screen.
        val x = context.getScreenWidthPx() - context.dpToPx(40f)

        mutableStateOf(
            Offset(x, context.dpToPx(30f))
        )
    }
    
    // The tip string is read once and wrapped in a one-element list, so the popup shows a single
    // row of height 50.
    val text = remember { listOf(AppContext.get().getString(R.string.efficiency_tips)) }
    
    showAnchoredPopup(
        width = 320,
        itemHeight = 50,
        offset = popupOffset.value,
        list = text,
        dismissPop = onDismissRequest,
        itemView = {
            TextButton(onClick = {}) {
                Text(text = it)
            }
        }
    )
}
