/*
 * Saves a card-reader configuration through the MSR service, logging and swallowing any exception
 * so callers never see a failure.
 */
package me.andpay.apos.common.service;

import me.andpay.ac.term.api.info.msr.MsrConfig;
import me.andpay.ac.term.api.info.msr.MsrService;
import me.andpay.timobileframework.util.LogUtil;

public class ICCardVersionUpdateService {

  private static final String TAG = ICCardVersionUpdateService.class.getName();

  private MsrService msrService;

  public void updateVersion(MsrConfig msrConfig){

    try {

      msrService.saveMSRConfig(msrConfig);
    } catch (Exception e) {

      LogUtil.e(TAG, "icCard version update error");
    }
  }
}
