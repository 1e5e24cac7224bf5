/*
 * Shows the overdue state of the user's loan on the index page. inflateScreenView publishes the
 * page-start event, then initView binds every view into fields, and fillView fills them; fillView
 * depends on those fields, so the order matters. fillView looks up the overdue loan record and
 * shows the progress-style layout when its overdue result says to, otherwise the normal overdue
 * layout. showBannerAndMarquee and showDeleteBtn repeat the same lookup and test, so the page
 * chrome follows the chosen layout. The repay status code ("WP", "P", "FIB" and others) decides
 * the status text, its colour and which repay buttons are visible.
 */
package me.andpay.apos.fln.screen;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueFee;
import me.andpay.ac.term.api.nglcs.domain.applicant.RepayStatus;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiListView;
import me.andpay.apos.cmview.circleprogress.DonutProgress;
import me.andpay.apos.fln.adapter.OverdueAxleAdapter;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.mock.DataGenerateFactory;
import me.andpay.apos.fln.model.OverdueAxleItem;
import me.andpay.apos.fln.screen.event.OverDueScreenEventController;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.StringConvertor;

/**
 * 逾期主页面
 */
public class OverDueScreen extends AbstractIndexScreen {
    /**
     * The annotation delegates this button's clicks to OverDueScreenEventController, as it does
     * for nextBtn_overdue below.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OverDueScreenEventController.class)
    private Button goRepayBtn;
    public PopupWindow popupWindow;
    public ScrollView overdueScrollView;


    private View overdue_root;
    private View aferLoanRoot;
    private View fln_after_loan_root;
    private DonutProgress donutProgress;
    private TextView loanStatus;
    private TextView repayTime;
    //还款显示出来的布局
    private View paymentView;
    private TextView paymentStatusTv;
    private TextView paymentReminderTv;
    private TextView nowRepayAmoutTv;
    private TextView nowRepayNumTv;
    //去还款部分的布局
    private View goRepayView;
    private TextView residueAmountTv;
    private TextView overDueAmount;
    //普通逾期布局
    private View overdueNormalView;
    //逾期进度布局
    private View progressOverdueLay;
    private TextView progressOverdueTitleTv;
    private TextView progressOverdueLoanAmtTv;
    private TextView progressOverdueFineTv;
    private TiListView overdueStateArrivedLv;
    private TiListView overdueStateTobeArriveLv;

    public TextView tipsTv_overdue;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OverDueScreenEventController.class)
    public Button nextBtn_overdue;

    @Override
    public void inflateScreenView(ViewGroup content) {
        // Published before any view is inflated or filled.
        EventPublisherManager.getInstance().publishOriginalEvent("p_fln_outDuePage_start", null);
        initView(content);
        fillView();

    }

    private void initView(ViewGroup root) {
        View view = LayoutInflater.from(newLoanFragment.getActivity().getApplication()).inflate(R.layout.view_loan_overdue, root, true);
        //滚动View
        overdueScrollView = (ScrollView) view.findViewById(R.id.scrollview);
        overdue_root = view.findViewById(R.id.overdue_root);//最外层root
        aferLoanRoot = view.findViewById(R.id.fln_after_loan_root);
        donutProgress = (DonutProgress) view.findViewById(R.id.fln_after_loan_donutProgress);
        loanStatus = (TextView) view.findViewById(R.id.fln_after_loan_status);
        repayTime = (TextView) view.findViewById(R.id.fln_after_loan_repay_time);
        //还款布局
        paymentView = view.findViewById(R.id.fln_after_loan_payment_ll);
        paymentStatusTv = (TextView) view.findViewById(R.id.fln_after_loan_payment_status_tv);
        paymentReminderTv = (TextView) view.findViewById(R.id.fln_after_loan_payment_reminder_tv);
        nowRepayAmoutTv = (TextView) view.findViewById(R.id.fln_after_loan_round_now_repay_amount);
        nowRepayNumTv = (TextView) view.findViewById(R.id.fln_after_loan_round_now_repay_num);
        //去还款部分的布局
        goRepayView = view.findViewById(R.id.fln_after_loan_go_repay_ll);
        residueAmountTv = (TextView) view.findViewById(R.id.fln_after_loan_residue_amount_tv);
        goRepayBtn = (Button) view.findViewById(R.id.fln_after_loan_repay_btn);

        //普通逾期布局
        overdueNormalView = view.findViewById(R.id.overdue_normal_view);
        fln_after_loan_root = view.findViewById(R.id.fln_after_loan_root);
        overDueAmount = (TextView) view.findViewById(R.id.fln_after_loan_round_overdue_amount);

        //逾期进度布局
        progressOverdueLay = view.findViewById(R.id.overdue_progress_lay);
        progressOverdueTitleTv = (TextView) view.findViewById(R.id.overdue_progress_title_tv);
        progressOverdueLoanAmtTv = (TextView) view.findViewById(R.id.overdue_progress_amt_tv);
        progressOverdueFineTv = (TextView) view.findViewById(R.id.overdue_progress_fine_tv);
        overdueStateArrivedLv = (TiListView) view.findViewById(R.id.overdue_axle_arrived_listview);
        overdueStateTobeArriveLv = (TiListView) view.findViewById(R.id.overdue_axle_beabout_arrive_listview);

        //底部提示文字
        tipsTv_overdue = (TextView) view.findViewById(R.id.overdue_tips_tv);

        //底部还款按钮区域
        nextBtn_overdue = (Button) view.findViewById(R.id.overdue_next_btn);


    }

    /**
     * 根据逾期结果显示逾期进度布局或普通逾期布局
     */
    private void fillView() {
        // The record may be null. In that case isProgressOverdue is false and the normal layout is
        // chosen, and initNormalOverdueView copes with the null.
        LoanRecord loanRecord = LoanUtil.getOverDueFourDayLoanRecord(this.newLoanFragment.getEvalResult());
        if(isProgressOverdue(loanRecord)){
            initProgressOverdueView(loanRecord);
        } else {
            initNormalOverdueView(loanRecord);
        }
    }

