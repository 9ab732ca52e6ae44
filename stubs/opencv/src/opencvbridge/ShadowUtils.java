/*
 * Stand-in for the device half of OpenCV's Android bitmap bridge (org.opencv.android.Utils's
 * natives in the Android build of libopencv_java4, which the JVM host's OpenCV lacks): Robolectric's
 * shadow of those two natives, copying between an android.graphics.Bitmap and a Mat as they do
 * (a bitmap becomes an RGBA Mat; a 1-, 3- or 4-channel 8-bit Mat becomes the bitmap's pixels).
 * Needs robolectric.properties: shadows=opencvbridge.ShadowUtils and instrumentedPackages=org.opencv.android.Utils
 */
package opencvbridge;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Utils.class)
public class ShadowUtils {

    /**
     * The Mats made here only borrow the caller's Mat (its address): kept reachable, so that their
     * finalizer does not delete the caller's Mat a second time.
     */
    private static final List<Mat> BORROWED = new ArrayList<>();

    private static synchronized Mat borrow(long matAddress) {
        Mat mat = new Mat(matAddress);
        BORROWED.add(mat);
        return mat;
    }

    @Implementation
    protected static void nBitmapToMat2(Bitmap bitmap, long matAddress, boolean unPremultiplyAlpha) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) (p >> 16);
            rgba[i * 4 + 1] = (byte) (p >> 8);
            rgba[i * 4 + 2] = (byte) p;
            rgba[i * 4 + 3] = (byte) (p >>> 24);
        }
        Mat mat = borrow(matAddress);
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    @Implementation
    protected static void nMatToBitmap2(long matAddress, Bitmap bitmap, boolean premultiplyAlpha) {
        Mat mat = borrow(matAddress);
        int width = mat.cols();
        int height = mat.rows();
        int channels = mat.channels();
        if (width != bitmap.getWidth() || height != bitmap.getHeight() || mat.depth() != CvType.CV_8U) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit the bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int r;
            int g;
            int b;
            int a = 0xFF;
            if (channels == 1) {
                r = g = b = data[i] & 0xFF;
            } else {
                r = data[i * channels] & 0xFF;
                g = data[i * channels + 1] & 0xFF;
                b = data[i * channels + 2] & 0xFF;
                if (channels == 4) {
                    a = data[i * channels + 3] & 0xFF;
                }
            }
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
