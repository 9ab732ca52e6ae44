package com.galvidor.c103.task.publish.type

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.FloorAndRoomBean
import com.galvidor.bean.RoomDetail

/**
 * The floor at [index] of the room list: its title and room grid. A tapped room is reported by
 * its floor's name and its position on that floor.
 */
@Composable
fun List<FloorAndRoomBean>.roomListItem(index: Int, onSelect: (String, Int) -> Unit) {
    val floor = this[index]
    FloorRoomSection(floor) { room -> onSelect(floor.floorname, room) }
}

/**
 * The room at [index] of a floor's grid, highlighted while checked; a tap reports its position.
 */
@Composable
fun List<RoomDetail>.roomGridItem(index: Int, onSelect: (Int) -> Unit) {
    val room = this[index]
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .background(colorResource(if (room.checked) R.color.FFFF8730 else R.color.F7F7F7), RoundedCornerShape(8.dp))
            .clickable { onSelect(index) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = room.roomname,
            color = colorResource(if (room.checked) R.color.white else R.color.FF333333),
            fontSize = 16.sp
        )
    }
}
