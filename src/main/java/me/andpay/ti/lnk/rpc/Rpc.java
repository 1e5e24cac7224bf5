/*
 * Lifecycle of the RPC module, with init, start and stop, plus access to its client factory,
 * server registry, transport selector and run mode.
 */
package me.andpay.ti.lnk.rpc;

import me.andpay.ti.lnk.transport.TransportSelector;

public interface Rpc {

  public void initLnk();
  
  public void startLnk();
  
  public void stopLnk();
  
  public ClientObjectFactory getClientObjectFactory();
  
  public ServerObjectRegistry getServerObjectRegistry();
  
  public TransportSelector getTransportSelector();
  
  public RunMode getRunMode();
  
}
