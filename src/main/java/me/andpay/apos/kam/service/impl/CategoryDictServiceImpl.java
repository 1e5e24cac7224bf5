/*
 * Keeps a tree of category rows per owner and lets callers list, create, rename and delete them.
 * Creation and renaming first run a name-uniqueness check through queryCategoryDicts. Deletion
 * first removes the child rows, recursively. A rename first rewrites the data that stores the old
 * name: journal entry category paths, receivers or borrowers, or goods inventory categories,
 * chosen by father id. Only after that is the category row itself written. Each public method
 * reports through an OperateResult holding a success flag and a message.
 */
package me.andpay.apos.kam.service.impl;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.apos.dao.CategoryDictDao;
import me.andpay.apos.dao.GoodsInvertoryDao;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryCategoryDictCond;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.service.CategoryDictService;
import me.andpay.apos.kam.service.CreateCategoryDictRequest;
import me.andpay.apos.kam.service.DeleteCategoryDictRequest;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.apos.kam.service.UpdateCategoryDictRequest;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;

public class CategoryDictServiceImpl implements CategoryDictService {

    private static final String TAG = "me.andpay.apos.kam.service.impl.CategoryDictServiceImpl";
	
	/**
	 * These fields are set by Guice field injection, so the service has to come from the injector;
	 * an instance made with new has null DAOs and services.
	 */
	@Inject
	private CategoryDictDao categoryDictDao;
	
	@Inject
	private GoodsInvertoryDao goodsInvertoryDao;
	
	@Inject
	private GoodsService goodsService;
	
	@Inject
	private JournalEntryDao journalEntryDao;
	
	@Inject
	private JournalEntryService journalEntryService;
	
	@Override
	public List<CategoryDict> queryCategoryDicts(QueryCategoryDictRequest queryCategoryDictRequest) {
		List<CategoryDict> result = new ArrayList<CategoryDict>();
		// Request properties are copied by name onto the DAO condition type, and the query is run
		// with 0 and -1 as its last two arguments. The duplicate checks, child lookup and path
		// building below all go through this method.
		QueryCategoryDictCond queryCategoryDictCond = BeanUtils.copyProperties(QueryCategoryDictCond.class, queryCategoryDictRequest);
		result = categoryDictDao.query(queryCategoryDictCond, 0, -1);
		return result;
	}

	@Override
	public List<CategoryDict> queryCategoryDict(QueryCategoryDictRequest queryCategoryDictRequest) {
		List<CategoryDict> result = new ArrayList<CategoryDict>();
		QueryCategoryDictCond queryCategoryDictCond = BeanUtils.copyProperties(QueryCategoryDictCond.class, queryCategoryDictRequest);
		// Same mapping as queryCategoryDicts, but 1 is passed as the last argument instead of -1.
		result = categoryDictDao.query(queryCategoryDictCond, 0, 1);
		return result;
	}
	
	@Override
	public OperateResult updateCategoryDict(UpdateCategoryDictRequest updateCategoryDictRequest) {
		OperateResult result = new OperateResult();
		//检查categoryId是否为空
		if(StringUtil.isEmpty(updateCategoryDictRequest.getCategoryId())){
			result.setSuccess(false);
			result.setMessage("类别id为空，不能更新类别");
			return result;
		}else{
			//检查是否存在同名的的的类别
			QueryCategoryDictRequest queryCategoryDictRequest = new QueryCategoryDictRequest();
			queryCategoryDictRequest.setCategoryName(updateCategoryDictRequest.getCategoryName());
			queryCategoryDictRequest.setFatherCategoryId(updateCategoryDictRequest.getFatherCategoryId());
			queryCategoryDictRequest.setFatherCategoryName(updateCategoryDictRequest.getFatherCategoryName());
			queryCategoryDictRequest.setAccountBookTemplateName(updateCategoryDictRequest.getAccountBookTemplateName());
			Set<String> tempset = new HashSet<String>();
			tempset.add(updateCategoryDictRequest.getCategoryOwner());
			queryCategoryDictRequest.setCategoryOwner(tempset);
			List<CategoryDict> tempList = this.queryCategoryDicts(queryCategoryDictRequest);
			// Any other row with the same name, father, template and owner rejects the update.
			boolean duplicate = false;
			if(tempList != null){
				for(CategoryDict dict : tempList){
					// The row being renamed matches itself when its name is unchanged, so only
					// rows with a different id count as duplicates. For example, saving "Food" as
					// "Food" passes, but renaming "Snacks" to "Food" under the same father fails
					// when "Food" already exists.
					if(!updateCategoryDictRequest.getCategoryId().equals(dict.getCategoryId())){
						duplicate = true;
					}
				}
			}
			if(duplicate){
				 result.setSuccess(false);
	             result.setMessage("类别“"+updateCategoryDictRequest.getCategoryName()+"”已存在");
	             return result;
			}else{
				//当更新日支出和日收入类别，需要更新journalEntry数据
				if("1".equals(updateCategoryDictRequest.getFatherCategoryId()) || "2".equals(updateCategoryDictRequest.getFatherCategoryId())){
					OperateResult temp = this.updateExpendOrIncomeCategoryDict(updateCategoryDictRequest);
					if(temp != null && !temp.isSuccess()){
						return temp;
					}
				}else if("3".equals(updateCategoryDictRequest.getFatherCategoryId())){//当更新商品类别，需要更新商品库存信息
					OperateResult temp = this.updateGoodsCategoryDict(updateCategoryDictRequest);
					if(temp != null && !temp.isSuccess()){
						return temp;
					}
				}else if("5".equals(updateCategoryDictRequest.getFatherCategoryId())){//当更新收款方类别，需要更新journalEntry数据
					OperateResult temp = this.updatePayeeCategoryDict(updateCategoryDictRequest);
					if(temp != null && !temp.isSuccess()){
						return temp;
					}
				}else if("6".equals(updateCategoryDictRequest.getFatherCategoryId())){//当更新付款方类别，需要更新journalEntry数据
					OperateResult temp = this.updatePayerCategoryDict(updateCategoryDictRequest);
					if(temp != null && !temp.isSuccess()){
						return temp;
					}
				}
				//更新类别
				CategoryDict categoryDict = BeanUtils.copyProperties(CategoryDict.class, updateCategoryDictRequest);
				long count = this.categoryDictDao.update(categoryDict, true);
				if(count <= 0){
					result.setSuccess(false);
					result.setMessage("更新类别失败");
				} else {
					result.setSuccess(true);
					result.setMessage("更新类别成功");
				}
				return result;
			}
		}
	}

