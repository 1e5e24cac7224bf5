/*
 * Runs card-number recognition on camera preview frames through a CCREngine that this activity
 * creates and releases. onCreate reads output options and an app key from the intent and starts
 * engine setup on a separate thread. For each frame, detectBorder keeps the last eight border
 * values in borderPoints. recognizeCard runs recognition, and on a positive code it plays a tone,
 * can save the full frame and a cropped card image, and can extract a card-number image before
 * calling onRecognized. A ScanHandler bound to the activity and a static ProgressListener field
 * are reachable from outside through getHandler and callback.
 */
package com.pelrofen.ccrengine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

import pelrofen.pelrofen.pelrofen.EngineInitTask;
import pelrofen.pelrofen.pelrofen.ScanHandler;

import java.io.FileOutputStream;

public class CopyOfISCardScanActivity extends ISBaseScanActivity {

    public CCREngine engine;
    /**
     * The image options come from intent extras; a null or empty path turns off saving that image.
     */
    public boolean needNumberImg = false;
    public String trimedImgPath = null;
    public String originalImgPath = null;
    /**
     * Created lazily on the first positive recognition and released in onDestroy.
     */
    public ToneGenerator toneGenerator;
    public Handler mHandler = new ScanHandler(this);

    /**
     * Holds the last non-null border result, which recognizeCard uses as the crop region; it
     * starts as all zeros.
     */
    public int[] borderPoints = new int[8];

    @Override
    public int[] detectBorder(byte[] data, int length, int rotationDegree,
                              int previewWidth, int previewHeight, int imageWidth,
                              int imageHeight) {
        int[] borders = engine.detectBorder(data, length, rotationDegree,
                previewWidth, previewHeight, imageWidth, imageHeight);
        // A null result leaves the previous frame's points in place; a non-null one must have at
        // least eight entries.
        if (borders != null) {
            for (int i = 0; i < 8; i++) {
                borderPoints[i] = borders[i];
            }
        }
        return borders;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCardType(0);
        engine = new CCREngine();
        Intent intent = this.getIntent();
        needNumberImg = intent.getBooleanExtra(
                "EXTRA_KEY_GET_NUMBER_IMG", false);
        trimedImgPath = intent
                .getStringExtra("EXTRA_KEY_GET_TRIMED_IMG");
        originalImgPath = intent
                .getStringExtra("EXTRA_KEY_GET_ORIGINAL_IMG");

        String appkey = intent
                .getStringExtra("EXTRA_KEY_APP_KEY");
        // EngineInitTask gets the activity and the app key and runs on a new thread, not the UI
        // thread.
        new Thread(new EngineInitTask(this, appkey)).start();
    }

    @Override
    public void onDestroy() {
        // The engine is released before the base class tears down.
        engine.release();
        if(toneGenerator!=null)
            toneGenerator.release();
        super.onDestroy();
    }

    @Override
    public int recognizeCard(byte[] buf, int rotationAngle,
                             int resolutionType) {
        // Only the engine.recognize call is timed.
        long startTime = System.currentTimeMillis();
        CCREngine.ResultData resultData = engine.recognize(buf, rotationAngle,
                resolutionType);
        long endTime = System.currentTimeMillis();

        Log.v("result code", resultData.getCode() + originalImgPath
                + trimedImgPath);
        // Tone, image saving and onRecognized happen only for a positive code; the code is
        // returned in every case.
        if (resultData.getCode() > 0) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(3,
                        100);
            }
            toneGenerator.startTone(24);
            if (!TextUtils.isEmpty(this.originalImgPath)) {
                try {
                    // The frame is read as NV21, with the second and third arguments used as width
                    // and height for both the image and the full-frame crop, and saved at JPEG
                    // quality 80.
                    YuvImage yuvImage = new YuvImage(buf, ImageFormat.NV21,
                            rotationAngle, resolutionType, null);
                    FileOutputStream os = new FileOutputStream(
                            originalImgPath);
                    yuvImage.compressToJpeg(new Rect(0, 0, rotationAngle,
                            resolutionType), 80, os);
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(this.trimedImgPath) && borderPoints != null) {
                try {
                    // The cropped card image uses the stored border points and the engine's rotate
                    // angle; the bitmap is recycled after writing.
                    Bitmap bmp = engine.ProcessImage(buf, rotationAngle,
                            resolutionType, borderPoints,
                            resultData.getRotateAngle(), false);
                    if (bmp != null) {
                        FileOutputStream bmpOs = new FileOutputStream(
                                this.trimedImgPath);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, bmpOs);
                        bmpOs.close();
                        bmp.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Bitmap numberImg = null;
            if (this.needNumberImg) {
                // The number image is cut at the card-number position from the result and stays
                // null when not requested.
                int[] numPos = resultData.getCardNumPos();
                numberImg = engine.ProcessImage(buf, rotationAngle,
                        resolutionType, numPos, resultData.getRotateAngle());
            }

            // The elapsed time passed here is twice the measured recognize time.
            onRecognized(resultData, buf, rotationAngle, resolutionType,
                    (endTime - startTime) * 2, numberImg);
        }
        return resultData.getCode();
    }

    public void onRecognized(CCREngine.ResultData resultData, byte[] data,
                             int width, int height, long time, Bitmap numberImg) {
        throw null;
    }

    /**
     * Static, so one listener is shared by all instances.
     */
    public static CopyOfISCardScanActivity.ProgressListener callback;

    public static Handler getHandler(CopyOfISCardScanActivity activity) {
        return activity.mHandler;
    }
    public interface ProgressListener {
        public void onProgress(int progress);
    }
}
