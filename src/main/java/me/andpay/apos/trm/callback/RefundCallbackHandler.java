package me.andpay.apos.trm.callback;

import android.content.Intent;

import me.andpay.ac.term.api.txn.RefundResponse;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.trm.TrmProvider;
import me.andpay.apos.trm.activity.RefundSuccessActivity;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.util.StringConvertor;

/**
 * 退款结果：密码不对或退款失败时提示原因；成功后打开退款成功页，并让退款列表回来时重新查询
 */
public class RefundCallbackHandler extends FragmentAfterProcessWithErrorHandler {

	private RefundBatchQueryFragment refundFragment;

	private PayTxnInfo txnInfo;

	private CommonDialog progressDialog;

	public RefundCallbackHandler(RefundBatchQueryFragment fragment, PayTxnInfo txnInfo, CommonDialog progressDialog) {
		super(fragment);
		this.refundFragment = fragment;
		this.txnInfo = txnInfo;
		this.progressDialog = progressDialog;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		progressDialog.cancel();
		if (!ActivityUtil.isActive(refundFragment)) {
			return;
		}
		Boolean checkResult = (Boolean) mv.getValue("checkResult");
		if (checkResult == null || !checkResult) {
			new PromptDialog(refundFragment.getActivity(), "提示", (String) mv.getValue("errorMsg")).show();
			return;
		}
		RefundResponse response = (RefundResponse) mv.getValue("refundResponse");
		if (response == null || !"S".equals(response.getTxnFlag())) {
			String msg = response != null ? response.getRespMsg() : null;
			new PromptDialog(refundFragment.getActivity(), "退款失败", StringUtil.isNotBlank(msg) ? msg : "退款失败，请稍后重试").show();
			return;
		}
		refundFragment.getAppContext().setAttribute(TrmProvider.TRM_FRESH_REFUND_FLAG, "true");
		Intent intent = new Intent(refundFragment.getActivity(), RefundSuccessActivity.class);
		intent.putExtra("message", "退款成功，退款金额 " + StringConvertor.convert2Currency(response.getRefundAmt())
				+ "\n原交易号 " + txnInfo.getTxnId());
		intent.putExtra("buttonName", "完成");
		refundFragment.startActivity(intent);
	}

	@Override
	protected void processNetworkError() {
		progressDialog.cancel();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable throwable) {
		progressDialog.cancel();
		super.processBizException(throwable);
	}

	@Override
	protected void processOtherError(Throwable throwable) {
		progressDialog.cancel();
		super.processOtherError(throwable);
	}
}
