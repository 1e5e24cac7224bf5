/*
 * Applies a server list of changed CFC apps to the locally stored instruments of the logged-in
 * party. The progress bar is stopped first. Then, for a non-empty list, the party's list update
 * time is recorded, and each app is added or updated, deleted, or left alone according to its
 * attention status.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.util.Iterator;
import java.util.List;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.af.consts.CFCAttentionStatuses;
import me.andpay.apos.cfc.common.callback.HandleInstrumentCallback;
import me.andpay.apos.cfc.common.fragment.CfcFragment;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 获取更新的应用列表回调
 *
 */
@Deprecated
@CallBackHandler
public class GetModifiedInstrumentListCallbackImpl implements HandleInstrumentCallback{

	private CfcFragment cfcFragment;
	
	public GetModifiedInstrumentListCallbackImpl(CfcFragment cfcFragment){
		this.cfcFragment = cfcFragment;
	}
	
	@Override
	public void onGetModifiedInstrumentListSuccess(
			List<CFCApp> instruments) {
		if(cfcFragment == null || cfcFragment.getActivity() == null || cfcFragment.getActivity().isFinishing()){
			return ;
		}
		// Stopped before the list check, so a null or empty result still ends the progress
		// indicator.
		cfcFragment.stopProgressBar();
		if(instruments != null && instruments.size() >0){
			PartyInfo partyInfo = (PartyInfo) cfcFragment.getAppContext().getAttribute("party");
			String partyId = partyInfo.getPartyId();
			// The update time is saved before any app is processed, and only when the list has
			// entries.
			CfcUtil.setCfcInstrumentListUpdateTime(partyId, cfcFragment.getAppConfig());
			Iterator<CFCApp> iteModel = instruments.iterator();
			while(iteModel.hasNext()){
				CFCApp instrument = iteModel.next();
				
				CfcInstrumentModel instrumentModel = new CfcInstrumentModel();
				instrumentModel.setPartyId(partyId);
				instrumentModel.setCfcApp(instrument);
				// Apps with the attention status are added or updated, apps with the
				// cancel-attention status are deleted, and any other status leaves storage
				// unchanged.
				if(instrument.getStatus().equals(CFCAttentionStatuses.STATUS_ATTENTION)){	
					CfcUtil.addOrUpdateInstrumentModel(cfcFragment.instrumentsService,instrumentModel);
				}else if(instrument.getStatus().equals(CFCAttentionStatuses.STATUS_CANCEL_ATTENTION)){
					CfcUtil.deleteInstrumentModel(cfcFragment.instrumentsService, instrumentModel);
				}
			}
		}
	}

	@Override
	public void onGetModifiedInstrumentListFailed(String reason) {
		
	}

	@Override
	public void onAttentionInstrumentSuccess(String wxAppId) {
		
	}

	@Override
	public void onAttentionInstrumentFailed(String reason) {
		
	}

	@Override
	public void onCancelAttentionInstrumentSuccess() {
		
	}

	@Override
	public void onCancelAttentionInstrumentFailed(String reason) {
		
	}

	@Override
	public void onGetCandidateListSuccess(List<CFCApp> instruments) {
		
	}

	@Override
	public void onGetCandidateListFailed(String reason) {
	}

	@Override
	public void onNetworkError() {
		
	}
}
