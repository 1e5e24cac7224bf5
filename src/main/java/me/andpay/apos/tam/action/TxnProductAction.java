/*
 * Loads transaction product settings and selectable districts for a caller-supplied callback,
 * which is taken from the action request's handler. getTxnProductConfig fetches the config set for
 * product type SC. If that set contains an enabled SC2 product, it also asks the campaign service
 * for a valid campaign and passes it along as a prompt. getOptionalDistricts forwards a request
 * object taken from the action parameters to the district service. Both methods report every
 * outcome through the callback and return null instead of a view.
 */
package me.andpay.apos.tam.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.ac.term.api.iprs.GetOptionalDistrictsRequest;
import me.andpay.ac.term.api.iprs.IPRcmdMerchantService;
import me.andpay.ac.term.api.txn.GetTxnProductConfigSetRequest;
import me.andpay.ac.term.api.txn.TxnProductConfig;
import me.andpay.ac.term.api.txn.TxnProductConfigSet;
import me.andpay.ac.term.api.txn.TxnProductService;
import me.andpay.apos.tam.callback.TxnProductCallback;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;

@ActionMapping(domain = TxnProductAction.DOMAIN_NAME)
public class TxnProductAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/tam/txnProduct.action";
	
	/**获取交易产品设置*/
	public static final String GET_TXN_PRODUCT_CONFIG = "getTxnProductConfig";
	
	/**查询地区*/
	public static final String GET_OPTIONAL_DISTRICTS = "getOptionalDistricts";
	
	/**
	 * Parameter key under which getOptionalDistricts expects its GetOptionalDistrictsRequest.
	 */
	public static final String GET_OPTIONAL_DISTRICTS_REQ = "get_optional_districts_req";
	
	@Inject
	private TiApplication mTiApplication;
	
	private TxnProductService mTxnProductService;
	
	private IPRcmdMerchantService mIPRcmdMerchantService;
	
	private CampaignService mCampaignService;
	
	
	public ModelAndView getTxnProductConfig(ActionRequest request){
		// The cast sits outside the try, so a handler of another type throws ClassCastException to
		// the caller instead of reaching a failed callback.
		TxnProductCallback handler = (TxnProductCallback) request.getHandler();
		
		GetTxnProductConfigSetRequest getTxnProductConfigSetRequest = new GetTxnProductConfigSetRequest();
		getTxnProductConfigSetRequest.setProductType("SC");
		try {
			TxnProductConfigSet txnProductConfigSet = mTxnProductService.getTxnProductConfigSet(getTxnProductConfigSetRequest);
			// A null set and an empty product list both end in the failed callback; success needs
			// at least one entry.
			if(txnProductConfigSet != null && CollectionUtil.isNotEmpty(txnProductConfigSet.getTxnProductParas())){
				// The prompt is null unless an enabled SC2 entry exists.
				CampaignInfo prompt = queryTagCampaign(txnProductConfigSet);
				handler.getTxnProductConfigSuccess(txnProductConfigSet.getTxnProductParas(), prompt);
			}else{
				handler.getTxnProductConfigFailed("");
			}
			
		} catch (Exception e) {
			// The campaign lookup runs inside this try, so an exception there also discards an
			// already loaded config and reports failure.
			handler.getTxnProductConfigFailed("");
		}
		// Results travel only through the callback, so no view is returned.
		return null;
	}
	
	public ModelAndView getOptionalDistricts(ActionRequest request){
		TxnProductCallback handler = (TxnProductCallback) request.getHandler();
		
		GetOptionalDistrictsRequest getOptionalDistrictsReq = (GetOptionalDistrictsRequest) request.getParameterValue(GET_OPTIONAL_DISTRICTS_REQ);
		try {
			// Whatever the service returns is handed to the success callback unchanged, with no
			// null or empty check.
			handler.getOptionalDistrictsSuccess(mIPRcmdMerchantService.getOptionalDistricts(getOptionalDistrictsReq));
		} catch (Exception e) {
			handler.getOptionalDistrictsFailed("");
		}
		
		return null;
		
	}
	
	private CampaignInfo queryTagCampaign(TxnProductConfigSet txnProductConfigSet){
		if(!hasIntelligentOption(txnProductConfigSet)){
			return null;
		}
		
		QueryCampaignRequest request = buildQueryCampaignRequest();
		// Only the first campaign in the returned collection becomes the prompt.
		CampaignInfo result = CollectionUtil.getElement(mCampaignService.getValidCamps(request), 0);
		return result;
		
	}
	
	private QueryCampaignRequest buildQueryCampaignRequest(){
		QueryCampaignRequest request = new QueryCampaignRequest();
		request.setScenario("swipeCardICon");
		return request;
	}
	
	/** Whether the enabled product list contains the "SC2" product. */
	private boolean hasIntelligentOption(TxnProductConfigSet txnProductConfigSet){
		if(txnProductConfigSet == null || CollectionUtil.isEmpty(txnProductConfigSet.getTxnProductParas())){
			return false;
		}
		
		for(TxnProductConfig txnProductConfig : txnProductConfigSet.getTxnProductParas()){
			// Null entries are skipped so one bad element does not end the scan.
			if(txnProductConfig == null){
				continue;
			}
			
			if(txnProductConfig.isEnable() && "SC2".equals(txnProductConfig.getProductCode())){
				return true;
			}
		}
		return false;
	}
	

}
