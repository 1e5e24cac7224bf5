/*
 * Declares create, query, update and delete operations on category dictionary entries; changes
 * report an OperateResult, and both query methods take the same request type.
 */
package me.andpay.apos.kam.service;

import java.util.List;

import me.andpay.apos.dao.model.CategoryDict;

public interface CategoryDictService {

	public OperateResult createCategoryDict(CreateCategoryDictRequest request);
	public List<CategoryDict> queryCategoryDict(QueryCategoryDictRequest request);
	public OperateResult updateCategoryDict(UpdateCategoryDictRequest request);
	public OperateResult deleteCategoryDict(DeleteCategoryDictRequest request);
	public List<CategoryDict> queryCategoryDicts(QueryCategoryDictRequest request);
	
}