	/**
	 * Builds the comma-joined path for both the old and the new name, selects the owner's journal
	 * entries whose category equals the old path, and sets each one to the new path. For example,
	 * if the lookup finds one named ancestor "Expense", then "Expense,Food" becomes
	 * "Expense,Meals".
	 */
	private  OperateResult updateExpendOrIncomeCategoryDict(UpdateCategoryDictRequest updateCategoryDictRequest){
		String oldJournalCategory = this.getJournalCategory(updateCategoryDictRequest.getCategoryId(), updateCategoryDictRequest.getOldCategoryName());
		String newJournalCategory = this.getJournalCategory(updateCategoryDictRequest.getCategoryId(), updateCategoryDictRequest.getCategoryName());
		QueryJournalEntryCondForm queryJournalEntryCondForm = new QueryJournalEntryCondForm();
		queryJournalEntryCondForm.setJournalCategory(oldJournalCategory);
		queryJournalEntryCondForm.setJournalOwner(updateCategoryDictRequest.getCategoryOwner());
		List<JournalEntry> journalEntry = journalEntryService.queryJournalEntrys(queryJournalEntryCondForm);
		if(journalEntry != null && journalEntry.size() > 0){
			 for(int i = 0; i < journalEntry.size(); i++){
				 // A new entry is filled with only the id, the new category and the update time,
				 // so the update is given no other field values.
				 JournalEntry temp = new JournalEntry();
				 temp.setJournalId(journalEntry.get(i).getJournalId());
				 temp.setJournalCategory(newJournalCategory);
				 // The timestamp is 14 digits, year to second, for example 20240101093000.
				 temp.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				 long count = journalEntryDao.update(temp, true);
				 // The loop stops at the first entry whose update count is zero or less and
				 // returns a failure. Entries updated before it keep their new path.
				 if(count <=0){
					 OperateResult result = new OperateResult();
			         result.setSuccess(false);
			         result.setMessage("更新记账流水失败");
			         return result;
				 }
			 }
		}
		// Null means nothing failed, which includes the case where no entry matched.
		return null;
	}

	/**
	 * Goods are matched on the bare old category name, not on a comma path. Each matching goods
	 * row of the owner gets the new name and a fresh update time.
	 */
	private OperateResult updateGoodsCategoryDict(UpdateCategoryDictRequest updateCategoryDictRequest) {
		QueryGoodsRequest queryGoodsRequest = new QueryGoodsRequest();
		queryGoodsRequest.setGoodsOwner(updateCategoryDictRequest.getCategoryOwner());
		queryGoodsRequest.setGoodsCategory(updateCategoryDictRequest.getOldCategoryName());
		List<GoodsInvertory> GoodsInvertory = goodsService.queryGoodsInvertorys(queryGoodsRequest);
		if(GoodsInvertory != null && GoodsInvertory.size() > 0){
			 for(int i = 0; i < GoodsInvertory.size(); i++){
				 GoodsInvertory temp = new GoodsInvertory();
				 temp.setGoodsId(GoodsInvertory.get(i).getGoodsId());
				 temp.setGoodsCategory(updateCategoryDictRequest.getCategoryName());
				 temp.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				 long count = goodsInvertoryDao.update(temp, true);
				 // Stops at the first goods row that fails to update and returns a failure result.
				 if(count <=0){
					 OperateResult result = new OperateResult();
			         result.setSuccess(false);
			         result.setMessage("更新商品失败");
			         return result;
				 }
			 }
		}
		return null;
	}
	
