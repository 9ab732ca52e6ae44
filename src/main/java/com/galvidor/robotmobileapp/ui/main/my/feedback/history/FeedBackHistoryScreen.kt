/*
 * Shows the user's feedback history as a pull-to-refresh, paged list of cards.
 * FeedBackHistoryScreen collects the view model's state and passes the list and its loading flags
 * to SwipeRefresh, which calls back into the view model's refresh() and loadMore(). FeedBackItem
 * draws each entry from the suggestion text, an unread marker, a horizontal UrlList of links and a
 * footer built from formatSerial and the formatted creation time. Taps on a card are debounced per
 * card and then passed to the view model's toFeedBackDetail, and EmptyFeedBackView fills the list
 * when it has no items.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galvidor.bean.FeedBack
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.primaryText
import com.galvidor.componts.secondaryText
import com.galvidor.componts.setLastTapTime
import com.galvidor.componts.titleText
import com.galvidor.refresh.SwipeRefresh
import com.galvidor.utils.DateUtils

/**
 * Returns the second dash-separated part of a serial plus a separator, used as a footer prefix,
 * and only when the serial has at least three parts. For example "A-B-C" gives "B | ", while "A-B"
 * or a serial with no dash gives "", so the footer then shows only the date.
 */
internal fun formatSerial(serial: String): String {
    if (serial.isEmpty()) return ""
    val split = serial.split("-")
    return if (split.isEmpty() || split.size <= 2) "" else split[1] + " | "
}

/**
 * Renders one feedback card whose whole area is one click target, drawn without a ripple because
 * indication is null.
 */
@Composable
internal fun FeedBackItem(
    modifier: Modifier = Modifier,
    feedBack: FeedBack = FeedBack(),
    toFeedBackDetail: () -> Unit
) {
    // Holds the time of the last accepted tap for this card, read and written through
    // getLastTapTime and setLastTapTime. The list keys items by index, so this state stays with a
    // position rather than with a particular feedback entry.
    val lastTapTimeState = remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = {
                    // Ignore taps within one second of the last accepted one
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - DEFAULT_INTERVAL >= getLastTapTime(lastTapTimeState)) {
                        // Navigation runs before the timestamp is stored, so the next tap is
                        // measured from this accepted one. Rejected taps never update the
                        // timestamp, so fast repeated tapping cannot push back the next accepted
                        // tap.
                        toFeedBackDetail()
                        setLastTapTime(lastTapTimeState, currentTimeMillis)
                    }
                }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title reserves 20dp at its end so that the 8dp unread dot pinned to the top end does
        // not overlap the text.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            titleText(
                modifier = Modifier.padding(end = 20.dp),
                text = feedBack.suggest
            )
            // The dot is drawn only while the entry is flagged unread, so read entries leave that
            // corner empty.
            if (feedBack.unRead) {
                Box(
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .size(8.dp)
                        .align(Alignment.TopEnd)
                        .background(
                            colorResource(com.galvidor.pocketDoni.R.color.FFFF3B3B),
                            shape = CircleShape
                        )
                )
            }
        }
        // The link row and its 16dp gap are left out when there are no URLs, so cards without
        // links stay compact.
        if (feedBack.urlList.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            UrlList(
                modifier = Modifier.fillMaxWidth(),
                data = feedBack.urlList
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The footer reads "B | " followed by the date, or shows only the date when
            // formatSerial returns an empty string.
            secondaryText(
                text = formatSerial(feedBack.serial) + DateUtils.formatDate(feedBack.createtime)
            )
            // The weighted spacer takes all spare width, which pushes the detail label and the
            // arrow to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            primaryText(text = stringResource(id = com.galvidor.base.R.string.detail))
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(com.galvidor.pocketDoni.R.drawable.ic_arrow_to),
                contentDescription = null,
                modifier = Modifier.size(9.dp),
                tint = colorResource(com.galvidor.pocketDoni.R.color.FF666666)
            )

        }
    }

}

/**
 * The default model comes from viewModel(), which returns the same instance across recompositions
 * for the nearest ViewModelStoreOwner.
 */
@Composable
fun FeedBackHistoryScreen(
    model: FeedBackHistoryViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen does not process state
    // updates while it is not visible.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // The scaffold's content padding is applied to the list before the list's own 16dp content
    // padding.
    ScreenScaffold(
        topBar = FeedBackHistorySingletons.topBarLambda,
        content = {
            // The view model's flags: loading runs from refresh() until the page arrives (the pull
            // indicator), refreshing says more pages remain (load on reaching the end), finishing
            // says the last page is in.
            SwipeRefresh(
                items = uiState.value.feedBackList,
                refreshing = uiState.value.loading,
                autoLoad = uiState.value.refreshing,
                loadCompleted = uiState.value.finishing,
                showLoadMore = true,
                onRefresh = { model.refresh() },
                onLoad = { model.loadMore() },
                modifier = Modifier.fillMaxSize().padding(it),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                emptyContent = { EmptyFeedBackView(modifier = Modifier.padding(top = 100.dp)) },
                key = { index, _ -> index },
                itemContent = { _, feedBack ->
                    FeedBackItem(
                        feedBack = feedBack,
                        toFeedBackDetail = { model.toFeedBackDetail(feedBack) }
                    )
                }
            )
        }
    )
}

/**
 * Placeholder image and message that SwipeRefresh shows through emptyContent when the list has no
 * items; the annotation also makes it a standalone preview.
 */
@Composable
@Preview(showBackground = true)
internal fun EmptyFeedBackView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(id = com.galvidor.pocketDoni.R.drawable.ic_no_feed_back),
            contentDescription = "")
        Text(
            text = stringResource(id = com.galvidor.pocketDoni.R.string.noFeedback),
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .wrapContentSize(),
            color = colorResource(id = com.galvidor.base.R.color.FFCCCCCC),
            fontSize = 16.sp,
        )
    }
}

/**
 * Horizontally scrolling row of URL strings. Each text is its own click target and calls function
 * with its URL, and function does nothing unless a caller passes one.
 */
@Composable
internal fun UrlList(
    modifier: Modifier = Modifier,
    data: List<String>,
    function: (String) -> Unit = {},
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keys are positions, so they stay unique even when the same URL appears twice, which
        // keying by the URL itself would not guarantee.
        itemsIndexed(data, key = { index, _ -> index }) { _, url ->
            Text(text = url, modifier = Modifier.clickable { function(url) })
        }
    }
}
