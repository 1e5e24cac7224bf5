/*
 * Keeps goods stock records, their stock movement rows, and the goods lists inside journal entries
 * in step with each other. Creating a movement reads the goods' current stock through
 * queryGoodsInvertorys, computes the new count from the change type, updates the goods row and
 * then inserts the movement. Deleting a movement reverses that effect on stock before removing the
 * row, and deleting goods first removes each of its movements through deleteInvertory. Renaming
 * goods rewrites the name inside matching journal entries before the goods row is saved. Each
 * result is an OperateResult with a success flag and message, and an early failure returns at
 * once; this class undoes no earlier writes itself.
 */
package me.andpay.apos.kam.service.impl;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.apos.dao.GoodsInvertoryDao;
import me.andpay.apos.dao.InvertoryDao;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryGoodsInvertoryCond;
import me.andpay.apos.dao.model.QueryInvertoryCond;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.apos.kam.service.CreateGoodsRequest;
import me.andpay.apos.kam.service.CreateInvertoryRequest;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.apos.kam.service.UpdateGoodsRequest;
import me.andpay.apos.kam.service.UpdateInvertoryRequest;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;

public class GoodsServiceImpl implements GoodsService {

	private static final String TAG = GoodsServiceImpl.class.getName();
	
	/**
	 * 商品库存dao
	 */
	@Inject
	private GoodsInvertoryDao goodsInvertoryDao;
	
	/**
	 * 商品进销存流水dao
	 */
	@Inject
	private InvertoryDao invertoryDao;
	
	/**
	 * 记账流水dao
	 */
	@Inject
	private JournalEntryDao journalEntryDao;
	
	/**
	 * 记账流水service
	 */
	@Inject
	private JournalEntryService journalEntryService;
	/**
	 * 列表查询商品信息
	 * @param queryGoodsRequest 商品列表查询条件报文
	 */
	@Override
	public List<GoodsInvertory> queryGoodsInvertorys(QueryGoodsRequest queryGoodsRequest) {
		// createInvertory and deleteInvertory call this with only goodsId set and treat the first
		// element of the returned list as that goods' stock row; the dao result replaces this
		// initial list.
		List<GoodsInvertory> goodsInvertorys = new ArrayList<GoodsInvertory>();
		
		//将Request报文转换成查询条件
		QueryGoodsInvertoryCond cond = BeanUtils.copyProperties(QueryGoodsInvertoryCond.class, queryGoodsRequest);
		
		//查询条件排序
		cond.setSorts("updateTime-");
		
		//调用dao层方法，查询商品库存信息列表
		goodsInvertorys = goodsInvertoryDao.query(cond, 0L, -1L);
		
		return goodsInvertorys;
	}
	
