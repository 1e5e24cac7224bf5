/*
 * Sends an ID card image reference for OCR, or checks the card back, and reports through the
 * ScanIDCardCallback taken from the request handler. Each method reads a MicroAttachmentItem from
 * the "arg" parameter and copies only its attachment type and id-under-type into a new
 * AttachmentItem for the request. sendIdCard calls the scan service and passes a non-null response
 * to the success callback. In verifyIdCardBack the response is built locally with validity set to
 * true, so the success callback receives it. Both methods return null.
 */
package me.andpay.apos.scan.action;

import me.andpay.ac.term.api.info.idcard.IdCardScanRequest;
import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.info.idcard.IdCardScanService;
import me.andpay.ac.term.api.nglcs.service.basicInfo.BasicInfoService;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackRequest;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackResponse;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.util.ThirdServerExUtil;
import me.andpay.apos.scan.callback.ScanIDCardCallback;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * File: ScanIDCardAction.java
 * Description:身份证扫描动作
 */
@ActionMapping(domain = ScanIDCardAction.DOMAIN_NAME)
public class ScanIDCardAction extends MultiAction {
    public static final String DOMAIN_NAME = "/biz/ScanIDCardAction.action";

    /**
     * Method names dispatched by the framework under DOMAIN_NAME.
     */
    public static final String SEND_IDCARD = "sendIdCard";
    public static final String VERIFY_ID_CARD_BACK = "verifyIdCardBack";

    private BasicInfoService basicInfoService;

    /**
     * Service that sendIdCard calls to perform the scan.
     */
    private IdCardScanService cardScanService;


    //content: MicroAttachmentItem
    public ModelAndView verifyIdCardBack(ActionRequest request) {
        VerifyIdCardBackRequest verifyIdCardBackRequest = new VerifyIdCardBackRequest();
        MicroAttachmentItem idCardBackFileSrvId = (MicroAttachmentItem) request.getParameterValue("arg");

        ScanIDCardCallback callback = (ScanIDCardCallback) request.getHandler();

        AttachmentItem attachmentItem = new AttachmentItem();
        attachmentItem.setAttachmentType(idCardBackFileSrvId.getAttachmentType());
        attachmentItem.setIdUnderType(idCardBackFileSrvId.getIdUnderType());

        verifyIdCardBackRequest.setFileSrvId(attachmentItem);

        try {
            VerifyIdCardBackResponse verifyIdCardBackResponse =new VerifyIdCardBackResponse();
            verifyIdCardBackResponse.setValidity(true);
            if (verifyIdCardBackResponse.getValidity()) {
                callback.verifyIdCardBackSuccess(verifyIdCardBackResponse);
            } else {
                callback.verifyIdCardBackFailed("身份证已过期");
            }
        } catch (Exception e) {
            // A network error reports an unreadable-card message and is recorded with the
            // exception collector. Any other exception is reported as an OCR server error.
            if (ThirdServerExUtil.isNetworkError(e)) {
                callback.verifyIdCardBackFailed("身份证无法识别，请重新拍摄。");
                e.printStackTrace();
                //添加业务异常
                ExceptionCollectorManager.getInstance().collectException(e, request);
            } else {
                callback.verifyIdCardBackServerError("ocr服务器异常，请稍后重试");
            }
        }

        return null;
    }


    //content: MicroAttachmentItem
    public ModelAndView sendIdCard(ActionRequest request) {
        IdCardScanRequest idCardScanRequest = new IdCardScanRequest();
        MicroAttachmentItem idCardFileSrvId = (MicroAttachmentItem) request.getParameterValue("arg");
        ScanIDCardCallback callback = (ScanIDCardCallback) request.getHandler();

        AttachmentItem attachmentItem = new AttachmentItem();
        attachmentItem.setAttachmentType(idCardFileSrvId.getAttachmentType());
        attachmentItem.setIdUnderType(idCardFileSrvId.getIdUnderType());

        idCardScanRequest.setFileSrvId(attachmentItem);
        idCardScanRequest.setNeedPortrait(false);
        // A portrait is requested only when the current flow has this exact name; any other flow,
        // or no flow name, leaves it false.
        if ("seb_real_name_certification_flow".equals(TiFlowControlImpl.instanceControl().getCurrentFlowName())) {
            idCardScanRequest.setNeedPortrait(true);
        }
        try {
            // 发送请求
            IdCardScanResponse response = cardScanService.scan(idCardScanRequest);
            // A null response is reported as a failure with a short placeholder message, not as a
            // server error.
            if (response != null) {
                callback.getIdCardInfoSuccess(response);
            } else {
                callback.getIdCardInfoFailed("为空");
            }
        } catch (Exception e) {
            // Same split as in verifyIdCardBack: network errors go to getIdCardInfoFailed and the
            // collector, and all others go to scanServerError.
            if (ThirdServerExUtil.isNetworkError(e)) {
                callback.getIdCardInfoFailed("为空");
                e.printStackTrace();
                //添加业务异常
                ExceptionCollectorManager.getInstance().collectException(e, request);
            } else {
                callback.scanServerError("ocr服务器异常，请稍后重试");
            }

        }

        return null;
    }

}
