/*
 * Renders one picture or video cell of the feedback media grid from the item at the given index.
 * invoke passes the scope, index, Composer and changed flags to the content lambda. That lambda
 * reads items[index] and draws a cropped thumbnail, a delete button in the top end corner and, for
 * videos only, a centred play icon. Cell taps that pass a one-second time check go to onItemClick.
 * Delete button taps go to onRemoveClick with the same item.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galvidor.bean.MediaItem
import com.galvidor.bean.isVideo
import com.galvidor.componts.VideoThumbnail
import com.galvidor.robotmobileapp.ui.main.my.feedback.add.FeedBackComposables.deleteIconContent

/**
 * 显示图片的 Content 函数
 */
class PictureItemContent(
    private val items: List<MediaItem>,
    private val onItemClick: (MediaItem) -> Unit,
    private val onRemoveClick: (MediaItem) -> Unit
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {

    /**
     * Built once per instance, so each invoke reuses it. The index argument picks which entry of
     * items is drawn.
     */
    private val content: @Composable LazyGridItemScope.(Int) -> Unit = { index -> PictureItem(index) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // 编译后的 Composable lambda 额外接收 composer 和 changed 参数
        // (a cast to a function type checks the arity, which a ComposableLambda does not pass)
        (content as ComposableLambda).invoke(scope, index, composer, changed)
    }

    @Composable
    private fun LazyGridItemScope.PictureItem(index: Int) {
        // The index must be within items, or this lookup throws. The item is read during
        // composition, so the cell shows what the list holds at that moment.
        val item = items[index]
        // Remembered per cell, so each cell keeps its own tap clock. Starting at 1 lets the first
        // tap pass.
        val lastClickTime = remember { mutableLongStateOf(1L) }
        val interactionSource = remember { MutableInteractionSource() }
        // 获取缩略图
        Box(modifier = Modifier
            .aspectRatio(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClickLabel = null,
                role = null
            ) {
                // 1000ms 内的重复点击忽略
                val currentTimeMillis = System.currentTimeMillis()
                // Same rule as the add button: only taps at least 1000ms after the last accepted
                // one reach onItemClick, and only those reset the clock.
                if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                    onItemClick(item)
                    lastClickTime.longValue = currentTimeMillis
                }
            }) {
            val mediaSource = item.getMediaSource()
            // The thumbnail loads url when present, else uri. The 12dp inset on top and at the end
            // leaves the corner where the delete button sits, so the button overlaps the
            // thumbnail's corner.
            VideoThumbnail(
                mediaSource,
                Modifier
                    .matchParentSize()
                    .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 0.dp)
                    .clip(shape = RoundedCornerShape(12.dp)),
                ContentScale.Crop,
                painterResource(id = com.galvidor.base.R.drawable.ic_loading)
            )
            // Taps here call onRemoveClick directly, with no time check like the one on the cell.
            IconButton(
                onClick = { onRemoveClick(item) },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(24.dp),
                content = deleteIconContent,
            )
            // The 6dp padding on top and at the end nudges the drawn icon down and toward the
            // start, closer to the centre of the inset thumbnail.
            if (item.isVideo()) { // 判断是视频就显示播放图标，图片就不显示
                Image(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(30.dp)
                        .padding(start = 0.dp, top = 6.dp, end = 6.dp, bottom = 0.dp),
                    painter = painterResource(id = com.galvidor.base.R.mipmap.ic_play),
                    contentDescription = ""
                )
            }
        }

    }
}

/**
 * What a thumbnail loads: the server copy of a media item already uploaded, else the local file.
 */
private fun MediaItem.getMediaSource(): Any = url ?: uri
