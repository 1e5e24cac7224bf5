/*
 * Builds the CardItem display models for loan cards and decides which cards and actions apply,
 * using an EvalResult and its LoanRecord entries. The eligibility checks read flags and status
 * codes from the applicant config and loan records. Each card builder sets the card type, buttons
 * and texts. Most builders then fill shared amounts, dates and a donut progress in degrees through
 * getCommonCardItem. getPaymentStatusView runs last on repay and overdue cards, so its repay
 * button and goRepayView settings replace the caller's. The dialog and event methods report user
 * actions through EventPublisherManager.
 */
package me.andpay.apos.fln.screen.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanApplicantConfig;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueFee;
import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.ac.term.api.nglcs.domain.applicant.RepayStatus;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayFee;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanApplicantInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanLineInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.model.LoanTypeModel;
import me.andpay.apos.fln.screen.LoanAfterScreen;
import me.andpay.apos.fln.screen.model.CardItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * Stateless helper: every member is static and there are no fields.
 */
public class CardUtil {

    /**
     * True only when the applicant info and its config are both present and getApplyInValidityTerm
     * reports true; a missing info or config gives false.
     */
    public static boolean applyInSevenDay(EvalResult evalResult) {
        boolean apply = false;
        LoanApplicantInfo applicantInfo = evalResult.getLoanApplicantInfo();
        if (applicantInfo != null) {
            LoanApplicantConfig config = applicantInfo.getLoanApplicantConfig();
            apply = (config != null ? config.getApplyInValidityTerm() : false);
            if(apply){
                return true;
            }
        }
       return false;
    }

    /**
     * True only when the applicant info and its config exist and getAllowApplyLoan is TRUE. A null
     * flag from the config counts as false.
     */
    public static boolean canApplyMultiLoan(EvalResult evalResult) {
        Boolean apply = false;
        LoanApplicantInfo applicantInfo = evalResult.getLoanApplicantInfo();
        if (applicantInfo != null) {
            LoanApplicantConfig config = applicantInfo.getLoanApplicantConfig();
            apply = (config != null ? config.getAllowApplyLoan() : Boolean.FALSE);
            // The null check guards the unboxing of a Boolean that the config may return as null.
            if(apply != null && apply)
                return true;
        }
        return false;
    }

