/*
 * Crops and rotates a card photo taken inside the camera frame, or only rotates it, and reports
 * the outcome to the HandlePhotoCallback taken from the request handler. Each method reads a
 * CardPhotoInfo from the request and loads a compressed bitmap from its origin file. It saves the
 * processed bitmap through PhotoBitmapUtils and records the saved path as the handled path before
 * calling back. Results travel only through the callback, and each method returns null; only the
 * crop path publishes analytics events.
 */
package me.andpay.apos.scan.action;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;

import com.google.inject.Inject;

import java.io.File;
import java.util.Map;

import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.scan.callback.HandlePhotoCallback;
import me.andpay.apos.scan.model.CardPhotoInfo;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = HandleCardPhotoAction.DOMAIN_NAME)
public class HandleCardPhotoAction extends MultiAction {

    public static final String TAG = "HandleCardPhotoAction";

    /**
     * Route the framework maps to this action; the two constants below name its methods.
     */
    public static final String DOMAIN_NAME = "/biz/HandleCardPhotoAction.action";
    public static final String CUT_ROTATE_PHOTO = "cutRotatePhoto";
    public static final String ROTATE_PHOTO = "rotatePhoto";

    /**
     * Request keys under which callers put the CardPhotoInfo.
     */
    public static final String CUT_ROTATE_PHOTO_EXTRA = "cut_rotate_photo_extra";
    public static final String ROTATE_PHOTO_EXTRA = "rotate_photo_extra";

    @Inject
    private TiApplication mTiApplication;

