/*
 * Part of the camera stand-in (see PictureCamera): one camera frame of the picture, as CameraX's
 * ImageAnalysis hands it to an analyzer, with the android.media.Image behind it.
 */
package picturecamera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.nio.ByteBuffer;

/**
 * Wraps one shared YuvPicture as a YUV_420_888 ImageProxy whose three planes are read-only views
 * of the picture's Y, U and V arrays, with pixel stride 1. Closing the frame, or its Image, runs
 * onClose only once, which frees the camera to send the next frame.
 */
final class PictureFrame implements ImageProxy {
    private final YuvPicture picture;
    private final long timestamp;
    private final Runnable onClose;
    private final FrameImage image;
    private Rect cropRect;
    private boolean closed;

    PictureFrame(YuvPicture picture, long timestamp, Runnable onClose) {
        this.picture = picture;
        this.timestamp = timestamp;
        this.onClose = onClose;
        this.image = new FrameImage();
        this.cropRect = new Rect(0, 0, picture.width, picture.height);
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? new Rect(0, 0, picture.width, picture.height) : rect;
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getHeight() {
        return picture.height;
    }

    @Override
    public int getWidth() {
        return picture.width;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        Image.Plane[] planes = image.getPlanes();
        PlaneProxy[] proxies = new PlaneProxy[planes.length];
        for (int i = 0; i < planes.length; i++) {
            Image.Plane plane = planes[i];
            proxies[i] = new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return plane.getRowStride();
                }

                @Override
                public int getPixelStride() {
                    return plane.getPixelStride();
                }

                @Override
                public ByteBuffer getBuffer() {
                    return plane.getBuffer();
                }
            };
        }
        return proxies;
    }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override
            public TagBundle getTagBundle() {
                return TagBundle.emptyBundle();
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getRotationDegrees() {
                // the picture is held upright in front of the camera
                return 0;
            }

            @Override
            public void populateExifData(ExifData.Builder exifBuilder) {
                exifBuilder.setOrientationDegrees(0);
            }
        };
    }

    @Override
    public Image getImage() {
        return image;
    }

    /** The frame as the platform's camera Image: three planes, Y then U then V. */
    private final class FrameImage extends Image {
        FrameImage() {
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return picture.width;
        }

        @Override
        public int getHeight() {
            return picture.height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            // Matches YuvPicture's chroma size: a 641-wide picture gets 321-byte U and V rows.
            int chromaStride = (picture.width + 1) / 2;
            return new Plane[] {
                    new FramePlane(picture.y, picture.width),
                    new FramePlane(picture.u, chromaStride),
                    new FramePlane(picture.v, chromaStride),
            };
        }

        @Override
        public void close() {
            PictureFrame.this.close();
        }
    }

    private static final class FramePlane extends Image.Plane {
        private final byte[] bytes;
        private final int rowStride;

        FramePlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes).asReadOnlyBuffer();
        }
    }
}
