/*
 * Service group names for the term module; the private constructor stops instantiation.
 */
package me.andpay.ac.term.api;

public class ServiceGroups {
  public static final String TERM_PUSH_SRV       = "ac-term.push-srv";
  /**
   * Each -nca value is a separate group string, not an alias of the push group.
   */
  public static final String TERM_PUSH_SRV_NCA   = "ac-term.push-srv-nca";
  public static final String TERM_GW_SRV_NCA     = "ac-term.gw-srv-nca";
  public static final String TERM_CFC_SRV_NCA    = "ac-term.cfc-srv-nca";

  private ServiceGroups() {
    
  }
}
