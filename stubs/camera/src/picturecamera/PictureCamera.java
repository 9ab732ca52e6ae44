/*
 * Stand-in for the phone's camera under Robolectric, which has no camera hardware and no CameraX
 * camera implementation (camera-camera2 is not in the build). It plays the back camera: CameraX
 * use cases bound through ProcessCameraProvider (see ShadowProcessCameraProvider) get, as the
 * camera's frames, a picture that the test or user supplies: an image file (PNG, JPEG ...), set
 * with PictureCamera.setPicture(file) for the current test, or named by the system property
 * camera.picture. With no picture, the camera sees a plain grey scene. Frames go to the
 * ImageAnalysis analyzers of the bound use cases (about ten a second, while their lifecycle is
 * started), on the executor the app gave, and the next frame goes only once the analyzer has
 * closed the last one (CameraX's keep-only-latest). It has no flash unit, so the torch cannot be
 * switched on.
 */
package picturecamera;

import android.app.Application;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

public final class PictureCamera {
    private static final long FRAME_MILLIS = 100;
    private static final int GREY_WIDTH = 640;
    private static final int GREY_HEIGHT = 480;

    private static volatile File picture;
    // Robolectric gives each test a new application: state of an earlier test is dropped
    private static Application pictureApplication;
    private static Application boundApplication;
    private static final List<Binding> bindings = new CopyOnWriteArrayList<>();
    private static ScheduledExecutorService clock;
    private static File loadedFile;
    private static long loadedStamp;
    private static YuvPicture loaded;

    private PictureCamera() {
    }

    /** The picture the camera sees from now on; null for a plain grey scene. */
    public static synchronized void setPicture(File file) {
        picture = file;
        pictureApplication = RuntimeEnvironment.getApplication();
    }

    /** What the camera sees: the picture set, else the file named by camera.picture, else null. */
    public static File getPicture() {
        File file = picture;
        if (file == null && System.getProperty("camera.picture") != null) {
            file = new File(System.getProperty("camera.picture"));
        }
        return file;
    }

    /** A use case bound to the camera for as long as its lifecycle owner lives. */
    private static final class Binding {
        final LifecycleOwner owner;
        final UseCase useCase;
        final AtomicBoolean frameOut = new AtomicBoolean(false);

        Binding(LifecycleOwner owner, UseCase useCase) {
            this.owner = owner;
            this.useCase = useCase;
        }
    }

    static synchronized Camera bind(LifecycleOwner owner, UseCase... useCases) {
        Application application = RuntimeEnvironment.getApplication();
        if (application != boundApplication) {
            bindings.clear();
            boundApplication = application;
            if (pictureApplication != application) {
                picture = null;
            }
        }
        for (UseCase useCase : useCases) {
            bindings.add(new Binding(owner, useCase));
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                unbind(source);
            }
        });
        if (clock == null) {
            clock = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "picture-camera");
                thread.setDaemon(true);
                return thread;
            });
            clock.scheduleWithFixedDelay(PictureCamera::tick, FRAME_MILLIS, FRAME_MILLIS, TimeUnit.MILLISECONDS);
        }
        return new PictureCameraDevice();
    }

    static void unbindAll() {
        bindings.clear();
    }

    private static void unbind(LifecycleOwner owner) {
        bindings.removeIf(binding -> binding.owner == owner);
    }

    /** One frame time: each started ImageAnalysis whose analyzer is free gets the current picture. */
    private static void tick() {
        for (Binding binding : bindings) {
            if (!(binding.useCase instanceof ImageAnalysis)) {
                continue;
            }
            if (!binding.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                continue;
            }
            ShadowImageAnalysis.Subscription analyzer = ShadowImageAnalysis.analyzerOf((ImageAnalysis) binding.useCase);
            if (analyzer == null || !binding.frameOut.compareAndSet(false, true)) {
                continue;
            }
            YuvPicture frame;
            try {
                frame = currentPicture();
            } catch (IOException e) {
                binding.frameOut.set(false);
                throw new IllegalStateException("The camera cannot read its picture", e);
            }
            PictureFrame proxy = new PictureFrame(frame, System.nanoTime(), () -> binding.frameOut.set(false));
            try {
                Executor executor = analyzer.executor;
                executor.execute(() -> analyzer.analyzer.analyze(proxy));
            } catch (RejectedExecutionException e) {
                // the app has shut its executor down: the scanner is gone
                bindings.remove(binding);
            }
        }
    }

    private static synchronized YuvPicture currentPicture() throws IOException {
        File file = getPicture();
        if (file == null) {
            if (loadedFile != null || loaded == null) {
                loaded = YuvPicture.grey(GREY_WIDTH, GREY_HEIGHT);
                loadedFile = null;
            }
            return loaded;
        }
        if (!file.equals(loadedFile) || file.lastModified() != loadedStamp || loaded == null) {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                throw new IOException("Not an image: " + file);
            }
            loaded = YuvPicture.of(image);
            loadedFile = file;
            loadedStamp = file.lastModified();
        }
        return loaded;
    }

    /** The use cases bound now (for a test to see what the app bound). */
    public static List<UseCase> boundUseCases() {
        List<UseCase> useCases = new ArrayList<>();
        for (Binding binding : bindings) {
            useCases.add(binding.useCase);
        }
        return useCases;
    }
}
