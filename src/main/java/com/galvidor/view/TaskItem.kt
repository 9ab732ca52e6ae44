/*
 * Renders a tappable notice of two colored strings, a status message followed by an action prompt,
 * on a rounded, bordered background. Both strings are read through AppContext.context and joined
 * into one annotated paragraph. Clicks show no press indication, and they are throttled so that
 * onClick runs at most once per second.
 */
package com.galvidor.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import screen.AppContext

@Composable
fun TaskItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val colorText = colorResource(com.galvidor.base.R.color.FF333333)
    val colorAction = colorResource(com.galvidor.base.R.color.FFFF8730)
    val builtString = buildAnnotatedString {
        withStyle(ParagraphStyle()) {
            withStyle(
                SpanStyle(
                    color = colorText
                )
            ) {
                append(AppContext.context.getString(com.galvidor.base.R.string.task_being_executed))
            }
            withStyle(
                SpanStyle(
                    color = colorAction
                )
            ) {
                append(AppContext.context.getString(com.galvidor.base.R.string.check_it))
            }
        }
    }
    // ignore clicks that come within one second of the last handled one
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Remembered so the same source survives recomposition; together with indication set to null,
    // it means no visual feedback is drawn on press.
    val interactionSource = remember { MutableInteractionSource() }
    // Background and border come before padding in the modifier chain, so the padding sits inside
    // the bordered shape.
    Text(
        text = builtString,
        modifier = modifier
            .background(
                color = colorResource(id = com.galvidor.base.R.color.FFE9D9FF),
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                1.dp,
                color = colorAction,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 10.dp, vertical = 6.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime starts at 1, so the first tap always passes. It changes only when
                // a click is accepted, so ignored taps do not extend the wait: after a click
                // accepted at t, a tap at t+999 gives t-1, which is less than t, and is dropped,
                // while a tap at t+1000 runs.
                if (currentTimeMillis - 1000 >= lastClickTime) {
                    onClick()
                    lastClickTime = currentTimeMillis
                }
            },
        fontSize = 13.sp,
    )
}
