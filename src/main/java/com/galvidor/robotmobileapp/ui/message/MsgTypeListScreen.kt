/*
 * Shows the list of message types. The screen takes its UI state from MsgTypeViewModel and passes
 * msgList to a pull-to-refresh list, which draws one MsgTypeItem row per entry, each preceded by a
 * divider. A pull calls getMsgList(false). Tapping a row first calls resetMessageNum with that
 * row's index, then navigates to the detail route built from the type's name and serial. Each row
 * shows an icon, the name, the latest content with its time, and a count badge.
 */
package com.galvidor.robotmobileapp.ui.message

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.galvidor.bean.MessageType
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.badgeText
import com.galvidor.componts.divider
import com.galvidor.navigation.MsgDetailRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.refresh.SwipeRefresh
import com.galvidor.utils.DateUtils

/**
 *  消息主页
 */
@Composable
fun MsgTypeListScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same state
    // survives recomposition and configuration changes.
    val viewModel = viewModel<MsgTypeViewModel>()
    // Collection pauses while the lifecycle is below STARTED, so the list stops updating in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ScreenScaffold({}, content = {
        SwipeRefresh(uiState.msgList,
            refreshing = uiState.refreshing,
            autoLoad = false,
            loadCompleted = !uiState.isLoading,
            onRefresh = {
                viewModel.getMsgList(false)
            },
            onLoad = {},
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white))) { index, item ->
            divider()
            // The index passed to resetMessageNum is the position in uiState.msgList, so it must
            // still match that list when the tap happens.
            MsgTypeItem(msgType = item, onClick = {
                viewModel.resetMessageNum(index)
                RouteNavigatorImpl.navigateTo(MsgDetailRoute.buildRoute(
                    item.name,
                    item.serial))
            })
        }
    }, isLoading = uiState.isLoading)
}

/**
 * Because lastTapTime starts at 1, the first tap always passes the check, since the current time
 * minus 1000 is far above 1.
 */
@Composable
fun MsgTypeItem(
    modifier: Modifier = Modifier,
    msgType: MessageType,
    onClick: () -> Unit,
) {
    // Ignores taps that come within one second of the last handled one
    var lastTapTime by remember { mutableLongStateOf(1L) }
    // With indication set to null, taps on the row show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = modifier
        .fillMaxWidth()
        .height(64.dp)
        .padding(horizontal = 16.dp)
        .clickable(interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = {
                val currentTime = System.currentTimeMillis()
                if (currentTime - 1000 >= lastTapTime) {
                    onClick.invoke()
                    // The time is stored only when a tap is handled, so ignored taps do not extend
                    // the window; for example, after a handled tap at t, a tap at t+600 is ignored
                    // and one at t+1000 goes through.
                    lastTapTime = currentTime
                }
            })) {
        Box(modifier = Modifier
            .align(Alignment.CenterStart)
            .background(colorResource(id = R.color.FFF2F2F2), RoundedCornerShape(12.dp))
            .size(44.dp)) {
            AsyncImage(
                model = msgType.url,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                contentScale = ContentScale.Crop)
        }

        // A start padding of 60dp clears the 44dp icon and leaves a 16dp gap.
        Column(modifier = Modifier
            .padding(start = 60.dp)
            .align(Alignment.CenterStart)) {
            Text(text = msgType.name, color = colorResource(id = R.color.FF333333), fontSize = 16.sp)
            Row(Modifier.padding(top = 4.dp), verticalAlignment = Alignment.Bottom) {
                // Blank content shows the placeholder text alone, with no timestamp.
                if (msgType.content.isBlank()) {
                    Text(text = stringResource(id = R.string.no_news_yet), color = colorResource(id = R.color.FF999999), fontSize = 13.sp)
                } else {
                    // After the 24dp spacer, the remaining row width is split 40/60 between the
                    // content and the timestamp, and each is cut to one line with an ellipsis.
                    Text(text = msgType.content,
                        modifier = Modifier.weight(0.4f),
                        color = colorResource(id = R.color.FF999999),
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    Spacer(modifier = Modifier.width(24.dp))
                    Text(text = DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", msgType.createDate),
                        modifier = Modifier.weight(0.6f),
                        color = colorResource(id = R.color.FF999999),
                        fontSize = 11.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
            }
        }
        // The badge appears only for positive counts and is capped at "99+": 99 shows as "99", 150
        // as "99+".
        if (msgType.num > 0)
            badgeText(text = if (msgType.num > 99) "99+" else msgType.num.toString(), modifier = Modifier.align(
                Alignment.CenterEnd))
    }
}
