/*
 * Drives a RecyclerView of three credit-report analysis cards, all built from one shared item
 * layout. Position 0 shows credit-card quotas as three scaled, shaded bars, position 1 shows loans
 * with a repayment donut, and position 2 shows query counts as four progress bars. mItems only
 * sets how many rows there are. All content comes from the single pcrRecord passed in through
 * setPcrRecord, and each card falls back to zero placeholders when the record or its section is
 * null. Every card's button publishes a named event and opens DetailReportActivity with the row
 * position as its "type" extra.
 */
package me.andpay.apos.cordova.creditinvest.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.PCRRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.circleprogress.DonutProgress;
import me.andpay.apos.cmview.roundcornerprogressbar.RoundCornerRightTextProgressBar;
import me.andpay.apos.cordova.creditinvest.activity.DetailReportActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * The row position, not the item id, picks which card a row shows, so inserting or removing rows
 * changes which card appears where.
 */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.SimpleViewHolder> {

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    /**
     * Holds sequential ids, one per row. Only its size is read, through getItemCount, so the id
     * values never reach the views.
     */
    private final List<Integer> mItems;
    /**
     * The next id to hand out. It goes up on every addItem and never goes down, so ids stay unique
     * even after removals.
     */
    private int mCurrentItemId = 0;

    /**
     * Shared by all three cards. A null record, or a null section inside it, makes the matching
     * card show its zero placeholders.
     */
    private PCRRecord pcrRecord;

    public LayoutAdapter(Context context, RecyclerView recyclerView) {
        // Defaults to three rows, one for each card type handled in onBindViewHolder.
        this(context, recyclerView, 3);
    }

    public LayoutAdapter(Context context, RecyclerView recyclerView, int itemCount) {
        mContext = context;
        mItems = new ArrayList<Integer>(itemCount);
        // Rows are filled through addItem, so the ids run from 0 to itemCount-1. Positions past 2
        // bind with all three chart sections hidden and only the button still active.
        for (int i = 0; i < itemCount; i++) {
            addItem(i);
        }
        mRecyclerView = recyclerView;
    }

    public void addItem(int position) {
        // Post-increment: the first call gets id 0, the next gets 1, and so on.
        final int id = mCurrentItemId++;
        // List.add shifts later rows down. A position outside 0..size throws
        // IndexOutOfBoundsException before notifyItemInserted runs.
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // With an int argument, List<Integer>.remove removes by index, not by id value.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false so that RecyclerView attaches the view itself. The same
        // layout serves every position, and onBindViewHolder chooses which section to show.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.report_analysis_item_view_layout, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        final View itemView = holder.itemView;
        // Holders are recycled across positions, so every section is reset before the switch turns
        // the right one on. The title row is set INVISIBLE rather than GONE, so it keeps its space
        // on a card that doesn't use it, such as position 2.
        holder.titleLay.setVisibility(View.INVISIBLE);
        holder.creditLay.setVisibility(View.GONE);
        holder.loanLay.setVisibility(View.GONE);
        holder.recordLay.setVisibility(View.GONE);
        holder.inlegalTitle.setTextColor(holder.inlegalTitleColors);
        holder.inlegalContent.setTextColor(holder.inlegalContentColors);

        // The item background must be a GradientDrawable, or this cast throws ClassCastException.
        // Each case below sets its own fill color on it.
        GradientDrawable drawable = (GradientDrawable) itemView.getBackground();
        holder.queryDetailBtn.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The captured position chooses the event name, and the same position is passed on
                // as the detail page's type extra.
                switch (position) {
                    case 0:
                        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_creditQuerydetailBtn", null);
                        break;
                    case 1:
                        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_loanQuerydetailBtn", null);
                        break;
                    case 2:
                        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_recordQuerydetailBtn", null);
                        break;
                    default:
                        break;
                }

                Intent intent = new Intent(mContext, DetailReportActivity.class);
                intent.putExtra("type", position);
                mContext.startActivity(intent);
            }
        });

        switch (position) {
            case 0:
                drawable.setColor(mContext.getResources().getColor(R.color.credit_backgroud_5));
                itemView.setBackgroundDrawable(drawable);
                holder.creditLay.setVisibility(View.VISIBLE);
                holder.titleLay.setVisibility(View.VISIBLE);

                // The title, use and inlegal views are shared by all cards, so each case rewrites
                // their labels.
                holder.titleLabel.setText("信用卡总额度：");
                holder.useTitle.setText("在用卡数");
                holder.inlegalTitle.setText("不良账户数");


                // Zero placeholders go in first. The card then reads as empty when the credit-card
                // section is missing, or when the all-zero break below skips the bars.
                holder.titleContent.setText("0元");
                holder.chartUsedContent.setText("0元");
                holder.chartNoUsedContent.setText("0元");
                holder.chartNoActivateContent.setText("0元");
                holder.useContent.setText("0");
                holder.inlegalContent.setText("0");

                if(pcrRecord != null && pcrRecord.getPcrCreditCardRecord() != null) {
                    PCRCreditCardRecord pcrCreditCardRecord = pcrRecord.getPcrCreditCardRecord();
                    // Amounts are rounded half-up to whole units before the currency suffix is
                    // added; for example, 1234.5 becomes 1235.
                    holder.titleContent.setText(pcrCreditCardRecord.getTotalQuota().setScale(0, BigDecimal.ROUND_HALF_UP) + "元");
                    holder.useContent.setText(String.valueOf(pcrCreditCardRecord.getUsingCardNum()));
                    holder.inlegalContent.setText(String.valueOf(pcrCreditCardRecord.getBadAccountNum()));

                    double maxLimit = Math.max(pcrCreditCardRecord.getInactiveQuota().doubleValue(),
                            Math.max(pcrCreditCardRecord.getUsedQuota().doubleValue(), pcrCreditCardRecord.getUnusedQuota().doubleValue()));
                    // maxLimit is the largest of the three quotas. When all three are zero this
                    // break skips the scaling, which avoids dividing by zero, and the labels keep
                    // their zero placeholders.
                    if(maxLimit == 0) break;

                    // Bar heights are scaled against the background bar's layout height, with a
                    // floor of one thirtieth of it so that a zero quota still shows a sliver; a
                    // background of 300 gives a floor of 10.
                    int maxHeigh = holder.chartUsedBackgroudChart.getLayoutParams().height;
                    int minHeigh = maxHeigh / 30;

                    String text = pcrCreditCardRecord.getUsedQuota().setScale(0, BigDecimal.ROUND_HALF_UP) + "元";
                    holder.chartUsedContent.setText(text);
                    ViewGroup.LayoutParams params = holder.chartUsedChart.getLayoutParams();
                    // Example: used 5000, unused 15000 and inactive 0 with a background of 300
                    // give maxLimit 15000 and heights of 100, 300 and 0, and the 0 is raised to
                    // the floor of 10.
                    params.height = (int) (pcrCreditCardRecord.getUsedQuota().doubleValue() * maxHeigh / maxLimit);
                    if(params.height < minHeigh ) {
                        params.height = minHeigh;
                    }
                    holder.chartUsedChart.setLayoutParams(params);

                    text = pcrCreditCardRecord.getUnusedQuota().setScale(0, BigDecimal.ROUND_HALF_UP) + "元";
                    holder.chartNoUsedContent.setText(text);
                    params = holder.chartNoUsedChart.getLayoutParams();
                    params.height = (int) (pcrCreditCardRecord.getUnusedQuota().doubleValue() * maxHeigh / maxLimit);
                    if(params.height < minHeigh ) {
                        params.height = minHeigh;
                    }
                    holder.chartNoUsedChart.setLayoutParams(params);

                    text = pcrCreditCardRecord.getInactiveQuota().setScale(0, BigDecimal.ROUND_HALF_UP) + "元";
                    holder.chartNoActivateContent.setText(text);
                    params = holder.chartNoActivateChart.getLayoutParams();
                    params.height = (int) (pcrCreditCardRecord.getInactiveQuota().doubleValue() * maxHeigh / maxLimit);
                    if(params.height < minHeigh ) {
                        params.height = minHeigh;
                    }
                    holder.chartNoActivateChart.setLayoutParams(params);

                    // 设置大小来显示深浅
                    int[] nums = new int[]{pcrCreditCardRecord.getUsedQuota().setScale(0, BigDecimal.ROUND_HALF_UP).intValue(),
                                           pcrCreditCardRecord.getUnusedQuota().setScale(0, BigDecimal.ROUND_HALF_UP).intValue(),
                                           pcrCreditCardRecord.getInactiveQuota().setScale(0, BigDecimal.ROUND_HALF_UP).intValue()};
                    // Shading ranks each bar by its rounded quota: the smallest gets the 30per
                    // color, the middle the 60per color and the largest the 90per color. With
                    // [5000, 15000, 0], used is the middle, unused the largest and inactive the
                    // smallest. Tied values match the first rank checked, so they share the
                    // lighter shade.
                    LinearLayout[] colorNums = new LinearLayout[]{holder.chartUsedChart, holder.chartNoUsedChart, holder.chartNoActivateChart};
                    // The copy is sorted so that nums keeps bar order and stays aligned with
                    // colorNums.
                    int[] nums1 = Arrays.copyOf(nums, nums.length);
                    Arrays.sort(nums1);
                    int sma = nums1[0];
                    int mid = nums1[1];
                    int big = nums1[2];
                    for(int i = 0; i < nums.length; i ++) {
                        if(nums[i] == sma) colorNums[i].setBackgroundResource(R.color.credit_backgroud_7_30per);
                        else if(nums[i] == mid) colorNums[i].setBackgroundResource(R.color.credit_backgroud_7_60per);
                        else if(nums[i] == big) colorNums[i].setBackgroundResource(R.color.credit_backgroud_7_90per);
                    }
                }

                break;
            case 1:
                drawable.setColor(mContext.getResources().getColor(R.color.credit_backgroud_6));
                itemView.setBackgroundDrawable(drawable);
                holder.loanLay.setVisibility(View.VISIBLE);
                holder.titleLay.setVisibility(View.VISIBLE);

                holder.titleLabel.setText("贷款笔数：");
                holder.useTitle.setText("贷款余额");
                holder.inlegalTitle.setText("不良账户数");

                // These defaults cover a missing loan section and a missing or zero total. In
                // those cases the donut progress is not set.
                holder.titleContent.setText("0笔");
                holder.useContent.setText("0元");
                holder.inlegalContent.setText("0");
                holder.totalAmountTv.setText("总额：0元");
                holder.repayAmountTv.setText("已还清：0元");

                if(pcrRecord != null && pcrRecord.getPcrLoanRecord() != null) {
                    PCRLoanRecord pcrLoanRecord = pcrRecord.getPcrLoanRecord();
                    holder.titleContent.setText(pcrLoanRecord.getLoanCount() + "笔");
                    // The loan balance is printed as it is, without the half-up rounding used for
                    // the credit amounts.
                    holder.useContent.setText(pcrLoanRecord.getLoanBalance() + "元");
                    holder.inlegalContent.setText(String.valueOf(pcrLoanRecord.getBadAccountNum()));

                    // A null or zero total stops here to avoid dividing by zero, which leaves the
                    // total and repaid lines at their placeholders.
                    if(pcrLoanRecord.getTotalQuota() == null || pcrLoanRecord.getTotalQuota().compareTo(BigDecimal.ZERO) == 0) break;
                    // Repaid share as a whole percentage, rounded half-up: 3000 repaid of an 8000
                    // total gives 300000 / 8000 = 37.5, shown as 38.
                    BigDecimal percent = pcrLoanRecord.getPayedLoan().multiply(new BigDecimal(100)).divide(pcrLoanRecord.getTotalQuota(), 0 , BigDecimal.ROUND_HALF_UP);

                    holder.donutProgress.setProgress(percent.intValue());
                    holder.totalAmountTv.setText("总额：" + pcrLoanRecord.getTotalQuota() + "元");
                    holder.repayAmountTv.setText("已还清：" + pcrLoanRecord.getPayedLoan() + "元");
                }

                break;
            case 2:
                drawable.setColor(mContext.getResources().getColor(R.color.credit_backgroud_4));
                itemView.setBackgroundDrawable(drawable);
                // This card has no title row, so titleLay stays INVISIBLE from the reset at the
                // top.
                holder.recordLay.setVisibility(View.VISIBLE);

                holder.useTitle.setText("查询总次数");
                holder.inlegalTitle.setText("最近查询");
                holder.inlegalTitle.setTextColor(mContext.getResources().getColor(R.color.common_text_1));
                holder.inlegalContent.setTextColor(mContext.getResources().getColor(R.color.common_text_1));

                holder.useContent.setText("0次");
                holder.inlegalContent.setText("");
                holder.creditChart.setProgress(15f);
                holder.creditChart.getTextProgress().setText("0次");
                holder.loanChart.setProgress(15f);
                holder.loanChart.getTextProgress().setText("0次");
                holder.loanAfterChart.setProgress(15f);
                holder.loanAfterChart.getTextProgress().setText("0次");
                holder.personalChart.setProgress(15f);
                holder.personalChart.getTextProgress().setText("0次");
                if(pcrRecord != null && pcrRecord.getCreditAccessRecord() != null) {
                    PCRAccessRecord creditAccessRecord = pcrRecord.getCreditAccessRecord();
                    holder.useContent.setText(creditAccessRecord.getTotalInquireCount() + "次");
                    // The last-query date string is shown exactly as received, with no formatting.
                    holder.inlegalContent.setText(creditAccessRecord.getLastInquireDate());

                    // Each bar shows its count as a percentage of the largest of the four counts,
                    // never below a floor of 15, so zero counts still stay visible.
                    float min = 15;
                    int maxCount = Math.max(creditAccessRecord.getCcApproveCount(), creditAccessRecord.getLoanApproveCount());
                    maxCount = Math.max(maxCount, creditAccessRecord.getAfterLoanManageCount());
                    maxCount = Math.max(maxCount, creditAccessRecord.getSelfInquireCount());

                    // When all counts are zero, the bars keep their zero placeholders, which avoids
                    // dividing by zero.
                    if (maxCount == 0) break;
                    // Example: counts of 2, 8, 0 and 4 give a maximum of 8 and percentages of 25,
                    // 100, 0 and 50, and the 0 is raised to 15.
                    float per = 100f * creditAccessRecord.getCcApproveCount() / maxCount;
                    per = per < min ? min : per;
                    holder.creditChart.setProgress(per);
                    holder.creditChart.getTextProgress().setText(creditAccessRecord.getCcApproveCount() + "次");

                    per = 100f * creditAccessRecord.getLoanApproveCount() / maxCount;
                    per = per < min ? min : per;
                    holder.loanChart.setProgress(per);
                    holder.loanChart.getTextProgress().setText(creditAccessRecord.getLoanApproveCount() + "次");

                    per = 100f * creditAccessRecord.getAfterLoanManageCount() / maxCount;
                    per = per < min ? min : per;
                    holder.loanAfterChart.setProgress(per);
                    holder.loanAfterChart.getTextProgress().setText(creditAccessRecord.getAfterLoanManageCount() + "次");

                    per = 100f * creditAccessRecord.getSelfInquireCount() / maxCount;
                    per = per < min ? min : per;
                    holder.personalChart.setProgress(per);
                    holder.personalChart.getTextProgress().setText(creditAccessRecord.getSelfInquireCount() + "次");
                }

            default:
                break;
        }

    }

    /**
     * Driven by mItems, so addItem and removeItem change the count, while setting the record does
     * not.
     */
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up every section of the shared layout. Each card's binding uses only the views for
     * that card.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout titleLay;
        public final TextView titleLabel;
        public final TextView titleContent;

        public final RelativeLayout chartLay;
        public final RelativeLayout creditLay;
        public final RelativeLayout loanLay;
        public final RelativeLayout recordLay;

        public final TextView useTitle;
        public final TextView useContent;
        public final TextView inlegalTitle;
        public final TextView inlegalContent;
        public final Button queryDetailBtn;
        private final ColorStateList inlegalTitleColors;
        private final ColorStateList inlegalContentColors;

        public final RelativeLayout chartUsedLay;
        public final TextView chartUsedContent;
        public final LinearLayout chartUsedChart;
        public final LinearLayout chartUsedBackgroudChart;
        public final TextView chartUsedLabel;

        public final RelativeLayout chartNoUsedLay;
        public final TextView chartNoUsedContent;
        public final LinearLayout chartNoUsedChart;
        public final LinearLayout chartNoUsedCBackgroudhart;
        public final TextView chartNoUsedLabel;

        public final RelativeLayout chartNoActivateLay;
        public final TextView chartNoActivateContent;
        public final LinearLayout chartNoActivateChart;
        public final LinearLayout chartNoActivateBackgroudChart;
        public final TextView chartNoActivateLabel;

        public final DonutProgress donutProgress;
        public final TextView totalAmountTv;
        public final TextView repayAmountTv;

        public final RoundCornerRightTextProgressBar creditChart;
        public final RoundCornerRightTextProgressBar loanChart;
        public final RoundCornerRightTextProgressBar loanAfterChart;
        public final RoundCornerRightTextProgressBar personalChart;


        /**
         * All views are found once for each inflated layout. The casts require the layout's views
         * to have these types, or they throw ClassCastException.
         */
        public SimpleViewHolder(View view) {
            super(view);

            titleLay = (RelativeLayout) view.findViewById(R.id.credit_view_totallimit_lay);
            titleLabel = (TextView) view.findViewById(R.id.credit_view_totallimit_label_tv);
            titleContent = (TextView) view.findViewById(R.id.credit_view_totallimit_content_tv);

            chartLay = (RelativeLayout) view.findViewById(R.id.report_analysis_chart_lay);
            creditLay = (RelativeLayout) view.findViewById(R.id.credit_view_chart_lay);
            loanLay = (RelativeLayout) view.findViewById(R.id.loan_view_chart_lay);
            recordLay = (RelativeLayout) view.findViewById(R.id.record_view_chart_lay);

            useTitle = (TextView) view.findViewById(R.id.credit_view_cardnumber_label_tv);
            useContent = (TextView) view.findViewById(R.id.credit_view_cardnumber_content_tv);
            inlegalTitle = (TextView) view.findViewById(R.id.credit_view_nonormalcount_label_tv);
            inlegalContent = (TextView) view.findViewById(R.id.credit_view_nonormalcount_content_tv);
            queryDetailBtn = (Button) view.findViewById(R.id.com_next_step_btn);
            inlegalTitleColors = inlegalTitle.getTextColors();
            inlegalContentColors = inlegalContent.getTextColors();

            chartUsedLay = (RelativeLayout) view.findViewById(R.id.credit_view_chart_used_lay);
            chartUsedContent = (TextView) view.findViewById(R.id.credit_view_chart_used_content);
            chartUsedChart = (LinearLayout) view.findViewById(R.id.credit_view_chart_used_chart);
            chartUsedBackgroudChart = (LinearLayout) view.findViewById(R.id.credit_view_chart_used_background_chart);
            chartUsedLabel = (TextView) view.findViewById(R.id.credit_view_chart_used_label);

            chartNoUsedLay = (RelativeLayout) view.findViewById(R.id.credit_view_chart_noused_lay);
            chartNoUsedContent = (TextView) view.findViewById(R.id.credit_view_chart_noused_content);
            chartNoUsedChart = (LinearLayout) view.findViewById(R.id.credit_view_chart_noused_chart);
            chartNoUsedCBackgroudhart = (LinearLayout) view.findViewById(R.id.credit_view_chart_noused_background_chart);
            chartNoUsedLabel = (TextView) view.findViewById(R.id.credit_view_chart_noused_label);

            chartNoActivateLay = (RelativeLayout) view.findViewById(R.id.credit_view_chart_noactivate_lay);
            chartNoActivateContent = (TextView) view.findViewById(R.id.credit_view_chart_noactivate_content);
            chartNoActivateChart = (LinearLayout) view.findViewById(R.id.credit_view_chart_noactivate_chart);
            chartNoActivateBackgroudChart = (LinearLayout) view.findViewById(R.id.credit_view_chart_noactivate_background_chart);
            chartNoActivateLabel = (TextView) view.findViewById(R.id.credit_view_chart_noactivate_label);

            donutProgress = (DonutProgress) view.findViewById(R.id.donutProgress);
            totalAmountTv = (TextView) view.findViewById(R.id.total_amount_tv);
            repayAmountTv = (TextView) view.findViewById(R.id.repay_amount_tv);

            creditChart = (RoundCornerRightTextProgressBar) view.findViewById(R.id.record_view_chart_credit_chart);
            loanChart = (RoundCornerRightTextProgressBar) view.findViewById(R.id.record_view_chart_loan_chart);
            loanAfterChart = (RoundCornerRightTextProgressBar) view.findViewById(R.id.record_view_chart_loan_after_chart);
            personalChart = (RoundCornerRightTextProgressBar) view.findViewById(R.id.record_view_chart_personal_chart);
        }
    }

    /**
     * Only stores the record. The visible cards change only when rows are bound again.
     */
    public void setPcrRecord(PCRRecord pcrRecord) {
        this.pcrRecord = pcrRecord;
    }
}
