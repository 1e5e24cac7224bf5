package me.andpay.apos.stl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.LinkedList;

import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.stl.form.QuerySettleCondForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.StringConvertor;

/**
 * 结算单列表，按结算月份分组，单子按结算时间倒序：第一条最新，最后一条最早
 */
public class SettleListAdapter extends TiSectionListAdapter<SettleOrder> {

	private Context applicationContext;

	private QuerySettleCondForm querySettleCondForm;

	public SettleListAdapter(LinkedList<SettleOrder> settles, QuerySettleCondForm form, Activity activity) {
		this.all = new LinkedList<>();
		this.applicationContext = activity;
		this.querySettleCondForm = form;
		this.addValues(settles);
	}

	@Override
	public View getSectionItemView(int section, int item, View convertView, ViewGroup parent) {
		SettleItemViewHolder holder;
		SettleOrder settleOrder = getSectionItem(section, item);
		if (convertView == null) {
			convertView = LayoutInflater.from(applicationContext).inflate(R.layout.stl_settle_list_item_layout, null);
			holder = new SettleItemViewHolder();
			holder.settleStatuText = (TextView) convertView.findViewById(R.id.stl_settle_item_status_tv);
			holder.settleTimeText = (TextView) convertView.findViewById(R.id.stl_settle_item_time_tv);
			holder.settleCountText = (TextView) convertView.findViewById(R.id.stl_settle_item_count_tv);
			holder.settleAmtText = (TextView) convertView.findViewById(R.id.stl_settle_item_amt_tv);
			convertView.setTag(holder);
		} else {
			holder = (SettleItemViewHolder) convertView.getTag();
		}
		holder.settleStatuText.setText(getStatusText(settleOrder.getSettleStatus()));
		holder.settleTimeText.setText(StringUtil.nullAsEmpty(StringUtil.format("yyyy/MM/dd HH:mm", settleOrder.getSettleTime())));
		holder.settleCountText.setText((settleOrder.getTxnCount() != null ? settleOrder.getTxnCount() : 0) + "笔");
		holder.settleAmtText.setText(StringConvertor.convert2Currency(settleOrder.getSettleAmt()));
		return convertView;
	}

	/**
	 * 结算单状态：S 已到账，F 失败，其它为处理中
	 */
	public static String getStatusText(String settleStatus) {
		if ("S".equals(settleStatus)) {
			return "已到账";
		} else if ("F".equals(settleStatus)) {
			return "结算失败";
		}
		return "结算中";
	}

	@Override
	protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {
		View header = view.findViewById(R.id.section_header);
		if (displaySectionHeader) {
			header.setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.section_date_tv)).setText(getSections()[section].toString());
		} else {
			header.setVisibility(View.GONE);
		}
	}

	@Override
	public void configureSectionView(View view, int section, int item) {
		TextView date = (TextView) view.findViewById(R.id.section_date_tv);
		if (date != null && section >= 0 && section < getSectionCount()) {
			date.setText(getSections()[section].toString());
		}
	}

	@Override
	public long getItemId(int section, int item) {
		return 0;
	}

	@Override
	public String getSectionDesc(SettleOrder settleOrder) {
		return StringUtil.nullAsEmpty(StringUtil.format("yyyy年MM月", settleOrder.getSettleTime()));
	}

	public Date getMaxSettleTime() {
		return all.getFirst().second.getFirst().getSettleTime();
	}

	public Date getMinSettleTime() {
		return all.getLast().second.getLast().getSettleTime();
	}

	public QuerySettleCondForm getQuerySettleCondForm() {
		return querySettleCondForm;
	}

	public void setQuerySettleCondForm(QuerySettleCondForm querySettleCondForm) {
		this.querySettleCondForm = querySettleCondForm;
	}
}
