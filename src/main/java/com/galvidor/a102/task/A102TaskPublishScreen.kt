/*
 * Shows a screen where the user picks one site from a three-column grid and then starts a task for
 * it. TaskPublishScreen reads the view model's UI state in a lifecycle-aware way and passes its
 * loading flag to the scaffold. It shows an empty screen when the point list is empty and the grid
 * otherwise. RoomGrid keeps the chosen entry in local state and hands it to model.startWork only
 * when the bottom button is pressed with something selected. RoomItem draws one cell, filled when
 * selected and outlined otherwise.
 */
package com.galvidor.a102.task

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.CommonScaffold
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.TitleText
import com.galvidor.componts.click
import com.galvidor.refresh.EmptyScreen
import com.galvidor.utils.ToastUtils

//站点选择页面
@Composable
fun TaskPublishScreen(model: A102TaskPublishViewModel = hiltViewModel()) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    CommonScaffold(
        { CommonTopBar(title = stringResource(R.string.task_ride)) },
        {
            Box(modifier = Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.TopStart) {
                // A null list leaves the body blank, so only the scaffold's loading flag shows
                // anything.
                uiState.value.pointList?.let {
                    if (it.isEmpty()) EmptyScreen()
                    else RoomGrid(it) { bean -> model.startWork(bean) }
                }
            }
        },
        uiState.value.isLoading
    )
}

@Composable
internal fun RoomGrid(roomList: List<A102PointBean>, startWork: (A102PointBean) -> Unit) {
    // The remember key is the list size, so the selection clears only when the count changes. A
    // new list of the same size keeps the old bean, and cells still match it by id.
    val selectedRoom = remember(roomList.size) { mutableStateOf<A102PointBean?>(null) }
    Box(modifier = Modifier.fillMaxSize()) {
        TitleText(Modifier.padding(16.dp), stringResource(id = R.string.vehicleStation))
        // The 47dp top padding leaves room for the title drawn in the same Box. The 80dp bottom
        // padding keeps the last row clear of the button aligned to the bottom.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(16.dp, 47.dp, 16.dp, 80.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Items are keyed by their position rather than by id.
            itemsIndexed(roomList, { index, _ -> index }) { _, item ->
                RoomItem(item, selected = (item.id == selectedRoom.value?.id)) { selectedRoom.value = item }
            }
        }
        GradientTextButton(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            onClick = {
                if (selectedRoom.value == null) {
                    ToastUtils.showResourceToast(R.string.select_site_first)
                    // The label returns from the click lambda only, so startWork is skipped and
                    // the grid stays as it is.
                    return@GradientTextButton
                }
                startWork(selectedRoom.value!!)
            },
            text = stringResource(R.string.start_go)
        )
    }
}

@Composable
private fun RoomItem(bean: A102PointBean, selected: Boolean = false, onClick: () -> Unit = {}) {
    val siteName = bean.siteName
    // Background and border come before padding, so they cover the full 38dp cell. The trailing
    // wrapContentSize centres the single ellipsised line inside the clickable area.
    Text(
        text = siteName,
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .background(
                color = if (selected) colorResource(R.color.FFFF8730) else Color.Transparent,
                shape = RoundedCornerShape(6.dp)
            )
            .border(
                1.dp,
                if (selected) Color.Transparent else colorResource(id = R.color.FFDEDEDE),
                RoundedCornerShape(6.dp)
            )
            .padding(horizontal = 4.dp, vertical = 2.dp)
            .click { onClick() }
            .wrapContentSize(Alignment.Center),
        color = colorResource(id = if (selected) R.color.white else R.color.FF333333),
        fontSize = 13.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
