/*
 * Draws the scanner overlay inside a Box: a title bar whose back action calls onBack and, at the
 * bottom centre, a round torch button with a label. The button toggles the torch through
 * CameraState and takes its icon and tint from isTorchOn, which reads Compose state, so the button
 * redraws after each toggle.
 */
package app.scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.robotmobileapp.ui.main.media.camera.flashOff
import com.galvidor.robotmobileapp.ui.main.media.camera.flashOn
import com.galvidor.utils.rememberToastState

@Composable
fun BoxScope.ScannerTools(
    state: CameraState, onBack: () -> Unit
) {
    val context = LocalContext.current
    val toastState = rememberToastState()

    ActionTitleBar(onClick = onBack, title = stringResource(R.string.scan_title))

    // Alignment.BottomCenter comes from the BoxScope receiver, which is why ScannerTools extends
    // BoxScope; the 40 dp padding keeps the column off the screen edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // clip comes before background and clickable so both the 20% white fill and the press
        // indication follow the circle; the final 12 dp padding grows the circle around the 24 dp
        // icon to 48 dp across.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.2f))
                .clickable(onClick = { state.toggleTorch() })
                .padding(12.dp), contentAlignment = Alignment.TopStart
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = if (state.isTorchOn()) flashOn else flashOff,
                contentDescription = null,
                tint = if (state.isTorchOn()) {
                    MaterialTheme.colorScheme.primary
                } else {
                    Color.White
                }
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The label comes from the scan_flash string resource and stays white at 13 sp whatever
        // the torch state.
        Text(
            text = stringResource(R.string.scan_flash), color = Color.White, fontSize = 13.sp
        )
    }


}