    /**
     * Applies the red overdue styling first. A null record therefore still gets the right
     * visibility and colours, with no data filled in. goRepayView starts hidden here and is shown
     * again only by showOverduePaymentView for statuses that need the user to act.
     */
    private void initNormalOverdueView(LoanRecord loanRecord) {
        paymentView.setVisibility(View.VISIBLE);
        goRepayView.setVisibility(View.GONE);

        overdueNormalView.setVisibility(View.VISIBLE);
        progressOverdueLay.setVisibility(View.GONE);
        overDueAmount.setVisibility(View.VISIBLE);

        overdue_root.setBackgroundResource(R.color.common_background_30);
        this.aferLoanRoot.setBackgroundResource(R.color.common_background_30);
        // parseColor reads these as ARGB. The unfinished stroke has alpha 0x50 for a faint red
        // ring, and the finished stroke is the same red fully opaque.
        this.donutProgress.setUnfinishedStrokeColor(Color.parseColor("#50F93C3C"));
        this.donutProgress.setFinishedStrokeColor(Color.parseColor("#fff93c3c"));
        this.newLoanFragment.tiTitleBar.setBackgroundResource(R.color.common_background_30);
        if (loanRecord == null) {
            return;
        }

         //逾期总金额
        OverdueFee overdueFee = loanRecord.getOverdueFee();
        if (overdueFee != null) {
            // Each amount goes through getBigDecimalValue, so a missing value shows "0.00" instead
            // of failing. When there is no overdue fee at all, these three views keep their layout
            // text.
            overDueAmount.setText("(含逾期费用" + getBigDecimalValue(overdueFee.getPenalty()) + "元)");
            nowRepayAmoutTv.setText(getBigDecimalValue(overdueFee.getTotalOverdueAmt()));
            residueAmountTv.setText(getBigDecimalValue(overdueFee.getRemainRepayAmount()));
        }

        //逾期天数
        loanStatus.setText("您已逾期" + loanRecord.getOverdueDays() + "天");

        //还款日
        Date dueDate = loanRecord.getDueDate();
        if (dueDate != null) {
            String repayTimeStr = StringUtil.format("yyyy.MM.dd", dueDate);

            this.repayTime.setText("还款日 " + repayTimeStr);
        }
        int totalIndex = 0;
        // totalIndex stays 0 unless the record has a non-blank total. Integer.valueOf throws
        // NumberFormatException if that text is not a whole number.
        if (StringUtil.isNotBlank(loanRecord.getTotalIndex())) {
            totalIndex = Integer.valueOf(loanRecord.getTotalIndex());
            String str = loanRecord.getRepayedIndex() + "/" + totalIndex;
            this.nowRepayNumTv.setText(str);
        }
        // A missing repaid count is treated as 0 periods repaid.
        int repayIndex = loanRecord.getRepayedIndex() != null ? Integer.valueOf(loanRecord.getRepayedIndex()) : 0;

        //进度按已还期数/总期数换算为0-360
        if (totalIndex == 0) {
            // A zero total would make the ratio below a division by zero, so the ring is left
            // empty.
            this.donutProgress.setProgress(0);
        } else if (repayIndex == totalIndex) {
            this.donutProgress.setProgress(360);
        } else {
            // Example: 3 of 12 periods repaid gives 3 / 12 * 360 = 90, a quarter ring. The int
            // cast truncates any fraction.
            this.donutProgress.setProgress((int) ((float) repayIndex / totalIndex * 360));
        }

        RepayStatus repayStatus = loanRecord.getRepayStatus();
        // The payment block gets the status text and reminder and may reveal goRepayView. The
        // bottom button is set separately by showOverduePayStatusView.
        showOverduePaymentView(repayStatus, loanRecord.getRepayBankAccountInfo());
        showOverduePayStatusView(repayStatus);
        // Scrolls back to the top after the content has been refilled.
        overdueScrollView.smoothScrollTo(0,0);
    }

