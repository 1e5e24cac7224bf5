/*
 * Confirmation screen for a fast-pay transaction. On creation it binds the activity to
 * FastPayTxnControl, then fills the title bar, the settlement figures from the flow's
 * FastPayTxnContext, the bank card row, the verification-code hint and the agreement or card
 * section, and finally starts the resend-code countdown. The EventDelegate annotations send clicks
 * on the agreement text, the code button and the next button to SubmitFastPayTxnController. The
 * two public resend methods report the result of a resend, and on success the countdown that
 * doCreate started begins again. Card data comes partly from FastPayTxnDataCenter and partly from
 * the flow context.
 */
package me.andpay.apos.tam.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import java.math.BigDecimal;

import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.context.FastPayTxnControl;
import me.andpay.apos.tam.event.SubmitFastPayTxnController;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.apos.tam.helper.FastPayTxnHelper;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_submit_fastpay_txn)
public class SubmitFastPayTxnActivity extends AposBaseActivity{

	/**
	 * Shown only for the BIND_NEW_CARD channel; see showAgreementLay.
	 */
	@InjectView(R.id.agreement_lrlt)
	private LinearLayout agreementLay;
	@InjectView(R.id.agreement_tv)
	@EventDelegate(delegateClass=View.OnClickListener.class, toEventController=SubmitFastPayTxnController.class, type=EventDelegate.DelegateType.eventController)
	private TextView showAgreementTv;
	
	/**
	 * Card row, shown for ALREADY_BIND_CARD and REBIND_CARD and hidden for BIND_NEW_CARD.
	 */
	@InjectView(R.id.card_rllt)
	private LinearLayout cardLay;
	@InjectView(R.id.card_issuer_iv)
	private SimpleDraweeView cardIv;
	@InjectView(R.id.card_name_tv)
	private TextView cardNameTv;
	
	@InjectView(R.id.settle_date_tv)
	private TextView settleDateTv;
	@InjectView(R.id.pay_amt_tv)
	private TextView payAmtTv;
	@InjectView(R.id.service_amt_tv)
	private TextView serviceAmtTv;
	@InjectView(R.id.settle_amt_tv)
	private TextView settleAmtTv;
	
	/**
	 * Its hint carries the masked mobile number set in showVeriCode.
	 */
	@InjectView(R.id.tam_fastpay_verification_code_et)
	public EditText tam_verifyCodeEt;
	@InjectView(R.id.tam_fastpay_verification_code_get_btn)
	@EventDelegate(toEventController=SubmitFastPayTxnController.class,delegateClass=View.OnClickListener.class, isNeedFormBean=false)
	public TiTimeButton mTiTimeButton;
	
