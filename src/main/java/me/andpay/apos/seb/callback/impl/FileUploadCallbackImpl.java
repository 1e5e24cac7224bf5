/*
 * Routes file upload results back to the signing screen or the credentials photo screen. Each
 * result is also published as an analytics event when the upload happens inside the real-name
 * certification flow. Both outcomes record the event first and then dispatch by activity type.
 * Other activities get no callback.
 */
package me.andpay.apos.seb.callback.impl;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.callback.FileUploadCallback;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CallBackHandler
public class FileUploadCallbackImpl implements FileUploadCallback {

    private TiActivity tiActivity;

    public FileUploadCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }
    @Override
    public void uploadSuccess(MicroAttachmentItem microAttachmentItem) {

        // Success is recorded with the literal "Success" as the result text, while failures record
        // the error message itself.
        collectData(microAttachmentItem.getMicroAttachmentType(), "Success");

        if (tiActivity instanceof SignActivity) {
            ((SignActivity) tiActivity).onUploadSelfOpenPicture(microAttachmentItem);
        } else if (tiActivity instanceof CredentialsPhotoActivity) {
            ((CredentialsPhotoActivity) tiActivity).onUploadSelfOpenPicture(microAttachmentItem);
        }
    }

    @Override
    public void uploadFailed(String type, String errMsg) {
        collectData(type, errMsg);
        // The credentials screen gets both the type and the message, while the signing screen gets
        // only the message.
        if (tiActivity instanceof CredentialsPhotoActivity) {
            ((CredentialsPhotoActivity) tiActivity).onUploadSelfOpenPictureFailed(type, errMsg);
        } else if (tiActivity instanceof SignActivity) {
            ((SignActivity) tiActivity).uploadPictureFailed(errMsg);
        }
    }

    /**
     * Publishes only during the real-name certification flow. The event holds the photo type, the
     * result text and, when a flow context exists, the phone number.
     */
    private void collectData(String type, String msg) {
        // isInFlow is tested first, so the flow name is only read while a flow is active.
        if (TiFlowControlImpl.instanceControl().isInFlow() && TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_expand_real_name_certification_flow")) {
            ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            Map<String, String> dimensionEvent = new HashMap<>();
            if (expandBusinessContext != null) {
                dimensionEvent.put("phoneNumber", expandBusinessContext.getMobile());
            }
            dimensionEvent.put("photoType", type);
            dimensionEvent.put("uploadResult", msg);
            EventPublisherManager.getInstance().publishUserDefinedEvent("sebExpandBusinessFlowUploadPhoto", dimensionEvent);
        }
    }

}
