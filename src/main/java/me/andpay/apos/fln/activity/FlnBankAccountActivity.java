/*
 * Collects a card number and a mobile number for the account holder, then saves them through two
 * asynchronous calls to /fln/loanBankAccount.action. submitAccountInfo copies the form into a
 * BankAccountInfo and sends updateBankAccount. updateSuccess takes the saved account id and sends
 * updateDefaultBank, and updateDefaultSuccess closes the progress dialog and moves the flow on
 * with "success". updateDefaultFail shows the message inline instead. Both requests use a
 * BankAccountUpdateCallbackImpl bound to this activity. The bankAccountInfo field is shared
 * between these steps and the card-scan result in onActivityResult, which also looks up the
 * issuing bank in local tables to show its icon.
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
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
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
import me.andpay.apos.fln.event.FlnBankAccountEventControl;
import me.andpay.apos.fln.event.FlnBankAccountTextWatcherControl;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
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
public class FlnBankAccountActivity extends AposBaseActivity {

    /**
     * Intent extra key whose value becomes cardType, which is then set on the accounts sent in
     * both server requests.
     */
    public static final String CARD_TYPE = "cardType";
    private String cardType;

    /**
     * Request code matched in onActivityResult; results that come back under any other code are
     * ignored.
     */
    public static final int FlnBankAccount_IDENTIFY_NUMBER = 102;

    @Inject
    private CardInfoDao cardInfoDao;

    @Inject
    private InstitutionDao institutionDao;

    @Inject
    private DistrictDao districtDao;

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.biz_select_account_name_lay)
    public RelativeLayout selectAccountLayout;

    @InjectView(R.id.biz_select_account_number_icon)
    public SimpleDraweeView bankIconView;

    @InjectView(R.id.biz_select_account_name_text)
    public TextView accountNameTextView;

    /**
     * Both touch and text-change events of the card number field are routed to
     * FlnBankAccountEventControl, while the phone field below uses a separate watcher control.
     */
    @EventDelegateArray(
            {@EventDelegate(delegateClass = View.OnTouchListener.class, type = EventDelegate.DelegateType.eventController, toEventController = FlnBankAccountEventControl.class),

                    @EventDelegate(delegate = "addTextChangedListener",
                            delegateClass = TextWatcher.class,
                            type = EventDelegate.DelegateType.eventController,
                            toEventController = FlnBankAccountEventControl.class)
            })
    @InjectView(R.id.biz_select_account_number_text)
    public TiCleanableEditText accountNumberEditView;

    @EventDelegate(
            delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            type = EventDelegate.DelegateType.eventController,
            toEventController = FlnBankAccountTextWatcherControl.class
    )
    @InjectView(R.id.fln_bank_account_phone_text)
    public TiCleanableEditText fln_bank_account_phone_text;

    /**
     * Clicks here and on the next button go to FlnBankAccountEventControl without a form bean.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false,
            toEventController = FlnBankAccountEventControl.class)
    @InjectView(R.id.biz_select_account_number_into_img_ll)
    private LinearLayout biz_select_account_number_into_img_ll;

    @InjectView(R.id.biz_select_account_error)
    private TextView biz_select_account_error;

    @EventDelegate(delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false,
            toEventController = FlnBankAccountEventControl.class)
    @InjectView(R.id.biz_select_account_next_step_btn)
    public Button nextBtn;

    @InjectView(R.id.biz_select_account_split_text1)
    private TextView noticeText;

    /**
     * Account being built up: created empty in initView, filled by a card scan, replaced by the
     * argument of submitAccountInfo, and then given the server id in updateSuccess.
     */
    public BankAccountInfo bankAccountInfo;

    /**
     * Progress dialog that cannot be cancelled, opened by submitAccountInfo; updateDefaultSuccess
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
        View.OnClickListener leftOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_bankInfoPage_backBtn", null);
                // The title bar back button steps the flow back through the controller, whereas
                // the hardware back key in onKeyDown only finishes the activity.
                getControl().previousSetup(FlnBankAccountActivity.this);
            }
        };

        titleBar.setTitle("信用卡绑定");
        titleBar.setLeftOperationBack("返回", leftOnClickListener);

        nextBtn.setText("下一步");
    }

    private void initView() {
        Intent intent = getIntent();
        // Without an intent, cardType stays null and accounts are sent with a null card type.
        if (intent != null) {
            cardType = intent.getStringExtra(CARD_TYPE);
        }
        bankAccountInfo = new BankAccountInfo();
        // The holder name cannot be edited here. It is taken from the certified name in the
        // app-wide partySettleInfo attribute, which must already be set when this screen opens.
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        accountNameTextView.setText(partySettleInfo.getCertName());
    }

    public void showNextButton() {
        // Re-evaluates the whole form on every call, so it gives the same answer whichever field
        // has just changed.
        if (isOpenNextButton()) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    private boolean isOpenNextButton() {
        String bankname = accountNameTextView.getText().toString().trim();
        String cardNo = accountNumberEditView.getText().toString().trim();
        // Spaces are removed before the length check, so a phone typed in 3-4-4 groups with two
        // spaces (13 characters) still counts as 11. The card number is only checked for being
        // non-blank, not for its length.
        String phoneNo = fln_bank_account_phone_text.getText().toString().replace(" ", "").trim();
        if (!StringUtil.isNotBlank(bankname) || !StringUtil.isNotBlank(cardNo) || !StringUtil.isNotBlank(phoneNo) || phoneNo
                .length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    public void parseBankInfo(Institution institution) {
        // BankIconUtil returns an array whose second element is the drawable id, with -1 meaning
        // no icon. A blank Chinese name or a -1 id hides the icon view rather than leaving an
        // older icon showing.
        int drawableId = -1;

        if (StringUtil.isNotEmpty(institution.getNameCn())) {
            Object info[] = BankIconUtil.getNameAndIconFromCardBean(institution.getNameCn());
            drawableId = (Integer) info[1];
            if (drawableId != -1) {
                bankIconView.setVisibility(View.VISIBLE);
                bankIconView.setImageResource(drawableId);
            } else {
                bankIconView.setVisibility(View.GONE);
            }
        } else {
            bankIconView.setVisibility(View.GONE);
        }
    }

    public void submitAccountInfo(BankAccountInfo bankInfo) {
        String accountHolder = this.accountNameTextView.getText().toString().trim();
        // Spaces are stripped from both numbers, so display grouping never reaches the server. The
        // caller's object is changed in place and then kept as bankAccountInfo.
        String accountNo = this.accountNumberEditView.getText().toString().trim().replace(" ", "");
        String accountHolderMobileNo = this.fln_bank_account_phone_text.getText().toString().trim().replace(" ", "");

        bankInfo.setAccountNo(accountNo);
        bankInfo.setAccountHolderMobileNo(accountHolderMobileNo);
        bankInfo.setCardType(cardType);
        bankInfo.setAccountHolder(accountHolder);


        EventRequest request = generateSubmitRequest(this);
        request.open("/fln/loanBankAccount.action", "updateBankAccount", EventRequest.Pattern.async);
        request.callBack(new BankAccountUpdateCallbackImpl(this));
        request.getSubmitData().put("bankAccountInfo", bankInfo);

        // The request is asynchronous, so submit returns at once and the dialog below appears
        // while the call is pending.
        request.submit();

        submitDialog = new CommonDialog(this, "账户信息保存中...");
        submitDialog.setCancelable(false);
        submitDialog.show();

        this.bankAccountInfo = bankInfo;
    }

    public void updateSuccess(String idBankAccount) {
        // A fresh object carrying only the id and card type is sent as the default-account update,
        // and the same two values are also written into the kept bankAccountInfo. Long.valueOf
        // throws NumberFormatException if the id is not a decimal number.
        BankAccountInfo bankAccountInfo = new BankAccountInfo();
        bankAccountInfo.setIdBankAccount(Long.valueOf(idBankAccount));
        bankAccountInfo.setCardType(cardType);

        this.bankAccountInfo.setIdBankAccount(Long.valueOf(idBankAccount));
        this.bankAccountInfo.setCardType(cardType);
        updateDefaultRequest(bankAccountInfo);

    }

    private void updateDefaultRequest(BankAccountInfo bankInfo) {

        EventRequest request = generateSubmitRequest(this);
        request.open("/fln/loanBankAccount.action", "updateDefaultBank", EventRequest.Pattern.async);
        // Sent under param_update_bankinfo, a different submit key from the bankAccountInfo key
        // that updateBankAccount uses.
        request.getSubmitData().put("param_update_bankinfo", bankInfo);
        request.callBack(new BankAccountUpdateCallbackImpl(this));
        request.submit();

    }

    public void updateDefaultSuccess(UpdateDefaultBankAcctResponse response) {
        if (submitDialog != null) {
            submitDialog.cancel();
            submitDialog = null;
        }

        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        // The flow controller chooses the next screen by the "success" transition name.
        getControl().nextSetup(this, "success");
    }

    public void updateDefaultFail(String message) {
        // The error text stays visible until something else hides it.
        biz_select_account_error.setVisibility(View.VISIBLE);
        biz_select_account_error.setText(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {

                case FlnBankAccount_IDENTIFY_NUMBER:
                    // The scan result arrives under the bankcard extra as BankcardResult JSON.
                    String bankcard = data.getStringExtra("bankcard");
                    JacksonSerializer jacksonSerializer = JacksonSerializer.newPrettySerializer();

                    BankcardResult bankcardResult = jacksonSerializer.deserialize(BankcardResult.class, bankcard);

                    String number = bankcardResult.getCardNumber();

                    // Numbers shorter than ten characters skip the bank lookup. For a 16-digit
                    // number, only its first six digits are used as the card prefix.
                    if (StringUtil.isNotBlank(number) && number.length() >= 10) {
                        parsingNewBankName(bankcardResult.getCardNumber().substring(0, 6));
                    }

                    // Scanning resets the account to a card-number-only state: account type "0"
                    // and empty city, bank and CNAPS code, so values from an earlier selection are
                    // dropped.
                    bankAccountInfo.setAccountNo(bankcardResult.getCardNumber());
                    bankAccountInfo.setAccountType("0");
                    bankAccountInfo.setAccountCityCode("");
                    bankAccountInfo.setAccountBank("");
                    bankAccountInfo.setAccountBankCnapsCode("");

                    // Setting the text fires the field's text watchers, so the event control sees
                    // the scanned number just as it would see typed input.
                    accountNumberEditView.setText(bankcardResult.getCardNumber());
                // The scan case has no break of its own and ends here.
                default:
                    break;
            }
        }
    }

    public void parsingNewBankName(String bankNum) {
        // Spaces are removed so that a prefix cut from grouped text still matches the card-info
        // table.
        bankNum = bankNum.replace(" ", "").trim();
        QueryCardInfoCond queryCardInfoCond = new QueryCardInfoCond();
        queryCardInfoCond.setCardNoPrefix(bankNum);
        //查询卡信息
        List<CardInfo> cards = cardInfoDao.query(queryCardInfoCond, 0L, 100L);
        if (cards != null && cards.size() != 0) {
            // Only the first matching card record is used, and its issuer id keys the institution
            // query. If either query finds nothing, the icon is left as it was.
            String institutionID = cards.get(0).getIssuerId();
            QueryInstitutionCond queryInstitutionCond = new QueryInstitutionCond();
            queryInstitutionCond.setInstId(institutionID);

            //查询银行信息
            List<Institution> listInfo = institutionDao.query(queryInstitutionCond, 0L, 100L);

            if (listInfo == null || listInfo.size() == 0) {
                return ;
            } else {
                parseBankInfo(listInfo.get(0));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes directly instead of going through previousSetup, after logging the
        // same analytics event as the title bar.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventPublisherManager.getInstance().publishOriginalEvent("v_fln_bankInfoPage_backBtn", null);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
