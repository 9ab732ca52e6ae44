package com.galvidor.robotmobileapp.ui.main.media.scanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * Hosts the QR scanner. The first barcodes found are returned to the caller as the string array
 * extra "result" (their raw values); leaving without a scan returns nothing.
 */
class ScannerActivity : ComponentActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ScannerActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Scanner(
                onRevoked = { finish() },
                onBack = { finish() },
                onScan = { barcodes ->
                    val values = barcodes.mapNotNull { it.rawValue }.toTypedArray()
                    if (values.isNotEmpty() && !isFinishing) {
                        setResult(RESULT_OK, Intent().putExtra("result", values))
                        finish()
                    }
                }
            )
        }
    }
}
