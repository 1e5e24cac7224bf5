package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tam.callback.impl.RecoverTxnCallbackImpl;
import me.andpay.apos.tam.event.TxnFaildEventControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.BeanUtils;

import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 交易失败页：显示失败原因，可重新刷卡。恢复中断的交易时（isRecover）显示交易情况，
 * 可完成交易（查询结果后继续签名）或放弃。
 */
@ContentView(R.layout.tam_txn_faild_layout)
public class TxnFaildActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.tam_faild_msg_tv)
	public TextView msgTv;

	@InjectView(R.id.tam_faild_amount_tv)
	public TextView amountTv;

	/** 卡的发卡行和卡号 */
	@InjectView(R.id.com_msg_content)
	public TextView cardTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnFaildEventControl.class)
	@InjectView(R.id.tam_faild_retry_btn)
	public Button retryBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnFaildEventControl.class)
	@InjectView(R.id.tam_faild_purchase_device_btn)
	public Button purchaseDeviceBtn;

	@InjectView(R.id.tam_faild_out_btn)
	public Button outBtn;

	@Inject
	private ExceptionPayTxnInfoService exceptionPayTxnInfoService;

	/** 重试时是否开始新的流程（订单支付） */
	private boolean startNewFlow;

	private boolean recover;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		recover = Boolean.parseBoolean(ResourceUtil.getIntentStr(getIntent(), "isRecover"));
		startNewFlow = Boolean.parseBoolean(ResourceUtil.getIntentStr(getIntent(), "startNewFlow"));
		String title = ResourceUtil.getIntentStr(getIntent(), "title");
		titleBar.setTitle(StringUtil.isNotBlank(title) ? title : "交易失败");
		String buttonName = ResourceUtil.getIntentStr(getIntent(), "buttonName");
		if (StringUtil.isNotBlank(buttonName)) {
			retryBtn.setText(buttonName);
		}
		purchaseDeviceBtn.setVisibility(View.GONE);
		if (recover) {
			msgTv.setText(ResourceUtil.getIntentStr(getIntent(), "message"));
			outBtn.setVisibility(View.VISIBLE);
			outBtn.setText(ResourceUtil.getIntentStr(getIntent(), "outButtonName"));
			retryBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retrieveTxn();
				}
			});
			outBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					giveUpRecover();
				}
			});
		} else {
			String errorMsg = ResourceUtil.getIntentStr(getIntent(), "errorMsg");
			msgTv.setText(StringUtil.isNotBlank(errorMsg) ? errorMsg : "交易失败");
			outBtn.setVisibility(View.GONE);
		}
		TxnContext txnContext = getFlowContextData(TxnContext.class);
		if (txnContext != null && StringUtil.isNotBlank(txnContext.getAmtFomat())) {
			amountTv.setText(txnContext.getAmtFomat());
		}
		if (txnContext != null && txnContext.getParseBinResp() != null) {
			cardTv.setText(StringUtil.nullAsEmpty(txnContext.getParseBinResp().getCardIssuerName()) + " "
					+ StringUtil.nullAsEmpty(txnContext.getParseBinResp().getShortCardNo()));
			cardTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 用记下的流水号和时间查询中断交易的结果。
	 */
	private void retrieveTxn() {
		TxnContext txnContext = getFlowContextData(TxnContext.class);
		TxnActionResponse response = txnContext.getTxnActionResponse();
		TxnForm txnForm = BeanUtils.copyProperties(TxnForm.class, txnContext);
		txnForm.setResponse(response);
		ProcessDialogUtil.showSafeDialog(this);
		EventRequest request = generateSubmitRequest(this);
		request.open("/tam/txn.action", "retrieveTxn", EventRequest.Pattern.async);
		request.getSubmitData().put("txnForm", txnForm);
		request.callBack(new RecoverTxnCallbackImpl(this));
		request.submit();
	}

	/**
	 * 放弃恢复：消费（撤销交易）先向服务端撤销，撤销有了结果再删除快照、告知用户后回到首页；
	 * 退款（退出交易）直接删除交易快照，回到首页。
	 */
	private void giveUpRecover() {
		TxnContext txnContext = getFlowContextData(TxnContext.class);
		if (txnContext != null && "0200".equals(txnContext.getTxnType()) && txnContext.getTxnActionResponse() != null) {
			TxnForm txnForm = BeanUtils.copyProperties(TxnForm.class, txnContext);
			txnForm.setResponse(txnContext.getTxnActionResponse());
			ProcessDialogUtil.showSafeDialog(this);
			EventRequest request = generateSubmitRequest(this);
			request.open("/tam/txn.action", "reverseTxn", EventRequest.Pattern.async);
			request.getSubmitData().put("txnForm", txnForm);
			request.callBack(new AfterProcessWithErrorHandler(this) {
				@Override
				public void afterRequest(ModelAndView mv) {
					reverseDone("交易已撤销");
				}

				@Override
				protected void processNetworkError() {
					showRecoverFaild("网络异常，撤销未完成，请稍后重试");
				}

				@Override
				protected void processBizException(Throwable throwable) {
					// 服务端没有这笔交易或不能撤销：给出服务端的原因
					reverseDone(throwable.getMessage());
				}
			});
			request.submit();
			return;
		}
		removeSnapshotAndGoHome();
	}

	/**
	 * 撤销有了结果：删除快照，提示结果，确认后回到首页。
	 */
	private void reverseDone(String msg) {
		ProcessDialogUtil.closeDialog();
		if (isFinishing()) {
			return;
		}
		final PromptDialog dialog = new PromptDialog(this, "撤销交易", msg);
		dialog.setCancelable(false);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				removeSnapshotAndGoHome();
			}
		});
		dialog.show();
	}

	private void removeSnapshotAndGoHome() {
		TxnContext txnContext = getFlowContextData(TxnContext.class);
		if (txnContext != null && txnContext.getTxnActionResponse() != null) {
			exceptionPayTxnInfoService.removeExceptionTxn(txnContext.getTxnActionResponse().getTermTraceNo(),
					txnContext.getTxnActionResponse().getTermTxnTime());
		}
		nextSetup("go_home");
	}

	/**
	 * 恢复查询没有成功：显示原因，恢复按钮可再试。
	 */
	public void showRecoverFaild(String msg) {
		ProcessDialogUtil.closeDialog();
		msgTv.setText(msg);
	}

	public boolean isStartNewFlow() {
		return startNewFlow;
	}

	public void setStartNewFlow(boolean startNewFlow) {
		this.startNewFlow = startNewFlow;
	}

	public void getAmountSuccess(boolean isMakeUp) {
		purchaseDeviceBtn.setVisibility(isMakeUp ? View.VISIBLE : View.GONE);
	}

	public void getAmountFaild(String errorMsg) {
		purchaseDeviceBtn.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			nextSetup("go_home");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
