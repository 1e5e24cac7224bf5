/*
 * Routes category dictionary requests to CategoryDictService. The query method puts the service's
 * list into the model under categoryDicts. Create, update and delete each read their own request
 * parameter, call the matching service method and pass the OperateResult to the handler cast to
 * CategoryOperateCallback. Those three return an empty ModelAndView.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.callback.CategoryOperateCallback;
import me.andpay.apos.kam.service.CategoryDictService;
import me.andpay.apos.kam.service.CreateCategoryDictRequest;
import me.andpay.apos.kam.service.DeleteCategoryDictRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.apos.kam.service.UpdateCategoryDictRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = CategoryDictAction.DOMAIN_NAME)
public class CategoryDictAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/kam/categoryDict.action";
	
	public static final String QUERY_CATEGORY_DICTS = "queryCategoryDicts";
	
	public static final String CREATE_CATEGORY_DICT = "createCategoryDict";
	
	public static final String UPDATE_CATEGORY_DICT = "updateCategoryDict";
	
	public static final String DELETE_CATEGORY_DICT = "deleteCategoryDict";
	
	@Inject
	private CategoryDictService categoryDictService;
	
	public ModelAndView queryCategoryDicts(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		QueryCategoryDictRequest request = (QueryCategoryDictRequest) actionRequest
				.getParameterValue("queryCategoryDictRequest");
		List<CategoryDict> mcdList = new ArrayList<CategoryDict>();
		// Uses queryCategoryDicts, a different service method from the queryCategoryDict that
		// AccountAction calls.
		List<CategoryDict> cdList = categoryDictService.queryCategoryDicts(request);
		
		mv.addModelValue("categoryDicts", cdList);
		return mv;
	}
	
	public ModelAndView createCategoryDict(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		// The handler must implement CategoryOperateCallback; it is cast before the service runs,
		// so a wrong handler throws ClassCastException before anything is created.
		CategoryOperateCallback callback = (CategoryOperateCallback) actionRequest.getHandler();
		CreateCategoryDictRequest request = (CreateCategoryDictRequest) actionRequest.getParameterValue("createCategoryDictRequest");
		OperateResult result = categoryDictService.createCategoryDict(request);
		// The outcome reaches the caller only through this callback; the ModelAndView returned
		// carries no model values.
		callback.createResult(result);
		return mv;
	}
	
	public ModelAndView updateCategoryDict(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		CategoryOperateCallback callback = (CategoryOperateCallback) actionRequest.getHandler();
		UpdateCategoryDictRequest request = (UpdateCategoryDictRequest) actionRequest.getParameterValue("updateCategoryDictRequest");
		OperateResult result = categoryDictService.updateCategoryDict(request);
		// The handler is not null-checked here, so it must be set; a null handler throws only
		// after the update has already run.
		callback.updateResult(result);
		return mv;
	}
	
	public ModelAndView deleteCategoryDict(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		CategoryOperateCallback callback = (CategoryOperateCallback) actionRequest.getHandler();
		// Delete takes its own request object, not a bare id as GoodsAction and JournalEntryAction
		// do.
		DeleteCategoryDictRequest request = (DeleteCategoryDictRequest) actionRequest.getParameterValue("deleteCategoryDictRequest");
		OperateResult result = categoryDictService.deleteCategoryDict(request);
		callback.deleteResult(result);
		return mv;
	}
}
