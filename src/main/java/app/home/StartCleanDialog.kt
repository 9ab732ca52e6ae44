/*
 * Composables for a bottom popup where the user picks a cleaning mode, plus a reusable
 * icon-over-label cell. StartCleanDialog reads the navigation-bar insets, shows the popup only
 * while showDialog is true, and reports the chosen CleanMode through its callback. Picking a mode
 * and dismissing both set showDialog to false, which hides the popup on the next recomposition.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.galvidor.base.R
import com.galvidor.bean.CleanMode
import com.galvidor.utils.dpToPx

/**
 * Passes its arguments unchanged to CleanIconLabel.
 */
@Composable
fun iconLabelAlias(
    modifier: Modifier, @DrawableRes iconRes: Int, label: String
) {
    CleanIconLabel(modifier, iconRes, label)
}

/**
 * Centered column with the icon at 56dp, 15dp of space above and 8dp below it, then the label at
 * 16sp.
 */
@Composable
fun CleanIconLabel(
    modifier: Modifier = Modifier, @DrawableRes iconRes: Int, label: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 15.dp, bottom = 8.dp)
                .size(56.dp)
        )
        Text(
            text = label,
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp
        )
    }
}

/**
 * Default callback for StartCleanDialog; it discards the chosen mode.
 */
fun ignoreMode(mode: CleanMode) {}

@Composable
fun StartCleanDialog(
    showDialog: MutableState<Boolean>, function: (CleanMode) -> Unit = { ignoreMode(it) }
) {

    val context = LocalContext.current
    val density = LocalDensity.current
    val navigationWindowInsets = WindowInsets.navigationBars
    val bottomHeightDp = navigationWindowInsets.getBottom(density)
    val topHeightDp = navigationWindowInsets.getTop(density)
    // Pixel difference between the bottom and top navigation-bar insets. For example, a bottom
    // inset of 48 px and a top inset of 0 give 48, which lifts the popup above the bar.
    val bottomDistance = bottomHeightDp - topHeightDp

    /** 选中 Edge 清洁模式 */
    fun selectEdgeMode() {
        // The dialog is hidden before the callback runs, so the callback sees showDialog already
        // false.
        showDialog.value = false
        function(CleanMode.edge)
    }

    /** 选中 Arched 清洁模式 */
    fun selectArchedMode() {
        showDialog.value = false
        function(CleanMode.arched)
    }

    /**
     * 对话框内容
     */
    @Composable
    fun DialogContent() {
        // The box is 130dp tall and the row is 110dp, which leaves 20dp below the card for the
        // 20dp-high image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Two equal-weight items share the white rounded card. The padding is applied before
            // the background, so the card is inset 16dp further than the box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        colorResource(R.color.white),
                        RoundedCornerShape(12.dp)
                    )
                    .height(110.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This item's text is CleanContent.autoCleanContent, but clicking it reports
                // CleanMode.arched.
                DropdownMenuItem(
                    text = CleanContent.autoCleanContent,
                    onClick = { selectArchedMode() },
                    modifier = Modifier.weight(0.5F)
                )
                DropdownMenuItem(
                    text = CleanContent.edgeCleanContent,
                    onClick = { selectEdgeMode() },
                    modifier = Modifier.weight(0.5F)
                )
            }
            Image(
                painter = painterResource(id = R.drawable.ic_start_clean_bottom_endtrain),
                contentDescription = "",
                modifier = Modifier
                    .width(32.dp)
                    .height(20.dp)
                    .align(Alignment.BottomCenter),
                contentScale = ContentScale.FillBounds
            )
        }
    }

    // Reading showDialog.value here makes the popup appear and disappear as the state changes.
    if (showDialog.value) {
        // A negative y offset moves the popup up from the bottom-left corner. For example, if
        // dpToPx(25F) gives 75 and bottomDistance is 48, then y is -123 px.
        Popup(alignment = Alignment.BottomStart,
            offset = IntOffset(
                0, -context.dpToPx(25F).toInt() - bottomDistance
            ),
            onDismissRequest = { dismissDialog(showDialog) }) {
            DialogContent()
        }
    }
}

/**
 * Called when the popup is dismissed from outside; it has the same effect as picking a mode,
 * except that no callback runs.
 */
fun dismissDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}
