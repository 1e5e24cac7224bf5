/*
 * Shows repayment transaction records in a section list with month labels, one row per record with
 * card tail, time, amount and a colored status. The handlers create it with records and later add
 * more. getSectionDesc labels each record with its month, and bindSectionHeader and
 * configureSectionView write those labels into headers. getMaxVasTxnTime and getMinVasTxnTime
 * expose the time span of the loaded records, and queryCond keeps a query condition alongside the
 * data.
 */
package me.andpay.apos.pmm.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.LinkedList;

import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.StringConvertor;

public class RepaymentRecordAdapter extends TiSectionListAdapter<VasTxnRecord>{
	
	private QueryVasTxnCond queryCond;
	
	private Context context;
	
	public RepaymentRecordAdapter(Context context, LinkedList<VasTxnRecord> records){
		all = new LinkedList<>();
		this.addValues(records);
		this.context = context;
	}
	
	@Override
	protected void bindSectionHeader(View header, int position, boolean flag) {
		// flag true means this row starts a section, so the header with its section text is shown
		// and the divider hidden. Otherwise the header is hidden and the divider shown.
		View containHeader = header.findViewById(R.id.section_header);
		View line = header.findViewById(R.id.tqm_txn_list_item_line);
		if(flag){
			containHeader.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
			TextView sectionText = (TextView)header.findViewById(R.id.section_tv);
			sectionText.setText(this.getSections()[position].toString());
		}else{
			containHeader.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}	
	}

	@Override
	public void configureSectionView(View view, int section, int position) {
		final TextView sectionText = (TextView)view.findViewById(R.id.section_tv);
		sectionText.setText(this.getSections()[section].toString());
		
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}
	
	public Date getMaxVasTxnTime() {
		// Takes the first record of the first section here, and below the last record of the last
		// section. With records ordered newest first, these are the newest and oldest times. Both
		// throw if no records are loaded.
		return all.get(0).second.getFirst().getTxnTime();
	}
	
	public Date getMinVasTxnTime() {
		return all.get(all.size() - 1).second.getLast().getTxnTime();
	}

	public QueryVasTxnCond getQueryCond() {
		return queryCond;
	}

	public void setQueryCond(QueryVasTxnCond queryCond) {
		this.queryCond = queryCond;
	}


	private class ViewHolder{
		 public TextView nameText;
		 public TextView dateText;
		 public TextView amountText;
		 public TextView statusText;
	}

	@Override
	public String getSectionDesc(VasTxnRecord record) {
		// Formats the time as year-month and appends 月, so records from the same month share one
		// label.
		return StringUtil.format("yyyy-MM", record.getTxnTime()) + "月";
	}
	


	@Override
	public View getSectionItemView(int section, int position, View convertView,
			ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.trf_transfer_record_item_layout, null);
			holder = new ViewHolder();
			
			holder.nameText = (TextView) convertView.findViewById(R.id.trf_transfer_record_name_text);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.trf_transfer_record_date_text);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.trf_transfer_record_amount_text);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.biz_review_item_status_text);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		VasTxnRecord record = this.getSectionItem(section, position);
		
		holder.nameText.setText(segmentCardNo(record.getVasRequestContent().get("shortInAcctNo")));
		holder.dateText.setText(StringUtil.format("MM-dd HH:mm:ss", record.getTxnTime()));
		holder.amountText.setText(StringConvertor.convert2Currency(record.getAmt()));

		// mutate gives this row its own drawable state, so setting the color does not change the
		// background of other views sharing the same drawable.
		GradientDrawable myGrad = (GradientDrawable) holder.statusText.getBackground().mutate();
		
		// S is shown as success and P as in progress; any other flag, including null, is shown as
		// failed.
		if("S".equals(record.getTxnFlag())){
			myGrad.setColor(context.getResources().getColor(R.color.common_background_9));					
			holder.statusText.setText("成功");
		}else if("P".equals(record.getTxnFlag())){
			myGrad.setColor(context.getResources().getColor(R.color.common_background_4));			
			holder.statusText.setText("还款中");
		}else{
			myGrad.setColor(context.getResources().getColor(R.color.common_background_5));				
			holder.statusText.setText("失败");				
		}

		return convertView;
	}
	
	private String segmentCardNo(String cardNo){
		
		// Example: null gives the bare prefix, "123" gives the prefix plus 123, and "6222001234"
		// gives the prefix plus 1234.
		if(cardNo == null){
			return "尾号";
		}else if(cardNo.length() < 4){
			return "尾号" + cardNo;
		}else{
			String tailCardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
			return "尾号" + tailCardNo;
		}
	}


}
