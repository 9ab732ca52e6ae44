/*
 * Holds small shared composables: placeholders for a missing or deleted map, a large number
 * followed by a small unit, two text wrappers and the page background modifier. Each fixes its own
 * font size and colour resource, so callers pass only a modifier and the text.
 */
package com.galvidor.componts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * 暂无地图时的占位
 */
@Composable
fun EmptyMapPlaceholder(modifier: Modifier = Modifier) {
    // The message is centred in whatever size the caller's modifier gives the box.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.no_map_tips),
            color = colorResource(R.color.FF999999),
            fontSize = 13.sp,
        )
    }
}

/**
 * 地图已被删除时的占位
 */
@Composable
fun MapDeletedPlaceholder(modifier: Modifier = Modifier) {
    // The image and the message are stacked and centred, with 8 dp between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(R.drawable.ic_map_deleted), contentDescription = null)
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.map_been_deleted),
            color = colorResource(R.color.FF999999),
            fontSize = 13.sp,
        )
    }
}

/**
 * 数值加单位，例如 80 %：数值大号，单位小号
 */
@Composable
fun StyledTitleLabel(
    modifier: Modifier = Modifier,
    text: String,
    unit: String,
    style: FontWeight? = null,
) {
    // The unit is appended directly after the value with no space, so any separator must be part
    // of unit.
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontSize = 20.sp, fontWeight = style)) { append(text) }
            withStyle(SpanStyle(fontSize = 12.sp)) { append(unit) }
        },
        modifier = modifier,
        color = colorResource(R.color.FF333333),
    )
}

/**
 * Passes its arguments unchanged to titleText.
 */
@Composable
fun TitleText(modifier: Modifier = Modifier, text: String, fontWeight: FontWeight? = null) {
    titleText(modifier = modifier, text = text, fontWeight = fontWeight)
}

/**
 * 常规文字：16sp，FF333333
 */
@Composable
fun NormalText(modifier: Modifier = Modifier, text: String) {
    // Fixes the colour and size and hands the rest to styledText.
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(R.color.FF333333),
        fontSize = 16.sp,
    )
}

/**
 * 页面背景色
 */
@Composable
fun Modifier.pageBackground(): Modifier = this.background(colorResource(R.color.background))
