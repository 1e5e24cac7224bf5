/*
 * Runnable that loads a compressed bitmap from a card photo's origin file, turns it 90 degrees,
 * saves it and records the saved path as the handled path. The outcome goes to rotateSuccess or
 * rotateFail on the main thread, and each failure carries the same fixed message. The origin file
 * is deleted afterwards when its path differs from the saved one.
 */
package me.andpay.apos.common.thread;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import me.andpay.apos.scan.callback.HandlePhotoCallback;
import me.andpay.apos.scan.model.CardPhotoInfo;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.StringUtil;

public class PhotoRotateThread implements Runnable {
    private Context context;
    private HandlePhotoCallback handlePhotoCallback;
    private CardPhotoInfo cardPhotoInfo;

    public PhotoRotateThread(Context context, HandlePhotoCallback handlePhotoCallback, CardPhotoInfo cardPhotoInfo) {
        this.context = context;
        this.handlePhotoCallback = handlePhotoCallback;
        this.cardPhotoInfo = cardPhotoInfo;
    }

    @Override
    public void run() {
        // A null info object, a blank origin path or an absent file fails before any bitmap is
        // decoded.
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
                // Every photo is turned 90 degrees here, with no device check and no crop.
                Bitmap rotaBitmap = PhotoBitmapUtils.rotaingImageView(90, resizeBmp);
                String savePath = PhotoBitmapUtils.savePhotoToSD(rotaBitmap, context);
                this.cardPhotoInfo.setHandledPath(savePath);
                // The success handler is posted first, so it may run before or after the origin
                // file below is removed.
                successCallback(this.cardPhotoInfo);
                //删除原始图
                if (cardPhotoInfo != null
                        && StringUtil.isNotBlank(cardPhotoInfo.getOriginFile())
                        && StringUtil.isNotBlank(cardPhotoInfo.getHandledPath())
                        && !this.cardPhotoInfo.getOriginFile().equals(this.cardPhotoInfo.getHandledPath())
                        && new File(this.cardPhotoInfo.getOriginFile()).exists()) {
                    // Deletion is skipped when the saved path is blank or equals the origin path,
                    // which keeps the only copy.
                    new File(this.cardPhotoInfo.getOriginFile()).delete();
                }
            } catch (Exception e) {
                failCallback("保存照片失败");
            }
        }
    }

    private void failCallback(String message) {
        AMDispatchTools.dispatchToMain(() -> handlePhotoCallback.rotateFail(message));
    }

    private void successCallback(CardPhotoInfo cardPhotoInfo) {
        AMDispatchTools.dispatchToMain(() -> handlePhotoCallback.rotateSuccess(cardPhotoInfo));
    }
}
