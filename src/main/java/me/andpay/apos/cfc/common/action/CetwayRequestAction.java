/*
 * Serves gateway order actions under one mapped route: creating an order charge, listing order
 * details, and fetching the transaction record or app description tied to an order. Each method
 * reads named parameters from the request and calls a gateway or app service. Order creation
 * reports through the request's callback handler and returns no view. The other three methods put
 * their results into a ModelAndView under fixed keys.
 */
package me.andpay.apos.cfc.common.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.cfc.CFCAppService;
import me.andpay.ac.term.api.gateway.CreateOrderChargeRequest;
import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.ac.term.api.gateway.GatewayOrderQueryRequest;
import me.andpay.ac.term.api.gateway.GatewayService;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.cfc.common.callback.CreateOrderChargeCallback;
import me.andpay.apos.cfc.common.util.CfcInstrumentIconLoader;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.dao.PayTxnInfoConvert;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain=CetwayRequestAction.DOMAIN_NAME)
public class CetwayRequestAction extends MultiAction {
  /**
   * Route under which ActionMapping registers this multi-action; each string constant below equals
   * the name of the method it pairs with.
   */
  public static final String DOMAIN_NAME = "/cfc/createOrderCharge.action";
	
	public static final String CREATE_ORDER_CHARGE = "createOrderCharge";
  
	public static final String QUERY_ORDER_DETAIL = "queryOrderDetail";
	
	public static final String GET_TXN_RECORD = "getTxnRecord";
	
	public static final String GET_TXN_INSTRUMENTION = "getTxnInstrumention";
	

	private GatewayService gatewayService;
	
	private CFCAppService cfcAppService;
	
	@Inject
	private Application application;
	
	public ModelAndView createOrderCharge(ActionRequest request){
		// The request's handler must be a CreateOrderChargeCallback, otherwise this cast throws
		// before any service call is made.
		CreateOrderChargeCallback hanlder = (CreateOrderChargeCallback)request.getHandler();
		String gateWayPackage = (String)request.getParameterValue("cfcGatewayOrderRequestPackage");
		String orderId = (String)request.getParameterValue("cfcGatewayOrderRequestkey");
		String appId = (String)request.getParameterValue("cfcInstrumentAppId");
		CreateOrderChargeRequest gatewayRequest = new CreateOrderChargeRequest();
		gatewayRequest.setAppId(appId);
		gatewayRequest.setOrderPackage(gateWayPackage);
		gatewayRequest.setRequestTime(new Date(System.currentTimeMillis()));
		// Each charge request is stamped with the current time and a fixed channel type.
		gatewayRequest.setChannelType("APOS");
		try{
			// On success the handler receives the order key taken from the request, together with
			// the service's charge result.
			hanlder.createOrderChargeSuccess(orderId, gatewayService.createCharge(gatewayRequest));
		}catch(Exception e){
			// Network failures and other failures reach different callbacks; only the latter gets
			// a message parsed from the exception. Every failure is also collected, after the
			// handler has been notified.
			if(ErrorMsgUtil.isNetworkError(e)){
				hanlder.networkError();
			}else{
				String message = ErrorMsgUtil.parseError(application, e);
				hanlder.createOrderChargeFailed(message);
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		// Results travel only through the handler, so no view is returned.
		return null;
	}
	
	public ModelAndView queryOrderDetail(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		GatewayOrderQueryRequest gatewayRequest = (GatewayOrderQueryRequest)request.getParameterValue("cfcGatewayOrderRequest");
		mav.addModelValue("cfcGatewayOrderRequest", gatewayRequest);
		List<GatewayOrderDetail> orderDetails = new LinkedList<GatewayOrderDetail>();
		try {
			List<GatewayOrderDetail> detailList = gatewayService.queryGatewayOrderDetail(gatewayRequest);
			if(detailList != null && detailList.size() > 0){
				// cache the icon of each launching app not cached yet
				for(GatewayOrderDetail detail : detailList){
					final Map<String, String> cacheIcon = CfcInstrumentIconLoader.instrumentIconCacheMap;
					// The icon map is shared static state keyed by the app id that the service
					// returns, so a launch app id already in the map skips the remote lookup.
					if(cacheIcon.containsKey(detail.getLaunchAppId())) continue;
					CFCApp appDesc = cfcAppService.getCFCApp(detail.getLaunchAppId(), null);
					cacheIcon.put(appDesc.getAppId(), appDesc.getAppIcon());
				}
			}
			// If the query or any icon lookup throws AppBizException, this copy is skipped and the
			// model gets an empty list rather than a partial one.
			if(detailList != null){
				orderDetails.addAll(detailList);
			}
		} catch (AppBizException e) {
			LogUtil.e(getClass().getName(), e.getLocalizedMessage());
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		// The list is never null here: it is empty on failure or when the service returns null.
		mav.addModelValue("cfcGatewayOrderList", orderDetails);
		return mav;
	}
	
	public ModelAndView getTxnRecord(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		String chargeToken = (String)request.getParameterValue("cfcGatewayOrderChargeToken");
		PayTxnInfo payTxnInfo = null;
		try{
			TxnRecord txnRecord = gatewayService.getTxnRecordByChargeToken(
					chargeToken);
			// A null record, or any exception, leaves the model value null; failures here are
			// logged but not collected, unlike in the other methods.
			if(txnRecord != null){
				payTxnInfo = PayTxnInfoConvert.convert(txnRecord);
			}
		}catch(Exception e){
			LogUtil.e(getClass().getName(), e.getLocalizedMessage());
		}
		mav.addModelValue("gatewayOrderTxnInfo", payTxnInfo);
		return mav;
	}
	
	public ModelAndView getTxnInstrumention(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		String appId = (String)request.getParameterValue("cfcInstrumentAppId");
		
		try{
			// On failure the instrument key is absent from the model rather than set to null.
			CFCApp cfcApp = cfcAppService.getCFCApp(appId, null);
			mav.addModelValue("cfcGatewayOrderTxnInstrument", cfcApp);
		}catch(Exception e){
			LogUtil.e(getClass().getName(), e.getLocalizedMessage());
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return mav;
	}
}