    /**
     * Scans records in order and returns true at the first one with status "OD" whose overdue
     * result exists and has isShow true. Records with other statuses are ignored, and an empty
     * list gives false. The info and its record list must be non-null, or the for-each throws.
     */
    public static boolean hasOverDueFourDay(LoanApplicantInfo loanApplicantInfo){
        for (LoanRecord loanRecord : loanApplicantInfo.getLoanRecordList()) {
            String loanStatus = loanRecord.getStatus();
            if ("OD".equals(loanStatus)) {
                if (loanRecord == null || loanRecord.getOverdueResult() == null || !loanRecord.getOverdueResult().isShow()) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: a single record with status "WR" and no visible overdue passes both checks and
     * gives true. A single "OD" record with isShow true gives false.
     */
    public static boolean canGoToCardScreen(LoanApplicantInfo loanApplicantInfo) {
        return isLoanRecordListEmpty(loanApplicantInfo) && !hasOverDueFourDay(loanApplicantInfo);
    }

    /**
     * Returns true for two or more records, whatever their statuses. For exactly one record, the
     * result comes from canGoToCardBySizeOne. An empty list gives false.
     */
    public static boolean isLoanRecordListEmpty(LoanApplicantInfo loanApplicantInfo) {
        List<LoanRecord> loanRecordList = loanApplicantInfo.getLoanRecordList();
        // && binds tighter than ||, so the status check runs only when the size is exactly 1.
        if (loanRecordList.size() > 1 || loanRecordList.size() == 1 && canGoToCardBySizeOne(loanRecordList.get(0))) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the codes OD, WR, RP and PE. Any other code, including null, gives false
     * because equals is called on the literal.
     */
    public static boolean canGoToCardBySizeOne(LoanRecord loanRecord) {
        String loanStatus = loanRecord.getStatus();
        if ("OD".equals(loanStatus) || "WR".equals(loanStatus) || "RP".equals(loanStatus) || "PE".equals(loanStatus)) {
            return true;
        }
        return false;
    }

    /**
     * Card for a loan awaiting repayment. It shows no payment view and calls getPaymentStatusView
     * nowhere, so the button choices made here are final. It ends with getCommonCardItem, which
     * fills the date, amounts and progress.
     */
    public static CardItem getWaitRepayCardItem(EvalResult evalResult, LoanRecord loanRecord) {
        CardItem cardItem = new CardItem();
        cardItem.setCardType("card_normal_item");
        cardItem.setPaymentView(false);
        cardItem.setGoRepayView(true);
        cardItem.setOverDue(false);
        cardItem.setLoanStatus("\u8ddd\u8fd8\u6b3e\u8fd8\u6709" + loanRecord.getDaysToDueDate() + "\u5929");
        // getAllowRepayLoan is a Boolean; a null value hides the repay button just like false.
        if (loanRecord != null && loanRecord.getAllowRepayLoan() != null && loanRecord.getAllowRepayLoan()) {
            cardItem.setFirstBtnVisible(true);
            cardItem.setFirstBtnText("\u53bb\u8fd8\u6b3e");
            cardItem.setFirstBtnType("card_btn_repay_type");
        } else {
            cardItem.setFirstBtnVisible(false);
        }
        // The same borrow-button block appears in all three card builders, driven only by
        // canApplyMultiLoan.
        if (canApplyMultiLoan(evalResult)) {
            cardItem.setSecondBtnText("\u53bb\u501f\u6b3e");
            cardItem.setSecondBtnType("card_btn_loan_type");
            cardItem.setSecondBtnVisible(true);
            cardItem.setNewReminderVisible(true);
        } else {
            cardItem.setSecondBtnVisible(false);
        }
        return getCommonCardItem(loanRecord, cardItem);
    }

    /**
     * Card for a loan in repayment, with the payment view shown. The first button is not set here;
     * getPaymentStatusView decides it from the repay status.
     */
    public static CardItem getRepayCardItem(EvalResult evalResult, LoanRecord loanRecord) {
        CardItem cardItem = new CardItem();
        cardItem.setCardType("card_normal_item");
        cardItem.setPaymentView(true);
        cardItem.setGoRepayView(false);
        cardItem.setOverDue(false);
        String repayStatus = "";
        // Example: daysToDueDate 3 gives the days-remaining text with 3 inside. A value of 0 or
        // below gives the fixed due-today text.
        if (loanRecord != null && loanRecord.getDaysToDueDate() > 0) {
            repayStatus = "\u8ddd\u79bb\u5230\u671f\u8fd8\u6709" + loanRecord.getDaysToDueDate() + "\u5929";
        } else {
            repayStatus = "\u4eca\u65e5\u5df2\u5230\u671f";
        }
        if (canApplyMultiLoan(evalResult)) {
            cardItem.setSecondBtnText("\u53bb\u501f\u6b3e");
            cardItem.setSecondBtnType("card_btn_loan_type");
            cardItem.setSecondBtnVisible(true);
            cardItem.setNewReminderVisible(true);
        } else {
            cardItem.setSecondBtnVisible(false);
        }
        cardItem.setLoanStatus(repayStatus);
        CardItem item = getCommonCardItem(loanRecord, cardItem);
        // The common fields are filled first and the payment status last, so the status overrides
        // the goRepayView false set above.
        return getPaymentStatusView(loanRecord.getRepayStatus(),loanRecord.getRepayBankAccountInfo(), item);
    }

    /**
     * Overdue card. Unlike the other builders, it skips getCommonCardItem and takes its amounts
     * straight from OverdueFee without rescaling. The penalty is shown in brackets, the total
     * overdue amount is the current amount, and the remaining amount is the residue.
     */
    public static CardItem getOverDueCardItem(EvalResult evalResult, LoanRecord loanRecord) {
        CardItem cardItem = new CardItem();
        cardItem.setCardType("card_normal_item");
        cardItem.setPaymentView(true);
        cardItem.setGoRepayView(false);
        cardItem.setOverDue(true);
        cardItem.setNowRepayAmoutReminder("\u5f53\u524d\u5f85\u8fd8\u91d1\u989d");
        cardItem.setResidueAmountReminder("\u5269\u4f59\u8fd8\u6b3e\u91d1\u989d");
        if (canApplyMultiLoan(evalResult)) {
            cardItem.setSecondBtnText("\u53bb\u501f\u6b3e");
            cardItem.setSecondBtnType("card_btn_loan_type");
            cardItem.setSecondBtnVisible(true);
            cardItem.setNewReminderVisible(true);
        } else {
            cardItem.setSecondBtnVisible(false);
        }
        OverdueFee overdueFee = null;
        // With no overdue fee, the amount fields stay unset while the reminder labels are still
        // shown.
        if (loanRecord.getOverdueFee() != null) {
            overdueFee = loanRecord.getOverdueFee();
            cardItem.setOverDueAmount("(\u542b\u903e\u671f\u8d39\u7528" + getBigDecimalValue(overdueFee.getPenalty()) + "\u5143)");
            cardItem.setNowRepayAmout(String.valueOf(getBigDecimalValue(overdueFee.getTotalOverdueAmt())));
            cardItem.setResidueAmount(String.valueOf(getBigDecimalValue(overdueFee.getRemainRepayAmount())));
        }
        cardItem.setLoanStatus("\u60a8\u5df2\u903e\u671f" + loanRecord.getOverdueDays() + "\u5929");
        Date repayDate = loanRecord.getLastDueDate();
        // The repay date line is set only when a last due date exists.
        if (repayDate != null) {
            cardItem.setRepayTime("\u8fd8\u6b3e\u65e5 " + StringUtil.format("yyyy.MM.dd", repayDate));
        }
        // Progress and the repaid count are filled only when totalIndex is not blank; otherwise
        // they keep CardItem's own values.
        if (StringUtil.isNotBlank(loanRecord.getTotalIndex())) {
            // Integer.valueOf throws NumberFormatException on a non-numeric index. As in
            // getCommonCardItem, a null repayedIndex counts as 0.
            int total = Integer.valueOf(loanRecord.getTotalIndex());
            int now = loanRecord.getRepayedIndex() != null ? Integer.valueOf(loanRecord.getRepayedIndex()) : 0;
            cardItem.setNowRepayNum(now + "/" + total);
            if (now == total) {
                cardItem.setDonutProgress(360);
            } else if (total == 0) {
                cardItem.setDonutProgress(0);
            } else {
                cardItem.setDonutProgress((int) (((float) now / total) * 360));
            }
        }
        // The payment status sets the first button and goRepayView, which are not set earlier in
        // this method.
        return getPaymentStatusView(loanRecord.getRepayStatus(), loanRecord.getRepayBankAccountInfo(), cardItem);
    }

    // Maps the pay status code to the status text, reminder, color and repay button
    private static CardItem getPaymentStatusView(RepayStatus repayStatus,BankAccountInfo  bankAccountInfo, CardItem cardItem){
        // A null repay status returns the card unchanged, keeping whatever button and goRepayView
        // state the caller set.
        if(repayStatus == null){
            return cardItem;
        }

        String paymentStatus = repayStatus.getPayStatus();
        // bankAccountInfo may be null; only the "P" status names its account.
        String accountNo = bankAccountInfo == null ? null : bankAccountInfo.getAccountNo();
        String accountBank = bankAccountInfo == null ? null : bankAccountInfo.getAccountBank();
        String paymentStatusText = "";
        // This default reminder stays for FIB, FUD, NAA and unrecognised codes. WP, P and H
        // replace it, while S and CF clear it to empty.
        String paymentReminderText = "\u8bf7\u9009\u62e9\u5176\u5b83\u8fd8\u6b3e\u65b9\u5f0f";
        boolean goRepayView = false;
        boolean paymentErrorFlag = false;
        // WP sets goRepayView. P embeds the account number and bank in the reminder, and string
        // concatenation renders a null value as the text null. H changes only the texts. FIB, FUD
        // and NAA share one failure text and also set goRepayView and the error flag. S and CF
        // leave the status text empty. Any other code, including null, gets its own text and
        // goRepayView without the error flag.
        if("WP".equals(paymentStatus)){
            paymentStatusText = "\u7b49\u5f85\u8fd8\u6b3e...";
            paymentReminderText = "\u8bf7\u70b9\u51fb\u201c\u53bb\u8fd8\u6b3e\u201d\uff0c\u5b8c\u6210\u8fd8\u6b3e\u64cd\u4f5c";
            goRepayView = true;
        }else if("P".equals(paymentStatus)){
            paymentStatusText = "\u6b63\u5728\u6263\u6b3e...";
            paymentReminderText = "\u8bf7\u4fdd\u8bc1\u60a8\u5c3e\u53f7"+accountNo+"\u7684"+accountBank+"\u4f59\u989d\u5145\u8db3";
        }else if("H".equals(paymentStatus)){
            paymentStatusText = "\u8fd8\u6b3e\u786e\u8ba4\u4e2d...";
            paymentReminderText = "\u5c06\u57281\u4e2a\u5de5\u4f5c\u65e5\u5185\u4e3a\u60a8\u7ed3\u6e05\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85";
        }else if("FIB".equals(paymentStatus)){
            paymentStatusText = "\u6263\u6b3e\u5931\u8d25...";
            goRepayView = true;
            paymentErrorFlag = true;
        }else if("FUD".equals(paymentStatus)){
            paymentStatusText = "\u6263\u6b3e\u5931\u8d25...";
            goRepayView = true;
            paymentErrorFlag = true;
        }else if("S".equals(paymentStatus)){
            paymentReminderText = "";
        }else if("NAA".equals(paymentStatus)){
            paymentStatusText = "\u6263\u6b3e\u5931\u8d25...";
            goRepayView = true;
            paymentErrorFlag = true;
        }else if("CF".equals(paymentStatus)){
            paymentReminderText = "";
        }else{
            paymentStatusText = "\u652f\u4ed8\u5f02\u5e38...";
            goRepayView = true;
        }

        // Only the three failure codes get the first ARGB color; every other status gets the
        // second.
        if(paymentErrorFlag){
            cardItem.setPaymentStatusColor(Color.parseColor("#fffc3e39"));
        }else{
            cardItem.setPaymentStatusColor(Color.parseColor("#ff000000"));
        }
        cardItem.setPaymentStatus(paymentStatusText);
        cardItem.setPaymentReminder(paymentReminderText);
        cardItem.setGoRepayView(goRepayView);
        // goRepayView shows the repay-type first button; otherwise the first button is hidden,
        // whatever the caller set before.
        if(goRepayView){
            cardItem.setFirstBtnVisible(true);
            cardItem.setFirstBtnText("\u53bb\u8fd8\u6b3e");
            cardItem.setFirstBtnType("card_btn_repay_type");
        }else{
            cardItem.setFirstBtnVisible(false);
        }
        return cardItem;
    }

    /**
     * Fills the fields shared by wait-repay and repay cards: the formatted last due date, the
     * amounts, the repaid count and the progress. Amounts are rounded to two decimals with
     * HALF_UP. Without a repay fee, the amount fields stay unset.
     */
    private static CardItem getCommonCardItem(LoanRecord loanRecord, CardItem cardItem){
        cardItem.setRepayTime("\u8fd8\u6b3e\u65e5 " + StringUtil.format("yyyy.MM.dd", loanRecord.getLastDueDate()));
        RepayFee repayFee = loanRecord.getRepayFee();
        if (repayFee != null) {
            BigDecimal repayAmount = getBigDecimalValue(repayFee.getRepayAmt());
            // Example: a repay amount of 12.345 becomes 12.35, and a null amount becomes 0.00.
            repayAmount = repayAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
            cardItem.setNowRepayAmout(String.valueOf(repayAmount));
            BigDecimal remainRepayAmount = getBigDecimalValue(repayFee.getRemainRepayAmount());
            remainRepayAmount = remainRepayAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
            cardItem.setResidueAmount(String.valueOf(remainRepayAmount));
        }
        int now = 0;
        int total = 0;
        // A null repayedIndex or a blank totalIndex counts as 0. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        if (loanRecord.getRepayedIndex() != null) {
            now = Integer.valueOf(loanRecord.getRepayedIndex());
        }
        if (StringUtil.isNotBlank(loanRecord.getTotalIndex())) {
            total = Integer.valueOf(loanRecord.getTotalIndex());
        }
        cardItem.setNowRepayNum(now + "/" + total);
        // now == total is tested before total == 0, so 0/0 gives a full 360. Example: 3 of 12
        // repaid gives 3/12*360 = 90 degrees.
        if (now == total) {
            cardItem.setDonutProgress(360);
        } else if (total == 0) {
            cardItem.setDonutProgress(0);
        } else {
            cardItem.setDonutProgress((int) (((float) now / total) * 360));
        }
        cardItem.setNowRepayAmoutReminder("\u5f53\u524d\u5f85\u8fd8\u91d1\u989d");
        cardItem.setResidueAmountReminder("\u5269\u4f59\u8fd8\u6b3e\u91d1\u989d");
        return  cardItem;
    }

    /**
     * Credit-line card. The expiry date comes from the record's apply expiry when a record is
     * given, otherwise from the evaluation's line expiry. The total line, scaled to two decimals,
     * goes into the residue field, and the unscaled remaining line becomes the current amount.
     */
    public static CardItem getAutoAddCartItem(EvalResult evalResult, boolean needReapply, LoanRecord loanRecord) {
        CardItem cardItem = new CardItem();
        cardItem.setPaymentView(false);
        cardItem.setGoRepayView(true);
        cardItem.setCardType("card_auto_add_item");
        cardItem.setNowRepayAmoutReminder("\u53ef\u501f\u989d\u5ea6");
        cardItem.setResidueAmountReminder("\u603b\u989d\u5ea6");
        String date = "";
        if (loanRecord != null) {
            date = StringUtil.format("yyyy.MM.dd", loanRecord.getApplyExpiredDate());
        } else {
            date = StringUtil.format("yyyy.MM.dd", evalResult.getLoanLineInfo().getLineExpiredDate());
        }
        LoanLineInfo loanLine = evalResult.getLoanLineInfo();
        if (loanLine != null) {
            BigDecimal lineSum = getBigDecimalValue(loanLine.getLine());
            lineSum = lineSum.setScale(2, BigDecimal.ROUND_HALF_UP);
            cardItem.setResidueAmount(String.valueOf(lineSum));
            BigDecimal remainAmount = getBigDecimalValue(loanLine.getRemainLine());
            cardItem.setNowRepayAmout(remainAmount.toString());
            Integer progress = null;
            float lineSumV = lineSum.floatValue();
            // A zero total line gives progress 0 instead of dividing by zero. Example: 3000
            // remaining of 10000 gives 3000/10000*360 = 108 degrees.
            if (lineSumV != 0) {
                progress = (int) (remainAmount.floatValue() / lineSumV * 360);
            } else {
                progress = 0;
            }
            cardItem.setDonutProgress(progress);
        }
        // needReapply shows a single apply button. Otherwise the card shows the expiry text and
        // two buttons (loan and credit types), with the new-item reminder hidden.
        if (needReapply) {
            cardItem.setLoanStatus("\u5ba2\u5b98\uff0c\u518d\u6765\u4e00\u7b14\uff1f");
            cardItem.setFirstBtnVisible(true);
            cardItem.setFirstBtnText("\u53bb\u7533\u8bf7");
            cardItem.setFirstBtnType("card_btn_apply_type");
        } else {
            cardItem.setLoanStatus("\u606d\u559c\uff0c\u7533\u8bf7\u5df2\u901a\u8fc7~");
            cardItem.setRepayTime("\u989d\u5ea6\u6709\u6548\u671f\u81f3 " + date);
            cardItem.setFirstBtnVisible(true);
            cardItem.setFirstBtnText("\u501f\u73b0\u91d1");
            cardItem.setFirstBtnType("card_btn_pay_loan_type");
            cardItem.setSecondBtnText("\u8fd8\u4fe1\u7528\u5361");
            cardItem.setSecondBtnType("card_btn_pay_credit_type");
            cardItem.setSecondBtnVisible(true);
            cardItem.setNewReminderVisible(false);
        }
        return cardItem;
    }

    /**
     * Fixed audit card; it sets no amounts, buttons or progress.
     */
    public static CardItem getAuditCardItem(){
        CardItem cardItem = new CardItem();
        cardItem.setCardType("card_auto_add_audit_item");
        cardItem.setAudit(true);
        cardItem.setLoanStatus("\u7b49\u5f85\u786e\u8ba4\u63d0\u73b0");
        cardItem.setRepayTime("\u60a8\u7684\u501f\u6b3e\u7533\u8bf7\u5df2\u63d0\u4ea4\uff0c\u8bf7\u7b49\u5f85\u7cfb\u7edf\u5ba1\u6838\u2026");
        return cardItem;
    }

    /**
     * Returns a new mutable list of three fixed messages on each call, so callers may change it
     * freely.
     */
    public static List<String> getMarqueeTexts(){
        List<String> list = new ArrayList<>();
        list.add("\u82e5\u60a8\u5728\u591a\u5e73\u53f0\u77ed\u65f6\u95f4\u5185\u96c6\u4e2d\u501f\u8d37\uff0c\u6781\u6709\u53ef\u80fd\u88ab\u62d2\u7edd\u54e6~");
        list.add("\u94f6\u884c\u4e34\u67dc\u67e5\u8be2\u592e\u884c\u5f81\u4fe1\u62a5\u544a\uff0c\u6709\u8f83\u5927\u53ef\u80fd\u4f1a\u4f7f\u60a8\u7684\u4fe1\u7528\u8bc4\u5206\u4e0b\u964d~");
        list.add("\u4fdd\u6301\u826f\u597d\u7684\u4fe1\u7528\u4e60\u60ef\uff0c\u6309\u65f6\u8fd8\u6b3e\uff0c\u6709\u52a9\u4e8e\u63d0\u9ad8\u60a8\u7684\u5ba1\u6838\u901a\u8fc7\u7387~");
        return list;
    }

    /**
     * Returns the same instance when non-null. A null gives a new zero with scale 2, which prints
     * as 0.00.
     */
    public static BigDecimal getBigDecimalValue(BigDecimal source){
        if(source != null){
            return source;
        }
        BigDecimal target = new BigDecimal("0.00");
        return target;
    }

    /**
     * Shows a modal dialog that cannot be cancelled and offers three actions. Each action
     * dismisses the dialog and records its index in dataMap: cancel is 0, confirm is 1 and
     * protocol is 2. Confirm casts the fragment's index screen to LoanAfterScreen, so another
     * screen type throws ClassCastException. It then starts the application for the product type
     * and publishes the withdraw event.
     */
    public static void showDialog(Context context,final NewLoanFragment fragment,final LoanTypeModel applicantLoanType){
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.com_prompt_fln_dialog_layout);
        dialog.setCancelable(false);
        // This HashMap is the timobileframework cache class imported above, not java.util.HashMap.
        final Map dataMap = new HashMap();
        View cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                dataMap.put("index","0");
            }
        });
        View confirm = dialog.findViewById(R.id.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoanAfterScreen loanAfterScreen = (LoanAfterScreen) fragment.getIndexScreen();
                loanAfterScreen.goApplyLoan(applicantLoanType.getProductType());
                CardUtil.publishEvent(applicantLoanType.getProductType());

                dataMap.put("index","1");
            }
        });
        View protocol = dialog.findViewById(R.id.protocol);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragment.queryShowProtocol(applicantLoanType);
                dataMap.put("index", "2");
            }
        });

        dialog.show();
        // The event is published right after show(), before any tap, so the map is still empty at
        // that moment. An index is put only when a button is clicked.
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_homePage_protocolAlert",dataMap);
    }

    /**
     * Sends the product type as applyType when it is payLoan or payCredit. Any other value,
     * including null, is sent as an empty string.
     */
    public static void publishEvent(String productType) {
        String loanType = "";
        if ("payLoan".equals(productType)) {
            loanType = "payLoan";
        } else {
            if ("payCredit".equals(productType)) {
                loanType = "payCredit";
            }
        }
        Map map = new HashMap();

        map.put("applyType",loanType);
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_withdrawPage_withdrawButton",map);
    }

    /**
     * Returns true at the first record whose overdue result and repay status both exist, whose
     * overdue isShow is true and whose pay status is not "P". An empty list, or no matching
     * record, gives false.
     */
    public static boolean showBannerAndMarquee(List<LoanRecord> loanRecordList){
        boolean show = false;
        for(LoanRecord loanRecord : loanRecordList){
            OverdueResult overdueResult = loanRecord.getOverdueResult();
            RepayStatus repayStatus = loanRecord.getRepayStatus();
            if(overdueResult != null && repayStatus != null){
                if(overdueResult.isShow() && !"P".equals(repayStatus.getPayStatus())){
                    return true;
                }
            }
        }
        return show;
    }
}
