/*
 * Draws a device's home screen from the state held by A102HomeViewModel. HomeScreen collects
 * uiState, works out the online flag and the status text, paints a vertical gradient, and shows a
 * title bar whose text button opens the more-functions route. It then passes plain values and two
 * navigation lambdas to HomeContent. HomeContent lists the row classes in a LazyColumn, and each
 * row draws itself through Content with the item scope. StatItem is the card used by the mileage
 * row, and levelColor maps a charge percentage to a color resource.
 */
package com.galvidor.a102.home

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.A102LocationRoute
import app.navigation.A102MoreFunctionRoute
import app.navigation.TaskPublishRoute
import com.galvidor.base.R
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.SimpleTitleBar
import com.galvidor.componts.alignedBodyText
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils

@Composable
fun HomeScreen(
    model: A102HomeViewModel = hiltViewModel()
) {
    // Collects the view model state only while the lifecycle is at least STARTED, and recomposes
    // the screen for each new uiState.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val equipmentBean = uiState.equipmentBean
    val deviceStatusBean = uiState.statusBean
    // The remembered value is keyed only on lineStatus, so isOnLine is read again only when
    // lineStatus changes between recompositions.
    val isOnline by remember(equipmentBean.lineStatus) {
        mutableStateOf(equipmentBean.isOnLine)
    }
    // Online devices show the text ConvertUtils builds from the work and charge codes; offline
    // devices show the offline string whatever those codes are.
    val status = if (isOnline) ConvertUtils.getStatusText(deviceStatusBean.status_work, deviceStatusBean.status_charge) else stringResource(R.string.offline)
    // The three gradient colors run from top to bottom behind the title bar and the list.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = Brush.verticalGradient(
                colors = listOf(
                    colorResource(id = R.color.FFFFECDE),
                    colorResource(id = R.color.FFF7F0EB),
                    colorResource(id = R.color.FFF0F0F0),
                )
            ))
    ) {
        SimpleTitleBar(
            title = equipmentBean.name,
            color = colorResource(id = R.color.FF333333)
        ) {
            DebouncedTextButton(
                onClick = {
                    RouteNavigatorImpl.navigateTo(A102MoreFunctionRoute.buildRoute(uiState.equipmentBean))
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = colorResource(id = R.color.FF333333)
                ),
                content = HomeScreenComposables.moreTextLambda
            )
        }

        // onStatusClick opens task publishing and onRangeClick opens the location route, and both
        // build the route from the equipmentBean current at tap time.
        HomeContent(
            power = equipmentBean.power,
            status = status,
            range = deviceStatusBean.range,
            ratedRange = deviceStatusBean.rated_range,
            isOnline = isOnline,
            onStatusClick = { RouteNavigatorImpl.navigateTo(TaskPublishRoute.createRoute(uiState.equipmentBean)) },
            onRangeClick = { RouteNavigatorImpl.navigateTo(A102LocationRoute.buildRoute(uiState.equipmentBean)) }
        )
    }
}

/**
 * Maps a percentage to a color resource: above 30 gives 06BD54, 21 to 30 gives FF8730, and
 * anything else gives FF4242, including 20, 0 and negative values. For example, 31 is green-coded,
 * 30 is orange-coded and 20 is red-coded.
 */
@get:ColorRes
internal val Int.levelColor: Int
    get() = when {
        this > 30 -> R.color.FF06BD54
        this in 21..30 -> R.color.FFFF8730
        else -> R.color.FFFF4242
    }

/**
 * power defaults to 60 and both click callbacks default to no-ops, so the list can be drawn
 * without navigation wiring.
 */
@Composable
fun HomeContent(
    power: Int = 60,
    status: String,
    range: Float,
    ratedRange: Float,
    isOnline: Boolean,
    onStatusClick: () -> Unit = {},
    onRangeClick: () -> Unit = {},
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 16.dp)
            .navigationBarsPadding(),
    ) {
        // Items appear top to bottom in this order: image, status, mileage, location card, button.
        // The location card opens the lane map (onRangeClick), the button the task publishing.
        item(content = HomeScreenComposables.imageLambda)
        // Each row is a class that is rebuilt with fresh values on recomposition, and its Content
        // is given the LazyItemScope of the item it sits in.
        item {
            StatusRow(isOnline = isOnline, status = status).Content(this)
        }
        item {
            HomeMileageRow(power = power, range = range, ratedRange = ratedRange).Content(this)
        }
        item {
            HomeLocationItem(onRangeClick).Content(this)
        }
        item {
            HomeButtonItem(onStatusClick).Content(this)
        }
    }
}

/**
 * Draws a white card with rounded corners: the value and its unit on one line, then tips, then a 6
 * dp bar whose filled width is progress times the track width, in the color given as a resource
 * id.
 */
@Composable
fun StatItem(
    modifier: Modifier = Modifier,
    tips: String,
    remainContent: String,
    remainContentLabel: String,
    progress: Float,
    @ColorRes color: Int
) {
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) {
        // The value is set at 24 sp and the unit at 16 sp in the same annotated string, so "60"
        // followed by "%" reads as a large number with a smaller suffix.
        val str = buildAnnotatedString {
            withStyle(style = SpanStyle(
                color = colorResource(id = R.color.FF333333),
                fontSize = 24.sp
            )) {
                append(remainContent)
            }
            withStyle(style = SpanStyle(
                color = colorResource(id = R.color.FF333333),
                fontSize = 16.sp
            )) {
                append(remainContentLabel)
            }
        }
        // fontWeight on Text makes both spans bold, because neither span sets a weight of its own.
        Text(text = str, fontWeight = FontWeight.Bold)
        alignedBodyText(
            modifier = Modifier.padding(vertical = 4.dp),
            text = tips
        )
        // 自定义进度条
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .background(colorResource(id = R.color.F7F7F7), RectangleShape)
        ) {
            // A progress of zero or less draws only the grey track. NaN also fails this test, for
            // example a range of 0 divided by a ratedRange of 0.
            if (progress > 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .fillMaxHeight()
                        .background(colorResource(id = color), RectangleShape)
                )
            }
        }
    }
}
