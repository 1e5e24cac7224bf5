/*
 * Fills CategoryListActivity's cateListView with the categories returned by a query. A non-empty
 * list creates the CategoryAdapter on first use, or hands the list to updateListView afterwards,
 * inside a lock on the activity. A null or empty list only switches to the empty view and leaves
 * any existing adapter untouched.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.adapter.CategoryAdapter;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 设置页面收支分类加载回调
 *
 */
public class QueryCategoryAferProcessHandler extends
        AfterProcessWithErrorHandler {

    private CategoryListActivity activity;

    public QueryCategoryAferProcessHandler(CategoryListActivity activity) {
        super(activity);
        this.activity =  activity;
    }

	@Override
	public void afterRequest(ModelAndView mav) {
		// The value is cast to ArrayList, so a result stored under this key as another List type
		// fails here with ClassCastException.
		List<CategoryDict> dicts = (ArrayList<CategoryDict>)mav.getValue("categoryDicts");
		
		if(dicts != null && dicts.size() > 0){
            synchronized (activity) {
                if (activity.adapter == null) {
                    CategoryAdapter adapter = initAdapter(dicts);
                    activity.cateListView.setAdapter(adapter);
                    activity.adapter = adapter;
                } else {
                	activity.adapter.updateListView(dicts);
                }
                activity.adapter.notifyDataSetChanged();
            }
            // Called outside the lock, only after the adapter holds and has been notified of the
            // new data.
            activity.showListView();
		}else{
			activity.showNoDataView();
		}
	}
	
    private CategoryAdapter initAdapter(
            List<CategoryDict> invertorys) {
    	return new CategoryAdapter(activity,invertorys);
    }
}
