/*
 * Renders the clean-record list screen: a title bar, a summary row of total area and total time,
 * and a swipe-refreshable list of task records, all on a horizontal gradient background.
 * CleanRecordListScreen collects UI state from CleanRecordViewModel. It passes the totals into
 * CleanSummary, and the result list and paging flags into SwipeRefresh. Each row is drawn by
 * ItemView, which shows the start time, a description produced by the view model and the status
 * text. ItemView sends taps back to the view model through a one-second click throttle. Refresh
 * and load-more callbacks also go to the view model, which holds the list data.
 */
package com.galvidor.common.cleanRecord

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.TaskItem
import com.galvidor.componts.AreaText
import com.galvidor.componts.TitleBar
import com.galvidor.componts.divider
import com.galvidor.refresh.SwipeRefresh
import com.galvidor.utils.DateUtils
import app.ui.text.TaskStatusText

// 清洗记录列表页顶部汇总卡片：累计面积和累计时长。
@Composable
fun CleanSummary(areaLabel: String = stringResource(R.string.cleaned_area_total),
                 timeLabel: String = stringResource(R.string.cleaned_time_total),
                 area: Int = 0,
                 time: Long = 0L) {
    // The fixed 88dp height sets the card's height; both columns below fill it and start their
    // content 16dp from the top.
    Row(modifier = Modifier
        .height(88.dp)
        .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start) {
        // Each column takes a 0.5 weight with fill set to false, so the two halves share the width
        // evenly around the divider but may be narrower than their share.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp)
            .weight(0.5f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
                // The area is passed as a string, and white is used for both the main text and the
                // sub text, to match the white label under it.
                AreaText(area = area.toString(),
                textColor = R.color.white,
                fontWeight = FontWeight(700),
                subTextColor = R.color.white
                )

            Spacer(modifier = Modifier.height(8.dp))
            Text(text = areaLabel,
                color = colorResource(R.color.white),
                fontSize = 13.sp)
        }
        // The vertical padding keeps the divider 26dp away from the card's top and bottom edges,
        // so it is shorter than the 88dp row.
        VerticalDivider(modifier = Modifier.padding(vertical = 26.dp))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 16.dp)
                .weight(0.5f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The time is in seconds and is formatted as a duration. It is styled at 20sp bold,
            // close to the 700-weight area figure beside it.
            Text(text = DateUtils.formatSecondsAsDuration(time),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = timeLabel,
                color = colorResource(R.color.white), fontSize = 13.sp)
        }
    }

}

// 清洗记录列表页：顶部汇总卡片加可刷新的记录列表。
@Composable
fun CleanRecordListScreen(model: CleanRecordViewModel = hiltViewModel()) {
    // The state is collected with lifecycle awareness, so collection stops while the screen is
    // below the started state. Every read below goes through value, so each recomposition uses the
    // latest snapshot.
    val uiStateState = model.getUiState().collectAsStateWithLifecycle()
    // The two color resources form the left-to-right gradient behind the title bar and the summary
    // card.
    val colors = arrayOf(colorResource(R.color.FFFCB772), colorResource(R.color.FFFF8730))
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Brush.horizontalGradient(colors.toList())),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        TitleBar(title = stringResource(R.string.clean_records))
        // CleanSummary takes an Int area, so the total area is converted with toInt before it is
        // passed.
        CleanSummary(area = uiStateState.value.total.totalArea.toInt(), time = uiStateState.value.total.totalTime)
        // Pull-to-refresh calls loadFirstPage, and the load-more trigger calls refresh. The view
        // model's loading and finishing flags drive auto-load and the end-of-list state.
        SwipeRefresh(
            items = uiStateState.value.result,
            refreshing = uiStateState.value.refreshing,
            autoLoad = uiStateState.value.loading,
            loadCompleted = uiStateState.value.finishing,
            showLoadMore = true,
            onRefresh = { model.loadFirstPage() },
            onLoad = { model.refresh() },
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white))
                .navigationBarsPadding(),
            key = { index, _ -> index },
        ) { _, task ->
            ItemView(model, task)
        }
    }
}

/**
 * Draws one record row with a divider below it. Tapping the row calls onItemClick on the view
 * model.
 */
@Composable
private fun ItemView(
    model: CleanRecordViewModel,
    item: TaskItem,
) {
    val commonContentModifier = Modifier
        .background(colorResource(R.color.white))
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 10.dp)
    // Holds the time of the last accepted click. Starting at 1 lets the first tap through, because
    // any current epoch time minus 1000 is at least 1.
    val clickTime = remember { mutableLongStateOf(1L) }
    // Paired with indication set to null, this interaction source gives the row no ripple or press
    // highlight.
    val interactionSrouce = remember { MutableInteractionSource() }
    // Example of the throttle: a tap at 5000 is accepted. A tap at 5600 is ignored because 4600 is
    // less than 5000. A tap at 6000 is accepted because 5000 is at least 5000.
    Row(modifier = commonContentModifier.clickable(interactionSource = interactionSrouce, indication = null, enabled = true, onClick = {
        // 1000 毫秒内的重复点击被忽略
        val currentTime = System.currentTimeMillis()
        if ( currentTime - 1000 >= clickTime.longValue) {
            // The timestamp is stored only after an accepted click, so ignored taps do not extend
            // the waiting window.
            model.onItemClick(item)
            clickTime.longValue = currentTime
        }
    }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start) {
        // The text column gets a 0.8 weight without forced fill, leaving space for the status and
        // arrow at the end.
        Column(modifier = Modifier.weight(0.8f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The start time is in seconds and is shown as a date and time.
            Text(
                text = DateUtils.formatSecondsAsDateTime(item.startTime),
                fontSize = 16.sp,
                color = colorResource(id = R.color.FF333333)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = model.describeItem(item),
                fontSize = 13.sp,
                color = colorResource(R.color.FF666666))
        }
        Row(modifier = Modifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The numeric task status is mapped to display text through TaskStatusText.
            Text(
                text = TaskStatusText.getStatusText(item.taskStatus),
                fontSize = 16.sp,
                color = colorResource(id = R.color.FF333333)
            )
            Image(painter = painterResource(id = R.drawable.ic_arrow_to),
                contentDescription = "", modifier = Modifier.padding(start = 16.dp))
        }
    }
    // The divider is placed outside the clickable row, so it does not respond to taps.
    divider()
}
