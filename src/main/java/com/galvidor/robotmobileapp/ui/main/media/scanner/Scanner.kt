/*
 * Shows the scanner only after camera permission is granted, and onRevoked handles the case where
 * it is not. Two sources feed one callback. Live frames go through the scanner state built with
 * onScan, and a picture picked from the album is scanned by the same state. That is why both paths
 * end in onScan.
 */
package com.galvidor.robotmobileapp.ui.main.media.scanner

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.scanner.ScannerTools
import app.scanner.rememberScannerState
import com.galvidor.pocketDoni.R
import com.galvidor.utils.RequestCameraPermission
import com.galvidor.utils.ToastUtils
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * The QR scanner: the camera preview under the scanner tools, and an album button that scans a
 * picked picture instead. onScan gets the barcodes found, from either.
 */
@Composable
fun Scanner(
    onRevoked: () -> Unit,
    onBack: () -> Unit,
    onScan: (List<Barcode>) -> Unit,
) {
    // The content inside is only composed while camera permission is held.
    RequestCameraPermission(onRevoked = onRevoked) {
        val state = rememberScannerState(onChange = onScan)
        // The photo picker returns a null uri when the user backs out, and nothing is scanned
        // then.
        val albumLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            uri?.let {
                state.scanImage(it) {
                    // This resource comes from the base module, not the app's own R imported
                    // above.
                    ToastUtils.showResourceToast(com.galvidor.base.R.string.scan_failed)
                }
            }
        }
        // Children stack in order, so the tools and the album button are drawn over the preview.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The camera is bound once the preview view is in place.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { state.previewView },
                update = { state.startCamera() }
            )
            ScannerTools(state = state, onBack = onBack)
            TextButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .height(50.dp),
                onClick = {
                    albumLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            ) {
                // The album button sits top right, below the status bar, in a 50 dp row.
                Text(text = stringResource(R.string.photo_album), color = Color.White, fontSize = 16.sp)
            }
        }
    }
}
