/*
 * Part of the camera stand-in (see PictureCamera): Robolectric's shadow of CameraX's ImageCapture.
 * Taking a photo with a use case bound to the picture camera writes the picture the camera sees
 * (PictureCamera.getPicture, or its grey scene) as a JPEG to the output file or stream the app
 * gave, and reports it saved on the app's executor; an unbound use case gets CameraX's error.
 * Needs robolectric.properties (or @Config): shadows=...,picturecamera.ShadowImageCapture
 */
package picturecamera;

import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ImageCapture.class)
public class ShadowImageCapture {
    @RealObject
    private ImageCapture realImageCapture;

    @Implementation
    protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
            ImageCapture.OnImageSavedCallback callback) {
        if (!PictureCamera.boundUseCases().contains(realImageCapture)) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCapture.ERROR_INVALID_CAMERA, "Not bound to a valid Camera [" + realImageCapture + "]", null)));
            return;
        }
        try {
            BufferedImage rgb = picture();
            File file = options.getFile();
            if (file != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ImageIO.write(rgb, "jpg", out);
                }
            } else {
                ImageIO.write(rgb, "jpg", options.getOutputStream());
            }
            Uri saved = file != null ? Uri.fromFile(file) : null;
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(saved)));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCapture.ERROR_FILE_IO, "Cannot save the picture: " + e.getMessage(), e)));
        }
    }

    /** The picture the camera sees, without alpha (JPEG has none); grey when none is set. */
    private static BufferedImage picture() throws IOException {
        File file = PictureCamera.getPicture();
        BufferedImage image = file == null ? null : ImageIO.read(file);
        if (file != null && image == null) {
            throw new IOException("Not an image: " + file);
        }
        int width = image == null ? 640 : image.getWidth();
        int height = image == null ? 480 : image.getHeight();
        BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        if (image == null) {
            java.awt.Graphics2D g = rgb.createGraphics();
            g.setColor(new java.awt.Color(128, 128, 128));
            g.fillRect(0, 0, width, height);
            g.dispose();
        } else {
            rgb.getGraphics().drawImage(image, 0, 0, null);
        }
        return rgb;
    }
}
