/*
 * Holds one forwarding rule as three strings: a listen address pattern, the rule text and the name
 * of a forward lookup extension. None of them is parsed or checked here.
 */
package me.andpay.ti.lnk.rpc;

public class ForwardRule {
  private String listenAddressPattern;
  private String rule;
  private String forwardLookupExt;

  public String getListenAddressPattern() {
    return this.listenAddressPattern;
  }

  public void setListenAddressPattern(String pListenAddressPattern) {
    this.listenAddressPattern = pListenAddressPattern;
  }

  public String getRule() {
    return this.rule;
  }

  public void setRule(String pRule) {
    this.rule = pRule;
  }

  public String getForwardLookupExt() {
    return forwardLookupExt;
  }

  public void setForwardLookupExt(String forwardLookupExt) {
    this.forwardLookupExt = forwardLookupExt;
  }

}
