/*
 * Shows the help page for T0 settlement: doCreate fills the service-hours line from the terminal
 * parameter "t0TxnTimeSpan" and highlights fixed ranges of the other lines. initData then starts
 * an asynchronous quota-rate request behind a loading dialog. showData and error each close that
 * dialog and reveal the stl_t0_help_rl panel. showData also writes the workday and holiday
 * surcharge lines that t0Info builds from the returned PartyTxnAmtQuotaInfo. Rates arrive as
 * fractions and are printed as percentages with trailing zeros removed.
 */
package me.andpay.apos.cfc.rts.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.event.T0StlHelpEventController;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.callback.impl.QuotaRateCallbackImpl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.stl_t0_help_layout)
public class T0StlHelpActivity extends AposBaseActivity {

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = T0StlHelpEventController.class)
    @InjectView(R.id.card_com_online_btn)
    private Button cardIntroOnlineBtn;

    @InjectView(R.id.stl_t0_help_str1)
    private TextView stl_t0_help_str1;

    @InjectView(R.id.stl_t0_help_str2)
    private TextView stl_t0_help_st2;

    @InjectView(R.id.stl_t0_help_str3)
    private TextView stl_t0_help_str3;

    @InjectView(R.id.stl_t0_help_str4)
    private TextView stl_t0_help_str4;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = T0StlHelpEventController.class)
    @InjectView(R.id.stl_t0_help_btn)
    private Button helpBtn;

    @InjectView(R.id.stl_t0_help_rl)
    private View stl_t0_help_rl;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        getAppConfig().setAttribute("t0_stl_help", "help");
        TermParaSet termParaSet = TermParamsUtil.getTermParaSet(getTiApplication());
        // Defaults to empty, so a missing parameter set, parameter map or key all fall into the
        // no-time branch below.
        String t0TxnTimeSpan = "";

        if (termParaSet != null && termParaSet.getTermParas() != null) {
            if (termParaSet.getTermParas().containsKey("t0TxnTimeSpan")) {
                t0TxnTimeSpan = termParaSet.getTermParas().get("t0TxnTimeSpan");
            }
        }

        if (t0TxnTimeSpan.length() == 0) {
            stl_t0_help_str1.setText("1.服务时间：每日 。");
        } else {
            stl_t0_help_str1.setText("1.服务时间：每日 " + t0TxnTimeSpan + "。");
            // The prefix "1.服务时间：每日 " is 10 characters long, so the highlight starts exactly at
            // the inserted time span; e.g. the 11-character span "09:00-22:00" colours indices 10
            // to 21.
            setSpan(stl_t0_help_str1, 10, 10 + t0TxnTimeSpan.length());
        }
        // These are fixed offsets into the text the layout gives these views, so those texts must
        // be at least 14 and 20 characters long or SpannableStringBuilder.setSpan throws.
        setSpan(stl_t0_help_str3, 7, 14);
        setSpan(stl_t0_help_str4, 14, 20);

        initData();
    }

    /**
     * Copies only the view's plain string, so any earlier spans on the view are dropped, then
     * colours the range from statePoint up to endPoint with #FC3E39.
     */
    private void setSpan(TextView textView, int statePoint, int endPoint) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText().toString());
        int blackColor = Color.parseColor("#FC3E39");
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(blackColor);
        ssb.setSpan(foregroundColor, statePoint, endPoint,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(ssb);
    }

    public void initData() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/quotaRate.action", "getQuotaRate",
                EventRequest.Pattern.async);
        request.callBack(new QuotaRateCallbackImpl(this));
        request.submit();
        // The dialog is shown after submit; because the request is asynchronous, submit returns
        // before the result arrives.
        ProcessDialogUtil.showDialog(this, "加载中...");
    }

    /**
     * Closes the dialog opened by initData before revealing the panel; if t0Info returns an empty
     * string, the second line shows only its heading.
     */
    public void showData(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        ProcessDialogUtil.closeDialog();
        stl_t0_help_rl.setVisibility(View.VISIBLE);
        String t0Info = t0Info(partyTxnAmtQuotaInfo);
        stl_t0_help_st2.setText("2.T0叠加费率：\n" + t0Info);
    }

    /**
     * The message is not displayed; the page is still revealed so it stays usable without rates.
     */
    public void error(String msg) {
        ProcessDialogUtil.closeDialog();
        stl_t0_help_rl.setVisibility(View.VISIBLE); // 加载失败时页面仍显示
    }


    /**
     * Returns an empty string when the T0 settlement flag is off. The holiday line gets a leading
     * newline only when it is non-blank, so a blank workday fee with a holiday fee gives text that
     * starts with a newline.
     */
    private String t0Info(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        StringBuilder sb = new StringBuilder();
        if (partyTxnAmtQuotaInfo.isT0SettleFlag()) {
            String t0SettleSrvFee = assembleT0SettleSrvFee(partyTxnAmtQuotaInfo);

            if (StringUtil.isNotBlank(t0SettleSrvFee)) {
                sb.append("　　工作日：" + t0SettleSrvFee);
            }

            String t0HolidaySrvFee = assembleT0HolidaySrvFee(partyTxnAmtQuotaInfo);

            if (StringUtil.isNotBlank(t0HolidaySrvFee)) {
                sb.append("\n");
                sb.append("　　节假日：" + t0HolidaySrvFee);
            }

        }
        return sb.toString();
    }


    /**
     * Example: rate 0.0015 with fixed fee 2.00 gives "0.15%+2元/笔". The fixed fee is appended only
     * when the rate produced text, so a null rate yields an empty string.
     */
    private String assembleT0HolidaySrvFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal holidaySrvFeeRate = partyTxnAmtQuotaInfo.getHolidaySrvFeeRate();
        BigDecimal t0SettleFixedExtFee = partyTxnAmtQuotaInfo.getT0SettleFixedExtFee();

        String t0HolidaySrvFee = "";
        if (holidaySrvFeeRate != null) {
            t0HolidaySrvFee = getPrettyNumber(holidaySrvFeeRate.multiply(new BigDecimal("100"))) + "%";
        }

        if (StringUtil.isNotBlank(t0HolidaySrvFee) && t0SettleFixedExtFee != null) {
            t0HolidaySrvFee = t0HolidaySrvFee + "+" + getPrettyNumber(t0SettleFixedExtFee) + "元/笔";
        }

        return t0HolidaySrvFee;
    }


    /**
     * Unlike the holiday variant, the fixed fee is appended even when the rate is null, e.g. a
     * null rate with fixed fee 1.5 gives "+1.5元/笔"; both null gives an empty string.
     */
    private String assembleT0SettleSrvFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal t0SettleSrvFeeRate = partyTxnAmtQuotaInfo.getT0SettleSrvFeeRate();
        BigDecimal t0SettleFixedExtFee = partyTxnAmtQuotaInfo.getT0SettleFixedExtFee();

        String t0SettleSrvFee = "";
        if (t0SettleSrvFeeRate != null) {
            t0SettleSrvFee = getPrettyNumber(t0SettleSrvFeeRate.multiply(new BigDecimal("100"))) + "%";
        }

        if (t0SettleFixedExtFee != null) {
            t0SettleSrvFee = t0SettleSrvFee + "+" + getPrettyNumber(t0SettleFixedExtFee) + "元/笔";
        }

        return t0SettleSrvFee;
    }

    /**
     * stripTrailingZeros can leave an exponent (100.00 becomes 1E+2), so toPlainString is needed
     * to print "100".
     */
    private String getPrettyNumber(BigDecimal num) {
        return num.stripTrailingZeros().toPlainString();
    }
}
