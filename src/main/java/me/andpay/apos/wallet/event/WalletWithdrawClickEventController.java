/*
 * Drives the withdraw screen's buttons. "Withdraw all" copies the available balance into the
 * amount field. The withdraw button first needs a settle card with usage "1" in the app context
 * that reports itself valid. trailWithdraw then checks the amount and the service time,
 * withdrawReminder asks for confirmation, and only on confirm does gotoWithdraw submit an async
 * "wallet.action"/"withdraw" request whose result goes to WalletWithdrawCallbackImpl. The bind and
 * modify links open the web card-binding route, and the modify link passes the current card.
 */
package me.andpay.apos.wallet.event;

import android.app.Activity;
import android.view.View;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cas.CawsApplyRequest;
import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.helper.WebRouteHelper;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.TimeUtil;
import me.andpay.apos.wallet.activity.WalletWithDrawActivity;
import me.andpay.apos.wallet.callback.WalletWithdrawCallbackImpl;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class WalletWithdrawClickEventController extends AbstractEventController {

	public void onClick(final Activity activity, FormBean formBean, View v) {
		final WalletWithDrawActivity walletWithDrawActivity = (WalletWithDrawActivity) activity;
		switch (v.getId()) {
			case R.id.wallet_withdraw_all_tv:
				walletWithDrawActivity.walletWithdrawEt.setText(walletWithDrawActivity.walletAccountInfo.getAvailBalance().toString());
				break;
			case R.id.wallet_withdraw_btn:
				EventPublisherManager.getInstance().publishOriginalEvent("v_wallet_withdraw_withDrawBtn", null);
				// A missing card and an invalid card get different toasts, telling the user
				// whether to bind or to modify; in both cases no amount checks run.
				AccountInfo hasWithDrawCard = hasWithDrawCard(walletWithDrawActivity);
				if (hasWithDrawCard == null) {
					ToastTools.centerToast(walletWithDrawActivity, "请先绑定提现卡");
					return;
				} else {
					if(!hasWithDrawCard.isValid()){
						ToastTools.centerToast(walletWithDrawActivity, "请先修改提现卡");
						return;
					}
				}
				trailWithdraw(walletWithDrawActivity);
				break;
			case R.id.wallet_withdraw_settle_bank_bind_tv:
				WebRouteHelper.goFastPayBindCashCard(walletWithDrawActivity, null);
				EventPublisherManager.getInstance().publishOriginalEvent("v_wallet_withdraw_bindSettleCardBtn", null);
				break;
			case R.id.wallet_withdraw_settle_bank_modify_tv:
				AccountInfo hasWithDrawCard1 = hasWithDrawCard(walletWithDrawActivity);
				// The card may be null here; it is handed to the web route as is, and the
				// analytics parameter map then stays empty.
				WebRouteHelper.goFastPayBindCashCard(walletWithDrawActivity, hasWithDrawCard1);
				Map<String, String> param = new HashMap<>();
				if(hasWithDrawCard1 != null){
					param.put("accountNo",hasWithDrawCard1.getAccountNo());
				}

				EventPublisherManager.getInstance().publishOriginalEvent("v_wallet_withdraw_modifySettleCardBtn", param);
				break;
		}
	}


	/**
	 * 检查是否有提现卡
	 *
	 * @param walletWithDrawActivity
	 * @return
	 */
	private AccountInfo hasWithDrawCard(WalletWithDrawActivity walletWithDrawActivity) {
		PartySettleInfo partySettleInfo = (PartySettleInfo) walletWithDrawActivity.getAppContext().getAttribute("partySettleInfo");
		// A missing "partySettleInfo" attribute and an empty account list both count as no card.
		if (partySettleInfo == null || !CollectionUtil.isNotEmpty(partySettleInfo.getAccountInfos())) {
			return null;
		} else {
			for (AccountInfo accountInfo : partySettleInfo.getAccountInfos()) {
				// Returns the first account whose usage equals "1"; later matches are ignored, and
				// null is returned when none match.
				if ("1".equals(accountInfo.getAccountUsage())) {
					return accountInfo;
				}
			}
		}
		return null;
	}

	/**
	 * 弹出温馨提示
	 *
	 * @param walletWithDrawActivity
	 * @param amt
	 */
	private void withdrawReminder(final WalletWithDrawActivity walletWithDrawActivity, final BigDecimal amt) {
		String message = "是否提现" + walletWithDrawActivity.getWithdrawAmount() + "元";
		final OperationDialog operationDialog = new OperationDialog(walletWithDrawActivity, "温馨提示", message);
		operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operationDialog.dismiss();
				// The request is submitted before the confirm event is published, and amt is added
				// to the event only when non-null.
				gotoWithdraw(walletWithDrawActivity, amt);
				Map<String, String> param = new HashMap<>();
				if(amt != null){
					param.put("amt",amt.toString());
				}
				EventPublisherManager.getInstance().publishOriginalEvent("v_wallet_withdraw_withdrawSure", param);
			}
		});
		operationDialog.show();
	}

	/**
	 * 校验提现金额和服务时间，通过后弹出确认
	 *
	 * @param walletWithDrawActivity
	 */
	private void trailWithdraw(WalletWithDrawActivity walletWithDrawActivity) {
		BigDecimal withdrawAmount = walletWithDrawActivity.walletWithdrawEt.getBigDecimal();
		// Checks run in a fixed order and only the first failure is shown: minimum amount (skipped
		// when the account has none), then a positive amount, then the available balance, then
		// service hours. For example, with minimum 10 and balance 65.38, entering 5 fails the
		// first check and 70 fails the third.
		if (walletWithDrawActivity.walletAccountInfo.getMinWithdrawAmt() != null && withdrawAmount.compareTo(walletWithDrawActivity.walletAccountInfo.getMinWithdrawAmt()) < 0) {
			ToastTools.centerToast(walletWithDrawActivity, "最低提现" + walletWithDrawActivity.walletAccountInfo.getMinWithdrawAmt().toString() + "元，请重新输入");
		} else if (withdrawAmount.compareTo(BigDecimal.ZERO) <= 0) {
			ToastTools.centerToast(walletWithDrawActivity, "最低提现0元，请重新输入");
		} else if (withdrawAmount.compareTo(walletWithDrawActivity.walletAccountInfo.getAvailBalance()) > 0){
			ToastTools.centerToast(walletWithDrawActivity, "已超出当前最大可提金额，请重新输入");
		}else if (!checkWithdrawTime(walletWithDrawActivity)) {
			ToastTools.centerToast(walletWithDrawActivity, "非服务时间，请在服务时间内提现");
		}else{
			withdrawReminder(walletWithDrawActivity, withdrawAmount);

		}
	}

	/**
	 * 走提现接口
	 * @param walletWithDrawActivity
	 * @param amt
	 */
	private void gotoWithdraw(final WalletWithDrawActivity walletWithDrawActivity, BigDecimal amt) {
		// The request is opened as async and its callback registered before the amount is put
		// under "paraWithDraw" and submitted. The progress dialog is shown right after submit, and
		// the method returns without waiting for the result.
		EventRequest eventRequest = walletWithDrawActivity.generateSubmitRequest(walletWithDrawActivity);
		eventRequest.open("wallet.action", "withdraw", EventRequest.Pattern.async);
		eventRequest.callBack(new WalletWithdrawCallbackImpl(walletWithDrawActivity));
		CawsApplyRequest cawsApplyRequest = new CawsApplyRequest();
		cawsApplyRequest.setAmt(amt);
		eventRequest.getSubmitData().put("paraWithDraw", cawsApplyRequest);
		eventRequest.submit();
		ProcessDialogUtil.showDialog(walletWithDrawActivity, "提现请求提交中...");
	}

	private boolean checkWithdrawTime(WalletWithDrawActivity walletWithDrawActivity) {
		// A blank withdrawWorkTime means no service window is set, so any time passes.
		if (StringUtil.isNotBlank(walletWithDrawActivity.withdrawWorkTime)) {
			return TimeUtil.inDayTimeRange(walletWithDrawActivity.withdrawWorkTime);
		} else {
			return true;
		}
	}
}
