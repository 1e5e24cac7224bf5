package me.andpay.apos.tam.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.context.FastPayTxnControl;
import me.andpay.apos.tam.event.BindCardTxnController;
import me.andpay.apos.tam.event.FastPayInputPhoneNumberTextWatcherEventController;
import me.andpay.apos.tam.event.ValidThurEventController;
import me.andpay.apos.tam.flow.model.FastPayOCRContext;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 快捷支付绑卡（拍照识别卡片后）：按银行的要求填写预留手机号、安全码、有效期，然后绑卡或重新绑卡。
 * 点卡片一行可回到拍照。
 */
@ContentView(R.layout.activity_fastpay_txn)
public class BindCardTxnActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar mTitleBar;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = BindCardTxnController.class)
	@InjectView(R.id.bind_card_rllt)
	public View bindCardLay;

	@InjectView(R.id.card_name_tv)
	public TextView cardNameTv;

	@InjectView(R.id.card_phone_rllt)
	public View phoneLay;

	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
			toEventController = FastPayInputPhoneNumberTextWatcherEventController.class)
	@InjectView(R.id.bcard_phone_et)
	public TiCleanableEditText phoneEt;

	@InjectView(R.id.card_cvv2_rllt)
	public View cvv2Lay;

	@InjectView(R.id.bcard_cvv2_et)
	public EditText cvv2Et;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = BindCardTxnController.class)
	@InjectView(R.id.card_cvv2_tip_iv)
	public ImageView cvv2TipIv;

	@InjectView(R.id.card_valid_date_rllt)
	public View validDateLay;

	@EventDelegateArray({
			@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = ValidThurEventController.class),
			@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
					toEventController = ValidThurEventController.class)})
	@InjectView(R.id.bcard_valid_date_et)
	public EditText validDateEt;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = BindCardTxnController.class)
	@InjectView(R.id.card_valid_date_tip_iv)
	public ImageView validDateTipIv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = BindCardTxnController.class)
	@InjectView(R.id.next_btn)
	public Button nextBtn;

	@Inject
	public FastPayTxnControl mFastPayTxnControl;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		mFastPayTxnControl.init(this);
		mTitleBar.setTitle("填写信用卡信息");
		mTitleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				previousSetup();
			}
		});
		FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
		GetBindCardAuthConfigResponse authConfig = context.getBindCardAuthConfig();
		// 只显示银行要求验证的项目
		phoneLay.setVisibility(authConfig.isCheckCardholderMobileNo() ? View.VISIBLE : View.GONE);
		cvv2Lay.setVisibility(authConfig.isCheckCvv2() ? View.VISIBLE : View.GONE);
		validDateLay.setVisibility(authConfig.isCheckExpirationDate() ? View.VISIBLE : View.GONE);
		if (context.getPrepareBoundCard() != null) {
			cardNameTv.setText(context.getPrepareBoundCard().getCardNoDisplayValue());
		}
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		mFastPayTxnControl.init(this);
	}

	/**
	 * 卡片是拍照识别的
	 */
	public boolean isTakePhoto() {
		return getFlowContextData(FastPayOCRContext.class) != null;
	}

	public void prepareBindCard() {
		FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
		switch (context.getFastPayChannel()) {
			case REBIND_CARD:
				mFastPayTxnControl.reBindCard();
				ProcessDialogUtil.showDialog(this, "加载中...");
				break;
			case BIND_NEW_CARD:
				mFastPayTxnControl.bindNewCard();
				ProcessDialogUtil.showDialog(this, "加载中...");
				break;
			default:
				break;
		}
	}

	/**
	 * 绑卡成功：SDK 支付模式下取 SDK 参数，否则进入提交交易。
	 */
	public void bindCardSuccess() {
		FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
		if ("2".equals(context.getBindCardAuthConfig().getFastPayMode())) {
			mFastPayTxnControl.getSDKTxnParameters();
		} else {
			ProcessDialogUtil.closeDialog();
			nextSetup("success");
		}
	}

	public void showCvv2SampleDialog() {
		showSampleDialog(R.drawable.tam_cvv2_sample_img);
	}

	public void showValidSampleDialog() {
		showSampleDialog(R.drawable.tam_valid_date_sample_img);
	}

	private void showSampleDialog(int sampleResId) {
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tam_card_sample_dialog);
		((ImageView) dialog.findViewById(R.id.tam_card_sample_iv)).setImageResource(sampleResId);
		dialog.findViewById(R.id.tam_card_sample_sure_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
