/*
 * Part of the camera stand-in (see PictureCamera): a picture as a YUV_420_888 frame, the format of
 * CameraX's ImageAnalysis frames. Y is the picture's luminance; the colour planes are neutral.
 */
package picturecamera;

import java.awt.image.BufferedImage;

final class YuvPicture {
    final int width;
    final int height;
    final byte[] y;
    final byte[] u;
    final byte[] v;

    private YuvPicture(int width, int height, byte[] y) {
        this.width = width;
        this.height = height;
        this.y = y;
        int chroma = ((width + 1) / 2) * ((height + 1) / 2);
        this.u = new byte[chroma];
        this.v = new byte[chroma];
        java.util.Arrays.fill(u, (byte) 128);
        java.util.Arrays.fill(v, (byte) 128);
    }

    static YuvPicture grey(int width, int height) {
        byte[] y = new byte[width * height];
        java.util.Arrays.fill(y, (byte) 128);
        return new YuvPicture(width, height, y);
    }

    static YuvPicture of(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int argb = image.getRGB(col, row);
                int a = argb >>> 24;
                int r = (argb >> 16) & 0xff;
                int g = (argb >> 8) & 0xff;
                int b = argb & 0xff;
                int luma = (r * 299 + g * 587 + b * 114) / 1000;
                // a transparent pixel shows the white behind it
                y[row * width + col] = (byte) ((luma * a + 255 * (255 - a)) / 255);
            }
        }
        return new YuvPicture(width, height, y);
    }
}
