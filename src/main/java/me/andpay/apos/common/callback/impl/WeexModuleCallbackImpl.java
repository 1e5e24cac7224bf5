/*
 * Links the module-info query to downloading. On success, the received list of local module
 * version records goes to the WeexHelper given at construction, which performs the download.
 */
package me.andpay.apos.common.callback.impl;

import java.util.List;

import me.andpay.apos.common.callback.WeexModuleCallback;
import me.andpay.apos.common.helper.WeexHelper;
import me.andpay.apos.common.model.LocalAppModuleVersionTermInfo;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class WeexModuleCallbackImpl implements WeexModuleCallback {
  private WeexHelper mWeexHelper;

  public WeexModuleCallbackImpl(WeexHelper helper) {
    this.mWeexHelper = helper;
  }

  @Override
  public void getWeexModuleInfoSuccess(List<LocalAppModuleVersionTermInfo> localAppModuleVersionTermInfo) {
    mWeexHelper.downloadWeexModule(localAppModuleVersionTermInfo);
  }

  /**
   * Failures are ignored here, so no download starts and no error reaches the user.
   */
  @Override
  public void getWeexModuleInfoError() {

  }
}
