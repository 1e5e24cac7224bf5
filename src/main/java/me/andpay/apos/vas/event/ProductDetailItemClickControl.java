/*
 * Opens the product edit screen for a tapped row of the product detail list. The product's id is
 * passed as the "productId" extra so the editor knows which cart item to change.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.vas.activity.ProductDetailListActivity;
import me.andpay.apos.vas.spcart.ProductItem;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ProductDetailItemClickControl extends AbstractEventController {

	@Override
	public void onItemClick( Activity activity, FormBean formBean, AdapterView<?> adapterView, View selectedItemView,
			int position, long id) {
		ProductDetailListActivity activityInstance  = (ProductDetailListActivity)activity;
		// Positions at or beyond the adapter's count are ignored, so only rows backed by data open
		// the editor.
		if(position >= activityInstance.getProductDetailListAdapter().getCount())
			return ;
		
		// The list position indexes the shopping cart's item list directly, so the adapter's rows
		// must follow the cart's order.
		ProductItem productItem = ShoppingCartCenter.getShoppingCart().getItemsList().get(position);
		Intent intent  = new Intent();
		// The action string is built from the activity name through IntentUtil, not from a class
		// reference.
		intent.setAction(IntentUtil.convertAction(activity, "vas.activity.ProductEditActivity"));
		intent.putExtra("productId", productItem.getProductId());
		activity.startActivity(intent);
	}

}
