/*
 * Handles the helper requests of the merchant self-open and real-name flows: each public action
 * method reads typed parameters from an ActionRequest, picks a party service by an integer service
 * type, calls it, and reports the outcome through the request's handler callback rather than the
 * returned ModelAndView. Only verifyPersonInfo returns a model; every other method returns null.
 * Most failures are split into network and server errors with ErrorMsgUtil, passed to the handler,
 * and collected by ExceptionCollectorManager. The upload methods first ask the server for an
 * attachment slot and then hand the local photo to UploadSebFileService. The traceNoMap and
 * startTimeMap fields carry photo statistics state, per micro attachment type, from a start event
 * to the later success or failure event of upLoadSinglePicture.
 */
package me.andpay.apos.seb.action;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.SettleAccountRequest;
import me.andpay.ac.term.api.info.CardInfoService;
import me.andpay.ac.term.api.info.fd.FaceDetectionService;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PartyRealAuthService;
import me.andpay.ac.term.api.open.PartySelfApplyService;
import me.andpay.ac.term.api.open.PartySelfInfoService;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.UserInfoDuplicateCheckRequest;
import me.andpay.apos.common.callback.FileUploadCallback;
import me.andpay.apos.common.service.UploadSebFileService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.seb.callback.SelfOpenUtilCallback;
import me.andpay.apos.seb.form.UploadFileForm;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.UUIDUtil;

/**
 * 商户自开流程相关信息的辅助，用于商户自开流程相关用户信息相关数据的处理
 */
@ActionMapping(domain = SelfOpenUtilAction.DOMAIN_NAME)
public class SelfOpenUtilAction extends MultiAction {

    public static final String DOMAIN_NAME = "/seb/selfOpenUtil.action" ;
    
    public static final String GET_T0_PARAS = "getT0Paras";
    
    public static final String GET_D0_PARAS = "getD0Paras";
    
    /**
     * Model key under which verifyPersonInfo stores the VerificationResult it returns.
     */
    public static final String RES_VERIFY_PERSON_INFO = "resVerifyPersonInfo";
    
    public static final String UPLOAD_SINGLE_PICTURE = "upLoadSinglePicture";
    
    //证件号与姓名一致性校验
    public static final String VERIFY_ID_CARD_NUMBER = "verifyIdCardNo";
    
    public static final String PARA_ID_CARD_NUMBER = "paraIdCardNumber";
    
    public static final String PARA_ID_CARD_NAME = "paraIdCardName";
    
    public static final String PARA_ID_CARD_SOURCE = "paraIdCardSource";
    
    public static final String PARA_SIGN_FILE_FORM = "paraSignFileForm";
    
    public static final String PARA_WATCH_FILE_FORM = "paraWatchFileForm";
    
    public static final String PARA_SETTLE_ACCOUNT_REQUEST = "paraSettleAccountRequest";
    
    public static final String PARA_QUERY_CNAPS_COND = "paraQueryCnapsCond";
    
    public static final String PARA_BANK_CARD_NUMBER = "paraBankCardNumber";
    
    public static final String PARA_AGENT_PARTY_ID = "paraAgentPartyId";
    
    //校验商户资料
    public static final String VERIFY_PERSON_INFO = "verifyPersonInfo";
    
    public static final String PARA_PERSON_INFO = "paraPersonInfo";
    
    public static final String UPLOAD_WATCH_PICTURE = "upLoadWatchPicture";
    
    public static final String GET_SETTLE_BANK_LIST = "getSettleBankList";
    
    public static final String GET_FAST_SETTLEMENT_BANKS = "getFastSettleBankStr";
    
    public static final String PARA_BANK_SET_TAG = "paraBankSetTag";
    
    public static final String GET_BANK_NAME_AND_ICON = "getBankSimpleNameAndIcon";
    
    public static final String PARA_QUERY_BABK_COND = "paraQueryBankCond";
    
    public static final String PARSE_CARD_INFO = "parseCardInfo";
    
    public static final String QUERY_CNAPS_CODES = "queryCnapsCodes";
    
    /**
     * Read as an Integer and unboxed to int before each try block, so a request without this value
     * throws out of the method instead of reaching the handler; values 0, 1, 2 and, for uploads, 3
     * select the service.
     */
    public static final String PARA_SERVICE_TYPE = "paraServiceType";
    