    private String getBigDecimalValue(BigDecimal bigDecimal) {
        // Rounds to two places half-up, e.g. 12.345 becomes "12.35" and 5 becomes "5.00". Null
        // becomes "0.00".
        return bigDecimal != null ? String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)) : "0.00";
    }

    /**
     * Reached only when isProgressOverdue is true, so loanRecord is non-null here. The code also
     * expects the record's overdue fee, its total overdue amount and its per-day penalty to be
     * non-null; any of these being null throws.
     */
    private void initProgressOverdueView(LoanRecord loanRecord) {
        overdueNormalView.setVisibility(View.GONE);
        progressOverdueLay.setVisibility(View.VISIBLE);
        LoanUtil.setLoanDescription(tipsTv_overdue, LoanUtil.getStatusDescription(loanRecord.getStatusDescriptions()));
        overdue_root.setBackgroundResource(R.color.common_background_6);

        String title = "您已逾期" + loanRecord.getOverdueDays() + "天，当前逾期金额";
        SpannableStringBuilder messageSpan = new SpannableStringBuilder(title);
        // "您已逾期" is four characters, so the span starts at index 4 and covers exactly the digits
        // of the day count. Example: 15 days colours characters 4 and 5 red.
        messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fc3e39")), 4, String.valueOf(loanRecord.getOverdueDays()).length() + 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        progressOverdueTitleTv.setText(messageSpan);
        String penaltyAmount = StringConvertor.convert2Currency(loanRecord.getOverdueFee().getTotalOverdueAmt().setScale(2, BigDecimal.ROUND_HALF_UP));
        progressOverdueLoanAmtTv.setText(penaltyAmount.substring(1));
        BigDecimal penaltyPerDay = loanRecord.getOverdueFee().getPenaltyPerDay();
        // toPlainString avoids exponent notation, so a value stored as 1E+1 shows as "10".
        progressOverdueFineTv.setText("滞纳金" + penaltyPerDay.toPlainString() + "元/天");
        // Two timelines are built from the same record: stages already reached and stages still to
        // come. Each gets its own adapter, told apart by the "arrived" and "tobeArrive" mode
        // string.
        List<OverdueAxleItem> overdueArrivedAxleItems = DataGenerateFactory.getOverdueArrivedAxleItems(loanRecord);
        OverdueAxleAdapter overdueArrivedAxleAdapter = new OverdueAxleAdapter(newLoanFragment.getActivity(), overdueArrivedAxleItems, "arrived");
        overdueStateArrivedLv.setAdapter(overdueArrivedAxleAdapter);

        List<OverdueAxleItem> overdueTobeArriveAxleItems = DataGenerateFactory.getOverdueTobeArriveAxleItems(loanRecord);
        OverdueAxleAdapter overdueTobeArriveAxleAdapter = new OverdueAxleAdapter(newLoanFragment.getActivity(), overdueTobeArriveAxleItems, "tobeArrive");
        overdueStateTobeArriveLv.setAdapter(overdueTobeArriveAxleAdapter);

        RepayStatus repayStatus = loanRecord.getRepayStatus();

        // Unlike the normal layout, this one sets only the bottom button from the repay status.
        // The payment block is not filled.
        showOverduePayStatusView(repayStatus);
        overdueScrollView.smoothScrollTo(0,0);
    }

    //根据还款状态显示扣款状态及提示文案
    private void showOverduePaymentView(RepayStatus repayStatus, BankAccountInfo repayAccountInfo) {
        // With no status, the payment texts and colour keep whatever the layout holds.
        if (repayStatus == null) {
            return;
        }
        String repayStatusStr = "";
        // This reminder stays for "FIB", "FUD", "NAA" and unknown statuses, because those branches
        // do not replace it. The status text stays empty for "S" and "CF".
        String repayStatusInfo = "请选择其它还款方式";
        // The account number and bank are read from the account info only when it is present. They
        // appear only in the "P" reminder.
        String accountNo = repayAccountInfo == null ? null : repayAccountInfo.getAccountNo();
        String accountBank = repayAccountInfo == null ? null : repayAccountInfo.getAccountBank();
        boolean isRedColor = false;

        if ("WP".equals(repayStatus.getPayStatus())) {
            //待还款状态
            this.goRepayView.setVisibility(View.VISIBLE);
            repayStatusStr = "等待还款...";
            repayStatusInfo = "请点击“去还款”，完成还款操作";
        } else if ("P".equals(repayStatus.getPayStatus())) {
            //扣款中
            repayStatusStr = "正在扣款...";
            repayStatusInfo = "请保证您尾号" + accountNo + "的" + accountBank + "余额充足";
        } else if ("H".equals(repayStatus.getPayStatus())) {
            //还款确认中
            repayStatusStr = "还款确认中...";
            repayStatusInfo = "将在1个工作日内为您结清，请耐心等待";
        } else if ("FIB".equals(repayStatus.getPayStatus())) {
            //余额不足
            this.goRepayView.setVisibility(View.VISIBLE);
            repayStatusStr = "扣款失败...";
            isRedColor = true;
        } else if ("FUD".equals(repayStatus.getPayStatus())) {
            //用户资料问题
            this.goRepayView.setVisibility(View.VISIBLE);
            repayStatusStr = "扣款失败...";
            isRedColor = true;
        } else if ("S".equals(repayStatus.getPayStatus())
                || "CF".equals(repayStatus.getPayStatus())) {
            //还款完成，如果已扣款成功，可为空或者提示文案
            repayStatusInfo = "";
        } else if ("NAA".equals(repayStatus.getPayStatus())) {
            //不可用账户，可认为余额不足
            this.goRepayView.setVisibility(View.VISIBLE);
            repayStatusStr = "扣款失败...";
            isRedColor = true;
        } else {
            this.goRepayView.setVisibility(View.VISIBLE);
            repayStatusStr = "支付异常...";
        }

        // The three failed-deduction statuses show opaque red text, and every other status shows
        // opaque black.
        if (isRedColor) {
            this.paymentStatusTv.setTextColor(Color.parseColor("#fffc3e39"));
        } else {
            this.paymentStatusTv.setTextColor(Color.parseColor("#ff000000"));
        }

        this.paymentStatusTv.setText(repayStatusStr);
        this.paymentReminderTv.setText(repayStatusInfo);

    }

    /**
     * Controls only the bottom button. "WP", "FIB" and "FUD" show it as "去还款", "NAA" shows "线下还款",
     * and "P" hides it. Any other status, or a null status, leaves the button as it already was.
     */
    private void showOverduePayStatusView(RepayStatus repayStatus) {
        if (repayStatus == null) {
            return;
        } else {
            String payStatus = repayStatus.getPayStatus();
            if ("WP".equals(payStatus)) {
                nextBtn_overdue.setVisibility(View.VISIBLE);
                nextBtn_overdue.setText("去还款");
            } else if ("P".equals(payStatus)) {
                nextBtn_overdue.setVisibility(View.GONE);
            } else if ("FIB".equals(payStatus)) {
                nextBtn_overdue.setVisibility(View.VISIBLE);
                nextBtn_overdue.setText("去还款");
            } else if ("FUD".equals(payStatus)) {
                nextBtn_overdue.setVisibility(View.VISIBLE);
                nextBtn_overdue.setText("去还款");
            } else if ("NAA".equals(payStatus)) {//针对状态为“不可用账户”的还款
                nextBtn_overdue.setVisibility(View.VISIBLE);
                nextBtn_overdue.setText("线下还款");
            }

        }

    }


    public void nextBtnStep() {
        // Starts the loan-detail flow with the host activity and the fragment's scenario config.
        LoanUtil.startFlnLoandetailFLow(this.newLoanFragment.getActivity(), this.newLoanFragment.getScenarioConfig());
    }

    @Override
    public boolean isProcessRequest() {
        // Reports a request in progress only while the fragment's commonDialog exists and is
        // showing.
        if (this.newLoanFragment.commonDialog != null && this.newLoanFragment.commonDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean showBannerAndMarquee() {
        // The banner and marquee appear only in the progress-style layout and only while no
        // deduction is in progress ("P"). A missing status counts as not in progress.
        LoanRecord outDueRecord = LoanUtil.getOverDueFourDayLoanRecord(this.newLoanFragment.getEvalResult());
        if (!isProgressOverdue(outDueRecord)) {
            return false;
        }
        RepayStatus repayStatus = outDueRecord.getRepayStatus();
        return repayStatus == null || !"P".equals(repayStatus.getPayStatus());
    }

    @Override
    protected Set<String> marqueeType(){
        // A fresh set is built on each call, holding only the CREDIT_OVERDUE notice type.
        Set<String> noticeTypes = new HashSet<String>();
        noticeTypes.add("CREDIT_OVERDUE");
        return noticeTypes;
    }

    @Override
    public boolean showDeleteBtn() {
        LoanRecord outDueRecord = LoanUtil.getOverDueFourDayLoanRecord(this.newLoanFragment.getEvalResult());
        // The delete button is the inverse of the layout test: it appears only when the normal
        // overdue layout is shown.
        return !isProgressOverdue(outDueRecord);
    }

    /**
     * Whether the record exists, has an overdue result, and that result says to show the
     * progress-style overdue view.
     */
    private static boolean isProgressOverdue(LoanRecord loanRecord) {
        // Null-safe at each step, so callers can pass the lookup result straight in without
        // checking it first.
        return loanRecord != null && loanRecord.getOverdueResult() != null
                && loanRecord.getOverdueResult().isShow();
    }
}
