/*
 * Handles the product edit screen's add, subtract and delete controls for the product whose id the
 * activity holds. Each control changes the shared shopping cart, and the add and subtract controls
 * also refresh the quantity text.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.vas.activity.ProductEditActivity;
import me.andpay.apos.vas.spcart.ProductItem;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;
import me.andpay.apos.vas.spcart.ShoppingCartHelper;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.LogUtil;

public class ProductEditEventControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity, FormBean formBean,
			View sourceView) {
		ProductEditActivity activityInstance = (ProductEditActivity)activity;
		LogUtil.e( getClass().getName(), "product unit into");
		if(sourceView.getId() == activityInstance.addProductImagView.getId()){
			ProductItem productItem = ShoppingCartCenter.getProduct(activityInstance.productId);
			ShoppingCartCenter.addProduct(productItem);
			LogUtil.e( getClass().getName(), "product unit"+ShoppingCartHelper.getProductUnit(productItem.getUnit()));
			// The quantity text is read back from the item after adding, so it shows the cart's
			// count rather than a separately kept number.
			activityInstance.productQuantityText.setText(Integer.valueOf(productItem.getUnit()).toString());
		}else if(sourceView.getId() == activityInstance.subProductImgView.getId()){
			ProductItem productItem = ShoppingCartCenter.getProduct(activityInstance.productId);
			// Subtracting stops at one, so these controls never bring the count below one.
			// Removing the product entirely is left to the delete control.
			if(productItem.getUnit() == 1){
				return ;
			}else{
				ShoppingCartCenter.subProduct(activityInstance.productId);
				activityInstance.productQuantityText.setText(Integer.valueOf(productItem.getUnit()).toString());
			}
		}else if(sourceView.getId() == activityInstance.deleteProduct.getId()){
			// Deleting removes the product from the cart and closes the screen, since nothing
			// remains to edit.
			ShoppingCartCenter.deleteProduct(activityInstance.productId);
			activity.finish();
		}
	}

}
