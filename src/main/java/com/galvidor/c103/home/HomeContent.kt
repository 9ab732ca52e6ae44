/*
 * Builds the home screen in Compose. drawHomePage lays out a LazyColumn with a status card, a
 * product image, a row of status buttons, a stop button and four action cards, and passes taps to
 * the callbacks it receives. renderHomeButtonsByModel picks the status buttons by product model
 * and turns an enabled tap into a sendMqttMsg call with a command string. drawActionCard and
 * drawHomeStatusButton each remember their own tap time and drop taps that fall within
 * DEFAULT_INTERVAL of the last accepted one. The only data shared between the composables is the
 * flags and callbacks passed down.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.secondaryText
import com.galvidor.componts.setLastTapTime
import com.galvidor.componts.titleText

/**
 * Matches productModel as an exact, case-sensitive string, so a lowercase model falls through to
 * the else branch. drawHomePage's image lookup differs because it uppercases first. Every branch
 * passes false as the second sendMqttMsg argument. Each onClick checks its own flag again before
 * sending, so a disabled button never sends a command, even though drawHomeStatusButton also gates
 * on enable.
 */
@Composable
internal fun RowScope.renderHomeButtonsByModel(
    productModel: String,
    service: Boolean,
    recharge: Boolean,
    assemble: Boolean,
    returned: Boolean,
    sendMqttMsg: (String, Boolean) -> Unit
) {
    when (productModel) {
        "A102" -> {
            // A102 reuses the F139 service icon and labels its third button as the gathering
            // point. That button still sends the same "assemble" command as the welcome-point
            // button of the other models.
            drawHomeStatusButton(
                R.mipmap.ic_service_point_f139,
                R.mipmap.ic_service_point_f139_unable,
                service,
                stringResource(R.string.goto_servicePoint),
                onClick = {
                    if (service) {
                        sendMqttMsg.invoke("service", false)
                    }
                })
            drawHomeStatusButton(R.drawable.ic_charge_point, R.drawable.ic_charge_point_unable,
                recharge,
                stringResource(R.string.return_to_charging),
                onClick = {
                    if (recharge) {
                        sendMqttMsg.invoke("recharge", false)
                    }
                })
            drawHomeStatusButton(
                R.mipmap.ic_meeting_point,
                R.mipmap.ic_meeting_point_unable,
                assemble,
                stringResource(R.string.goto_gatheringPoint),
                onClick = {
                    if (assemble) {
                        sendMqttMsg.invoke("assemble", false)
                    }
                })
        }

        // These models show no buttons
        "C103", "C203" -> {
        }

        "F139" -> {
            drawHomeStatusButton(
                R.mipmap.ic_service_point_f139,
                R.mipmap.ic_service_point_f139_unable,
                service,
                stringResource(R.string.goto_servicePoint),
                onClick = {
                    if (service) {
                        sendMqttMsg.invoke("service", false)
                    }
                })
            drawHomeStatusButton(
                R.drawable.ic_charge_point,
                R.drawable.ic_charge_point_unable,
                recharge,
                stringResource(R.string.return_to_charging),
                onClick = {
                    if (recharge) {
                        sendMqttMsg.invoke("recharge", false)
                    }
                })
            drawHomeStatusButton(R.mipmap.ic_welcome_point, R.mipmap.ic_welcome_point_unable,
                assemble,
                stringResource(R.string.goto_welcomePoint),
                onClick = {
                    if (assemble) {
                        sendMqttMsg.invoke("assemble", false)
                    }
                })
        }

        "X221" -> {
            // X221 shows a single button, enabled by returned rather than recharge, yet it still
            // sends "recharge". This is the only branch that reads returned.
            drawHomeStatusButton(
                R.drawable.ic_charge_point,
                R.drawable.ic_charge_point_unable,
                returned,
                stringResource(R.string.return_to_charging),
                onClick = {
                    if (returned) {
                        sendMqttMsg.invoke("recharge", false)
                    }
                })
        }

        else -> {
            // Any model not matched above gets the plain service icon instead of the F139 variant,
            // plus the charging and welcome-point buttons.
            drawHomeStatusButton(
                R.mipmap.ic_service_point,
                R.mipmap.ic_service_point_unable,
                service,
                stringResource(R.string.goto_servicePoint),
                onClick = {
                    if (service) {
                        sendMqttMsg.invoke("service", false)
                    }
                })
            drawHomeStatusButton(
                R.drawable.ic_charge_point,
                R.drawable.ic_charge_point_unable,
                recharge,
                stringResource(R.string.return_to_charging),
                onClick = {
                    if (recharge) {
                        sendMqttMsg.invoke("recharge", false)
                    }
                })
            drawHomeStatusButton(R.mipmap.ic_welcome_point, R.mipmap.ic_welcome_point_unable,
                assemble,
                stringResource(R.string.goto_welcomePoint),
                onClick = {
                    if (assemble) {
                        sendMqttMsg.invoke("assemble", false)
                    }
                })
        }
    }
}

