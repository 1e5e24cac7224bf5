/*
 * Registers a channel under a call id, unregisters by channel alone, starts, stops and counts
 * channels.
 */
package me.andpay.ti.lnk.rpc;

import me.andpay.ti.lnk.transport.Channel;

public interface AsyncReplyChannelRegistry {

  public void register(Channel channel, int callId);
  
  public boolean unregister(Channel channel);
  
  public void start();
  
  public void stop();
  
  public int getChannelCount();
  
}
