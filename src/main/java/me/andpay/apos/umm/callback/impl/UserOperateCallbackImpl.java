/*
 * Delivers the results of user operations to the screen that started them: a detail screen for
 * lock, unlock, delete and password reset, or an edit screen for add, update and verify code
 * sending. The constructor keeps whichever screen it receives and records its kind in step, while
 * the other screen field stays null. Each success method reads just one of the two fields, so it
 * expects to be called from the matching screen. Every result first cancels that screen's pending
 * dialog when one is present, then shows a toast or prompt or finishes the screen, and a network
 * error is reported exactly like an operation failure.
 */
package me.andpay.apos.umm.callback.impl;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserRole;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.umm.activity.UserDetailActivity;
import me.andpay.apos.umm.activity.UserEditActivity;
import me.andpay.apos.umm.callback.UserOperateCallback;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class UserOperateCallbackImpl implements UserOperateCallback {

  private UserDetailActivity detailActivity;
  private UserEditActivity editActivity;
  /**
   * step is 0 for Detail or 1 for Edit; for any other activity type both screen fields stay null
   * and step keeps its default of 0.
   */
  private int step ;
  
  
  public UserOperateCallbackImpl( TiActivity activity) {
    if (activity instanceof UserDetailActivity) {
      this.detailActivity = (UserDetailActivity)activity;
      step = UserOperateStep.Detail;
    }else if (activity instanceof UserEditActivity) {
      this.editActivity = (UserEditActivity)activity;
      step = UserOperateStep.Edit;
    }
  }

  
  @Override
  public void lockSuccess() {
    if (detailActivity.dialog != null) {
      detailActivity.dialog.cancel();
    }
    detailActivity.isLocked = true;
    detailActivity.setLockStatu();
    
    ToastTools.centerToast(detailActivity.getApplicationContext(), "锁定用户成功");
  }
  
  @Override
  public void unlockSuccess() {
    if (detailActivity.dialog != null) {
      detailActivity.dialog.cancel();
    }
    detailActivity.isLocked = false;
    detailActivity.setLockStatu();
    ToastTools.centerToast(detailActivity.getApplicationContext(), "解锁用户成功");
  }
  @Override
  public void deleteSuccess() {
    if (detailActivity.dialog != null) {
      detailActivity.dialog.cancel();
    }
    ToastTools.centerToast(detailActivity.getApplicationContext(), "删除用户成功");
    // Deletion closes the detail screen, while lock, unlock and reset keep it open.
    detailActivity.finish();
  }
  @Override
  public void resetPasswordSuccess() {
    if (detailActivity.dialog != null) {
      detailActivity.dialog.cancel();
    }
    ToastTools.centerToast(detailActivity.getApplicationContext(), "重置密码成功");
  }
  @Override
  public void addSuccess(UserInfo userInfo) {
    if (editActivity.dialog != null) {
      editActivity.dialog.cancel();
    }
    
    ToastTools.centerToast(editActivity.getApplicationContext(), "添加用户成功");
    // Adding closes the edit screen without setting a result, unlike update below.
    editActivity.finish();
  }
  
  @Override
  public void updateSuccess(UserInfo userInfo) {
    if (editActivity.dialog != null) {
      editActivity.dialog.cancel();
    }
    
    // The updated user is serialized to bytes by JacksonSerializer and sent back under the
    // "userInfo" extra with RESULT_OK; the result is set before finish so that the calling screen
    // receives it.
    byte[] userInfoStr = JacksonSerializer.newPrettySerializer().serialize(userInfo.getClass(), userInfo);
    
    Intent intent = new Intent();
    intent.putExtra("userInfo", userInfoStr);
    
    editActivity.setResult(Activity.RESULT_OK, intent);
    
    ToastTools.centerToast(editActivity.getApplicationContext(), "更新用户成功");
    editActivity.finish();
  }
  @Override
  public void operateFail(String reason) {
    
    // The screen is chosen by step, so a failure appears in a PromptDialog on whichever screen
    // created this callback.
    if (step == UserOperateStep.Detail) {
      if (detailActivity.dialog != null) {
        detailActivity.dialog.cancel();
      }
      new PromptDialog(detailActivity, null, reason).show();
      
    }   else if (step == UserOperateStep.Edit) {
      if (editActivity.dialog != null) {
        editActivity.dialog.cancel();
      }
      new PromptDialog(editActivity, null, reason).show();
    }
    
  }
  @Override
  public void networkError(String reason) {
    operateFail(reason);
  }
  @Override
  public void verifyCodeSendSuccess() {
    // Verify code results reach only an edit screen; when the callback was created for a detail
    // screen, they are ignored.
    if (editActivity != null) {
      editActivity.verifyCodeSuccess();
    }
  }
  @Override
  public void verifyCodeSendFail(String reason) {
    
    if (editActivity != null) {
      ToastTools.centerToast(editActivity.getApplicationContext(), reason);
    }
    
  }
  
  @Override
  public void getUserRolesSuccess(List<UserRole> roles) {
    
  }


  /**
   * The values held in step, telling which of the two screens this callback serves.
   */
  public interface UserOperateStep{
    
    public static final int Detail = 0;
    public static final int Edit = 1;
    
  }
  
}
