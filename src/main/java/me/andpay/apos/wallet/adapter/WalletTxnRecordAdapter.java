/*
 * Renders CashAcctTxn records as rows in a TiSectionListAdapter, each showing the transaction
 * description, signed amount and time. getSectionDesc returns "1" for every record, so all
 * transactions fall under one section, and bindSectionHeader draws nothing. Rows reuse a view
 * holder kept in the row's tag.
 */
package me.andpay.apos.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.cas.CashAcctTxn;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;

public class WalletTxnRecordAdapter extends TiSectionListAdapter<CashAcctTxn>{

	public WalletTxnRecordAdapter(List<CashAcctTxn> values){
		// The inherited all list is created before addValues runs on the initial values.
		all = new LinkedList<>();
		this.addValues(values);
	}
	
	@Override
	protected void bindSectionHeader(View view, int section, boolean expanded){
		
	}

	
	@Override
	public String getSectionDesc(CashAcctTxn section) {
		// A constant key puts every transaction in the same single section.
		return "1";
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}
	
	@Override
	public View getSectionItemView(int sectionType,int position,View convertView,ViewGroup parent){
		WalletTxnRecordViewHolder viewHolder=null;
		// New rows are inflated and their three text views cached in a holder; recycled rows take
		// the holder back from their tag.
		if(convertView==null){ 
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_txn_record_item, null);
			viewHolder=new WalletTxnRecordViewHolder();
			viewHolder.typeTv=(TextView)convertView.findViewById(R.id.wallet_txn_record_item_type_tv);
			viewHolder.amtTv=(TextView)convertView.findViewById(R.id.wallet_txn_record_item_amt_tv);
			viewHolder.dateTv=(TextView)convertView.findViewById(R.id.wallet_txn_record_item_date_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(WalletTxnRecordViewHolder)convertView.getTag();
		}
		CashAcctTxn cashAcctTxn=this.getSectionItem(sectionType, position);
		// Time is shown as year.month.day hour:minute on a 24-hour clock.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd HH:mm");
		
		viewHolder.dateTv.setText(sdf.format(cashAcctTxn.getAcctTxnTime()));
		viewHolder.amtTv.setText(parseAmtStr(cashAcctTxn.getAmt()));
		viewHolder.typeTv.setText(cashAcctTxn.getTxnDesc());
		return convertView;
	}
	
	/**
	 * null gives "0元", 12.50 gives "+12.50元", -3.00 gives "-3.00元"; only positive amounts get an
	 * explicit plus sign.
	 */
	private String parseAmtStr(BigDecimal amt){
		if(amt==null){
			return "0元";
		}else if(amt.compareTo(BigDecimal.ZERO)>0){
			return "+"+amt.toString()+"元";
		}else{
			return amt.toString()+"元";
		}
	}
	
	class WalletTxnRecordViewHolder{
		TextView typeTv;
		TextView dateTv;
		TextView amtTv;
	}
}
