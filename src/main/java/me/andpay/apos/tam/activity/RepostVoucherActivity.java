package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.callback.PostVoucherCallback;
import me.andpay.apos.tam.event.RepostVcEditWatcherEventControl;
import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.apos.tam.form.PostVoucherForm;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 重发交易凭条：输入手机号，把电子凭条以短信发给持卡人。
 */
@ContentView(R.layout.tam_repost_voucher_layout)
public class RepostVoucherActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = RepostVcEditWatcherEventControl.class)
	@InjectView(R.id.tam_repost_phone_et)
	public EditText phoneEditText;

	@InjectView(R.id.tam_repost_send_btn)
	public Button sendBtn;

	private CommonDialog postDialog;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("发送凭条");
		titleBar.setLeftOperationBack(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextSetup("finish");
			}
		});
		sendBtn.setEnabled(false);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendVoucher();
			}
		});
	}

	private void sendVoucher() {
		PostVoucherContext context = getFlowContextData(PostVoucherContext.class);
		PostVoucherForm form = new PostVoucherForm();
		form.setTxnId(context.getTxnId());
		form.setPhone(phoneEditText.getText().toString().trim());
		postDialog = new CommonDialog(this, "凭证发送中...");
		postDialog.show();
		EventRequest request = generateSubmitRequest(this);
		request.open("/tam/postvc.action", "postVoucher", EventRequest.Pattern.async);
		request.getSubmitData().put(PostVoucherForm.FORM_NAME, form);
		request.callBack(new RepostCallback());
		request.submit();
	}

	@CallBackHandler
	public class RepostCallback implements PostVoucherCallback {

		@Override
		public void dealResponse() {
			postDialog.cancel();
			ToastTools.centerToast(RepostVoucherActivity.this, "凭证发送成功");
			nextSetup("finish");
		}

		@Override
		public void netWorkerror() {
			postDialog.cancel();
			ToastTools.centerToast(RepostVoucherActivity.this, "凭证发送失败，请稍后重试");
		}
	}
}
