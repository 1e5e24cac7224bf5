/*
 * Hands the results of the self-chosen merchant lookups (area codes, merchant types and the
 * merchant list) to ChooseSelfMerchantActivity. The area and type callbacks forward only non-empty
 * lists, and their failure methods have empty bodies. The merchant-list callbacks also close the
 * shared progress dialog opened through ProcessDialogUtil, on both success and failure. A success
 * with no merchants shows a toast instead of updating the activity.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.txn.om.GetAuthAcqAreaListResp;
import me.andpay.ac.term.api.txn.om.GetOptionalMerchantTypesResp;
import me.andpay.ac.term.api.txn.om.QueryOptionalMerchantListResp;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.ChooseSelfMerchantActivity;
import me.andpay.apos.tam.callback.OptionMerchantCallback;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class OptionMerchantCallbackImpl implements OptionMerchantCallback {
	private ChooseSelfMerchantActivity chooseSelfMerchantActivity;
	
	public OptionMerchantCallbackImpl(ChooseSelfMerchantActivity chooseSelfMerchantActivity){
		this.chooseSelfMerchantActivity = chooseSelfMerchantActivity;
	}
	
	@Override
	public void getAuthAcqAreaListSuccess(GetAuthAcqAreaListResp getAuthAcqAreaListResp) {
		// A null response or empty area list leaves the activity untouched, with no message to the
		// user.
		if(getAuthAcqAreaListResp != null &&  CollectionUtil.isNotEmpty(getAuthAcqAreaListResp.getAreaCodeList())){
			chooseSelfMerchantActivity.getAuthAcqAreaListSuccess(getAuthAcqAreaListResp.getAreaCodeList());
		}
	}

	@Override
	public void getAuthAcqAreaListFail(String code) {
		
	}

	@Override
	public void getAuthAcqMerchantTypesSuccess(GetOptionalMerchantTypesResp getOptionalMerchantTypesResp) {
		if(getOptionalMerchantTypesResp != null && CollectionUtil.isNotEmpty(getOptionalMerchantTypesResp.getOptionalMerchantTypes())){
			chooseSelfMerchantActivity.getAuthAcqMerchantTypesSuccess(getOptionalMerchantTypesResp.getOptionalMerchantTypes());
		}
		
	}

	@Override
	public void getAuthAcqMerchantTypesFail(String code) {
		
	}

	@Override
	public void queryOptionalMerchantListSuccess(QueryOptionalMerchantListResp queryOptionalMerchantListResp) {
		// The dialog is closed before the result is checked, so it goes away whether or not any
		// merchants came back.
		ProcessDialogUtil.closeDialog();
		
		if(queryOptionalMerchantListResp != null && CollectionUtil.isNotEmpty(queryOptionalMerchantListResp.getOptionalMerchants())){
			chooseSelfMerchantActivity.queryOptionalMerchantListSuccess(queryOptionalMerchantListResp.getOptionalMerchants());
		}else{
			// A missing or empty merchant list shows a centered toast telling the user there are
			// no merchants and to choose another industry.
			ToastTools.centerToast(chooseSelfMerchantActivity, "暂无商户，请选择其他行业");
		}
		
	}

	@Override
	public void queryOptionalMerchantListFail(String code) {
		// Closing the dialog here keeps a failed query from leaving the progress dialog on screen.
		ProcessDialogUtil.closeDialog();
		
	}

}
