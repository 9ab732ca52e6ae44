/*
 * Renders the edit form for one map point as Compose UI that holds no state of its own.
 * PointEditForm reads every shown value from the MapPointBean and sends each edit back through a
 * callback, so the caller owns and updates the point. It stacks a site-info card, two room cards,
 * and two text cards for adjacent point ids and elevator id, with spacers between them.
 * RoomNumberFields and SiteInfoFields draw white cards with 12dp rounded corners and pass edited
 * text on as raw strings.
 */
package com.galvidor.c103.map.point

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.EditType
import com.galvidor.bean.MapPointBean
import com.galvidor.componts.divider
import com.galvidor.componts.secondaryText
import com.galvidor.utils.ConvertUtils

@Composable
fun PointEditForm(
    mapPointBean: MapPointBean,
    deviceType: String,
    changePointType: () -> Unit,
    updateLineWidth: (String) -> Unit,
    updateFirstRoom: (String?, String?) -> Unit,
    updateSecondRoom: (String?, String?) -> Unit,
    updateNearByPointIds: (String) -> Unit,
    updateElevatorId: (String) -> Unit,
) {
    Spacer(Modifier.height(16.dp))
    SiteInfoFields(
        mapPointBean.pointname,
        mapPointBean.coordinateBeanDisplay,
        ConvertUtils.getPointTypeName(deviceType, mapPointBean.pointType, mapPointBean.seatType),
        mapPointBean.lineWidth,
        updateLineWidth,
        changePointType,
    )
    Spacer(Modifier.height(16.dp))
    // A point with no rooms still shows the first room card, using blank values from getOrNull and
    // the elvis defaults.
    val firstRoom = mapPointBean.rooms.getOrNull(0)
    val firstRoomName = firstRoom?.roomname ?: ""
    val firstPager = firstRoom?.pager ?: ""
    // Room name and pager are updated separately; the other value is passed as null
    RoomNumberFields(
        roomName = firstRoomName,
        pager = firstPager,
        updateRoom = { updateFirstRoom(it, null) },
        updatePager = { updateFirstRoom(null, it) })
    Spacer(Modifier.height(16.dp))
    // Room 2 exists only at index 1, so a point with 0 or 1 rooms shows blank fields here. Editing
    // them still calls updateSecondRoom, which must handle a room that is not there yet.
    val secRoomName = if (mapPointBean.rooms.size >= 2) {
        mapPointBean.rooms[1].roomname
    } else {
        ""
    }
    val secPager = if (mapPointBean.rooms.size >= 2) {
        mapPointBean.rooms[1].pager
    } else {
        ""
    }
    // isFirstRoom is named but stays in its own position, so the remaining arguments bind in order
    // to roomName, pager, updateRoom and updatePager.
    RoomNumberFields(
        isFirstRoom = false,
        secRoomName,
        secPager,
        { updateSecondRoom(it, null) },
        { updateSecondRoom(null, it) },
    )
    Spacer(Modifier.height(16.dp))
    // The adjacent point ids go to the caller as the raw typed string; the hint text below this
    // card describes the expected format.
    EditCard(
        stringResource(R.string.adjacentStations),
        contentStr = mapPointBean.adjacentPointids,
        updateContent = updateNearByPointIds)
    Spacer(Modifier.height(8.dp))
    secondaryText(Modifier.padding(start = 16.dp), stringResource(R.string.enter_adjacentSites_Title2))
    Spacer(Modifier.height(16.dp))
    EditCard(
        stringResource(R.string.liftID),
        contentStr = mapPointBean.elevatorid,
        hint = stringResource(R.string.liftID),
        updateContent = updateElevatorId)
    Spacer(Modifier.height(8.dp))
    secondaryText(Modifier.padding(start = 16.dp), stringResource(R.string.lift_id_tips))
    Spacer(Modifier.height(16.dp))
}

@Composable
fun RoomNumberFields(
    isFirstRoom: Boolean = true,
    roomName: String,
    pager: String,
    updateRoom: (String) -> Unit,
    updatePager: (String) -> Unit,
) {
    Column(
        Modifier.background(colorResource(R.color.white), RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label takes "1" or "2" from isFirstRoom. The room name is capped at 16 characters,
        // but the pager field sets no maxLength.
        EditItem(
            stringResource(id = R.string.tableNum1, if (isFirstRoom) "1" else "2"),
            contentStr = roomName,
            hintText = stringResource(R.string.input_table_num),
            editType = EditType.EditText,
            maxLength = 16,
            onValueChange = updateRoom
        )
        divider()
        EditItem(
            stringResource(id = R.string.pagerID, if (isFirstRoom) "1" else "2"),
            contentStr = pager,
            hintText = stringResource(R.string.pager_hint_tips),
            editType = EditType.EditText,
            onValueChange = updatePager
        )
    }
}

@Composable
fun SiteInfoFields(
    adjacentSiteCount: Int,
    coordinate: String,
    pointType: String,
    lineWidth: Float,
    updateLineWidth: (String) -> Unit,
    showPointTypeDialog: () -> Unit
) {
    Column(
        Modifier.background(colorResource(R.color.white), RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first two rows use NormalText and only display their value. The type row can be
        // clicked, and the width row can be edited.
        EditItem(
            stringResource(R.string.adjacentSites_number),
            adjacentSiteCount.toString(),
            editType = EditType.NormalText
        )
        divider()
        EditItem(
            stringResource(R.string.site_coordinates),
            coordinate,
            editType = EditType.NormalText
        )
        divider()
        EditItem(
            stringResource(R.string.siteType),
            pointType,
            editType = EditType.NormalTextWithClick,
            onClick = showPointTypeDialog
        )
        divider()
        // A Float is shown through toString, so 1f appears as "1.0". The typed text goes to
        // updateLineWidth unparsed, so the caller must convert it and reject bad input.
        EditItem(
            stringResource(R.string.aisleWidth),
            lineWidth.toString(),
            "m",
            editType = EditType.EditWithLabel,
            onValueChange = { updateLineWidth(it) }
        )
    }
}
