/*
 * Builds Compose pieces for the home screen: an equipment row, a column of zone action buttons,
 * and a clean-count selector. The selector is the only stateful part. A tap on its 52dp tile opens
 * a dropdown of counts, and picking one closes the menu and hands the count to the caller. Counts
 * follow one display rule: 0 shows the unlimited-times string, and any other value shows as X
 * followed by the number.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.componts.BatteryLevelIcon
import com.galvidor.componts.HomeMergeItem
import com.galvidor.componts.divider

/**
 * Draws a fixed 60dp row on a light background, with the name above a battery icon. The values
 * reach BatteryLevelIcon unchanged but in the order level, fill, alarm, which differs from this
 * function's parameter order.
 */
@Composable
fun equipItem(level:Int,
              equipName:String,
              alarm:Boolean,
              fill:Boolean,
              modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(
                color = colorResource(id = R.color.F7F7F7)
            ),
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .align(Alignment.CenterStart)
        ) {
            Text(text = equipName)
            Spacer(modifier = Modifier.height(8.dp))
            BatteryLevelIcon(level,fill,alarm)
        }
    }

}

/**
 * Stacks two entries 16dp apart: zone cleaning, then forbidden-zone editing. Each click only
 * forwards to its callback, and onForbiddenEdit defaults to doing nothing, so callers may leave it
 * out.
 */
@Composable
fun zoneActions(
    modifier: Modifier = Modifier,
    editBoxClean: () -> Unit,
    onForbiddenEdit: () -> Unit = {}
) {
    Column(
        modifier = modifier.padding(start = 0.dp, top = 24.dp, end = 16.dp, bottom = 0.dp)
    ) {
        HomeMergeItem(
            iconRes = R.drawable.icon_zone_clean,
            label = stringResource(id = R.string.district_cleaning),
            onClick = { editBoxClean() }
        )
        Spacer(modifier = Modifier.height(16.dp))
        HomeMergeItem(
            iconRes = R.drawable.ic_forbidden_zone,
            label = stringResource(id = R.string.forbidden_edit),
            onClick = { onForbiddenEdit() }
        )
    }
}

/**
 * One dropdown row for a count, which reports back the same value it displays. For example, times
 * = 3 shows X3 and reports 3, while times = 0 shows the unlimited text and reports 0.
 */
@Composable
private fun countMenuItem(
    modifier: Modifier = Modifier,
    times:Int,
    onSelected: (Int) -> Unit = {}
) {
    DropdownMenuItem(
        text = {
            Text(
                text = if (times==0) stringResource(id = R.string.unlimited_times) else "X$times",
                modifier = modifier,
                color = colorResource(id = R.color.FF333333),
                fontSize = 13.sp,
            )
        },
        onClick = { onSelected.invoke(times) }
    )
}

/**
 * The tile's text comes only from the times parameter, and nothing here changes it. After a pick,
 * the shown count updates only when the caller keeps the value from onSelected and recomposes with
 * it. The defaults let the preview render X2.
 */
@Composable
@Preview
fun timesSelector(
    modifier: Modifier = Modifier,
    times:Int = 2,
    onSelected: (Int) -> Unit = {}
) {
    // Saved across configuration changes, so an open menu stays open after a rotation.
    var expanded by rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Lists 1, 2, 3 and then 0 for unlimited, with a divider between each pair.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.width(52.dp).background(colorResource(id = R.color.white))
        ) {
            // Each item sets expanded to false before forwarding the count, so the caller's
            // callback runs with the menu already closing.
            countMenuItem(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                times = 1,
                onSelected = {
                    expanded = false
                    onSelected.invoke(it)
                }
            )
            divider()

            countMenuItem(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                times = 2,
                onSelected = {
                    expanded = false
                    onSelected.invoke(it)
                }
            )
            divider()

            countMenuItem(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                times = 3,
                onSelected = {
                    expanded = false
                    onSelected.invoke(it)
                }
            )
            divider()

            countMenuItem(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                times = 0,
                onSelected = {
                    expanded = false
                    onSelected.invoke(it)
                }
            )
        }
        // Passed to clickable with indication null, so taps show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Starts at 1, so the first tap always passes the check, because a real clock minus 1000
        // is far above 1. It is held with remember rather than rememberSaveable, so the throttle
        // resets after a configuration change.
        val lastTapTime = remember { mutableLongStateOf(1L) }
        Column(

            modifier = Modifier
                .size(52.dp)
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.FFE8E8E8),
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = {
                        // Ignore taps that come within one second of the last accepted one
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - 1000 >= lastTapTime.longValue) {
                            // Example: an accepted tap at 5000 ms stores 5000. A tap at 5600 gives
                            // 4600, which is below 5000, so it is dropped; a tap at 6000 gives
                            // 5000 and opens the menu. Only accepted taps move the timestamp, so
                            // rapid tapping cannot keep pushing the window forward.
                            expanded = true
                            lastTapTime.longValue = currentTime
                        }
                    }
                )
        ) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = if (times==0) stringResource(id = R.string.unlimited_times) else "X$times",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colorResource(id = R.color.FF333333),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = stringResource(id = R.string.clean_times),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .align(Alignment.End),
                color = colorResource(id = R.color.FF666666),
                fontSize = 11.sp
            )
        }
    }

}
