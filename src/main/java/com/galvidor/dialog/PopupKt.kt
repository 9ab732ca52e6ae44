/*
 * Shows anchored popup menus in Compose: a white, shadowed column of rows drawn by the caller's
 * itemView, with dividers between rows, usually under a small upward triangle arrow. Each function
 * turns a pixel Offset into a Popup offset, builds the rows with DropdownMenuItem, and closes
 * through the caller's dismiss callback. The menu width and row heights are in dp. The Offset is
 * in pixels and is compared against getScreenWidthPx. showAnchoredPopup and showInlinePopup slide
 * the arrow when the anchor is near a screen edge, while showItemPopup always keeps the arrow
 * centred. showMapPointMenu and PopupMenu are thin wrappers over showItemPopup.
 */
package com.galvidor.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.galvidor.base.R
import com.galvidor.bean.TriangleShape
import com.galvidor.componts.divider
import com.galvidor.utils.dpToPx
import com.galvidor.utils.getScreenWidthPx

/**
 * Opens a menu held near the right side of the screen at height offset.y, with its arrow pointing
 * toward offset.x. A click on any row only calls dismissPop, and there is no item callback here.
 */
@Composable
fun <T> showAnchoredPopup(
    width: Int = 140,
    itemHeight: Int = 40,
    offset: Offset,
    list: List<T>,
    itemView: @Composable ((item: T) -> Unit),
    dismissPop: () -> Unit,
) {
    val context = LocalContext.current
    // arrowWidth is the whole menu width in pixels, not the arrow's width. temBoxWidth is half of
    // it and is used to test whether a menu centred on offset.x would cross a screen edge.
    val arrowWidth = context.dpToPx(width.toFloat())
    val temBoxWidth = arrowWidth / 2
    //箭头偏移
    val backgroundOffset = if (offset.x - temBoxWidth < 0) {
        // Left overflow gives a negative shift. For example, if dpToPx turns 140 into 280,
        // temBoxWidth is 140, and an offset.x of 100 gives 100 − 140 = −40.
        offset.x - temBoxWidth
    } else if (offset.x + temBoxWidth > context.getScreenWidthPx()) {
        // Right overflow gives a positive value, the distance from offset.x to the right screen
        // edge. The arrow code treats every positive value as this case.
        context.getScreenWidthPx() - offset.x
    } else {
        // A zero shift means a centred menu fits on both sides, so the arrow stays in the middle.
        0f
    }
    //整个pop菜单偏移
    val popupOffset = IntOffset(
        (context.getScreenWidthPx() - arrowWidth - context.dpToPx(40f)).toInt(), offset.y.toInt()
    )
    // The popup x ignores offset.x: the left edge is the screen width minus the menu width minus
    // 40 dp in pixels, which keeps the menu against the right side. onDismissRequest only calls
    // dismissPop, so the popup stays visible until the caller stops composing it.
    Popup(offset = popupOffset, onDismissRequest = {
        dismissPop()
    }) {
        // Stacks the 12 dp arrow box above the content, with a minimum height of 56 dp.
        Column(
            modifier = Modifier
                .heightIn(min = 56.dp)
                .width(width.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .offset {
                        // For a zero or negative shift, the arrow's x is half the width minus 6 dp
                        // (half the arrow) plus the shift; with the numbers above that is 128 − 40
                        // = 88 px. Here width / 2 is integer division, so a width of 141 gives 64
                        // dp. For a positive shift, the arrow sits the shift plus 6 dp in from the
                        // menu's right edge.
                        IntOffset(
                            if (backgroundOffset <= 0) {
                                context.dpToPx(width / 2 - 6f) + backgroundOffset
                            } else {
                                (arrowWidth - backgroundOffset - context.dpToPx(6f))
                            }.toInt(), 0
                        )
                    }
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(4.dp),
                        ambientColor = Color.Gray,
                        spotColor = Color.DarkGray
                    )
                    .background(
                        color = Color.White, shape = TriangleShape(
                            TriangleShape.Direction.Up
                        )
                    )
            )
            // 内容区域
            Column(
                modifier = Modifier
                    .width(width.dp)
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(8.dp),
                        ambientColor = Color.Gray,
                        spotColor = Color.DarkGray
                    )
                    .background(color = Color.White, shape = RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each element becomes one DropdownMenuItem of fixed itemHeight. An empty list
                // draws the arrow over an empty content column.
                list.forEachIndexed { index, data ->
                    DropdownMenuItem(text = {
                        itemView(data)
                    }, onClick = { dismissPop() }, modifier = Modifier.height(itemHeight.dp))
                    // A divider goes only between rows, so N items get N − 1 dividers.
                    if (index != list.lastIndex) {
                        divider()
                    }
                }
            }
        }
    }
}

