/*
 * Defines the contract a Compose camera screen uses to drive a camera: binding and the preview
 * surface, switching the lens and the flash, photo capture, and video recording with progress. The
 * state getters let the UI show whether it is recording, which lens is active and whether the
 * flash is on. DefaultImpls lets Java callers use Kotlin's default arguments for the two error
 * callbacks, both of which default to null.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.compose.runtime.Stable;

import com.galvidor.bean.VisualMediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Camera preview, photo capture and video recording controls.
 */
@Stable
public interface CameraController {
    @NotNull
    PreviewView getPreviewView();
    
    void toggleFlash();
    
    void stopRecording();
    
    void startRecording(@Nullable Function1<? super Throwable, Unit> onStartError);
    
    void switchCamera();
    
    boolean isRecording();
    
    float getRecordingProgress();
    
    boolean isFrontCamera();
    
    @NotNull
    VisualMediaType getType();
    
    boolean isFlashEnabled();
    
    void bindCamera();
    
    void takePhoto(@Nullable Function1<? super ImageCaptureException, Unit> onCaptureError);
    
    /**
     * These are static bridges for default arguments: the caller passes a bitmask of omitted
     * parameters instead of the values.
     */
    final class DefaultImpls {
        /**
         * If bit 0 of $mask is set, the caller omitted onStartError, so it becomes null before the
         * call is delegated. A non-null $handler signals a super call with defaults, which is
         * rejected with an exception.
         */
        public static void startRecording(CameraController $this, Function1 onStartError, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startRecording");
            }
            if (($mask & 0x1) != 0) {
                onStartError = null;
            }
            $this.startRecording(onStartError);
        }
        
        /**
         * Uses the same mask and handler rules as startRecording, here for the capture-error
         * callback.
         */
        public static void takePhoto(CameraController $this, Function1 onCaptureError, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: takePhoto");
            }
            if (($mask & 0x1) != 0) {
                onCaptureError = null;
            }
            $this.takePhoto(onCaptureError);
        }
    }
}
