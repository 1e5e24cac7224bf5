package me.andpay.apos.vas.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.dao.model.PurchaseOrderInfo;

/**
 * Rows of the product order list: order id and amount.
 */
public class PurchaseOrderListAdapter extends BaseAdapter {

	private Activity activity;

	private LinkedList<PurchaseOrderInfo> values = new LinkedList<PurchaseOrderInfo>();

	public PurchaseOrderListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void addValues(LinkedList<PurchaseOrderInfo> orders) {
		if (orders != null) {
			values.addAll(orders);
		}
	}

	/**
	 * Drops the rows, before a new result is filled in.
	 */
	public void destory() {
		values.clear();
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView == null ? new TextView(activity) : (TextView) convertView;
		PurchaseOrderInfo info = values.get(position);
		textView.setText(info.getOrderId() + "  " + (info.getSalesAmt() == null ? "" : APOSNumberFormat.format(info.getSalesAmt())));
		return textView;
	}
}
