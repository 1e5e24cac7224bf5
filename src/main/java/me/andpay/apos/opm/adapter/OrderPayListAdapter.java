package me.andpay.apos.opm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.form.QueryOrderCondForm;
import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.apos.opm.helper.OrderPayHelper;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.orderpay.util.OrderUtil;
import me.andpay.ti.util.DateUtil;

/**
 * Rows of the order pay list, newest first; an unpaid order ("0") has a pay button that sends its
 * transaction.
 */
public class OrderPayListAdapter extends BaseAdapter {

	private LinkedList<OrderInfo> orders;

	private QueryOrderCondForm queryOrderCondForm;

	private OrderPayListFragment fragment;

	private CardReaderManager cardReaderManager;

	public OrderPayListAdapter(LinkedList<OrderInfo> orders, QueryOrderCondForm queryOrderCondForm,
			OrderPayListFragment fragment, CardReaderManager cardReaderManager) {
		this.orders = orders;
		this.queryOrderCondForm = queryOrderCondForm;
		this.fragment = fragment;
		this.cardReaderManager = cardReaderManager;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.opm_orderpay_list_item_layout, null);
			holder = new OrderItemViewHolder();
			holder.lineView = (LinearLayout) convertView.findViewById(R.id.opm_order_item_lay);
			holder.payButton = (Button) convertView.findViewById(R.id.opm_order_pay_btn);
			holder.orderIdTextView = (TextView) convertView.findViewById(R.id.opm_order_id_tv);
			holder.amtTextView = (TextView) convertView.findViewById(R.id.opm_order_amt_tv);
			holder.createDateTextView = (TextView) convertView.findViewById(R.id.opm_order_date_tv);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}
		final OrderInfo orderInfo = orders.get(position);
		holder.orderIdTextView.setText(orderInfo.getOrderId());
		if (orderInfo.getOrderAmt() != null) {
			holder.amtTextView.setText(APOSNumberFormat.format(new BigDecimal(orderInfo.getOrderAmt().toString())));
		} else {
			holder.amtTextView.setText("");
		}
		Date createDate = orderInfo.getCreateDate() == null ? null : DateUtil.parse(OrderUtil.DATA_FORMAT, orderInfo.getCreateDate());
		holder.createDateTextView.setText(createDate == null ? "" : DateUtil.dateTimeToString(createDate));
		if ("0".equals(orderInfo.getOrderStatus())) {
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderPayHelper.sendTxn(fragment, orderInfo);
				}
			});
		} else {
			holder.payButton.setVisibility(View.GONE);
		}
		return convertView;
	}

	public LinkedList<OrderInfo> getOrders() {
		return orders;
	}

	public void setOrders(LinkedList<OrderInfo> orders) {
		this.orders = orders;
	}

	public QueryOrderCondForm getQueryOrderCondForm() {
		return queryOrderCondForm;
	}

	public void setQueryOrderCondForm(QueryOrderCondForm queryOrderCondForm) {
		this.queryOrderCondForm = queryOrderCondForm;
	}

	/**
	 * Lower bound of a pull-down refresh: the newest order shown, the first row (the list is newest
	 * first).
	 */
	public Integer getMinId() {
		return orders.isEmpty() ? null : orders.getFirst().getId();
	}

	/**
	 * Upper bound of a load-more: the oldest order shown, the last row.
	 */
	public Integer getMaxId() {
		return orders.isEmpty() ? null : orders.getLast().getId();
	}

	public String getMinTxnId() {
		return orders.isEmpty() ? null : orders.getFirst().getTxnId();
	}

	public String getMaxTxnId() {
		return orders.isEmpty() ? null : orders.getLast().getTxnId();
	}
}
