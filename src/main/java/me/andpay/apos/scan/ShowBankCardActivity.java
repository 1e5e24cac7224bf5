/*
 * Screen that shows a scanned bank card image and its recognised number for confirmation. It reads
 * the number, image path, trace number, start time and network info from the launching intent,
 * shows the image in landscape and reports a recognition-success event. backResult decides where
 * the number goes: straight into the flow context for a corporate settle account, through an async
 * server check and card-type validation for other flows, or onto the EventBus when there is no
 * flow context. The confirm button is routed to ShowBankCardEventControl, and back (title bar or
 * key) relaunches the scanner.
 */
package me.andpay.apos.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scan.control.ShowBankCardEventControl;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.mobile.ocr.utils.ScanContants;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BitMapUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scan_show_bank_card)
public class ShowBankCardActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;
    @InjectView(R.id.biz_scan_bank_card_img)
    public ImageView bankcardimg;

    @InjectView(R.id.biz_scan_bank_card_num_img)
    public TextView showBankName;
    @EventDelegate(delegateClass = View.OnClickListener.class,
            isNeedFormBean = false,
            toEventController = ShowBankCardEventControl.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_bank_scan_btn)
    public Button sureButton;

    private String cardNum;
    private String path;
    /**
     * Captured once in doCreate; backResult, parseCardNumber and validateCardInfo branch on its
     * settle-account-corp and modify flags.
     */
    private ExpandBusinessContext expandBusinessContext;
    /**
     * Progress dialog for the server check; the result and error handlers cancel it when it
     * exists.
     */
    private CommonDialog commonDialog;
    private Bitmap scanBankResultBitmap;
    /**
     * Stays empty unless the intent carries real_name_scan_type; it picks the title bar style and
     * is forwarded to the scanner when going back.
     */
    private String intentType = "";
    private String traceNo;
    private String networkInfo;
    /**
     * Epoch milliseconds passed as a string extra; -1 marks an unknown start and is reported as
     * duration -1.
     */
    private long startTime;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        this.setStatusBar(R.color.common_background_1);
        initTitleBar();
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        cardNum = getIntent().getStringExtra(ScanContants.BANK_CARD_NUM);
        path = getIntent().getStringExtra(ScanContants.BANK_CARD_PATH);
        traceNo = getIntent().getStringExtra("traceNo");
        // Parsed with Long.parseLong, so the launcher has to supply a numeric string.
        startTime = Long.parseLong(getIntent().getStringExtra("startTime"));
        networkInfo = getIntent().getStringExtra("networkInfo");
        showBankName.setText(cardNum);
        scanBankResultBitmap = BitMapUtil.getBitmap(path);
        // Portrait images are turned 90 degrees so the card shows in landscape; e.g. 600x900
        // becomes 900x600, and the field then holds the rotated bitmap that onDestroy recycles.
        if(scanBankResultBitmap.getWidth() < scanBankResultBitmap.getHeight()){
            scanBankResultBitmap = BitMapUtil.rotate(scanBankResultBitmap, 90);
        }
        BitmapDrawable drawable = new BitmapDrawable(this.scanBankResultBitmap);
        bankcardimg.setBackgroundDrawable(drawable);

        //上报图片追踪埋点
        publishScanResultEvent();
    }

    private void initTitleBar(){
        Intent intent = getIntent();
        if((intent != null) && intent.hasExtra("real_name_scan_type")){
            intentType = getIntent().getStringExtra("real_name_scan_type");
        }
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backScanBank();
            }
        };
        titleBar.setTitle("确认卡号");
        // Real-name scans get a background-colored bar with a blue back icon; other scans keep the
        // default bar with an empty-label back button.
        if("real_name_scan".equals(intentType)){
            titleBar.setTitleBarBackground(R.color.common_background_1);
            titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
            titleBar.setLeftOperationImgBg(R.color.common_background_1);
            titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon,backListener);
        }else{
            titleBar.setLeftOperationBack("",backListener);
        }
    }

    public void backResult() {
        // With the corporate flag set, the number is stored directly and the screen closes without
        // any server check.
        if ((expandBusinessContext != null) && expandBusinessContext.isSettleAccountCorpFlag()) {
            // Fetches the flow context again at this point and writes the number into it.
            ExpandBusinessContext baseData = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            baseData.setSettleAccountNo(cardNum);
            finish();
        } else if ((expandBusinessContext != null) && !expandBusinessContext.isSettleAccountCorpFlag()) {
            // Does not finish here; the screen stays until validateCardInfo accepts the card.
            parseCardNumber();
        } else {
            // With no flow context, the number is posted as a plain String for whichever EventBus
            // subscriber takes it.
            EventBus.getDefault().post(cardNum);
            finish();
        }
    }

    public void backScanBank() {
        // Opens a fresh scanner with the bank-card OCR configuration serialized as JSON, then
        // finishes this screen so it is not left on the stack.
        Intent intent = new Intent(this, ScanBankCardActivity.class);
        intent.putExtra("real_name_scan_type", intentType);
        intent.putExtra("ocr_configuration_extra",  JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getBankCardOCRConfiguration()));
        startActivity(intent);
        finish();
    }

    public void parseCardNumber() {
        // Spaces are stripped before submitting; e.g. "1234 5678" becomes "12345678".
        String cardNumber = cardNum.toString().replace(" ", "").trim();
        EventRequest eventRequest = this.generateSubmitRequest(this);
        // Asynchronous request; its results come back through a SelfOpenUtilCallbackImpl built
        // with this activity.
        eventRequest.open("/seb/selfOpenUtil.action", "parseCardInfo",
                EventRequest.Pattern.async);
        eventRequest.callBack(new SelfOpenUtilCallbackImpl(this));
        // Service type 1 for a new entry, 2 when the context is in modify mode.
        if (!expandBusinessContext.isModify()) {
            eventRequest.getSubmitData().put("paraServiceType", 1);
        } else {
            eventRequest.getSubmitData().put("paraServiceType", 2);
        }
        eventRequest.getSubmitData().put("paraBankCardNumber", cardNumber);
        eventRequest.submit();
        // Shown after submitting and made non-cancelable so the user cannot dismiss it while the
        // check runs.
        commonDialog = new CommonDialog(this, "正在验证银行卡...");
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    public void onParseCardNumberSuccess(CardInfo cardInfo) {
        if (commonDialog != null) {
            commonDialog.cancel();
        }
        // A null CardInfo is treated as a parse failure and shown in a non-cancelable prompt; the
        // screen stays open.
        if (cardInfo == null) {
            PromptDialog promptDialog = new PromptDialog(this, "提示", "卡号解析错误");
            promptDialog.setCancelable(false);
            promptDialog.show();
        } else {
            validateCardInfo(cardInfo);
        }

    }

    public void validateCardInfo(CardInfo cardInfo) {
        // Acts only when the corporate flag is off; with it on, this method does nothing.
        if (!expandBusinessContext.isSettleAccountCorpFlag()) {
            // A rejected type leaves the screen open with a prompt so the user can rescan or go
            // back.
            if (!isThroughCheck(cardInfo)) {
                new PromptDialog(this, "校验失败", "您的银行卡不是储蓄卡").show();
            } else {
                ExpandBusinessContext baseData = TiFlowControlImpl
                        .instanceControl().getFlowContextData(
                                ExpandBusinessContext.class);
                baseData.setSettleAccountNo(cardNum);
                finish();
            }
        }
    }

    public void onNetwork(String msg) {
        // Network failures share the server-error handling: the dialog closes and a prompt
        // appears.
        onServerError(msg);
    }

    public void onServerError(String message) {
        if (commonDialog != null) {
            commonDialog.cancel();
        }
        // Falls back to a generic message when the given one is blank.
        PromptDialog promptDialog = new PromptDialog(this, "提示", StringUtil.isNotBlank(message) ? message : "数据加载失败");
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * 校验绑定的卡类型，仅卡类型为 0、2、3 时通过
     */
    private boolean isThroughCheck(CardInfo cardInfo) {
        if (cardInfo == null)
            return false;
        String cardType = cardInfo.getCardType();
        if (cardType.equals("0")) {
            return true;
        } else if (cardType.equals("2")) {
            return true;
        } else if (cardType.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the scanner rather than the previous screen; returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backScanBank();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void publishScanResultEvent() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("traceNo", traceNo);
        long time = System.currentTimeMillis();
        params.put("time", String.valueOf(time));
        long duration = time - startTime;
        // -1 marks an unknown start time, so duration is sent as -1 instead of the computed
        // difference.
        if (startTime == -1L) {
            params.put("duration", String.valueOf(-1));
        } else {
            params.put("duration", String.valueOf(duration));
        }
        params.put("photoType", "10");
        params.put("networkInfo", networkInfo);
        // Size stays 0 when the path is blank or the file is missing, and the event is still sent.
        long size = 0;
        if (StringUtil.isNotBlank(path)) {
            File file = new File(path);
            if (file.exists()) {
                size = file.length();
            }
        }
        params.put("photoPath", path);
        params.put("photoSize", String.valueOf(size));
        EventPublisherManager.getInstance()
                .publishUserDefinedEvent("cardRecognition_success", params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory; the null and isRecycled checks stop it being recycled
        // twice.
        if (scanBankResultBitmap != null && !scanBankResultBitmap.isRecycled()) {
            scanBankResultBitmap.recycle();
            scanBankResultBitmap = null;
        }
    }

}
