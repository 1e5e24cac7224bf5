/*
 * Describes whether a loan payout needs verification. It is built through two static factories
 * that fix verificationStatus to one of the VerificationStatuses constants and attach a channel
 * only when verification is needed.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

import me.andpay.ac.term.api.nglcs.consts.VerificationStatuses;

public class VerificationConfig {
  
  private String channelCode;
  
  private String verificationStatus;
  
  public static VerificationConfig newVerifyConfig(String channelCode) {
    return newConfig(channelCode, VerificationStatuses.NEED_VERIFICATION);
  }
  
  /**
   * The non-verify config leaves channelCode null, so callers must not read a channel from it.
   */
  public static VerificationConfig newNonVerifyConfig() {
    return newConfig(null, VerificationStatuses.NOT_NEED_VERIFICATION);
  }
  
  /**
   * Writes the fields directly rather than through setters. The public setters can still change
   * both values afterwards.
   */
  private static VerificationConfig newConfig(String channelCode, String verificationStatus) {
    VerificationConfig config = new VerificationConfig();
    config.channelCode = channelCode;
    config.verificationStatus = verificationStatus;
    return config;
  }

  public String getChannelCode() {
    return channelCode;
  }

  public void setChannelCode(String channelCode) {
    this.channelCode = channelCode;
  }

  public String getVerificationStatus() {
    return verificationStatus;
  }

  public void setVerificationStatus(String verificationStatus) {
    this.verificationStatus = verificationStatus;
  }
}
