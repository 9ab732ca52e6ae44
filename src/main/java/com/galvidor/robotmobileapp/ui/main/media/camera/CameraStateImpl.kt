/*
 * Runs a CameraX camera for a Compose screen. It binds a preview, a still-image use case and a
 * video use case to one lifecycle, saves photos and videos as temp files in the cache directory,
 * and passes each finished file's provider Uri with its media type to onCapture. Torch, recording
 * and front-camera flags are Compose mutable state, so readers recompose when they change. The
 * camera provider, the use cases and the progress animation are created lazily on first use.
 * switchCamera only flips a flag, and a later bindCamera call is what applies the other lens.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Rational
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import com.galvidor.bean.VisualMediaType
import com.galvidor.utils.toProviderUri
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CameraStateImpl(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val executor: ExecutorService,
    private val mediaType: VisualMediaType,
    private val maxDurationSeconds: Long,
    private val coroutineScope: CoroutineScope,
    private val onCapture: (Uri, VisualMediaType) -> Unit
) : CameraController {
    
    /**
     * Built when the object is constructed, not lazily, and keepScreenOn keeps the display awake
     * while the view is attached.
     */
    private val previewView = PreviewView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        keepScreenOn = true
    }
    private val torchState = mutableStateOf(false)
    private val recordingState = mutableStateOf(false)
    private val frontCameraState = mutableStateOf(false)
    /**
     * get() blocks the calling thread until the provider future completes, and that happens once,
     * on first access.
     */
    private val cameraProviderLazy = lazy { ProcessCameraProvider.getInstance(context).get() }
    private val cameraState = mutableStateOf<Camera?>(null)

    private val imageCaptureLazy = lazy {
        ImageCapture.Builder().build().apply {
            // Saved photos are cropped to a 9:16 portrait ratio.
            setCropAspectRatio(Rational(9, 16))
        }
    }
    
    private val videoCaptureLazy = lazy {
        VideoCapture.withOutput(Recorder.Builder().build())
    }
    private val animatableLazy = lazy { Animatable(0f) }
    
    /**
     * Handle of the active recording. startRecording sets it, and stopRecording stops it and sets
     * it back to null.
     */
    private var recording: Recording? = null

    private val cameraProvider: ProcessCameraProvider
        get() = cameraProviderLazy.value

    private val imageCapture: ImageCapture
        get() = imageCaptureLazy.value

    private val videoCapture: VideoCapture<Recorder>
        get() = videoCaptureLazy.value

    // Recording progress, animated from 0 to 1 over the maximum duration
    private val animatable: Animatable<Float, AnimationVector1D>
        get() = animatableLazy.value
    
    override fun getType(): VisualMediaType {
        return mediaType
    }

    override fun getPreviewView(): PreviewView {
        return previewView
    }
    
    override fun bindCamera() {
        val preview: Preview = Preview.Builder().build().apply {
            setSurfaceProvider(getPreviewView().surfaceProvider)
        }
        val cameraSelector = if (isFrontCamera()) CameraSelector.DEFAULT_FRONT_CAMERA
        else CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinding first lets a rebind with the other lens replace the old binding. The same
            // imageCapture and videoCapture instances are reused on each rebind. If binding fails,
            // the exception is only printed and cameraState keeps its previous value.
            cameraProvider.unbindAll()
            cameraState.value = cameraProvider.bindToLifecycle(
                lifecycleOwner, cameraSelector, preview, imageCapture, videoCapture
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun getRecordingProgress(): Float {
        return animatable.value
    }
    
    override fun isFrontCamera(): Boolean {
        return frontCameraState.value
    }
    
    override fun takePhoto(onError: ((ImageCaptureException) -> Unit)?) {
        // In the cache directory (Android's temp directory), which the FileProvider shares
        val file = File.createTempFile("IMG_", ".jpg", context.cacheDir)
        file.deleteOnExit()
        val metadata = ImageCapture.Metadata().apply {
            // Photos from the front camera are saved mirrored horizontally.
            isReversedHorizontal = isFrontCamera()
        }
        val options = ImageCapture.OutputFileOptions.Builder(file)
            .setMetadata(metadata)
            .build()
        // Both callbacks run on executor, so onCapture and onError are called off the main thread.
        imageCapture.takePicture(options, executor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                val uri = context.toProviderUri(file)
                onCapture(uri, VisualMediaType.IMAGE)
            }
            
            override fun onError(e: ImageCaptureException) {
                e.printStackTrace()
                onError?.invoke(e)
            }
        })
    }
    
    /**
     * This reports recordingState, which is true from startRecording until stopRecording.
     */
    override fun isRecording(): Boolean {
        return recordingState.value
    }
    
    override fun toggleFlash() {
        // The stored flag flips first, and the hardware follows only if a camera is bound and has
        // a flash unit. For example, a flag of false becomes true and enableTorch(true) is called;
        // without a flash unit only the flag changes.
        setTorchOn(!isFlashEnabled())
        cameraState.value?.let {
            if (it.cameraInfo.hasFlashUnit()) {
                it.cameraControl.enableTorch(isFlashEnabled())
            }
        }
    }
    
    override fun stopRecording() {
        // Stopping the recording later produces a Finalize event, which delivers the file.
        // animatable.stop() suspends, so it runs in a coroutine. Stopping it cancels the pending
        // animateTo in the Start handler.
        setRecording(false)
        recording?.stop()
        recording = null
        if (animatable.isRunning) {
            coroutineScope.launch {
                animatable.stop()
            }
        }
    }
    
    override fun isFlashEnabled(): Boolean {
        return torchState.value
    }
    
    override fun switchCamera() {
        setFrontCamera(!isFrontCamera())
        // Only the flags change here. The lens switches when bindCamera reads isFrontCamera, and
        // enableTorch is not called.
        setTorchOn(false)
    }
    
    @SuppressLint("MissingPermission")
    override fun startRecording(onError: ((Throwable?) -> Unit)?) {
        setRecording(true)
        // For example, a maxDurationSeconds of 30 gives 30000 ms, which serves both as the
        // recorder's duration limit and as the length of the progress animation.
        val milliseconds = maxDurationSeconds.seconds.inWholeMilliseconds
        val file = File.createTempFile("VID_", ".mp4", context.cacheDir)
        file.deleteOnExit()
        val output = FileOutputOptions.Builder(file)
            .setDurationLimitMillis(milliseconds)
            .build()
        // Audio is on, and the missing-permission lint check is suppressed, so the caller must
        // already hold the audio recording permission. Events are delivered on executor.
        recording = videoCapture.output.prepareRecording(context, output)
            .withAudioEnabled()
            .start(executor) { event ->
                when (event) {
                    is VideoRecordEvent.Start -> {
                        // Progress restarts at 0 for each recording. It reaches 1 when the
                        // duration limit is hit, and then stopRecording stops the recording. If the
                        // animation is stopped early, animateTo throws CancellationException, so
                        // stopRecording is not reached from here.
                        coroutineScope.launch {
                            animatable.snapTo(0f)
                            animatable.animateTo(
                                targetValue = 1f,
                                animationSpec = tween(
                                    durationMillis = milliseconds.toInt(),
                                    easing = LinearEasing
                                )
                            )
                            // Reached only when the animation runs to 1. The recorder's own
                            // duration limit may already have finalized the recording by then.
                            stopRecording()
                        }
                    }
                    
                    is VideoRecordEvent.Finalize -> {
                        // Hitting the duration limit still counts as success, because the file
                        // holds everything recorded up to the limit. Any other error goes to
                        // onError, and the file is not delivered.
                        if (event.hasError() &&
                            event.error != VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED
                        ) {
                            event.cause?.printStackTrace()
                            onError?.invoke(event.cause)
                        } else {
                            // The same temp file created above is handed out through the provider
                            // Uri.
                            val uri = context.toProviderUri(file)
                            onCapture.invoke(uri, VisualMediaType.VIDEO)
                        }
                    }
                }
            }
    }
    
    private fun setFrontCamera(value: Boolean) {
        frontCameraState.value = value
    }
    
    private fun setTorchOn(value: Boolean) {
        torchState.value = value
    }
    
    /**
     * Writes the Compose state that isRecording reads, so the UI recomposes on each change.
     */
    private fun setRecording(value: Boolean) {
        recordingState.value = value
    }
    
}
