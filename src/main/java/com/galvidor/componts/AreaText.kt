package com.galvidor.componts

import androidx.annotation.ColorRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * An area figure followed by its unit, m², the unit smaller and in its own colour.
 */
@Composable
fun AreaText(
    area: String,
    @ColorRes textColor: Int = R.color.FF333333,
    fontWeight: FontWeight = FontWeight.Bold,
    @ColorRes subTextColor: Int = R.color.FF999999,
) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = colorResource(textColor), fontSize = 20.sp, fontWeight = fontWeight)) {
                append(area)
            }
            withStyle(SpanStyle(color = colorResource(subTextColor), fontSize = 12.sp)) {
                append(" m²")
            }
        }
    )
}
