/*
 * Shows a list of payment method codes, given as strings, as readable labels in a dialog.
 * getRepayName maps "1", "2" and "9" to fixed labels and gives codes starting with "4" their own
 * label. Every other code, including null and blank, falls back to PAYMENT_WAIT. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

/**
 * 
 * 还款还款方式adapter
 * 
 */
public class LoanDetailPaymentAdapter extends BaseAdapter {
	
	/**
	 * The fallback label for unknown codes; it is public, so callers can tell that entry apart by
	 * its text.
	 */
	public static final String PAYMENT_WAIT = "一会再说";
	
	private Context mContext;
	
	private List<String> paymentMethods ;
	
	
	public LoanDetailPaymentAdapter(Context context ,List<String> paymentMethods) {
		this.mContext = context;
		this.paymentMethods = paymentMethods;
		
	}
	
	@Override
	public int getCount() {
		if(this.paymentMethods != null){
			return this.paymentMethods.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(this.paymentMethods != null){
			return this.paymentMethods.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fln_loan_detail_payment_dialog_item_layout, null);
			holder.payment_type = (TextView) convertView.findViewById(R.id.payment_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String paymentType = paymentMethods.get(position);
		holder.payment_type.setText(getRepayName(paymentType));
		
		return convertView;
	}
	
	//还款方式
	private String getRepayName(String paymentType){
		// Traced: "1" gives the first label and "41" gives the "4"-prefix label, while "3", "" and
		// null all stay PAYMENT_WAIT. Calling equals on the literals makes a null code safe.
		String repayName = LoanDetailPaymentAdapter.PAYMENT_WAIT; //一会再说
		if("1".equals(paymentType)){
			repayName = "刷卡还款";	
		}else if("2".equals(paymentType)){
			repayName = "自动扣款";
		}else if("9".equals(paymentType)){
			repayName = "线下还款";
		}else if(alipayPayment(paymentType)){
			repayName = "支付宝还款";
		}
		return repayName;
	}
	
	//支付宝还款
	private boolean alipayPayment(String payWayCode){  
		// The blank check runs before startsWith, so a null code returns false instead of
		// throwing.
		return StringUtil.isNotBlank(payWayCode) && payWayCode.startsWith("4");
	}
	
	private class ViewHolder {
		
        TextView payment_type;
    }
	
 
}
