/*
 * Builds a floor-and-room picker for publishing a task, with a start button pinned at the bottom.
 * TaskTypeBar lays a LazyColumn of floor entries under an overlay panel. When expanded is true,
 * the panel also shows three point buttons above the start button. The boxHeight state sets both
 * the panel height and the list's bottom padding, so the two always match. FloorRoomSection draws
 * one floor's title and a three-column room grid whose height comes from roomLine. Room picks
 * reach selectedRoom through the roomListItem callback as a floor number and a room number.
 */
package com.galvidor.c103.task.publish.type

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.FloorAndRoomBean
import com.galvidor.c103.home.drawHomeStatusButton
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.alignedBodyText

/**
 * 楼层房间列表，底部为目的地选择区域或开始按钮
 * @param roomList 楼层与房间数据
 * @param selectedRoom 选择房间回调
 */
@Composable
fun TaskTypeBar(
    taskTypeDes: String,
    roomList: List<FloorAndRoomBean>,
    serviceEnabled: Boolean = false,
    chargingEnabled: Boolean = false,
    welcomeEnabled: Boolean = false,
    onChange: (String, Boolean) -> Unit = { _, _ -> },
    expanded: Boolean = false,//是否显示目的地选择区域
    selectedRoom: (String, Int) -> Unit,
    startWork: () -> Unit
) {
    // 底部区域高度，同时作为列表底部留白
    val boxHeight = remember(expanded) { mutableIntStateOf(if (expanded) 176 else 80) }
    // The Box stacks its children in order, so the bottom panel or button, drawn after the
    // LazyColumn, sits on top of the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.FFF2F2F2))
    ) {
        // Items are keyed by position, so state remembered in a slot stays with that index rather
        // than with its bean. Each item gets the whole roomList and its index, and forwards
        // (floorNum, roomNum) to selectedRoom unchanged. The bottom padding is 176dp when expanded
        // and 80dp otherwise, so the last floor can scroll clear of the overlay.
        LazyColumn(
            content = {
                itemsIndexed(roomList, key = { index, _ -> index }) { index, _ ->
                    roomList.roomListItem(index) { floorNum, roomNum -> selectedRoom(floorNum, roomNum) }
                }
            },
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = boxHeight.intValue.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        )
        //目的地选择区域
        if (expanded) {
            // The fixed height of 176dp, less 16dp of padding on each side, leaves 144dp for the
            // point row, the spacer and the button. The background comes before the padding, so
            // the white rounded shape fills the full height.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(boxHeight.intValue.dp)
                    .background(
                        colorResource(id = R.color.white),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The background is applied before the vertical padding, so the gray strip covers
                // it. Each button's click lambda checks its own enabled flag first, so a disabled
                // button calls nothing. An enabled one calls onChange with a fixed key ("service",
                // "recharge" or "assemble") and always false.
                Row(
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.F7F7F7), RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    //服务点位
                    drawHomeStatusButton(
                        R.mipmap.ic_service_point,
                        R.mipmap.ic_service_point_unable,
                        serviceEnabled,
                        stringResource(id = R.string.goto_servicePoint),
                        { if (serviceEnabled) onChange("service", false) },
                    )
                    //充电点
                    drawHomeStatusButton(
                        R.drawable.ic_charge_point,
                        R.drawable.ic_charge_point_unable,
                        chargingEnabled,
                        stringResource(id = R.string.return_to_charging),
                        {
                            // The key onChange receives here is "recharge", not the text of the
                            // displayed label.
                            if (chargingEnabled) onChange("recharge", false)
                        },
                    )
                    //集合点位
                    drawHomeStatusButton(
                        R.mipmap.ic_welcome_point,
                        R.mipmap.ic_welcome_point_unable,
                        welcomeEnabled,
                        stringResource(id = R.string.goto_welcomePoint),
                        { if (welcomeEnabled) onChange("assemble", false) }
                    )
                }
                // Separates the point row from the start button inside the fixed-height panel.
                Spacer(modifier = Modifier.height(16.dp))
                // Padding is zeroed here, while the collapsed button below keeps its default
                // padding. Both call startWork directly with the same taskTypeDes text.
                GradientTextButton(
                    onClick = startWork,
                    contentPadding = PaddingValues(0.dp),
                    text = taskTypeDes
                )
            }
        } else {
            //底部按钮
            GradientTextButton(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                onClick = startWork,
                text = taskTypeDes
            )
        }
    }
}

/**
 * 楼层标题与房间网格，白色圆角背景
 */
@Composable
fun FloorRoomSection(
    floorAndRoomBean: FloorAndRoomBean,
    onSelect: (Int) -> Unit = {} //选择目的地事件
) {
    // 每行 54dp，另加 16dp 留白
    val rowNum =
        remember(floorAndRoomBean) { mutableIntStateOf(floorAndRoomBean.roomLine * 54 + 16) }
    // The grid height is worked from roomLine: for example, roomLine 2 gives 2 * 54 + 16 = 124dp.
    // A lazy grid cannot measure with unbounded height, so it gets this fixed value.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The floor title is drawn even when the floor has no rooms.
        alignedBodyText(text = floorAndRoomBean.floorname)
        Spacer(modifier = Modifier.height(8.dp))
        // With an empty room list only the title and the 8dp spacer are drawn, with no grid and no
        // white background.
        if (floorAndRoomBean.list.isNotEmpty()) {
            // Scrolling is off, so all rows must fit the height derived from roomLine. The row
            // count is not taken from the list size: for example, 7 rooms in 3 columns need 3
            // rows. Each cell calls roomGridItem with the list, its index and onSelect, which
            // receives an Int.
            LazyVerticalGrid(
                modifier = Modifier
                    .height(rowNum.intValue.dp)
                    .background(Color.White, RoundedCornerShape(12.dp)),
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                userScrollEnabled = false,
                content = {
                    val list = floorAndRoomBean.list
                    itemsIndexed(list) { index, _ ->
                        list.roomGridItem(index, onSelect)
                    }
                }
            )
        }
    }
}
