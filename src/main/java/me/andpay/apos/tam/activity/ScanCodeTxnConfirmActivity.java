package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.callback.impl.GenTxnQRCodeCallbackImpl;
import me.andpay.apos.tam.event.ScanCodeTxnConfirmEventController;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 扫码收款确认：确认金额后生成二维码订单，成功进入收款二维码页。
 */
@ContentView(R.layout.tam_scancode_txn_confirm_layout)
public class ScanCodeTxnConfirmActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.tv_txn_amt)
	private TextView amtTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
			toEventController = ScanCodeTxnConfirmEventController.class)
	@InjectView(R.id.btn_confirm)
	private Button confirmBtn;

	private GenCodeOrderReq genCodeOrderReq;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("确认收款");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextSetup("finish");
			}
		});
		QRCodeTxnContext context = getFlowContextData(QRCodeTxnContext.class);
		if (context != null && context.getSalesAmt() != null) {
			amtTv.setText(StringConvertor.convert2Currency(context.getSalesAmt()));
		}
	}

	/**
	 * 生成二维码订单；请求带本次读取的流水号，读取后即更新流水号。
	 */
	public void qrCodeTxnSubmit() {
		QRCodeTxnContext context = getFlowContextData(QRCodeTxnContext.class);
		genCodeOrderReq = context.getGenCodeOrderReq();
		genCodeOrderReq.setTermTxnTime(new Date());
		genCodeOrderReq.setTermTraceNo(TxnUtil.getTermTraceNo(getAppContext(), getAppConfig()));
		EventRequest request = generateSubmitRequest(this);
		request.open("/tam/qrCodeTxn.action", "genScanCodeOrder", EventRequest.Pattern.async);
		request.getSubmitData().put("gen_code_order_req", genCodeOrderReq);
		request.callBack(new GenTxnQRCodeCallbackImpl(this));
		request.submit();
		TxnUtil.updateTermTraceNo(getAppContext(), getAppConfig());
		ProcessDialogUtil.showSafeDialog(this);
	}

	public void genScanCodeOrderSuccess(GenCodeOrderResp genCodeOrderResp) {
		ProcessDialogUtil.closeDialog();
		QRCodeTxnContext context = getFlowContextData(QRCodeTxnContext.class);
		if (context == null) {
			context = new QRCodeTxnContext();
		}
		context.setGenCodeOrderReq(genCodeOrderReq);
		context.setGenCodeOrderResp(genCodeOrderResp);
		context.setScanCodePayCode(genCodeOrderResp.getScanCodePayCode());
		setFlowContextData(context);
		nextSetup("success");
	}

	public void genScanCodeOrderFail(String errorMsg) {
		ProcessDialogUtil.closeDialog();
		new PromptDialog(this, "提示", errorMsg).show();
	}

	public void genScanCodeOrderNetworkError(String errorMsg) {
		ProcessDialogUtil.closeDialog();
		new PromptDialog(this, "网络异常", errorMsg).show();
	}
}
