/*
 * Draws a count card for a lazy list item: the count with a smaller percent sign, an 8dp gap, then
 * the label in a white rounded pill. Exposing it through invoke lets an instance be called like
 * the item's content function.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * Invoked with the LazyItemScope of the item it draws (a class can't implement the composable
 * item-content function type itself).
 */
class HomeCountCard(
    private val text: String,
    private val count: Int,
) {
    /**
     * Emits two Texts with no wrapping layout, so the caller's column or row decides how they are
     * arranged.
     */
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        Text(
            buildAnnotatedString {
                // Both spans share one colour and differ only in size, so count 75 shows a 32sp
                // "75" followed by a 13sp "%".
                withStyle(SpanStyle(color = colorResource(R.color.FF333333), fontSize = 32.sp)) {
                    append(count.toString())
                }
                withStyle(SpanStyle(color = colorResource(R.color.FF333333), fontSize = 13.sp)) {
                    append("%")
                }
            },
            fontWeight = FontWeight.W500,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Background comes before padding, so the white rounded shape also covers the 16dp by 5dp
        // padding around the label.
        Text(
            text,
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 5.dp),
            color = colorResource(R.color.FF666666),
            fontSize = 13.sp,
        )
    }
}
