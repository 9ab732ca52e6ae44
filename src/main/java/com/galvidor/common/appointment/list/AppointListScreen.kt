/*
 * Renders the appointment list screen: a title bar with an add button, a pull-to-refresh list of
 * appointment cards, and swipe-to-delete on each card. AppointListScreen collects the view model's
 * state and hands each AppointmentBean, with the home equipment id and the Q120 flag, to
 * AppointItem. AppointItem uses isMapMatched to decide whether the card is greyed out and labelled
 * as a map mismatch. Switch toggles, deletes and taps go back up as callbacks to the view model:
 * changedOnline, deleteAppointment and navigateToDetail. The add button calls navigateToDetail
 * with a fresh AppointmentBean, so the same detail route serves both creating and editing.
 */
package com.galvidor.common.appointment.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.getQ120CleanModeStr
import com.galvidor.bean.getQ120RepeatStr
import com.galvidor.bean.getQ120WaterLevelStr
import com.galvidor.bean.getQ120WindLevelStr
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.SwipeBox
import com.galvidor.componts.click
import com.galvidor.navigation.Navigator as Navigator2
import com.galvidor.refresh.SwipeRefresh

/**
 * Builds the whole screen from one collected uiState and forwards every user action to the model.
 * uiState.isLoading goes to the scaffold and is passed twice to SwipeRefresh, so one flag drives
 * every loading indicator. Items are keyed by item.id, so ids within appointList are expected to
 * be distinct.
 */
@Composable
fun AppointListScreen(model: AppointmentListViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED,
    // and each new state triggers recomposition of this screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = { Navigator2.navigateBack() },
                title = stringResource(R.string.appoint_clean),
                content = {
                    DebouncedButton(
                        onClick =  {
                            model.navigateToDetail(AppointmentBean())
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.white),
                            contentColor = colorResource(R.color.FF333333)
                        ),
                        content = {
                            Image(
                                painterResource(R.drawable.icon_add),
                                modifier = Modifier.size(24.dp),
                                contentDescription = ""
                            )
                        }
                    )
                }
            )
        },
        content = {
            SwipeRefresh(
                uiState.appointData.appointList,
                uiState.isLoading,
                uiState.isLoading,
                true,
                onRefresh = {
                    model.getAppointList()
                },
                emptyContent = {
                    Image(
                        painter = painterResource(R.drawable.not_task),
                        contentDescription = "",
                        modifier = Modifier.padding(it),
                    )
                },
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    top = 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                key = { _, item -> item.id },
                itemContent = { index, item ->
                    AppointItem(
                        item = item,
                        onClick = {
                            model.navigateToDetail(item)
                        },
                        mapId = uiState.homeEquipmentId,
                        onCheckedChanged = {
                            model.changedOnline(index, it, item)
                        },
                        deleteAppoint = {
                            model.deleteAppointment(item)
                        },
                        isQ120 = uiState.isQ120
                    )
                }
            )
        },
        isLoading = uiState.isLoading
    )
}

/**
 * One appointment card inside a SwipeBox. Swiping reveals a 70dp red delete action, and tapping
 * the card body calls onClick. The on/off switch is reported through onCheckedChanged, and the
 * caller binds it to the item's list index.
 */
@Composable
fun AppointItem(
    modifier: Modifier = Modifier,
    item: AppointmentBean,
    onClick: () -> Unit,
    mapId: Long,
    onCheckedChanged: (Boolean) -> Unit,
    deleteAppoint: () -> Unit,
    isQ120: Boolean

) {
    // Remembered with item.mapid as the only key. The match is computed when the card first
    // composes and again only when that id changes. The state is never written afterwards, so it
    // is read as a plain value.
    val isCheck by remember(item.mapid) {
        mutableStateOf(isMapMatched(item, mapId, isQ120))
    }
    SwipeBox(
        actionWidth = 70.dp,
        actionContent = {
            Box(
                modifier = Modifier
                    .background(Color.Red)
                    .fillMaxSize()
                    .click {
                        // The delete request is sent as soon as the revealed action is tapped;
                        // this composable asks for no confirmation.
                        deleteAppoint.invoke()
                    }
            ) {
                Text(
                    text = stringResource(R.string.delete),
                    modifier = Modifier
                        .align(Alignment.Center),
                    style = TextStyle.Default.copy(
                        color = colorResource(R.color.white),
                        fontSize = 16.sp,
                    ),
                )
            }
        },
        content = {
            Box(
                modifier = modifier
                    .padding(horizontal = 16.dp)
                    .background(colorResource(R.color.white), shape = RoundedCornerShape(12.dp))
                    .fillMaxWidth()
                    .padding(16.dp)
                    .click { onClick.invoke() }
            ) {
                // AppointmentInfo is a BoxScope extension, so it can pin its switch row to the top
                // end of this card's Box while its text column stays at the top start.
                AppointmentInfo(
                    item = item,
                    mapMatched = isCheck,
                    onCheckedChanged = onCheckedChanged,
                    isQ120 = isQ120
                )
            }
            // Greys out appointments that belong to another map
            if (!isCheck) {
                // This overlay is composed after the card inside the same Box, so it draws on top.
                // matchParentSize, the same 16dp horizontal padding and the same 12dp corner
                // radius make it cover exactly the white card.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(horizontal = 16.dp)
                        .background(colorResource(R.color.F99FFFFFF).copy(alpha = 0.6f),
                            shape = RoundedCornerShape(12.dp)
                        )
                )
            }
        }
    )
}

