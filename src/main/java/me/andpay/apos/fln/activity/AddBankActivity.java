/*
 * Screen for adding a loan bank card. It shows the holder name from the party settle info in the
 * app context and lets the user type or scan a card number and enter a mobile number, then submits
 * them asynchronously. Views reach AddBankEventControl and AddBankAccountTextWatcherControl
 * through the delegate annotations, and the public methods here are the entry points left for them
 * and for the submit callback. A scan result comes in through onActivityResult, where the card's
 * first six digits are looked up in the local card-info and institution tables to show the bank
 * icon. The success and failure callbacks either close the dialog and the screen or show the error
 * inline.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.BankIconUtil;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.fln.callback.impl.BankAccountUpdateCallbackImpl;
import me.andpay.apos.fln.event.AddBankAccountTextWatcherControl;
import me.andpay.apos.fln.event.AddBankEventControl;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_bank_account_layout)
public class AddBankActivity extends AposBaseActivity {
	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.biz_select_account_name_lay)
	public RelativeLayout selectAccountLayout;

	@InjectView(R.id.biz_select_account_name_text)
	public TextView accountNameTextView;

	@InjectView(R.id.biz_select_account_number_icon)
	public SimpleDraweeView bankIconView;

	/**
	 * The card-number field forwards both touch and text-change events to AddBankEventControl,
	 * while the phone field below sends its text changes to AddBankAccountTextWatcherControl.
	 */
	@EventDelegateArray({
			@EventDelegate(toEventController = AddBankEventControl.class, type = EventDelegate.DelegateType.eventController, delegateClass = View.OnTouchListener.class),
			@EventDelegate(toEventController = AddBankEventControl.class, type = EventDelegate.DelegateType.eventController, delegate = "addTextChangedListener", delegateClass = TextWatcher.class) })
	@InjectView(R.id.biz_select_account_number_text)
	public TiCleanableEditText accountNumberEditView;
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = AddBankAccountTextWatcherControl.class, type = EventDelegate.DelegateType.eventController)
	@InjectView(R.id.fln_bank_account_phone_text)
	public TiCleanableEditText fln_bank_account_phone_text;

	/**
	 * Starts empty on create; after a scan it holds the scanned number with blanked bank fields,
	 * and submitAccountInfo replaces it with the object just submitted.
	 */
	public BankAccountInfo bankAccountInfo;

	@InjectView(R.id.biz_select_account_error)
	private TextView biz_select_account_error;

	@InjectView(R.id.biz_select_account_number_into_img_ll)
	@EventDelegate(toEventController = AddBankEventControl.class, type = EventDelegate.DelegateType.eventController, delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	private LinearLayout biz_select_account_number_into_img_ll;

	@InjectView(R.id.biz_select_account_split_text1)
	private TextView noticeText;

	@InjectView(R.id.biz_select_account_next_step_btn)
	@EventDelegate(toEventController = AddBankEventControl.class, type = EventDelegate.DelegateType.eventController, delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	public Button nextBtn;

	/**
	 * Card type from the launching intent: "1" shows the credit-card notice and "2" the debit-card
	 * notice. It is copied unchanged onto the submitted account info and stays null if the extra
	 * is absent.
	 */
	private String cardType;

	/**
	 * Request code of the card-scan result, the only request code onActivityResult handles.
	 */
	public static final int FlnBankAccount_IDENTIFY_NUMBER = 102;
	public static final String CARD_TYPE = "cardType";

	@Inject
	private CardInfoDao cardInfoDao;

	@Inject
	private InstitutionDao institutionDao;

	@Inject
	private DistrictDao districtDao;

	/**
	 * Non-cancelable progress dialog shown while the update request is pending; updateSuccess
	 * cancels it and clears the field.
	 */
	public CommonDialog submitDialog;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initView();
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}

	private void initTitleBar() {
		View.OnClickListener backListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EventPublisherManager.getInstance().publishOriginalEvent(
						"v_fln_bankInfoPage_backBtn", null);
				finish();
			}
		};
		titleBar.setTitle("添加银行卡");
		titleBar.setLeftOperationBack("返回", backListener);
		nextBtn.setText("保存");
	}

	private void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			cardType = intent.getStringExtra(CARD_TYPE);
		}
		bankAccountInfo = new BankAccountInfo();
		// Requires a PartySettleInfo stored under partySettleInfo in the app context before this
		// screen opens, since its cert name fills the holder field.
		PartySettleInfo temp = (PartySettleInfo) getAppContext().getAttribute(
				"partySettleInfo");
		accountNameTextView.setText(temp.getCertName());
		if ("1".equals(cardType)) {
			noticeText.setText("为保障您的资金安全，借款仅支持本人信用卡");
		} else if ("2".equals(cardType)) {
			noticeText.setText("为保障您的资金安全，借款仅支持本人储蓄卡");
		}
	}

	public void showNextButton() {
		if (isOpenNextButton()) {
			nextBtn.setEnabled(true);
		} else {
			nextBtn.setEnabled(false);
		}
	}

	/**
	 * All three fields must be non-blank, and the phone must be exactly 11 characters once spaces
	 * are removed. For example, "138 0000 0000" becomes 11 characters and enables saving, while a
	 * 10-digit entry keeps the button disabled.
	 */
	private boolean isOpenNextButton() {
		return StringUtil
				.isNotBlank(accountNameTextView.getText().toString().trim())
				&& StringUtil.isNotBlank(accountNumberEditView.getText()
						.toString().trim())
				&& StringUtil
						.isNotBlank(fln_bank_account_phone_text.getText()
								.toString().replace(" ", "").trim())
				&& fln_bank_account_phone_text.getText().toString()
						.replace(" ", "").trim().length() == 11;
	}

	/**
	 * Shows the icon that BankIconUtil returns in slot 1 for the institution's Chinese name. The
	 * icon is hidden when the name is empty or the slot holds -1.
	 */
	public void parseBankInfo(Institution bank) {
		QueryCnapsBankCond cnapsBankCond = new QueryCnapsBankCond();
		cnapsBankCond.setIssuerId(bank.getInstId());
		if (StringUtil.isNotEmpty(bank.getNameCn())) {
			Object[] bankArrayData = BankIconUtil
					.getNameAndIconFromCardBean(bank.getNameCn());
			if ((Integer) bankArrayData[1] != -1) {
				bankIconView.setVisibility(View.VISIBLE);
				bankIconView.setImageResource((Integer) bankArrayData[1]);
			} else {
				bankIconView.setVisibility(View.GONE);
			}

		} else {
			bankIconView.setVisibility(View.GONE);
		}

	}

	/**
	 * Copies the holder, the card number and the phone (spaces stripped from number and phone)
	 * into the given object along with cardType. It then posts the object asynchronously to
	 * updateBankAccount of /fln/loanBankAccount.action with BankAccountUpdateCallbackImpl and
	 * shows the blocking dialog.
	 */
	public void submitAccountInfo(BankAccountInfo accountInfo) {
		String accountHolder = accountNameTextView.getText().toString().trim();
		String accountNo = accountNumberEditView.getText().toString().trim()
				.replace(" ", "");
		String accountPhone = fln_bank_account_phone_text.getText().toString()
				.trim().replace(" ", "");
		accountInfo.setAccountNo(accountNo);
		accountInfo.setAccountHolderMobileNo(accountPhone);
		accountInfo.setCardType(cardType);
		accountInfo.setAccountHolder(accountHolder);
		EventRequest request = generateSubmitRequest(this);
		request.open("/fln/loanBankAccount.action", "updateBankAccount",
				EventRequest.Pattern.async);
		request.callBack(new BankAccountUpdateCallbackImpl(this));
		request.getSubmitData().put("bankAccountInfo", accountInfo);
		request.submit();
		submitDialog = new CommonDialog(this, "账户信息保存中...");
		submitDialog.setCancelable(false);
		submitDialog.show();
		// The submitted object becomes the screen's current account info.
		this.bankAccountInfo = accountInfo;
	}

	/**
	 * 更新成功回调函数
	 */
	public void updateSuccess(String updateStr) {
		if (submitDialog != null) {
			submitDialog.cancel();
			submitDialog = null;
		}
		finish();
	}

	/**
	 * 更新失败回调方法
	 * 
	 * @param data
	 */
	public void onError(String data) {
		biz_select_account_error.setVisibility(View.VISIBLE);
		biz_select_account_error.setText(data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case FlnBankAccount_IDENTIFY_NUMBER:
			    /**
		         * 获取银行卡识别结果
		         */         
		        String result = data.getStringExtra("bankcard");
                // The scanner returns its result as a JSON string under the bankcard extra,
                // deserialized here into BankcardResult.
                BankcardResult cardResult = JacksonSerializer.newPrettySerializer().deserialize(BankcardResult.class, result);
                String accountNo = cardResult.getCardNumber();
                //匹配银行信息
                if( StringUtil.isNotBlank(accountNo) && accountNo.length() >= 10){
                    parsingNewBankName( cardResult.getCardNumber().substring(0,6));
                }
		        
				// The account type is set to "0" and the city, bank and CNAPS code are blanked, so
				// bank details from an earlier card are not kept with the new number.
				bankAccountInfo.setAccountNo(cardResult.getCardNumber());
				bankAccountInfo.setAccountType("0");
				bankAccountInfo.setAccountCityCode("");
				bankAccountInfo.setAccountBank("");
				bankAccountInfo.setAccountBankCnapsCode("");
				accountNumberEditView.setText(cardResult.getCardNumber());
				break;
			}
		}
	}

	/**
	 * Two-step local lookup: the first card-info row matching the prefix gives an issuer ID, and
	 * the first institution with that ID is passed to parseBankInfo. If either query comes back
	 * empty, the method returns and the icon is left unchanged.
	 */
	public void parsingNewBankName(String cardBin) {
		cardBin = cardBin.replace(" ", "").trim();
		QueryCardInfoCond infoCond = new QueryCardInfoCond();
		infoCond.setCardNoPrefix(cardBin);
		List<CardInfo> cardInfos = cardInfoDao.query(infoCond, 0, 100);
		if (cardInfos == null || cardInfos.size() == 0) {
			return;
		}
		String issuerId = cardInfos.get(0).getIssuerId();
		QueryInstitutionCond institutionCond = new QueryInstitutionCond();
		institutionCond.setInstId(issuerId);
		List<Institution> institutions = institutionDao.query(institutionCond,
				0, 100);
		if (institutions == null || institutions.size() == 0) {
			return;
		}
		Institution bank = institutions.get(0);
		parseBankInfo(bank);
	}

	// 重写OnKeyDown方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key publishes the same event as the title-bar back button before
		// closing, and it consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回按钮时
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_fln_bankInfoPage_backBtn", null);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
