/*
 * Responds to the feedback code by capturing the current screen, saving it as a timestamped JPEG
 * on the device, and submitting an async upload request that carries the file path. Storage
 * prefers the app's external pictures folder and falls back to internal files. No dialog is shown
 * for this code; the only visible work is the capture and the request.
 */
package me.andpay.apos.common.bug.handler.factory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.apos.common.util.ScreenShotUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * @description 异常截屏反馈 <br/>
 */
public class FeedbackBizHandler extends BaseBizExceptionHandler{

    /**
     * Lazily created shared instance; the base-class fields it reads are overwritten on each
     * handled call.
     */
    private static volatile FeedbackBizHandler singleton;

    public static FeedbackBizHandler getSingleton() {
        if (singleton == null) {
            synchronized (FeedbackBizHandler.class) {
                if (singleton == null) {
                    singleton = new FeedbackBizHandler();
                }
            }
        }

        return singleton;
    }

    @Override
    protected void doHandleBizException() {
        //截屏并反馈给服务端
        uploadCaptureScreen();
    }

    /**
     * 截图并反馈给服务端
     */
    private void uploadCaptureScreen() {
        //先截屏和保存
        Bitmap bitmap = ScreenShotUtil.takeScreenShot(activity);
        // Without a screenshot, no file is written and no upload is sent.
        if (bitmap == null) {
            return;
        }

        // The path joins the storage folder, the platform separator and the generated name.
        String picPath = getPhotoStorePath(activity) + File.separator + getPhotoName();
        ScreenShotUtil.savePic(bitmap, picPath);

        //处理上传
        DispatchCenter dc = RoboGuiceUtil.getInjectObject(DispatchCenter.class, activity);
        TiApplication app = RoboGuiceUtil.getInjectObject(TiApplication.class, activity);
        // The request is built from the dispatch center and the application context provider
        // injected for this activity.
        AndroidEventRequest request = new AndroidEventRequest(dc, app.getContextProvider());
        request.open("/common/upload.action", "uploadPhotoAppBizException", EventRequest.Pattern.async);
        request.getSubmitData().put("upload_photo_url_request", picPath);
        request.getSubmitData().put("attachment_type_request", "0.4");
        request.submit();

    }

    /**
     * 获取命名方式
     * UPLOAD_yyyyMMddHHmmss.jpg
     *
     * @return
     */
    private String getPhotoName() {
        // Names have one-second resolution, so two screenshots taken within the same second get
        // the same path.
        return "UPLOAD_" +
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
    }

    /**
     * 获取图片保存的地址，优先外部存储，取不到再采用内部存储
     *
     * @param activity
     * @return
     */
    private String getPhotoStorePath(Activity activity) {
        // getExternalFilesDir returns null when shared storage is unavailable. The internal
        // getFilesDir is then used, and created if absent.
        File storagePath = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM); //先外部存储，取不到再取内部
        if (storagePath == null) {
            storagePath = activity.getFilesDir();
            if (!storagePath.exists()) {
                storagePath.mkdirs();
            }
        }
        // The absolute path has no trailing separator, which is why the caller adds
        // File.separator.
        return storagePath.getAbsolutePath();
    }

}
