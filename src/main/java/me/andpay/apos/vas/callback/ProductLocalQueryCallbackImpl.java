/*
 * Hands locally queried products to the product sales screen, which stores them as its full
 * product list only the first time and shows every result it receives.
 */
package me.andpay.apos.vas.callback;

import java.util.List;

import me.andpay.apos.dao.model.ProductInfo;
import me.andpay.apos.vas.activity.ProductSalesActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ProductLocalQueryCallbackImpl implements ProductLocalQueryCallback{
	
	private ProductSalesActivity productSalesActivity;
	
	public ProductLocalQueryCallbackImpl(ProductSalesActivity productSalesActivity) {
		this.productSalesActivity = productSalesActivity;
	}

	@Override
	public void querySuccess(List<ProductInfo> allproductinfos) {
	
		// Only an unset or empty full list is replaced, so later results are still shown but never
		// overwrite the list already stored.
		if(productSalesActivity.allProductInfos==null
				||productSalesActivity.allProductInfos.isEmpty()){
			productSalesActivity.allProductInfos = allproductinfos;
		}
		
		 productSalesActivity.showList(allproductinfos);
	}
	

}