/**
 * Draws an 80 dp white card with an icon on the left and a title above a subtitle. Both texts
 * start at 38 dp: the 8 dp icon padding, plus the 24 dp icon, plus a 6 dp gap. Unlike
 * drawHomeStatusButton there is no enabled state, so every tap that passes the interval check runs
 * onClick.
 */
@Composable
fun drawActionCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    titleContent: String,
    content: String,
    onClick: () -> Unit = {}
) {
    // Remembered per card, so each card keeps its own interval. The value returns to 1 whenever
    // the card leaves composition, for example when its LazyColumn item scrolls out of view.
    val lastTapTime = remember { mutableLongStateOf(1L) }
    // Used with indication = null so a tap shows no ripple. Remembering it keeps the same source
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .height(80.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clickable(interactionSource, indication = null) {
                val currentTime = System.currentTimeMillis()
                // A tap is accepted only when the current time minus 1000 ms reaches the value
                // getLastTapTime derives from lastTapTime. Only an accepted tap records its
                // time.
                if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastTapTime)) {
                    onClick()
                    setLastTapTime(lastTapTime, currentTime)
                }
            }
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp)
                .size(24.dp)
                .align(Alignment.CenterStart)
        )
        // The title sits 16 dp from the top of the 80 dp card and the subtitle 16 dp from the
        // bottom. This leaves the vertically centred icon between them on the left.
        titleText(Modifier.padding(top = 16.dp, start = 38.dp), titleContent)
        secondaryText(
            Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = 16.dp, start = 38.dp), content
        )
    }
}

/**
 * Draws one column of the status row: a 48 dp tile holding a 24 dp icon, with a label below.
 * enable switches the tile colour, swaps iconRes for unableIconRes, changes the label colour, and
 * decides whether an accepted tap calls onClick. The 0.33 weight is relative to the other weighted
 * siblings, so three buttons split the row into thirds and a single button, as for X221, takes all
 * the remaining width.
 */
