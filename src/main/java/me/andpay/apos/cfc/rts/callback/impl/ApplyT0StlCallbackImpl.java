/*
 * Forwards settlement-opening results to the activity it was built with, checking at run time
 * whether that activity is ApplyT0StlActivity or ShowApplyT0PhotoActivity; any other activity type
 * gets no call. Success and failure reach both activity types, while the info-loading results
 * reach only ApplyT0StlActivity. The success that carries a party first builds a new PartyInfo and
 * stores it in the app context, with the party id in the app config, and only then tells the
 * activity.
 */
package me.andpay.apos.cfc.rts.callback.impl;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cif.T0OpenStlParas;
import me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity;
import me.andpay.apos.cfc.rts.activity.ShowApplyT0PhotoActivity;
import me.andpay.apos.cfc.rts.callback.ApplyTOStlCallback;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class ApplyT0StlCallbackImpl implements ApplyTOStlCallback {

	/**
	 * Single activity that every result is forwarded to; it is set once in the constructor.
	 */
	private TiActivity mTiActivity;
	
	public ApplyT0StlCallbackImpl(TiActivity tiActivity){
		this.mTiActivity = tiActivity;
	}
	
	@Override
	public void applySuccess(Party party) {
		//申请成功后需要重新设置PartyInfo
		partyInfoInit(party);
		// Party state is stored before this dispatch, so the activity's handler runs with the new
		// party already in the app context.
		if(mTiActivity instanceof ApplyT0StlActivity) {
			ApplyT0StlActivity applyT0StlActivity = (ApplyT0StlActivity) mTiActivity;
			applyT0StlActivity.applySuccess();
		}else if(mTiActivity instanceof ShowApplyT0PhotoActivity) {
			ShowApplyT0PhotoActivity showApplyT0PhotoActivity = (ShowApplyT0PhotoActivity) mTiActivity;
			showApplyT0PhotoActivity.applySuccess();
		}
	}

	@Override
	public void applySuccess() {
		if(mTiActivity instanceof ApplyT0StlActivity) {
			ApplyT0StlActivity applyT0StlActivity = (ApplyT0StlActivity) mTiActivity;
			applyT0StlActivity.applySuccess();
		}else if(mTiActivity instanceof ShowApplyT0PhotoActivity) {
			ShowApplyT0PhotoActivity showApplyT0PhotoActivity = (ShowApplyT0PhotoActivity) mTiActivity;
			showApplyT0PhotoActivity.applySuccess();
		}
	}

	@Override
	public void applyFaild(String msg) {
		if(mTiActivity instanceof ApplyT0StlActivity) {
			ApplyT0StlActivity applyT0StlActivity = (ApplyT0StlActivity) mTiActivity;
			applyT0StlActivity.applyFaild(msg);
		}else if(mTiActivity instanceof ShowApplyT0PhotoActivity) {
			ShowApplyT0PhotoActivity showApplyT0PhotoActivity = (ShowApplyT0PhotoActivity) mTiActivity;
			showApplyT0PhotoActivity.applyFaild(msg);
		}
	}

	@Override
	public void getApplyT0InfoSuccess(T0OpenStlParas t0OpenStlParas) {
		if(mTiActivity instanceof ApplyT0StlActivity) {
			ApplyT0StlActivity applyT0StlActivity = (ApplyT0StlActivity) mTiActivity;
			applyT0StlActivity.showData(t0OpenStlParas);
		}
	}

	@Override
	public void getApplyT0InfoFail(String msg) {
		if(mTiActivity instanceof ApplyT0StlActivity) {
			ApplyT0StlActivity applyT0StlActivity = (ApplyT0StlActivity) mTiActivity;
			applyT0StlActivity.error(msg);
		}
	}
	
	/**
	 * Copies seven fields from the server's Party into a fresh PartyInfo and sets the app
	 * context's party attribute to it, rather than editing the existing object.
	 */
	private void partyInfoInit(Party party) {
		PartyInfo partyInfo = new PartyInfo();
		partyInfo.setPartyId(party.getPartyId());
	    partyInfo.setPartyName(party.getPartyName());
	    partyInfo.setRoles(party.getRoles());
	    partyInfo.setPrivileges(party.getPrivileges());
	    partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
	    partyInfo.setApplyStatus(party.getApplyStatus());
	    partyInfo.setBrandCode(party.getBrandCode());
		this.mTiActivity.getAppConfig().setAttribute("login_select_party_id", party.getPartyId());
		this.mTiActivity.getAppContext().setAttribute("party", partyInfo);
	}

}
