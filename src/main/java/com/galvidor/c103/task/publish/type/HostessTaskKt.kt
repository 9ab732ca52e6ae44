/*
 * Builds the cruise task setup screen as Compose UI: a grid of route points ending in an add tile,
 * two steppers for the number of turns and the stay time, and a start button pinned to the bottom.
 * HostessTask places HostessContent above the start button, and HostessContent places PositionGrid
 * and two NumberStepper instances inside one LazyColumn. None of these functions keeps the route
 * list or the numbers as state. They show what the caller passes in and report taps through
 * callbacks, so the caller must supply new values for the screen to change.
 */
package com.galvidor.c103.task.publish.type

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.TextStyles

@Composable
fun PositionGrid(data: List<String>, addPPoint: () -> Unit) {
    // 按行数计算网格高度
    val gridHeight = remember(data.size) {
        // Row count is data.size / 3 + 1 because the add tile always takes one extra cell. Each
        // row is 38dp of tile plus 10dp of spacing, and 16dp covers the top and bottom padding.
        // For example, 5 points need 6 cells, which is 2 rows and gives 2 * 48 + 16 = 112dp. A
        // fixed height is required because this vertical lazy grid sits inside the vertical
        // LazyColumn of HostessContent, and Compose rejects an unbounded nested height there.
        mutableIntStateOf((data.size / 3 + 1) * 48 + 16)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .height(gridHeight.intValue.dp),//默认添加一个添加按钮
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Using the index as the key keeps keys unique even when two points share the same name.
        itemsIndexed(
            items = data,
            key = { index, _ -> index },
        ) { _, item ->
            Box(modifier = Modifier.height(38.dp)) {
                Image(
                    painter = painterResource(id = com.galvidor.c103.R.drawable.cruise_added_point_double_row_bg),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Fit
                )
                // The point's name is drawn centred over the tile background image.
                TextStyles.alignedBodyText(modifier = Modifier.align(Alignment.Center), text = item)
            }
        }
        // A key of -1 cannot clash with the index keys used above, which start at 0.
        item(key = -1) {
            // Starting at 1 lets the very first tap pass the check below, since any current clock
            // time minus 1000 is far above 1.
            var lastClickTime by remember { mutableLongStateOf(1L) }
            Box(
                modifier = Modifier
                    .height(38.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // 防抖：距上次点击不足 1000 毫秒时忽略
                        val currentTime = System.currentTimeMillis()
                        // For example, after an accepted tap at time t, a tap at t+500 is dropped
                        // and a tap at t+1000 is accepted.
                        if (currentTime - 1000 >= lastClickTime) {
                            addPPoint.invoke()
                            // The time is stored only for accepted taps, so dropped taps do not
                            // extend the waiting window.
                            lastClickTime = currentTime
                        }
                    },
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_cruise_add_point_single),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Fit
                )
                TextStyles.alignedBodyText(
                    Modifier.align(Alignment.Center), stringResource(
                        id = R.string.add_point
                    )
                )
            }
        }
    }
}

/**
 * N and s are only displayed. The Boolean callbacks receive true for plus and false for minus, and
 * the caller must apply the change and recompose with the new values.
 */
@Composable
fun HostessTask(pathList: List<String>, N: Int, s: Int, changeNumberOfTurns: (Boolean) -> Unit, changeStayTime: (Boolean) -> Unit, startWork: () -> Unit, addPPoint: () -> Unit) {
    Column(
        Modifier
            .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the content all the height the button does not use, which keeps the
        // button at the bottom. Padding comes before background, so the white rounded card is
        // inset by 16dp.
        HostessContent(
            Modifier
                .weight(1f)
                .padding(16.dp)
                .background(color = colorResource(id = R.color.white), RoundedCornerShape(12.dp)),
            pathList, N, s, changeNumberOfTurns, changeStayTime,addPPoint
        )

        // startWork is passed straight through, with no debounce of the kind the add tile has.
        GradientTextButton(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            startWork,
            text = stringResource(id = R.string.start_cruising)
        )
    }
}

@Composable
fun HostessContent(modifier: Modifier = Modifier, pathList: List<String>, N: Int, s: Int, changeNumberOfTurns: (Boolean) -> Unit, changeStayTime: (Boolean) -> Unit, addPPoint: () -> Unit) {
    LazyColumn(
        modifier
    ) {
//路线设置
        item {
            TextStyles.titleText(modifier = Modifier.padding(start = 16.dp, top = 16.dp), text = stringResource(id = R.string.cruise_route))
            // PositionGrid sizes itself from pathList, so it can sit inside this scrolling item.
            PositionGrid(pathList,addPPoint)
        }
//巡航次数和停留时长字段
        item {
            TextStyles.titleText(modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 9.dp), text = stringResource(id = R.string.cruise_num))
            // Both steppers use the same component and differ only in the value and the callback
            // they receive.
            NumberStepper(Modifier.padding(start = 16.dp), N, changeNumberOfTurns)
            TextStyles.titleText(modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 9.dp), text = stringResource(id = R.string.dwell_time))
            NumberStepper(Modifier.padding(start = 16.dp), s, changeStayTime)
        }
    }
}

/**
 * No minimum or maximum is enforced here. Any limit on the value has to be applied by whoever
 * handles onSpeedChange.
 */
@Composable
fun NumberStepper(modifier: Modifier = Modifier, value: Int, onSpeedChange: (Boolean) -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = modifier
            .size(140.dp, 36.dp)
            .clip(shape)
            .border(1.dp, color = colorResource(id = R.color.FFDEDEDE), shape)
            .background(Color.White)
    ) {
        //减
        Image(painter = painterResource(id = R.mipmap.ic_s6_subtract), contentDescription = "", modifier = Modifier
            .size(32.dp)
            .align(Alignment.CenterStart)
            .padding(start = 2.dp)
            .clickable {
                // Each tap fires at once, with no debounce, so quick repeated taps send repeated
                // changes.
                onSpeedChange.invoke(false)
            })

        //中
        Text(
            text = "$value", modifier = Modifier.align(Alignment.Center),
            color = colorResource(id = R.color.FF666666), fontSize = 16.sp
        )

        //加
        Image(painter = painterResource(id = R.mipmap.ic_s6_add), contentDescription = "", modifier = Modifier
            .size(32.dp)
            .align(Alignment.CenterEnd)
            .padding(end = 2.dp)
            .clickable { onSpeedChange.invoke(true) })
    }
}
