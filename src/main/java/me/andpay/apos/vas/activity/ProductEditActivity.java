package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.ProductEditEventControl;
import me.andpay.apos.vas.event.ProductEditWatcherEventControl;
import me.andpay.apos.vas.spcart.ProductItem;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Quantity of one product of the shopping cart; the product id comes as the "productId" extra.
 */
@ContentView(R.layout.vas_product_edit_layout)
public class ProductEditActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ProductEditEventControl.class)
	@InjectView(R.id.vas_product_add_img)
	public ImageView addProductImagView;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ProductEditEventControl.class)
	@InjectView(R.id.vas_product_sub_img)
	public ImageView subProductImgView;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ProductEditEventControl.class)
	@InjectView(R.id.vas_product_delete_btn)
	public Button deleteProduct;

	@EventDelegate(delegateClass = TextWatcher.class, toEventController = ProductEditWatcherEventControl.class)
	@InjectView(R.id.vas_product_quantity_edit)
	public EditText productQuantityText;

	public Long productId;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		productId = Long.valueOf(getIntent().getStringExtra("productId"));
		ProductItem productItem = ShoppingCartCenter.getProduct(productId);
		if (productItem != null) {
			productQuantityText.setText(String.valueOf(productItem.getUnit()));
		}
	}
}