/**
 * Centres the menu on offset.x instead of pinning it to the right, and reports the picked row
 * through onItemClick before closing.
 */
@Composable
fun <T> showInlinePopup(
    width: Int = 140,//宽度
    itemHeight: Int = 40,//高度
    hasArrow: Boolean = true,//是否有箭头
    offset: Offset,
    list: List<T>,
    itemView: @Composable ((item: T) -> Unit),
    dismissPop: () -> Unit,
    onItemClick: (index: Int, data: T) -> Unit,
) {
    val context = LocalContext.current
    // Height in dp is the row count times itemHeight, plus 10 when the arrow is shown; for
    // example, 3 rows of 40 with an arrow give 130. remember is keyed only on list.size, so a
    // change to itemHeight or hasArrow alone keeps the old height.
    val height by
        remember(list.size) { mutableIntStateOf(list.size * itemHeight + if (hasArrow) 10 else 0) }
    val arrowWidth = context.dpToPx(width.toFloat())
    val temBoxWidth = arrowWidth / 2
    // Uses the same edge-shift rule as showAnchoredPopup, and the arrow below reads it the same
    // way.
    val backgroundOffset = if (offset.x - temBoxWidth < 0) {
        offset.x - temBoxWidth
    } else if (offset.x + temBoxWidth > context.getScreenWidthPx()) {
        context.getScreenWidthPx() - offset.x
    } else {
        0f
    }
    //整个pop菜单偏移
    val popupOffset = IntOffset((offset.x - arrowWidth / 2f).toInt(), offset.y.toInt())
    // popupOffset above puts the left edge half a menu width left of offset.x, which centres the
    // menu on the anchor. doSelect always runs onItemClick first and dismissPop second.
    val doSelect = { index: Int, item: T ->
        onItemClick(index, item)
        dismissPop()
    }
    Popup(offset = popupOffset, onDismissRequest = {
        dismissPop()
    }) {
        // The column's height is fixed from the computed value, so the fillMaxSize content below
        // takes whatever space remains under the arrow.
        Column(
            modifier = Modifier
                .height(height.dp)
                .width(width.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without an arrow, no 12 dp box is drawn and the 10 dp allowance was not added to the
            // height.
            if (hasArrow) {
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .offset {
                            // Uses the same arrow x rule as showAnchoredPopup, so near an edge the
                            // arrow moves off centre to keep pointing at offset.x.
                            IntOffset(
                                if (backgroundOffset <= 0) {
                                    context.dpToPx(width / 2 - 6f) + backgroundOffset
                                } else {
                                    (arrowWidth - backgroundOffset - context.dpToPx(6f))
                                }.toInt(), 0
                            )
                        }
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(4.dp),
                            ambientColor = Color.Gray,
                            spotColor = Color.Gray
                        )
                        .background(
                            color = Color.White,
                            shape = TriangleShape(TriangleShape.Direction.Up)
                        )
                )
            }
            // 内容区域
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(4.dp),
                        ambientColor = Color.Gray,
                        spotColor = Color.Gray
                    )
                    .background(color = Color.White, shape = RoundedCornerShape(4.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A row click passes its list index and element to doSelect.
                list.forEachIndexed { index, data ->
                    DropdownMenuItem(text = {
                        itemView(data)
                    }, onClick = { doSelect(index, data) }, modifier = Modifier.height(itemHeight.dp))
                    if (index != list.lastIndex) {//不是最后一个
                        divider()
                    }
                }
            }
        }
    }
}

