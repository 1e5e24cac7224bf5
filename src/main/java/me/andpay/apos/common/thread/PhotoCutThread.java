/*
 * Runnable that turns a card photo's origin file into a saved, processed copy. It loads a
 * compressed bitmap and rotates it 180 degrees on the Nexus 5X. When cut is set, it crops a band
 * derived from the frame rectangle and screen size while turning it 90 degrees. The result is
 * saved and stored as the handled path, and cutRotateSuccess or cutRotateFail is posted to the
 * main thread.
 */
package me.andpay.apos.common.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;

import java.io.File;

import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.scan.callback.HandlePhotoCallback;
import me.andpay.apos.scan.model.CardPhotoInfo;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.StringUtil;

public class PhotoCutThread implements Runnable {
    private Context context;
    private HandlePhotoCallback handlePhotoCallback;
    private CardPhotoInfo cardPhotoInfo;
    private boolean cut;

    public PhotoCutThread(Context context, HandlePhotoCallback handlePhotoCallback, CardPhotoInfo cardPhotoInfo, boolean cut) {
        this.context = context;
        this.handlePhotoCallback = handlePhotoCallback;
        this.cardPhotoInfo = cardPhotoInfo;
        this.cut = cut;
    }

    @Override
    public void run() {
        // A null info object, a blank origin path or a missing file all end in the same failure
        // message, with nothing saved.
        if (cardPhotoInfo == null || StringUtil.isBlank(cardPhotoInfo.getOriginFile())) {
            failCallback("保存照片失败");
            return;
        } else {
            try {
                if (!new File(this.cardPhotoInfo.getOriginFile()).exists()) {
                    failCallback("保存照片失败");
                    return;
                }
                Bitmap resizeBmp = PhotoBitmapUtils.getCompressPhoto(context, this.cardPhotoInfo.getOriginFile());
                Bitmap rotaBitmap = resizeBmp;
                //Nexus 5X 上照片需旋转180°
                if ("Nexus 5X".equals(Build.MODEL)) {
                    rotaBitmap = PhotoBitmapUtils.rotaingImageView(180, resizeBmp);
                }

                if (cut) {
                    Rect rect = cardPhotoInfo.getFramRect();
                    //照片手动截取、旋转90°
                    int w = DensityUtil.getDisplayWidth(context);
                    int h = DensityUtil.getDisplayHeight(context);
                    int cutBmpToProportion = rotaBitmap.getHeight();
                    // Example: bitmap height 1000, screen 1080x1920, and frame left 100, top 400,
                    // width 800, height 500 give cutW 612+112=724, cutH 980, cutBmpH 1777 and
                    // cutH2 370-56=314. Each product is divided left to right with integer
                    // truncation.
                    int cutW = (cutBmpToProportion - 20) * rect.height() / rect.width() + (rect.left - 10) * 2 * rect.height() / rect.width();
                    int cutH = cutBmpToProportion - 20;
                    // cutBmpH converts the screen height into bitmap pixels using the ratio of
                    // bitmap height to screen width.
                    int cutBmpH = cutBmpToProportion * h / w;
                    int cutH2 = rect.top * cutBmpH / h - (rect.left - 10) * rect.height() / rect.width();
                    int cutW2 = 10;
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // The crop starts at x=cutH2, y=10 and spans cutH rows, leaving 10 pixels top
                    // and bottom. A region past the bitmap edge, or a zero frame width or screen
                    // width, throws and lands in the catch.
                    rotaBitmap = Bitmap.createBitmap(rotaBitmap, cutH2, cutW2, cutW, cutH, matrix, true);
                }

                String savePath = PhotoBitmapUtils.savePhotoToSD(rotaBitmap, context);
                this.cardPhotoInfo.setHandledPath(savePath);
                // The handler receives the same cardPhotoInfo object this thread just updated,
                // posted before the origin file is deleted.
                successCallback(this.cardPhotoInfo);
                //删除原始图
                if (cardPhotoInfo != null
                        && StringUtil.isNotBlank(cardPhotoInfo.getOriginFile())
                        && StringUtil.isNotBlank(cardPhotoInfo.getHandledPath())
                        && !this.cardPhotoInfo.getOriginFile().equals(this.cardPhotoInfo.getHandledPath())
                        && new File(this.cardPhotoInfo.getOriginFile()).exists()) {
                    // The origin is kept when the save returned a blank path or the same path as
                    // the origin.
                    new File(this.cardPhotoInfo.getOriginFile()).delete();
                }
            } catch (Exception e) {
                failCallback("保存照片失败");
            }
        }
    }

    private void failCallback(String message) {
        AMDispatchTools.dispatchToMain(() -> handlePhotoCallback.cutRotateFail(message));
    }

    private void successCallback(CardPhotoInfo cardPhotoInfo) {
        AMDispatchTools.dispatchToMain(() -> handlePhotoCallback.cutRotateSuccess(cardPhotoInfo));
    }
}
