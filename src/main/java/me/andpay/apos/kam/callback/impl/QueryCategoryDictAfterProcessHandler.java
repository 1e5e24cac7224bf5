/*
 * A callback bound to KamSettingActivity whose afterRequest ignores the returned ModelAndView, so
 * a successful request changes nothing on that screen from here. Any other behaviour comes from
 * AfterProcessWithErrorHandler.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.kam.activity.KamSettingActivity;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryCategoryDictAfterProcessHandler extends AfterProcessWithErrorHandler {

  private KamSettingActivity activity;
  
  public QueryCategoryDictAfterProcessHandler(KamSettingActivity rootActivity) {
    super(rootActivity);
    this.activity = rootActivity;
  }

  @Override
  public void afterRequest(ModelAndView mav) {
    
    
  }

}