    //银行卡卡号校验
    public static final String SERVER_VALIDATE_CARD_BUMBER = "serverValidateCardNumber";
    
    public static final String PARA_MICRO_ATTACHMENT_TYPE = "paraMicroAttachmentType";
    
    //附件的个数
    public static final String PARA_ATTACHMENT_FILE_COUNT = "paraAttachFileCount";
    
    //统计相关的traceNo
    private Map<String, String> traceNoMap = new HashMap<String, String>();
    //统计相关的用户拍照开始时间戳
    private Map<String, Long> startTimeMap = new HashMap<String, Long>();
    
    /**
     * Serves service type 1 in every method that branches on the type, and is the only service
     * verifyPersonInfo calls.
     */
    private PartyRealAuthService partyRealAuthService;
    
    private PartySelfApplyService partySelfApplyService;
    
    /**
     * Serves service type 0, and upLoadWatchPicture always uses it whatever the type.
     */
    private PartySelfInfoService partySelfInfoService;
    
    /**
     * Serves service type 2, and serverValidateCardNumber always uses it.
     */
    private PartyInfoService partyInfoService;
    
    /**
     * Used by parseCardInfo for every service type except 1.
     */
    private CardInfoService cardInfoService;
    
    /**
     * Used only by upLoadSinglePicture for service type 3.
     */
    private FaceDetectionService faceDetectionService;
    
    /**
     * Passed only to ErrorMsgUtil.parseError to turn exceptions into messages.
     */
    @Inject
    private Application application;
    
    @Inject
    private UploadSebFileService uploadSebFileService;

