/*
 * Shows repayment details passed in the launching intent, reflects the card reader's connection
 * state in the title bar, and starts a repayment transaction. doCreate registers on the EventBus,
 * builds the title bar (the reader status button appears only when audio support is on), then
 * fills the views from intent extras. submitTxn builds its TxnContext from the fields and amount
 * view that initData filled, then advances the flow with "success". Open-device results arrive as
 * Integer events on the main thread and are routed to the connect or match status methods by
 * communication mode; onDestroy unregisters from the bus.
 */
package me.andpay.apos.pmm.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.DeviceSetFlowStartUtil;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.pmm.PmmProvider;
import me.andpay.apos.pmm.callback.impl.RepaymentTxnCallbackImpl;
import me.andpay.apos.pmm.event.ConfirmRepaymentNextContrller;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pmm_confirm_repayment_layout)
public class ConfirmRepaymentActivity extends AposBaseActivity {

    @Inject
    private CardReaderManager cardReaderManager;

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.repayment_bank_icon)
    public SimpleDraweeView repayment_bank_icon;

    @InjectView(R.id.repayment_name_tv)
    public TextView repayment_name_tv;

    @InjectView(R.id.repayment_cardno_tv)
    public TextView repayment_cardno_tv;

    @InjectView(R.id.repayment_amount_tv)
    public TextView repayment_amount_tv;

    @InjectView(R.id.repayment_confirm_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ConfirmRepaymentNextContrller.class)
    public Button repayment_confirm_btn;

    @InjectView(R.id.repayment_bank_tv)
    public TextView repayment_bank_tv;

    @InjectView(R.id.repayment_time_tv)
    public TextView repayment_time_tv;

    /**
     * These fields start empty so they hold a value when the intent has no extras and initData
     * skips loading.
     */
    private String amountStr = "";
    private String cardNo = "";
    private String bankName = "";
    private String issuerId = "";
    private String iconUrl = "";
    private String paymentDays = "";

    /**
     * Only created when audio support is on; every status button call below sits behind the same
     * supportAudio check, so the button gets this listener.
     */
    private OnPublishEventClickListener rightListener;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Must be registered before any open-device event is posted; it is paired with unregister
        // in onDestroy so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        initTitleBar();
        initData();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitleBar() {

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves through the flow with the "finished" transition rather than calling
                // finish() directly.
                TiFlowControlImpl.instanceControl().nextSetup(ConfirmRepaymentActivity.this, "finished");
            }
        };

        if (TermParamsUtil.supportAudio(getTiApplication())) {
            // Tapping the status button opens device settings through DeviceSetFlowStartUtil.
            rightListener = new OnPublishEventClickListener("titleBar_setCardReaderBtn", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
                @Override
                public void doClick(View v) {
                    DeviceSetFlowStartUtil.gotoDeviceSet(ConfirmRepaymentActivity.this, true, false,
                            ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
                }
            });
        }

        titleBar.setTitle("确认还款信息");
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setLeftOperationBack("返回", backListener);

            // communication mode 2: audio connection, 1: bluetooth match
            if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
                if (cardReaderManager.isDeviceConnect()) {
                    connectSuccess();
                } else {
                    connectFailed();
                }
            } else if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH) {
                if (cardReaderManager.isDeviceConnect()) {
                    matchSuccess();
                } else {
                    matchFailed();
                }
            } else {
                // Passes -1 as the icon argument, unlike the connect and match variants, which
                // pass an icon selector.
                titleBar.setRightOperationRedBtn(-1, R.drawable.rounded_corner_common_stroke_bg5,
                        this.getResources().getColorStateList(R.color.com_text_background5_selector), "未连接", rightListener);
            }
        }

    }

    private void initData() {

        // Without extras, the fields keep their empty defaults and the views are not touched.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            amountStr = this.getIntent().getExtras().getString(PmmProvider.PMM_REPAYEMNT_AMOUNT);
            cardNo = this.getIntent().getExtras().getString(PmmProvider.PMM_REPAYEMNT_CARD_NO);
            bankName = this.getIntent().getExtras().getString(PmmProvider.PMM_REPAYEMNT_BANK_NAME);
            issuerId = this.getIntent().getExtras().getString(PmmProvider.PMM_REPAYEMNT_ISSUER_ID);
            iconUrl = this.getIntent().getExtras().getString(PmmProvider.PMM_REPAYEMNT_ICON_URL);
            paymentDays = this.getIntent().getExtras().getString(PmmProvider.PMM_REPAYEMNT_PAYMENT_DAYS);
            repayment_cardno_tv.setText(cardNo);
            repayment_bank_tv.setText(bankName);
            // The display text is currency-formatted, and submitTxn later reads the amount back
            // from this view rather than from amountStr.
            repayment_amount_tv.setText(StringConvertor.convert2Currency(amountStr));
            // A blank icon URL hides the icon view instead of loading an empty URI.
            if (StringUtil.isNotBlank(iconUrl)) {
                repayment_bank_icon.setImageURI(Uri.parse(iconUrl));
            } else {
                repayment_bank_icon.setVisibility(View.GONE);
            }
            // "0" gets the real-time arrival label; any other value is shown as a count followed
            // by the working-days label, e.g. "2" gives "2个工作日到账".
            if ("0".equals(paymentDays)) {
                repayment_time_tv.setText("实时到账");
            } else {
                repayment_time_tv.setText(paymentDays + "个工作日到账");
            }
        }
    }

    public void submitTxn() {

        // init supplies the context that the callback, amount, type and repayment fields are
        // written into before it is stored for the next flow step.
        TxnContext txnContext = txnControl.init();
        txnControl.setTxnCallback(new RepaymentTxnCallbackImpl(cardReaderManager));
        txnContext.setNeedPin(true);
        txnContext
                .setAmtFomat(StringConvertor.filterEmptyString(repayment_amount_tv.getText().toString()));
        txnContext.setTxnType("V0010");
        txnContext.setRePostFlag(false);
        txnContext.setHasNewTxnButton(true);
        addRepaymentInfo(txnContext);
        // The context must be stored in the flow data before the "success" transition so the next
        // step can read it.
        setFlowContextData(txnContext);
        TiFlowControlImpl.instanceControl().nextSetup(this, "success");
    }

    @Inject
    private TxnControl txnControl;
    @Inject
    private AposContext aposContext;

    /**
     * Builds the value-added-service fields from the intent data: the raw amount string, the card
     * number with spaces removed (e.g. "1234 5678" becomes "12345678"), the bank name and the
     * issuer id.
     */
    private void addRepaymentInfo(TxnContext txnContext) {
        Map<String, String> vasExtensionFieldMap = new HashMap<String, String>();
        vasExtensionFieldMap.put("payAmt", amountStr);
        vasExtensionFieldMap.put("inAcctNo", cardNo.replace(" ", ""));
        vasExtensionFieldMap.put("inBankName", bankName);
        vasExtensionFieldMap.put("inBankCode", issuerId);
        txnContext.setVasExtensionField(vasExtensionFieldMap);
    }

    public void connectSuccess() {
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            // The "connected" button is set only when a headset is inserted; otherwise the button
            // keeps its previous state.
            if (AudioUtil.isHeadsetInsert(this)) {
                titleBar.setRightOperationRedBtn(R.drawable.com_navtop_yinpin_on_img_selector,
                        R.drawable.rounded_corner_common_stroke_bg4,
                        getResources().getColorStateList(R.color.button_text6_selector), "已连接", rightListener);
            }
        }
    }

    public void connectFailed() {
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setRightOperationRedBtn(R.drawable.com_navtop_yinpin_off_img_selector,
                    R.drawable.rounded_corner_common_stroke_bg5,
                    getResources().getColorStateList(R.color.com_text_background6_selector), "未连接", rightListener);
        }
    }

    public void matchSuccess() {
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setRightOperationRedBtn(R.drawable.com_navtop_lanya_on_img_selector,
                    R.drawable.rounded_corner_common_stroke_bg4,
                    getResources().getColorStateList(R.color.button_text6_selector), "已连接", rightListener);
        }
    }

    public void matchFailed() {
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setRightOperationRedBtn(R.drawable.com_navtop_lanya_off_img_selector,
                    R.drawable.rounded_corner_common_stroke_bg5,
                    getResources().getColorStateList(R.color.com_text_background6_selector), "未连接", rightListener);
        }
    }

    /**
     * Any mode other than audio is treated as bluetooth here, whereas initTitleBar keeps a
     * separate branch for other modes.
     */
    public void checkOpenDeviceResultSuccess() {
        if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
            connectSuccess();
        } else {
            matchSuccess();
        }
    }

    public void checkOpenDeviceResultFailed() {
        if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
            connectFailed();
        } else {
            matchFailed();
        }
    }

    // open-device result events posted on the EventBus
    public void onEventMainThread(Integer resultEvent) {
        // Only these two values are handled; any other Integer posted on the bus is ignored.
        if (resultEvent.intValue() == 16716051) {
            checkOpenDeviceResultSuccess();
        } else if (resultEvent.intValue() == 16716052) {
            checkOpenDeviceResultFailed();
        }
    }
}