	/**
	 * For payee categories, the old name is stored in the journal entry's receiver field, so
	 * matching and rewriting are done on that field.
	 */
	private OperateResult updatePayeeCategoryDict(UpdateCategoryDictRequest updateCategoryDictRequest){
		QueryJournalEntryCondForm queryJournalEntryCondForm = new QueryJournalEntryCondForm();
		queryJournalEntryCondForm.setReceiver(updateCategoryDictRequest.getOldCategoryName());
		queryJournalEntryCondForm.setJournalOwner(updateCategoryDictRequest.getCategoryOwner());
		List<JournalEntry> journalEntry = journalEntryService.queryJournalEntrys(queryJournalEntryCondForm);
		if(journalEntry != null && journalEntry.size() > 0){
			 for(int i = 0; i < journalEntry.size(); i++){
				 JournalEntry temp = new JournalEntry();
				 temp.setJournalId(journalEntry.get(i).getJournalId());
				 temp.setReceiver(updateCategoryDictRequest.getCategoryName());
				 temp.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				 long count = journalEntryDao.update(temp, true);
				 if(count <=0){
					 OperateResult result = new OperateResult();
			         result.setSuccess(false);
			         result.setMessage("更新记账流水失败");
			         return result;
				 }
			 }
		}
		return null;
	}
	
	/**
	 * For payer categories, the borrower field holds the name, so that field is matched and
	 * rewritten.
	 */
	private OperateResult updatePayerCategoryDict(UpdateCategoryDictRequest updateCategoryDictRequest){
		QueryJournalEntryCondForm queryJournalEntryCondForm = new QueryJournalEntryCondForm();
		queryJournalEntryCondForm.setBorrower(updateCategoryDictRequest.getOldCategoryName());
		queryJournalEntryCondForm.setJournalOwner(updateCategoryDictRequest.getCategoryOwner());
		List<JournalEntry> journalEntry = journalEntryService.queryJournalEntrys(queryJournalEntryCondForm);
		if(journalEntry != null && journalEntry.size() > 0){
			 for(int i = 0; i < journalEntry.size(); i++){
				 JournalEntry temp = new JournalEntry();
				 temp.setJournalId(journalEntry.get(i).getJournalId());
				 temp.setBorrower(updateCategoryDictRequest.getCategoryName());
				 temp.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				 long count = journalEntryDao.update(temp, true);
				 if(count <=0){
					 OperateResult result = new OperateResult();
			         result.setSuccess(false);
			         result.setMessage("更新记账流水失败");
			         return result;
				 }
			 }
		}
		return null;
	}

	/**
	 * Looks up the row with the given id, prepends its father name and a comma, and recurses on
	 * its father id. The recursion ends when no row is found or the father name is empty. Example:
	 * a row "Food" whose father "Expense" has an empty father name yields "Expense,Food".
	 */
	private String getJournalCategory(String fatherCategoryId, String journalCategory) {
		QueryCategoryDictRequest temp = new QueryCategoryDictRequest();
		temp.setCategoryId(fatherCategoryId);
		List<CategoryDict> tempCategoryDicts = this.queryCategoryDicts(temp);
		if(tempCategoryDicts != null && tempCategoryDicts.size() > 0){
			String tempFatherCategoryName = tempCategoryDicts.get(0).getFatherCategoryName();
			if(StringUtil.isNotEmpty(tempFatherCategoryName)){
				journalCategory = this.getJournalCategory(tempCategoryDicts.get(0).getFatherCategoryId(), tempFatherCategoryName+","+journalCategory);
			}
		}
		return journalCategory;
	}
	
