/*
 * Runs a back-camera barcode scanner. startCamera binds a preview into previewView and an
 * image-analysis stage whose analyzer runs on the given executor. Both live frames and a picked
 * image reach onChange only with a non-empty barcode list. The torch flag lives in Compose state,
 * so UI that reads isTorchOn recomposes on toggle. The torch hardware is only driven once
 * startCamera has stored a camera.
 */
package app.scanner

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.common.Barcode
import com.galvidor.robotmobileapp.ui.main.media.scanner.BarcodeAnalyzer
import java.io.IOException
import java.util.concurrent.ExecutorService

class ScannerStateImpl(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val executor: ExecutorService, val onChange: (List<Barcode>) -> Unit
) : CameraState {

    override val previewView: PreviewView = PreviewView(context).apply {
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.keepScreenOn = true
    }

    private var camera: Camera? = null
    private val torchState = mutableStateOf(false)

    private fun setTorchState(value: Boolean) {
        torchState.value = value
    }

    override fun toggleTorch() {
        // The flag flips even when no camera is bound or it has no flash unit; the camera is then
        // sent the new value.
        setTorchState(!isTorchOn())
        camera?.let {
            if (it.cameraInfo.hasFlashUnit()) {
                it.cameraControl.enableTorch(isTorchOn())
            }
        }
    }

    override fun isTorchOn(): Boolean = torchState.value

    @Throws(IOException::class)
    override fun scanImage(uri: Uri, onFail: () -> Unit) =
        BarcodeImageUtils.scanBarcodes(context, uri) { handleResultOrFail(onFail, it) }

    /**
     * For a picked image, an empty result goes to onFail; live frames with no barcodes are dropped
     * quietly by handleBarcodes.
     */
    private fun handleResultOrFail(onFail: () -> Unit, it: List<Barcode>) {
        if (it.isNotEmpty()) {
            handleBarcodes(it)
        } else {
            onFail()
        }
    }

    private fun handleBarcodes(barcodes: List<Barcode>) {
        if (barcodes.isEmpty()){
            return
        }
        onChange.invoke(barcodes)
    }

    override fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // get() blocks the calling thread until the process camera provider is ready.
        cameraProviderFuture.get().let { cameraProvider ->
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            val barcodeAnalyzer = BarcodeAnalyzer { barcodes ->
                handleBarcodes(barcodes)
            }
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so
            // frames never queue up behind a slow scan.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also {
                    it.setAnalyzer(executor, barcodeAnalyzer)
                }
            // unbindAll clears earlier bindings, so a second startCamera rebinds cleanly; a bind
            // failure is only printed and leaves camera unchanged.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                camera = cameraProvider.bindToLifecycle(
                    this.lifecycleOwner, cameraSelector, preview, imageAnalysis
                )

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
