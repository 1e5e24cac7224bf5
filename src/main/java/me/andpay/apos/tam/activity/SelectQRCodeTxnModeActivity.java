/*
 * Shows the screen where the user chooses how a scan-code payment is settled, then submits the
 * order request. On create it reads the QRCodeTxnContext from the flow and picks the trial results
 * with codes "2" and "0". These drive the enabled state, check state and text of the real-time and
 * next-day rows, and with privilege "X3" the real-time row is hidden. Row and button clicks are
 * routed to SelectQRCodeTxnModeEventController. nextStep fills and sends the request
 * asynchronously, and the public genScanCodeOrder* methods close the progress dialog and handle
 * the outcome.
 */
package me.andpay.apos.tam.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.callback.impl.GenTxnQRCodeCallbackImpl;
import me.andpay.apos.tam.event.SelectQRCodeTxnModeEventController;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.apos.tam.helper.ScanCodeHelper;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择二维码交易模式（选择结算类型和服务时间说明）
 */
@ContentView(R.layout.activity_tam_select_settle_type)
public class SelectQRCodeTxnModeActivity extends AposBaseActivity {

    /**
     * Shown as the next-day service time in the tip dialog, while the real-time service time comes
     * from the business parameters.
     */
    private static final String SC_T1_SRV_TIME = "全天";

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * 下一步按钮
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
            toEventController = SelectQRCodeTxnModeEventController.class)
    @InjectView(R.id.btn_settle_next)
    private Button nextBtn;

    /**
     * The whole row is the click target and its click is delegated to the controller; the
     * checkboxes are only set from code in this class.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
            toEventController = SelectQRCodeTxnModeEventController.class)
    @InjectView(R.id.rllt_settle_real_time)
    private RelativeLayout realSettleRllt;

    @InjectView(R.id.cb_settle_real_time)
    private CheckBox realSettleCb;

    @InjectView(R.id.tv_settle_real_time_title)
    private TextView realSettleTitle;

    @InjectView(R.id.tv_settle_real_time_content)
    private TextView realSettleDescription;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
            toEventController = SelectQRCodeTxnModeEventController.class)
    @InjectView(R.id.rllt_settle_next_day)
    private RelativeLayout t1SettleRllt;

    @InjectView(R.id.cb_settle_next_day)
    private CheckBox t1SettleCb;

    @InjectView(R.id.tv_settle_next_day_title)
    private TextView t1SettleTitle;

    @InjectView(R.id.tv_settle_next_day_content)
    private TextView t1SettleDescription;

    /**
     * Set in initializeView and read again by genCodeOrderReq, so initializeView must have run
     * before nextStep.
     */
    QRCodeTxnContext qrCodeTxnContext;

    /**
     * Holds the request last sent by nextStep so genScanCodeOrderSuccess can store the exact
     * submitted request back into the flow context.
     */
    GenCodeOrderReq genCodeOrderReq;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTiTitleBar();
        initializeView();
    }

    private void initializeView() {
        // Relies on the flow having stored a QRCodeTxnContext with trial settlement results before
        // this screen opens.
        qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);
        List<TrialScanCodeStlResult> trialScanCodeStlResults = qrCodeTxnContext.getTrialScanCodeStlResults();
        TrialScanCodeStlResult realSettleStlResult = ScanCodeHelper.getTrialScanCodeStlResult(
                trialScanCodeStlResults, "2");
        TrialScanCodeStlResult t1SettleStlResult = ScanCodeHelper.getTrialScanCodeStlResult(
                trialScanCodeStlResults, "0");
        // The next-day row is set up in both branches below, but the real-time row is only set up
        // in the else branch.
        initializeT1View(t1SettleStlResult);

        // Both checkboxes still mirror their result's isEnableStl here, including the hidden
        // real-time one. genCodeOrderReq tests the real-time box first.
        if (PrivillegeUtil.hasPrivillege(getApplicationContext(), "X3")) {
            realSettleRllt.setVisibility(View.GONE);
            t1SettleCb.setChecked(t1SettleStlResult.isEnableStl());
            realSettleCb.setChecked(realSettleStlResult.isEnableStl());
            nextBtn.setText("我确认使用次日到账");

			/*
             * 拥有X3权限时隐藏即时到账结算类型，使用次日到账
			 */
            String stateResult = "";
            // Builds HTML as a red real-time message, then fixed text, then the next-day message.
            // For example, messages A and B give <font color="red">A</font>，该笔款项将于B.
            if (StringUtil.isNotBlank(realSettleStlResult.getRespMsg())) {
                stateResult = "<font color=\"red\">" + realSettleStlResult.getRespMsg()
                        + "</font>，";
            }
            stateResult += "该笔款项将于";
            if (StringUtil.isNotBlank(t1SettleStlResult.getRespMsg())) {
                stateResult += t1SettleStlResult.getRespMsg();
            }
            // stateResult always contains the fixed text by now, so this replaces whatever
            // initializeT1View put in the description.
            if (StringUtil.isNotBlank(stateResult)) {
                t1SettleDescription.setText(Html.fromHtml(stateResult));
            }
        } else {
            initializeRealView(realSettleStlResult);
            // Real-time is preselected when enabled, otherwise next-day when enabled. If neither
            // is enabled, both boxes stay unchecked and genCodeOrderReq leaves the settle type as
            // it was in the context.
            if (realSettleStlResult.isEnableStl()) {
                realSettleCb.setChecked(realSettleStlResult.isEnableStl());
                t1SettleCb.setChecked(false);
            } else {
                realSettleCb.setChecked(false);
                t1SettleCb.setChecked(t1SettleStlResult.isEnableStl());
            }
        }
    }

    /**
     * Enables or greys out the whole next-day row from one flag. A blank respMsg keeps the
     * layout's default description.
     */
    private void initializeT1View(TrialScanCodeStlResult t1SettleStlResult) {
        t1SettleRllt.setEnabled(t1SettleStlResult.isEnableStl());
        t1SettleCb.setEnabled(t1SettleStlResult.isEnableStl());
        t1SettleTitle.setEnabled(t1SettleStlResult.isEnableStl());
        t1SettleDescription.setEnabled(t1SettleStlResult.isEnableStl());
        if (StringUtil.isNotBlank(t1SettleStlResult.getRespMsg())) {
            t1SettleDescription.setText(Html.fromHtml(t1SettleStlResult.getRespMsg()));
        }
    }

    /**
     * Same as initializeT1View, for the real-time row.
     */
    private void initializeRealView(TrialScanCodeStlResult realSettleStlResult) {
        realSettleRllt.setEnabled(realSettleStlResult.isEnableStl());
        realSettleCb.setEnabled(realSettleStlResult.isEnableStl());
        realSettleTitle.setEnabled(realSettleStlResult.isEnableStl());
        realSettleDescription.setEnabled(realSettleStlResult.isEnableStl());
        if (StringUtil.isNotBlank(realSettleStlResult.getRespMsg())) {
            realSettleDescription.setText(Html.fromHtml(realSettleStlResult.getRespMsg()));
        }
    }

    private void initTiTitleBar() {

        View.OnClickListener backListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back leaves through the flow's "finish" transition rather than calling finish()
                // directly.
                SelectQRCodeTxnModeActivity.this.nextSetup("finish");
            }
        };

        this.titleBar.setTitle("选择结算模式");
        this.titleBar.setLeftOperationBack("返回", backListener);

    }


    /**
     * The request is built, which reads the current trace number, before updateTermTraceNo runs
     * after submit. The progress dialog opens last and is closed by each result handler.
     */
    public void nextStep() {

        this.genCodeOrderReq = genCodeOrderReq();

        EventRequest request = this.generateSubmitRequest(this);
        request.open("/tam/qrCodeTxn.action", "genScanCodeOrder", EventRequest.Pattern.async);

        request.getSubmitData().put("gen_code_order_req", this.genCodeOrderReq);

        request.callBack(new GenTxnQRCodeCallbackImpl(SelectQRCodeTxnModeActivity.this));
        request.submit();
        TxnUtil.updateTermTraceNo(getAppContext(), getAppConfig());
        showProgressDialog();
    }

    /**
     * Fills the request taken from the flow context with the current time, the trace number and
     * the settle type. The type is "2" if the real-time box is checked, otherwise "0" if the
     * next-day box is checked, otherwise unchanged.
     */
    private GenCodeOrderReq genCodeOrderReq() {
        GenCodeOrderReq genCodeOrderReq = qrCodeTxnContext.getGenCodeOrderReq();
        genCodeOrderReq.setTermTxnTime(new Date());
        String termtraceNoStr = TxnUtil.getTermTraceNo(getAppContext(), getAppConfig());
        genCodeOrderReq.setTermTraceNo(termtraceNoStr);
        if (realSettleCb.isChecked()) {
            genCodeOrderReq.setSettleType("2");
        } else if (t1SettleCb.isChecked()) {
            genCodeOrderReq.setSettleType("0");
        }
        return genCodeOrderReq;
    }

    /**
     * Re-reads the flow context and creates a fresh one if it is missing, so the response, request
     * and pay code are always stored before moving on with "success".
     */
    public void genScanCodeOrderSuccess(GenCodeOrderResp genCodeOrderResp) {
        dismissProgressDialog();
        QRCodeTxnContext qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);
        if (qrCodeTxnContext == null) {
            qrCodeTxnContext = new QRCodeTxnContext();
        }
        qrCodeTxnContext.setGenCodeOrderResp(genCodeOrderResp);
        qrCodeTxnContext.setGenCodeOrderReq(this.genCodeOrderReq);
        qrCodeTxnContext.setScanCodePayCode(genCodeOrderResp.getScanCodePayCode());
        setFlowContextData(qrCodeTxnContext);
        this.nextSetup("success");
    }

    /**
     * A business failure shows a prompt that cannot be cancelled with back, carrying the server's
     * message.
     */
    public void genScanCodeOrderFail(String errorInfo) {
        dismissProgressDialog();
        showQRcodeNotAvaliableDialog(errorInfo);
    }


    public void showProgressDialog() {
        ProcessDialogUtil.showSafeDialog(this);
    }

    public void dismissProgressDialog() {
        ProcessDialogUtil.closeDialog();
    }


    public void selectRealTimeSettle() {
        realSettleCb.setChecked(true);
        t1SettleCb.setChecked(false);
    }

    public void selectT1TimeSettle() {
        realSettleCb.setChecked(false);
        t1SettleCb.setChecked(true);
    }

    /**
     * Fills the tip dialog from the business parameters stored under "scanCodeBizParaSet" in the
     * app context, and returns without a dialog if they are absent. payType "0" reads the wechat
     * keys and "1" reads the alipay keys; any other payType leaves the fee and minimum texts as
     * laid out. Each fee key read must be present and numeric for the parse to succeed.
     */
    public void showServiceTipDialog() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_scancode_tip, null);

        Button nextBtn = (Button) layout.findViewById(R.id.btn_scancode_next);

        TextView tvFeeReal = (TextView) layout.findViewById(R.id.tv_scancode_fee_real);
        TextView tvFeeNextday = (TextView) layout.findViewById(R.id.tv_scancode_fee_nextday);

        TextView tvTimeReal = (TextView) layout.findViewById(R.id.tv_scancode_time_real);
        TextView tvTimeNextday = (TextView) layout.findViewById(R.id.tv_scancode_time_nextday);

        TextView tvMinAmtReal = (TextView) layout.findViewById(R.id.tv_scancode_minamt_real);
        TextView tvMinAmtNextday = (TextView) layout.findViewById(R.id.tv_scancode_minamt_nextday);

        BizParaSet bizParaSet = getBizParaSet();
        if (bizParaSet == null || bizParaSet.getBizParas() == null) {
            return;
        }
        QRCodeTxnContext qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);
        if (qrCodeTxnContext != null && qrCodeTxnContext.getGenCodeOrderReq() != null) {
            String payType = qrCodeTxnContext.getGenCodeOrderReq().getPayType();
            Map<String, String> params = bizParaSet.getBizParas();
            if ("0".equals(payType)) {
                String wechatD0FeeRate = params.get("wechatD0FeeRate");
                String wechatD0FixFee = params.get("wechatD0FixFee");
                String wechatT1FeeRate = params.get("wechatT1FeeRate");

                String wechatD0MinTxnAmt = params.get("wechatD0MinTxnAmt");
                String wechatT1MinTxnAmt = params.get("wechatT1MinTxnAmt");

                // Converts the rate to a percentage with two decimals, and strips trailing zeros
                // from the fixed fee. For example, rate 0.0038 and fixed fee 0.50 give "0.38% +
                // 0.5元/笔".
                BigDecimal wechatD0FeeRateBigDecimal = BigDecimal.valueOf(Double.parseDouble(wechatD0FeeRate)).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal wechatD0FixFeeFen = BigDecimal.valueOf(Double.parseDouble(wechatD0FixFee)).stripTrailingZeros();
                wechatD0FeeRate = wechatD0FeeRateBigDecimal + "% + " + wechatD0FixFeeFen.toPlainString() + "元/笔";

                BigDecimal wechatT1FeeRateBigDecimal = BigDecimal.valueOf(Double.parseDouble(wechatT1FeeRate)).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                wechatT1FeeRate = wechatT1FeeRateBigDecimal + "%";

                tvFeeReal.setText(new StringBuilder().append("即时到账：").append(wechatD0FeeRate));
                tvFeeNextday.setText(new StringBuilder().append("次日到账：").append(wechatT1FeeRate));

                tvMinAmtReal.setText(new StringBuilder().append("即时到账：").append(wechatD0MinTxnAmt).append("元"));
                tvMinAmtNextday.setText(new StringBuilder().append("次日到账：").append(wechatT1MinTxnAmt).append("元"));
            } else if ("1".equals(payType)) {
                String alipayD0FeeRate = params.get("alipayD0FeeRate");
                String alipayD0FixFee = params.get("alipayD0FixFee");
                String alipayT1FeeRate = params.get("alipayT1FeeRate");

                String alipayD0MinTxnAmt = params.get("alipayD0MinTxnAmt");
                String alipayT1MinTxnAmt = params.get("alipayT1MinTxnAmt");

                BigDecimal alipayD0FeeRateBigDecimal = BigDecimal.valueOf(Double.parseDouble(alipayD0FeeRate)).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal alipayD0FixFeeFen = BigDecimal.valueOf(Double.parseDouble(alipayD0FixFee)).stripTrailingZeros();
                alipayD0FeeRate = alipayD0FeeRateBigDecimal + "% + " + alipayD0FixFeeFen.toPlainString() + "元/笔";

                BigDecimal alipayT1FeeRateBigDecimal = BigDecimal.valueOf(Double.parseDouble(alipayT1FeeRate)).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                alipayT1FeeRate = alipayT1FeeRateBigDecimal + "%";

                tvFeeReal.setText(new StringBuilder().append("即时到账：").append(alipayD0FeeRate));
                tvFeeNextday.setText(new StringBuilder().append("次日到账：").append(alipayT1FeeRate));

                tvMinAmtReal.setText(new StringBuilder().append("即时到账：").append(alipayD0MinTxnAmt).append("元"));
                tvMinAmtNextday.setText(new StringBuilder().append("次日到账：").append(alipayT1MinTxnAmt).append("元"));
            }
            // The service times are filled whenever a request exists, whatever the payType.
            String scD0SrvTime = params.get("scD0SrvTime");

            tvTimeReal.setText(new StringBuilder().append("即时到账：").append(scD0SrvTime));
            tvTimeNextday.setText(new StringBuilder().append("次日到账：").append(SC_T1_SRV_TIME));
        }
        // The dialog cannot be closed by back or by an outside touch; only its own button, wired
        // below, dismisses it.
        final Dialog showDialog = new Dialog(this, R.style.Fln_Theme_dialog_style);
        showDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showDialog.setContentView(layout);
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.setCancelable(false);
        showDialog.show();


        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog.dismiss();
            }
        });
    }

    /**
     * Returns null when nothing was stored under "scanCodeBizParaSet", which showServiceTipDialog
     * treats as no dialog.
     */
    private BizParaSet getBizParaSet() {
        return (BizParaSet) getAppContext().getAttribute("scanCodeBizParaSet");
    }

    public void genScanCodeOrderNetworkError(String errorInfo) {
        dismissProgressDialog();
        // A null or blank message falls back to a generic network-error text. Unlike business
        // failures, it is shown as a toast rather than a blocking dialog.
        if (!StringUtil.isNotBlank(errorInfo)) {
            errorInfo = "网络错误，请稍后重试";
        }
        ToastTools.centerToast(this, errorInfo);
    }

    private void showQRcodeNotAvaliableDialog(String errorInfo) {
        PromptDialog dialog = new PromptDialog(SelectQRCodeTxnModeActivity.this, "提示", errorInfo);
        dialog.setCancelable(false);
        dialog.show();
    }

}
