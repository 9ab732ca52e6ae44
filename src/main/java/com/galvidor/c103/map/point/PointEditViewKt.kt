/*
 * Builds the point-edit form as a vertical run of composables. PointEditScreen turns a
 * MapPointBean's fields into display strings and passes them to pointEditContent, which lays out a
 * rounded white card of four rows. After the card come two EditCards, one for adjacent point ids
 * and one for the elevator id, each followed by a hint line. Nothing here holds state. Edits leave
 * only through the caller's callbacks, so the fields shown follow whatever MapPointBean the caller
 * passes next.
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
fun pointEditContent(
    count: Int,
    coordinate: String,
    pointType: String,
    roomNumber: String,
    updateLineWidth: (String) -> Unit,
    showPointTypeDialog: () -> Unit
) {
    // The 12dp rounded shape is given only to the background, so the rows are not clipped to it.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.white), shape = RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EditItem(
            titleStr = stringResource(R.string.adjacentSites_number),
            contentStr = count.toString(),
            editType = EditType.NormalText
        )
        divider()
        EditItem(
            titleStr = stringResource(R.string.site_coordinates),
            contentStr = coordinate,
            editType = EditType.NormalText
        )
        divider()
        // This is the only row with a click handler. Tapping it calls showPointTypeDialog and does
        // not edit the value in place.
        EditItem(
            titleStr = stringResource(R.string.siteType),
            contentStr = pointType,
            editType = EditType.NormalTextWithClick, onClick = showPointTypeDialog
        )
        divider()
        // Each change to the room text is passed on to updateLineWidth. This row's text input is
        // the only one that goes out of pointEditContent.
        EditItem(
            titleStr = stringResource(R.string.room_name_number),
            contentStr = roomNumber,
            hintText = stringResource(R.string.room_name_number_tips),
            editType = EditType.EditWithLabel,
            onValueChange = { updateLineWidth(it) }
        )
    }
}

/**
 * Adds no padding of its own, so the parent decides the horizontal layout. Spacers of 16dp between
 * sections and 8dp before each hint line set the vertical rhythm.
 */
@Composable
fun PointEditScreen(
    mapPointBean: MapPointBean,
    deviceType: String,
    changePointType: () -> Unit,
    updateLineWidth: (String) -> Unit,
    updateNearByPointIds: (String) -> Unit,
    updateElevatorId: (String) -> Unit,
) {
    Spacer(modifier = Modifier.height(16.dp))
    pointEditContent(
        count = mapPointBean.pointname,
        coordinate = mapPointBean.coordinateBeanDisplay,
        pointType = ConvertUtils.getPointTypeName(
            deviceType,
            mapPointBean.pointType,
            mapPointBean.seatType
        ),
        roomNumber = mapPointBean.rooms.firstOrNull()?.roomname ?: "",
        updateLineWidth = updateLineWidth,
        showPointTypeDialog = changePointType,
    )
    Spacer(modifier = Modifier.height(16.dp))
    EditCard(
        titleStr = stringResource(id = R.string.adjacentStations),
        contentStr = mapPointBean.adjacentPointids,
        updateContent = updateNearByPointIds
    )
    Spacer(modifier = Modifier.height(8.dp))
    secondaryText(
        modifier =
            Modifier.padding(start = 16.dp),
        text = stringResource(R.string.enter_adjacentSites_Title2)
    )
    Spacer(modifier = Modifier.height(16.dp))
    // Unlike the adjacent-stations card, this card passes a hint, and it reuses the title string
    // liftID.
    EditCard(
        titleStr = stringResource(id = R.string.liftID),
        contentStr = mapPointBean.elevatorid,
        hint = stringResource(id = R.string.liftID),
        updateContent = updateElevatorId
    )
    Spacer(modifier = Modifier.height(8.dp))
    secondaryText(
        modifier =
            Modifier.padding(start = 16.dp),
        text = stringResource(R.string.lift_id_tips)
    )
    Spacer(modifier = Modifier.height(16.dp))
}
