/*
 * Shows a lazy list that supports pull-to-refresh, with a trailing row for loading more items.
 * When there are no items it shows a spinner until loadCompleted, and after that the empty
 * placeholder unless autoLoad is set. rememberSwipeRefreshState creates one SwipeRefreshState and,
 * after every composition, pushes the current refreshing flag, trigger distance and offset into
 * it. Modifier.swipeRefresh sends nested scroll events to that state's dispatchScroll and
 * onRelease. The outer Box then moves by the state's offset, and showPullIndicator reads the same
 * offset through a lambda.
 */
@file:JvmName("SwipeRefreshKt")

package com.galvidor.refresh

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun <T> SwipeRefresh(
    items: List<T>?,
    refreshing: Boolean,
    autoLoad: Boolean,
    loadCompleted: Boolean,
    showLoadMore: Boolean = false,
    onRefresh: () -> Unit,
    onLoad: () -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    key: ((index: Int, item: T) -> Any)? = null,
    contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit
) {
    // Null and empty lists both go to the else branch. The state remembered inside this branch
    // leaves composition when the list empties, so a fresh one is created when items return.
    if (!items.isNullOrEmpty()) {
        val swipeRefreshState = rememberSwipeRefreshState(refreshing, onRefresh)

        // The caller's modifier goes to the LazyColumn (or the spinner Box), not to this wrapper,
        // which always starts from a plain Modifier.
        Box(
            modifier = Modifier
                .swipeRefresh(swipeRefreshState)
                .clipToBounds()
                .background(Color.Transparent)
                .graphicsLayer {
                    // Reading offset inside the layer block defers the read to the drawing phase,
                    // so the whole content shifts down by the pulled distance.
                    translationY = swipeRefreshState.offset
                },
            contentAlignment = Alignment.TopCenter
        ) {
            // Progress is passed as a value, but the offset is passed as a lambda so the indicator
            // reads it in its own graphicsLayer block.
            showPullIndicator(refreshing, swipeRefreshState.progress) { swipeRefreshState.offset }
            Box(modifier = Modifier.background(Color.Transparent)) {
                LazyColumn(
                    modifier = modifier,
                    state = state,
                    contentPadding = contentPadding,
                    verticalArrangement = verticalArrangement
                ) {
                    // A null key makes itemsIndexed key rows by position.
                    itemsIndexed(items, key, contentType) { index, item ->
                        itemContent(index, item)
                    }
                    // This extra row always comes after the data rows. Passing items.size lets
                    // MoreIndicator restart its auto-load effect whenever the count changes.
                    item {
                        MoreIndicator(
                            loadCompleted = loadCompleted,
                            showLoadMore = showLoadMore,
                            autoLoad = autoLoad,
                            onLoad = { onLoad() },
                            itemCount = items.size
                        )
                    }
                }
            }
        }
    } else {
        // No items yet: spinner while loading, otherwise the empty placeholder
        if (!loadCompleted) {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(com.galvidor.base.R.color.theme_orange)
                )
            }
        } else if (!autoLoad) {
            // When loadCompleted and autoLoad are both true and there are no items, nothing is
            // drawn.
            emptyContent()
        }
    }
}

@Composable
fun rememberSwipeRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshTriggerDistance: Dp = SwipeRefreshDefaults.indicatorSize,
    refreshingOffset: Dp = SwipeRefreshDefaults.indicatorElevation
): SwipeRefreshState {
    // A trigger distance of zero or below throws IllegalArgumentException during composition.
    require(refreshTriggerDistance > 0.dp) { "The refresh trigger must be greater than zero!" }

    val scope = rememberCoroutineScope()
    // The state is built only once, so it holds this updated State to always call the newest
    // onRefresh passed in.
    val onRefreshState = rememberUpdatedState(onRefresh)
    val density = LocalDensity.current
    
    // Both pixel values are recomputed each composition from the current density.
    val triggerDistance = with(density) { refreshTriggerDistance.toPx() }
    val refreshingOffsetPx = with(density) { refreshingOffset.toPx() }
    
    // rememberCoroutineScope keeps the same scope while in composition, so the state is built
    // once. Later changes to the pixel values reach it only through the SideEffect below.
    val state = remember(scope) {
        SwipeRefreshState(scope, onRefreshState, refreshingOffsetPx, triggerDistance)
    }
    
    // SideEffect runs after every successful composition, so the state always sees the latest
    // refreshing flag and distances.
    SideEffect {
        state.setRefreshing(refreshing)
        state.setTriggerDistance(triggerDistance)
        state.updateOffset(refreshingOffsetPx)
    }
    
    return state
}

/**
 * inspectable only attaches debug info for the layout inspector. The actual behaviour is the
 * nested scroll connection.
 */
fun Modifier.swipeRefresh(
    state: SwipeRefreshState,
    enabled: Boolean = true
): Modifier = inspectable(inspectorInfo = debugInspectorInfo {
    name = "swipeRefresh"
    properties["state"] = state
    properties["enabled"] = enabled
    properties["onPull"] = state::dispatchScroll
    properties["onRelease"] = state::onRelease
}) {
    // The method references are bound to this state instance. The enabled flag is handed to the
    // connection.
    Modifier.nestedScroll(SwipeRefreshNestedScrollConnection(state::dispatchScroll, state::onRelease, enabled))
}

@Composable
fun showPullIndicator(refreshing: Boolean, offset: Float, position: () -> Float) {
    val loadingHeightPx = with(LocalDensity.current) { SwipeRefreshDefaults.indicatorSize.toPx() }
    val icon = if (refreshing) {
        com.galvidor.base.R.drawable.usr_classic_refreshing
    } else {
        com.galvidor.base.R.drawable.usr_classic_arrow
    }
    val text = when {
        refreshing -> stringResource(com.galvidor.base.R.string.usr_refreshing)
        // The release hint appears only while progress is past 1f, where a release refreshes
        // (onRelease needs derivedOffset > triggerDistance). Otherwise the text is empty.
        offset > 1f -> stringResource(com.galvidor.base.R.string.usr_release_to_refresh)
        else -> ""
    }
    // Inside the parent that already moved by the offset, the net shift is 0.7 × position − 0.3 ×
    // height. For example, with position 100 px and height 100 px, the column moves −60 px, ending
    // 40 px below its resting top.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.graphicsLayer {
            // Follows the pull at 30% of the distance, starting hidden above the content
            translationY = (-position() - loadingHeightPx) * 0.3f
        }
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Crop
        )
        // The text is empty while the pull has not passed the trigger and no refresh is running.
        Text(text = text, fontSize = 16.sp)
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Draws the trailing list row: a status line when showLoadMore is set, otherwise a small gap.
 */
@Composable
fun MoreIndicator(
    loadCompleted: Boolean,
    showLoadMore: Boolean,
    autoLoad: Boolean,
    onLoad: () -> Unit,
    itemCount: Int
) {
    if (showLoadMore) {
        if (autoLoad) {
            // The effect runs when this row is composed, which a lazy list does only near the
            // viewport. It runs again each time itemCount changes.
            LaunchedEffect(itemCount) {
                onLoad()
            }
        }
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)) {
            // The label says loading until loadCompleted becomes true.
            val text = if (loadCompleted) {
                stringResource(com.galvidor.base.R.string.usr_load_completed)
            } else {
                stringResource(com.galvidor.base.R.string.usr_loading)
            }
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = com.galvidor.base.R.color.theme),
                fontSize = 12.sp
            )
        }
    } else {
        // Without a load-more row, the list ends with an 8 dp gap.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
