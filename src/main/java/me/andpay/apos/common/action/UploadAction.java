/*
 * Uploads photos as attachments and reports the outcome through callbacks. Each upload first asks
 * the attachment service for one upload slot of the given type, tags the returned item with that
 * type and passes it with the file to UpLoadFileService. uploadPhoto and uploadCompressPhoto
 * report to the UploadCallback taken from the request handler. uploadCompressPhoto first decodes
 * and resizes the image with the Fresco pipeline, saves the result, deletes the source file and
 * uploads on a pooled background thread. uploadPhotoAppBizException only logs its outcome and, on
 * success, submits the items as feedback, while testThrowAppBizException passes any throwable from
 * the crash test to its callback.
 */
package me.andpay.apos.common.action;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.inject.Inject;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ac.term.api.attachment.AttachmentService;
import me.andpay.ac.term.api.ga.HcsFeedbackService;
import me.andpay.apos.common.callback.TestExceptionCallback;
import me.andpay.apos.common.callback.UploadCallback;
import me.andpay.apos.common.service.UpLoadFileService;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = UploadAction.DOMAIN_NAME)
public class UploadAction extends MultiAction {
    public static final String DOMAIN_NAME = "/common/upload.action";
    /**
     * Handler method names and the parameter keys that callers must put into the request.
     */
    public static final String UPLOAD_PHOTO = "uploadPhoto";
    public static final String UPLOAD_PHOTO_URL_REQUEST = "upload_photo_url_request";
    public static final String ATTACHMENT_TYPE_REQUEST = "attachment_type_request";//标识附件类型

    public static final String UPLOAD_PHOTO_WIDTH_REQUEST = "upload_photo_width_request";
    public static final String UPLOAD_PHOTO_HEIGHT_REQUEST = "upload_photo_height_request";
    public static final String UPLOAD_COMPRESS_PHOTO = "uploadCompressPhoto";//压缩上传图片

    public static final String UPLOAD_PHOTO_APPBIZEXCEPTION = "uploadPhotoAppBizException";

    private final static String TAG = UploadAction.class.getName();
    @Inject
    private UpLoadFileService upLoadFileServce;

    @Inject
    private Application application;

    private AttachmentService attachmentService;

    private HcsFeedbackService hcsFeedbackService;

