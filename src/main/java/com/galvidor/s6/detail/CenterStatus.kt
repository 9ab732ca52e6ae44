/*
 * Draws two parts of a device detail screen: a fixed-height status banner and a volume card. The
 * banner picks its text and color from whether state equals 1, and builds the online text from
 * three S6Status fields. The volume card keeps a remembered float state, scaled from the integer
 * volume to the slider's fraction. The private MutableFloatState extensions read that state, write
 * it while the slider moves, and turn it back into an integer percent for the callback when the
 * drag ends.
 */
package com.galvidor.s6.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.bean.S6Status
import com.galvidor.utils.ConvertUtils

/**
 * 当前设备状态
 * @param state 设备是否在线状态，1 为在线
 */
@Composable
fun CenterStatus(
    state: Int,
    status: S6Status
) {
    //显示离线或者其他状态
    val isOnline = remember(state) {
        // Keyed on state, so the flag is rebuilt whenever the caller passes a new state; any value
        // other than 1 counts as offline.
        mutableStateOf(state == 1)
    }

    // The image and the text share this 48dp box; the image is declared first so the text is drawn
    // over it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the box's exact size without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.mipmap.ic_detail_status_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Text(
            text = if (isOnline.value) { //在线时状态文案
                // The online text comes from the work, charge and display fields of status; the
                // offline branch does not read status at all.
                ConvertUtils.buildStatusText(
                    status.status_work,
                    status.status_charge,
                    status.status_display
                )
            } else { //离线状态文案
                stringResource(id = R.string.offline)
            },
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(id = if (isOnline.value) R.color.FF333333 else R.color.FFFF3B3B),
            fontSize = 20.sp
        )
    }
}

/**
 * 音量调整滑块
 */
@Composable
fun VolumeSlider(
    volume: Int,
    changeVolume: (Int) -> Unit
) {
    //Slider的值
    val sliderPosition = remember(volume) { mutableFloatStateOf(volume.div(100.0f)) }

    Column(
        modifier = Modifier
            .background(
                color = colorResource(R.color.white),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.machine_volume),
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        )

        // Truncates rather than rounds: a position of 0.456f shows 45, and 0.999f shows 99.
        Text(
            text = sliderPosition.getSliderPosition().times(100).toInt().toString(),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.FF666666),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )

        // The slider uses its default 0f..1f range, so a volume of 45 starts at 0.45f. Moves only
        // update local state; changeVolume runs once, when the drag or tap finishes.
        Slider(
            value = sliderPosition.getSliderPosition(),
            onValueChange = { sliderPosition.onSliderValueChange(it) },
            onValueChangeFinished = { sliderPosition.reportVolumeChange(changeVolume) },
            colors = SliderDefaults.colors(
                thumbColor = colorResource(R.color.FFFF8730),//滑块颜色
                activeTrackColor = colorResource(R.color.FFFF8730),  //数值的颜色
                inactiveTrackColor = colorResource(R.color.FFF2F2F2)
            )
        )
    }
}

/**
 * Slider值
 */
private fun MutableFloatState.getSliderPosition() = this.floatValue

/**
 * Runs on each slider step and recomposes both the number and the slider. A new volume from the
 * caller replaces this value, because the state is remembered under volume.
 */
private fun MutableFloatState.onSliderValueChange(percent: Float) {
    this.floatValue = percent
}

/**
 * 回调当前音量大小
 */
private fun MutableFloatState.reportVolumeChange(changeVolume: (percent: Int) -> Unit) =
    changeVolume(this.getSliderPosition().times(100).toInt())
