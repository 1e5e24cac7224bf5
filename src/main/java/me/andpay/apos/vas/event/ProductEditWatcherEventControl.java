/*
 * Keeps the shopping cart in step with the quantity typed into the product edit screen. Only
 * onTextChanged does any work; the before and after callbacks are empty.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.vas.activity.ProductEditActivity;
import me.andpay.apos.vas.spcart.ProductItem;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ProductEditWatcherEventControl extends AbstractEventController {

	@Override
	public void afterTextChanged( Activity activity, FormBean formBean,
			Editable s) {
		
	}

	@Override
	public void beforeTextChanged( Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged( Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		ProductEditActivity activityinstance = (ProductEditActivity)activity;
		
		String string = activityinstance.productQuantityText.getText().toString();
		
		// The cursor is moved to the end of the text on every change.
		activityinstance.productQuantityText.setSelection(string.length());
		
		// An empty field changes nothing, so the cart keeps its last count while the user clears
		// the field and types a new one.
		if(string.length() == 0){
			return ;
		}
		
		ProductItem productItem = ShoppingCartCenter.getProduct(activityinstance.productId);
		
		// Sync the cart with the typed quantity by adding or removing the difference
		Integer numberChange = Integer.valueOf(string) - productItem.getUnit();
		// For example, with a cart count of 3, typing 5 adds 2, typing 1 removes 2, and typing 3
		// returns here without any change.
		if(numberChange.intValue() == 0){
			return ;
		}else if(numberChange > 0){
			ShoppingCartCenter.addProduct(productItem, numberChange);
		}else  if(numberChange < 0){
			ShoppingCartCenter.subProduct(activityinstance.productId, -numberChange);
		}
	}

}
