/*
 * Draws a looping wheel picker: a LazyColumn of totalCount rows where row i shows data[i floor-mod
 * data.size]. Picker measures its box, derives the row height from visibleCount, and picks a
 * starting row and offset. It hands every row the content built by pickerItemContent. Each row
 * watches the list's scroll state and calls onSelect for itself when scrolling stops with it
 * across the centre line. wrappedFloorMod supplies the never-negative index wrap for a positive
 * divisor.
 */
package wheel

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlin.math.roundToInt

// 除数为0时返回被除数，否则按向下取整的商求余
internal fun wrappedFloorMod(dividend: Int, divisor: Int): Int {
    if (divisor == 0) {
        // With empty data dataCount is 0, so indices pass through unchanged instead of dividing by
        // zero.
        return dividend
    }
    val quotient = dividend / divisor
    // Kotlin division truncates toward zero, so the quotient is lowered by one when the signs
    // differ and there is a remainder; for -7 and 3, quotient -2 becomes -3, giving -7 - (-9) = 2.
    val floorQuotient = if ((dividend xor divisor) < 0 && quotient * divisor != dividend) quotient - 1 else quotient
    return dividend - floorQuotient * divisor
}

/**
 * @param totalCount 总滚动次数，默认为data.size * 1000
 * @param indexOffset 索引偏移值
 * @param visibleCount 可见数量
 * @param centerIndex totalCount的一半
 * @param data 列表数据
 */
@Composable
fun <T> Picker(
    data: List<T>,
    indexOffset: Int,
    visibleCount: Int,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    onSelect: (index: Int, data: T) -> Unit,
    totalCount: Int = data.size * 1000,
    centerIndex: Int = totalCount / 2,
    content: @Composable (T) -> Unit,
) {
    BoxWithConstraints(modifier = modifier, propagateMinConstraints = true) {
        val density = LocalDensity.current
        val dataCount = data.size
        val maxHeightPx = with(density) { maxHeight.toPx() }
        val centerTopOffset = maxHeightPx / 2
        val wheelHeight = maxHeight
        //每个item得高度
        val itemHeight = wheelHeight / visibleCount
        // For a 300px box with visibleCount 5, each row is 60px and centerTopOffset is 150px.
        val itemHeightPx = maxHeightPx / visibleCount
        val lazyListState = rememberLazyListState(
            initialFirstVisibleItemIndex = centerIndex - wrappedFloorMod(centerIndex, dataCount) + indexOffset,
            initialFirstVisibleItemScrollOffset = ((itemHeightPx - maxHeightPx) / 2).roundToInt(),
        )
        // Remembered derived state, so each row's collector reads the current layout when
        // scrolling stops, through one instance kept across recompositions.
        val layoutInfo = remember { derivedStateOf(lazyListState::layoutInfo) }
        // Snapping ends each fling on a row boundary, so a row comes to rest over the centre line.
        val flingBehavior = rememberSnapFlingBehavior(lazyListState)
        LazyColumn(
            modifier = Modifier,
            state = lazyListState,
            flingBehavior = flingBehavior,
        ) {
            // The list is finite; starting near the middle of totalCount rows leaves room to
            // scroll both ways.
            items(
                totalCount,
                itemContent = pickerItemContent(
                    centerIndex = centerIndex,
                    dataCount,
                    centerTopOffset,
                    lazyListState,
                    onSelect,
                    data,
                    layoutInfo,
                    alignment,
                    itemHeight,
                    content,
                ),
            )
        }
    }
}

/**
 * Content of one wheel row: list index i shows data[i mod dataCount]. When a scroll comes to rest
 * with this row across the centre line, onSelect gets its data index and value; nothing is
 * reported before the first scroll, so the initial value stands until the user moves the wheel.
 */
internal fun <T> pickerItemContent(
    centerIndex: Int,
    dataCount: Int,
    centerTopOffset: Float,
    lazyListState: LazyListState,
    onSelect: (index: Int, data: T) -> Unit,
    data: List<T>,
    layoutInfo: State<LazyListLayoutInfo>,
    alignment: Alignment,
    itemHeight: Dp,
    content: @Composable (T) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    // The first row shown is centerIndex rounded down to a multiple of dataCount, plus the offset,
    // so row i holds item i mod dataCount.
    val dataIndex = wrappedFloorMod(index, dataCount)
    val item = data[dataIndex]
    val currentOnSelect = rememberUpdatedState(onSelect)
    LaunchedEffect(lazyListState, index) {
        // drop(1) skips the value present when the effect starts; the filter then lets through
        // each change to not-scrolling, that is, every stop.
        snapshotFlow { lazyListState.isScrollInProgress }
            .drop(1)
            .filter { !it }
            .collect {
                // Null when this row is no longer laid out, so off-screen rows never report.
                val info = layoutInfo.value.visibleItemsInfo.firstOrNull { it.index == index }
                // The row's span [offset, offset + size) must contain the centre; with 60px rows,
                // the row at offset 120 contains 150, and the half-open test lets only one row
                // match where rows meet.
                if (info != null && info.offset <= centerTopOffset && info.offset + info.size > centerTopOffset) {
                    // Reading through rememberUpdatedState calls the latest onSelect without
                    // restarting the effect, which is keyed only on the state and the index.
                    currentOnSelect.value(dataIndex, item)
                }
            }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight),
        contentAlignment = alignment,
    ) {
        // Each row sits in a full-width box of fixed height, so visibleCount rows fill the wheel.
        content(item)
    }
}
