/*
 * Drives the credit card repayment form: a card number arrives by typing, by the launching intent,
 * or as a contact-list or scan result, and it is parsed asynchronously through the dispatch center
 * to fill in the issuing bank. The next-step button is enabled only once the bank, card and amount
 * are all present. Async results return through callback objects: the card-info callback is given
 * this activity, and the marquee callback is given the Handler built in initHandler, whose
 * close/open messages toggle isStop. issuerId, iconUrl and paymentDays are public state filled by
 * setCardInfo and onActivityResult.
 */
package me.andpay.apos.pmm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.BankFormatNameUtil;
import me.andpay.apos.pmm.PmmProvider;
import me.andpay.apos.pmm.callback.impl.RepaymentparseCardInfoCallbackImpl;
import me.andpay.apos.pmm.event.CreditCardCommonClickController;
import me.andpay.apos.pmm.event.RepaymentAmtTextChangedEventController;
import me.andpay.apos.pmm.event.RepaymentCardNoTextChangedEventController;
import me.andpay.mobile.baseui.TiCleanableEditFocusListener;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener.OnRealClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 信用卡还款界面
 */
@ContentView(R.layout.pmm_credit_card_repayment_layout)
public class CreditCardRepaymentActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;
    /**
     * Bank row; getCardInfo disables it while a parse is running and setCardInfo enables it again.
     */
    @InjectView(R.id.payment_bank_lay)
    @EventDelegate(delegateClass = OnClickListener.class,
            toEventController = CreditCardCommonClickController.class)
    public View payment_bank_lay;
    @InjectView(R.id.payment_card_number_lay)
    @EventDelegate(delegateClass = OnClickListener.class,
            toEventController = CreditCardCommonClickController.class)
    public RelativeLayout payment_card_number_lay;

    @InjectView(R.id.payment_bank_tv)
    public TextView payment_bank_tv;

    @InjectView(R.id.payment_bank_icon_img)
    public SimpleDraweeView payment_bank_icon_img;

    @InjectView(R.id.payment_bank_parse_progressBar)
    public ProgressBar payment_bank_parse_progressBar;

    @InjectView(R.id.payment_bank_select_img)
    public ImageView payment_bank_select_img;

    /**
     * Card number field; text changes go to the card-number controller and taps go to the shared
     * click controller, while initData blocks keyboard input on it.
     */
    @EventDelegateArray({@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = RepaymentCardNoTextChangedEventController.class),
            @EventDelegate(delegateClass = OnClickListener.class, toEventController = CreditCardCommonClickController.class)})
    @InjectView(R.id.payment_card_number_edit)
    public TiCleanableEditText payment_card_number_edit;

    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = RepaymentAmtTextChangedEventController.class)
    @InjectView(R.id.payment_amount_edit)
    public TiCleanableEditText payment_amount_edit;

    @EventDelegate(delegateClass = OnClickListener.class,
            toEventController = CreditCardCommonClickController.class)
    @InjectView(R.id.paymeny_explain_tv)
    public TextView paymeny_explain_tv;

    @EventDelegate(delegateClass = OnClickListener.class,
            toEventController = CreditCardCommonClickController.class)
    @InjectView(R.id.paymeny_next_step_btn)
    public Button paymeny_next_step_btn;

    @EventDelegate(delegateClass = OnClickListener.class,
            toEventController = CreditCardCommonClickController.class)
    @InjectView(R.id.payment_common_payee_image)
    public ImageView payment_common_payee_image;

    @InjectView(R.id.com_marquee)
    private TiMarqueeLayout com_marquee;

    @Inject
    private DispatchCenter center;
    @Inject
    private TiApplication tiApplication;

    /**
     * Bank profile taken from VasBank.getProfile(); stays "0" until a bank result arrives and is
     * not reset by cleanData.
     */
    public String paymentDays = "0";
    /**
     * Issuer id of the resolved bank; empty when no bank is resolved, and reset by cleanData and
     * by an unrecognised card in setCardInfo.
     */
    public String issuerId = "";
    /**
     * Full icon address built from the bank's icon name, or empty when the icon view is hidden.
     */
    public String iconUrl = "";

    private Handler handler;

    private MarqueeCallbackImpl marqueeCallbackImpl;

    /**
     * True while the marquee reports the service switched off; isEnableNextBotton keeps the next
     * button disabled while it is set.
     */
    private boolean isStop = false;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        initTitleBar();
        initData();
        // Must run before getMarquee, which passes this handler into MarqueeCallbackImpl.
        initHandler();
        getMarquee();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // The flag lives in the shared app context; the form is wiped on this resume only when it
        // is Boolean true, and a missing flag counts as false.
        boolean isResetData = getAppContext().getAttribute("vas_repayment_flush_data") != null
                && (Boolean) getAppContext().getAttribute("vas_repayment_flush_data");
        if (isResetData) {
            cleanData();
        }
        // Removed on every resume, so one request clears the form only once.
        getAppContext().removeAttribute("vas_repayment_flush_data");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if getMarquee never created the callback.
        if (marqueeCallbackImpl != null) {
            marqueeCallbackImpl.cancelHandler();
        }
    }

    private void initTitleBar() {
        OnClickListener onBackClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };

        // The record button's real click is wrapped in OnPublishEventClickListener, tagged with an
        // event name and this class name, before it opens the repayment record screen.
        OnPublishEventClickListener recordBtnListener = new OnPublishEventClickListener(
                "titleBar_recordBtn", this.getClass().getName(),
                new OnRealClickListener() {

                    @Override
                    public void doClick(View v) {
                        Intent i = new Intent(CreditCardRepaymentActivity.this,
                                RepaymentRecordActivity.class);
                        startActivity(i);
                    }
                });

        titleBar.setTitle("信用卡还款");
        titleBar.setLeftOperationBack("返回", onBackClickListener);
        titleBar.setRightOperationTv("还款记录", recordBtnListener);
    }

    private void initData() {
        // Assumes the "party" attribute is set; when extFuncConfigs is null the amount hint stays
        // as in the layout.
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        Map<String, String> extendInfo = partyInfo.getExtFuncConfigs();
        if (null != extendInfo) {
            payment_amount_edit.setHint(extendInfo.get("cupRepayAmtDesc"));
        }
        // TYPE_NULL keeps the soft keyboard from typing into the field; its text is set in code
        // from the intent extra, a scan or a contact result.
        payment_card_number_edit.setInputType(InputType.TYPE_NULL);
        payment_card_number_edit
                .setFocusChangedListener(new TiCleanableEditFocusListener() {

                    @Override
                    public void onFocusChange(boolean flag) {
                        // Leaving the field with no bank shown triggers a parse; once a bank name
                        // is present, leaving the field again does not re-query.
                        if (!flag && StringUtil.isEmpty(payment_bank_tv.getText().toString())) {
                            getCardInfo();
                        }
                    }
                });
        // A number handed in by the launcher is shown and parsed at once; the bank label and icon
        // are cleared first, so the old bank is dropped and the empty-label check below starts the
        // lookup.
        String cardNo = getIntent().getStringExtra(PmmProvider.PMM_CARD_NUMBER);
        if (cardNo != null && cardNo.length() > 0) {
            payment_card_number_edit.setText(cardNo);
            payment_card_number_edit.requestFocus();

            payment_bank_tv.setText("");
            payment_bank_icon_img.setVisibility(View.GONE);

            if (StringUtil.isEmpty(payment_bank_tv.getText().toString())) {
                getCardInfo();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msgs) {
                Animation anim;
                // The visibility messages slide the banner in or out; the function-close pair
                // switches the form between blocked and normal.
                switch (msgs.what) {
                    // show marquee
                    case MessageConstant.MARQUEE_VISIABLE:
                        com_marquee.setVisibility(View.VISIBLE);
                        com_marquee.setMarqueeTv((String) msgs.obj);
                        anim = AnimationUtils.loadAnimation(
                                CreditCardRepaymentActivity.this,
                                R.anim.push_top_in);
                        com_marquee.startAnimation(anim);
                        break;

                    // hide marquee
                    case MessageConstant.MARQUEE_INVISIABLE:
                        com_marquee.setVisibility(View.GONE);
                        anim = AnimationUtils.loadAnimation(
                                CreditCardRepaymentActivity.this,
                                R.anim.push_top_out);
                        com_marquee.startAnimation(anim);
                        break;
                    // service switched off
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
                        isStop = true;
                        com_marquee.setDeleteImgVisiable(false);
                        paymeny_next_step_btn.setEnabled(false);
                        break;
                    // service switched on
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
                        isStop = false;
                        com_marquee.setDeleteImgVisiable(true);
                        // Re-evaluates instead of plainly enabling, so the button returns only if
                        // the form is complete.
                        isEnableNextBotton();
                        break;
                }
            }

        };
    }

    /**
     * Asynchronously asks for announcements of the CREDIT_CARD_PAYMENTS business type; the result
     * goes to MarqueeCallbackImpl, which holds this activity's handler.
     */
    private void getMarquee() {

        AndroidEventRequest caller = new AndroidEventRequest(center,
                this.tiApplication.getContextProvider());
        caller.open("/common/marquee.action", "queryMarquee",
                EventRequest.Pattern.async);
        marqueeCallbackImpl = new MarqueeCallbackImpl(handler);
        caller.callBack(marqueeCallbackImpl);

        Map<String, Object> requestData = new HashMap<>();
        AnnouncementCond announcementCond = new AnnouncementCond();
        Set<String> busTypes = new HashSet<String>();
        busTypes.add("CREDIT_CARD_PAYMENTS");
        announcementCond.setBusTypes(busTypes);
        requestData.put("announcementCond", announcementCond);
        caller.submit(requestData);
    }

    private void getCardInfo() {
        // Spaces are removed before the length check, so "6222 1234" is sent as "62221234"; input
        // such as "62 2" becomes "622", under 4 characters, and no request is made.
        String cardNo = payment_card_number_edit.getText().toString().replace(" ", "")
                .trim();
        if (cardNo == null || cardNo.length() < 4) {
            return;
        }

        AndroidEventRequest caller = new AndroidEventRequest(center,
                this.tiApplication.getContextProvider());
        caller.open("/pmm/cardInfo.action",
                "parseCardInfo",
                EventRequest.Pattern.async);
        // setCardInfo undoes the busy state set below.
        caller.callBack(new RepaymentparseCardInfoCallbackImpl(this));

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("cardNo", cardNo);
        caller.submit(requestData);
        // Busy state: spinner shown, select arrow hidden, bank row disabled until setCardInfo
        // re-enables it.
        payment_bank_parse_progressBar.setVisibility(View.VISIBLE);
        payment_bank_select_img.setVisibility(View.GONE);
        payment_bank_lay.setEnabled(false);
    }

    /**
     * 清除已填写信息
     */
    public void cleanData() {
        // Empties all three inputs and the bank fields, so the final isEnableNextBotton call
        // always leaves the button disabled; paymentDays is kept.
        payment_card_number_edit.setText("");
        payment_card_number_edit.requestFocus();
        payment_amount_edit.setText("");

        payment_bank_tv.setText("");
        issuerId = "";
        iconUrl = "";
        payment_bank_icon_img.setVisibility(View.GONE);

        isEnableNextBotton();
    }

    /**
     * Enabled only when bank label, card number and amount are all non-empty and isStop is false;
     * e.g. bank "X", card "6222", amount "" gives disabled, while amount "100" gives enabled
     * unless the service is stopped.
     */
    public void isEnableNextBotton() {
        boolean isEnable = (payment_bank_tv.getText().length() > 0 && payment_card_number_edit.getText().length() > 0 && payment_amount_edit
                .getText().length() > 0) ? true : false;
        if (isEnable) {
            if (isStop) {
                paymeny_next_step_btn.setEnabled(false);
            } else {
                paymeny_next_step_btn.setEnabled(true);
            }
        } else {
            paymeny_next_step_btn.setEnabled(false);
        }
    }

    /**
     * 设置银行信息
     */
    public void setCardInfo(CardInfo cardInfo, VasBank vasBank) {
        // Receives the parse result and first reverses the busy state set by getCardInfo.
        payment_bank_parse_progressBar.setVisibility(View.GONE);
        payment_bank_select_img.setVisibility(View.VISIBLE);
        payment_bank_lay.setEnabled(true);

        //银行信息
        if (null != vasBank) {
            paymentDays = vasBank.getProfile();
        }

        // A card counts as recognised only with a non-blank issuer id; otherwise the bank label
        // and issuerId are cleared and the next button ends up disabled.
        if (cardInfo != null && StringUtil.isNotBlank(cardInfo.getCardIssuerId())) {
            payment_bank_tv.setText(getbankName(cardInfo));
            issuerId = cardInfo.getCardIssuerId();
            if (vasBank != null && StringUtil.isNotBlank(vasBank.getIcon())) {
                payment_bank_icon_img.setImageURI(Uri.parse("http://bank-icon.example/bank-icon/" + vasBank.getIcon()));
                iconUrl = "http://bank-icon.example/bank-icon/" + vasBank.getIcon();
                payment_bank_icon_img.setVisibility(View.VISIBLE);
            } else {
                iconUrl = "";
                payment_bank_icon_img.setVisibility(View.GONE);
            }
        } else {
            payment_bank_tv.setText("");
            issuerId = "";
            // In this branch iconUrl is cleared only if the icon was visible; a hidden icon leaves
            // iconUrl unchanged.
            if (payment_bank_icon_img.getVisibility() == View.VISIBLE) {
                iconUrl = "";
                payment_bank_icon_img.setVisibility(View.GONE);
            }
        }
        isEnableNextBotton();
    }

    /**
     * Prefers the display name BankFormatNameUtil gives for the issuer id and falls back to the
     * card's own issuer name when that is blank.
     */
    private String getbankName(CardInfo cardInfo) {
        String sName = BankFormatNameUtil.getNameCardBean(cardInfo.getCardIssuerId());
        if(StringUtil.isBlank(sName)) {
            return cardInfo.getCardIssuerName();
        } else {
            return sName;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without extras leave the form untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (null == data || null == data.getExtras()) {
            return;
        }
        // Stays empty in the scan branch, so a scanned card always ends with the icon hidden and
        // iconUrl cleared by the block below.
        String tempIconUrl = "";
        if (requestCode == PmmProvider.PMM_RESULT_CODE_CREDIT_CARD_LIST) {
            // The chosen contact arrives as bytes deserialized with JacksonSerializer; its card
            // number, bank name, issuer id and icon name fill the form without a parse request.
            byte[] s = data.getExtras().getByteArray("vasContact");
            VasContact contact = JacksonSerializer.newPrettySerializer().deserialize(VasContact.class, s);
            payment_card_number_edit.setText("");
            payment_card_number_edit.setText(contact.getCardNo());
            tempIconUrl = contact.getIcon();
            payment_bank_tv.setText(contact.getBankName());
            issuerId = contact.getIssuerId();

            // Focus moves to the amount, the one input the contact does not supply.
            payment_amount_edit.requestFocus();
        } else if (requestCode == PmmProvider.PMM_RESULT_CODE_BANK_LIST) {
            // Picking from the bank list sets bank, issuer and paymentDays but leaves the card
            // number as it was.
            byte[] s = data.getExtras().getByteArray("vasBank");
            VasBank vasBank = JacksonSerializer.newPrettySerializer().deserialize(VasBank.class, s);
            tempIconUrl = vasBank.getIcon();
            payment_bank_tv.setText(vasBank.getBankName());
            issuerId = vasBank.getIssuerId();
            paymentDays = vasBank.getProfile();
        } else if (requestCode == PmmProvider.PMM_RESULT_CODE_REQUEST_SCAN_CARD) {
            // A scanned number replaces the text and clears the bank; the empty bank label lets
            // the card field's focus listener start a parse once focus leaves it.
            String cardNo = data
                    .getStringExtra(PmmProvider.PMM_CARD_NUMBER);
            payment_card_number_edit.setText(cardNo);
            payment_card_number_edit.requestFocus();
            payment_bank_tv.setText("");
            payment_bank_icon_img.setVisibility(View.GONE);
        }
        // tempIconUrl holds only the icon name; it is prefixed with the icon host to form both the
        // view URI and iconUrl.
        if(StringUtil.isNotBlank(tempIconUrl)) {
            payment_bank_icon_img.setImageURI(Uri.parse("http://bank-icon.example/bank-icon/" + tempIconUrl));
            iconUrl = "http://bank-icon.example/bank-icon/" + tempIconUrl;
            payment_bank_icon_img.setVisibility(View.VISIBLE);
        } else {
            iconUrl = "";
            payment_bank_icon_img.setVisibility(View.GONE);
        }
        isEnableNextBotton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always closes the screen; other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