	/**
	 * @param updateGoodsRequest 商品更新请求
	 */
	@Override
	public OperateResult updateGoods(UpdateGoodsRequest updateGoodsRequest) {
		// A goodsId is required. Any name change is carried into journal entries before the goods
		// row is written, so a journal failure returns before the goods row changes.
		OperateResult updateGoodsResult = new OperateResult();
		if(StringUtil.isEmpty(updateGoodsRequest.getGoodsId())){
			updateGoodsResult.setSuccess(false);
			updateGoodsResult.setMessage("商品Id为空，不能更新商品");
			return updateGoodsResult;
		}
		// The stored name is compared with the requested one, and the journal rewrite runs only
		// when they differ.
		GoodsInvertory ori = goodsInvertoryDao.get(updateGoodsRequest.getGoodsId());
		//若修改了商品名称
		if(!ori.getGoodsName().equals(updateGoodsRequest.getGoodsName())){
			//根据商户信息和商品成分关键字，查询这个商家下包含这个商品的流水
			QueryJournalEntryCondForm musterCond = new QueryJournalEntryCondForm();
			// Journals are matched by owner and by a like-match on the goods id, so the inner loop
			// below still checks each parsed item's id exactly.
			musterCond.setJournalOwner(updateGoodsRequest.getGoodsOwner());
			musterCond.setGoodsLike(updateGoodsRequest.getGoodsId());
			List<JournalEntry> journals = journalEntryService.queryJournalEntrys(musterCond);
			if(journals != null && journals.size() > 0){
				for(int i = 0 ; i< journals.size(); i ++){
					//将修改后的商品名写入对应记账流水商品信息字段，保持一致
					JournalEntry updateJournal = new JournalEntry();
					// The update object carries only the journal id, the goods JSON and the update
					// time.
					updateJournal.setJournalId(journals.get(i).getJournalId());
					List<SelectGoods> list = KamCommonUtil.parseJSONArray(journals.get(i).getGoods());
					if(list != null && list.size() > 0){
						for(int j = 0; j < list.size(); j ++){
							// Only the first item whose id equals the goods id is renamed; the
							// break means a later item with the same id keeps the old name.
							if(updateGoodsRequest.getGoodsId().equals(list.get(j).getGoodsId())){
								list.get(j).setGoodsName(updateGoodsRequest.getGoodsName());
								break;
							}
						}
					}
					// The list is serialized again even when no item matched, so the entry is
					// rewritten with its same items.
					updateJournal.setGoods(KamCommonUtil.createJSONArray(list));
					updateJournal.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
					int journalUpdateResult = journalEntryDao.update(updateJournal, true);
					// A journal update reporting zero or fewer rows stops the method. Journals
					// already handled in this loop stay renamed, and the goods row is not updated.
					if(journalUpdateResult <= 0) {
						OperateResult auxUpdateGoodsResult = new OperateResult();
						auxUpdateGoodsResult.setSuccess(false);
						auxUpdateGoodsResult.setMessage("更新记账流水失败");
						return auxUpdateGoodsResult;
					}
				}
			}
		}
		// Every request property is copied onto the row, and the update time is stamped as a
		// 14-character year-to-second string.
		GoodsInvertory goodsInvertory = BeanUtils.copyProperties(GoodsInvertory.class, updateGoodsRequest);
		
		goodsInvertory.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		//调用dao层方法，更新商品
		int updateResult = goodsInvertoryDao.update(goodsInvertory, true);
		
		if (updateResult <= 0) {
			updateGoodsResult.setSuccess(false);
			updateGoodsResult.setMessage("更新商品失败");
		} else {
			// On success the row is read back, so extData carries the stored state and extAttr
			// carries the goods id.
			GoodsInvertory updateGoodsInvertory = goodsInvertoryDao.get(goodsInvertory.getGoodsId());
			updateGoodsResult.setSuccess(true);
			updateGoodsResult.setMessage("更新商品成功");
			updateGoodsResult.setExtAttr(updateGoodsInvertory.getGoodsId());
			updateGoodsResult.setExtData(updateGoodsInvertory);
		}
		
		return updateGoodsResult;
	}
	
	/**
	 * @param createGoodsRequest 新增商品请求
	 */
	@Override
	public OperateResult createGoods(CreateGoodsRequest createGoodsRequest) {
		// Name, category, stock and unit price are checked in that order, and the first failing
		// check returns its own message.
		OperateResult createGoodsResult = new OperateResult();
		
		if(StringUtil.isEmpty(createGoodsRequest.getGoodsName())) {
			createGoodsResult.setSuccess(false);
			createGoodsResult.setMessage("商品名称为空");
			return createGoodsResult;
		}
		
		if(StringUtil.isEmpty(createGoodsRequest.getGoodsCategory())) {
			createGoodsResult.setSuccess(false);
			createGoodsResult.setMessage("商品类别为空");
			return createGoodsResult;
		}
		
		if(StringUtil.isEmpty(createGoodsRequest.getInvertory() + "")) {
			createGoodsResult.setSuccess(false);
			createGoodsResult.setMessage("商品库存为空");
			return createGoodsResult;
		}
		
		// Null is tested first, so toString is only called on a present price.
		if(createGoodsRequest.getUnitPrice() == null || StringUtil.isEmpty(createGoodsRequest.getUnitPrice().toString())){
			createGoodsResult.setSuccess(false);
			createGoodsResult.setMessage("商品单价为空");
			return createGoodsResult;
		}
		
		//将Request报文转换为GoodsInvertory表对象
		GoodsInvertory goodsInvertory = BeanUtils.copyProperties(GoodsInvertory.class, createGoodsRequest);
		// Creation and update time share one timestamp. The goodsId is a fresh UUID that replaces
		// any id copied from the request.
		goodsInvertory.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		goodsInvertory.setUpdateTime(goodsInvertory.getCreateTime());
		goodsInvertory.setGoodsId(UUIDUtil.getUUID());
		//调用dao层方法，新增商品
		long insertResult = goodsInvertoryDao.insert(goodsInvertory, true);
		
		if (insertResult <= 0L) {
			createGoodsResult.setSuccess(false);
			createGoodsResult.setMessage("新增商品失败");
		} else {
			createGoodsResult.setSuccess(true);
			createGoodsResult.setMessage("新增商品成功");
			// The caller gets the new id in extAttr and the inserted row in extData.
			createGoodsResult.setExtAttr(goodsInvertory.getGoodsId());
			createGoodsResult.setExtData(goodsInvertory);
		}
		
		return createGoodsResult;
	}
	
