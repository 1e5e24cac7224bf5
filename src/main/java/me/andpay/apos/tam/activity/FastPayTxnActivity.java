/*
 * Runs a screen where the user picks one of their bound credit cards, or adds a new one, and then
 * starts a fast-pay transaction, with shared state kept in the flow's FastPayTxnContext. On
 * create, the activity hands itself to FastPayTxnControl and sets up the title bar. It then either
 * draws the card view straight from the context or, when the context's take-photo flag is set,
 * shows a progress view and asks the control to fetch the bound card list. Card selection, binding
 * and unbinding arrive as SelectFastPayBankCardView callbacks, and paying starts in
 * prepareBindCard. A marquee request runs alongside, posting to a Handler that is registered with
 * MessageUtil and removed in onDestroy.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;
import com.prisalia.sicpaysdk.PrisaliaCenter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.cmview.FastPayBankCardItem;
import me.andpay.apos.tam.cmview.SelectFastPayBankCardView;
import me.andpay.apos.tam.context.FastPayTxnControl;
import me.andpay.apos.tam.event.FastPayTxnController;
import me.andpay.apos.tam.flow.model.FastPayOCRContext;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.apos.tam.helper.FastPayTxnHelper;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_fastpay_txn)
public class FastPayTxnActivity extends AposBaseActivity implements
        SelectFastPayBankCardView.MenuViewCallBack {

    private static final String TAG = "FastPayTxnActivity";

    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTitleBar;
    @InjectView(R.id.content_view)
    private ScrollView contentView;
    @InjectView(R.id.fln_detail_root)
    private View rootLay;
    @InjectView(R.id.cardholder_name_tv)
    private TextView cardholderNameTv;
    @InjectView(R.id.settle_date_tv)
    private TextView settleDateTv;
    /**
     * Clicks are not handled here; the EventDelegate annotation routes them to
     * FastPayTxnController.
     */
    @InjectView(R.id.next_btn)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            toEventController = FastPayTxnController.class,
            type = EventDelegate.DelegateType.eventController)
    private Button nextBtn;

    /**
     * Tapping the card row is also routed to FastPayTxnController, not to code in this class.
     */
    @InjectView(R.id.bind_card_rllt)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            toEventController = FastPayTxnController.class,
            type = EventDelegate.DelegateType.eventController)
    private RelativeLayout bindCardLay;
    @InjectView(R.id.card_icon_iv)
    private SimpleDraweeView cardIv;
    @InjectView(R.id.card_down_iv)
    private ImageView cardDownIv;
    @InjectView(R.id.card_name_tv)
    private TextView cardNameTv;

    @InjectView(R.id.txn_detatil_lay)
    private View txnDetailLay;
    @InjectView(R.id.pay_amt_tv)
    private TextView payAmtTv;
    @InjectView(R.id.service_amt_tv)
    private TextView serviceAmtTv;
    @InjectView(R.id.settle_amt_tv)
    private TextView settleAmtTv;

    /**
     * The retry and operation events of the shared loading/error view go to FastPayTxnController.
     */
    @InjectView(R.id.ti_common_get_data_view)
    @EventDelegate(
            delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = FastPayTxnController.class)
    private TiCommonGetDataView mTiCommonGetDataView;
    @InjectView(R.id.com_marquee)
    private TiMarqueeLayout com_marquee;
    /**
     * doCreate and onResumeProcess both pass this activity to it with init, so it always targets
     * the live instance.
     */
    @Inject
    public FastPayTxnControl mFastPayTxnControl;

    private MarqueeCallbackImpl marqueeCallbackImpl;
    private Handler handler;
    /**
     * Stays null until the picker is first opened, and is replaced each time
     * showSelectBankCardPopupWindow runs.
     */
    public SelectFastPayBankCardView selectFastPayBankCardView;
    /**
     * Null while the no-card view is shown; hasBoundCard() and getBoundCard read this in-memory
     * list, not the context flag.
     */
    private List<BoundCard> boundCardList;
    /**
     * The card currently shown and used for payment: the list's first card at first, replaced by
     * confirmBankcard, and read by prepareBindCard and by unbinding when no item is given.
     */
    private BoundCard mBoundCard;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // The control is initialised before preAction because the take-photo branch calls it at
        // once. initHandler must run before getMarquee, because the marquee callback is built
        // around the handler field.
        super.doCreate(savedInstanceState);
        mFastPayTxnControl.init(this);
        initTitleBar();
        preAction();
        initHandler();
        getMarquee();
    }

    private void initTitleBar() {
        // The title-bar back button and the hardware back key both end the flow through
        // closeFastPayTxn.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeFastPayTxn();
            }
        };
        mTitleBar.setTitle("选择本人信用卡");
        mTitleBar.setLeftOperationBack("返回", listener);
    }

    private void preAction() {
        if (!isTakePhoto()) {
            preActionNoTakePhoto();
        } else {
            preActionHasTakePhoto();
        }
    }

    /**
     * Relies on the context's hasBoundCard flag meaning the stored list has at least one card,
     * since showHasBoundCardView reads element 0.
     */
    private void preActionNoTakePhoto() {
        FastPayTxnContext fastPayTxnContext = getFlowContextData(FastPayTxnContext.class);
        // 是否已经绑定卡
        boolean hasBoundCard = fastPayTxnContext.isHasBoundCard();
        if (hasBoundCard) {
            List<BoundCard> boundCardList = fastPayTxnContext.getBoundCardList();
            showHasBoundCardView(boundCardList);
        } else {
            showNoBoundCardView();
        }
    }

    private void preActionHasTakePhoto() {
        // The progress view hides the content until showHasDataView or showNetErrorView is called.
        showProcessView();
        // 获取可用的绑定卡列表
        mFastPayTxnControl.getBoundCardList();
    }

    /**
     * Needs a non-empty list. The first card becomes the selection, and the context flag is set to
     * true so the context matches what is shown.
     */
    public void showHasBoundCardView(List<BoundCard> boundCards) {
        this.boundCardList = boundCards;
        mBoundCard = boundCardList.get(0);
        showCommonDataView();
        showTxnDetailView();
        setHasBoundCard(true);
        showCardInfoView(mBoundCard);
        nextBtn.setVisibility(View.VISIBLE);
    }

    public void showNoBoundCardView() {
        // Both fields are cleared so hasBoundCard() returns false and no stale card can be paid
        // with.
        boundCardList = null;
        mBoundCard = null;
        txnDetailLay.setVisibility(View.GONE);
        setHasBoundCard(false);
        showCommonDataView();
        setPlaceHolderCardIv();
        cardDownIv.setVisibility(View.GONE);
        cardNameTv.setText("点击添加本人信用卡");
        nextBtn.setVisibility(View.GONE);
        if (selectFastPayBankCardView != null) {
            selectFastPayBankCardView.dismiss();
        }
        // Set after showCommonDataView so this hint replaces any settlement date message that call
        // wrote.
        settleDateTv.setText("首次添加后，可直接再次使用，无需绑定");
    }

    /**
     * Shows a camera placeholder, centred inside the view without scaling up, in place of a bank
     * logo.
     */
    private void setPlaceHolderCardIv() {
        cardIv.setVisibility(View.VISIBLE);
        GenericDraweeHierarchy hierarchy = cardIv.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.com_icon_camerasmall_img);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        cardIv.setHierarchy(hierarchy);
        String debugStr = "res://" + PackageUtil.getAppName(this, this.getPackageName()) + "/2131231125";
        cardIv.setImageURI(Uri.parse(debugStr));
        LogUtil.d(TAG, debugStr);
    }

    /**
     * Returns early with no context or no trial settlement response, which leaves the labels as
     * they were.
     */
    private void showCommonDataView() {
        FastPayTxnContext fastPayContext = getFlowContextData(FastPayTxnContext.class);
        if (fastPayContext == null || fastPayContext.getTrialTxnStlResponse() == null) {
            return;
        }
        TrialTxnStlResponse trialTxnStlResponse = fastPayContext.getTrialTxnStlResponse();
        settleDateTv.setText(trialTxnStlResponse.getSettleDateCodeMessage());
        // The cardholder name comes from the context's prepared bound card, not from the card
        // being shown.
        cardholderNameTv.setText(fastPayContext.getPrepareBoundCard().getCardHoldername());
    }

    /**
     * Shows the pay amount, the fee and the settlement amount, but only once a trial settlement
     * response is in the context.
     */
    private void showTxnDetailView() {
        FastPayTxnContext fastPayContext = getFlowContextData(FastPayTxnContext.class);
        if (fastPayContext == null || fastPayContext.getTrialTxnStlResponse() == null) {
            return;
        }
        txnDetailLay.setVisibility(View.VISIBLE);

        TrialTxnStlResponse trialTxnStlResponse = fastPayContext.getTrialTxnStlResponse();
        payAmtTv.setText(fastPayContext.getSalesAmt() + "元");
        // The fee shown is the transaction fee plus the service fee, rounded half-up to 2 places.
        // For example, 1.235 + 0.5 = 1.735 becomes 1.74, shown as "1.74元".
        BigDecimal serviceAmt = trialTxnStlResponse.getTxnFee().add(
                trialTxnStlResponse.getTxnSrvFee()).setScale(2, BigDecimal.ROUND_HALF_UP);
        serviceAmtTv.setText(serviceAmt + "元");
        settleAmtTv.setText(trialTxnStlResponse.getSettleAmt() + "元");
    }

    private void showCardInfoView(BoundCard boundCard) {
        // The bank logo path is looked up from the issuer id, and the icon is hidden when no path
        // is found.
        String bankIconPath = FastPayTxnHelper.getBankIconPath(boundCard.getIssuerId());
        if (!StringUtil.isBlank(bankIconPath)) {
            cardIv.setVisibility(View.VISIBLE);
            cardIv.setImageURI(Uri.parse(bankIconPath));
        } else {
            cardIv.setVisibility(View.GONE);
        }
        cardNameTv.setText(FastPayTxnHelper.getDisplayCardText(boundCard.getIssuerName(), boundCard.getCardNoDisplayValue()));
        cardDownIv.setVisibility(View.VISIBLE);


        FastPayTxnContext fastPayTxnContext = getFlowContextData(FastPayTxnContext.class);
        // compareTo returning 1 means the sales amount is strictly above the card's
        // single-transaction limit, so an amount equal to the limit gets no warning.
        if (fastPayTxnContext != null && fastPayTxnContext.getSalesAmt() != null &&
                boundCard != null && boundCard.getMaxTxnAmount() != null &&
                fastPayTxnContext.getSalesAmt().compareTo(boundCard.getMaxTxnAmount()) == 1) {
            // The limit is shown in units of ten thousand yuan. For example, a limit of 50000
            // divided by 10000 gives 5, shown as "5万元", and 55000 gives "5.5". The card stays
            // selected, and the dialog only informs.
            PromptDialog promptDialog = new PromptDialog(this, "提示",
                    "由于银行限制，" + boundCard.getIssuerName() + "单笔限额为" +
                            getPrettyNumber(boundCard.getMaxTxnAmount().divide(new BigDecimal("10000"))) +
                            "万元，请修改金额或更换银行卡重新交易。");
            promptDialog.setCancelable(false);
            promptDialog.show();
        }

    }

    /**
     * Drops trailing zeros, then prints without exponent. For example, 5.00 becomes "5", and 50,
     * which stripTrailingZeros turns into 5E+1, still prints as "50".
     */
    private String getPrettyNumber(BigDecimal bigDecimal) {
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 真实数据
     */
    public boolean hasBoundCard() {
        return CollectionUtil.isNotEmpty(boundCardList);
    }

    /**
     * 选择银行卡列表弹窗
     */
    public void showSelectBankCardPopupWindow() {
        // Builds the picker items from the current list, opens a new picker anchored to the root
        // layout, and keeps it in the field so later callbacks can refresh or dismiss it.
        List<FastPayBankCardItem> cardItems = FastPayTxnDataCenter.getFastPayBankCardItems(boundCardList);
        selectFastPayBankCardView = new SelectFastPayBankCardView(this, cardItems, this);
        selectFastPayBankCardView.show(rootLay);
    }

    private void setHasBoundCard(boolean hasBoundCard) {
        // Writes the flag back into the flow context, so it needs that context to be present.
        FastPayTxnContext fastPayTxnContext = getFlowContextData(FastPayTxnContext.class);
        fastPayTxnContext.setHasBoundCard(hasBoundCard);
    }

    /**
     * 选中选择卡列表中的银行卡
     */
    @Override
    public void onItemClick(FastPayBankCardItem item) {
        // A matching bound card is only highlighted in the list here, and the shown card changes
        // only when confirmBankcard runs. Any other item closes the picker and starts binding a
        // new card.
        BoundCard boundCard = getBoundCard(item.getAuthBindCardId());
        if (boundCard != null) {
            selectFastPayBankCardView.refreshListView(item.getAuthBindCardId());
            Map<String, String> clickObjectValueMap = new HashMap<String, String>();
            // The analytics event carries the chosen card's id only in the matched case; the
            // new-card case publishes the same event name with no data.
            clickObjectValueMap.put("authBindCardId", String.valueOf(boundCard.getAuthBindCardId()));
            EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_selectCardBtn", clickObjectValueMap);
        } else {
            selectFastPayBankCardView.dismiss();
            bindNewCard();
            EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_selectCardBtn", null);
        }
    }

    /**
     * 添加新卡
     */
    @Override
    public void bindNewCard() {
        // Uses the same take-photo flag that preAction checks, choosing between a plain bind step
        // and an OCR capture step.
        if (!isTakePhoto()) {
            // 添加新卡：不拍照
            bindNewCardByNoTakePhoto();
        } else {
            // 添加新卡：进行OCR
            bindNewCardByYesTakePhoto();
        }
    }

    private void bindNewCardByNoTakePhoto() {
        // The channel is stored in the context before the flow moves on, so the next step can tell
        // a new binding apart from a rebind or an existing card.
        setFastPayChannel(FastPayTxnContext.FastPayChannel.BIND_NEW_CARD);
        nextSetup("success7");
    }

    private void bindNewCardByYesTakePhoto() {
        setFastPayChannel(FastPayTxnContext.FastPayChannel.BIND_NEW_CARD);
        // The OCR settings are serialised to JSON and passed as an extra, and a fresh
        // FastPayOCRContext is put in the flow before moving to step "success3".
        OCRConfiguration fastPayOCRConfiguration = OCRConfigurationUtil.getFastPayOCRConfiguration();
        Map<String, String> extras = new HashMap<String, String>();
        String ocrConfigurationStr = JacksonSerializer.newPrettySerializer().serializeAsString(fastPayOCRConfiguration);
        extras.put("ocr_configuration_extra", ocrConfigurationStr);
        setFlowContextData(new FastPayOCRContext());
        nextSetup("success3", extras);
    }

    /**
     * 点击确定
     */
    @Override
    public void confirmBankcard(FastPayBankCardItem fastPayBankCardItem) {
        EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_confirmSelectCardBtn", null);
        // 显示选中的卡
        if (CollectionUtil.isEmpty(boundCardList)) {
            PromptDialog promptDialog = new PromptDialog(this, "提示", "当前无绑定的卡");
            promptDialog.setCancelable(false);
            promptDialog.show();
        } else {
            BoundCard boundCard;
            // A null item keeps the current card. Otherwise the card is looked up by id and
            // becomes the new selection before it is drawn, which also re-checks the amount limit.
            if (fastPayBankCardItem == null) {
                boundCard = mBoundCard;
            } else {
                boundCard = getBoundCard(fastPayBankCardItem.getAuthBindCardId());
                mBoundCard = boundCard;
            }
            if (boundCard != null) {
                showCardInfoView(boundCard);
            }
        }
    }

    /**
     * 解绑银行卡
     */
    @Override
    public void unbindBankcard(final FastPayBankCardItem fastPayBankCardItem) {
        // Nothing is unbound until the user confirms in the dialog. The card is resolved inside
        // the click handler, so it reflects the list and selection at that moment.
        final OperationDialog operationDialog = new OperationDialog(this, "提示", "确定解绑吗?");
        operationDialog.setCancelable(false);
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_unBindConfirmBtn", null);
                // 进行解绑操作
                if (CollectionUtil.isEmpty(boundCardList)) {
                    PromptDialog promptDialog = new PromptDialog(FastPayTxnActivity.this, "提示", "当前无绑定的卡");
                    promptDialog.setCancelable(false);
                    promptDialog.show();
                } else {
                    BoundCard boundCard;
                    // As in confirmBankcard, a null item falls back to the currently shown card.
                    // The list itself is not changed here.
                    if (fastPayBankCardItem == null) {
                        boundCard = mBoundCard;
                    } else {
                        boundCard = getBoundCard(fastPayBankCardItem.getAuthBindCardId());
                    }
                    if (boundCard != null) {
                        mFastPayTxnControl.unbind(boundCard);
                        ProcessDialogUtil.showDialog(FastPayTxnActivity.this, "处理中...");
                    }
                }

            }
        });
        operationDialog.show();
    }


    /**
     * 准备绑定卡
     */
    public void prepareBindCard() {
        // Needs a selected card. It is saved into the context first, so every branch below sees it
        // there.
        FastPayTxnDataCenter.savePreBoundCard2Context(mBoundCard);
        // Cards with status "2" or "3" take the rebind path. Status "1" goes on to payment, and
        // any other status does nothing after the save.
        boolean isExpire = "2".equals(mBoundCard.getStatus()) || "3".equals(mBoundCard.getStatus());
        if (isExpire) {
            // The channel is set to REBIND_CARD before the dialog opens, so it stays set even if
            // the user picks "换卡支付" and chooses another card.
            setFastPayChannel(FastPayTxnContext.FastPayChannel.REBIND_CARD);
            final PromptDialog promptDialog = new PromptDialog(FastPayTxnActivity.this, null, "该卡已过有效期，请重新绑定或选择其他卡支付");
            promptDialog.setCancelable(false);
            promptDialog.setButtonText("换卡支付");
            promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_expireChangeBtn", null);
                    promptDialog.dismiss();
                    // The card picker opens only when cards are held in memory; otherwise the
                    // button just closes the dialog.
                    if (hasBoundCard()) {
                        showSelectBankCardPopupWindow();
                    }
                }
            });
            promptDialog.setCanelButtonText("重新绑定");
            promptDialog.showCancelButton();
            promptDialog.setCanelButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_expireUpdateBtn", null);
                    promptDialog.dismiss();
                    // Rebinding starts by requesting the bind-auth config for the same card, with
                    // a loading dialog shown over it.
                    mFastPayTxnControl.getBindCardAuthConfig(mBoundCard);
                    ProcessDialogUtil.showDialog(FastPayTxnActivity.this,"加载中...");
                }
            });
            promptDialog.show();
        } else {
            boolean isBindedCard = "1".equals(mBoundCard.getStatus());
            if (isBindedCard) {
                // For a bound card, fast-pay mode "2" fetches SDK transaction parameters, and any
                // other mode sets the ALREADY_BIND_CARD channel and creates a pay order. Both show
                // a loading dialog after the request.
                if ("2".equals(mBoundCard.getFastPayMode())) {
                    mFastPayTxnControl.getSDKTxnParameters();
                    ProcessDialogUtil.showDialog(FastPayTxnActivity.this,"加载中...");
                } else {
                    setFastPayChannel(FastPayTxnContext.FastPayChannel.ALREADY_BIND_CARD);
                    mFastPayTxnControl.createPayOrder(mBoundCard);
                    ProcessDialogUtil.showDialog(FastPayTxnActivity.this,"加载中...");
                }
            }
        }
    }

    /**
     * 获取选中的银行卡
     */
    public BoundCard getBoundCard(long id) {
        // Linear scan by authBindCardId that returns the first match, or null when none matches;
        // it needs boundCardList to be non-null.
        for (BoundCard boundCard : boundCardList) {
            if (boundCard.getAuthBindCardId() == id) {
                return boundCard;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are passed to the base class untouched.
        if (requestCode != PrisaliaCenter.PRISALIA_REQUST_PAY) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Only the request code checked above reaches this point. A missing Intent or result (the
        // user backed out) counts as a failed payment.
        String result = data == null ? null : data.getStringExtra("prisaliaPayResult");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result == null ? "{}" : result);
            String payResult;
            // isNull is true both for a missing key and for a JSON null, and either gives an empty
            // code. For example, {"resp_code":"00"} calls paySuccess with an empty map, while
            // {"resp_code":"05"} or "{}" calls payFailed.
            if (!jsonObject.isNull("resp_code")) {
                payResult = jsonObject.optString("resp_code");
            } else {
                payResult = "";
            }
            if (payResult.equals("00")) {
                HashMap<String, Object> data1 = new HashMap<String, Object>();
                mFastPayTxnControl.getmFastPayTxnCallback().paySuccess(data1);
            } else {
                mFastPayTxnControl.getmFastPayTxnCallback().payFailed("支付失败，稍后重试");
            }

        } catch (JSONException e) {
            // A result string that is not valid JSON only prints the stack trace, so neither
            // paySuccess nor payFailed is called.
            e.printStackTrace();
        }
    }

    /**
     * The loading/error view and the content scroll view swap visibility; these three methods each
     * leave exactly one of them showing.
     */
    public void showProcessView() {
        mTiCommonGetDataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        mTiCommonGetDataView.showProgressView();
    }

    public void showHasDataView() {
        contentView.setVisibility(View.VISIBLE);
        mTiCommonGetDataView.setVisibility(View.GONE);
    }

    public void showNetErrorView() {
        mTiCommonGetDataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        mTiCommonGetDataView.showNetErrorView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeFastPayTxn();
    }

    private void closeFastPayTxn() {
        // Moves the flow along its "finish" transition, which both back paths use.
        nextSetup("finish");
    }


    private void setFastPayChannel(FastPayTxnContext.FastPayChannel channel) {
        // Reads the context through the TiFlowControlImpl singleton rather than the activity
        // helper, then stores it back after changing the channel.
        FastPayTxnContext fastPayTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
        fastPayTxnContext.setFastPayChannel(channel);
        TiFlowControlImpl.instanceControl().setFlowContextData(fastPayTxnContext);
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Re-binds the control to this activity after a resume, in case another screen
        // re-initialised it meanwhile.
        mFastPayTxnControl.init(this);
    }

    private void getMarquee() {
        // Sends an async marquee query that asks only for announcements of business type
        // FASTPAY_DO_PAYMENT; the callback is kept so onDestroy can cancel it.
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/common/marquee.action", "queryMarquee", EventRequest.Pattern.async);
        marqueeCallbackImpl = new MarqueeCallbackImpl(handler);
        eventRequest.callBack(marqueeCallbackImpl);
        Map<String, Object> reqData = new HashMap<String, Object>();
        AnnouncementCond announcementCond = new AnnouncementCond();
        Set<String> busTypes = new HashSet<String>();
        busTypes.add("FASTPAY_DO_PAYMENT");
        announcementCond.setBusTypes(busTypes);
        reqData.put("announcementCond", announcementCond);
        eventRequest.submit(reqData);
    }

    private void initHandler() {
        // Handles four marquee messages: show the text with a slide-in, hide it with a slide-out,
        // and hide or show the close icon. Other message codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 显示公告
                    case MessageConstant.MARQUEE_VISIABLE:
                        com_marquee.setVisibility(View.VISIBLE);
                        com_marquee.setMarqueeTv((String) msg.obj);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(FastPayTxnActivity.this, R.anim.push_top_in));
                        break;
                    // 隐藏公告
                    case MessageConstant.MARQUEE_INVISIABLE:
                        com_marquee.setVisibility(View.GONE);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(FastPayTxnActivity.this, R.anim.push_top_out));
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
                        com_marquee.setDeleteImgVisiable(false);
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
                        com_marquee.setDeleteImgVisiable(true);
                        break;
                    default:
                        break;
                }
            }
        };

        // Registered under this class's name, which onDestroy uses to unregister it.
        MessageUtil.getInstance().RegisterHandler(handler, FastPayTxnActivity.class.getName());
    }

    private boolean isTakePhoto() {
        FastPayTxnContext fastPayTxnContext = getFlowContextData(FastPayTxnContext.class);
        if (fastPayTxnContext.isTakePhoto()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the marquee callback through cancelHandler and removes the handler from
        // MessageUtil under the name used when it was registered.
        super.onDestroy();
        if (marqueeCallbackImpl != null) {
            marqueeCallbackImpl.cancelHandler();
        }
        MessageUtil.getInstance().UnRegisterHandler(this.getClass().getName());
    }
}
