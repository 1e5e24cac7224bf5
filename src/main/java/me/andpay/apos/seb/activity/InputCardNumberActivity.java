/*
 * Lets the user enter a settlement bank card number, checks it with the server, and records the
 * result in the shared ExpandBusinessContext of the current flow. Submitting runs in order:
 * serverValidateCardNumber, then serverValidateSuccess. Corporate accounts go straight to
 * processEnterpriseAccount; all others go through parseCardNumber and onParseCardNumberSuccess
 * into validateCardInfo. Each accepted path calls collectData, then saveBankInfo, then steps the
 * flow back with previousSetup. Separately, parseBankInfo and onParseBankInfo set the displayed
 * bank name and logo and the hint below the card field. The T+0, D+0 and fast-settlement checks
 * all match the first four characters of the issuer id against issuer lists held in the app
 * context.
 */
package me.andpay.apos.seb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.cif.SettleAccountRequest;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.callback.impl.ServerValidateCardNumberCallbackImpl;
import me.andpay.apos.seb.event.InputCardNumberEventControl;
import me.andpay.apos.seb.event.ShowD0PayBanksEventControl;
import me.andpay.apos.seb.event.ShowDailyPayBanksEventControl;
import me.andpay.apos.seb.event.ShowFastPayBanksEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Screen for entering the card number; the framework binds the annotated views, and the delegate
 * annotations route their touch, text and click events to the named event controllers.
 */
@ContentView(R.layout.seb_input_card_layout)
public class InputCardNumberActivity extends SebBaseActivity {

    /**
     * Flow context shared with the other steps of the flow. Every settlement choice here reads its
     * flags from it, and every accepted card is written back into it. It is fetched again in
     * onResumeProcessBeforeLock.
     */
    private ExpandBusinessContext expandBusinessContext;

    @InjectView(R.id.seb_input_card_titlebar)
    public TiTitleBar titleBar;

    /**
     * Both the text watcher and the touch listener of the card field go to
     * InputCardNumberEventControl.
     */
    @EventDelegateArray({ @EventDelegate(delegate = "addTextChangedListener", isNeedFormBean = false, delegateClass = TextWatcher.class, toEventController = InputCardNumberEventControl.class, type = EventDelegate.DelegateType.eventController), @EventDelegate(isNeedFormBean = false, delegateClass = View.OnTouchListener.class, toEventController = InputCardNumberEventControl.class, type = EventDelegate.DelegateType.eventController) })
    @InjectView(R.id.biz_input_card_number_edit)
    public TiCleanableEditText cardNoInputEdit;

    @InjectView(R.id.biz_input_bank_logo_img)
    public SimpleDraweeView bankLogoImage;

    @InjectView(R.id.biz_input_bank_name_text)
    public TextView bankNameText;

    /**
     * The scan image opens the same fast-pay bank list as supportFastBanksText.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false, toEventController = ShowFastPayBanksEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_input_card_number_img)
    public ImageView scanBank;

    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false, toEventController = ShowD0PayBanksEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_support_d0_pay_banks_text)
    public TextView supportD0BanksText;

    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false, toEventController = ShowFastPayBanksEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_support_fast_pay_banks_text)
    public TextView supportFastBanksText;

    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false, toEventController = ShowDailyPayBanksEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_support_daily_pay_banks_text)
    public TextView supportT0BanksText;

    /**
     * The only private bound view; its clicks go to InputCardNumberEventControl rather than to a
     * bank-list controller.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false, toEventController = InputCardNumberEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.seb_support_daily_pay_banks_text)
    private TextView sebSupportBank;

    @InjectView(R.id.biz_support_pay_hint_text)
    public TextView supportHintText;

    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false, toEventController = InputCardNumberEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.lam_login_next_step_btn)
    public Button sureButton;

    /**
     * Set only by parseBankInfo. When no CardInfo exists, it is used for the corporate fast check
     * and as the saved issuer id.
     */
    private String bankInstId;

    /**
     * Can be set by parseBankInfo, by onParseBankInfo, or by onParseCardNumberSuccess when no name
     * is shown yet. saveBankInfo stores whichever value was written last.
     */
    private String bankPrimaryName;

