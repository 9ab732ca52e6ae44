/*
 * Renders text in a small set of fixed looks: each public helper picks one color resource and one
 * font size, then hands everything to styledText, which passes it unchanged to Material3 Text. The
 * color is read through colorResource during composition, so these helpers can only be called from
 * other composables. The TextStyles holder forwards to the same top-level helpers but passes only
 * modifier and text, so every other parameter takes its default there.
 */
package com.galvidor.componts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * This is the only preset that also exposes overflow and maxLines. With the defaults (Clip and
 * Int.MAX_VALUE), long titles wrap freely and are cut only by the layout bounds.
 */
@Composable
fun titleText(
    modifier: Modifier = Modifier,
    text: String,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.FF333333),
        fontSize = 16.sp,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * Uses the same color resource as titleText but at 13.sp, so it differs from a title only in size
 * unless titleText is given a fontWeight.
 */
@Composable
fun primaryText(modifier: Modifier = Modifier, text: String) {
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.FF333333),
        fontSize = 13.sp,
    )
}

@Composable
fun bodyText(modifier: Modifier = Modifier, text: String) {
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.FF666666),
        fontSize = 16.sp,
    )
}

/**
 * Shares bodyText's color resource at 13.sp. A null textAlign leaves alignment to Text's own
 * default.
 */
@Composable
fun alignedBodyText(modifier: Modifier = Modifier, text: String, textAlign: TextAlign? = null) {
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.FF666666),
        fontSize = 13.sp,
        textAlign = textAlign,
    )
}

@Composable
fun secondaryText(modifier: Modifier = Modifier, text: String) {
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.FF999999),
        fontSize = 13.sp,
    )
}

@Composable
fun hintText(modifier: Modifier = Modifier, text: String) {
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.FF999999),
        fontSize = 16.sp,
    )
}

@Composable
fun accentText(modifier: Modifier = Modifier, text: String, fontWeight: FontWeight? = null) {
    styledText(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.FFFF8730),
        fontSize = 16.sp,
        fontWeight = fontWeight,
    )
}

/**
 * The defaults are Unspecified and null, so anything a caller leaves out is resolved by Text from
 * the surrounding theme and LocalTextStyle.
 */
@Composable
fun styledText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * The same text styles reached through the holder, as TextStyles.titleText(...); Java callers
 * reach them as static methods.
 */
object TextStyles {
    @Composable
    fun titleText(modifier: Modifier = Modifier, text: String) =
        com.galvidor.componts.titleText(modifier = modifier, text = text)

    @Composable
    fun primaryText(modifier: Modifier = Modifier, text: String) =
        com.galvidor.componts.primaryText(modifier = modifier, text = text)

    /**
     * Takes no textAlign, so text reached this way always uses alignedBodyText's null alignment.
     */
    @Composable
    fun alignedBodyText(modifier: Modifier = Modifier, text: String) =
        com.galvidor.componts.alignedBodyText(modifier = modifier, text = text)

    @Composable
    fun hintText(modifier: Modifier = Modifier, text: String) =
        com.galvidor.componts.hintText(modifier = modifier, text = text)

    @JvmStatic
    @Composable
    fun HintText(modifier: Modifier = Modifier, text: String) =
        com.galvidor.componts.hintText(modifier = modifier, text = text)

    /**
     * Has no fontWeight parameter, so text drawn through this entry point always keeps the default
     * weight.
     */
    @Composable
    fun accentText(modifier: Modifier = Modifier, text: String) =
        com.galvidor.componts.accentText(modifier = modifier, text = text)
}
