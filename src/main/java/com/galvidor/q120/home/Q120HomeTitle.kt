/*
 * Builds the home screen header from caller-supplied values and keeps no state of its own beyond
 * StatItem's remembered copy of its number. A background image is stretched over a block holding a
 * centered title bar (device name and status) and a white card with three percentage readouts. The
 * map name sits below that block, outside the image. Q120HomeTitle passes each percentage to
 * StatItem, which shows the number with a "%" unit above its label.
 */
package com.galvidor.q120.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.componts.TitleBar
import com.galvidor.componts.StyledTitleLabel

/**首页标题*/
@Composable
fun Q120HomeTitle(
    modifier: Modifier = Modifier,
    equipName: String,
    statusInfo: String,
    cleanWater: Int,
    stateOfCharge: Int,
    sewage: Int,
    mapName: String
) {

    // Loaded in composition because the drawBehind lambda is a draw scope, not a composable one,
    // so it cannot load resources itself.
    val imageRes = ImageBitmap.imageResource(id = R.mipmap.ic_q120_home_bg)

    // The outer column holds the image block and the map name, so the map name does not get the
    // background image.
    Column {
        // The caller's modifier applies only to this block, not to the map name below it.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .drawBehind {
                    // dstSize matches the block's measured size, so the image is stretched to fill
                    // both axes without keeping its aspect ratio. For example, a 1080x600 px block
                    // gets a 1080x600 image whatever the bitmap's own size, with any fraction of a
                    // pixel dropped by toInt.
                    drawImage(
                        image = imageRes,
                        dstSize = IntSize(
                            width = size.width.toInt(),
                            height = size.height.toInt()
                        )
                    )
                },
        ) {
            TitleBar {
                // align with a two-way Alignment centers the name and status inside TitleBar's
                // content area.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = equipName,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.W700,
                        color = colorResource(id = R.color.white)
                    )
                    Text(
                        text = statusInfo,
                        fontSize = 10.sp,
                        color = colorResource(id = R.color.white)
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Padding comes before background, so the white rounded card is inset 16dp on each
            // side. Swapping them would paint the margins white too.
            Row(
                modifier = Modifier
                    .height(73.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp)
                    ),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Values are passed through unchanged, with no clamping to 0..100.
                StatItem(
                    label = stringResource(id = R.string.clean_water),
                    value = cleanWater
                )
                StatItem(
                    label = stringResource(id = R.string.State_of_charge),
                    value = stateOfCharge
                )
                StatItem(label = stringResource(id = R.string.sewage), value = sewage)
            }
        }
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
            text = mapName,
            fontSize = 13.sp,
            color = colorResource(id = R.color.FF999999)
        )
    }

}

/**
 * Shows one percentage as a styled number with "%" over a gray label, centered in the full height
 * of its row.
 */
@Composable
fun StatItem(modifier: Modifier = Modifier, label: String, value: Int) {
    // Keyed on value, so a new number from the caller rebuilds the state and the text follows the
    // parameter.
    var valueState: Int by remember(value) { mutableIntStateOf(value) }

    Column(
        modifier = modifier
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StyledTitleLabel(
            text = valueState.toString(),
            unit = "%",
            style = FontWeight.W500
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(text = label, fontSize = 13.sp, color = colorResource(id = R.color.FF999999))
    }
}
