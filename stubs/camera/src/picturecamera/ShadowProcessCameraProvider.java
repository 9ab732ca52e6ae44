/*
 * Part of the camera stand-in (see PictureCamera): Robolectric's shadow of CameraX's
 * ProcessCameraProvider, binding use cases to the picture camera instead of a camera device.
 * Needs robolectric.properties: shadows=picturecamera.ShadowProcessCameraProvider,
 * picturecamera.ShadowProcessCameraProviderCompanion,picturecamera.ShadowImageAnalysis and
 * instrumentedPackages=androidx.camera.core,androidx.camera.lifecycle
 */
package picturecamera;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ProcessCameraProvider.class)
public class ShadowProcessCameraProvider {

    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCase... useCases) {
        return PictureCamera.bind(lifecycleOwner, useCases);
    }

    @Implementation
    protected void unbindAll() {
        PictureCamera.unbindAll();
    }
}
