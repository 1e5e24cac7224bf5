package me.andpay.apos.tam.context;

import android.app.Activity;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cmview.SafeDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.callback.impl.ChallengeElementsCallbackImpl;
import me.andpay.apos.tam.context.handler.GenChangeStatusHander;
import me.andpay.apos.tam.flow.model.TxnCancelFlag;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.ti.s3.client.PinblockAndProtectedSecretKey;
import me.andpay.ti.s3.client.S3Client;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.HexUtils;

/**
 * 刷卡交易的控制：保存当前交易界面、交易回调和交易环境，按状态切换处理器，提交交易。
 * 全局只有一个实例，交易界面、读卡监听和各回调共用。
 * <p>状态：A 初始，B 连接刷卡器，C 刷卡器已连接、等待刷卡，D 手机上输密码，F 刷卡器上已输密码、提交，
 * G 超时查询，H 刷卡器上输密码，N 等待刷卡，O 准备连接，P 匹配失败，Q 选择设备。</p>
 */
@Singleton
public class TxnControl {

	/**
	 * 各状态的处理器，所有实例共用；同一状态重复注册时保留后注册的。
	 */
	private static Map<String, GenChangeStatusHander> statusHandlers = new HashMap<String, GenChangeStatusHander>();

	private TiActivity currActivity;

	private TxnCallback txnCallback;

	/**
	 * init() 创建的交易环境；流程中有 TxnContext 时以流程中的为准。
	 */
	private TxnContext txnContext;

	/**
	 * 交易提交后的等待框
	 */
	public SafeDialog txnDialog;

	/** 注册各个状态的处理器 **/
	public static void registerHandler(String status, GenChangeStatusHander handler) {
		statusHandlers.put(status, handler);
	}

	/**
	 * 开始一笔新交易，返回新的交易环境；调用方填好后放入流程。
	 */
	public TxnContext init() {
		releaseResource();
		txnCallback = null;
		txnContext = new TxnContext();
		TxnCancelFlag cancelFlag = new TxnCancelFlag();
		cancelFlag.startTxn();
		txnContext.setTxnCancelFlag(cancelFlag);
		return txnContext;
	}

	public void setTxnCallback(TxnCallback txnCallback) {
		this.txnCallback = txnCallback;
	}

	public TxnCallback getTxnCallback() {
		return txnCallback;
	}

	public TxnContext getTxnContext() {
		TxnContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		return flowContext != null ? flowContext : txnContext;
	}

	public TiActivity getCurrActivity() {
		return currActivity;
	}

	public SafeDialog getTxnDialog() {
		return txnDialog;
	}

	/**
	 * 切换交易状态。没有交易环境、界面为空或正在关闭时不处理。状态在处理器运行前记下，
	 * 处理器中再切换的状态会覆盖它。
	 */
	public synchronized void changeTxnStatus(String status, TiActivity activity) {
		TxnContext ctx = getTxnContext();
		if (ctx == null) {
			return;
		}
		if (activity == null || activity.isFinishing()) {
			return;
		}
		currActivity = activity;
		ctx.setTxnStatus(status);

		GenChangeStatusHander handler = statusHandlers.get(status);
		if (handler != null) {
			handler.changeStatus(this);
		} else {
			Map<String, String> eventParam = new HashMap<String, String>();
			eventParam.put("txnStatus", status);
			EventPublisherManager.getInstance().publishOriginalEvent("u_tam_changeTxnStatus", eventParam);
		}
	}

	/**
	 * 界面已不是当前交易界面（或已关闭）时为 true，这时读卡回调不再改动界面。
	 */
	public boolean isDead(TiActivity activity) {
		return activity == null || activity.isFinishing() || activity != currActivity;
	}

