/*
 * Part of the camera stand-in (see PictureCamera): Robolectric's shadow of the companion of CameraX's
 * ProcessCameraProvider. getInstance gives a provider that is ready at once, as there is no camera
 * device to open; its binding goes to the picture camera (ShadowProcessCameraProvider).
 */
package picturecamera;

import android.content.Context;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion")
public class ShadowProcessCameraProviderCompanion {
    private static ProcessCameraProvider provider;

    @Implementation
    protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        synchronized (ShadowProcessCameraProviderCompanion.class) {
            if (provider == null) {
                provider = ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
                        ClassParameter.from(LifecycleCameraProviderImpl.class, new LifecycleCameraProviderImpl()));
            }
            return Futures.immediateFuture(provider);
        }
    }
}
