/*
 * Starts the camera screen for a result and turns its reply into a callback.
 * rememberCameraLauncher registers a StartActivityForResult launcher and returns a lambda. Calling
 * that lambda with a VisualMediaType sends the intent through launchCamera. The reply goes to
 * handleCameraResult, which calls onChange only on RESULT_OK and only when both the Uri and the
 * type came back.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.galvidor.bean.MediaType
import com.galvidor.bean.VisualMediaType

fun launchCamera(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    needCapture: Boolean,
    type: VisualMediaType
) {
    // 创建Intent
    val cameraIntent = CameraActivity.createIntent(context).apply {
        // The type is sent as its toString() text, while the reply is read back under the "uri"
        // and "type" keys.
        putExtra("needCapture", needCapture)
        putExtra("type", type.toString())
    }
    launcher.launch(cameraIntent)
}

@Composable
fun rememberCameraLauncher(needCapture: Boolean, onChange: (Uri, MediaType) -> Unit): (VisualMediaType) -> Unit {
    val context = LocalContext.current

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { res -> handleCameraResult(onChange, res) }
    )

    // The launcher must be registered during composition, but this returned lambda can run later,
    // for example from a click, and each call starts a new camera intent.
    return { type ->
        launchCamera(context, launcher, needCapture, type)
    }
}

fun handleCameraResult(onChange: (Uri, MediaType) -> Unit, res: ActivityResult) {
    if (res.resultCode == Activity.RESULT_OK) {
        // Android 13 (TIRAMISU) added the class-typed getParcelableExtra, and older releases only
        // have the deprecated form.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            res.data?.getParcelableExtra("uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            res.data?.getParcelableExtra<Uri>("uri")
        }

        // A missing result intent or a missing "type" extra gives null here, and onChange is then
        // skipped.
        val type = res.data?.getStringExtra("type")?.let { MediaType.valueOf(it) }
        if (uri != null && type !== null) {
            onChange(uri, type)
        }
    }
}
