package app.scanner

import android.content.Context
import android.net.Uri
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.io.IOException

object BarcodeImageUtils {
    /**
     * Reads the barcodes in an image file. onResult gets them on the main thread; an image without
     * a barcode, or one the scanner fails on, gives an empty list.
     */
    @Throws(IOException::class)
    fun scanBarcodes(context: Context, uri: Uri, onResult: (List<Barcode>) -> Unit) {
        val image = InputImage.fromFilePath(context, uri)
        val scanner = BarcodeScanning.getClient()
        scanner.process(image)
            .addOnSuccessListener { onResult(it) }
            .addOnFailureListener { onResult(emptyList()) }
            .addOnCompleteListener { scanner.close() }
    }
}
