/*
 * Hosts the Camera composable and hands its capture back to the caller as an Intent result with
 * "uri" and "type" extras. Video results are returned at once with type VIDEO. Image results first
 * go to ImageCropperActivity through resultLauncher, and the URI that activity returns is passed
 * back with type IMAGE. The incoming "type" extra selects what Camera accepts, and "needCapture"
 * is only forwarded to the cropper.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.galvidor.bean.MediaType
import com.galvidor.bean.VisualMediaType
import com.galvidor.robotmobileapp.ui.main.media.getMediaTypeFromUri
import com.galvidor.robotmobileapp.ui.main.media.imagecropper.ImageCropperActivity
import com.galvidor.utils.LogUtils
import theme.AppTheme

class CameraActivity : ComponentActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CameraActivity::class.java)
        }
    }

    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, which the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            finishWithResult(result)
        }

    /**
     * Acts only on RESULT_OK; the URI is read from the cropper's "uri" extra and is null if that
     * extra is absent.
     */
    private fun finishWithResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // API 33 added the type-safe getParcelableExtra overload; older versions need the
            // deprecated one.
            val uri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                result.data?.getParcelableExtra("uri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION") result.data?.getParcelableExtra<Uri?>("uri")
            }
            val data = Intent().apply {
                putExtra("uri", uri)
                putExtra("type","IMAGE")
            }
            LogUtils.errorWithTag("tester","launcherForCooper  uri=="+uri)
            setResult(
                RESULT_OK, data
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("type")
        // valueOf throws IllegalArgumentException when the extra does not exactly name a constant;
        // a missing extra falls back to IMAGE_AND_VIDEO.
        val inputType: VisualMediaType = type?.let {
            VisualMediaType.valueOf(it)
        } ?: VisualMediaType.IMAGE_AND_VIDEO
        val needCapture = intent.getBooleanExtra("needCapture", true)  // 获取传入的 Boolean 值, 默认是 true
        setContent {
            AppTheme {
                Camera(type = inputType,
                    onRevoked = {
                        finish()
                    }) { uri, _ ->
                    if(getMediaTypeFromUri(uri, contentResolver) == MediaType.IMAGE) {
                            val data = ImageCropperActivity.createIntent(this@CameraActivity).apply {
                                putExtra("uri", uri)  //类型是Uri
                                putExtra("needCapture", needCapture)  // 传递 Boolean 类型
                            }
                            resultLauncher.launch(data)
                    }else{
                        // Non-image captures skip cropping and finish straight away with the
                        // camera's URI.
                        val data = Intent().apply {
                            putExtra("uri", uri)
                            putExtra("type","VIDEO")
                        }
                        setResult(
                            RESULT_OK, data
                        )
                        finish()
                    }

                }
            }
        }
    }

}
