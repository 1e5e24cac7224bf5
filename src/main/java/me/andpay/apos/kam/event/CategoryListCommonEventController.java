/*
 * Reacts to taps in the category list according to the activity's purpose. For PURPOSE_ACCOUNT,
 * the chosen name is returned to the caller and the list closes. For PURPOSE_SETTINGS, the tapped
 * category opens in the add-category screen in update mode. Refetch re-runs queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.LogUtil;

public class CategoryListCommonEventController extends AbstractEventController {
    private static final String TAG = CategoryListCommonEventController.class.getSimpleName();

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
    	CategoryListActivity categoryListActivity = (CategoryListActivity)activity;
        // Every branch only breaks, so plain clicks have no effect here.
        switch(view.getId()) {

            case R.id.list_view:
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
    	// -1 equals AdapterView.INVALID_ROW_ID, so taps on rows without a valid id are ignored.
    	if (id == -1){
        	return;
        }
    	CategoryListActivity categoryListActivity = (CategoryListActivity)activity;
    	// A null or blank purpose means a tap does nothing, and so does a purpose other than the
    	// two handled below.
    	if(!StringUtil.isNotBlank(categoryListActivity.purpose)){
    		return;
    	}
    	CategoryDict categoryDict = (CategoryDict)parent.getAdapter().getItem(position);
    	if (categoryListActivity.purpose.equals("PURPOSE_ACCOUNT")){
    		// The launching intent is reused so its extras travel back with cate_key added.
    		// RESULT_OK marks the pick as accepted before the list closes.
    		Intent intent = categoryListActivity.getIntent();
    		intent.putExtra("cate_key",
    				categoryDict.getCategoryName());
    		activity.setResult(Activity.RESULT_OK, intent);
        	LogUtil.d(TAG, "position:" + position + "id:" + id);
        	activity.finish();
    	} else if (categoryListActivity.purpose.equals("PURPOSE_SETTINGS")){
        	Intent intent = new Intent();
        	intent.setClass(categoryListActivity,AddCategoryActivity.class);
        	// The parent's name and id go under CATEGORY_KEY and CATEGORY_ID_KEY, and the tapped
        	// child's under CATEGORY_NAME_KEY and CATEGORY_NAME_ID_KEY. This list stays open
        	// underneath.
        	intent.putExtra("CATEGORY_KEY", categoryListActivity.fatherCategoryName);
 
        	intent.putExtra("CATEGORY_ID_KEY", categoryListActivity.fatherCategoryId);
        	intent.putExtra("PURPOSE_KEY", "PURPOSE_UPDATE");
        	//should handle both the father category name and child category name
        	intent.putExtra("CATEGORY_NAME_KEY", categoryDict.getCategoryName());
        	intent.putExtra("CATEGORY_NAME_ID_KEY", categoryDict.getCategoryId());
        	categoryListActivity.startActivity(intent);
    	}
    	
    }
    
    @Override
    public void onRefetch(Activity activity, FormBean formBean) {
        CategoryListActivity currentActivity = (CategoryListActivity)activity;
        currentActivity.queryAll();
    }
}