	@InjectView(R.id.next_btn)
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=SubmitFastPayTxnController.class,type=EventDelegate.DelegateType.eventController)
	private Button nextBtn;
	
	@Inject
	public FastPayTxnControl mFastPayTxnControl;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar mTitleBar;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Binds the control to this instance before any view is filled; onResumeProcess repeats
		// the call on each resume.
		mFastPayTxnControl.init(this);
		initTitleBar();
		showCommonDataView();
		showCardInfoView();
		showVeriCode();
		showAgreementLay();
		setTiTimeButton();
	}
	
	private void setTiTimeButton(){
		// The button starts disabled with a countdown of 60 passed to startTimer, and only the
		// timeout listener below enables it again.
		mTiTimeButton.setEnabled(false);
		mTiTimeButton.startTimer(60);
		final SubmitFastPayTxnActivity activityFinal = this;
		mTiTimeButton.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
			
			@Override
			public void onTimeout() {
				// The timer may fire after the activity has begun finishing; returning here leaves
				// its views untouched.
				if (activityFinal.isFinishing()) {
					return ;
				}
				mTiTimeButton.setEnabled(true);
				// Restores the button's label from the resource string, replacing whatever the
				// countdown showed.
				mTiTimeButton.setText(getResources().getString(R.string.tam_fastpay_verification_code_str));
			}
		});
	}
	
	/**
	 * 显示验证码
	 */
	private void showVeriCode(){
		// Passes the cardholder mobile display value to StringUtil.mark with '*' and the bounds 3
		// and 7.
		String verifyNum = StringUtil.mark(FastPayTxnDataCenter.getPrepareBoundCard().getCardholderMobileNoDisplayValue(), '*', 3, 7);
		// A blank result becomes the empty string, so the hint shows only the sent-to prefix and
		// never the text null.
		if (!StringUtil.isNotBlank(verifyNum)) {
			verifyNum = "";
		}
		StringBuilder buffer = new StringBuilder();
		// The hint reads "verification code sent to" followed by the masked number.
		buffer.append("验证码已发送至");
		buffer.append(verifyNum);
		tam_verifyCodeEt.setHint(buffer.toString());
	}
	
	/**
	 * 显示是否需要协议，信息
	 */
	private void showAgreementLay() {
		FastPayTxnContext fastPayTxnContext = getFlowContextData(FastPayTxnContext.class);
		// The listed channels choose which of the two sections is visible; any other channel falls
		// to default and leaves both sections as the layout declares them.
		switch (fastPayTxnContext.getFastPayChannel()) {
		case BIND_NEW_CARD:
			agreementLay.setVisibility(LinearLayout.VISIBLE);
			cardLay.setVisibility(LinearLayout.GONE);
			break;
		case ALREADY_BIND_CARD:
		case REBIND_CARD:
			agreementLay.setVisibility(LinearLayout.GONE);
			cardLay.setVisibility(LinearLayout.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Back in the title bar returns to the previous flow step.
				previousSetup();
			}
		};
		mTitleBar.setTitle("确认支付");
		mTitleBar.setLeftOperationBack("返回", backListener);
	}
	
	/**
	 * 显示数据部分
	 */
	private void showCommonDataView(){
		FastPayTxnContext txnContext = getFlowContextData(FastPayTxnContext.class);
		// Without a context or a trial settlement response, the figures keep their layout text and
		// the method returns early.
		if(txnContext == null || txnContext.getTrialTxnStlResponse() == null){
			return;
		}
		TrialTxnStlResponse trialTxnStlResponse = txnContext.getTrialTxnStlResponse();
		settleDateTv.setText(trialTxnStlResponse.getSettleDateCodeMessage());
		payAmtTv.setText(txnContext.getSalesAmt()+"元");
		// The displayed service amount is the transaction fee plus the service fee, rounded half
		// up to two places: 0.60 + 2.005 = 2.605, shown as 2.61元.
		BigDecimal txnSrvFee = trialTxnStlResponse.getTxnFee().add(trialTxnStlResponse.getTxnSrvFee());
		txnSrvFee = txnSrvFee.setScale(2, BigDecimal.ROUND_HALF_UP);//精确到两位小数，四舍五入
		serviceAmtTv.setText(txnSrvFee+"元");
		BigDecimal settleAmt = trialTxnStlResponse.getSettleAmt();
		// The settlement amount keeps the scale the response carries; unlike the fee, it is not
		// rescaled.
		settleAmtTv.setText(settleAmt+"元");
	}
	
	/**
	 * 显示卡信息，银行卡图标
	 */
	private void showCardInfoView(){
		String imgPath = FastPayTxnHelper.getBankIconPath(FastPayTxnDataCenter.getPrepareBoundCard().getIssuerId());
		// A blank icon path hides the issuer image instead of loading an empty URI.
		if (StringUtil.isBlank(imgPath)) {
			cardIv.setVisibility(LinearLayout.GONE);
		}else {
			cardIv.setVisibility(LinearLayout.VISIBLE);
			cardIv.setImageURI(Uri.parse(imgPath));
		}
		
		FastPayTxnContext txnContext = getFlowContextData(FastPayTxnContext.class);
		// The card text joins the issuer name and the card number display value of the flow
		// context's card, while the icon above comes from FastPayTxnDataCenter's card.
		String cardName = FastPayTxnHelper.getDisplayCardText(txnContext.getPrepareBoundCard().getIssuerName(), txnContext.getPrepareBoundCard().getCardNoDisplayValue());
		cardNameTv.setText(cardName);
	}
	
	/**
	 * 重新发送验证码成功
	 */
	public void resendPayVerificationCodeSuccess(){
		ToastTools.centerToast(this, "验证码发送成功。");
		// Restarts the same disabled countdown of 60 that setTiTimeButton begins; the listener set
		// there still enables the button again at timeout.
		mTiTimeButton.setEnabled(false);
		mTiTimeButton.startTimer(60);
	}
	
	/**
	 * 重新发送验证码失败
	 */
	public void resendPayVerificationCodeFail(String msg) {
		// A blank message falls back to a default "send failed, please try later" text.
		ToastTools.centerToast(this, (StringUtil.isBlank(msg))?"验证码发送失败，请稍后再试。":msg);
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Rebinds the control on each resume, matching the call in doCreate.
		mFastPayTxnControl.init(this);
	}
	
}
