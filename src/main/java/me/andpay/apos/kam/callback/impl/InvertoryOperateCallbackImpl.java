/*
 * Delivers inventory operation results and goods lookups to the inventory list screen. The
 * constructor keeps the activity only when it is an InventoryListActivity. For any other type the
 * field stays null, and every callback returns without acting.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.kam.activity.InventoryListActivity;
import me.andpay.apos.kam.callback.InvertoryOperateCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class InvertoryOperateCallbackImpl implements InvertoryOperateCallback {

  private InventoryListActivity activity;

  public InvertoryOperateCallbackImpl(TiActivity activity) {
    if(activity instanceof InventoryListActivity)
      this.activity = (InventoryListActivity) activity;
  }
  public void addInvertory(OperateResult result) {
    if(activity == null || activity.isFinishing()){
      return;
    }
    // A successful add shows nothing; only a failure surfaces its message.
    if(!result.isSuccess()){
      ToastTools.centerToast(activity,result.getMessage());
    }

  }

  public void deleteInvertory(OperateResult result) {
    if(activity == null || activity.isFinishing() || activity == null){
      return;
    }
    // The list is reloaded before the result check, so it refreshes even when the delete failed;
    // on success, goods and the full list are queried again.
    activity.queryAll();
    ToastTools.centerToast(activity,result.getMessage());
    if((!result.isSuccess())){
      return;
    }
    activity.queryGoods();
    activity.queryAll();
  }

  public void queryGoodsInvertory(GoodsInvertory invertory) {
    if(activity == null || activity.isFinishing() || activity == null){
      return;
    }
    activity.setGoodsInfo(invertory);
  }
}
