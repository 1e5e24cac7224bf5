/*
 * Declares the result callbacks for user management operations: one success method per operation,
 * some carrying the returned user or roles, and failure methods that receive a reason text.
 */
package me.andpay.apos.umm.callback;

import java.util.List;

import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserRole;

public interface UserOperateCallback {

  void lockSuccess();
  
  void unlockSuccess();
  
  void deleteSuccess();
  
  void resetPasswordSuccess();
  
  void addSuccess(UserInfo userInfo);
  
  void updateSuccess(UserInfo userInfo);
  
  void getUserRolesSuccess(List<UserRole> roles);
  
  void verifyCodeSendSuccess();
  
  void operateFail(String reason);
  
  void verifyCodeSendFail(String reason);
  
  void networkError(String reason);
  
}
