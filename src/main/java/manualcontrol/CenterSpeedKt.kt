/*
 * Draws two side-by-side steppers, one for ground speed in m/s and one for turning velocity in
 * rad/s, each showing its value to one decimal place between a minus image and a plus image. The
 * composable keeps no state of its own: the caller passes both values in, and each tap reports a
 * new clamped value through the matching callback. The displayed number only changes once the
 * caller feeds that value back in. Each tap computes from the value captured at the last
 * composition.
 */
package manualcontrol

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R


/**
 * Each tap clamps only one side: minus enforces the lower bound and plus the upper bound. A value
 * passed in outside the range therefore moves by a step instead of snapping to it, for example a
 * speed of 1.2 minus gives 1.0.
 */
@Composable
fun CenterSpeedControl(groundSpeed: Float, turningVelocity: Float,
                       onGroundSpeedChange: (Float) -> Unit, onTurningVelocityChange: (Float) -> Unit) {
    // Each Column below carries weight(0.5f), so the two steppers split the Row's width evenly
    // inside its fixed 75 dp height.
    Row(modifier = Modifier
        .height(75.dp)
        .fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .weight(0.5f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The unit suffix is appended straight after the localized label, with no space
            // between them.
            Text(text = stringResource(id = R.string.speed) + "(m/s)", color = colorResource(id = R.color.FF666666),
                fontSize = 13.sp)
            // Clip and border use the same 12 dp shape, so the outline follows the rounded corners
            // and the white background is clipped to them.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier
                .height(36.dp)
                .width(140.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, colorResource(id = R.color.FFDEDEDE), RoundedCornerShape(12.dp))
                .background(Color.White)) {
                // Padding comes before clickable, so the touch area is the image's 32 dp box minus
                // the 2 dp start inset.
                Image(painter = painterResource(id = R.mipmap.ic_s6_subtract), contentDescription = "", modifier = Modifier
                    .size(32.dp)
                    .align(alignment = Alignment.CenterStart)
                    .padding(start = 2.dp)
                    .clickable {
                        // Steps down by 0.2 m/s and passes the result through coerceAtLeast
                        // with 0.5f before reporting it. Example: 0.7 − 0.2 gives 0.5.
                        onGroundSpeedChange((groundSpeed - 0.2f).coerceAtLeast(0.5f))
                    })
                // "%.1f" rounds to one decimal place, so float drift such as 0.70000005 still
                // shows as 0.7. String.format uses the default locale, so the separator may be a
                // comma.
                Text(String.format("%.1f", groundSpeed),
                    modifier = Modifier.align(alignment = Alignment.Center),
                    color = colorResource(id = R.color.FF666666),
                    fontSize = 16.sp
                )
                // Starting from 0.5, repeated taps give 0.7 and then 0.9, where further taps stay
                // at 0.9.
                Image(painter = painterResource(id = R.mipmap.ic_s6_add), contentDescription = "", modifier = Modifier
                    .size(32.dp)
                    .align(alignment = Alignment.CenterEnd)
                    .padding(end = 2.dp)
                    .clickable {
                        // Steps up by 0.2 m/s and passes the result through coerceAtMost with
                        // 0.9f. Example: 0.7 + 0.2 gives 0.9.
                        onGroundSpeedChange((groundSpeed + 0.2f).coerceAtMost(0.9f))
                    })
            }
        }
        // The turning column mirrors the speed column's layout, with its own label, bounds and
        // step.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .weight(0.5f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(id = R.string.turning_speed) + "(rad/s)", color = colorResource(id = R.color.FF666666),
                fontSize = 13.sp)
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier
                .height(36.dp)
                .width(140.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, colorResource(id = R.color.FFDEDEDE), RoundedCornerShape(12.dp))
                .background(Color.White)) {
                Image(painter = painterResource(id = R.mipmap.ic_s6_subtract), contentDescription = "", modifier = Modifier
                    .size(32.dp)
                    .align(alignment = Alignment.CenterStart)
                    .padding(start = 2.dp)
                    .clickable {
                        // Turning steps are 0.1 rad/s, finer than the speed steps, and the result
                        // goes through coerceAtLeast with 0.3f.
                        onTurningVelocityChange((turningVelocity - 0.1f).coerceAtLeast(0.3f))
                    })
                // Formatted the same way as the speed value, so the reachable steps 0.3, 0.4 and
                // 0.5 show one decimal each.
                Text(String.format("%.1f", turningVelocity),
                    modifier = Modifier.align(alignment = Alignment.Center),
                    color = colorResource(id = R.color.FF666666),
                    fontSize = 16.sp
                )
                // From 0.5 a further tap computes 0.6, which coerceAtMost brings back to 0.5, so
                // the reported value stays unchanged.
                Image(painter = painterResource(id = R.mipmap.ic_s6_add), contentDescription = "", modifier = Modifier
                    .size(32.dp)
                    .align(alignment = Alignment.CenterEnd)
                    .padding(end = 2.dp)
                    .clickable {
                        // Steps up by 0.1 rad/s and passes the result through coerceAtMost with
                        // 0.5f.
                        onTurningVelocityChange((turningVelocity + 0.1f).coerceAtMost(0.5f))
                    })
            }
        }
    }
}
