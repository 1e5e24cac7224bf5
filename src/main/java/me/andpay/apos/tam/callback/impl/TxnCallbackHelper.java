package me.andpay.apos.tam.callback.impl;

import android.app.Activity;

import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * 各交易回调共用的处理。
 */
public class TxnCallbackHelper {

	/**
	 * 没有提示信息时用服务端的响应信息补上。
	 */
	public static void convertResponse(TxnActionResponse response) {
		if (response == null) {
			return;
		}
		if (StringUtil.isBlank(response.getResponMsg()) && response.getTxnResponse() != null) {
			response.setResponMsg(response.getTxnResponse().getRespMessage());
		}
	}

	/**
	 * 关闭交易等待框
	 */
	public static void clearAc(TxnControl txnControl) {
		if (txnControl != null && txnControl.getTxnDialog() != null
				&& txnControl.getTxnDialog().isShowing()) {
			txnControl.getTxnDialog().cancel();
		}
	}

	/**
	 * 交易成功：把结果、签名上传凭证和凭条链接记到交易环境中，流程进入签名。
	 */
	public static void txnSuccess(Activity activity, TxnActionResponse response) {
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		if (txnContext != null) {
			txnContext.setTxnActionResponse(response);
			if (response.getTxnResponse() != null) {
				if (response.getTxnResponse().getAttachmentItems() != null) {
					for (AttachmentItem item : response.getTxnResponse().getAttachmentItems()) {
						if ("SIGN".equals(item.getAttachmentType())) {
							txnContext.setSignUploadToken(item.getIdUnderType());
						}
					}
				}
				txnContext.setTxnVoucherUrl(response.getTxnResponse().getTxnVoucherUrl());
				txnContext.setTxnVoucherUrl2(response.getTxnResponse().getTxnVoucherUrl2());
				txnContext.setTxnVoucherUrl2Type(response.getTxnResponse().getTxnVoucherUrl2Type());
			}
		}
		TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
	}
}
