/*
 * A Compose text button for requesting a verification code. Once startCounting is true, it runs a
 * 60-second Android CountDownTimer that writes remembered state on each tick. The remaining
 * seconds choose the label and color. Clicks reach onClick only while no countdown runs. On finish
 * the state goes back to 60 and onCountdownFinished fires.
 */
package com.galvidor.robotmobileapp.ui.auth.register

import android.os.CountDownTimer
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.pocketDoni.R

@Composable
fun CountDownButton(
    onClick: () -> Unit = {},
    onCountdownFinished: () -> Unit = {},
    startCounting: Boolean = false
) {
    // 剩余秒数初始为60，计时标识初始化为false
    var remainingSeconds by remember { mutableStateOf(60) }
    var startCounter by remember { mutableStateOf(false) }
    // The timer is rebuilt on each recomposition from the current remainingSeconds, so 60 gives a
    // 60000 ms span.
    val timer =
        // totalTime: 总时间,countDownInterval:递减间隔
        object : CountDownTimer((remainingSeconds * 1000).toLong(), 1000) {
            // 计时回调
            override fun onTick(millisUntilFinished: Long) {
                startCounter = true
                // Integer division keeps whole seconds, so 42900 ms becomes 42 in the label.
                remainingSeconds = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // 60 counts as idle, so resetting to it restores the get-code text and color.
                remainingSeconds = 60
                startCounter = false
                // 已完成计时
                onCountdownFinished()
            }
        }

    val text = if (remainingSeconds != 60 && remainingSeconds > 0) {
        stringResource(id = R.string.has_send, remainingSeconds)
    } else {
        stringResource(id = R.string.get_verify_code)
    }
    val color = if (remainingSeconds != 60 && remainingSeconds > 0) {
        colorResource(id = R.color.FF666666)
    } else {
        colorResource(id = R.color.FFFF8730)
    }
    // 应⽤⾃定义的防抖动逻辑
    val onButtonClickLambda = remember(onClick) {
        {
            // Clicks pass only when no countdown is running or the seconds have reached zero.
            if (!startCounter || remainingSeconds <= 0) {
                onClick()
            }
        }
    }

    Text(
        text = text,
        color = color,
        fontSize = 16.sp,
        modifier = Modifier
            .clickable(
                onClick = onButtonClickLambda
            ),
    )

    // startCounting 为 true 且尚未计时时启动计时器
    if (startCounting && !startCounter) {
        timer.start()
    }
}