    /**
     * Optional Boolean parameter for uploadPhoto; when present it is passed to the three-argument
     * syncStartUpload overload.
     */
    public static final String DELETE_FILE_REQUEST = "delete_file_request";
    public void uploadPhoto(ActionRequest request) {
        UploadCallback callBack = (UploadCallback) request.getHandler();
        String url = (String) request.getParameterValue(UPLOAD_PHOTO_URL_REQUEST);
        String attachType = (String) request.getParameterValue(ATTACHMENT_TYPE_REQUEST);
        Boolean deleteSourceFile = (Boolean) request.getParameterValue(DELETE_FILE_REQUEST);

        File uploadFile = new File(url);
        try {
            // Requests exactly one upload slot for the attachment type.
            List<AttachmentItem> currentAttachmentItems = attachmentService.applyAttachmentUpload(attachType, 1);

            AttachmentItem item = null;
            // Only the first item is used; an empty list makes get(0) throw, which the catch below
            // reports as an exception failure.
            if (currentAttachmentItems != null)
                item = currentAttachmentItems.get(0);
            if (item != null) {
                item.setAttachmentType(attachType);
                boolean uploadSuccess;
                // With no flag given, the two-argument overload is used, so its default applies.
                if(deleteSourceFile != null){
                    uploadSuccess = upLoadFileServce.syncStartUpload(item, uploadFile, deleteSourceFile);
                }else{
                    uploadSuccess = upLoadFileServce.syncStartUpload(item, uploadFile);
                }

                if (uploadSuccess) {
                    callBack.uploadSuccess(item);
                } else {
                    callBack.uploadFailed("图片上传失败");
                }
            } else {
                callBack.uploadFailed("图片上传资源申请失败");
            }
        } catch (Exception e) {
            // Any exception both fails the callback with a generic message and is passed to the
            // exception collector.
            e.printStackTrace();
            callBack.uploadFailed("异常，图片上传失败");
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
    }

    public void uploadCompressPhoto(final ActionRequest request) {
        final UploadCallback callBack = (UploadCallback) request.getHandler();
        final String url = (String) request.getParameterValue(UPLOAD_PHOTO_URL_REQUEST);
        final String attachType = (String) request.getParameterValue(ATTACHMENT_TYPE_REQUEST);
        // Width and height must be present as Integers, because they are unboxed into ints here.
        final int width = (int) request.getParameterValue(UPLOAD_PHOTO_WIDTH_REQUEST);
        final int height = (int) request.getParameterValue(UPLOAD_PHOTO_HEIGHT_REQUEST);

        // Builds a file URI from the local path; FULL_FETCH allows a full load and decode, and
        // ResizeOptions caps the decoded size at width by height.
        ImageRequest imageRequest = ImageRequestBuilder
                                    .newBuilderWithSource(new Uri.Builder().scheme("file").path(url).build())
                                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                    .setResizeOptions(new ResizeOptions(width, height))
                                    .build();

        // A fresh Object is passed as the caller context for this single fetch.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, new Object());

        // Subscriber callbacks run on this pool, so the blocking upload inside onNewResultImpl
        // stays off the calling thread.
        ExecutorService executorService = Executors.newCachedThreadPool();
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                //保存压缩后的新图到sdcard
                String path = PhotoBitmapUtils.savePhotoToSD(bitmap, application);
                // The bitmap belongs to the image pipeline, which releases it.

                File srcFile = new File(url);
                // The original file is removed before the upload starts, so after a failed upload
                // only the compressed copy remains.
                if(srcFile.exists()){
                    srcFile.delete();
                }

                File uploadFile = new File(path);

                try {
                    List<AttachmentItem> currentAttachmentItems = attachmentService.applyAttachmentUpload(attachType, 1);

                    AttachmentItem item = null;
                    if (currentAttachmentItems != null)
                        item = currentAttachmentItems.get(0);
                    if (item != null) {
                        item.setAttachmentType(attachType);
                        // Passes true for the same flag that uploadPhoto reads from
                        // DELETE_FILE_REQUEST.
                        if (upLoadFileServce.syncStartUpload(item, uploadFile,true)) {
                            callBack.uploadSuccess(item);
                        } else {
                            callBack.uploadFailed("图片上传失败");
                        }
                    } else {
                        callBack.uploadFailed("图片上传资源申请失败");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    callBack.uploadFailed("异常，图片上传失败");
                    ExceptionCollectorManager.getInstance().collectException(e, request);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callBack.uploadFailed("图片上传失败");
            }
        }, executorService);

    }

    /**
     * No callback is used; results are only logged, and exceptions are collected.
     */
    public void uploadPhotoAppBizException(ActionRequest request) {
        String url = (String) request.getParameterValue(UPLOAD_PHOTO_URL_REQUEST);
        String attachType = (String) request.getParameterValue(ATTACHMENT_TYPE_REQUEST);

        File uploadFile = new File(url);
        try {
            List<AttachmentItem> currentAttachmentItems = attachmentService.applyAttachmentUpload(attachType, 1);

            AttachmentItem item = null;
            if(currentAttachmentItems!=null) item = currentAttachmentItems.get(0);
            if (item != null) {
                item.setAttachmentType(attachType);
                boolean result = upLoadFileServce.syncStartUpload(item, uploadFile, true);
                LogUtil.e(TAG, "上传图片的结果是：" + result);
                if(result){
                    // Feedback is submitted only when the upload succeeded, with the whole list of
                    // applied items.
                    hcsFeedbackService.submitFeedback(currentAttachmentItems);
                }
                LogUtil.e(TAG, "提交反馈成功");
            }else{
                LogUtil.e(TAG, "图片上传资源申请失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
    }

    public static final String TEST_APPBIZEXCEPTION_TYPE = "testAppBizExceptionType";
    public static final String TEST_THROW_APPBIZEXCEPTION = "testThrowAppBizException";

    public void testThrowAppBizException(ActionRequest request) {
        TestExceptionCallback callBack = (TestExceptionCallback) request.getHandler();
        String type = (String) request.getParameterValue(TEST_APPBIZEXCEPTION_TYPE);
        try{
            hcsFeedbackService.crashTest(type);
        }catch (Throwable t) {
            callBack.handleException(t);
        }
    }
}