	/**
	 * Works in two phases: request one attachment slot from the service chosen by type, then
	 * upload the file at the form's URI into that slot; results and errors go to the
	 * FileUploadCallback only.
	 */
	public ModelAndView upLoadSinglePicture(ActionRequest request) {
		UploadFileForm signForm = (UploadFileForm) request.getParameterValue(PARA_SIGN_FILE_FORM);
		int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
		String cardSource = (String) request.getParameterValue(PARA_ID_CARD_SOURCE);
		FileUploadCallback handler = (FileUploadCallback) request.getHandler();
		MicroAttachmentItem item = new MicroAttachmentItem();
		List<AttachmentItem> items = null;
		try {
			// The start event must come before the others because it stores the trace number and
			// start time that the success or failed event reads to compute the duration.
			this.publishGetPhotoRoomEvent("photoGetRoom_start", signForm, true, false, null);
			// Types 1 and 0 request one slot with code "0.D" and copy the card source into the
			// item; type 3 requests one slot with code "0.L" from face detection and sets no
			// source type.
			if (serviceType == 1) {
				items = partyRealAuthService.applyPartyDataUpload("0.D", 1);
				item.setSrcType(cardSource);
			} else if (serviceType == 0) {
				items = partySelfInfoService.applyPartyDataUpload("0.D", 1);
				item.setSrcType(cardSource);
			} else if (serviceType == 3) {
				items = faceDetectionService.applyDataUpload("0.L", 1);
			}
			// Only the first returned item is used. For a type other than 0, 1 or 3, items is
			// still null and this line throws, as does an empty list; the catch then treats it as
			// a non-network failure.
			item.setAttachmentType(items.get(0).getAttachmentType());
			item.setIdUnderType(items.get(0).getIdUnderType());
			item.setMicroAttachmentType(signForm.getMicroAttachmentType());
			// Reached only when the slot request succeeded; this event also reports the duration
			// since start and the photo's path and size.
			this.publishGetPhotoRoomEvent("photoGetRoom_success", signForm, 
					false, true, null);
		} catch (Exception e) {
			String errorMsg = null;
			// Network failures publish a failed event tagged "networkError" and show a connection
			// message.
			if (ErrorMsgUtil.isNetworkError(e)) {
				this.publishGetPhotoRoomEvent("photoGetRoom_failed", signForm, 
						false, false, "networkError");
				errorMsg = "网络无法连接，请稍后再试";
				handler.uploadFailed(signForm.getMicroAttachmentType(), errorMsg);
			} else {
				// For other failures the failed event is published only when the exception has a
				// non-blank message, but the handler is told in either case.
				if (StringUtil.isNotBlank(e.getLocalizedMessage())) {
					this.publishGetPhotoRoomEvent("photoGetRoom_failed", signForm, 
							false, false, "severError " + e.getLocalizedMessage());
				}
				errorMsg = "图片上传失败,请稍后再试";
				handler.uploadFailed(signForm.getMicroAttachmentType(), errorMsg);
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
			// Returning here skips the upload, so no upload is started without a slot.
			return null;
		}
		// A separate try keeps upload errors out of the statistics events and out of
		// ExceptionCollectorManager; they only reach the handler.
		try {
			File file = new File(signForm.getFileUri());
			// When the photo file is gone, for example after the storage card was removed, the
			// user is asked to check storage and retake the photo.
			if (file.exists()) {
				uploadSebFileService.startUpload(handler, item, file);
			} else {
				handler.uploadFailed(signForm.getMicroAttachmentType(), "照片文件不存在，请检查存储卡是否存在或者有可用空间后重新拍照");
			}
		} catch (Exception e) {
			handler.uploadFailed(signForm.getMicroAttachmentType(), "图片上传失败，请稍后再试");
		}
		return null;
	}
	
	/**
	 * Same slot-then-upload sequence as upLoadSinglePicture, but always through the self-info
	 * service with code "0.K", with no source type and no statistics events.
	 */
	public ModelAndView upLoadWatchPicture(ActionRequest request) {
        UploadFileForm watchForm = (UploadFileForm) request.getParameterValue(PARA_WATCH_FILE_FORM);
        FileUploadCallback handler = (FileUploadCallback)request.getHandler();
        try {
            List<AttachmentItem> eItems = partySelfInfoService.applyPartyDataUpload("0.K", 1);
            MicroAttachmentItem item = new MicroAttachmentItem();
            item.setAttachmentType(eItems.get(0).getAttachmentType());
            item.setIdUnderType(eItems.get(0).getIdUnderType());
            item.setMicroAttachmentType(watchForm.getMicroAttachmentType());
            // The inner try reports upload errors without collecting them; the outer catch reports
            // a failed slot request and collects the exception.
            try {
            	File file = new File(watchForm.getFileUri());
    			if (file.exists()) {
    				uploadSebFileService.startUpload(handler, item, file);
    			} else {
    				handler.uploadFailed(watchForm.getMicroAttachmentType(), "照片文件不存在，请检查存储卡是否存在或者有可用空间后重新拍照");
    			}
                
            } catch (Exception e) {
                handler.uploadFailed(watchForm.getMicroAttachmentType(), "图片上传失败，请稍后再试");
            }
        } catch (Exception e) {
            handler.uploadFailed(watchForm.getMicroAttachmentType(), "图片上传失败，请稍后再试");
            ExceptionCollectorManager.getInstance().collectException(e, request);
            return null;
        }
        return null;
    }
	
	/**
	 * The nested conditional picks the service by type, and only the type 1 call takes the agent
	 * party ID. Any other type calls the success callback with null.
	 */
	public ModelAndView getT0Paras(ActionRequest request){
	    int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
	    String agentPartyId = (String) request.getParameterValue(PARA_AGENT_PARTY_ID);
	    SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
	    try {
	    	handler.getT0ParametersSuccess(serviceType == 1 ? partyRealAuthService.getT0StlOpenParas(agentPartyId)
	    			: serviceType == 0 ? partySelfInfoService.getT0StlOpenParas()
	    			: serviceType == 2 ? partyInfoService.getT0StlOpenParas() : null);
        } catch (Throwable e) {
        	// The error handling shared by the callback methods: parse a user message, send it as
        	// a network or a server error, then collect the exception.
        	String errorMsg = ErrorMsgUtil.parseError(application, e);
        	if (ErrorMsgUtil.isNetworkError(e)) {
            	handler.networkError(errorMsg);
            } else {
            	handler.serverSystemError(errorMsg);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
	    return null;
	}
	
	/**
	 * Mirrors getT0Paras for the D0 parameters, with the same type mapping and the same null
	 * result for unknown types.
	 */
	public ModelAndView getD0Paras(ActionRequest request){
		int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
		String agentPartyId = (String) request.getParameterValue(PARA_AGENT_PARTY_ID);
	    SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
	    
	    try {
	        handler.getD0ParametersSuccess(serviceType == 1 ? partyRealAuthService.getD0StlOpenParas(agentPartyId)
	        		: serviceType == 0 ? partySelfInfoService.getD0StlOpenParas()
	        		: serviceType == 2 ? partyInfoService.getD0StlOpenParas() : null);
        } catch (Throwable e) {
        	String errorMsg = ErrorMsgUtil.parseError(application, e);
        	if (ErrorMsgUtil.isNetworkError(e)) {
            	handler.networkError(errorMsg);
            } else {
            	handler.serverSystemError(errorMsg);
            }
        	ExceptionCollectorManager.getInstance().collectException(e, request);
        }
	    return null;
	}
	
	/**
	 * Only types 1 and 0 are verified. For any other type, or when the service returns null, ret
	 * stays null and the handler gets no callback at all.
	 */
	public ModelAndView verifyIdCardNo(ActionRequest request){
		int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
		String idCardName = (String) request.getParameterValue(PARA_ID_CARD_NAME);
		String idCardNumber = (String) request.getParameterValue(PARA_ID_CARD_NUMBER);
	    SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
	    try {
	    	VerificationResult ret = null;
	    	if (serviceType == 1) {
	    		ret = partyRealAuthService.verifyIdCardNo(idCardNumber, idCardName);
	    	} else if (serviceType == 0) {
	    		ret = partySelfInfoService.verifyIdCardNo(idCardNumber, idCardName);		
	    	}
	    	if (ret != null) {
	    		handler.verifyIdCardNoResult(ret);
	    	}
        } catch (Throwable e) {
        	String errorMsg = ErrorMsgUtil.parseError(application, e);
        	if (ErrorMsgUtil.isNetworkError(e)) {
            	handler.networkError(errorMsg);
            } else {
            	handler.serverSystemError(errorMsg);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
	    return null;
	}
	
	/**
	 * Always uses the real-auth service and has no try block, so service exceptions propagate to
	 * the caller. The result comes back in the ModelAndView rather than through a handler.
	 */
	public ModelAndView verifyPersonInfo(ActionRequest request) {
        UserInfoDuplicateCheckRequest userInfoDupChkReq = (UserInfoDuplicateCheckRequest) request.getParameterValue(PARA_PERSON_INFO);
        VerificationResult resInfo = partyRealAuthService.checkUserInfoDuplicate(userInfoDupChkReq);    
        ModelAndView mv = new ModelAndView();
        mv.addModelValue(RES_VERIFY_PERSON_INFO, resInfo);
        return mv;
    }
	
	/**
	 * An unknown service type still reports success, with a null bank list.
	 */
	public ModelAndView getSettleBankList(ActionRequest request) {
        int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
        SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
        try {
            List<BankInfo> bankInfos = null;
            if (serviceType == 1) {
                bankInfos = partyRealAuthService.getSettleAccountBankList();    
            } else if (serviceType == 0) {
                bankInfos = partySelfInfoService.getSettleAccountBankList();
            } else if (serviceType == 2) {
                bankInfos = partyInfoService.getSettleAccountBankList();
            }
            handler.getSettleBankListSuccess(bankInfos);
        } catch (Throwable e) {
            String errorMsg = ErrorMsgUtil.parseError(application, e);
            if (ErrorMsgUtil.isNetworkError(e)) {
                handler.networkError(errorMsg);
            } else {
                handler.serverSystemError(errorMsg);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }
	
	/**
	 * The handler receives the queried bank result for types 1, 0 and 2, and null for any other
	 * type.
	 */
	public ModelAndView getBankSimpleNameAndIcon(ActionRequest request) {
        int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
        QueryCnapsBankCond queryCnapsBankCond = (QueryCnapsBankCond) request.getParameterValue(PARA_QUERY_BABK_COND);
        SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
        try {
            handler.getBankSimpleNameAndIcon(serviceType == 1 ? partyRealAuthService.queryCnapsBank(queryCnapsBankCond)
                    : serviceType == 0 ? partySelfInfoService.queryCnapsBank(queryCnapsBankCond)
                    : serviceType == 2 ? partyInfoService.queryCnapsBank(queryCnapsBankCond) : null);
        } catch (Throwable e) {
            String errorMsg = ErrorMsgUtil.parseError(application, e);
            if (ErrorMsgUtil.isNetworkError(e)) {
                handler.networkError(errorMsg);
            } else {
                handler.serverSystemError(errorMsg);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }
	
	/**
	 * Fetches the same settlement bank list as getSettleBankList and reduces it to a debit string
	 * and a credit string through getPersonalFastBankList.
	 */
	public ModelAndView getFastSettleBankStr(ActionRequest request) {
        int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
        SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
        try {
            List<BankInfo> bankInfos = null;
            if (serviceType == 1) {
                bankInfos = partyRealAuthService.getSettleAccountBankList();  
            } else if (serviceType == 0) {
                bankInfos = partySelfInfoService.getSettleAccountBankList();
            } else if (serviceType == 2) {
                bankInfos = partyInfoService.getSettleAccountBankList();
            }
            String[] stringArray = getPersonalFastBankList(bankInfos);
            // The array is null only when the bank list was null, for example for an unknown type;
            // the handler then gets no callback.
            if (stringArray != null) {
                handler.getFastSettleBankStr(stringArray[0], stringArray[1]);
            }
        } catch (Throwable e) {
            String errorMsg = ErrorMsgUtil.parseError(application, e);
            if (ErrorMsgUtil.isNetworkError(e)) {
                handler.networkError(errorMsg);
            } else {
                handler.serverSystemError(errorMsg);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
	}
	
	/**
     * 获取借记卡的快捷结算银行和贷记卡快捷结算银行
     */
    private String[] getPersonalFastBankList(List<BankInfo> bankList) {
        if (bankList == null) {
            return null;
        }
        String debitFastBankStr = "";
        String creditFastBankStr = "";
        for (BankInfo bankInfo : bankList) {
            String bankProfile = bankInfo.getProfile();
            if (StringUtil.isNotBlank(bankProfile)) {
                // String.matches must match the whole string, so "^1." accepts exactly two
                // characters starting with 1, such as "10" or "11", and "^.1$" accepts two
                // characters ending with 1, such as "01" or "11". A profile of "11" lands in both
                // lists, and "100" lands in neither. For example, issuer "A1" named "BankA" with
                // profile "10" yields debit "A1:BankA," and credit "".
                if (bankProfile.matches("^1.")) {
                    debitFastBankStr = debitFastBankStr + bankInfo.getIssuerId();
                    debitFastBankStr = debitFastBankStr + ":";
                    debitFastBankStr = debitFastBankStr + bankInfo.getBankName();
                    debitFastBankStr = debitFastBankStr + ",";
                }
                if (bankProfile.matches("^.1$")) {
                    creditFastBankStr = creditFastBankStr + bankInfo.getIssuerId();
                    creditFastBankStr = creditFastBankStr + ":";
                    creditFastBankStr = creditFastBankStr + bankInfo.getBankName();
                    creditFastBankStr = creditFastBankStr + ",";
                }
            }
        }
        // An empty bank list still returns two empty strings, which are passed to the handler.
        return new String[] {debitFastBankStr, creditFastBankStr};
    }
	
	/**
	 * Type 1 parses the card through the real-auth service; every other value, including 0 and 2,
	 * uses cardInfoService.
	 */
	public ModelAndView parseCardInfo(ActionRequest request) {
        SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
        final String bankCardNumber = (String) request.getParameterValue(PARA_BANK_CARD_NUMBER);
        int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
        try {
            handler.parseSuccess(serviceType == 1 ? partyRealAuthService.parseCardInfo(bankCardNumber)
                    : cardInfoService.parseCardInfo(bankCardNumber));
        } catch (AppBizException e) {
            String errorMsg = "卡号解析错误";
            if (StringUtil.isNotBlank(e.getLocalizedMessage())) {
                errorMsg = e.getLocalizedMessage();
            }
            handler.serverSystemError(errorMsg);
        } catch (Throwable e) {
            String errorMsg = ErrorMsgUtil.parseError(application, e);
            if (ErrorMsgUtil.isNetworkError(e)) {
                handler.networkError(errorMsg);
            } else {
                handler.serverSystemError(errorMsg);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }
	
	/**
	 * The handler is called only with a non-empty list, so a null or empty result, or an unknown
	 * type, leaves it without a callback.
	 */
	public ModelAndView queryCnapsCodes(ActionRequest request) {
        int serviceType = (Integer) request.getParameterValue(PARA_SERVICE_TYPE);
        QueryCnapsCodeCond cnapsCodeCond = (QueryCnapsCodeCond) request.getParameterValue(PARA_QUERY_CNAPS_COND);
        SelfOpenUtilCallback handler = (SelfOpenUtilCallback) request.getHandler();
        try {
            List<CnapsCode> cnapsCodes = null;
            if (serviceType == 1) {
                cnapsCodes = partyRealAuthService.queryCnapsCodes(cnapsCodeCond);
            } else if (serviceType == 0) {
                cnapsCodes = partySelfInfoService.queryCnapsCodes(cnapsCodeCond);
            } else if (serviceType == 2) {
                cnapsCodes = partyInfoService.queryCnapsCodes(cnapsCodeCond);
            }
            if (cnapsCodes != null && cnapsCodes.size() > 0) {
                handler.queryCnapsCodesSuccess(cnapsCodes);
            }
        } catch (Throwable e) {
            String errorMsg = ErrorMsgUtil.parseError(application, e);
            if (ErrorMsgUtil.isNetworkError(e)) {
                handler.networkError(errorMsg);
            } else {
                handler.serverSystemError(errorMsg);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }
	
	/**
	 * Uses no handler: it always calls the party info service, and any AppBizException or other
	 * failure propagates to the caller.
	 */
	public ModelAndView serverValidateCardNumber(ActionRequest request) throws AppBizException {
        SettleAccountRequest settleAccountRequest = (SettleAccountRequest) request.getParameterValue(PARA_SETTLE_ACCOUNT_REQUEST);
        partyInfoService.validateSettleAccountNo(settleAccountRequest);
        return null;
    }
	
	/**
	 * A start call opens a trace for the form's micro attachment type. A later call for the same
	 * type publishes the outcome with that trace, the elapsed time and either the photo details or
	 * an error code.
	 */
	private void publishGetPhotoRoomEvent(String eventId, UploadFileForm form, 
			boolean isStart, boolean success, String errorMsg) {
		Map<String, String> params = new HashMap<String, String>();
		if (isStart) {
			// Putting the entries replaces any earlier ones for the same type, so a retry starts a
			// new trace and a new start time.
			String traceNo = UUIDUtil.getUUID();
			Long time = System.currentTimeMillis();
			traceNoMap.put(form.getMicroAttachmentType(), traceNo);
			startTimeMap.put(form.getMicroAttachmentType(), time);
			params.put("traceNo", traceNo);
			params.put("time", String.valueOf(time));
			params.put("photoType", form.getMicroAttachmentType());
			EventPublisherManager.getInstance().publishUserDefinedEvent(eventId, params);
		} else {
			// Trace number and duration are added only if a start was recorded for this type. For
			// example, a start at 1000 ms and a success at 3500 ms give a duration of "2500".
			if (traceNoMap.containsKey(form.getMicroAttachmentType())) {
				params.put("traceNo", traceNoMap.get(form.getMicroAttachmentType()));
			}
			long currentTime = System.currentTimeMillis();
			params.put("time", String.valueOf(currentTime));
			if (startTimeMap.containsKey(form.getMicroAttachmentType())) {
				params.put("duration", 
						String.valueOf(currentTime - startTimeMap.get(form.getMicroAttachmentType())));
			}
			params.put("photoType", form.getMicroAttachmentType());
			if (success) {
				// The size stays 0 when the path is blank or the file does not exist, while the
				// path itself is still reported.
				long photoSize = 0;
				if (StringUtil.isNotBlank(form.getFileUri())) {
					File photoFile = new File(form.getFileUri());
					if (photoFile.exists()) {
						photoSize = photoFile.length();
					}
				}
				params.put("photoPath", form.getFileUri());
				params.put("photoSize", String.valueOf(photoSize));
				EventPublisherManager.getInstance().publishUserDefinedEvent(eventId, params);
			} else {
				// The error code carries the caller's text, either "networkError" or "severError "
				// followed by the exception message.
				params.put("errorCode", errorMsg);
				EventPublisherManager.getInstance().publishUserDefinedEvent(eventId, params);
			}
		}
	}
}
