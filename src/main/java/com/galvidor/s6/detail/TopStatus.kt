/*
 * Draws a rounded status card that shows a remote image beside two labelled readings: remaining
 * power and movement speed. renderTopStatus lays out the row and turns the raw numbers into
 * strings. It then hands each reading to renderDetailItem, which stacks an icon-and-title line
 * above a StyledTitleLabel that carries the value and its unit.
 */
package com.galvidor.s6.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galvidor.base.R
import com.galvidor.componts.StyledTitleLabel
import java.util.Locale

@Composable
fun renderTopStatus(url: String, power: Int, speed: Float) {
    // The fixed 95dp height leaves room for the 80dp image, which is centered vertically, so 7.5dp
    // of background shows above and below it.
    Row(
        Modifier
            .fillMaxWidth()
            .height(95.dp)
            .background(colorResource(id = R.color.EFF3F7), RoundedCornerShape(12.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(Modifier.width(16.dp))
        // Coil loads the image from url and crops it to fill its 80dp square.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop,
        )

        Spacer(Modifier.width(23.dp))

        renderDetailItem(
            Modifier.align(Alignment.CenterVertically),
            R.mipmap.ic_detail_power,
            stringResource(id = R.string.remain_power),
            "${power}",
            "%"
        )


        // This spacer takes all the width left over, so the speed item sits against the 16dp end
        // inset however wide the power item is.
        Spacer(modifier = Modifier.weight(1f))

        // Locale.US keeps the decimal separator a dot on any device locale, and %.2f rounds to two
        // places, so a speed of 3.456 gives "3.46".
        renderDetailItem(
            Modifier.align(Alignment.CenterVertically),
            R.mipmap.ic_detail_move_speed,
            stringResource(id = R.string.move_speed),
            String.format(Locale.US, "%.2f", speed),
            "m/s"
        )
        Spacer(Modifier.width(16.dp))
    }
}


@Composable
fun renderDetailItem(
    modifier: Modifier,
    icon: Int,
    detailTitle: String,
    detail: String,
    detailLabel: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Centers the icon-and-title line across the column's width, while the value label below
        // stays start-aligned.
        Row(
            Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painterResource(icon),
                contentDescription = "",
                modifier = modifier.size(15.dp),
                contentScale = ContentScale.Crop
            )

            Text(text = detailTitle, fontSize = 13.sp, color = colorResource(id = R.color.FF333333))
        }

        // Value and unit arrive separately, for example "85" and "%" for power, and
        // StyledTitleLabel handles their styling.
        StyledTitleLabel(modifier.padding(top = 10.dp), detail, detailLabel)

    }
}
