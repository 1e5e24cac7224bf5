/*
 * Shows the repayment state of the current loan record: a progress ring of repaid against total
 * periods, the due date, this period's amount, the remaining amount and a status panel. On
 * inflation the views are bound once and then filled from the fragment's current evaluation
 * result. The record status picks the layout: WR shows the repay panel with a countdown, and RP
 * shows the payment-status panel, whose text and colour follow the record's pay status. Both paths
 * fill the shared amounts and progress through showView.
 */
package me.andpay.apos.fln.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.applicant.RepayStatus;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayFee;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.circleprogress.DonutProgress;
import me.andpay.apos.fln.screen.event.RepaymentScreenEventController;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class RepaymentScreen extends OverDueScreen {

    private DonutProgress donutProgress;
    private TextView loanStatus;
    private TextView repayTime;
    //还款中 和 等待还款的
    private View paymentView;
    private TextView paymentStatusTv;
    private TextView paymentReminderTv;
    //本期应还金额
    private TextView nowRepayAmoutTv;
    //已还期数/总期数
    private TextView nowRepayNumTv;
    /**
     * Panel holding the repay button; for RP records it is hidden unless the pay status needs the
     * user to act.
     */
    private View goRepayView;
    //剩余待还金额
    private TextView residueAmountTv;
    /**
     * The annotation names RepaymentScreenEventController as the receiver of this button's click
     * events.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RepaymentScreenEventController.class)
    private Button goRepayBtn;
    /**
     * Overdue amount label; initView hides it and nothing on this screen shows it again.
     */
    private TextView overDueAmout;

    @Override
    public void inflateScreenView(ViewGroup contentContainer) {
        Context mContext = newLoanFragment.getActivity().getApplication();
        View container = LayoutInflater.from(mContext).inflate(
                R.layout.fragment_fastloan_after_loan_view, contentContainer, true);
        // Views must be bound before refreshRepaymentScreen writes into them.
        initView(container);
        refreshRepaymentScreen();
        EventPublisherManager.getInstance().publishOriginalEvent("p_fln_repaymentPage_start", null);
    }

    private void initView(View container) {
        donutProgress = (DonutProgress) container.findViewById(R.id.fln_after_loan_donutProgress);
        loanStatus = (TextView) container.findViewById(R.id.fln_after_loan_status);
        repayTime = (TextView) container.findViewById(R.id.fln_after_loan_repay_time);
        paymentView = container.findViewById(R.id.fln_after_loan_payment_ll);
        paymentStatusTv = (TextView) container.findViewById(R.id.fln_after_loan_payment_status_tv);
        paymentReminderTv = (TextView) container.findViewById(R.id.fln_after_loan_payment_reminder_tv);
        nowRepayAmoutTv = (TextView) container.findViewById(R.id.fln_after_loan_round_now_repay_amount);
        nowRepayNumTv = (TextView) container.findViewById(R.id.fln_after_loan_round_now_repay_num);
        goRepayView = container.findViewById(R.id.fln_after_loan_go_repay_ll);
        residueAmountTv = (TextView) container.findViewById(R.id.fln_after_loan_residue_amount_tv);
        goRepayBtn = (Button) container.findViewById(R.id.fln_after_loan_repay_btn);

        overDueAmout = (TextView) container.findViewById(R.id.fln_after_loan_round_overdue_amount);
        overDueAmout.setVisibility(View.GONE);
    }

    /**
     * 刷新还款页面
     */
    private void refreshRepaymentScreen() {
        EvalResult evalResult = newLoanFragment.getEvalResult();
        LoanRecord loanRecord = LoanUtil.getOriginScreenLoanRecord(evalResult);
        String loanRecordStatus = loanRecord.getStatus();
        // Only WR and RP records change the views; any other status leaves the inflated layout as
        // it is.
        if ("WR".equals(loanRecordStatus)) {//等待还款
            showWaitRepayNewView(loanRecord);
        } else if ("RP".equals(loanRecordStatus)) {//还款中
            showRepayNewView(loanRecord);
        }

    }

    private void showWaitRepayNewView(LoanRecord loanRecord) {
        paymentView.setVisibility(View.GONE);
        goRepayView.setVisibility(View.VISIBLE);

        // The button appears only when allowRepayLoan is Boolean true; null counts as not allowed.
        if (loanRecord != null && loanRecord.getAllowRepayLoan() != null
                && loanRecord.getAllowRepayLoan()) {
            goRepayBtn.setVisibility(View.VISIBLE);
            goRepayBtn.setText("去还款");
        } else {
            goRepayBtn.setVisibility(View.GONE);
        }

        loanStatus.setText("距还款还有" + loanRecord.getDaysToDueDate() + "天");
        showView(loanRecord);
    }

    private void showRepayNewView(LoanRecord loanRecord) {

        paymentView.setVisibility(View.VISIBLE);
        // The repay panel starts hidden here; showRepayStatusView shows it again for statuses that
        // need the user to act.
        goRepayView.setVisibility(View.GONE);

        // Allowed repayment shows the days left; otherwise the record is shown as due today.
        if (loanRecord != null && loanRecord.getAllowRepayLoan() != null
                && loanRecord.getAllowRepayLoan()) {
            loanStatus.setText("距离到期还有" + loanRecord.getDaysToDueDate() + "天");
        } else {
            loanStatus.setText("今日已到期");
        }
        showView(loanRecord);
        // bankAccountInfo may be null; only the "P" status names its account.
        showRepayStatusView(loanRecord.getRepayStatus(), loanRecord.getRepayBankAccountInfo());

    }

    private void showRepayStatusView(RepayStatus repayStatus, BankAccountInfo bankAccountInfo) {
        String paymentStatus = "";
        // The failure statuses and unknown statuses never set their own reminder, so they keep
        // this default.
        String paymentReminder = "请选择其它还款方式";
        boolean isFaild = false;

        // Without a repay status, both labels keep whatever text they already had.
        if (repayStatus == null) {
            return;
        }
        String status = repayStatus.getPayStatus();
        String accountNo = bankAccountInfo == null ? null : bankAccountInfo.getAccountNo();
        String bank = bankAccountInfo == null ? null : bankAccountInfo.getAccountBank();
        // WP, FIB, FUD, NAA and any unknown status show the repay panel again; P, H, S and CF
        // leave it hidden.
        if ("WP".equals(status)) {//等待支付
            goRepayView.setVisibility(View.VISIBLE);
            paymentStatus = "等待还款...";
            paymentReminder = "请点击“去还款”，完成还款操作";
        } else if ("P".equals(status)) {//支付中
            paymentReminder = "请保证您尾号" + accountNo + "的" + bank + "余额充足";
            paymentStatus = "正在扣款...";
        } else if ("H".equals(status)) {//支付待确认中
            paymentStatus = "还款确认中...";
            paymentReminder = "将在1个工作日内为您结清，请耐心等待";
        } else if ("FIB".equals(status)) {//支付失败
            isFaild = true;
            goRepayView.setVisibility(View.VISIBLE);
            paymentStatus = "扣款失败...";
        } else if ("FUD".equals(status)) {//支付失败
            isFaild = true;
            goRepayView.setVisibility(View.VISIBLE);
            paymentStatus = "扣款失败...";
        } else if ("S".equals(status)) {//支付成功
            paymentReminder = "";
        } else if ("CF".equals(status)) {//支付成功
            paymentReminder = "";
        } else if ("NAA".equals(status)) {
            goRepayView.setVisibility(View.VISIBLE);
            isFaild = true;
            paymentStatus = "扣款失败...";
        } else {
            goRepayView.setVisibility(View.VISIBLE);
            paymentStatus = "支付异常...";
        }

        // Only FIB, FUD and NAA turn the status red (opaque ARGB #fffc3e39); the unknown-status
        // text stays black.
        if (isFaild) {
            paymentStatusTv.setTextColor(Color.parseColor("#fffc3e39"));
        } else {
            paymentStatusTv.setTextColor(Color.parseColor("#ff000000"));
        }
        paymentStatusTv.setText(paymentStatus);
        paymentReminderTv.setText(paymentReminder);
    }

    private void showView(LoanRecord loanRecord) {
        if (loanRecord == null) {
            return;
        }
        // 设置还款时间
        String dueDate = StringUtil.format("yyyy.MM.dd", loanRecord.getDueDate());
        repayTime.setText("还款日 " + dueDate);

        // 该期需要还的金额
        RepayFee repayFee = loanRecord.getRepayFee();

        // With no RepayFee, both amount labels are left untouched; a null amount inside it shows
        // as 0.00.
        if (repayFee != null) {

            BigDecimal nowRepayamount = getBigDecimalValue(repayFee.getRepayAmt());
            // Rounded half-up to two places, e.g. 123.456 displays as 123.46.
            nowRepayAmoutTv.setText(nowRepayamount.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            //剩余待还金额
            BigDecimal remainAmount = getBigDecimalValue(repayFee.getRemainRepayAmount());
            residueAmountTv.setText(remainAmount.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        }

        // 已还期数/总期数
        int nowRepayNum = 0;
        // A null repaid index and a blank total both count as 0.
        if (loanRecord.getRepayedIndex() != null) {
            nowRepayNum = Integer.valueOf(loanRecord.getRepayedIndex());
        }

        int nowloanNumInt = 0;
        if (StringUtil.isNotBlank(loanRecord.getTotalIndex())) {
            nowloanNumInt = Integer.valueOf(loanRecord.getTotalIndex());
        }

        nowRepayNumTv.setText(nowRepayNum + "/" + nowloanNumInt);


        // The ring runs from 0 to 360 here. Equal counts fill it, and 0/0 also lands in this
        // branch. A zero total with some periods repaid gives 0. Otherwise the fraction is scaled
        // and truncated, e.g. 3 of 12 gives 90.
        if (nowRepayNum == nowloanNumInt) {
            donutProgress.setProgress(360);
        } else if(nowloanNumInt==0){
            donutProgress.setProgress(0);
        } else {
            donutProgress.setProgress((int) (360 * ((float) nowRepayNum / nowloanNumInt)));
        }

    }

    //对bigdecimal初始化
    public BigDecimal getBigDecimalValue(BigDecimal bigDecimal) {
        // Returns a fresh 0.00 for null so callers can call setScale without a null check.
        if (bigDecimal != null) {
            return bigDecimal;
        } else {
            return new BigDecimal("0.00");
        }
    }

    @Override
    public boolean showBannerAndMarquee() {
        return false;
    }

    @Override
    public boolean isProcessRequest() {
        // Reports a request in progress only while the fragment's common dialog exists and is
        // showing.
        return newLoanFragment.commonDialog != null && newLoanFragment.commonDialog.isShowing();
    }
}
