/*
 * Drives the device-repair screens. It lists the card-reader devices of the party chosen at login
 * and records in app config whether that party has any. It also saves a repair order and fetches
 * two shop links. Each method gets its callback from the request handler and calls the MSR repair
 * record service. Most steps publish start, success or failure events through
 * EventPublisherManager, and exceptions are also sent to the exception collector. All methods
 * return null, so results travel only through the callbacks.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.MSRRepairRecordInfo;
import me.andpay.ac.term.api.cif.MSRRepairRecordInfoService;
import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.DeviceListCallback;
import me.andpay.apos.scm.callback.DeviceRepairUpdateCallback;
import me.andpay.apos.scm.callback.GetTaobaoLinkCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = DeviceRepairAction.DOMAIN_NAME)
public class DeviceRepairAction extends MultiAction {
	public static final String DOMAIN_NAME = "/scm/deviceRepair.action";
	public static final String GET_DEVICE_LIST = "getDeviceList";
	public static final String UPGATE_ORDER = "updateOrder";
	public static final String GET_TAOBAO_LINK = "getTaobaoLink";
	public static final String GET_TAOBAO_BUY_LINK = "getTaobaoBuyLink";

	private MSRRepairRecordInfoService msrRepairRecordInfoService;
	@Inject
    private Application application;

	@Inject
	private AposContext aposContext;
	
	public ModelAndView getDeviceList(ActionRequest request) {
		DeviceListCallback callback = (DeviceListCallback) request
				.getHandler();
		// The party id is read from the app config attribute that login sets; it becomes the query
		// key and the prefix of the has_device flag.
		String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
		try {
			Map<String,String> startParam = new HashMap<String,String>();
	        startParam.put("partyId", partyId);
	        EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceListPage_getPartyMSR_start", startParam);
			List<PartyMSRInfo> list = msrRepairRecordInfoService.getPartyMSR(partyId);
			
			// The callback gets the list before the device flag and the success event are written,
			// and it also receives a null or empty list.
			callback.querySuccess(list);
			
			Map<String,String> successParam = new HashMap<String,String>();
			if(list != null && list.size() > 0) {
				// The flag key is the party id with "has_device" appended and no separator, so
				// party "P1" uses the key "P1has_device".
				aposContext.getAppConfig().setAttribute(partyId + "has_device", "1");
				
				// Joins every KSN with a comma after each one, so two devices with KSNs "K1" and
				// "K2" give "K1,K2,".
				String allKsn = "";
				for(int i = 0; i < list.size(); i++) {
					PartyMSRInfo pMsrInfo = list.get(i);
					allKsn += (pMsrInfo.getKsn() + ",");
				}
				
				if(StringUtil.isNotBlank(allKsn)) {
					successParam.put("allKSN", allKsn);
				}
			}else {
				aposContext.getAppConfig().setAttribute(partyId + "has_device", "0");
			}
				
			// With no devices, the success event is still published, but with an empty parameter
			// map.
			EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceListPage_getPartyMSR_success", successParam);
		} catch (Exception e) {
			// Network errors go to netError and all other exceptions to queryFailed; in both cases
			// the raw localized message is passed on.
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.netError(e.getLocalizedMessage());

			} else {
				callback.queryFailed(e.getLocalizedMessage());
			}
			
			Map<String,String> errorParam = new HashMap<String,String>();
	        errorParam.put("message", e.getLocalizedMessage());
			EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceListPage_getPartyMSR_failed", errorParam);
			ExceptionCollectorManager.getInstance().collectException(e, request);

		}

		return null;
	}

	public ModelAndView updateOrder(ActionRequest request) {
		DeviceRepairUpdateCallback callback = (DeviceRepairUpdateCallback) request
				.getHandler();
		// A missing "msrRepairRecordInfo" parameter makes the first getter below throw
		// NullPointerException, and the catch reports it through updateFailed.
		MSRRepairRecordInfo reqParam = (MSRRepairRecordInfo) request
				.getParameterValue("msrRepairRecordInfo");
		try {

			Map<String,String> startParam = new HashMap<String,String>();
			startParam.put("ksn", reqParam.getKsn());
			startParam.put("userName", reqParam.getUsername());
			startParam.put("repairDesc", reqParam.getRepairDesc());
			startParam.put("shipmentNoIn", reqParam.getShipmentNoIn());
			startParam.put("sendBackPersonName", reqParam.getSendBackPersonName());
			startParam.put("sendBackMobile", reqParam.getSendBackMobile());
			startParam.put("sendBackAddress", reqParam.getSendBackAddress());
			startParam.put("partyId", reqParam.getPartyId());
	        EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceDetailPage_saveMSRRepairRecord_start", startParam);
			// A false return from the service is reported with a fixed message and publishes no
			// failure event; only exceptions publish one.
			if (msrRepairRecordInfoService.saveMSRRepairRecord(reqParam)) {
				callback.updateSuccess();
				EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceDetailPagee_saveMSRRepairRecord_success", null);
				
			} else {
				callback.updateFailed("设备报修单提交失败，请联系示例科技");
			
			}

		} catch (Exception e) {
			// Passes the exception's localized message to parseError along with the application
			// and the exception itself.
			callback.updateFailed(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			
			Map<String,String> errorParam = new HashMap<String,String>();
	        errorParam.put("message", e.getLocalizedMessage());
			EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceDetailPage_saveMSRRepairRecord_failed", errorParam);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}

	public ModelAndView getTaobaoLink(ActionRequest request) {
		GetTaobaoLinkCallback callback = (GetTaobaoLinkCallback) request
				.getHandler();
		try {

	        EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceDetailPage_getTaobaoLink_start", null);
			String taobaoUrl = msrRepairRecordInfoService.getTaobaoLink();

			// A null or blank link is treated as a failure with a fixed message to retry, and no
			// failure event is published for it.
			if (StringUtil.isNotBlank(taobaoUrl)) { // 有值返回
				callback.getSuccess(taobaoUrl);
				
				Map<String,String> startParam = new HashMap<String,String>();
				startParam.put("link", taobaoUrl);
				EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceDetailPagee_getTaobaoLink_success", startParam);
				
			}else { // 没有取到
				callback.getFailed("未获取到淘宝网店地址，请重试");
			}

		} catch (Exception e) {
			callback.getFailed(ErrorMsgUtil.parseError(application, e, e
					.getLocalizedMessage()));
			
			Map<String,String> errorParam = new HashMap<String,String>();
	        errorParam.put("message", e.getLocalizedMessage());
			EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceDetailPage_getTaobaoLink_failed", errorParam);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}

	/**
	 * Works like getTaobaoLink but asks for the device purchase link and publishes no start or
	 * success event.
	 */
	public ModelAndView getTaobaoBuyLink(ActionRequest request) {
		GetTaobaoLinkCallback callback = (GetTaobaoLinkCallback) request
				.getHandler();
		try {

			String taobaoUrl = msrRepairRecordInfoService.getTaobaoDevicePurchaseLink();

			if(StringUtil.isNotBlank(taobaoUrl)){ //有值返回
				callback.getSuccess(taobaoUrl);
			
				Map<String,String> startParam = new HashMap<String,String>();
				startParam.put("link", taobaoUrl);
			}else{ //没有取到
				callback.getFailed("未获取到淘宝网店地址，请重试");
			}

		} catch (Exception e) {
			callback.getFailed(ErrorMsgUtil.parseError(application, e, e
					.getLocalizedMessage()));
			
			Map<String,String> errorParam = new HashMap<String,String>();
	        errorParam.put("message", e.getLocalizedMessage());
			// Failures here publish under the same event name that getTaobaoLink uses, so the two
			// cannot be told apart by event name.
			EventPublisherManager.getInstance().publishOriginalEvent("u_sbbx_deviceDetailPage_getTaobaoLink_failed", errorParam);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}
}
