/*
 * Builds the CameraController for the camera screen during composition. It takes the current
 * context, the lifecycle owner, a single-thread executor and the composition's coroutine scope.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galvidor.bean.VisualMediaType

@Composable
fun rememberCameraState(
    type: VisualMediaType,
    maxDurationMillis: Long = 15,
    onCapture: (Uri, VisualMediaType) -> Unit
): CameraController {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraExecutor = rememberSingleThreadExecutor()
    val coroutineScope = rememberCoroutineScope()

     // remember has no keys, so one CameraStateImpl lives for this composition, and any new type,
     // onCapture or context passed later is ignored.
     val res = remember {
        CameraStateImpl(
            context = context,
            lifecycleOwner = lifecycleOwner,
            executor = cameraExecutor,
            mediaType = type,
            maxDurationSeconds = maxDurationMillis,
            coroutineScope = coroutineScope,
            onCapture = onCapture
        )
    }
    return res
}
