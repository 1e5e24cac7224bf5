package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.ProductDetailItemClickControl;
import me.andpay.apos.vas.spcart.ProductItem;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The products of the shopping cart; a tap opens the product's quantity screen.
 */
@ContentView(R.layout.vas_product_detail_list_layout)
public class ProductDetailListActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = ProductDetailItemClickControl.class)
	@InjectView(R.id.vas_product_detail_list)
	public ListView productListView;

	private ArrayAdapter<String> productDetailListAdapter;

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		productDetailListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (ProductItem item : ShoppingCartCenter.getShoppingCart().getItemsList()) {
			productDetailListAdapter.add(item.getProductName() + " x" + item.getUnit());
		}
		productListView.setAdapter(productDetailListAdapter);
	}

	public ArrayAdapter<String> getProductDetailListAdapter() {
		return productDetailListAdapter;
	}
}