// Q120 appointments match when any of their selected points lies on the given map
fun isMapMatched(item: AppointmentBean, mapId: Long, isQ120: Boolean): Boolean {
    // Q120 items are matched through their selected points rather than their own mapid. For
    // example, points with mapids 3 and 7 checked against mapId 7 return true on the second point.
    // An empty selectedPointInfo always returns false, whatever item.mapid holds.
    if (isQ120) {
        item.selectedPointInfo.forEach {
            if (it.mapid == mapId) return true
        }
        return false
    }
    // Non-Q120 items match only when their own mapid equals the given map id.
    return item.mapid == mapId
}

/**
 * Draws a card's content: a top-end row with an optional mismatch label and the on/off switch, and
 * a top-start column with the time, the weekdays and, for Q120, a settings summary.
 */
@Composable
fun BoxScope.AppointmentInfo(item: AppointmentBean, mapMatched:Boolean, onCheckedChanged: (Boolean) -> Unit, isQ120: Boolean) {
    // This is remembered with the item and item.isOn as keys, so the switch keeps its local value
    // across recompositions and takes the item's value again when either of them changes.
    val isOnline = remember(item, item.isOn) { mutableStateOf(item.isOn == 1) }
    Row(
        modifier = Modifier.align(Alignment.TopEnd).wrapContentSize(),
        horizontalArrangement =  Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The red mismatch label appears only when the card is greyed out. The 16dp spacer keeps
        // it apart from the switch.
        if (!mapMatched) {
            Text(
                text = stringResource(R.string.mapMismatch),
                color = colorResource(R.color.FFFF4242),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        // The local state is updated first so the switch flips at once, and then the new value is
        // reported upward. If item.isOn later changes, the remembered state is reset from the
        // item.
        Switch(
            checked = isOnline.value,
            onCheckedChange = {
                isOnline.value = it
                onCheckedChanged.invoke(it)
            },
            colors = SwitchDefaults.colors().copy(
                checkedThumbColor = colorResource(R.color.white),
                checkedTrackColor = colorResource(R.color.FFFF8730),
                checkedBorderColor = colorResource(R.color.FFFF8730),
                uncheckedThumbColor = colorResource(R.color.white),
                uncheckedTrackColor = colorResource(R.color.FFE8E8E8),
                uncheckedBorderColor = colorResource(R.color.FFE8E8E8),
            )
        )
    }

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // timeDisplay and weeksDisplay come from the bean already formatted; this composable only
        // styles them.
        Text(
            text = item.timeDisplay,
            color = colorResource(R.color.FF333333),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))
        // For Q120 the weekday line uses the darker FF333333 colour, so it matches the time line
        // above it. Otherwise it uses the lighter FF666666.
        Text(
            modifier = Modifier,
            text = item.weeksDisplay,
            color = colorResource(if (isQ120) R.color.FF333333 else R.color.FF666666),
            fontSize = 16.sp
        )
        // This summary line is shown only for Q120. It joins four parts with commas: the clean
        // mode, the wind level prefixed by its label, the water level prefixed by its label, and
        // the repeat text from clearNum. The result reads as "mode,wind-label wind,water-label
        // water,repeat".
        if (isQ120) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier,
                text = item.statusCleanmode.getQ120CleanModeStr() + ","+
                        stringResource(R.string.wind_level) + item.statusLevelWaterfan.getQ120WindLevelStr() + "," +
                        stringResource(R.string.water_level) + item.statusLevelWaterpump.getQ120WaterLevelStr() + "," +
                        item.clearNum.getQ120RepeatStr(),
                color = colorResource(R.color.FF666666),
                fontSize = 16.sp
            )
        }
    }


}
