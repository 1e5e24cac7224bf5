package me.andpay.apos.tqm.callback.impl;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;

import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.tqm.activity.CardManagerSetAccountNameActivity;
import me.andpay.apos.tqm.activity.TxnCreditCardDetailActivity;
import me.andpay.apos.tqm.callback.QueryTxnCardCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 卡包银行卡操作的回调，结果交给发起操作的页面
 * <p>卡信息变了的操作（修改、加入卡包）把新卡交给详情页刷新；移出卡包、解绑快捷支付后重新查询卡信息。</p>
 */
@CallBackHandler
public class QueryTxnCardCallbackImpl implements QueryTxnCardCallback {

	private Activity activity;

	private Fragment fragment;

	public QueryTxnCardCallbackImpl(TxnCreditCardDetailActivity activity) {
		this.activity = activity;
	}

	public QueryTxnCardCallbackImpl(CardManagerSetAccountNameActivity activity) {
		this.activity = activity;
	}

	/**
	 * 卡详情页里的卡管理页、我的页面
	 */
	public QueryTxnCardCallbackImpl(Fragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}

	@Override
	public void queryTxnCardSuccess(PartyCard partyCard) {
		if (activity instanceof TxnCreditCardDetailActivity && ActivityUtil.isActive(activity)) {
			((TxnCreditCardDetailActivity) activity).queryTxnCardSuccess(partyCard);
		}
	}

	@Override
	public void queryTxnCardFailed(String errorMsg) {
		showError(errorMsg, "获取银行卡信息失败");
	}

	@Override
	public void updatePartyCardSuccess(PartyCard partyCard) {
		if (!ActivityUtil.isActive(activity)) {
			return;
		}
		if (activity instanceof CardManagerSetAccountNameActivity) {
			((CardManagerSetAccountNameActivity) activity).updatePartyCardSuccess(partyCard);
		} else {
			refreshCard(partyCard);
		}
	}

	@Override
	public void updatePartyCardFailed(String errorMsg) {
		showError(errorMsg, "保存失败，请稍后重试");
	}

	@Override
	public void addToPartyCardSuccess(PartyCard partyCard) {
		if (ActivityUtil.isActive(activity)) {
			refreshCard(partyCard);
		}
	}

	@Override
	public void addToPartyCardFailed(String errorMsg) {
		showError(errorMsg, "添加至卡包失败");
	}

	@Override
	public void removePartyCardSuccess(boolean result) {
		requery(result, "移出卡包失败");
	}

	@Override
	public void removePartyCardFailed(String errorMsg) {
		showError(errorMsg, "移出卡包失败");
	}

	@Override
	public void unBindFastPaySuccess(boolean result) {
		requery(result, "解绑失败");
	}

	@Override
	public void unBindFastPayFailed(String errorMsg) {
		showError(errorMsg, "解绑失败");
	}

	@Override
	public void getCardListAndSortSuccess(List<PartyCard> partyCards) {
		if (fragment instanceof MyScmMainFragment && ActivityUtil.isActive(fragment)) {
			((MyScmMainFragment) fragment).refreshCardCountSuccess(partyCards != null ? partyCards.size() : 0);
		}
	}

	@Override
	public void getCardListAndSortFailed(String errorMsg) {
	}

	@Override
	public void networkError() {
		if (fragment instanceof MyScmMainFragment) {
			return;
		}
		showError(null, "网络异常，请检查网络设置！");
	}

	private void refreshCard(PartyCard partyCard) {
		if (partyCard == null) {
			return;
		}
		// 详情页刷新卡信息时也刷新其中的卡管理页
		if (activity instanceof TxnCreditCardDetailActivity) {
			((TxnCreditCardDetailActivity) activity).queryTxnCardSuccess(partyCard);
		}
	}

	private void requery(boolean result, String failedMsg) {
		if (!ActivityUtil.isActive(activity)) {
			return;
		}
		if (!result) {
			ToastTools.centerToast(activity, failedMsg);
			return;
		}
		if (activity instanceof TxnCreditCardDetailActivity) {
			((TxnCreditCardDetailActivity) activity).queryTxnCard();
		}
	}

	private void showError(String errorMsg, String defaultMsg) {
		if (ActivityUtil.isActive(activity)) {
			ToastTools.centerToast(activity, StringUtil.isNotBlank(errorMsg) ? errorMsg : defaultMsg);
		}
	}
}
