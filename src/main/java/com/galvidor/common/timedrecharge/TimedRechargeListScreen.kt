/*
 * Shows the timed recharge appointments as a pull-to-refresh list of cards. TimedRechargeList
 * reads uiState from a Hilt-provided TimedRechargeListModel. It draws a title bar with back and
 * add actions, a yellow tips banner, and then the list. Each card is a TimedRechargeItem, which
 * sends taps, switch toggles and swipe-deletes back to the model through navigateToDetail,
 * changedOnline and deleteAppointment. The card tap and the delete tap each ignore repeat taps
 * that come less than one second after the last accepted one.
 */
package com.galvidor.common.timedrecharge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.SwipeBox
import com.galvidor.componts.bodyText
import com.galvidor.componts.titleText
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.refresh.SwipeRefresh

/**
 * A card wrapped in SwipeBox, so swiping left shows a 70dp red delete action behind it. Every
 * parameter has a default, which lets the preview draw the card with an empty AppointmentBean.
 */
@Preview
@Composable
private fun TimedRechargeItem(
    modifier: Modifier = Modifier,
    bean: AppointmentBean = AppointmentBean(),
    onClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    onDelete:() -> Unit = {}
) {
    // Shortest gap in milliseconds between two accepted taps, used by both the delete action and
    // the card tap. Example: if a tap is accepted at time T, a tap at T+400 fails because
    // T+400-1000 >= T is false, while a tap at T+1000 passes.
    val offset = 1000L

    //左滑删除
    SwipeBox(
        actionWidth = 70.dp,
        actionContent = {
            val mLastTapTime = remember { mutableLongStateOf(1L) }
            val mInteractionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .background(Color.Red)
                    .fillMaxSize()
                    .clickable(interactionSource = mInteractionSource, indication = null) {
                        // The delete action and the card body each remember their own last tap
                        // time, so a delete does not hold back a card tap, and a card tap does not
                        // hold back a delete. The starting value is 1, so the first tap passes for
                        // any current clock value.
                        val currentTime = System.currentTimeMillis()
                        //组件点击
                        if (currentTime - offset >= mLastTapTime.longValue) {
                            // The timestamp changes only when a tap is accepted. Taps that are
                            // ignored inside the window therefore do not push the window further
                            // out.
                            onDelete()
                            //更新上次点击时间
                            mLastTapTime.longValue = currentTime
                        }
                    }) {
                Text(
                    text = stringResource(id = R.string.delete),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle.Default.copy(
                        color = colorResource(id = R.color.white),
                        fontSize = 16.sp
                    )
                )
            }
        }
    ) {
        // Tap state for the card body, kept apart from the delete action's state. Setting
        // indication to null on the clickable below turns off the ripple.
        val mLastTapTime = remember { mutableLongStateOf(1L) }
        val mInteractionSource = remember { MutableInteractionSource() }
        // Modifier order matters here. The outer 16dp horizontal padding leaves a margin around
        // the white rounded card. The inner 16dp padding comes before clickable, so taps register
        // only inside that inner padding, not on the card's edge.
        Box(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .background(
                    colorResource(id = R.color.white),
                    RoundedCornerShape(12.dp)
                )
                .fillMaxWidth()
                .padding(16.dp)
                .clickable(interactionSource = mInteractionSource, indication = null) {
                    val currentTime = System.currentTimeMillis()
                    //组件点击
                    if (currentTime - offset >= mLastTapTime.longValue) {
                        onClick()
                        //更新上次点击时间
                        mLastTapTime.longValue = currentTime
                    }
                }) {
            // Seeded once from bean.isOn, where 1 means on. The switch then keeps its own value
            // and flips at once on tap. A later changed bean.isOn for the same composed item
            // reseeds it.
            val isChecked = remember(bean.isOn) {
                mutableStateOf(bean.isOn == 1)
            }
            // The switch sits in the same Box as the text column, pinned to the top end. Unlike
            // the card tap, it has no one-second guard, so every toggle reaches onCheckedChange.
            Switch(
                checked = isChecked.value,
                onCheckedChange = {
                    isChecked.value = it
                    onCheckedChange(it)
                },
                modifier = Modifier.align(alignment = Alignment.TopEnd),
                colors = SwitchDefaults.colors().copy(
                    checkedTrackColor = colorResource(id = R.color.FFFF8730),
                    uncheckedTrackColor = colorResource(id = R.color.FFE8E8E8),
                    checkedBorderColor = colorResource(id = R.color.FFFF8730),
                    uncheckedBorderColor = colorResource(id = R.color.FFE8E8E8),
                    checkedThumbColor = colorResource(id = R.color.white),
                    uncheckedThumbColor = colorResource(id = R.color.white),
                )
            )
            // The time appears large and bold, with the weekday text 12dp below it.
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = bean.timeDisplay,
                    color = colorResource(id = R.color.FF333333),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(12.dp))
                bodyText(text = bean.weeksDisplay)
            }
        }
    }
}

/**
 * Screen entry point. By default, model comes from hiltViewModel, scoped to the current navigation
 * destination.
 */
@Composable
fun TimedRechargeList(model: TimedRechargeListModel = hiltViewModel()) {
    // The screen recomposes each time the model emits a new state. Collection pauses while the
    // lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val loading = uiState.loading

    // The back action calls navigateTo() with no arguments. The add button calls navigateToDetail
    // with a fresh AppointmentBean, the same path a card tap takes with an existing item. The
    // scaffold's loading indicator follows uiState.loading.
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.navigateTo() },
                title = stringResource(id = R.string.timed_recharge),
                content = {
                    DebouncedButton(
                        onClick = {
                            model.navigateToDetail(AppointmentBean())
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.white),
                            contentColor = colorResource(id = R.color.FF333333)
                        )
                    ) {
                        // The icon has no content description, so screen readers get no label for
                        // this add button.
                        Icon(imageVector = Icons.Default.Add, contentDescription = null)
                    }
                }
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Tips banner. The fill and the 0.5dp border share the same 12dp corner shape so
                // they line up. The padding after border keeps the icon and text away from the
                // border.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .background(
                            color = colorResource(id = R.color.FFFFF9E6),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .border(
                            width = 0.5.dp,
                            color = colorResource(id = R.color.FFFFC300),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(12.dp)
                ) {
                    // Shifting the 16dp warning icon 4dp down lines it up with the first line of
                    // the tips text.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_yellow_warming),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .size(16.dp)
                    )
                    // A 4dp gap separates the warning icon from the tips text.
                    Spacer(modifier = Modifier.width(4.dp))
                    titleText(text = stringResource(id = R.string.timed_recharge_tips))
                }
                // Pulling down calls getAppointList again. An empty list shows nothing, because
                // emptyContent is empty. Each row is keyed by item.id, so remembered values such
                // as the switch state and last tap time stay with their appointment when the list
                // changes. The index passed to changedOnline is the row's position in the list
                // that was drawn.
                SwipeRefresh(
                    uiState.appointData.appointList,
                    uiState.loading,
                    uiState.loading,
                    true,
                    onRefresh = {
                        model.getAppointList()
                    },
                    emptyContent = {},
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    key = { _, item: AppointmentBean -> item.id }
                ) { index, item ->
                    TimedRechargeItem(
                        bean = item,
                        onClick = {
                            model.navigateToDetail(item)
                        },
                        onCheckedChange = {
                            model.changedOnline(index, it, item)
                        }, onDelete = {
                            model.deleteAppointment(item)
                        }
                    )
                }
            }
        }, isLoading = loading
    )
}
