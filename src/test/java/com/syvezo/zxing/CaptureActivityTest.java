package com.syvezo.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import insigma.waybook.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noCamera() {
        System.clearProperty("waybook.camera.frame");
    }

    @Test
    public void decodesTheCodeInView() throws Exception {
        System.setProperty("waybook.camera.frame", picture("http://www.travelapp.example/bus/18", true));
        CaptureActivity activity = Robolectric.setupActivity(CaptureActivity.class);
        nextFrame();
        assertEquals("扫描结果：http://www.travelapp.example/bus/18", shown(activity));
    }

    @Test
    public void keepsScanningUntilACodeIsInView() throws Exception {
        System.setProperty("waybook.camera.frame", picture(null, false));
        CaptureActivity activity = Robolectric.setupActivity(CaptureActivity.class);
        nextFrame();
        assertEquals(activity.getString(R.string.barcode_hint), shown(activity));

        System.setProperty("waybook.camera.frame", picture("T-20240101", true));
        nextFrame();
        nextFrame();
        assertEquals("扫描结果：T-20240101", shown(activity));
    }

    private static String shown(CaptureActivity activity) {
        return ((TextView) activity.findViewById(R.id.capture_result)).getText().toString();
    }

    private static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A white picture, with a QR code of the text when asked. */
    private String picture(String text, boolean withCode) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = withCode ? new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200) : null;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, code != null && code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
