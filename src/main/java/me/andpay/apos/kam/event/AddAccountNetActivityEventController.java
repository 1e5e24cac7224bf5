/*
 * Backs the network company picker, whose rows are CategoryDict entries. A tap on the row with id
 * -1 records a click event and opens the add-category screen set up to add a company, leaving the
 * picker open. Any other tap returns the chosen company name to the caller and closes the picker.
 * A long press offers deletion of that entry, and a refetch reloads the list through queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.apos.kam.activity.UserNetAccountListActivity;
import me.andpay.apos.kam.constant.KamAttrNames;
import me.andpay.apos.kam.constant.KamAttrValues;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class AddAccountNetActivityEventController extends AbstractEventController {
	
	private static final String TAG = AddAccountNetActivityEventController.class.getSimpleName();

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		UserNetAccountListActivity userNetAccountListActivity = (UserNetAccountListActivity)activity;
		switch (view.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public boolean onItemLongClick(Activity activity, FormBean formBean,
			AdapterView<?> arg1, View arg2, int pos, long arg4) {
		UserNetAccountListActivity userNetAccountListActivity = (UserNetAccountListActivity)activity;
		CategoryDict categoryDict = (CategoryDict) arg1.getAdapter().getItem(pos);
    	userNetAccountListActivity.showDeleteDialog(categoryDict);
		// Returning true marks the long press as handled, so Android does not also fire the item
		// click for it.
		return true;
	}
	
	@Override
	public void onItemClick(Activity activity, FormBean form, AdapterView<?> adapterView,
			View view, int position, long id) {
		UserNetAccountListActivity userNetAccountListActivity = (UserNetAccountListActivity)activity;
		// id -1 is the "add company" entry
		if(id == -1){
			EventPublisherManager.getInstance().publishViewOnClickEvent(userNetAccountListActivity.getClass().getName(), "kam_selectNetCompanyPage_addCompanyBtn");
			Intent intent = new Intent();
			intent.setClass(userNetAccountListActivity, AddCategoryActivity.class);
			// Dictionary id "4" with the company name and PURPOSE_ADD tells the add-category
			// screen to add a network company.
			intent.putExtra(KamAttrNames.CATEGORY_ID_KEY, KamAttrValues.CATEGORY_DICT_ID_COMPANY);
			intent.putExtra(KamAttrNames.CATEGORY_KEY, KamAttrValues.CATEGORY_DICT_COMPANY);
			intent.putExtra(KamAttrNames.PURPOSE_KEY, KamAttrValues.PURPOSE_ADD);
			userNetAccountListActivity.startActivity(intent);
		}else{
			CategoryDict categoryDict = (CategoryDict) adapterView.getAdapter().getItem(position);
			
			// Although built for AddNetAccountActivity, this intent only serves as result data
			// handed back through setResult; the caller reads CATEGORY_KEY from it.
			Intent intent = new Intent(userNetAccountListActivity, AddNetAccountActivity.class);
			intent.putExtra(KamAttrNames.CATEGORY_KEY, categoryDict.getCategoryName());
			userNetAccountListActivity.setResult(Activity.RESULT_OK,intent);
			userNetAccountListActivity.finish();
		}
	}
	
	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		UserNetAccountListActivity userNetAccountListActivity = (UserNetAccountListActivity)activity;
		userNetAccountListActivity.queryAll();
	}
	
}