	@Override
	public OperateResult createCategoryDict(CreateCategoryDictRequest createCategoryDictRequest) {
		OperateResult result = new OperateResult();
		//检查类别名称是否为空
		if(StringUtil.isEmpty(createCategoryDictRequest.getCategoryName())){
			result.setSuccess(false);
        	result.setMessage("类别名称为空");
        	return result;
		}
		//检查类别所有者是否为空
		if(StringUtil.isEmpty(createCategoryDictRequest.getCategoryOwner())){
			result.setSuccess(false);
	        result.setMessage("类别所有者为空");
	        return result;
		}
		//当父类别为日支出或日收入时，账本模版不能为空，其余父类别不需要填写账本模版
		if((!"1".equals(createCategoryDictRequest.getFatherCategoryId()) && !"2".equals(createCategoryDictRequest.getFatherCategoryId()))
				||StringUtil.isNotEmpty(createCategoryDictRequest.getAccountBookTemplateName())){
			//同父类别同账本同类别下不允许同类别名称，其他情况同类别名称可以重复
			QueryCategoryDictRequest queryCategoryDictRequest = new QueryCategoryDictRequest();
			queryCategoryDictRequest.setFatherCategoryId(createCategoryDictRequest.getFatherCategoryId());
			queryCategoryDictRequest.setFatherCategoryName(createCategoryDictRequest.getFatherCategoryName());
			queryCategoryDictRequest.setAccountBookTemplateName(createCategoryDictRequest.getAccountBookTemplateName());
			queryCategoryDictRequest.setCategoryName(createCategoryDictRequest.getCategoryName());
			Set<String> tempset = new HashSet<String>();
			tempset.add(createCategoryDictRequest.getCategoryOwner());
			queryCategoryDictRequest.setCategoryOwner(tempset);
			 List<CategoryDict> temp = this.queryCategoryDicts(queryCategoryDictRequest);
			 // Any match rejects the request; unlike in update, no id is excluded, because the new
			 // row does not exist yet.
			 if(temp != null && temp.size() > 0){
				 result.setSuccess(false);
	             result.setMessage("类别“"+createCategoryDictRequest.getCategoryName()+"”已存在");
	             return result;
			 }else{
				 CategoryDict categoryDict = BeanUtils.copyProperties(CategoryDict.class, createCategoryDictRequest);
				 // Create time and serial number each come from their own new Date() call, so they
				 // can differ by one second across a second boundary.
				 categoryDict.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				 categoryDict.setCategorySN(StringUtil.format("yyyyMMddHHmmss", new Date()));
				 // The id is generated here and not taken from the request, which replaces
				 // whatever the copy above put in it.
				 categoryDict.setCategoryId(UUIDUtil.getUUID());
		         long count = categoryDictDao.insert(categoryDict, true);
		         if (count <= 0) {
		             result.setSuccess(false);
		             result.setMessage("新增类别失败");
		         }else {
		             result.setSuccess(true);
		             result.setMessage("新增类别成功");
		             // The extra attribute returns the generated id so the caller can refer to the
		             // new row.
		             result.setExtAttr(categoryDict.getCategoryId());
		         }
		         return result;
			 }
		}else{
			result.setSuccess(false);
			result.setMessage("账本模版名称为空");
			return result;
		}
	}

	@Override
	public OperateResult deleteCategoryDict(DeleteCategoryDictRequest deleteCategoryDictRequest) {
		OperateResult result = new OperateResult();
		//检查categoryId是否为空
		if(StringUtil.isEmpty(deleteCategoryDictRequest.getCategoryId())){
			result.setSuccess(false);
			result.setMessage("类别id为空，不能删除类别");
			return result;
		}else{
			//查询该类别下是否有子类别
			QueryCategoryDictRequest queryCategoryDictRequest = new QueryCategoryDictRequest();
			queryCategoryDictRequest.setAccountBookTemplateName(deleteCategoryDictRequest.getAccountBookTemplateName());
			queryCategoryDictRequest.setFatherCategoryId(deleteCategoryDictRequest.getCategoryId());
			queryCategoryDictRequest.setFatherCategoryName(deleteCategoryDictRequest.getCategoryName());
			List<CategoryDict> tempList = this.queryCategoryDicts(queryCategoryDictRequest);
			if(tempList != null && tempList.size() > 0){
				for(int i = 0; i < tempList.size(); i++){
					DeleteCategoryDictRequest temp = new DeleteCategoryDictRequest();
					temp.setCategoryOwner(tempList.get(i).getCategoryOwner());
					temp.setAccountBookTemplateName(tempList.get(i).getAccountBookTemplateName());
					temp.setCategoryId(tempList.get(i).getCategoryId());
					temp.setCategoryName(tempList.get(i).getCategoryName());
					// Each child is deleted through this same method, so its own children go
					// first. The tree is removed depth-first, and a parent row is deleted only
					// after all its descendants succeed.
					result = this.deleteCategoryDict(temp);
					// A failing child replaces its message with a generic one and stops the walk,
					// so this row stays.
					if(!result.isSuccess()){
						result.setMessage("删除子类别失败");
						return result;
					}
				}
			}
			// The row is deleted by id only after all children were removed. A count of zero or
			// less is reported as failure.
			long count = this.categoryDictDao.delete(deleteCategoryDictRequest.getCategoryId(), true);
			if(count <= 0){
				result.setSuccess(false);
				result.setMessage("删除类别失败");
			}else{
				result.setSuccess(true);
				result.setMessage("删除类别成功");
			}
			return result;
		}
	}

}