	/**
	 * @param goodsId 商品id
	 */
	@Override
	public OperateResult deleteGoods(String goodsId){
		// Movements are removed one by one before the goods row. Each removal also adjusts this
		// goods' stock. The first failing movement ends the method with that movement's result and
		// leaves the goods row in place.
		OperateResult deleteGoodsResult = new OperateResult();
		
		if (StringUtil.isEmpty(goodsId)) {
			deleteGoodsResult.setSuccess(false);
			deleteGoodsResult.setMessage("商品Id为空，不能删除商品");
			return deleteGoodsResult;
		}
		
		//删除商品前，先查询该商品相关的商品进销存流水
		List<Invertory> invertorys = queryInvertorys(goodsId);
		if(invertorys != null && invertorys.size() > 0) {
			//循环删除每一条商品进销存流水
			for(int i = 0; i < invertorys.size(); i++) {
				// The result object is replaced by each movement's result and overwritten again by
				// the final outcome below.
				deleteGoodsResult = deleteInvertory(invertorys.get(i).getInvertoryId());
				if(!deleteGoodsResult.isSuccess()) {
					return deleteGoodsResult;
				}
			}
		}
		long deleteResult = goodsInvertoryDao.delete(goodsId, true);
		
		if(deleteResult <= 0L) {
			deleteGoodsResult.setSuccess(false);
			deleteGoodsResult.setMessage("删除商品失败");
		} else {
			deleteGoodsResult.setSuccess(true);
			deleteGoodsResult.setMessage("删除商品成功");
		}
		
		return deleteGoodsResult;
	}
	
	/**
	 * @param goodsId 商品Id
	 */
	@Override
	public List<Invertory> queryInvertorys(String goodsId){
		// Lists one goods' movements sorted on createTime with a trailing minus in the sort key.
		// It is the same condition shape as the journalId variant below.
		List<Invertory> invertorys = new ArrayList<Invertory>();
		
		//新建查询条件
		QueryInvertoryCond cond = new QueryInvertoryCond();
		cond.setGoodsId(goodsId);
		cond.setSorts("createTime-");
		//调用dao层方法，查询商品进销存流水列表
		invertorys = invertoryDao.query(cond, 0L, -1L);
		
		return invertorys;
	}
	
	/**
	 * @param journalId 记账流水Id
	 */
	@Override
	public List<Invertory> queryInvertorysWithJournalId(String journalId){
		List<Invertory> invertorys = new ArrayList<Invertory>();
		
		//新建查询条件
		QueryInvertoryCond cond = new QueryInvertoryCond();
		cond.setJournalId(journalId);
		cond.setSorts("createTime-");
		//调用dao层方法，查询商品进销存流水列表
		invertorys = invertoryDao.query(cond, 0L, -1L);
		
		return invertorys;
	}
	
	/**
	 * @param invertoryId 库存流水Id
	 */
	@Override
	public Invertory queryInvertory(String invertoryId){
		// When no row matches, an empty Invertory is returned rather than null. When several
		// match, the first one from the dao is used.
		Invertory invertory = new Invertory();
		
		//新建查询条件
		QueryInvertoryCond cond = new QueryInvertoryCond();
		cond.setInvertoryId(invertoryId);
		//调用dao层方法，查询商品进销存流水列表
		List<Invertory> invertorys = invertoryDao.query(cond, 0L, -1L);
		if(invertorys != null && invertorys.size() > 0){
			invertory = invertorys.get(0);
		}
		
		return invertory;
	}
	
