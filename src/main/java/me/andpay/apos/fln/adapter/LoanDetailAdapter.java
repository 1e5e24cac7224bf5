/*
 * Lists repayment-plan rows, each showing the stage time, amount, overdue amount, status reminder
 * text and a status icon resource. Rows are recycled through a ViewHolder kept in the view tag.
 * setRepayInfos refills the existing list in place and redraws, so a list reference obtained from
 * getRepayInfos stays current.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.model.LoanDetailRepayInfo;
import me.andpay.ti.util.StringUtil;

/**
 * 还款计划adapter
 * 
 */
public class LoanDetailAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<LoanDetailRepayInfo> repayInfos ;
	
	public LoanDetailAdapter(Context context ,List<LoanDetailRepayInfo> repayInfos) {
		this.mContext = context;
		this.repayInfos = repayInfos;
		
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows and getItem returns null.
		if(this.repayInfos != null){
			return this.repayInfos.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(this.repayInfos != null){
			return this.repayInfos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fln_loan_detail_item_layout, null);
			holder.stageTime = (TextView) convertView.findViewById(R.id.fln_loan_detail_item_time);
			holder.amount = (TextView) convertView.findViewById(R.id.fln_loan_detail_item_amount);
			holder.dueAmount = (TextView) convertView.findViewById(R.id.fln_loan_detail_item_overdue_amount);
			holder.statusReminder = (TextView) convertView.findViewById(R.id.fln_loan_detail_item_status_reminder);
			holder.statusImg = (ImageView) convertView.findViewById(R.id.fln_loan_detail_item_status_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LoanDetailRepayInfo repayInfo = repayInfos.get(position);
		
		// A blank overdue amount is cleared explicitly, so a recycled row never shows the previous
		// row's amount.
		if(StringUtil.isNotBlank(repayInfo.getDueAmount())){
			holder.dueAmount.setText(repayInfo.getDueAmount());
		}else{
			holder.dueAmount.setText("");
		
		}
		
		holder.stageTime.setText(repayInfo.getStageTime());
		holder.amount.setText(repayInfo.getAmount());
		holder.statusReminder.setText(repayInfo.getStatusReminder());
		// getStatusIcon supplies a drawable resource id, applied as the image's background.
		holder.statusImg.setBackgroundResource(repayInfo.getStatusIcon());
		return convertView;
	}
	
	public List<LoanDetailRepayInfo> getRepayInfos() {
		return repayInfos;
	}

	/**
	 * 更新还款计划
	 * @param repayInfos
	 */
	public void setRepayInfos(List<LoanDetailRepayInfo> repayInfos){
		// Clearing and adding into the list given to the constructor keeps the same instance,
		// which must therefore be non-null. The following notifyDataSetChanged redraws the rows.
		this.repayInfos.clear();
		this.repayInfos.addAll(repayInfos);
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		/**时间*/
		TextView stageTime;
		/**应还款金额*/
        TextView amount;
       
        /**当前逾期的金额*/
        TextView dueAmount;
        
        /**状态提醒*/
        TextView statusReminder;
        
        /**状况图标*/
        ImageView statusImg;
    }
	
 
}