    @Inject
    private AposContext aposContext;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        // Clearing the label matters: onParseCardNumberSuccess takes the parsed issuer name only
        // while this text is blank.
        bankNameText.setText("");
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        // Starts false on each entry; saveBankInfo sets it true only for a parsed card or for a
        // bank name in the change-account flow.
        expandBusinessContext.setBankNameParse(false);
        // Order of priority: D+0 open shows the D+0 bank list. Otherwise the T+0 flag shows the
        // T+0 list. Otherwise the plain supported-bank link is shown. validateCardInfo and
        // onParseBankInfo use the same order.
        if (!expandBusinessContext.isOpenD0()) {
            if (expandBusinessContext.isT0SettleFlag()) {
                supportT0BanksText.setVisibility(View.VISIBLE);
                sebSupportBank.setVisibility(View.GONE);
                supportD0BanksText.setVisibility(View.GONE);
            } else {
                sebSupportBank.setVisibility(View.VISIBLE);
                supportT0BanksText.setVisibility(View.GONE);
                supportD0BanksText.setVisibility(View.GONE);
            }
        } else {
            sebSupportBank.setVisibility(View.GONE);
            supportD0BanksText.setVisibility(View.VISIBLE);
            supportT0BanksText.setVisibility(View.GONE);
        }
        // Must run after expandBusinessContext is fetched, because it reads and writes that
        // context.
        initSettleAccountCorpFlag();
        sureButton.setEnabled(true);
        cardNoInputEdit.requestFocus();
    }

    private void initSettleAccountCorpFlag() {
        //点击修改时根据条件判断结算账户是不是对公账户
        if (expandBusinessContext.isModify()) {
            // In modify mode, the account counts as corporate only when four things hold: the
            // holder equals the party name, the micro party type is "1", T+0 is off, and the party
            // name differs from the person name. Outside modify mode the flag keeps whatever value
            // the context already has.
            if (expandBusinessContext.getSettleAccountHolder().equals(expandBusinessContext.getPartyName()) && expandBusinessContext.getMicroPartyType().equals("1") && !expandBusinessContext.isT0SettleFlag() && !expandBusinessContext.getPartyName().equals(expandBusinessContext.getPersonName())) {
                expandBusinessContext.setSettleAccountCorpFlag(true);
            } else {
                expandBusinessContext.setSettleAccountCorpFlag(false);
            }
        }
    }

    private void initTitleBar() {
        Intent intent = getIntent();
        // One back listener serves both title styles and steps the flow back one step.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiFlowControlImpl.instanceControl().previousSetup(InputCardNumberActivity.this);
            }
        };
        titleBar.setTitle("银行卡号");
        // When opened for real-name certification, the title bar gets the light background and the
        // blue back icon. Otherwise it gets a text back button and a primary-colored status bar,
        // with dark status icons only on API 23 and later.
        if (intent != null && intent.hasExtra("intent_type") && intent.getStringExtra("intent_type").equals("real_name_certification")) {
            titleBar.setTitleBarBackground(R.color.common_background_1);
            titleBar.setTitleTextColor(this.getResources().getColorStateList(R.color.common_text_4));
            titleBar.setLeftOperationImgBg(R.color.common_background_1);
            titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, l);
        } else {
            titleBar.setLeftOperationBack("返回", l);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
                StatusBarUtil.setDarkMode(this);
            } else {
                StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * 重置T+0支持状态
     */
    public void refreshSupportT0State(boolean normal) {
        // The T+0, D+0 and fast refresh methods all share supportHintText, so whichever runs last
        // sets its text and visibility.
        if (normal) {
            supportHintText.setVisibility(View.GONE);
        } else {
            supportHintText.setText("不支持T+0");
            supportHintText.setVisibility(View.VISIBLE);
        }
    }

    public void refreshSupportD0State(boolean normal) {
        if (normal) {
            supportHintText.setVisibility(View.GONE);
        } else {
            supportHintText.setText("不支持D+0");
            supportHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the first four characters of the issuer id and looks for them anywhere in the
     * "t0StlAcctIssuers" string of the T+0 parameters. For example, issuer "01020000" gives
     * "0102", which is true if "0102" appears in that string. Corporate accounts, a null id and
     * ids shorter than four characters all give false.
     */
    private boolean getSupportT0State(CardInfo cardInfo) {
        if (cardInfo.getCardIssuerId() != null && cardInfo.getCardIssuerId().length() >= 4) {
            if (expandBusinessContext.isSettleAccountCorpFlag()) {
                return false;
            } else {
                T0StlOpenParas t0OpenParas = (T0StlOpenParas) this.getAppContext().getAttribute("sebT0SettlementParas");
                String issuers = t0OpenParas.getStlAccountParas().get("t0StlAcctIssuers");
                return issuers.contains(cardInfo.getCardIssuerId().substring(0, 4));
            }
        }
        return false;
    }

    /**
     * Same rule as the T+0 check, but against "d0StlAcctIssuers" in the D+0 parameters stored
     * under "sebD0SettlementParas".
     */
    private boolean getSupportD0State(CardInfo cardInfo) {
        if (cardInfo.getCardIssuerId() != null && cardInfo.getCardIssuerId().length() >= 4) {
            if (expandBusinessContext.isSettleAccountCorpFlag()) {
                return false;
            } else {
                D0StlOpenParas d0OpenParas = (D0StlOpenParas) this.getAppContext().getAttribute("sebD0SettlementParas");
                String issuers = d0OpenParas.getStlAccountParas().get("d0StlAcctIssuers");
                return issuers.contains(cardInfo.getCardIssuerId().substring(0, 4));
            }
        }
        return false;
    }

    /**
     * BankInfo form of the T+0 check, reading getIssuerId; used when onParseBankInfo refreshes the
     * hint.
     */
    private boolean getSupportT0State(BankInfo cardInfo) {
        if (cardInfo.getIssuerId() != null && cardInfo.getIssuerId().length() >= 4) {
            if (expandBusinessContext.isSettleAccountCorpFlag()) {
                return false;
            } else {
                T0StlOpenParas t0OpenParas = (T0StlOpenParas) this.getAppContext().getAttribute("sebT0SettlementParas");
                String issuers = t0OpenParas.getStlAccountParas().get("t0StlAcctIssuers");
                return issuers.contains(cardInfo.getIssuerId().substring(0, 4));
            }
        }
        return false;
    }

    /**
     * BankInfo form of the D+0 check, with the same four-character prefix match.
     */
    private boolean getSupportD0State(BankInfo cardInfo) {
        if (cardInfo.getIssuerId() != null && cardInfo.getIssuerId().length() >= 4) {
            if (expandBusinessContext.isSettleAccountCorpFlag()) {
                return false;
            } else {
                D0StlOpenParas d0OpenParas = (D0StlOpenParas) this.getAppContext().getAttribute("sebD0SettlementParas");
                String issuers = d0OpenParas.getStlAccountParas().get("d0StlAcctIssuers");
                return issuers.contains(cardInfo.getIssuerId().substring(0, 4));
            }
        }
        return false;
    }

    /**
     * 重置快速结算支持状态
     */
    public void refreshSupportFastState(boolean normal) {
        if (normal) {
            supportHintText.setVisibility(View.GONE);
        } else {
            supportHintText.setText("入账慢");
            supportHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike T+0 and D+0, corporate accounts are not refused here. They are matched against the
     * merchant fast-bank string, and personal accounts against the personal one.
     */
    private boolean getSupportFastState(CardInfo cardInfo) {
        if (cardInfo.getCardIssuerId() != null && cardInfo.getCardIssuerId().length() >= 4) {
            String issuerId = cardInfo.getCardIssuerId().substring(0, 4);
            if (expandBusinessContext.isSettleAccountCorpFlag()) {
                String merchantFasts = (String) this.getAppContext().getAttribute("sebMerchantFastBanks");
                return merchantFasts.contains(issuerId);
            } else {
                String persionAsts = (String) this.getAppContext().getAttribute("sebPersonalFastBanks");
                return persionAsts.contains(issuerId);
            }
        }
        return false;
    }

    /**
     * Used by processEnterpriseAccount with bankInstId. A blank or unset id, or one shorter than
     * four characters, returns false and so leads to the slow-settlement dialog.
     */
    private boolean getSupportFastState(String instId) {
        if (!StringUtil.isBlank(instId) && instId.length() >= 4) {
            String issuerId = instId.substring(0, 4);
            if (expandBusinessContext.isSettleAccountCorpFlag()) {
                String merchantFasts = (String) this.getAppContext().getAttribute("sebMerchantFastBanks");
                return merchantFasts.contains(issuerId);
            } else {
                String persionAsts = (String) this.getAppContext().getAttribute("sebPersonalFastBanks");
                return persionAsts.contains(issuerId);
            }
        }
        return false;
    }

    /**
     * BankInfo form of the fast check, used by onParseBankInfo.
     */
    private boolean getSupportFastState(BankInfo cardInfo) {
        if (cardInfo.getIssuerId() != null && cardInfo.getIssuerId().length() >= 4) {
            String issuerId = cardInfo.getIssuerId().substring(0, 4);
            if (expandBusinessContext.isSettleAccountCorpFlag()) {
                String merchantFasts = (String) this.getAppContext().getAttribute("sebMerchantFastBanks");
                return merchantFasts.contains(issuerId);
            } else {
                String persionAsts = (String) this.getAppContext().getAttribute("sebPersonalFastBanks");
                return persionAsts.contains(issuerId);
            }
        }
        return false;
    }

    /**
     * Spaces are removed before sending, so "6222 0000 1111" is sent as "622200001111". The
     * corporate flag goes with the number, and the progress dialog opens after submit. It is
     * closed in serverValidateSuccess on the corporate path, in onParseCardNumberSuccess, or in
     * onServerError.
     */
    public void serverValidateCardNumber() {
        String cardNo = cardNoInputEdit.getText().toString().replace(" ", "").trim();
        EventRequest request = generateSubmitRequest(this);
        request.open("/seb/selfOpenUtil.action", "serverValidateCardNumber", EventRequest.Pattern.async);
        request.callBack(new ServerValidateCardNumberCallbackImpl(this));
        SettleAccountRequest settleAccountRequest = new SettleAccountRequest();
        settleAccountRequest.setSettleAccountNo(cardNo);
        settleAccountRequest.setSettleAccountCorpFlag(expandBusinessContext.isSettleAccountCorpFlag());
        request.getSubmitData().put("paraSettleAccountRequest", settleAccountRequest);
        request.submit();
        ProcessDialogUtil.showDialog(InputCardNumberActivity.this, "正在验证银行卡...");
    }

    /**
     * Runs after server validation. Corporate accounts skip card parsing and are judged only by
     * the bank chosen through parseBankInfo; all other accounts are parsed for issuer and card
     * type.
     */
    public void serverValidateSuccess() {
        //条件为对公账户，且不是T0结算的账户，树脂账户名名称与营业执照名称一致，跳过卡号解析
        if (expandBusinessContext.isSettleAccountCorpFlag()){
            ProcessDialogUtil.closeDialog();
            processEnterpriseAccount();
        }else {
            parseCardNumber();
        }
    }
    /**
     * 对公账户处理方式
     */
    public void processEnterpriseAccount() {
        boolean fastFlag = getSupportFastState(this.bankInstId);
        refreshSupportFastState(fastFlag);
        if (!fastFlag) {
            OperationDialog oprDialog = getOperationDialog(null);
            oprDialog.show();
        } else {
            // Order: first publish the analytics event, then write the card into the context, then
            // leave the screen.
            collectData("InputCardNumberActivity");
            saveBankInfo(null);
            TiFlowControlImpl.instanceControl().previousSetup(this);
        }
    }

    public void parseCardNumber() {
        String cardNo = cardNoInputEdit.getText().toString().replace(" ", "").trim();
        EventRequest request = generateSubmitRequest(this);
        request.open("/seb/selfOpenUtil.action", "parseCardInfo", EventRequest.Pattern.async);
        request.callBack(new SelfOpenUtilCallbackImpl(this));
        // Service type 1 is sent when adding a new account and 2 when modifying one.
        if (!expandBusinessContext.isModify()) {
            request.getSubmitData().put("paraServiceType", 1);
        } else {
            request.getSubmitData().put("paraServiceType", 2);
        }
        request.getSubmitData().put("paraBankCardNumber", cardNo);
        request.submit();
        ProcessDialogUtil.showDialog(InputCardNumberActivity.this, "正在验证银行卡...");
    }

    /**
     * Closes the dialog opened by parseCardNumber. A null result shows an error prompt that cannot
     * be cancelled and stops here, so the user stays on the screen.
     */
    public void onParseCardNumberSuccess(CardInfo cardInfo) {
        ProcessDialogUtil.closeDialog();
        if (cardInfo == null) {
            PromptDialog errorDialog = new PromptDialog(this, "提示", "卡号解析错误");
            errorDialog.setCancelable(false);
            errorDialog.show();
            return;
        }
        // A bank name already set through parseBankInfo or onParseBankInfo takes precedence over
        // the parsed issuer name.
        if (StringUtil.isBlank(bankNameText.getText().toString())) {
            bankPrimaryName = cardInfo.getCardIssuerName();
        }
        validateCardInfo(cardInfo);
    }

    public void validateCardInfo(CardInfo cardInfo) {
        // Only personal accounts get the card-type check; corporate accounts pass it without
        // checking.
        if (!expandBusinessContext.isSettleAccountCorpFlag() && !isThroughCheck(cardInfo)) {
            PromptDialog errorDialog = new PromptDialog(this, "校验失败", "很抱歉，收款账户只支持储蓄卡");
            errorDialog.show();
            return;
        }
        // Uses the same priority as doCreate: D+0, then T+0, then fast settlement. Unsupported T+0
        // or D+0 blocks the card, while a bank that is not fast only warns.
        if (!expandBusinessContext.isOpenD0()) {
            if (expandBusinessContext.isT0SettleFlag()) {
                boolean t0Flag = getSupportT0State(cardInfo);
                refreshSupportT0State(t0Flag);
                if (!t0Flag) {
                    //不支持T+0
                    final PromptDialog promptDialog = new PromptDialog(this, "提示", "您选择的银行卡不支持T+0即日付功能，请更换银行卡!");
                    promptDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("sureButton", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

                        @Override
                        public void doClick(View v) {
                            cardNoInputEdit.setText("");
                            bankLogoImage.setVisibility(View.GONE);
                            refreshSupportT0State(true);
                            expandBusinessContext.setSettleAccountPrimaryBankName("");//修改账户重新选择银行卡，结算账户信息需要置空
                            expandBusinessContext.setSettleAccountPrimaryBankIcon("");
                            expandBusinessContext.setSettleAccountCityName("");
                            expandBusinessContext.setSettleAccountCityCode("");
                            expandBusinessContext.setSettleAccountBankName("");
                            expandBusinessContext.setSettleAccountBankCnapsCode("");
                            promptDialog.dismiss();
                        }
                    }));
                    promptDialog.setCancelable(false);
                    promptDialog.show();
                } else {
                    // T+0 is supported, so the card is accepted.
                    collectData("InputCardNumberActivity");
                    saveBankInfo(cardInfo);
                    TiFlowControlImpl.instanceControl().previousSetup(this);
                }

            } else {
                // A bank that is not fast is not rejected; the dialog lets the user change the
                // card or keep it.
                boolean fastFlag = getSupportFastState(cardInfo);
                refreshSupportFastState(fastFlag);
                if (!fastFlag) {
                    OperationDialog oprDialog = getOperationDialog(cardInfo);
                    oprDialog.show();
                } else {
                    collectData("InputCardNumberActivity");
                    saveBankInfo(cardInfo);
                    TiFlowControlImpl.instanceControl().previousSetup(this);
                }
            }
        } else {
            // 根据发卡行确定是否支持D+0
            boolean d0Flag = getSupportD0State(cardInfo);
            refreshSupportD0State(d0Flag);
            if (!d0Flag) {
                //不支持D+0
                final PromptDialog promptDialog = new PromptDialog(this, "提示", "您选择的银行卡不支持D+0即日付功能，请更换银行卡!");
                promptDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("sureButton", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

                    @Override
                    public void doClick(View v) {
                        cardNoInputEdit.setText("");
                        bankLogoImage.setVisibility(View.GONE);
                        // Calling the T+0 refresh with true hides the shared hint text, just as
                        // the D+0 refresh would.
                        refreshSupportT0State(true);
                        expandBusinessContext.setSettleAccountPrimaryBankName("");//修改账户重新选择银行卡，结算账户信息需要置空
                        expandBusinessContext.setSettleAccountPrimaryBankIcon("");
                        expandBusinessContext.setSettleAccountCityName("");
                        expandBusinessContext.setSettleAccountCityCode("");
                        expandBusinessContext.setSettleAccountBankName("");
                        expandBusinessContext.setSettleAccountBankCnapsCode("");
                        promptDialog.dismiss();
                    }
                }));
                promptDialog.setCancelable(false);
                promptDialog.show();
            } else {
                collectData("InputCardNumberActivity");
                saveBankInfo(cardInfo);
                TiFlowControlImpl.instanceControl().previousSetup(this);
            }
        }
    }

    /**
     * Publishes only while the flow "seb_expand_real_name_certification_flow" is running. The
     * event name is "sebExpandBusinessFlow" plus the given name, for example
     * "sebExpandBusinessFlowInputCardNumberActivity", with the context's mobile as "phoneNumber".
     */
    private void collectData(String activity) {
        if (TiFlowControlImpl.instanceControl().isInFlow() && TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_expand_real_name_certification_flow")) {
            // This local fetch hides the field of the same name; a null context just sends an
            // empty extras map.
            ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            Map<String, String> extras = new HashMap<String, String>();
            if (expandBusinessContext != null) {
                extras.put("phoneNumber", expandBusinessContext.getMobile());
            }
            EventPublisherManager.getInstance().publishUserDefinedEvent("sebExpandBusinessFlow" + activity, extras);
        }
    }

    private void saveBankInfo(CardInfo cardInfo) {
        // Stores the number as displayed in the field, not the space-stripped form sent to the
        // server.
        expandBusinessContext.setSettleAccountNo(cardNoInputEdit.getText().toString());
        expandBusinessContext.setSettleAccountPrimaryBankName(bankPrimaryName);
        // A parsed card supplies its own issuer id and marks the bank name as parsed. Without one,
        // the id chosen through parseBankInfo is stored.
        if (cardInfo != null) {
            expandBusinessContext.setSettleCardIssuerId(cardInfo.getCardIssuerId());
            expandBusinessContext.setBankNameParse(true);
        } else {
            expandBusinessContext.setSettleCardIssuerId(bankInstId);
        }
        //重置其他的结算卡信息，以免存在不一致
        expandBusinessContext.setSettleAccountCityName("");
        expandBusinessContext.setSettleAccountCityCode("");
        expandBusinessContext.setSettleAccountBankName("");
        expandBusinessContext.setSettleAccountBankCnapsCode("");
        // In the change-settlement-account flow, each call appends "modifiedAccountNumber", and
        // appends "modifiedBankName" as well when a bank name is known.
        if (TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("scm_change_settlement_account_flow")) {
            expandBusinessContext.getModifyAccountAttributeList().add("modifiedAccountNumber");
            if (StringUtil.isNotBlank(bankPrimaryName)) {
                expandBusinessContext.getModifyAccountAttributeList().add("modifiedBankName");
                expandBusinessContext.setBankNameParse(true);
            }
        }
    }

    /**
     * Returns true only for card types "0", "2" or "3". A null CardInfo returns false, which makes
     * validateCardInfo reject the card.
     */
    private boolean isThroughCheck(CardInfo cardInfo) {
        if (cardInfo == null) {
            return false;
        }
        String cardType = cardInfo.getCardType();
        if (cardType.equals("0") || cardType.equals("2") || cardType.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * cardInfo is null when called from processEnterpriseAccount; the keep button then saves using
     * bankInstId.
     */
    private OperationDialog getOperationDialog(final CardInfo cardInfo) {
        final OperationDialog oprDialog = new OperationDialog(this, "提示", "Oops，您使用的银行卡结算入账较慢，强烈建议更换为大行账户", "谢谢提醒，更换", "固执任性，不改", false);
        oprDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("modifyButton", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

            @Override
            public void doClick(View v) {
                // "Change" resets the screen and the stored bank fields, so the user can enter
                // another card.
                cardNoInputEdit.setText("");
                bankLogoImage.setVisibility(View.GONE);
                refreshSupportFastState(true);
                expandBusinessContext.setSettleAccountPrimaryBankName("");//修改账户重新选择银行卡，结算账户信息需要置空
                expandBusinessContext.setSettleAccountPrimaryBankIcon("");
                expandBusinessContext.setSettleAccountCityName("");
                expandBusinessContext.setSettleAccountCityCode("");
                expandBusinessContext.setSettleAccountBankName("");
                expandBusinessContext.setSettleAccountBankCnapsCode("");
                oprDialog.dismiss();
            }
        }));
        oprDialog.setCancelButtonOnclickListener(new OnPublishEventClickListener("ignoreButton", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

            @Override
            public void doClick(View v) {
                // "Keep" saves the slow card anyway and sets showFastFlag, so later steps know the
                // user accepted slow settlement.
                collectData("InputCardNumberActivity");
                saveBankInfo(cardInfo);
                expandBusinessContext.setShowFastFlag(true);
                TiFlowControlImpl.instanceControl().previousSetup(InputCardNumberActivity.this);
                oprDialog.dismiss();
            }
        }));
        return oprDialog;
    }

    @Override
    protected void onResumeProcessBeforeLock() {
        super.onResumeProcessBeforeLock();
        // The context is fetched again and the card field refilled from the stored source number,
        // so the field is filled again each time the screen resumes.
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        EditTextUtil.setEditText(cardNoInputEdit, expandBusinessContext.getSettleAccountNoSource());
    }

    /**
     * Network failures show the same prompt as server errors.
     */
    public void onNetwork(String msg) {
        onServerError(msg);
    }

    public void onServerError(String msg) {
        // Closes whichever progress dialog is open and shows a prompt that cannot be cancelled;
        // the entered number stays in place.
        ProcessDialogUtil.closeDialog();
        PromptDialog errorDialog = new PromptDialog(this, "提示", "卡号解析错误");
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    /**
     * 根据机构信息确定主银行名称，并查询银行简称和图标
     */
    public void parseBankInfo(Institution instInfo) {
        QueryCnapsBankCond queryCn = new QueryCnapsBankCond();
        queryCn.setIssuerId(instInfo.getInstId());
        String flowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
        // A name that already ends in "银行" is used as is. Otherwise, non-blank text from
        // StringUtil.find with "银行" appended becomes the name, and failing that the full
        // institution name is used.
        if (!instInfo.getNameCn().endsWith("银行")) {
            String primaryBankName = StringUtil.find(instInfo.getNameCn(), "银行");
            if (StringUtil.isNotBlank(primaryBankName)) {
                this.bankPrimaryName = primaryBankName + "银行";
            } else {
                this.bankPrimaryName = instInfo.getNameCn();
            }
        } else {
            this.bankPrimaryName = instInfo.getNameCn();
        }
        // Kept for the corporate path, which never gets a parsed CardInfo.
        this.bankInstId = instInfo.getInstId();
        bankNameText.setText(bankPrimaryName);
        // The mode passed to SebUtil is 0 for modify and 1 for new within real-name certification,
        // and 2 in any other flow.
        if (flowName.equals("seb_expand_real_name_certification_flow")) {
            if (expandBusinessContext.isModify()) {
                SebUtil.getBankSimpleNameAndIcon(this, 0, queryCn);
            } else {
                SebUtil.getBankSimpleNameAndIcon(this, 1, queryCn);
            }
        } else {
            SebUtil.getBankSimpleNameAndIcon(this, 2, queryCn);
        }
    }

    public void onParseBankInfo(List<BankInfo> bankInfos) {
        // Only the first result is used. A null or empty list leaves the name, logo and hint set
        // earlier unchanged.
        if (bankInfos != null && bankInfos.size() != 0) {
            BankInfo bi = bankInfos.get(0);
            bankPrimaryName = bi.getBankName();
            bankNameText.setText(bankPrimaryName);
            if (StringUtil.isNotBlank(bi.getIcon())) {
                bankLogoImage.setVisibility(View.VISIBLE);
                // The logo is loaded from the icon name appended to a fixed base address; a blank
                // icon hides the logo.
                bankLogoImage.setImageURI(Uri.parse("http://bank-icon.oss.aliyuncs.com/bank-icon/" + bi.getIcon()));
            } else {
                bankLogoImage.setVisibility(View.GONE);
            }
            // Refreshes only the hint text and blocks nothing. The blocking checks run later in
            // validateCardInfo or processEnterpriseAccount.
            if (!expandBusinessContext.isOpenD0()) {
                if (expandBusinessContext.isT0SettleFlag()) {
                    boolean t0Flag = getSupportT0State(bi);
                    refreshSupportT0State(t0Flag);
                } else {
                    boolean fastFlag = getSupportFastState(bi);
                    refreshSupportFastState(fastFlag);
                }
            } else {
                boolean d0Flag = getSupportD0State(bi);
                refreshSupportD0State(d0Flag);
            }

        }
    }
}