	/**
	 * 在手机上输完密码后提交：密码用终端参数中的密钥加密成 PIN block，然后做交易要素检查并提交。
	 */
	public void submitTxn(TxnAcitivty activity) {
		String pwd = activity.pwdTextView.getText().toString();
		if (pwd.length() != 6) {
			ToastTools.centerToast(activity, "请输入6位密码");
			return;
		}
		TxnContext ctx = getTxnContext();
		String pinKey = TermParamsUtil.getTermParaValue(activity, "pinEncryptKey");
		if (StringUtil.isBlank(pinKey) || ctx.getParseBinResp() == null) {
			ToastTools.centerToast(activity, "密码加密失败，请重新刷卡");
			return;
		}
		activity.solfKeyBoard.hideKeyboard();
		PinblockAndProtectedSecretKey pinblock = S3Client.encryptPin(pwd,
				ctx.getParseBinResp().getCardNo(), 0, HexUtils.hexString2Bytes(pinKey));
		ctx.getCardInfo().setPin(HexUtils.hexString2Bytes(pinblock.getPinblock()));
		challengeElements(activity);
	}

	/**
	 * 查询本笔交易是否要验证持卡人要素：要验证时进入验证页，否则直接提交交易。
	 */
	public void challengeElements(TiActivity activity) {
		currActivity = activity;
		ProcessDialogUtil.showSafeDialog(activity);
		EventRequest request = activity.generateSubmitRequest(activity);
		request.open("/tam/txn.action", "needToVerify", EventRequest.Pattern.async);
		request.callBack(new ChallengeElementsCallbackImpl(activity));
		request.getSubmitData().put("txnContext", getTxnContext());
		request.submit();
	}

	/**
	 * 提交交易（卡数据已在交易环境中，不再读卡）。
	 */
	public void submitNoCardTxn(TxnAcitivty activity) {
		currActivity = activity;
		TxnContext ctx = getTxnContext();
		if (txnCallback != null) {
			txnCallback.initCallBack(this);
		}
		txnDialog = new SafeDialog(activity);
		txnDialog.show();

		TxnForm txnForm = BeanUtils.copyProperties(TxnForm.class, ctx);
		TxnActionResponse response = new TxnActionResponse();
		response.setPinErrorCount(ctx.getTxnActionResponse() == null ? 0
				: ctx.getTxnActionResponse().getPinErrorCount());
		txnForm.setPinErrorCount(response.getPinErrorCount());
		txnForm.setResponse(response);
		ctx.setTxnActionResponse(response);

		EventRequest request = activity.generateSubmitRequest(activity);
		request.open("/tam/txn.action", "processTxn", EventRequest.Pattern.async);
		request.callBack(txnCallback);
		request.getSubmitData().put("txnForm", txnForm);
		request.submit();
	}

	/**
	 * 重新刷卡：清掉已读的卡，回到等待刷卡。
	 */
	public void retrySwiper() {
		clearCardData();
		changeTxnStatus("C", currActivity);
	}

	/**
	 * 在流程的后续界面（如失败页）重新刷卡：回到交易界面，界面恢复时从初始状态开始。
	 */
	public void retrySwiperInFlow(Activity activity) {
		clearCardData();
		TxnContext ctx = getTxnContext();
		if (ctx != null) {
			ctx.setTxnStatus("A");
		}
		currActivity = null;
		TiFlowControlImpl.instanceControl().previousSetup(activity);
	}

	/**
	 * 重新输入密码
	 */
	public void reInputPassword() {
		changeTxnStatus("D", currActivity);
	}

	/**
	 * 放弃本笔交易，回到输入金额。
	 */
	public void reInput() {
		TiActivity activity = currActivity;
		TxnContext ctx = getTxnContext();
		if (ctx != null && ctx.getTxnCancelFlag() != null) {
			ctx.getTxnCancelFlag().cancelTxn();
		}
		releaseResource();
		if (activity != null && !activity.isFinishing()) {
			TiFlowControlImpl.instanceControl().nextSetup(activity, "finish1");
		}
	}

	/**
	 * 结束交易流程，回到首页。
	 */
	public void backHomePage(Activity activity) {
		releaseResource();
		TiFlowControlImpl.instanceControl().nextSetup(activity, "go_home");
	}

	/**
	 * 关闭等待框，放开对界面的引用。
	 */
	public void releaseResource() {
		if (txnDialog != null) {
			txnDialog.cancel();
		}
		currActivity = null;
	}

	private void clearCardData() {
		TxnContext ctx = getTxnContext();
		if (ctx != null) {
			ctx.setCardInfo(null);
			ctx.setAposICCardDataInfo(null);
			ctx.setParseBinResp(null);
			ctx.setIcCardTxn(false);
		}
	}
}