@Composable
fun RowScope.drawHomeStatusButton(
    iconRes: Int,
    unableIconRes: Int,
    enable: Boolean = true,
    desContent: String,
    onClick: () -> Unit = {}
) {
    val lastTapTime = remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.weight(0.33f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    colorResource(
                        if (enable) com.galvidor.base.R.color.white else com.galvidor.base.R.color.FFE8E8E8
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable(interactionSource, indication = null) {
                    val currentTime = System.currentTimeMillis()
                    // After a tap passes this check, its time is stored whether or not enable is
                    // true. A tap on a disabled button therefore also restarts the interval, and a
                    // tap that follows soon after the button becomes enabled can be dropped.
                    if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastTapTime)) {
                        if (enable) {
                            onClick()
                        }
                        setLastTapTime(lastTapTime, currentTime)
                    }
                }
        )
        {
            Image(
                painter = painterResource(
                    if (enable) iconRes else unableIconRes
                ),
                contentDescription = null, // 提供适当的描述或者设置为 null
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = desContent,
            color = colorResource(if (enable) com.galvidor.base.R.color.FF333333 else com.galvidor.base.R.color.FFCCCCCC),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Each block is its own LazyColumn item, spaced 16 dp apart and kept clear of the navigation bar.
 * count and status only feed the header text. productModel chooses both the product image and the
 * button set. service, recharge, assemble and returned go straight to renderHomeButtonsByModel.
 * The stop button and the four cards only call their callbacks, which default to no-ops.
 */
@Composable
fun drawHomePage(
    count: Int,
    status: String,
    productModel: String,
    service: Boolean,
    recharge: Boolean,
    assemble: Boolean,
    returned: Boolean,
    onButtonClick: () -> Unit = {},
    onLocationClick: () -> Unit = {},
    onDeviceClick: () -> Unit = {},
    onMapClick: () -> Unit = {},
    onManageClick: () -> Unit = {},
    sendMqttMsg: (String, Boolean) -> Unit
) {
    LazyColumn(
        Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
            ) {
                Column {
                    headlineMediumText(
                        Modifier.padding(start = 8.dp), "正在处理：${status}"
                    )
                    secondaryLargeText(
                        Modifier.padding(start = 8.dp, top = 10.dp, bottom = 8.dp),
                        "待处理事件：${count}条"
                    )
                }
            }
        }
        item {
            // The model is uppercased before the lookup, so "c103" and "C103" get the same image.
            // A result of 0 is never a valid Android resource ID, so it means no image and the
            // item draws nothing.
            val productImage = deviceImageRes(productModel.uppercase())
            if (productImage != 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(productImage), contentDescription = null
                    )
                }
            }
        }
        item {
            // This row is drawn for every model, so C103 and C203 still show an empty white strip.
            // Height is applied before padding, so the white background is 100 − 2 × 8 = 84 dp
            // tall.
            Row(
                Modifier
                    .height(100.dp)
                    .padding(8.dp)
                    .background(Color.White, RoundedCornerShape(12.dp)), Arrangement.Center
            ) {
                renderHomeButtonsByModel(productModel, service, recharge, assemble, returned, sendMqttMsg)
            }
        }
        item {
            // The disabled colours equal the enabled ones, and enabled is left at its default, so
            // the button always shows the same colours.
            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                onClick = {
                    onButtonClick()
                },
                shape = RoundedCornerShape(12.dp),
                colors = ButtonColors(
                    contentColor = colorResource(R.color.white),
                    containerColor = Color(
                        0xFF30D8D8
                    ),
                    disabledContentColor = colorResource(R.color.white),
                    disabledContainerColor = Color(
                        0xFF30D8D8
                    )
                )
            ) {
                bodyLargeText(Modifier.padding(4.dp), stringResource(R.string.stop))
            }
        }
        item {
            Row(Modifier.fillMaxWidth()) {
                // Both cards take weight 1 and split the row evenly. The paddings give 8 dp outer
                // margins and a 4 dp gap between the cards, because only the second card has start
                // padding on the inner side.
                drawActionCard(
                    Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    R.mipmap.ic_location,
                    "显示巡逻机器人位置",
                    "显示当前位置",
                    onClick = { onLocationClick() })
                drawActionCard(
                    Modifier
                        .weight(1f)
                        .padding(start = 4.dp, end = 8.dp),
                    R.drawable.icon_primary_hardware_information,
                    "底盘硬件信息",
                    ".......",
                    onClick = { onDeviceClick() })
            }
        }
        item {
            Row(Modifier.fillMaxWidth()) {
                // The two map cards share the same icon and subtitle. They differ only in title
                // and callback: onMapClick versus onManageClick.
                drawActionCard(
                    Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    R.mipmap.ic_x600_map_management,
                    "地图管理",
                    "点位管理、地图管理...",
                    onClick = { onMapClick() })
                drawActionCard(
                    Modifier
                        .weight(1f)
                        .padding(start = 4.dp, end = 8.dp),
                    R.mipmap.ic_x600_map_management,
                    "点位管理",
                    "点位管理、地图管理...",
                    onClick = { onManageClick() })
            }
        }
    }
}
