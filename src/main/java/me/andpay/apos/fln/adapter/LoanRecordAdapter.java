/*
 * Renders a history of LocalLoanRecord entries, one row per record. Each row holds an amount,
 * state, loan time, repayment time, the getLoanOrder and getRepayNum texts, and a DonutProgress
 * ring. getView inflates a row only for new views, caches the seven children in a ViewHolder tag,
 * and then copies each record value into its view. The only formatting is the currency name
 * appended to the amount.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.circleprogress.DonutProgress;
import me.andpay.apos.fln.model.LocalLoanRecord;

public class LoanRecordAdapter extends BaseAdapter {

  private Context context;
  private List<LocalLoanRecord> loanRecords;
  private ListView loanRecordListView;

  public LoanRecordAdapter(Context context,
                           List<LocalLoanRecord> loanRecords,
                           ListView loanRecordListView) {
    this.context = context;
    this.loanRecords = loanRecords;
    this.loanRecordListView = loanRecordListView;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so no rows are requested.
    return loanRecords == null ? 0 : loanRecords.size();
  }

  @Override
  public Object getItem(int position) {
    return loanRecords.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;

    // Children are looked up once per inflated row; recycled rows reuse them from the tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.fln_loan_record_history_item,
        null);
      holder = new ViewHolder();
      holder.repay_status = (TextView) convertView
        .findViewById(R.id.fln_loan_record_repay_status);
      holder.repay_num = (TextView) convertView.findViewById(R.id.fln_loan_record_repay_num);
      holder.record_oder = (TextView) convertView.findViewById(R.id.fln_loan_record_oder);
      holder.loan_amount = (TextView) convertView
        .findViewById(R.id.fln_loan_record_loan_amount);
      holder.loan_time = (TextView) convertView.findViewById(R.id.fln_loan_record_loan_time);
      holder.repay_time = (TextView) convertView.findViewById(R.id.fln_loan_record_repay_time);
      holder.donutProgress = (DonutProgress) convertView.findViewById(R.id.fln_loan_record_donutProgress);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    LocalLoanRecord loanRecord = loanRecords.get(position);

    //金额拼接单位
    StringBuilder amt = new StringBuilder();
    // The amount and currency name are joined with no separator; an amount of 5000 with a currency
    // name of 元 gives 5000元.
    amt.append(loanRecord.getLoanAmount()).append(loanRecord.getCurrencyName());
    holder.loan_amount.setText(amt.toString());
    holder.repay_status.setText(loanRecord.getLoanState());
    holder.loan_time.setText(loanRecord.getLoanTime());
    holder.repay_time.setText(loanRecord.getRepaymentTime());
    holder.record_oder.setText(loanRecord.getLoanOrder());
    holder.repay_num.setText(loanRecord.getRepayNum());
    // The record's progress value is passed to the ring unchanged.
    holder.donutProgress.setProgress(loanRecord.getDonutProgress());

    return convertView;
  }

  static class ViewHolder {
    TextView repay_status;
    TextView repay_num;
    TextView record_oder;
    TextView loan_amount;
    TextView loan_time;
    TextView repay_time;
    DonutProgress donutProgress;
  }
}
