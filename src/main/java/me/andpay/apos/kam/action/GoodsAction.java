/*
 * Handles goods and inventory requests over GoodsService. Query methods put lists into the model.
 * Add, update and delete read their parameter, call the service and pass the OperateResult to the
 * handler cast to the matching callback, skipping it when the handler is null and returning null.
 * queryGoodDetail and queryGoodsForJournal also answer through callbacks. The first sends the
 * first matching goods record, and the second turns a comma-separated list of inventory ids into
 * SelectGoods entries with quantity and name.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.kam.callback.GoodsOperateCallback;
import me.andpay.apos.kam.callback.InvertoryOperateCallback;
import me.andpay.apos.kam.callback.JournalEntryQuerySelectGoodsCallback;
import me.andpay.apos.kam.form.QueryInvetoryCondForm;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.apos.kam.service.CreateGoodsRequest;
import me.andpay.apos.kam.service.CreateInvertoryRequest;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.apos.kam.service.UpdateGoodsRequest;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = GoodsAction.DOMAIN_NAME)
public class GoodsAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/kam/goods.action";
	
	public static final String QUERY_GOODS = "queryGoods";
	
	public static final String ADD_GOODS = "addGoods";
	
	public static final String UPDATE_GOODS = "updateGoods";
	
	public static final String DELETE_GOODS = "deleteGoods";

	public static final String QUERY_INVERTORYS ="queryInvertorys";
	
	public static final String ADD_INVERTORY = "addInvertory";
	
	public static final String DELETE_INVERTORY = "deleteInvertory";
	
	public static final String QUERY_GOODS_FOR_JOURNAL = "queryGoodsForJournal";
	
	public static final String QUERY_GOOD_DETAIL = "queryGoodDetail";
	
	@Inject
	private GoodsService goodsService;
	
	public ModelAndView queryGoods(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		QueryGoodsRequest request = (QueryGoodsRequest) actionRequest
				.getParameterValue("queryGoodsRequest");
		List<GoodsInvertory> mcdList = new ArrayList<GoodsInvertory>();
		List<GoodsInvertory> cdList = goodsService.queryGoodsInvertorys(request);
		mv.addModelValue("goods", cdList);
		return mv;
	}
	
	public ModelAndView queryGoodDetail(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		QueryGoodsRequest request = (QueryGoodsRequest) actionRequest
				.getParameterValue("queryGoodsRequest");
		InvertoryOperateCallback callback = (InvertoryOperateCallback) actionRequest.getHandler();
		List<GoodsInvertory> mcdList = new ArrayList<GoodsInvertory>();
		List<GoodsInvertory> cdList = goodsService.queryGoodsInvertorys(request);
		// Only the first match is sent; with no match the callback is never called, so the caller
		// gets no reply at all.
		if(cdList!=null&&cdList.size()>0){
			callback.queryGoodsInvertory(cdList.get(0));
		}
		return null;
	}
	
	
	public ModelAndView addGoods(ActionRequest actionRequest) {
		CreateGoodsRequest request = (CreateGoodsRequest) actionRequest.getParameterValue("createGoodsRequest");
		GoodsOperateCallback callback =(GoodsOperateCallback)  actionRequest.getHandler();
		OperateResult result = goodsService.createGoods(request);
		// A null handler is allowed: the service call still runs and its result is simply dropped.
		if(callback!=null){
			callback.addGood(result);
		}
		return null;
	}
	
	public ModelAndView updateGoods(ActionRequest actionRequest) {
		UpdateGoodsRequest request = (UpdateGoodsRequest) actionRequest.getParameterValue("updateGoodsRequest");
		GoodsOperateCallback callback =(GoodsOperateCallback)  actionRequest.getHandler();
		OperateResult result = goodsService.updateGoods(request);
		if(callback!=null){
			callback.updateGood(result);
		}
		return null;
	}
	
	
	public ModelAndView deleteGoods(ActionRequest actionRequest) {
		String  goodsId = (String) actionRequest.getParameterValue("goodsId");
		String  goodsIcon = (String) actionRequest.getParameterValue("goodsIcon");
		GoodsOperateCallback callback =(GoodsOperateCallback)  actionRequest.getHandler();
		OperateResult result = goodsService.deleteGoods(goodsId);
		// The icon path is carried back on the result's extAttr, so the callback receives it
		// together with the delete outcome.
		result.setExtAttr(goodsIcon);
		if(callback!=null){
			callback.deleteGood(result);
		}
		return null;
	}
	
	
	public ModelAndView queryInvertorys(ActionRequest actionRequest){
		ModelAndView mv = new ModelAndView();
		String  goodsId = (String) actionRequest.getParameterValue("goodsId");
		QueryInvetoryCondForm form = (QueryInvetoryCondForm) actionRequest.getParameterValue("queryInvetoryCondForm");
		List<Invertory> invertorys =  goodsService.queryInvertorys(goodsId);
		// queryInvertorys must not return null. Only records created from the form's begin time up
		// to, not including, its end time are kept; both are yyyyMMddHHmmss, so text order is time order.
		LinkedList<Invertory> inPeriod = new LinkedList<Invertory>();
		for (Invertory invertory : invertorys) {
			if (invertory.getCreateTime().compareTo(form.getBeginInvetoryTime()) >= 0
					&& invertory.getCreateTime().compareTo(form.getEndInvetoryTime()) < 0) {
				inPeriod.add(invertory);
			}
		}
		// Stored under the key "invetorys"; readers of this model must use that exact spelling.
		mv.addModelValue("invetorys", inPeriod);
		return mv;
	}
	
	public ModelAndView addInvertory(ActionRequest actionRequest) {
		CreateInvertoryRequest request = (CreateInvertoryRequest) actionRequest.getParameterValue("createInvertoryRequest");
		InvertoryOperateCallback callback =(InvertoryOperateCallback)  actionRequest.getHandler();
		OperateResult result = goodsService.createInvertory(request);
		if(callback!=null){
			callback.addInvertory(result);
		}
		return null;
	}
	
	
	public ModelAndView deleteInvertory(ActionRequest actionRequest) {
		String  invertoryId = (String) actionRequest.getParameterValue("invertoryId");
		InvertoryOperateCallback callback =(InvertoryOperateCallback)  actionRequest.getHandler();
		OperateResult result = goodsService.deleteInvertory(invertoryId);
		if(callback!=null){
			callback.deleteInvertory(result);
		}
		return null;
	}
	
	public ModelAndView queryGoodsForJournal(ActionRequest actionRequest){
		String jouranlGoods = (String) actionRequest.getParameterValue("journalGoods");
		JournalEntryQuerySelectGoodsCallback callback =(JournalEntryQuerySelectGoodsCallback)  actionRequest.getHandler();
		List<SelectGoods> listGoods= new ArrayList<SelectGoods>();
		// For example "a,b" gives two inventory ids, each looked up on its own. The journalGoods
		// parameter must be non-null.
		String[] jGoods = jouranlGoods.split(",");
		for (int i = 0; i < jGoods.length; i++) {
			Invertory invertory =goodsService.queryInvertory(jGoods[i]);
			// Ids with no record, or with a record whose invertoryId is empty, are skipped and add
			// nothing to the list.
			if(invertory!=null&&StringUtil.isNotEmpty(invertory.getInvertoryId())){
				SelectGoods goods = new SelectGoods();
				// The entry is added before it is filled; the list holds the same object, so the
				// fields set below still appear in it.
				listGoods.add(goods);
				// intValue is taken before abs, so a change quantity of -3 becomes a selected
				// count of 3.
				goods.setSelectNum(Math.abs(invertory.getChangeQuantity().intValue()));
				goods.setGoodsId(invertory.getGoodsId());
				
				QueryGoodsRequest request =new QueryGoodsRequest();
				request.setGoodsId(invertory.getGoodsId());
				// A second query by goods id supplies the name; with no match the entry keeps no
				// name.
				List<GoodsInvertory> goodsRList= 	goodsService.queryGoodsInvertorys(request);
				if(goodsRList!=null&&goodsRList.size()>0){
					goods.setGoodsName(goodsRList.get(0).getGoodsName());
				}
			}
		}
		// The callback is always called, with an empty list when nothing matched, and it is not
		// null-checked.
		callback.querySelectGoods(listGoods);
		return null;
	}
	
}
