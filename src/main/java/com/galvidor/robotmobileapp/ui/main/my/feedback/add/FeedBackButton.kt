/*
 * Draws the feedback-record button of the title bar as a Compose Box holding the label text. When
 * hasUnReadCount is true, it adds a 6 dp red dot at the box's top-end corner. The click handler
 * and the flag are fixed at construction, so a changed flag needs a new instance.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.componts.primaryText
import com.galvidor.pocketDoni.R

/**
 * 标题栏右侧的"反馈记录"按钮，有未读回复时带红点
 */
class FeedBackButton(
    private val onClick: () -> Unit,
    private val hasUnReadCount: Boolean
) {

    @Composable
    fun DrawButtonContent(modifier: Modifier) {
        // Padding is applied before clickable, so the 16 dp end gap lies outside the tappable
        // area.
        Box(modifier = modifier.padding(end = 16.dp).clickable { onClick() }) {
            primaryText(modifier = Modifier.padding(4.dp), text = stringResource(R.string.feedback_record))
            if (hasUnReadCount) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(6.dp)
                        .background(colorResource(R.color.FFFF3B3B), CircleShape)
                )
            }
        }
    }
}
