package com.galvidor.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Shows content once the camera permission is granted. Without it, the permission is asked for
 * when this first composes, and a refusal calls onRevoked.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestCameraPermission(
    onRevoked: () -> Unit,
    content: @Composable () -> Unit,
) {
    val cameraPermissionState = rememberPermissionState("android.permission.CAMERA") { granted ->
        if (!granted) onRevoked()
    }
    if (cameraPermissionState.status.isGranted) {
        content()
    } else {
        LaunchedEffect(Unit) {
            cameraPermissionState.launchPermissionRequest()
        }
    }
}
