package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.List;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.ProductInfo;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Products on sale, as the local product query gives them.
 */
@ContentView(R.layout.vas_product_sales_layout)
public class ProductSalesActivity extends AposBaseActivity {

	@InjectView(R.id.vas_product_sales_list)
	public ListView productListView;

	public List<ProductInfo> allProductInfos;

	public void showList(List<ProductInfo> productInfos) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (ProductInfo productInfo : productInfos) {
			adapter.add(productInfo.getName());
		}
		productListView.setAdapter(adapter);
	}
}
