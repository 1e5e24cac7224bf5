/*
 * Loads goods for GoodsActivity and restores the user's earlier selection on top of them.
 * afterRequest copies each returned item into a SelectGoods, moves those already in
 * activity.selectGoodsList to the front, and stores that ordered list in activity.goods. It then
 * creates or refills the GoodsAdapter under a lock on the activity. Both the create path
 * (initAdapter) and the refill path clear every selection, re-mark matching goods by id and copy
 * their selected quantities, and the footer text is set from the adapter's selected count. Errors
 * switch views, and a retry calls activity.queryAll.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.adapter.GoodsAdapter;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.util.BeanUtils;

public class QueryGoodsAfterProcessHandler extends AfterProcessWithErrorHandler {

  private GoodsActivity activity;
  
  public QueryGoodsAfterProcessHandler(GoodsActivity rootActivity) {
    super(rootActivity);
    this.activity = rootActivity;
  }

  @Override
  public void afterRequest(ModelAndView mav) {
    
	  // A raw list, filled only when the result is non-null and non-empty, so the loop below
	  // always has a list to walk.
	  LinkedList goodsList = new LinkedList();
	  
	  List ats = (List)mav.getValue("goods");    
	  if(null != ats && ats.size() > 0){
		  goodsList.addAll(ats);
	  }
	  LinkedList<SelectGoods> tmpSelectGoodsList = new LinkedList<SelectGoods>();
	  for(int i=0; i<goodsList.size(); i++){
		  // Each entry is copied into a new SelectGoods with BeanUtils.copyProperties, so the
		  // adapter works on these copies.
		  SelectGoods tmpGoods = BeanUtils.copyProperties(SelectGoods.class, goodsList.get(i));
		  boolean isNeedAddToTop = false;
		  if(activity.selectGoodsList != null && activity.selectGoodsList.size() >0){
			  for(int j=0; j<activity.selectGoodsList.size(); j++){
				  if(tmpGoods.getGoodsId().equals(activity.selectGoodsList.get(j).getGoodsId())){
					  // Inserting at index 0 puts previously selected goods first, in reverse of
					  // their arrival order. If returned items A, B, C have B and C selected, the
					  // list becomes C, B, A.
					  tmpSelectGoodsList.add(0, tmpGoods);
					  isNeedAddToTop = true;
					  break;
				  }
			  }
		  }
		  if(!isNeedAddToTop){
			  tmpSelectGoodsList.add(tmpGoods);
		  }
	  }
	  // Shared with the activity before the view is chosen, so it is set even when the result is
	  // empty.
	  activity.goods = tmpSelectGoodsList; 
    //判断是否查询到数据
    if(goodsList.size() == 0){
      activity.showNoDataView();
    }else{
    	//加锁更新适配器
          synchronized(activity){
              if(activity.getAdapter() == null){
                GoodsAdapter adapter = initAdapter(tmpSelectGoodsList);
                activity.getRefresh_layout().setAdapter(adapter);
                activity.setAdapter(adapter);
              }else{
            	  activity.getAdapter().destory();
            	  activity.getAdapter().addValues(tmpSelectGoodsList);
            	  // Selection flags are reset before re-marking, so goods no longer in
            	  // selectGoodsList come out unselected.
            	  activity.getAdapter().setAllUnSelected();
            	  if(activity.selectGoodsList != null && activity.selectGoodsList.size() > 0){
						for(int i=0; i<activity.selectGoodsList.size(); i++){
							for(int j=0; j<tmpSelectGoodsList.size(); j++){
								if(tmpSelectGoodsList.get(j).getGoodsId().equals(activity.selectGoodsList.get(i).getGoodsId())){
									activity.getAdapter().setGoodsSelected(true, tmpSelectGoodsList.get(j).getGoodsId());
									// The quantity is written onto the same SelectGoods objects
									// the adapter just received, so each row shows its remembered
									// count.
									tmpSelectGoodsList.get(j).setSelectNum(activity.selectGoodsList.get(i).getSelectNum());
								}
							}
						}
					}
              }
              activity.getAdapter().notifyDataSetChanged();
              // Read after re-marking, so the footer reflects the restored selection.
              int selectedNum = activity.getAdapter().getSelectedNum();
              activity.kam_bottom_tv.setText("（已选" + selectedNum +"种商品）");
          }
          activity.showListView();
    }
  }

  private GoodsAdapter initAdapter(LinkedList<SelectGoods> tls){
	GoodsAdapter adapter = new GoodsAdapter(tls,activity);
    // Applies the same restore step as the refill branch in afterRequest, this time to a newly
    // built adapter.
    adapter.setAllUnSelected();
    if(activity.selectGoodsList != null && activity.selectGoodsList.size() > 0){
    	for(int i=0; i<activity.selectGoodsList.size(); i++){
    		for(int j=0; j<tls.size(); j++){
    			if(tls.get(j).getGoodsId().equals(activity.selectGoodsList.get(i).getGoodsId())){
    				adapter.setGoodsSelected(true, tls.get(j).getGoodsId());
    				tls.get(j).setSelectNum(activity.selectGoodsList.get(i).getSelectNum());
    			}
    		}
    	}
    }
    return adapter;
  }

  @Override
	protected void processNetworkError() {
		activity.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable e) {
		activity.showNoDataView();
		super.processBizException(e);
	}

	@Override
	public void processOtherError(Throwable e) {
		activity.showNetErrorView();
		super.processOtherError(e);
	}

	@Override
	protected void refreshAfterNetworkError() {
		// A retry reloads through queryAll, which takes no request from this handler.
		activity.queryAll();
	}
}
