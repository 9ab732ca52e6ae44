package app.scanner

import android.net.Uri
import androidx.camera.view.PreviewView
import java.io.IOException

/**
 * The QR scanner's camera: its preview, its torch, and the two ways a picture reaches the barcode
 * scanner (the camera's frames once started, or an image file).
 */
interface CameraState {
    val previewView: PreviewView

    fun toggleTorch()

    fun isTorchOn(): Boolean

    /**
     * Scans an image file, e.g. one picked from the album; onFail is called when it holds no
     * barcode.
     */
    @Throws(IOException::class)
    fun scanImage(uri: Uri, onFail: () -> Unit)

    /**
     * Binds the preview and the barcode analysis to the camera.
     */
    fun startCamera()
}
