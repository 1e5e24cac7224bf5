/*
 * Reacts to the results of adding, updating and deleting a goods item on the goods edit screen.
 * Each method first returns when the activity is gone or finishing, then shows the result message
 * as a centered toast. A successful add or update with a non-empty extAttr starts the goods image
 * upload and closes the screen unless isContinuStatu is set. A successful delete sends an app
 * message, closes the screen and removes the image file named by extAttr.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.callback.GoodsOperateCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.FileUtil;

@CallBackHandler
public class GoodsOperateCallbackImpl implements GoodsOperateCallback {
  private GoodsEditActivity activity;

  public GoodsOperateCallbackImpl(TiActivity activity){
    // The cast assumes the caller passes a GoodsEditActivity; any other activity type throws
    // ClassCastException here.
    this.activity = (GoodsEditActivity)activity;
    
  }
  public void addGood(OperateResult result) {
      if(activity == null || activity.isFinishing() || activity == null){
          return;
      }
      ToastTools.centerToast(activity, result.getMessage());
      if(result.isSuccess() && StringUtil.isNotEmpty(result.getExtAttr())){
       activity.uploadGoodsImage(result);
          if(!activity.isContinuStatu){
            activity.finish();
          }
      }else{
        // A failed add, or a success with an empty extAttr, puts the screen back into add mode and
        // resets its title.
        activity.isAddStatu = true;
        activity.titleBar.setTitle("新增商品");
      }
  }

  public void updateGood(OperateResult result) {
      if(activity == null || activity.isFinishing() || activity == null){
          return;
      }
      ToastTools.centerToast(activity, result.getMessage());
      if((!result.isSuccess())){
          return;
      }
      // A successful update with an empty extAttr shows the toast but neither uploads an image nor
      // closes the screen.
      if(StringUtil.isNotEmpty(result.getExtAttr())){
          activity.uploadGoodsImage(result);
          if(!activity.isContinuStatu){
            activity.finish();
          }
      }
  }

  public void deleteGood(OperateResult result) {
    if(activity == null || activity.isFinishing() || activity == null){
      return;
    }
    ToastTools.centerToast(activity,result.getMessage());
    if((!result.isSuccess())){
      return;
    }
    MessageUtil.getInstance().sendMessage(16711701);
    activity.finish();
    // extAttr names the image file under the goods folder of the external directory; an empty
    // value skips the deletion.
    if(StringUtil.isNotEmpty(result.getExtAttr())){
      FileUtil.deleteFile(FileUtil.getExtDir() + "/hefu/goods/" + result.getExtAttr());
    }
  }
}
