/*
 * Shows the consumables list: it reads the view model's UI state and renders either a plain grey
 * backdrop when the list is empty or a lazily built column of rows. Each row is drawn by
 * ConsumableItem, which receives two texts computed from the bean's enableHour and timelen. A tap
 * on a row is debounced inside ConsumableItem before it reaches navigateToDetail on the view
 * model. Loading display is left to ScreenScaffold through the isLoading flag.
 */
package com.galvidor.consumable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil.compose.AsyncImage

import com.galvidor.bean.ConsumablesBean
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.Navigator
import com.galvidor.routes2.R as R2
import com.galvidor.utils.ConvertUtils

@Composable
fun ConsumableListScreen(
    mode: ConsumableListViewMode = hiltViewModel()
) {
    // Collected with lifecycle awareness, so the list and the loading flag come from the same
    // state snapshot and updates stop while the screen is not at least started.
    val uiState by mode.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        topBar = { ActionTitleBar(onClick = { Navigator.navigateTo() }, title = stringResource(R2.string.consumables_management)) },
        content = { padding ->
            if (uiState.consumableList.isEmpty()) {
                // The empty case draws only a full-size grey background with no message; any
                // spinner comes from the scaffold's isLoading.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.FFF2F2F2))
                )
            } else {
                LazyColumn(
                    modifier = Modifier
                        .background(colorResource(R.color.white))
                        .fillMaxHeight()
                ) {
                    // Both texts are recomputed from enableHour and timelen each time a row is
                    // composed, rather than being stored on the bean.
                    items(uiState.consumableList) {
                        ConsumableItem(
                            item = it,
                            percentage = ConvertUtils.getBatteryPercentText(it.enableHour, it.timelen),
                            enableHour = ConvertUtils.getRemainingCapacityText(it.enableHour, it.timelen),
                        ) {
                            // The tapped bean itself is passed to the view model, which decides
                            // where to navigate.
                            mode.navigateToDetail(it)
                        }
                    }
                }
            }

        },
        isLoading = uiState.isLoading
    )
}

@Composable
fun ConsumableItem(
    item: ConsumablesBean,
    percentage: String,
    enableHour: String,
    onClick: () -> Unit = {},
) {
    // Kept per row through remember, so every row has its own debounce clock. The start value of 1
    // lets the first tap through, because epoch milliseconds minus 1000 is far above 1.
    val lastTapTime = remember { mutableLongStateOf(1L) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    val currentTime = System.currentTimeMillis()
                    // 检查是否超过防抖间隔
                    if (currentTime - 1000 >= lastTapTime.longValue) {
                        onClick()
                        // The time is updated only when a tap is accepted. Example: taps at t,
                        // t+600 and t+1200 give a run at t, skip t+600 because it is within 1000
                        // ms of t, and run again at t+1200.
                        lastTapTime.longValue = currentTime
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // 图片 30%
        AsyncImage(
            model = item.url,
            contentDescription = null,
            modifier = Modifier.weight(0.3f),
            contentScale = ContentScale.Crop
        )
        // Weights 0.3 and 0.69 split the width left after the fixed 12 dp arrow is measured, in
        // the ratio 30 to 69.
        Column(
            modifier = Modifier
                .weight(0.69f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = percentage,
                color = colorResource(R.color.FFFF8730),
                fontSize = 20.sp,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = item.name,
                color = colorResource(R.color.black),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The remaining_time resource is a format string, and enableHour fills its argument.
            Text(
                text = stringResource(R2.string.remaining_time, enableHour),
                color = colorResource(R.color.FF666666),
                fontSize = 13.sp,
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_to),
            contentDescription = "",
            modifier = Modifier.size(12.dp),
        )
    }
}
