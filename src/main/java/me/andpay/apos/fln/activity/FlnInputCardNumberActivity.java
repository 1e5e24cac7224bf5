/*
 * Lets the user type or scan a card number and has the server parse it. The card goes back to the
 * caller only if its type passes and its issuer is supported. doCreate reads an optional
 * bankAccountInfo extra, which onResumeProcess shows once, and starts a querySupportedBanks
 * request. parseCardNumber sends parseCardInfo with a ParseCardCallbackImpl bound to this
 * activity; onParseCardNumberSuccess then runs validateCardInfo, which sets RESULT_OK with the
 * card JSON and the plain number and finishes. Support is checked against the fln_support_banks
 * map in the app context, and refreshSupportState keeps the hint and the confirm button in step
 * with that check.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.service.bankacct.QuerySupportedBankRequest;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.common.util.BankIconUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.fln.callback.impl.ParseCardCallbackImpl;
import me.andpay.apos.fln.event.FlnInputCardNumberEventControl;
import me.andpay.apos.seb.util.EditTextUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_input_card_number_layout)
public class FlnInputCardNumberActivity extends AposSingleActivity {

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    /**
     * Touch and text-change events on the number field go to FlnInputCardNumberEventControl
     * without a form bean. The scan icon, the supported-banks link and the confirm button below
     * send their clicks to the same control.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnTouchListener.class, isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController,
                    toEventController = FlnInputCardNumberEventControl.class),

            @EventDelegate(delegate = "addTextChangedListener",
                    delegateClass = TextWatcher.class, isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController,
                    toEventController = FlnInputCardNumberEventControl.class)
    })
    @InjectView(R.id.biz_input_card_number_edit)
    public TiCleanableEditText cardNoInputEdit;

    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false,
            type = EventDelegate.DelegateType.eventController,
            toEventController = FlnInputCardNumberEventControl.class)
    @InjectView(R.id.biz_input_card_number_img)
    public ImageView scanBank;

    @InjectView(R.id.biz_support_daily_pay_banks_text)
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false,
            type = EventDelegate.DelegateType.eventController,
            toEventController = FlnInputCardNumberEventControl.class)
    public TextView supportBanksText;

    @InjectView(R.id.biz_support_daily_pay_hint_text)
    public TextView supportHintText;

    @InjectView(R.id.biz_input_bank_name_text)
    public TextView bankNameText;

    @InjectView(R.id.biz_input_bank_logo_img)
    public SimpleDraweeView bankLogoImage;

    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false,
            type = EventDelegate.DelegateType.eventController,
            toEventController = FlnInputCardNumberEventControl.class)
    @InjectView(R.id.fln_card_number_save_btn)
    public Button sureButton;

    /**
     * Short bank name shown in bankNameText, worked out in parseBankInfo.
     */
    private String bankPrimaryName;

    /**
     * Account passed in by the caller; onResumeProcess reads it once and then sets it to null.
     */
    private BankAccountInfo bankAccountInfo;

    /**
     * Progress dialog that cannot be cancelled, opened by parseCardNumber and cancelled in
     * onParseCardNumberSuccess; the field itself keeps the dialog object.
     */
    public CommonDialog commonDialog;



    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // initData must run before the first resume so that the incoming number can be shown
        // there.
        initData();
        initTitleBar();
        bankNameText.setText("");
        // The button starts enabled, and refreshSupportState disables it once a card or bank is
        // found to be unsupported.
        sureButton.setEnabled(true);
        cardNoInputEdit.requestFocus();
        loadBankListFromRemote();
    }

    /**
     * Fills the field from the account passed in, on the first resume only. A number without spaces is
     * passed through SegmentStringUtil first; one that already has spaces is shown as given.
     */
    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        if (bankAccountInfo == null) {
            return;
        }
        String accountNo = bankAccountInfo.getAccountNo();
        bankAccountInfo = null;
        if (StringUtil.isNotEmpty(accountNo)) {
            String cardNo = accountNo;
            if (!accountNo.contains(" ")) {
                cardNo = SegmentStringUtil.segmentInputString(accountNo, 4, 8, 12, 16, 20, 24);
            }
            EditTextUtil.setEditText(cardNoInputEdit, cardNo);
        }
    }

    private void initData() {
        Intent intent = this.getIntent();
        // Without the extra, bankAccountInfo stays null and onResumeProcess leaves the field
        // empty.
        if (intent != null && intent.hasExtra("bankAccountInfo")) {
            String cardInfos = intent.getStringExtra("bankAccountInfo");
            bankAccountInfo = JacksonSerializer.newPrettySerializer().deserialize(BankAccountInfo.class, cardInfos);
        }
    }

    private void initTitleBar() {
        View.OnClickListener leftOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_changeCardNumberPage_backBtn", null);
                FlnInputCardNumberActivity.this.finish();
            }
        };
        titleBar.setTitle("银行卡号");
        titleBar.setLeftOperationBack("返回", leftOnClickListener);
    }

    public void loadBankListFromRemote() {
        // The request is sent as newly constructed, with no filter set on it.
        QuerySupportedBankRequest request = new QuerySupportedBankRequest();

        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/fln/loanBankAccount.action", "querySupportedBanks", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("querySupportedBankRequest", request);
        eventRequest.submit();
    }

    public void refreshSupportState(boolean isSupport) {
        if (isSupport) {
            supportHintText.setVisibility(View.GONE);
            sureButton.setEnabled(true);
        } else {
            supportHintText.setVisibility(View.VISIBLE);
            sureButton.setEnabled(false);
        }
    }

    private boolean getSupportState(String issuerId) {
        boolean isSupport;
        // Ids shorter than four characters count as unsupported. Only the first four characters
        // are compared, so an issuer id such as 12345678 is looked up as the key 1234.
        if (StringUtil.isEmpty(issuerId) || issuerId.length() < 4)
            return false;

        issuerId = issuerId.substring(0, 4);
        Map<String, String> bankList = (Map<String, String>) getAppContext().getAttribute("fln_support_banks");
        // If the supported-bank map is absent or empty, every issuer counts as supported, so
        // checks pass until a non-empty list is present.
        if (bankList != null && bankList.size() > 0) {
            Set<String> keySet = bankList.keySet();
            isSupport = keySet.contains(issuerId);
        } else
            return true;
        return isSupport;
    }

    /**
     * The number is sent without spaces, and a masked form showing only the last four digits goes
     * into the analytics event. The
     * dialog cannot be cancelled and is closed in onParseCardNumberSuccess.
     */
    public void parseCardNumber() {
        String cardNumber = cardNoInputEdit.getText().toString().replace(" ", "").trim();

        HashMap<String, String> params = new HashMap<String, String>();
        // Each digit that has at least four digits after it becomes *, so 1234567890123456 gives
        // ************3456. Spaces were already stripped, so the lookahead sees all the digits as
        // one run.
        params.put("cardNumber", cardNumber.replaceAll("\\d(?=\\d{4})", "*"));
        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_changeCardNumberPage_showSupportedBanksBtn", params);

        EventRequest request = this.generateSubmitRequest(this);
        request.open("/fln/loanBankAccount.action", "parseCardInfo", EventRequest.Pattern.async);
        request.callBack(new ParseCardCallbackImpl(this));
        // The server receives the unmasked digits.
        request.getSubmitData().put("cardNumber", cardNumber);
        request.submit();

        commonDialog = new CommonDialog(this, "正在验证银行卡...");
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    public void onParseCardNumberSuccess(CardInfo cardInfo) {

        // The dialog is cancelled before the null check, so a parse failure still frees the screen
        // and only the prompt remains.
        if (commonDialog != null) {
            commonDialog.cancel();
        }

        if (cardInfo == null) {
            PromptDialog dialog = new PromptDialog(this, "提示", "卡号解析错误");
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        //卡信息的校验
        validateCardInfo(cardInfo);
    }

    public void validateCardInfo(CardInfo cardInfo) {
        // Card type is checked first. A failing type shows a prompt and leaves the support state
        // and the button unchanged.
        if (!isThroughCheck(cardInfo)) {// 校验未通过
            new PromptDialog(this, "校验失败", "您的银行卡不是储蓄卡").show();
            return;
        }
        boolean supportState = getSupportState(cardInfo.getCardIssuerId());
        // The support state is applied to the hint and the button before branching, so an
        // unsupported bank also disables the confirm button.
        refreshSupportState(supportState);
        if (!supportState) {// 银行不支持
            new PromptDialog(this, "校验失败", "您的银行卡暂不支持速贷功能，请更换").show();
            return;
        } else {// 校验通过，银行支持的信息
            Intent intent = new Intent();
            // The caller receives the server's CardInfo as JSON and the number with spaces
            // removed, read again from the field rather than taken from the parsed card.
            intent.putExtra("cardInfo",
                    JacksonSerializer.newPrettySerializer().serializeAsString(CardInfo.class, cardInfo));
            intent.putExtra("cardNumber", cardNoInputEdit.getText().toString().replace(" ", "").trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private boolean isThroughCheck(CardInfo cardInfo) {
        if (cardInfo == null)
            return false;
        String cardType = cardInfo.getCardType();
        // Only card type codes 0, 2 and 3 pass; any other code fails the check.
        return cardType.equals("0") || cardType.equals("2") || cardType.equals("3");
    }

    public void parseBankInfo(final Institution institution) {
        QueryCnapsBankCond queryCard = new QueryCnapsBankCond();
        queryCard.setIssuerId(institution.getInstId());

        // A name that already ends in 银行 is shown in full. Otherwise, a non-blank result of
        // StringUtil.find with 银行 is shown with 银行 appended, and a blank result falls back to the
        // full name.
        if (!institution.getNameCn().endsWith("银行")) {
            String indexOf = StringUtil.find(institution.getNameCn(), "银行");
            if (StringUtil.isNotBlank(indexOf)) {
                String backStr = indexOf + "银行";
                bankPrimaryName = backStr;
            } else {
                bankPrimaryName = institution.getNameCn();
            }
        } else {
            bankPrimaryName = institution.getNameCn();
        }

        bankNameText.setText(bankPrimaryName);

        if (StringUtil.isNotEmpty(institution.getNameCn())) {
            // The second element of the returned array is the icon resource id. A value of -1 or a
            // blank name hides the logo.
            Object iconInfo[] = BankIconUtil.getNameAndIconFromCardBean(institution.getNameCn());
            int iconId = (Integer) iconInfo[1];
            if (iconId != -1) {
                bankLogoImage.setVisibility(View.VISIBLE);
                bankLogoImage.setImageResource(iconId);
            } else {
                bankLogoImage.setVisibility(View.GONE);
            }
        } else {
            bankLogoImage.setVisibility(View.GONE);
        }

        // The institution id goes through the same four-character support check as the parsed
        // issuer id.
        refreshSupportState(getSupportState(institution.getInstId()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the title bar: it logs the same analytics event and then
        // finishes. No result is set on this path, so the caller gets RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventPublisherManager.getInstance().publishOriginalEvent("v_fln_changeCardNumberPage_backBtn", null);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
