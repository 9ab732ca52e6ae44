// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), which cannot run on this JVM:
// part of a small replacement of ML Kit that decodes barcodes with ZXing (com.google.zxing:core).
// Only the members the app calls. The image is kept as its luminance (grey) plane, turned upright
// by the given rotation, which is what the ZXing decoder reads.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
        // Turned clockwise by rotationDegrees, as ML Kit does before detecting
        byte[] upright = luminance;
        int w = width;
        int h = height;
        for (int turns = (rotationDegrees / 90) % 4; turns > 0; turns--) {
            byte[] turned = new byte[upright.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    turned[x * h + (h - 1 - y)] = upright[y * w + x];
                }
            }
            upright = turned;
            int t = w;
            w = h;
            h = t;
        }
        this.luminance = upright;
        this.width = w;
        this.height = h;
    }

    /**
     * A camera frame. Like ML Kit, it takes YUV_420_888 frames (CameraX's ImageAnalysis output):
     * the Y plane is the luminance.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 is supported now");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
            }
        }
        return new InputImage(luminance, width, height, rotationDegrees);
    }

    /**
     * An image file, e.g. one picked from the gallery. Throws IOException when it cannot be read
     * as an image.
     */
    public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            if (in == null) {
                throw new IOException("Cannot open " + imageUri);
            }
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + imageUri);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Transparent pixels count as white paper
            int a = (p >>> 24);
            int y = (r * 299 + g * 587 + b * 114) / 1000;
            luminance[i] = (byte) ((y * a + 255 * (255 - a)) / 255);
        }
        return new InputImage(luminance, width, height, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** The upright luminance plane, width x height bytes, read by the stand-in's scanner. */
    public byte[] getLuminance() {
        return luminance;
    }
}
