/*
 * Shows a repayment schedule, one row per LoanRepayScheduleInfo, with the installment number, the
 * amount formatted as currency and the due date. getView takes a cached ViewHolder from a recycled
 * row and formats each field on every bind. A null amount or date writes an empty string, so a
 * recycled row does not keep an earlier value.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.apos.R;
import me.andpay.timobileframework.util.StringConvertor;

public class MonthRepayAdapter extends BaseAdapter {


    private Context mContext;

    private List<LoanRepayScheduleInfo> scheduleInfos;

    public MonthRepayAdapter(Context context,
                             List<LoanRepayScheduleInfo> scheduleInfos) {
        this.mContext = context;
        this.scheduleInfos = scheduleInfos;
    }

    @Override
    public int getCount() {
        return scheduleInfos != null ? scheduleInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null rather than an item.
        return scheduleInfos != null ? scheduleInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MonthRepayAdapter.ViewHolder holder;

        View viewInfo = convertView;

        if (viewInfo == null) {
            holder = new MonthRepayAdapter.ViewHolder();
            viewInfo = LayoutInflater.from(mContext).inflate(
              R.layout.fln_monthly_repay_item_layout, null);
            holder.item_num = (TextView) viewInfo
              .findViewById(R.id.fln_monthly_repay_item_num);
            holder.item_amount = (TextView) viewInfo
              .findViewById(R.id.fln_monthly_repay_item_amount);
            holder.item_date = (TextView) viewInfo
              .findViewById(R.id.fln_monthly_repay_item_date);

            viewInfo.setTag(holder);
        } else {

            holder = (MonthRepayAdapter.ViewHolder) viewInfo.getTag();
        }

        LoanRepayScheduleInfo repayScheduleInfo = scheduleInfos.get(position);

        // getIdx is zero-based and is shifted to a 1-based label, so an idx of 0 shows 1期：.
        int repayNum = repayScheduleInfo.getIdx() + 1;
        holder.item_num.setText(repayNum + "期：");
        if (repayScheduleInfo.getRepayAmt() != null) {

            // StringConvertor.convert2Currency produces the display text for the amount.
            holder.item_amount.setText(StringConvertor.convert2Currency(repayScheduleInfo
              .getRepayAmt()));
        } else {
            holder.item_amount.setText("");
        }

        if (repayScheduleInfo.getDueDate() != null) {

            // A new formatter is built on each bind. It writes the due date as a four-digit year,
            // two-digit month and two-digit day joined by dots, in the device's default time zone.
            String dataStr = new SimpleDateFormat("yyyy.MM.dd")
              .format(repayScheduleInfo.getDueDate());

            holder.item_date.setText(dataStr);
        } else {
            holder.item_date.setText("");
        }

        return viewInfo;
    }

    private class ViewHolder {

        TextView item_num;
        TextView item_amount;
        TextView item_date;
    }

}
