/*
 * Runs one step of a fast-pay card-binding flow: the user types a credit card number and phone
 * number instead of photographing the card. doCreate binds the injected FastPayTxnControl to this
 * activity, fills the amount and card fields from the flow's FastPayTxnContext, and starts an
 * async announcement query whose results arrive on a local Handler. Clicks on the next button are
 * routed to BindCardNoTakePhotoController. The public methods getBindCardAuthConfig,
 * getBindCardAuthConfigSuccess, prepareBindCard and bindCardSuccess are the steps of the binding
 * sequence. Results from the Prisalia payment SDK come back through onActivityResult.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;
import com.prisalia.sicpaysdk.PrisaliaCenter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.tam.context.FastPayTxnControl;
import me.andpay.apos.tam.event.BankCardBankNumberEventController;
import me.andpay.apos.tam.event.BindCardNoTakePhotoController;
import me.andpay.apos.tam.event.FastPayInputPhoneNumberTextWatcherEventController;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.model.PrepareBoundCard;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_fastpay_txn)
public class BindCardNoTakePhotoActivity extends AposBaseActivity {
    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTitleBar;

    @InjectView(R.id.txn_detatil_lay)
    private View txnDetailLay;

    @InjectView(R.id.settle_date_tv)
    private TextView settleDateTv;
    /**
     * 持卡人
     */
    @InjectView(R.id.cardholder_name_tv)
    private TextView cardholderNameTv;

    @InjectView(R.id.service_amt_tv)
    private TextView serviceAmtTv;

    @InjectView(R.id.pay_amt_tv)
    private TextView payAmtTv;

    @InjectView(R.id.settle_amt_tv)
    private TextView settleAmtTv;

    @InjectView(R.id.card_icon_iv)
    private SimpleDraweeView cardIv;

    @InjectView(R.id.card_down_iv)
    private ImageView cardDownIv;

    /**
     * Both touch events and text changes on the card number field go to
     * BankCardBankNumberEventController, without a form bean. Its text may contain grouping
     * separators, so readers pass it through StringUtil.trimAll.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnTouchListener.class,
                    toEventController = BankCardBankNumberEventController.class,
                    isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
                    toEventController = BankCardBankNumberEventController.class,
                    isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController)})
    @InjectView(R.id.card_bank_edit)
    public TiCleanableEditText cardNumberEt;

    @InjectView(R.id.card_name_tv)
    private TextView cardNameTv;

    /**
     * Each text change in the phone field is forwarded to
     * FastPayInputPhoneNumberTextWatcherEventController.
     */
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = FastPayInputPhoneNumberTextWatcherEventController.class)
    @InjectView(R.id.bcard_phone_et)
    public TiCleanableEditText phoneEt;

    @InjectView(R.id.card_cvv2_rllt)
    private RelativeLayout cvv2Lay;
    @InjectView(R.id.cvv2_line)
    private TextView cvv2Line;

    @InjectView(R.id.card_valid_date_rllt)
    private RelativeLayout validDateLay;
    @InjectView(R.id.valid_date_line)
    private TextView validDateLine;

    @InjectView(R.id.auth_lay)
    private LinearLayout authLay;

    @InjectView(R.id.card_phone_rllt)
    private RelativeLayout phoneLay;
    @InjectView(R.id.phone_line)
    private TextView phoneLine;

    /**
     * Next-button clicks are dispatched to BindCardNoTakePhotoController, which drives the binding
     * sequence.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = BindCardNoTakePhotoController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.next_btn)
    private Button nextBtn;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = BindCardNoTakePhotoController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.support_banks_tv)
    private TextView supportBanksTv;

    /**
     * Rebound to this activity by init(this) in both doCreate and onResumeProcess.
     */
    @Inject
    public FastPayTxnControl mFastPayTxnControl;
    /**公告*/
    @InjectView(R.id.com_marquee)
    private TiMarqueeLayout com_marquee;
    /**
     * Created in getMarquee and cancelled in onDestroy. It may be null if the activity is
     * destroyed before getMarquee runs.
     */
    private MarqueeCallbackImpl marqueeCallbackImpl;
    /**
     * Assigned in initHandler. getMarquee passes it to MarqueeCallbackImpl, so initHandler must
     * run first.
     */
    private Handler handler;



    /**
     * Grouping positions passed to SegmentStringUtil.segmentInputString when the card number is
     * prefilled for display.
     */
    public static final int[] SEGMENTPOINTS_BANKCARD = new int[]{4, 8, 12, 16};




    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // The control is initialised before any view work, because the later steps may trigger
        // calls on it.
        mFastPayTxnControl.init(this);
        initTitleBar();
        initView();
        changeUI();
        // initHandler must precede getMarquee. Otherwise MarqueeCallbackImpl would be built with a
        // null handler.
        initHandler();
        getMarquee();
    }

    /**
     * Shows only card number and phone entry. CVV2, expiry, card icon, dropdown arrow and card
     * name are hidden on this screen.
     */
    private void initView() {
        authLay.setVisibility(View.VISIBLE);
        phoneLay.setVisibility(View.VISIBLE);
        phoneLine.setVisibility(View.VISIBLE);
        cvv2Lay.setVisibility(View.GONE);
        cvv2Line.setVisibility(View.GONE);
        validDateLay.setVisibility(View.GONE);
        validDateLine.setVisibility(View.GONE);
        cardIv.setVisibility(View.GONE);
        cardDownIv.setVisibility(View.GONE);
        cardNameTv.setVisibility(View.GONE);
        cardNumberEt.setVisibility(View.VISIBLE);
        supportBanksTv.setVisibility(View.VISIBLE);
    }

    /**
     * Prefills the card number and checks the bank's per-transaction limit, but only when an auth
     * config is already in the context.
     */
    private void changeUI() {
        showCommonDataView();
        FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
        GetBindCardAuthConfigResponse bindCardAuthConfig = context.getBindCardAuthConfig();
        if (bindCardAuthConfig != null) {
            String cardNum =  context.getPrepareBoundCard().getCardNoDisplayValue();
            // The stored display value is stripped and then regrouped, so separators already in it
            // are not doubled.
            cardNum =  StringUtil.trimAll(cardNum);
            cardNumberEt.setText(SegmentStringUtil.segmentInputString(cardNum,SEGMENTPOINTS_BANKCARD));
            // compareTo == 1 means the sales amount is strictly above the limit. For example, a
            // sales amount of 60000 against a limit of 50000 shows the dialog, while exactly 50000
            // does not.
            if (bindCardAuthConfig != null && context != null
                    && context.getSalesAmt() != null
                    && bindCardAuthConfig.getMaxTxnAmount() != null
                    && context.getSalesAmt().compareTo(
                    bindCardAuthConfig.getMaxTxnAmount()) == 1) {
                // The limit is shown in units of ten thousand yuan. For example, 50000 / 10000 = 5
                // is shown as "5".
                PromptDialog pd = new PromptDialog(
                        BindCardNoTakePhotoActivity.this, "提示", "由于银行限制，"
                        + bindCardAuthConfig.getIssuerName() + "单笔限额为"
                        + getPrettyNumber(bindCardAuthConfig
                        .getMaxTxnAmount()
                        .divide(new BigDecimal("10000"))) + "万元，请修改金额或更换银行卡重新交易。");
                // Not cancelable, so the user has to dismiss the warning through the dialog
                // itself.
                pd.setCancelable(false);
                pd.show();
            }
        }
    }
    /**
     * stripTrailingZeros removes trailing decimal zeros, and toPlainString avoids exponent form.
     * For example, 5.0000 becomes "5", and 1E+1 becomes "10" rather than "1E+1".
     */
    private String getPrettyNumber(BigDecimal bigDecimal) {
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    private void initTitleBar() {
        // 返回
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        };

        mTitleBar.setTitle("填写信用卡信息");
        mTitleBar.setLeftOperationBack("返回", backListener);
    }

    private void back() {
        // Returns to the previous step of the flow.
        previousSetup();
    }

    @Override
    public void onBackPressed() {
        // Both the default back handling and previousSetup run on a back press.
        super.onBackPressed();
        back();
    }

    /**
     * 显示金额等数据的View
     */
    private void showCommonDataView() {
        FastPayTxnContext txnContext = getFlowContextData(FastPayTxnContext.class);
        // Without a trial settlement response none of the amount views are touched, and they keep
        // their layout defaults.
        if (txnContext == null || txnContext.getTrialTxnStlResponse() == null) {
            return;
        }
        TrialTxnStlResponse trialResp = txnContext.getTrialTxnStlResponse();
        settleDateTv.setText(trialResp.getSettleDateCodeMessage());
        cardholderNameTv.setText(txnContext.getPrepareBoundCard().getCardHoldername());
        // The fee and settlement breakdown is shown only when the context reports an already bound
        // card. Otherwise the whole detail block is hidden.
        if( txnContext.isHasBoundCard()) {
            txnDetailLay.setVisibility(View.VISIBLE);
            showTxnDetailView();
        } else {
            txnDetailLay.setVisibility(View.GONE);
        }

    }

    private void showTxnDetailView() {
        FastPayTxnContext  txnContext = getFlowContextData(FastPayTxnContext.class);
        if (txnContext == null || txnContext.getTrialTxnStlResponse() == null) {
            return;
        }
        TrialTxnStlResponse trialResp = txnContext.getTrialTxnStlResponse();
        payAmtTv.setText(txnContext.getSalesAmt() + "元");
        // The displayed fee is the transaction fee plus the service fee, rounded half-up to two
        // decimals. For example, 1.234 + 0.5 = 1.734 is shown as 1.73, and 1.005 as 1.01.
        BigDecimal txnFee = trialResp.getTxnFee().add(trialResp.getTxnSrvFee());
        txnFee = txnFee.setScale(2, BigDecimal.ROUND_HALF_UP);
        serviceAmtTv.setText(txnFee + "元");
        settleAmtTv.setText(trialResp.getSettleAmt() + "元");
    }

    public void prepareBindCard() {
        FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
        // The channel stored in the flow context decides between rebinding and binding a new card.
        // Any other channel value does nothing and shows no dialog.
        switch (context.getFastPayChannel()) {
            case REBIND_CARD:
                mFastPayTxnControl.reBindCard();
                // The loading dialog stays up until a later step closes it, as bindCardSuccess
                // does on its non-SDK path.
                ProcessDialogUtil.showDialog(this, "加载中...");
                break;
            case BIND_NEW_CARD:
                mFastPayTxnControl.bindNewCard();
                ProcessDialogUtil.showDialog(this, "加载中...");
                break;
            default:break;
        }
    }

    /**
     * getBindCardAuthConfig 成功
     */
    public void getBindCardAuthConfigSuccess() {
        FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
        GetBindCardAuthConfigResponse bindCardAuthConfig = context.getBindCardAuthConfig();
        String cardNum = cardNumberEt.getText().toString();
        String phoneNum = phoneEt.getText().toString();
        // The trimmed card and phone numbers are saved before branching, so both paths continue
        // with the same card data.
        saveCardNum(StringUtil.trimAll(cardNum), StringUtil.trimAll(phoneNum));
        // If the issuer requires CVV2 or an expiry date, the flow moves to the "success7" step to
        // collect them. Otherwise binding starts here.
        if (bindCardAuthConfig.isCheckCvv2() || bindCardAuthConfig.isCheckExpirationDate()) {
            cardNumberEt.setText(cardNum);
            nextSetup("success7");
            return;
        }
        prepareBindCard();
    }

    /**
     * bindCard 成功
     */
    public void bindCardSuccess() {
        FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
        // Fast-pay mode "2" continues by fetching SDK transaction parameters, and the loading
        // dialog stays open for that call. Every other mode closes the dialog and advances with
        // "success".
        if ("2".equals(context.getBindCardAuthConfig().getFastPayMode())) {
            mFastPayTxnControl.getSDKTxnParameters();
        } else {
            ProcessDialogUtil.closeDialog();
            nextSetup("success");
        }
    }

    public void getBindCardAuthConfig() {
        ProcessDialogUtil.showDialog(this, "加载中...");
        // The card number is sent with StringUtil.trimAll applied to the field text.
        mFastPayTxnControl.getBindCardAuthConfig(StringUtil.trimAll(cardNumberEt.getText().toString()));
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Re-initialising on resume points the control back at this instance after other screens
        // have used it.
        mFastPayTxnControl.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Prisalia pay request is handled here. Every other request code goes to the
        // superclass.
        if (requestCode == PrisaliaCenter.PRISALIA_REQUST_PAY) {
            String result = data == null ? null : data.getStringExtra("prisaliaPayResult");
            Log.e("TAG", "onActivityResult: " + result);
            JSONObject jsonObject;
            try {
                // A missing intent or missing result string is parsed as "{}". That leaves
                // respCode empty, so the outcome is reported as a failure.
                jsonObject = new JSONObject(result == null ? "{}" : result);
                String respCode = "";
                // A null or absent resp_code also leaves respCode empty and counts as a failure.
                // Only "00" counts as success.
                if (!jsonObject.isNull("resp_code")) {
                    respCode = jsonObject.optString("resp_code");
                }
                if (respCode.equals("00")) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Success is reported to the fast-pay callback with an empty result map.
                    mFastPayTxnControl.getmFastPayTxnCallback().paySuccess(map);
                } else {
                    mFastPayTxnControl.getmFastPayTxnCallback().payFailed("支付失败，稍后重试");
                }
            } catch (JSONException e) {
                // On a parse error neither paySuccess nor payFailed is called. The exception is
                // only printed.
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Submits an async queryMarquee request to /common/marquee.action. The AnnouncementCond is
     * limited to the single bus type FASTPAY_BAND_CARD. Results reach the handler through
     * MarqueeCallbackImpl.
     */
    private void getMarquee() {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/common/marquee.action","queryMarquee", EventRequest.Pattern.async);
        marqueeCallbackImpl = new MarqueeCallbackImpl(handler);
        eventRequest.callBack(marqueeCallbackImpl);
        Map<String, Object> map = new HashMap<>();
        AnnouncementCond announcementCond = new AnnouncementCond();
        Set<String> busTypes = new HashSet<>();
        busTypes.add("FASTPAY_BAND_CARD");
        announcementCond.setBusTypes(busTypes);
        map.put("announcementCond",announcementCond);
        eventRequest.submit(map);
    }

    /**
     * Translates marquee messages into view changes: toggling the close icon, or showing the text
     * with a slide-in animation or hiding it with a slide-out. Message codes not listed are
     * ignored.
     */
    private void initHandler(){
        // 获取公告
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
                        com_marquee.setDeleteImgVisiable(true);
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
                        com_marquee.setDeleteImgVisiable(false);
                        break;
                    case MessageConstant.MARQUEE_VISIABLE:
                        com_marquee.setVisibility(View.VISIBLE);
                        // For MARQUEE_VISIABLE, msg.obj is expected to carry the announcement text
                        // as a String.
                        com_marquee.setMarqueeTv((String)msg.obj);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(BindCardNoTakePhotoActivity.this, R.anim.push_top_in));
                        break;
                    case MessageConstant.MARQUEE_INVISIABLE:
                        com_marquee.setVisibility(View.GONE);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(BindCardNoTakePhotoActivity.this, R.anim.push_top_out));
                        break;
                }
            }
        };
        // Registered under this class's name, which is the same key that onDestroy uses to
        // unregister it.
        MessageUtil.getInstance().RegisterHandler(handler,BindCardNoTakePhotoActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the marquee callback's handler and removes the handler registration when the
        // screen is destroyed.
        if (marqueeCallbackImpl != null)
            marqueeCallbackImpl.cancelHandler();
        MessageUtil.getInstance().UnRegisterHandler(this.getClass().getName());
    }

    /**
     * save card num
     * @param cardNum
     * @param phoneNum
     */
    private void saveCardNum(String cardNum,String phoneNum) {
        // Reads and writes the flow context through TiFlowControlImpl directly. The context must
        // already hold a PrepareBoundCard.
        FastPayTxnContext context = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
        context.setPhoneNumber(phoneNum);
        PrepareBoundCard prepareCard = context.getPrepareBoundCard();
        prepareCard.setCardNumber(cardNum);
        // The same trimmed value is stored as both the card number and its display value. changeUI
        // later regroups the display value.
        prepareCard.setCardNoDisplayValue(cardNum);
        context.setPrepareBoundCard(prepareCard);
        // The updated context is written back to the flow control.
        TiFlowControlImpl.instanceControl().setFlowContextData(context);

    }
}
