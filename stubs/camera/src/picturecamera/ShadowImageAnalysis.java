/*
 * Part of the camera stand-in (see PictureCamera): Robolectric's shadow of CameraX's ImageAnalysis,
 * keeping the analyzer the app sets so that the picture camera can hand it frames.
 */
package picturecamera;

import androidx.camera.core.ImageAnalysis;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

@Implements(ImageAnalysis.class)
public class ShadowImageAnalysis {
    private static final Map<ImageAnalysis, Subscription> analyzers = new WeakHashMap<>();

    @RealObject
    private ImageAnalysis realImageAnalysis;

    /** An analyzer and the executor it runs on. */
    static final class Subscription {
        final Executor executor;
        final ImageAnalysis.Analyzer analyzer;

        Subscription(Executor executor, ImageAnalysis.Analyzer analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    @Implementation
    protected void setAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        synchronized (analyzers) {
            analyzers.put(realImageAnalysis, new Subscription(executor, analyzer));
        }
    }

    @Implementation
    protected void clearAnalyzer() {
        synchronized (analyzers) {
            analyzers.remove(realImageAnalysis);
        }
    }

    static Subscription analyzerOf(ImageAnalysis imageAnalysis) {
        synchronized (analyzers) {
            return analyzers.get(imageAnalysis);
        }
    }
}
