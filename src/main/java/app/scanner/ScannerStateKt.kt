/*
 * Creates one ScannerStateImpl per composition from the current context, lifecycle owner and a
 * remembered single-thread executor. remember has no keys, so the first onChange and lifecycle
 * owner captured stay in use across recompositions.
 */
package app.scanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.mlkit.vision.barcode.common.Barcode
import com.galvidor.robotmobileapp.ui.main.media.camera.rememberSingleThreadExecutor

@Composable
fun rememberScannerState(onChange: (List<Barcode>) -> Unit): CameraState {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val singleThreadExecutor = rememberSingleThreadExecutor()
    return remember {
        ScannerStateImpl(context, lifecycleOwner, singleThreadExecutor, onChange)
    }
}
