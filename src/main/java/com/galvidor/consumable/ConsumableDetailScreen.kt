/*
 * Shows the details of one consumable, using state collected from mode. The title bar shows the
 * bean's name. Two texts are computed by ConvertUtils from enableHour and timelen. Below them come
 * the bean's image and note, then a button that asks mode to reset the consumable by its id. Every
 * value is read from uiState.value, so each new state redraws the screen, and isLoading is passed
 * on to ScreenScaffold.
 */
package com.galvidor.consumable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.galvidor.base.R as BaseR
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.MyButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.routes2.R
import com.galvidor.utils.ConvertUtils

/**
 * mode defaults to a Hilt-provided view model, so callers usually pass nothing, but they may
 * supply their own instance.
 */
@Composable
fun ConsumableDetailScreen(
    mode: ConsumableDetailViewMode = hiltViewModel()
) {
    // Collects uiState only while the lifecycle is at least STARTED, and reading .value below
    // makes this composable recompose on each new state.
    val uiState = mode.uiState.collectAsStateWithLifecycle()

    // The title bar's click calls RouteNavigatorImpl.navigateTo() with no arguments. Until a bean
    // is loaded, the title is the name of the default ConsumablesBean().
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.navigateTo() },
                title = uiState.value.consumablesBean.name
            )
        },
        content = { contentPadding ->
            LazyColumn(
                horizontalAlignment = Alignment.CenterHorizontally, // 子元素水平居中
                modifier = Modifier.fillMaxSize()
            ) {
                // All content sits in one item, so the column lays it out and scrolls it as a
                // single block rather than lazily per element.
                item {
                    Spacer(modifier = Modifier.height(46.dp))
                    // This text and the next both come from the same two fields, enableHour and
                    // timelen, so a change to either updates both lines.
                    Text(
                        text = ConvertUtils.getBatteryPercentText(
                            uiState.value.consumablesBean.enableHour,
                            uiState.value.consumablesBean.timelen
                        ),
                        color = colorResource(id = BaseR.color.FFFF8730),
                        fontSize = 24.sp
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    // The ConvertUtils result fills the placeholder in expected_use_hours, so that
                    // string resource must accept one format argument.
                    Text(
                        text = stringResource(
                            id = R.string.expected_use_hours,
                            ConvertUtils.getRemainingCapacityText(
                                uiState.value.consumablesBean.enableHour,
                                uiState.value.consumablesBean.timelen
                            )
                        ),
                        color = colorResource(id = BaseR.color.FF333333),
                        fontSize = 16.sp
                    )
                    // The image is loaded asynchronously from the bean's url through Coil and
                    // cropped to fill a 240dp square.
                    Spacer(modifier = Modifier.height(16.dp))
                    //耗材图片
                    AsyncImage(
                        model = uiState.value.consumablesBean.url,
                        contentDescription = null,
                        modifier = Modifier.size(240.dp),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = uiState.value.consumablesBean.note,
                        color = colorResource(id = BaseR.color.FF333333),
                        fontSize = 13.sp,
                        modifier = Modifier.padding(horizontal = 30.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The click lambda reads uiState.value at tap time, so it passes the id of the
                    // bean shown at that moment, converted to String, to resetConsumable.
                    MyButton(
                        onClick = {
                            mode.resetConsumable(
                                uiState.value.consumablesBean.id.toString()
                            )
                        },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonColors(
                            containerColor = Color.White,
                            contentColor = Color(0xFF333333),
                            disabledContainerColor = Color.White,
                            disabledContentColor = Color.White
                        ),
                        modifier = Modifier
                            .padding(24.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        content = MyButtonContents.buttonContent
                    )
                }
            }
        },
        isLoading = uiState.value.isLoading
    )
}
