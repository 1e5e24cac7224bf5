/*
 * Uploads one photo as an attachment, letting CompressAndUploadFileService compress and send it.
 * uploadPhoto requests a single upload slot for the given attachment type, tags the first returned
 * item with that type and passes it with the file to syncUpload. The outcome goes back through the
 * UploadCallback taken from the request handler. The three failure messages separate a failed
 * upload, a failed slot request and an exception.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import java.io.File;
import java.util.List;

import me.andpay.ac.term.api.attachment.AttachmentService;
import me.andpay.apos.common.callback.UploadCallback;
import me.andpay.apos.common.service.CompressAndUploadFileService;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = UploadWithCompressAction.DOMAIN_NAME)
public class UploadWithCompressAction extends MultiAction {
    /**
     * Domain and handler method name; the parameter keys match those in UploadAction.
     */
    public static final String DOMAIN_NAME = "/common/uploadWithCompress.action";
    public static final String UPLOAD_PHOTO = "uploadPhoto";
    public static final String UPLOAD_PHOTO_URL_REQUEST = "upload_photo_url_request";
    public static final String ATTACHMENT_TYPE_REQUEST = "attachment_type_request";//标识附件类型


    @Inject
    private CompressAndUploadFileService compressAndUploadFileService;

    private AttachmentService attachmentService;


    /**
     * The request must carry the file path and attachment type under the two parameter keys above.
     */
    public void uploadPhoto(ActionRequest request) {
        UploadCallback callBack = (UploadCallback) request.getHandler();
        String url = (String) request.getParameterValue(UPLOAD_PHOTO_URL_REQUEST);
        String attachType = (String) request.getParameterValue(ATTACHMENT_TYPE_REQUEST);

        File uploadFile = new File(url);
        try {
            List<AttachmentItem> currentAttachmentItems = attachmentService.applyAttachmentUpload(attachType, 1);

            AttachmentItem item = null;
            // Only the first item is used; an empty list makes get(0) throw, which lands in the
            // catch below.
            if (currentAttachmentItems != null)
                item = currentAttachmentItems.get(0);
            if (item != null) {
                item.setAttachmentType(attachType);
                // Compression and upload both happen inside this synchronous call; its boolean
                // result picks which callback method runs.
                boolean uploadSuccess = compressAndUploadFileService.syncUpload(item, uploadFile);

                if (uploadSuccess) {
                    callBack.uploadSuccess(item);
                } else {
                    callBack.uploadFailed("图片上传失败");
                }
            } else {
                callBack.uploadFailed("图片上传资源申请失败");
            }
        } catch (Exception e) {
            // Exceptions fail the callback with a generic message and are also passed to the
            // exception collector.
            e.printStackTrace();
            callBack.uploadFailed("异常，图片上传失败");
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
    }
}
