/*
 * Scans camera preview frames one at a time: onResume starts the preview and asks for a frame,
 * each frame is binarized and decoded, and a miss asks for the next frame while a hit stops the
 * preview and shows the decoded text. The reader is reset after every frame, whatever the outcome,
 * so no decoding state carries over to the next one.
 */
package com.syvezo.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syvezo.zxing.camera.CameraManager;

import insigma.waybook.R;

/**
 * 扫一扫: 逐帧识别相机预览中的条码/二维码, 识别成功后显示其内容.
 */
public class CaptureActivity extends Activity implements CameraManager.PreviewCallback {

    private final CameraManager cameraManager = new CameraManager();
    private final MultiFormatReader reader = new MultiFormatReader();
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        resultText = (TextView) findViewById(R.id.capture_result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(this);
    }

    @Override
    protected void onPause() {
        cameraManager.stopPreview();
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Uses the whole frame as the luminance area, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Stopping here and asking for no further frame ends scanning until the activity
            // resumes again.
            cameraManager.stopPreview();
            resultText.setText(getString(R.string.barcode_result, result.getText()));
        } catch (NotFoundException e) {
            // 本帧中没有条码, 继续识别下一帧
            cameraManager.requestPreviewFrame(this);
        } finally {
            reader.reset();
        }
    }

    /**
     * Takes a View so it can be bound as a click handler; it acts like the back key.
     */
    public void back(View v) {
        onBackPressed();
    }
}
