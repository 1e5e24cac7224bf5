/*
 * Adds to the callback proxy a setter for injecting the client object factory.
 */
package me.andpay.ti.lnk.rpc;

import me.andpay.ti.lnk.api.LnkServiceCallbackProxy;

public interface InternalLnkServiceCallbackProxy extends LnkServiceCallbackProxy {

  public void setClientObjectFactory(ClientObjectFactory clientObjectFactory);
  
}
