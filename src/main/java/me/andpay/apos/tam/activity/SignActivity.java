package me.andpay.apos.tam.activity;

import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileOutputStream;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PartyApplyDetail;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.signature.SignatureView;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.common.service.UpLoadFileService;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.action.SignAgreementAction;
import me.andpay.apos.seb.callback.impl.SignAgreementCallbackImpl;
import me.andpay.apos.seb.flow.model.RetroactiveContext;
import me.andpay.apos.seb.form.UploadFileForm;
import me.andpay.apos.tam.action.txn.GenTxnProcessor;
import me.andpay.apos.tam.callback.impl.PreT0SettlementCallbackImpl;
import me.andpay.apos.tam.callback.impl.SignGetT0CallbackImpl;
import me.andpay.apos.tam.event.SignClearEventControl;
import me.andpay.apos.tam.event.SignGestureControl;
import me.andpay.apos.tam.event.SignPromptControl;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 签名页：持卡人在签名板上签名，签名图片存到本地并上传，然后查询默认 T+0，决定进入凭条还是 T+0 选择。
 * 开店签名（signType 为 register_sign）只保存签名，交给开店流程的下一步；补签协议时上传签名并提交协议附件。
 */
@ContentView(R.layout.tam_sign_layout)
public class SignActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.tam_sign_amt_tv)
	public TextView amtTv;

	@EventDelegateArray({
			@EventDelegate(delegate = "addOnGestureListener", delegateClass = GestureOverlayView.OnGestureListener.class, toEventController = SignGestureControl.class),
			@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = SignPromptControl.class)})
	@InjectView(R.id.tam_sign_view)
	public SignatureView signatureView;

	@InjectView(R.id.tam_sign_prompt_lay)
	public View signPromptLay;

	@InjectView(R.id.tam_sign_warning_tv)
	public TextView signWarningTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SignClearEventControl.class)
	@InjectView(R.id.tam_sign_clear_btn)
	public Button clearBtn;

	@InjectView(R.id.tam_sign_next_btn)
	public Button nextBtn;

	/** 签名类型，开店签名为 register_sign */
	public String signType;

	/** 已开始签名 */
	public boolean verifySignFlag;

	@Inject
	private UpLoadFileService upLoadFileService;

	@Inject
	private ExceptionPayTxnInfoService exceptionPayTxnInfoService;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		SignContext signContext = getFlowContextData(SignContext.class);
		if (signContext != null) {
			signType = signContext.getSignType();
			amtTv.setText(signContext.getShowAmt());
			if (signContext.getAmtTextColor() != 0) {
				amtTv.setTextColor(signContext.getAmtTextColor());
			}
			signContext.setGesturesCount(0);
			signContext.setGesturesLength(0);
		}
		titleBar.setTitle("持卡人签名");
		clearBtn.setEnabled(false);
		nextBtn.setEnabled(false);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitSign();
			}
		});
	}

	/**
	 * 清除签名，重新签。
	 */
	public void signClear() {
		signatureView.clear();
		SignContext signContext = getFlowContextData(SignContext.class);
		if (signContext != null) {
			signContext.setGesturesCount(0);
			signContext.setGesturesLength(0);
		}
		clearBtn.setEnabled(false);
		nextBtn.setEnabled(false);
		signPromptLay.setVisibility(View.VISIBLE);
	}

	/**
	 * 保存签名图片；交易签名再上传并查询默认 T+0。
	 */
	private void submitSign() {
		if (signatureView.isEmpty()) {
			ToastTools.centerToast(this, "请持卡人签名");
			return;
		}
		final SignContext signContext = getFlowContextData(SignContext.class);
		final File signFile = saveSignature(signContext);
		if (signFile == null) {
			ToastTools.centerToast(this, "签名保存失败，请重新签名");
			return;
		}
		if (signContext != null) {
			signContext.setSignFileURL(signFile.getAbsolutePath());
		}
		RetroactiveContext retroactiveContext = getFlowContextData(RetroactiveContext.class);
		if ("register_sign".equals(signType) && retroactiveContext == null) {
			nextSetup("success");
			return;
		}
		nextBtn.setEnabled(false);
		ProcessDialogUtil.showSafeDialog(this);
		if (retroactiveContext != null) {
			// 补签协议：先上传签名图片，再提交协议附件
			UploadFileForm uploadFileForm = new UploadFileForm();
			uploadFileForm.setFileUri(signFile.getAbsolutePath());
			submitRetroactive(SignAgreementAction.UPLOAD_SIGN_PICTURE, uploadFileForm);
			return;
		}
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				uploadSignature(signContext, signFile);
				AMDispatchTools.dispatchToMain(new AMBlock() {
					@Override
					public void invokeBlock() {
						// 补签名（没有交易环境）签完即结束；交易签名接着查默认 T+0
						if (getFlowContextData(TxnContext.class) == null) {
							closeProcessDialog();
							nextSetup("finish");
						} else {
							queryDefaultT0();
						}
					}
				});
			}
		});
	}

	private File saveSignature(SignContext signContext) {
		Bitmap bitmap = signatureView.getSignatureBitmap();
		String name = "sign_" + (signContext == null ? String.valueOf(System.currentTimeMillis())
				: signContext.getTermTraceNo() + "_" + signContext.getTermTxnTime()) + ".png";
		File file = new File(getFilesDir(), name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file;
		} catch (Exception e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// 已写完
				}
			}
		}
	}

	/**
	 * 用交易结果中的凭证上传签名；签名完成后交易不再需要恢复，删除交易快照。
	 */
	private void uploadSignature(SignContext signContext, File signFile) {
		if (signContext == null) {
			return;
		}
		String uploadToken = StringUtil.isNotBlank(signContext.getSignUploadToken())
				? signContext.getSignUploadToken() : signContext.getIdUnderType();
		if (StringUtil.isNotBlank(uploadToken)) {
			AttachmentItem item = new AttachmentItem();
			item.setAttachmentType(GenTxnProcessor.ATTACHMENT_SIGN);
			item.setIdUnderType(uploadToken);
			upLoadFileService.syncStartUpload(item, signFile);
		}
		if (StringUtil.isNotBlank(signContext.getTermTraceNo())) {
			exceptionPayTxnInfoService.removeExceptionTxn(signContext.getTermTraceNo(),
					signContext.getTermTxnTime());
		}
		TxnContext txnContext = getFlowContextData(TxnContext.class);
		if (txnContext != null) {
			txnContext.setSignFileURL(signFile.getAbsolutePath());
		}
	}

	private void queryDefaultT0() {
		EventRequest request = generateSubmitRequest(this);
		request.open("/tam/PreT0Select.action", "getDefaultT0Stl", EventRequest.Pattern.async);
		request.callBack(new SignGetT0CallbackImpl(this));
		request.submit();
	}

	/**
	 * 默认开通 T+0 时直接为本笔交易申请即时到账。
	 */
	public void submitT0() {
		TxnContext txnContext = getFlowContextData(TxnContext.class);
		EventRequest request = generateSubmitRequest(this);
		request.open("/tam/rtSettlement.action", "applySingleT0Stl", EventRequest.Pattern.async);
		request.getSubmitData().put("txnId", txnContext.getTxnActionResponse().getTxnId());
		request.getSubmitData().put("amt", txnContext.getAmtFomat());
		request.callBack(new PreT0SettlementCallbackImpl(this));
		request.submit();
	}

	public void closeProcessDialog() {
		ProcessDialogUtil.closeDialog();
	}

	/**
	 * 网络失败时重试即时到账，或放弃而直接看凭条。
	 */
	public void showT0RetryDialog() {
		closeProcessDialog();
		final OperationDialog dialog = new OperationDialog(this, "温馨提示", "网络连接失败，请重试",
				"重试", "跳过", true);
		dialog.setCancelable(false);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ProcessDialogUtil.showSafeDialog(SignActivity.this);
				queryDefaultT0();
			}
		});
		dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				nextSetup("success");
			}
		});
		dialog.show();
	}

	/** 开店签名：签名图片上传完成 */
	public void onUploadSelfOpenPicture(MicroAttachmentItem microAttachmentItem) {
		closeProcessDialog();
		nextSetup("success");
	}

	/** 补签协议：签名图片上传的结果 */
	public void onUploadRetroactivePicture(boolean success) {
		if (!success) {
			uploadPictureFailed("签名上传失败，请重试");
		} else {
			submitRetroactive(SignAgreementAction.UPLOAD_SIGN_ATTACHMENT, null);
		}
	}

	private void submitRetroactive(String method, UploadFileForm uploadFileForm) {
		EventRequest request = generateSubmitRequest(this);
		request.open(SignAgreementAction.DOMAIN_NAME, method, EventRequest.Pattern.async);
		request.getSubmitData().put(SignAgreementAction.PARA_ATTACHMENT_ITEM,
				getFlowContextData(RetroactiveContext.class).getAttachmentItem());
		request.getSubmitData().put(SignAgreementAction.PARA_PICTURE_FILE_FORM, uploadFileForm);
		request.callBack(new SignAgreementCallbackImpl(this));
		request.submit();
	}

	/** 补签协议：协议附件上传完成 */
	public void onUploadRetroactiveAttachItemSuccess() {
		closeProcessDialog();
		nextSetup("finish");
	}

	public void onGetPartyApplyDetail(PartyApplyDetail partyApplyDetail) {
		closeProcessDialog();
	}

	public void onGetPartyApplyDetailError(String msg, boolean noDetail) {
		closeProcessDialog();
		if (StringUtil.isNotBlank(msg)) {
			ToastTools.centerToast(this, msg);
		}
	}

	public void uploadPictureFailed(String errorMsg) {
		closeProcessDialog();
		nextBtn.setEnabled(true);
		ToastTools.centerToast(this, StringUtil.isBlank(errorMsg) ? "上传失败，请重试" : errorMsg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 交易已成功，签名完成前不能返回
		if (keyCode == KeyEvent.KEYCODE_BACK && !"register_sign".equals(signType)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
