/*
 * Fills the candidate instrument list screen from a fetched list of CFC apps, or switches it to
 * the network-error view. Both handlers with bodies first return if the activity is null or
 * finishing; the other interface methods do nothing.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.util.Iterator;
import java.util.List;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.apos.cfc.common.activity.CandidateInstrumentListActivity;
import me.andpay.apos.cfc.common.callback.HandleInstrumentCallback;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 获取候选应用列表回调
 *
 */
@CallBackHandler
public class GetCandidateInstrumentListCallbackImpl implements HandleInstrumentCallback{

	private CandidateInstrumentListActivity candidateInstrumentListActivity;
	
	public GetCandidateInstrumentListCallbackImpl(CandidateInstrumentListActivity candidateInstrumentListActivity){
		this.candidateInstrumentListActivity = candidateInstrumentListActivity;
	}
	
	/**
	 * Wraps each app in a CfcInstrumentModel with the logged-in party id and an unread count of 0,
	 * appends it to the adapter and refreshes it, then shows the list. A null or empty list
	 * returns before showListView, so the list view is not shown.
	 */
	@Override
	public void onGetCandidateListSuccess(List<CFCApp> instruments) {
		if(candidateInstrumentListActivity == null || candidateInstrumentListActivity.isFinishing()){
			return;
		}
		if(instruments == null || instruments.size() ==0){
			return;
		}
		Iterator<CFCApp> iteInstrument = instruments.iterator();
		while(iteInstrument.hasNext()){
			CFCApp instrument = iteInstrument.next();
			CfcInstrumentModel instrumentModel = new CfcInstrumentModel();
			instrumentModel.setCfcApp(instrument);
			// The "party" attribute must be present, since its party id is read without a null
			// check; it is looked up again for every app.
			PartyInfo partyInfo = (PartyInfo) candidateInstrumentListActivity.getAppContext().getAttribute("party");
			instrumentModel.setPartyId(partyInfo.getPartyId());
			instrumentModel.setUnreadMessagesCount(0);
			
			candidateInstrumentListActivity.getAdapter().addInstrumentModelList(instrumentModel);
			candidateInstrumentListActivity.getAdapter().notifyDataSetChanged();
		}
		
		candidateInstrumentListActivity.showListView();
	}

	@Override
	public void onGetCandidateListFailed(String reason) {
	
	}

	@Override
	public void onCancelAttentionInstrumentSuccess() {
		
	}

	@Override
	public void onCancelAttentionInstrumentFailed(String reason) {
		
	}

	@Override
	public void onGetModifiedInstrumentListSuccess(List<CFCApp> instruments) {
		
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
	public void onNetworkError() {
		if(candidateInstrumentListActivity == null || candidateInstrumentListActivity.isFinishing()){
			return ;
		}
		candidateInstrumentListActivity.showNetErrorView();
	}

}
