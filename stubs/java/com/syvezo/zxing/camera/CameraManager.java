/*
 * Stand-in for the phone's camera as the barcode scanner (com.syvezo.zxing.CaptureActivity) uses it: there is no
 * camera under Robolectric, so the picture in view is the image file named by the setting (Java system property)
 * waybook.camera.frame. Each preview frame is that picture, handed over as a camera hands one: NV21 bytes (the
 * luminance plane first, then the colour plane) with its width and height, on the main thread, a frame interval
 * after it was asked for. No setting or no readable file: nothing in view, no frame.
 */
package com.syvezo.zxing.camera;

import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class CameraManager {
    /** The setting naming the picture in view. */
    public static final String FRAME_PROPERTY = "waybook.camera.frame";
    /** Time between two preview frames. */
    public static final long FRAME_INTERVAL_MS = 100;

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean previewing;

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Hands the next preview frame to the callback (once). */
    public void requestPreviewFrame(final PreviewCallback callback) {
        final BufferedImage image = picture();
        if (!previewing || image == null) {
            return;
        }
        final int width = image.getWidth();
        final int height = image.getHeight();
        final byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                nv21[y * width + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (previewing) {
                    callback.onPreviewFrame(nv21, width, height);
                }
            }
        }, FRAME_INTERVAL_MS);
    }

    private static BufferedImage picture() {
        String path = System.getProperty(FRAME_PROPERTY);
        try {
            return path == null ? null : ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
    }
}