    /**
     * Fails before any event is published when the origin file is missing. A null frame rectangle
     * or a crop region outside the bitmap throws inside the try, which ends in cutRotateFail and a
     * failure event.
     */
    public ModelAndView cutRotatePhoto(ActionRequest request) {
        HandlePhotoCallback callback = (HandlePhotoCallback) request.getHandler();
        CardPhotoInfo photoInfo = (CardPhotoInfo)request.getParameterValue(CUT_ROTATE_PHOTO_EXTRA);
        if (photoInfo == null || StringUtil.isBlank(photoInfo.getOriginFile()) || !new File(photoInfo.getOriginFile()).exists()) {
            callback.cutRotateFail("保存照片失败");
            return null;
        }
        EventPublisherManager.getInstance().publishOriginalEvent("u_cutRotatePhoto_start", null);
        try {
            Bitmap bitmap = PhotoBitmapUtils.getCompressPhoto(mTiApplication, photoInfo.getOriginFile());
            // Only on this model string is the bitmap turned 180 degrees, and this happens before
            // the crop is computed.
            if ("Nexus 5X".equals(Build.MODEL)) {
                bitmap = PhotoBitmapUtils.rotaingImageView(180, bitmap);
            }
            Rect rect = photoInfo.getFramRect();

            //截取
            int swidth = DensityUtil.getDisplayWidth(mTiApplication);
            int sheight = DensityUtil.getDisplayHeight(mTiApplication);

            int bwidth = bitmap.getWidth();
            int bheight = bitmap.getHeight();

            // A 10-pixel margin comes off the top and bottom, so cutHeight is the bitmap height
            // minus 20.
            int top = 10;
            int cutHeight = bheight - 2 * top;
            // Maps the screen frame into bitmap pixels, multiplying before dividing so truncation
            // happens once per term. Example: frame left 100, top 300, 880x560, bitmap 1600x1200,
            // display 1080x1920: cutHeight 1180, cutWidth = 90*2*560/880 + 560*1180/880 = 114 +
            // 750 = 864.
            int cutWidth = (rect.left - 10) * 2 * rect.height() / rect.width()
                    + rect.height() * cutHeight / rect.width();
            // Bitmap height scaled by display height over display width: 1200*1920/1080 = 2133 in
            // the example.
            int realBitmapWidth = bheight * sheight / swidth;
            // Frame top scaled into bitmap columns, less the same left-margin term: 300*2133/1920
            // - 90*560/880 = 333 - 57 = 276, so columns 276 to 1139 are kept.
            int bleft = rect.top * realBitmapWidth / sheight - (rect.left - 10) * rect.height() / rect.width();

            LogUtil.d(TAG, "displayWidth:    "+swidth);
            LogUtil.d(TAG, "displayHeight:    "+sheight);
            LogUtil.d(TAG, "bitmap.getWidth():    "+bitmap.getWidth());
            LogUtil.d(TAG, "bitmap.getHeight():    "+bitmap.getHeight());

            LogUtil.d(TAG, "realBitmapWidth:    "+realBitmapWidth);
            LogUtil.d(TAG, "left:    "+bleft);
            LogUtil.d(TAG, "top:    "+top);
            LogUtil.d(TAG, "height:    "+cutHeight);
            LogUtil.d(TAG, "width:    "+cutWidth);
            LogUtil.d(TAG, "framingRect:    "+rect.toString());

            //旋转
            Matrix matrix = new Matrix();
            // createBitmap rotates the cropped region, so the saved image is 1180x864 in the
            // example.
            matrix.postRotate(90);

            photoInfo.setHandledPath(PhotoBitmapUtils.savePhotoToSD(
                    Bitmap.createBitmap(bitmap, bleft, top, cutWidth, cutHeight, matrix, true), mTiApplication));
            callback.cutRotateSuccess(photoInfo);
            // Runs after the success callback. The origin file is deleted only when a distinct,
            // non-blank handled path exists, so it is never removed when the save reused its path.
            if (photoInfo != null && StringUtil.isNotBlank(photoInfo.getOriginFile())
                    && StringUtil.isNotBlank(photoInfo.getHandledPath())
                    && !photoInfo.getOriginFile().equals(photoInfo.getHandledPath())
                    && new File(photoInfo.getOriginFile()).exists()) {
                new File(photoInfo.getOriginFile()).delete();
            }
            Map<String, String> prop = new HashMap<String, String>();
            prop.put("bitmapWidth", String.valueOf(bwidth));
            prop.put("bitmapHeight", String.valueOf(bheight));
            prop.put("displayWidth", String.valueOf(swidth));
            prop.put("displayHeight", String.valueOf(sheight));
            EventPublisherManager.getInstance().publishOriginalEvent("u_cutRotatePhoto_success", prop);
        } catch (Exception e) {
            callback.cutRotateFail("保存照片失败");
            Map<String, String> prop = new HashMap<String, String>();
            prop.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_cutRotatePhoto_failed", prop);
        }
        return null;
    }

    /**
     * Same checks, save and origin-file cleanup as cutRotatePhoto, but the whole compressed bitmap
     * is turned 90 degrees, with no crop and no events.
     */
    public ModelAndView rotatePhoto(ActionRequest request) {
        HandlePhotoCallback callback = (HandlePhotoCallback) request.getHandler();
        CardPhotoInfo photoInfo = (CardPhotoInfo)request.getParameterValue(ROTATE_PHOTO_EXTRA);
        if (photoInfo == null || StringUtil.isBlank(photoInfo.getOriginFile()) || !new File(photoInfo.getOriginFile()).exists()) {
            callback.rotateFail("保存照片失败");
            return null;
        }
        try {
            photoInfo.setHandledPath(PhotoBitmapUtils.savePhotoToSD(PhotoBitmapUtils.rotaingImageView(90,
                    PhotoBitmapUtils.getCompressPhoto(mTiApplication, photoInfo.getOriginFile())), mTiApplication));
            callback.rotateSuccess(photoInfo);
            if (photoInfo != null && StringUtil.isNotBlank(photoInfo.getOriginFile())
                    && StringUtil.isNotBlank(photoInfo.getHandledPath())
                    && !photoInfo.getOriginFile().equals(photoInfo.getHandledPath())
                    && new File(photoInfo.getOriginFile()).exists()) {
                new File(photoInfo.getOriginFile()).delete();
            }
        } catch (Exception e) {
            callback.rotateFail("保存照片失败");
        }
        return null;
    }
}
