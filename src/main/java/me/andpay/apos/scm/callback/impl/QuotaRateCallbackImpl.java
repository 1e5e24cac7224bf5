/*
 * Routes quota results to whichever screen created this callback, since each constructor sets only
 * one of the two fields. Both handlers test the activity first and then the fragment. They call
 * showData on success or error on failure for the three screen types they know.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.apos.cfc.rts.activity.T0StlHelpActivity;
import me.andpay.apos.scm.activity.QuotaRateActivity;
import me.andpay.apos.scm.callback.QuotaRateCallback;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;

@CallBackHandler
public class QuotaRateCallbackImpl implements QuotaRateCallback {

	private TiActivity mTiActivity;
	
	private TiFragment tiFragment;

	public QuotaRateCallbackImpl(TiActivity tiActivity) {
		mTiActivity = tiActivity;
	}
	
	public QuotaRateCallbackImpl(TiFragment tiFragment) {
		this.tiFragment = tiFragment;
	}

	@Override
	public void obatainSuccess(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {

		// Example: built with a PurchaseFragment, mTiActivity stays null, so both activity
		// instanceof tests fail and the fragment branch shows the data. A receiver of any other
		// type gets nothing.
		if (mTiActivity instanceof QuotaRateActivity) {
			((QuotaRateActivity) mTiActivity).showData(partyTxnAmtQuotaInfo);
		}else if (mTiActivity instanceof T0StlHelpActivity) {
			((T0StlHelpActivity) mTiActivity).showData(partyTxnAmtQuotaInfo);
		}else if (tiFragment instanceof PurchaseFragment) {
			((PurchaseFragment) tiFragment).showData(partyTxnAmtQuotaInfo);
		}
	}

	@Override
	public void obtainFaild(String errorMsg) {

		if (mTiActivity instanceof QuotaRateActivity) {
			((QuotaRateActivity) mTiActivity).error(errorMsg);
		}else if (mTiActivity instanceof T0StlHelpActivity) {
			((T0StlHelpActivity) mTiActivity).error(errorMsg);
		}else if (tiFragment instanceof PurchaseFragment) {
			((PurchaseFragment) tiFragment).error(errorMsg);
		}
	}

}
