/*
 * Unchecked exception for a missing server config; the two-argument constructor puts the service
 * id and group into the message, printing null ones as "null".
 */
package me.andpay.ti.lnk.rpc;

public class NotFoundServerConfigException extends RuntimeException {

  private static final long serialVersionUID = 8466027674593581494L;

  public NotFoundServerConfigException() {
  }
  
  public NotFoundServerConfigException(String serviceId, String serviceGroup) {
    super("Not found the server config for serviceId=[" 
        + serviceId 
        + "], serviceGroup=[" 
        + serviceGroup
        + "].");
  }

}
