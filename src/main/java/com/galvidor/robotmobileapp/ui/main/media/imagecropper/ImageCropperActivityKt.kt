/*
 * Links a Compose screen to a cropping activity through the activity-result API.
 * rememberImageCropperLauncher registers a StartActivityForResult launcher and returns a function
 * that starts ImageCropperActivity with a picture Uri in the extra "uri". When the activity
 * returns RESULT_OK, handleCropResult reads the "uri" extra back and hands it to onChange. The
 * activity reads the same extra, finishes at once if it is absent, and otherwise shows
 * ImageCropper, setting a result only on confirm.
 */
package com.galvidor.robotmobileapp.ui.main.media.imagecropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Must be called during composition, but the returned function can be invoked later, e.g. from a
 * click handler.
 */
@Composable
fun rememberImageCropperLauncher(onChange: (Uri) -> Unit): (Uri) -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result -> handleCropResult(onChange, result) }
    )
    return { uri ->
        launchImageCropper(context, launcher, uri)
    }
}

private fun handleCropResult(
    onChange: (Uri) -> Unit,
    result: ActivityResult
) {
    // Cancelling, a missing data intent or a missing or non-Uri extra all leave onChange uncalled.
    if (result.resultCode == Activity.RESULT_OK) {
        result.data?.let { data ->
            val uri = if (Build.VERSION.SDK_INT >= 33) {
                data.getParcelableExtra("uri", Uri::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("uri") as? Uri
            }
            uri?.let { onChange(it) }
        }
    }
}

private fun launchImageCropper(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    uri: Uri
) {
    // needCapture is not set, so the activity defaults to cropping.
    val intent = ImageCropperActivity.createIntent(context).apply {
        putExtra("uri", uri)
    }
    launcher.launch(intent)
}

/**
 * Crops the picture given as the extra "uri" to the square of the mask (or, with the extra
 * "needCapture" false, only previews it) and returns the result as the extra "uri"; cancelling
 * returns nothing.
 */
class ImageCropperActivity : ComponentActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ImageCropperActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra("uri")
        }
        // Finishing without setResult returns RESULT_CANCELED to the launcher.
        if (uri == null) {
            finish()
            return
        }
        val isCropping = intent.getBooleanExtra("needCapture", true)
        // onCancel finishes without a result, so the caller's onChange is not called.
        setContent {
            ImageCropper(
                uri = uri,
                isCropping = isCropping,
                onCancel = { finish() },
                onConfirm = { result ->
                    setResult(RESULT_OK, Intent().putExtra("uri", result))
                    finish()
                },
            )
        }
    }
}
