package me.andpay.apos.umm.callback.impl;

import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.umm.activity.UserDetailActivity;
import me.andpay.timobileframework.mvc.ModelAndView;

public class UserDetailCallbackImpl extends AfterProcessWithErrorHandler {
  
  public UserDetailActivity activity;

  public UserDetailCallbackImpl(UserDetailActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void afterRequest(ModelAndView mv) {
    
    UserInfo userInfo = (UserInfo) mv.getValue("userInfo");
    
    // A user with no party infos counts as no data, the same as a null user.
    if (userInfo != null && userInfo.getUserPartyInfos() != null && userInfo.getUserPartyInfos().size() > 0) {
      synchronized (activity) {
        activity.showUser(userInfo);
      }
    }else{
      synchronized (activity) {
        activity.showNoDataView();
      }
    }
    
    
  }
  
  
  
  /**
   * Network and other errors show the error view, business errors show the empty view; the base
   * handler runs afterwards.
   */
  @Override
  protected void processNetworkError() {
    activity.showNetErrorView();
    super.processNetworkError();
  }
  
  @Override
  protected void processBizException(Throwable throwable) {
    activity.showNoDataView();
    super.processBizException(throwable);
  }
  
  @Override
  public void processOtherError(Throwable throwable) {
    activity.showNetErrorView();
    super.processOtherError(throwable);
  }

  /**
   * Retry re-requests the user info.
   */
  @Override
  protected void refreshAfterNetworkError() {
    activity.getUserInfo();
  }
  
}
