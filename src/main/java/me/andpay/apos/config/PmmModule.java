/*
 * Passes the repayment action and the repayment card info action to bindAction; these are the only
 * bindings in this module.
 */
package me.andpay.apos.config;

import me.andpay.apos.pmm.action.RepaymentAction;
import me.andpay.apos.pmm.action.RepaymentCardInfoAction;
import me.andpay.timobileframework.config.TiMobileModule;

public class PmmModule extends TiMobileModule {

  protected void configure() {
    this.bindAction(RepaymentAction.class);
    this.bindAction(RepaymentCardInfoAction.class);
  }
}