/**
 * Centres the menu on offset.x like showInlinePopup, but layers the arrow and content in a Box and
 * never moves the arrow off centre, even near a screen edge.
 */
@Composable
fun <T> showItemPopup(
    width: Int = 140,//宽度
    itemHeight: Int = 40,//高度
    hasArrow: Boolean = true,//是否有箭头
    offset: Offset,
    list: List<T>,
    itemView: @Composable ((item: T) -> Unit),
    dismissPop: () -> Unit,
    onItemClick: (index: Int, data: T) -> Unit,
) {
    val context = LocalContext.current
    // Uses the same height rule and the same list.size-only remember key as showInlinePopup.
    val height by
        remember(list.size) { mutableIntStateOf(list.size * itemHeight + if (hasArrow) 10 else 0) }
    //整个pop菜单偏移
    val popupOffset =
        IntOffset((offset.x - context.dpToPx(width / 2f)).toInt(), offset.y.toInt())
    // popupOffset above halves the width as width / 2f, a float division, so an odd width keeps
    // its half dp. doSelect reports the choice before dismissing.
    val doSelect = { index: Int, item: T ->
        onItemClick(index, item)
        dismissPop()
    }

    Popup(offset = popupOffset, onDismissRequest = {
        dismissPop()
    }) {
        // The Box has a fixed height. The arrow is pinned to its top centre and the content to its
        // bottom centre, so the extra 10 dp of height is the room left above the content for the
        // arrow.
        Box(
            Modifier
                .height(height.dp)
                .width(width.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The arrow always sits at the horizontal centre, which lines up with offset.x because
            // the popup is centred there.
            if (hasArrow) {
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(12.dp),
                            ambientColor = Color.Gray,
                            spotColor = Color.Gray
                        )
                        .background(
                            color = Color.White,
                            shape = TriangleShape(TriangleShape.Direction.Up)
                        )
                        .align(Alignment.TopCenter)
                )
            }
            // 内容区域
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(12.dp),
                        ambientColor = Color.Gray,
                        spotColor = Color.Gray
                    )
                    .background(color = Color.White, shape = RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows and dividers follow the same rules as in the other menus, with clicks going
                // through doSelect.
                list.forEachIndexed { index, data ->
                    DropdownMenuItem(text = {
                        itemView(data)
                    }, onClick = { doSelect(index, data) }, modifier = Modifier.height(itemHeight.dp))
                    if (index != list.lastIndex) {//不是最后一个
                        divider()
                    }
                }
            }
        }
    }
}

@Composable
fun showMapPointMenu(
    offset: Offset,
    dismissPopup: () -> Unit,
    deleteMapPoint: () -> Unit,
    sendLocationToMqtt: () -> Unit
) {
    val context = LocalContext.current
    // The two labels are remembered without keys, so the strings are read once each time this
    // function enters composition, and toList copies them into a plain List on every
    // recomposition. Index 0 calls deleteMapPoint and any other index calls sendLocationToMqtt.
    showItemPopup(
        offset = offset,
        list = remember { mutableStateListOf(context.getString(R.string.delete), context.getString(R.string.send_refer_point)) }.toList(),
        itemView = { DialogComposables.descriptionContent(it) },
        dismissPop = dismissPopup,
        onItemClick = { index, _ ->
            if (index == 0) {
                deleteMapPoint()
            } else {
                sendLocationToMqtt()
            }
        }
    )
}

/**
 * 弹出菜单：以 offset 为中心的带箭头列表，点击某项后回调（下标，数据）并关闭。
 */
@Composable
fun <T> PopupMenu(
    offset: Offset,
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
    onDismiss: () -> Unit,
    onItemClick: (index: Int, item: T) -> Unit,
) {
    // Passes everything to showItemPopup with its defaults: 140 dp wide, 40 dp rows and the arrow
    // shown.
    showItemPopup(
        offset = offset,
        list = items,
        itemView = itemContent,
        dismissPop = onDismiss,
        onItemClick = onItemClick,
    )
}
