package me.andpay.apos.tqm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.dao.TxnFlagMapping;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.StringConvertor;

/**
 * 交易列表（PayTxnInfo），按交易日（yyyy/MM/dd）分组
 * <p>列表按交易号倒序排列：第一条是最新的交易，最后一条是最早的；form 是得到这批数据的查询条件，翻页时沿用。</p>
 */
public class TxnListAdapter extends TiSectionListAdapter<PayTxnInfo> {

	private Context applicationContext;

	private String dateStr;

	private QueryConditionForm form;

	public TxnListAdapter(LinkedList<PayTxnInfo> values, Activity activity, String dateStr, QueryConditionForm form) {
		this.all = new LinkedList<>();
		this.dateStr = dateStr;
		this.applicationContext = activity;
		this.form = form;
		if (values != null) {
			this.addValues(values);
		}
	}

	@Override
	public View getSectionItemView(int section, int item, View convertView, ViewGroup parent) {
		TxnItemViewHolder holder;
		PayTxnInfo info = getSectionItem(section, item);
		if (convertView == null) {
			convertView = LayoutInflater.from(applicationContext).inflate(R.layout.tqm_txn_list_item_layout, null);
			holder = new TxnItemViewHolder();
			holder.txnType = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_type_tv);
			holder.amount = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_amount_tv);
			holder.bankInfo = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_bank_tv);
			holder.time = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_time_tv);
			holder.txnStatus = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_status_tv);
			convertView.setTag(holder);
		} else {
			holder = (TxnItemViewHolder) convertView.getTag();
		}

		holder.txnType.setText(StringUtil.isNotBlank(info.getTxnTypeDesc()) ? info.getTxnTypeDesc() : "消费");
		holder.amount.setText(StringConvertor.convert2Currency(info.getSalesAmt()));
		holder.bankInfo.setText(StringUtil.nullAsEmpty(info.getIssuerName()) + " "
				+ StringUtil.nullAsEmpty(info.getShortPan()));
		Date txnTime = StringUtil.parseToDate("yyyyMMddHHmmss", info.getTxnTime());
		holder.time.setText(txnTime != null ? StringUtil.format("HH:mm:ss", txnTime) : "");
		holder.txnStatus.setText(getStatusText(info.getTxnStatus()));
		return convertView;
	}

	private String getStatusText(String txnStatus) {
		if (TxnFlagMapping.STATUS_SUCCESS.equals(txnStatus)) {
			return "交易成功";
		} else if (TxnFlagMapping.STATUS_FAILED.equals(txnStatus)) {
			return "交易失败";
		}
		return "处理中";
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

	/**
	 * 交易日；交易时间读不出时归入空组
	 */
	@Override
	public String getSectionDesc(PayTxnInfo value) {
		Date txnTime = StringUtil.parseToDate("yyyyMMddHHmmss", value.getTxnTime());
		return txnTime != null ? StringUtil.format("yyyy/MM/dd", txnTime) : "";
	}

	/**
	 * 列表里最新（第一条）的交易号
	 */
	public String getMaxTxnId() {
		return all.getFirst().second.getFirst().getTxnId();
	}

	/**
	 * 列表里最早（最后一条）的交易号
	 */
	public String getMinTxnId() {
		return all.getLast().second.getLast().getTxnId();
	}

	public void setForm(QueryConditionForm form) {
		this.form = form;
	}

	public QueryConditionForm getCondition() {
		return form;
	}

	public String getDateStr() {
		return dateStr;
	}
}