	/**
	 * @param updateInvertoryRequest 更新请求参数
	 */
	@Override
	public OperateResult updateInvertory(UpdateInvertoryRequest updateInvertoryRequest){
		// Only the id is checked. Other request properties are copied as they are, and goods stock
		// is not recalculated here, unlike in createInvertory and deleteInvertory.
		OperateResult updateInvertoryResult = new OperateResult();
		
		if (StringUtil.isEmpty(updateInvertoryRequest.getInvetoryId())) {
			updateInvertoryResult.setSuccess(false);
			updateInvertoryResult.setMessage("库存流水Id为空，不能更新库存流水");
			return updateInvertoryResult;
		}
		
		Invertory invertory = BeanUtils.copyProperties(Invertory.class, updateInvertoryRequest);
		//调用dao层方法，更新库存流水
		int updateResult = invertoryDao.update(invertory, true);
		if (updateResult <= 0) {
			updateInvertoryResult.setSuccess(false);
			updateInvertoryResult.setMessage("更新库存流水失败");
		} else {
			updateInvertoryResult.setSuccess(true);
			updateInvertoryResult.setMessage("更新库存流水成功");
		}
		
		return updateInvertoryResult;
	}
	
	/**
	 * @param createInvertoryRequest 新增请求参数
	 */
	@Override
	public OperateResult createInvertory(CreateInvertoryRequest createInvertoryRequest){
		OperateResult createInvertoryResult = new OperateResult();
		
		if(StringUtil.isEmpty(createInvertoryRequest.getChangeQuantity() + "")) {
			createInvertoryResult.setSuccess(false);
			createInvertoryResult.setMessage("库存变更数量为空");
			return createInvertoryResult;
		}
		
		if(StringUtil.isEmpty(createInvertoryRequest.getChangeType())) {
			createInvertoryResult.setSuccess(false);
			createInvertoryResult.setMessage("库存变更类型为空");
			return createInvertoryResult;
		}
		
		//调用查询商品方法，查询当前商品的库存信息
		QueryGoodsRequest queryGoodsRequest = new QueryGoodsRequest();
		// The stock row is looked up by the request's goods id. If none is found, the movement is
		// still inserted, without a stock update and without currentInvertory set.
		queryGoodsRequest.setGoodsId(createInvertoryRequest.getGoodsId());
		List<GoodsInvertory> goodsInvertorys = queryGoodsInvertorys(queryGoodsRequest);
		
		//构造经销存流水插入对象
		Invertory invertory = BeanUtils.copyProperties(Invertory.class, createInvertoryRequest);
		invertory.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		invertory.setInvertoryId(UUIDUtil.getUUID());
		
		//若已有商品库存信息，则库存相应应用变化数量，更新库存
		if(goodsInvertorys != null && goodsInvertorys.size() > 0) {
			//新增商品进销存流水前，先更新对应的商品库存信息
			Integer currentInvertory = goodsInvertorys.get(0).getInvertory();
			// currentInvertory on the movement records the stock before this change, not after it.
			invertory.setCurrentInvertory(currentInvertory);
			GoodsInvertory auxGoodsInvertory = new GoodsInvertory();
			auxGoodsInvertory.setGoodsId(createInvertoryRequest.getGoodsId());
			
			//根据当前变更类型，计算变更后的商品库存数量
			int currentGoodsInvertory = 0;
			// B and R add the absolute quantity, D subtracts it, and C adds the signed quantity.
			// For example, stock 10 with quantity -3 gives 13 for B or R, 7 for D and 7 for C. Any
			// other type leaves the computed value at 0, and that 0 is written as the stock.
			if("B".equals(createInvertoryRequest.getChangeType())
					|| "R".equals(createInvertoryRequest.getChangeType())) {
				//增加商品库存
				currentGoodsInvertory = currentInvertory + Math.abs(createInvertoryRequest.getChangeQuantity());
			} else if("D".equals(createInvertoryRequest.getChangeType())) {
				//减少商品库存
				currentGoodsInvertory = currentInvertory - Math.abs(createInvertoryRequest.getChangeQuantity());
			} else if("C".equals(createInvertoryRequest.getChangeType())) {
				//库存调整
				currentGoodsInvertory = currentInvertory + createInvertoryRequest.getChangeQuantity();
			}
			
			auxGoodsInvertory.setInvertory(currentGoodsInvertory);
			auxGoodsInvertory.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			int updateGoodsInvertoryResult = goodsInvertoryDao.update(auxGoodsInvertory, true);
			// A failed stock update returns a fresh failure result before the movement is
			// inserted.
			if (updateGoodsInvertoryResult <= 0) {
				createInvertoryResult = new OperateResult();
				createInvertoryResult.setSuccess(false);
				createInvertoryResult.setMessage("更新商品失败");
				return createInvertoryResult;
			}
		}
		
		
		// The insert comes after the stock update, so a failed insert here reports failure with
		// the stock already changed.
		long insertResult = invertoryDao.insert(invertory, true);
		
		if(insertResult <= 0L) {
			createInvertoryResult.setSuccess(false);
			createInvertoryResult.setMessage("新增库存流水失败");
		} else {
			createInvertoryResult.setSuccess(true);
			createInvertoryResult.setMessage("新增库存流水成功");
			// The new movement id is returned in extAttr.
			createInvertoryResult.setExtAttr(invertory.getInvertoryId());
		}
		
		return createInvertoryResult;
	}
	
	
	/**
	 * @param invertoryId 库存流水Id
	 */
	@Override
	public OperateResult deleteInvertory(String invertoryId){
		// An id is required. The movement's effect on its goods' stock is reversed first, and then
		// the movement row is deleted.
		OperateResult deleteInvertoryResult = new OperateResult();
		
		if (StringUtil.isEmpty(invertoryId)) {
			deleteInvertoryResult.setSuccess(false);
			deleteInvertoryResult.setMessage("库存流水Id为空，不能删除库存流水");
			return deleteInvertoryResult;
		}
		
		//查询对应经销存流水
		QueryInvertoryCond cond = new QueryInvertoryCond();
		cond.setInvertoryId(invertoryId);
		List<Invertory> invertorys = invertoryDao.query(cond, 0L, -1L);
		// If the movement id is not found, stock is left untouched, but the row delete below is
		// still attempted.
		if(invertorys != null && invertorys.size() > 0) {
			//查询经销存对应商品库存信息
			QueryGoodsRequest queryGoodsRequest = new QueryGoodsRequest();
			queryGoodsRequest.setGoodsId(invertorys.get(0).getGoodsId());		
			List<GoodsInvertory> goodsInvertorys = queryGoodsInvertorys(queryGoodsRequest);
			if(goodsInvertorys != null && goodsInvertorys.size() > 0) {
				GoodsInvertory deleteGoodsInvertory = new GoodsInvertory();
				deleteGoodsInvertory.setGoodsId(goodsInvertorys.get(0).getGoodsId());
				// The movement is reversed by mirroring createInvertory: B and R subtract the
				// absolute quantity, D adds it, and C subtracts the signed quantity. For example,
				// stock 13 after a B movement of -3 goes back to 10. Any other type writes 0.
				int currentInvertory = 0;
				//按变更类型回退流水对商品库存的影响
				if("B".equals(invertorys.get(0).getChangeType())
						|| "R".equals(invertorys.get(0).getChangeType())) {
					currentInvertory = goodsInvertorys.get(0).getInvertory() - Math.abs(invertorys.get(0).getChangeQuantity());
				} else if("D".equals(invertorys.get(0).getChangeType())) {
					currentInvertory = goodsInvertorys.get(0).getInvertory() + Math.abs(invertorys.get(0).getChangeQuantity());
				} else if("C".equals(invertorys.get(0).getChangeType())) {
					currentInvertory = goodsInvertorys.get(0).getInvertory() - invertorys.get(0).getChangeQuantity();
				}
				deleteGoodsInvertory.setInvertory(currentInvertory);
				deleteGoodsInvertory.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				int updateGoodsInvertoryResult = goodsInvertoryDao.update(deleteGoodsInvertory, true);
				// A failed stock update returns before the movement row is deleted.
				if (updateGoodsInvertoryResult <= 0) {
					deleteInvertoryResult = new OperateResult();
					deleteInvertoryResult.setSuccess(false);
					deleteInvertoryResult.setMessage("更新商品失败");
					return deleteInvertoryResult;
				}
			}
		}
		
		// The row delete follows the stock reversal, so a failed delete here leaves the stock
		// already reversed.
		long deleteResult = invertoryDao.delete(invertoryId, true);
		if(deleteResult <= 0L) {
			deleteInvertoryResult.setSuccess(false);
			deleteInvertoryResult.setMessage("删除库存流水失败");
		} else {
			deleteInvertoryResult.setSuccess(true);
			deleteInvertoryResult.setMessage("删除库存流水成功");
		}
		
		return deleteInvertoryResult;
	}

}
