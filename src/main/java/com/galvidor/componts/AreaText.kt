package com.galvidor.componts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * An area in square metres: the number large, the unit small after it (as StyledTitleLabel);
 * [textColor] and [subTextColor] are colour resources of the number and the unit.
 */
@Composable
fun AreaText(
    modifier: Modifier = Modifier,
    area: String,
    textColor: Int = R.color.FF333333,
    fontWeight: FontWeight? = null,
    subTextColor: Int = R.color.FF333333,
) {
    val unitColor = colorResource(subTextColor)
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontSize = 20.sp, fontWeight = fontWeight)) { append(area) }
            withStyle(SpanStyle(fontSize = 12.sp, color = unitColor)) { append(" m²") }
        },
        modifier = modifier,
        color = colorResource(textColor),
    )
}
