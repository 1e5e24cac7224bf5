/*
 * Shows journal entries in a list sectioned by day, and puts that day's expense and income totals
 * on the header. The constructor hands the entries to addValues. getSectionDesc turns each entry's
 * time into a day label. getAmtSum totals a section's entries, and showSums writes the totals into
 * the sum views; bindSectionHeader, configureSectionView and every item row each call it. Rows are
 * coloured and labelled by journal type. The context must be an Activity, and showSums lays the
 * totals out differently when that Activity is FilterJournaEntryActivity.
 */
package me.andpay.apos.kam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.FilterJournaEntryActivity;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.StringConvertor;

public class JournalEntryAdapter extends TiSectionListAdapter<JournalEntry> {

	private Context context;
	private QueryJournalEntryCondForm form;
	private Activity activity;
	
	public JournalEntryAdapter(LinkedList<JournalEntry> values, Context context, QueryJournalEntryCondForm form) {
		this.all = new LinkedList<>();
		this.context = context;
		this.form = form;
		// Throws ClassCastException if the context passed in is not an Activity.
		activity = (Activity)context;
		addValues(values);
		
	}

	@Override
	protected void bindSectionHeader(View rowView, int position, boolean displaySectionHeader) {
		// getSectionItem(position) returns the whole section's list, so the totals are recomputed
		// over every entry in the day each time a header binds.
		BigDecimal[] amtSum = getAmtSum(getSectionItem(position));
		View section = rowView.findViewById(R.id.section_header);
		View line = rowView.findViewById(R.id.kam_journal_entry_list_item_line);
		if(displaySectionHeader) {
			section.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
			TextView sectionTv = (TextView) rowView.findViewById(R.id.section_tv);
			sectionTv.setText(getSections()[position].toString());
			TextView sectionRightTv = (TextView) section.findViewById(R.id.section_right_tv);
			TextView sectionRightSupplyTv = (TextView)section.findViewById(R.id.section_right_supply_tv);
			showSums(sectionRightTv, sectionRightSupplyTv, amtSum);
		} else {
			section.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void configureSectionView(View rowView, int position, int section) {
		BigDecimal[] amtSum = getAmtSum(getSectionItem(position));
		TextView sectionTv = (TextView) rowView.findViewById(R.id.section_tv);
		sectionTv.setText(getSections()[position].toString());
		
		TextView sectionRightTv = (TextView) rowView.findViewById(R.id.section_right_tv);
		TextView sectionRightSupplyTv = (TextView)rowView.findViewById(R.id.section_right_supply_tv);
		showSums(sectionRightTv, sectionRightSupplyTv, amtSum);
	
	}
	
	/**
	 * Shows a day's income and expense sums. On the filter screen, when exactly one side sums to
	 * zero, that side is hidden and the other total shows alone in incomeTv with its 收 or 支
	 * prefix; otherwise both show, 0.00 included. compareTo ignores scale, so 0 and 0.00 count as
	 * equal here; equals would treat them as different.
	 */
	private void showSums(TextView incomeTv, TextView expenseTv, BigDecimal[] amtSum) {
		boolean incomeZero = amtSum[1].compareTo(BigDecimal.ZERO) == 0;
		boolean expenseZero = amtSum[0].compareTo(BigDecimal.ZERO) == 0;
		incomeTv.setVisibility(View.VISIBLE);
		// Example: amtSum {12.50, 0.00} makes incomeZero true and expenseZero false, so expenseTv
		// hides and incomeTv reads 支:12.50.
		if (activity instanceof FilterJournaEntryActivity && incomeZero != expenseZero) {
			expenseTv.setVisibility(View.GONE);
			incomeTv.setText(expenseZero ? "收:" + amtSum[1].toString() : "支:" + amtSum[0].toString());
		} else {
			incomeTv.setText("收:" + amtSum[1].toString());
			// expenseTv is made visible again because a recycled row may have been hidden by the
			// branch above.
			expenseTv.setVisibility(View.VISIBLE);
			expenseTv.setText("支:" + amtSum[0].toString());
		}
	}

	public void setForm(QueryJournalEntryCondForm form) {
		this.form = form;

	}

	public QueryJournalEntryCondForm getCondition() {
		return this.form;
	}
	
	@Override
	public View getSectionItemView(int section, int position, View convertView,
			ViewGroup parent) {
		JournalEntry item = this.getSectionItem(section, position);
		// Each item row also holds section_right_tv and section_right_supply_tv, so the section's
		// totals are computed and shown for every row too.
		BigDecimal[] amtSum = getAmtSum(getSectionItem(section));

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.kam_journal_entry_list_item_layout, null);
			holder = new ViewHolder();
			holder.line = convertView.findViewById(R.id.kam_journal_entry_list_item_line);
			holder.amtText = (TextView) convertView.findViewById(R.id.kam_journal_entry_item_amount_tv);
			holder.nameText = (TextView) convertView.findViewById(R.id.kam_journal_entry_item_category_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.kam_journal_entry_item_time_tv);
			holder.incomeSumAmt = (TextView)convertView.findViewById(R.id.section_right_tv);
			holder.expensesSumAmt = (TextView)convertView.findViewById(R.id.section_right_supply_tv);
			convertView.setTag(holder); 
		} else {  
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Type A uses common_text_10 with the journal amount, B uses common_text_9 with the
		// journal amount, and F uses common_text_5 with the current balance. substring(1) drops
		// the first character of the string convert2Currency returns.
		if("A".equals(item.getJournalType())) {
			holder.amtText.setTextColor(context.getResources().getColor(R.color.common_text_10));
			holder.amtText.setText(StringConvertor.convert2Currency(item.getJournalAmt()).substring(1));
		} else if("B".equals(item.getJournalType())) {
			holder.amtText.setTextColor(context.getResources().getColor(R.color.common_text_9));
			holder.amtText.setText(StringConvertor.convert2Currency(item.getJournalAmt()).substring(1));
		} else if("F".equals(item.getJournalType())) {
			holder.amtText.setTextColor(context.getResources().getColor(R.color.common_text_5));
			holder.amtText.setText(StringConvertor.convert2Currency(item.getCurrentBalance()).substring(1));
		}
		
		if("A".equals(item.getJournalType()) || "B".equals(item.getJournalType())) {      //判断流水类型
			// The category is a comma-separated path, and only the last part is shown: "x,y" shows
			// "y". getJournalCategory must not be null for types A and B.
			String[] categoryName = item.getJournalCategory().split(",");
			holder.nameText.setText(categoryName[categoryName.length - 1]);
		} else if("F".equals(item.getJournalType())) {    //余额变更
			holder.nameText.setText("余额变更");
		}
		
		holder.timeText.setText(getJournalTime(item.getJournalTime()));
		holder.timeText.setText(getJournalTime(item.getJournalTime()));
		
		
		showSums(holder.incomeSumAmt, holder.expensesSumAmt, amtSum);
		
		return convertView;
	}
	
	//收支金额和
	private BigDecimal[] getAmtSum(LinkedList<JournalEntry> journalEntryList){
		// Index 0 holds the sum of type A entries and index 1 the sum of type B; showSums labels
		// them 支 and 收. Null entries, entries with an empty type and other types are skipped. An
		// empty list gives 0.00 for both.
		BigDecimal[] result = new BigDecimal[2];
		BigDecimal expensesSumAmt = new BigDecimal(0);
		BigDecimal incomeSumAmt = new BigDecimal(0);
		for(JournalEntry journalEntry:journalEntryList){
			if(journalEntry!=null&&StringUtil.isNotEmpty(journalEntry.getJournalType())&&journalEntry.getJournalType().equals("A")){
				// The running sum is rounded to two places half-up after every add: 1.005 then
				// 2.004 gives 1.01, then 3.014, then 3.01. A null getJournalAmt on an A or B entry
				// throws.
				expensesSumAmt = expensesSumAmt.add(journalEntry.getJournalAmt()).setScale(2, BigDecimal.ROUND_HALF_UP);
			}else if(journalEntry!=null&&StringUtil.isNotEmpty(journalEntry.getJournalType())&&journalEntry.getJournalType().equals("B")){
				incomeSumAmt = incomeSumAmt.add(journalEntry.getJournalAmt()).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}
		result[0] = expensesSumAmt.setScale(2, BigDecimal.ROUND_HALF_UP);
		result[1] = incomeSumAmt.setScale(2, BigDecimal.ROUND_HALF_UP);
		return result;
	}
	
	public class ViewHolder {
		public TextView amtText;
		public TextView nameText;
		public TextView timeText;
		public View line;
		public TextView incomeSumAmt;
		public TextView expensesSumAmt;
	}

	@Override
	public String getSectionDesc(JournalEntry item) {
		// Gives yy-MM-dd plus the weekday name in the default locale, so entries from the same day
		// share one section.
		Date date = DateUtil.parse("yyyyMMddHHmmss", item.getJournalTime());
		return new SimpleDateFormat("yy-MM-dd EEE").format(date);
	}
	
	private String getJournalTime(String jTime) {
		Date date = DateUtil.parse("yyyyMMddHHmmss", jTime);
		// Row time is HH:mm only; the date is left to the section header.
		return new SimpleDateFormat("HH:mm").format(date);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public long getItemId(int position, int section) {
		return 0;
	}
}
