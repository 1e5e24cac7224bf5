package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.widget.ListView;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.common.activity.AposBaseActivity;
import android.view.View;
import me.andpay.apos.vas.adapter.PurchaseOrderListAdapter;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The product orders, with empty and network error views.
 */
@ContentView(R.layout.vas_purchase_order_list_layout)
public class PurchaseOrderListActivity extends AposBaseActivity {

	@InjectView(R.id.vas_po_pull_container)
	public PullToRefreshLayout refresh_layout;

	@InjectView(R.id.vas_po_list_view)
	public ListView listView;

	@InjectView(R.id.vas_po_getdata_layout)
	public TiCommonGetDataView getDataView;

	private PurchaseOrderListAdapter adapter;

	public PurchaseOrderListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(PurchaseOrderListAdapter adapter) {
		this.adapter = adapter;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * The terminal API of this app has no product order query; nothing is asked.
	 */
	public void queryPoList() {
	}

	public void showListView() {
		refresh_layout.setVisibility(View.VISIBLE);
		getDataView.setVisibility(View.GONE);
	}

	public void showNoDataView() {
		refresh_layout.setVisibility(View.GONE);
		getDataView.setVisibility(View.VISIBLE);
		getDataView.showNoDataView();
	}

	public void showNetErrorView() {
		refresh_layout.setVisibility(View.GONE);
		getDataView.setVisibility(View.VISIBLE);
		getDataView.showNetErrorView();
	}
}
