/*
 * Shows transfer records in a sectioned list, each section labelled by getSectionDesc with the
 * record's year and month. Records live in the inherited all list of (label, records) pairs,
 * filled through addValues; each item row shows the payee, the time, the amount and a status badge
 * coloured by the record's flag. Beyond binding, it reads the loaded data: getMaxVasTxnTime takes
 * the first record of the first section and getMinVasTxnTime the last record of the last section,
 * and getPendingRecords collects records flagged "P". It also carries the query condition that
 * fetched the records.
 */
package me.andpay.apos.trf.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.StringConvertor;

public class TransferRecordAdapter extends
		TiSectionListAdapter<VasTxnRecord> {
	private Context context;
	
	private QueryVasTxnCond queryCond;
	
	/**
	 * all must exist before addValues fills it from the given records.
	 */
	public TransferRecordAdapter(Context context, LinkedList<VasTxnRecord> list) {
		super();
		this.all = new LinkedList<>();
		this.addValues(list);
		this.context = context;
	}

	@Override
	public View getSectionItemView(int sectionIndex, int itemIndex,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trf_transfer_record_item_layout, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.trf_transfer_record_name_text);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.trf_transfer_record_date_text);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.trf_transfer_record_amount_text);
			holder.statusText = (TextView) convertView.findViewById(R.id.biz_review_item_status_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		VasTxnRecord txnRecord = getSectionItem(sectionIndex, itemIndex);
		// Payee name and amount come from the record's request content map under
		// "shortInAcctHolder" and "transferAmt"; the name is cast to CharSequence, so that entry
		// must be text.
		holder.nameText.setText((CharSequence)txnRecord.getVasRequestContent().get("shortInAcctHolder"));
		holder.dateText.setText(StringUtil.format("MM-dd HH:mm:ss", txnRecord.getTxnTime()));
		holder.amountText.setText(StringConvertor.convert2Currency(txnRecord.getVasRequestContent().get("transferAmt")));
		// The badge background must be a GradientDrawable; its colour is changed in place, so each
		// branch below sets it on every bind of a recycled row.
		GradientDrawable myGrad = (GradientDrawable)holder.statusText.getBackground();
		// "S": success, "P": pending, otherwise failed
		if ("S".equals(txnRecord.getTxnFlag())) {
			myGrad.setColor(context.getResources().getColor(R.color.common_background_9));
			holder.statusText.setText("成功");
		}else if ("P".equals(txnRecord.getTxnFlag())) {
			myGrad.setColor(context.getResources().getColor(R.color.common_background_16));
			holder.statusText.setText("转账中");
		}else {
			myGrad.setColor(context.getResources().getColor(R.color.common_background_5));
			holder.statusText.setText("失败");
		}
		
		return convertView;
	}

	@Override
	public void destory() {
		for (Pair<String, LinkedList<VasTxnRecord>> pair : all) {
			pair.second.clear();
		}
		all.clear();
	}

	@Override
	public long getItemId(int sectionIndex, int itemIndex) {
		return 0;
	}

	@Override
	protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {
		// A row that starts a section shows the header with its label and hides the item divider;
		// other rows do the reverse.
		View sectionHeader = view.findViewById(R.id.section_header);
		View lineV = view.findViewById(R.id.tqm_txn_list_item_line);
		if (displaySectionHeader) {
			sectionHeader.setVisibility(View.VISIBLE);
			lineV.setVisibility(View.GONE);
			TextView sectionTV = (TextView) view.findViewById(R.id.section_tv);
			sectionTV.setText(this.getSections()[section].toString());
		} else {
			sectionHeader.setVisibility(View.GONE);
			lineV.setVisibility(View.VISIBLE);
		}

	}


	@Override
	public void configureSectionView(View view, int sectionIndex,
			int itemIndex) {
		// Writes the label of the given section into the view, from the same getSections array the
		// header uses.
		TextView sectionTV = (TextView) view.findViewById(R.id.section_tv);
		sectionTV.setText(this.getSections()[sectionIndex].toString());
	}
	
	
	/**
	 * Requires at least one section with at least one record; otherwise get(0) or getFirst throws.
	 */
	public Date getMaxVasTxnTime() {

		Pair<String, LinkedList<VasTxnRecord>> max = all.get(0);
		return max.second.getFirst().getTxnTime(); 
	}
	
	public Date getMinVasTxnTime() {
		// Same precondition as getMaxVasTxnTime, reading the last section's last record.
		Pair<String, LinkedList<VasTxnRecord>> min = all.get(all.size() - 1);
		return min.second.getLast().getTxnTime();
	}
	
	/**
	 * Walks every section and record in list order, so the result keeps that order; it is empty
	 * when nothing is flagged "P".
	 */
	public List<VasTxnRecord> getPendingRecords() {
		List<VasTxnRecord> recordList = new ArrayList<VasTxnRecord>();
		for(int p=0;p<all.size();p++) {
			for(int c=0;c<all.get(p).second.size();c++) {
				VasTxnRecord record = all.get(p).second.get(c);
				if ("P".equals(record.getTxnFlag())) {
					recordList.add(record);
				}
			}
		}
		return recordList;
	}

	@Override
	public String getSectionDesc(VasTxnRecord record) {
		// Records from the same calendar month get the same label and so fall into one section.
		return StringUtil.format("yyyy-MM", record.getTxnTime()) + "月";
	}

	public QueryVasTxnCond getQueryCond() {
		return queryCond;
	}

	public void setQueryCond(QueryVasTxnCond queryCond) {
		this.queryCond = queryCond;
	}
	
	private class ViewHolder {

		public TextView nameText;

		public TextView dateText;

		public TextView amountText;
		
		public TextView statusText;
	}
}
