/*
 * Builds the more-functions screen. The view model's UI state is collected with lifecycle
 * awareness and passed down as a State object, not as a plain value. It goes through a scaffold
 * with a titled top bar into a LazyColumn whose single item is the menu card from
 * MenuItemsContent. MenuItemDirect draws one row of that card, with an icon, a title and a
 * trailing arrow, and drops taps that come too soon after the last handled one.
 */
package morefunction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.a102.morefunction.A102MoreViewModel
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import morestate.MoreUiState

@Composable
fun A102MoreFunctionScreen(model: A102MoreViewModel = hiltViewModel()) {
    // Kept as State so that the menu's click handlers can read the current value when tapped,
    // rather than a value fixed at composition.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    ScreenScaffold(
        topBar = { CommonTopBar(title = stringResource(R.string.more_function)) }
    ) {
        renderLazyColumn(it, uiState)
    }
}

@Composable
private fun renderLazyColumn(
    paddingValues: PaddingValues,
    uiState: State<MoreUiState>
) {
    // Fills the whole scaffold body, and the 16 dp content padding insets the card from every edge
    // of the scrolling area.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.F7F7F7)),
        contentPadding = PaddingValues(all = 16.dp)
    ) {
        addMenuItems(uiState)
    }
}

private fun LazyListScope.addMenuItems(
    uiState: State<MoreUiState>
) {
    // All menu rows live in one lazy item, so the list holds a single entry and the whole card
    // composes at once. A new MenuItemsContent is created each time this item composes.
    item {
        MenuItemsContent(uiState).renderMenuItems(this)
    }
}

@Composable
fun MenuItemDirect(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    onClick: () -> Unit = { }
) {
    // Each call site remembers its own tap time, so rows throttle independently. Starting at 1
    // lets the first tap through, since the current time minus the interval is far above it.
    val lastTapTime = remember { mutableLongStateOf(1L) }
    // Remembered so that the same interaction source survives recomposition; with indication set
    // to null, the row shows no press effect.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = {
                    // Ignore taps that come within a second of the last handled one
                    val now = System.currentTimeMillis()
                    if (now - DEFAULT_INTERVAL >= getLastTapTime(lastTapTime)) {
                        // A tap runs only when at least DEFAULT_INTERVAL has passed. For example,
                        // with an interval of 1000 and getLastTapTime yielding 5000, a tap at 5800
                        // gives 4800 and is dropped, while a tap at 6000 gives 5000 and runs.
                        onClick()
                        // The time is recorded only after onClick returns, so a handler that
                        // throws leaves the old time in place and does not block the next tap.
                        setLastTapTime(lastTapTime, now)
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = title,
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        )
        // Takes all the space left in the row, so the arrow sits at the trailing edge whatever the
        // title's length.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(com.galvidor.base.R.drawable.ic_arrow_to),
            contentDescription = "",
            modifier = Modifier.size(12.dp)
        )
    }
}
