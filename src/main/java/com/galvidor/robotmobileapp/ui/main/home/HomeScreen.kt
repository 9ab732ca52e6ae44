/*
 * Renders the home screen: a gradient background holding a title row and a pull-to-refresh list of
 * equipment cards, each card showing an image, a name, a battery icon and an online label. All
 * data comes from HomeViewModel's uiState. The screen asks the view model to refresh when it
 * enters composition and to reload the equipment list on a pull gesture. Card taps are throttled
 * to one per second before being passed to onEquipmentClick.
 */
package com.galvidor.robotmobileapp.ui.main.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.componts.BatteryLevelIcon
import com.galvidor.componts.UrlImage
import com.galvidor.pocketDoni.R
import com.galvidor.refresh.SwipeRefresh

@Composable
fun HomeScreen(paddingValues: PaddingValues) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val viewModel: HomeViewModel = viewModel()
    // Collection follows the lifecycle, so updates are only observed while the owner is at least
    // STARTED; each new state value recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The Unit key makes refresh run once each time HomeScreen enters composition rather than on
    // every recomposition; nothing needs releasing, so onDispose is empty.
    DisposableEffect(Unit) {
        viewModel.refresh()
        onDispose { }
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.FFFFF5ED),
                        colorResource(R.color.FFFFFCFA)
                    )
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column /*列布局*/(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title gets the list size, so its count tracks the same itemList that the list
            // below renders.
            HomeTitleScreen(state.itemList.size, state.unReadMsg, state.userName, state.userType)
            // Loading is treated as completed whenever isLoading is false, and with autoLoad and
            // showLoadMore off only the pull gesture triggers a fetch; EmptyHomeScreen shows when
            // itemList is empty.
            SwipeRefresh(
                items = state.itemList,
                refreshing = state.isLoading,
                autoLoad = false,
                loadCompleted = !state.isLoading,
                showLoadMore = false,
                emptyContent = { EmptyHomeScreen() },
                itemContent = { _, item -> EquipmentCard(item) { viewModel.onEquipmentClick(item) } },
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 0.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                onRefresh = {
                    viewModel.getUserEquipList()
                },
                onLoad = {}
            )
        }

    }
}

/*设备信息*/
@Composable
private fun EquipmentCard(bean: HomeEquipmentBean, onClick: () -> Unit = {}) {
    // Holds the time of the last accepted tap. Starting at 1 ms lets the first tap through, since
    // the current clock time minus 1000 is far above 1.
    var lastTapTime by remember { mutableLongStateOf(1L) }

    // Paired with indication = null below, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row /*行布局*/(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(105.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.white), shape = RoundedCornerShape(12.dp))
            .clickable(interactionSource = interactionSource, indication = null) {
                // Ignore taps that come within one second of the last accepted one
                val currentTapTime = System.currentTimeMillis()
                // Worked example: with the last tap accepted at 5000, a tap at 5600 gives 4600 >=
                // 5000, which is false, so it is dropped. A tap at 6000 gives 5000 >= 5000, so a
                // gap of exactly 1000 ms is accepted.
                if (currentTapTime - 1000 >= lastTapTime) {
                    onClick()
                    // Only accepted taps move the window, so repeated rapid taps never extend it.
                    lastTapTime = currentTapTime
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        //设备图片
        UrlImage(
            url = bean.url,
            modifier = Modifier.size(80.dp),
            scale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(20.dp))
        Column /*列布局*/(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            //设备名称
            Text(
                text = bean.name,
                color = colorResource(R.color.FF333333),
                fontSize = 16.sp,
            )
            // Status sits in the lower part of the column, which spaces the name and status evenly
            // over the card's 105 dp height.
            EquipmentStatus(bean)
        }
    }

}

/**
 * 在线状态
 */
@Composable
fun EquipmentStatus(bean: HomeEquipmentBean) {
    // Keyed on lineStatus, so the flag is rebuilt when the bean's status changes. Only the value 1
    // counts as online; any other value shows offline.
    val isOnline = remember(bean.lineStatus) {
        mutableStateOf(bean.lineStatus == 1)
    }
    //在线状态或电量
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The online flag is passed in as well as power and isCharge, so the icon can draw
        // differently for offline equipment.
        BatteryLevelIcon(bean.power, isOnline.value, bean.isCharge)
        Spacer(modifier = Modifier.width(16.dp))
        //在线状态
        Text(
            text = stringResource(if (isOnline.value) R.string.online else R.string.offline),
            color = if (isOnline.value) colorResource(R.color.FFFF8730)
            else colorResource(R.color.FF666666),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }

}
