package com.galvidor.robotmobileapp.ui.main.media.scanner

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Opens the QR scanner; onScanSuccess gets the raw values of the barcodes it read. Nothing is
 * reported when the scanner is left without a scan.
 */
@Composable
fun rememberScannerLauncher(onScanSuccess: (Array<String>) -> Unit): () -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { res ->
            if (res.resultCode == Activity.RESULT_OK) {
                res.data?.getStringArrayExtra("result")?.let { onScanSuccess(it) }
            }
        }
    )
    return {
        launcher.launch(ScannerActivity.createIntent(context))
    }
}
