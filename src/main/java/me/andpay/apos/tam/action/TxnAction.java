package me.andpay.apos.tam.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.rcs.collect.TxnElements;
import me.andpay.ac.term.api.rcs.collect.VerificationConfig;
import me.andpay.ac.term.api.rcs.collect.VerificationElements;
import me.andpay.ac.term.api.rcs.collect.VerificationService;
import me.andpay.ac.term.api.txn.ReverseTxnRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.action.txn.TxnProcessorFactory;
import me.andpay.apos.tam.callback.ChallengeElementsCallback;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.BeanUtils;

/**
 * 刷卡交易：提交、恢复、撤销恢复的消费、质询后查询，以及交易前的持卡人要素验证。
 * 交易按表单的交易类型交给对应的处理器。
 */
@ActionMapping(domain = TxnAction.DOMAIN_NAME)
public class TxnAction extends MultiAction {

	public final static String DOMAIN_NAME = "/tam/txn.action";

	@Inject
	private TxnProcessorFactory txnProcessorFactory;

	@Inject
	private TiApplication tiApplication;

	private VerificationService verificationService;

	private TxnService txnService;

	public ModelAndView processTxn(ActionRequest request) {
		TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
		txnProcessorFactory.getProcessor(txnForm.getTxnType()).processTxn(request);
		return null;
	}

	/**
	 * 只查询交易结果，用于恢复中断的交易。
	 */
	public ModelAndView retrieveTxn(ActionRequest request) {
		TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
		txnProcessorFactory.getProcessor(txnForm.getTxnType()).retrieveTxn(request);
		return null;
	}

	/**
	 * 撤销恢复的消费：按记下的流水号和时间向服务端撤销；服务端拒绝或网络错误抛给回调处理。
	 */
	public ModelAndView reverseTxn(ActionRequest request) throws AppBizException {
		TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
		ReverseTxnRequest reverseRequest = new ReverseTxnRequest();
		reverseRequest.setOrigTermTraceNo(txnForm.getResponse().getTermTraceNo());
		reverseRequest.setOrigTermTxnTime(StringUtil.parseToDate("yyyyMMddHHmmss", txnForm.getResponse().getTermTxnTime()));
		txnService.syncReverse(reverseRequest);
		return new ModelAndView();
	}

	/**
	 * 质询（拍照等）完成后查询交易结果。
	 */
	public ModelAndView ackRcsChallenge(ActionRequest request) {
		TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
		txnProcessorFactory.getProcessor(txnForm.getTxnType()).afterChallengeRetrieveTxn(request);
		return null;
	}

	/**
	 * 本笔交易是否要验证持卡人要素。服务端返回验证配置时要验证，否则直接交易。
	 */
	public ModelAndView needToVerify(ActionRequest request) {
		ChallengeElementsCallback callback = (ChallengeElementsCallback) request.getHandler();
		TxnContext txnContext = (TxnContext) request.getParameterValue("txnContext");
		try {
			TxnElements txnElements = BeanUtils.copyProperties(TxnElements.class, txnContext);
			VerificationConfig config = verificationService.needTxnVerify(txnElements);
			if (config != null && StringUtil.isNotBlank(config.getTraceNo())) {
				callback.needToVerifySuccess(config);
			} else {
				callback.needToVerifyFail();
			}
		} catch (Exception e) {
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.needToVerifyNetworkError(ErrorMsgUtil.parseError(tiApplication, e));
			} else {
				callback.needToVerifyFail();
			}
		}
		return null;
	}

	public ModelAndView acceptVerification(ActionRequest request) {
		ChallengeElementsCallback callback = (ChallengeElementsCallback) request.getHandler();
		VerificationElements elements = (VerificationElements) request
				.getParameterValue("request_accept_verification");
		try {
			callback.acceptVerificationSuccess(verificationService.acceptVerification(elements));
		} catch (Exception e) {
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.acceptVerificationNetworkError(ErrorMsgUtil.parseError(tiApplication, e));
			} else {
				callback.acceptVerificationFail(ErrorMsgUtil.parseError(tiApplication, e));
			}
		}
		return null;
	}

	/**
	 * 用户放弃验证，只通知服务端，不回调界面。
	 */
	public ModelAndView giveUpVerification(ActionRequest request) {
		VerificationElements elements = (VerificationElements) request
				.getParameterValue("request_giveup_verification");
		try {
			verificationService.giveUpVerification(elements);
		} catch (Exception e) {
			// 界面已离开，放弃的结果不再提示
		}
		return null;
	}
}
