/*
 * Lays out the camera screen inside RequestCameraPermission, which also receives onRevoked. The
 * screen is a preview that fills the free height and carries a hint text, with a control bar below
 * it. Camera builds one CameraController with rememberCameraState and hands it to both
 * CameraPreview and ControlBar, so both act on the same state. The preview view and the camera
 * binding both come from that controller.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.galvidor.base.R
import com.galvidor.bean.VisualMediaType
import com.galvidor.utils.RequestCameraPermission

@Composable
fun Camera(
    type: VisualMediaType,
    onRevoked: () -> Unit,
    onCapture: (Uri, VisualMediaType) -> Unit,
) {
    RequestCameraPermission(onRevoked = onRevoked) {
        val state = rememberCameraState(type, onCapture = onCapture)
        Column(
            Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CameraPreview(state)
            ControlBar(state)
        }
    }
}

@Composable
private fun ColumnScope.CameraPreview(state: CameraController) {
    // weight(1f) gives the preview all the height left once the Column's unweighted children, such
    // as ControlBar, are measured.
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // The view comes from the state, and update calls bindCamera on the first pass and
        // whenever state read there changes.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { state.previewView },
            update = { state.bindCamera() }
        )

        val takePhotoText = stringResource(R.string.tap_take_photo)
        val recordText = stringResource(R.string.press_record)
        // This is built once with no keys, so later changes to state.type or the strings are not
        // picked up. IMAGE_AND_VIDEO yields both texts joined by a full-width comma, IMAGE or
        // VIDEO yields one text, and any other type yields an empty string.
        val hintText = remember {
            buildList {
                if (state.type == VisualMediaType.IMAGE_AND_VIDEO ||
                    state.type == VisualMediaType.IMAGE
                ) add(takePhotoText)

                if (state.type == VisualMediaType.IMAGE_AND_VIDEO ||
                    state.type == VisualMediaType.VIDEO
                ) add(recordText)
            }.joinToString("，")
        }

        Text(
            text = hintText,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = (-20).dp),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}
