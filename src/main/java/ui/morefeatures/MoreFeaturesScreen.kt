/*
 * Hosts the more-features screen and provides the debounced row that its menu is built from.
 * moreFeaturesScreen gets the view model through Hilt, collects its uiState with lifecycle
 * awareness and puts the whole menu into one LazyColumn item. menuItem draws an icon, label and
 * arrow row, and it forwards a tap only when enough time has passed since that row's last accepted
 * tap.
 */
package ui.morefeatures

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.q120.morefeatures.Q120MoreViewModel

@Composable
fun moreFeaturesScreen(
    model: Q120MoreViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        topBar = {
        }, content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.F7F7F7)),
                contentPadding = PaddingValues(16.dp),
            ) {
                // Resolves to the private LazyListScope extension below, not to the class member
                // of the same name, which needs a LazyItemScope receiver.
                menuItems(uiState)
            }
        },
    )
}


private fun LazyListScope.menuItems(uiState: State<MoreFeaturesUiState>) {
    // All three cards share this one item, so the list does not handle them as separate items.
    item {
        with(MoreFeaturesItems(uiState = uiState)) {
            menuItems()
        }
    }
}
/**
 * Default handler: a row without onClick still accepts taps and records their time, but does
 * nothing.
 */
private fun noOp() {}

@Composable
fun menuItem(
    modifier: Modifier = Modifier, icon: Int, labelName: String, onClick: () -> Unit = ::noOp
) {
    // Each row has its own state starting at 1, so rows never share a debounce window.
    val lastTapTime = remember { mutableLongStateOf(1L) }
    val source = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .clickable(interactionSource = source, indication = null, onClick = {
                // Ignore taps that arrive within one second of the last accepted one
                val eventTime = System.currentTimeMillis()
                val lastTap = getLastTapTime(lastTapTime)
                if (eventTime - DEFAULT_INTERVAL >= lastTap) {
                    // Example: if DEFAULT_INTERVAL were 500 and the last accepted tap was at 10
                    // 000, a tap at 10 400 is dropped and a tap at 10 500 runs.
                    onClick()
                    // Only accepted taps are stored, so dropped taps do not push the window
                    // further out.
                    setLastTapTime(lastTapTime, eventTime)
                }
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = labelName,
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_arrow_to),
            contentDescription = "",
            modifier = Modifier.size(12.dp)
        )
    }
}
