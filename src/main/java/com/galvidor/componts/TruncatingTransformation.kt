/*
 * Shortens single-line input to fit maxWidth by showing the longest fitting prefix plus three
 * dots, while the edited text itself stays unchanged. Text that already fits passes through with
 * an identity offset mapping.
 */
package com.galvidor.componts

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** 截断显示输入文本
 */
class TruncatingTransformation(
    private val maxWidth: Dp, // 设置EditText允许的最大宽度
    private val textStyle: TextStyle, // 设置文本样式
    private val density: Density, // 设置density，用于DP到PX的转换
    private val textMeasurer: TextMeasurer // 用于计算文本宽度
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val maxWidthPx = with(density) { maxWidth.toPx() }
        val textWidth = textMeasurer.measure(
            text, textStyle, maxLines = 1
        ).size.width
        if (textWidth > maxWidthPx) {
            val ellipsis = "..."
            val ellipsisWidth =
                textMeasurer.measure(AnnotatedString(ellipsis), textStyle).size.width
            // For example, with 100 px allowed and a 12 px ellipsis, the kept prefix may use up to
            // 88 px.
            val availableWidth = maxWidthPx - ellipsisWidth
            var index = 0
            // Adds one character at a time and measures each prefix, stopping at the first one
            // that exceeds the room; index ends as the number of characters kept.
            while (index < text.length && textMeasurer.measure(
                    AnnotatedString(
                        text.subSequence(0, index + 1).toString()
                    ), textStyle
                ).size.width <= availableWidth
            ) {
                index++
            }
            // If not even the first character fits, only the ellipsis is shown.
            val finalText = if (index > 0) {
                text.subSequence(0, index).toString() + ellipsis
            } else {
                ellipsis
            }
            // 截断后文本长度不同，偏移需限制在各自长度内
            val truncatedMapping = object : OffsetMapping {
                // Clamping keeps cursor offsets inside each text: with 20 original characters
                // shown as "abcd...", original offset 15 maps to 7.
                override fun originalToTransformed(offset: Int): Int = minOf(offset, finalText.length)
                override fun transformedToOriginal(offset: Int): Int = minOf(offset, text.length)
            }
            return TransformedText(AnnotatedString(finalText), truncatedMapping)
        }
        return TransformedText(text, OffsetMapping.Identity)
    }
}
