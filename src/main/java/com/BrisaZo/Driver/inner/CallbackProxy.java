/*
 * Forwards driver events to a ListenerDispatcher, mapping each call onto the dispatcher method
 * that handles it. For example, a send success goes to notifyStatus and a timeout goes to
 * notifyProgress. ignoreInfo is the one event dropped without being forwarded.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Data.ErrorCode;

public class CallbackProxy
{
  private ListenerDispatcher target;

  public CallbackProxy(ListenerDispatcher injectedParent)
  {
    this.target = injectedParent;
  }

  public void notifyConnected()
  {
    this.target.notifyReady();
  }

  public void notifyError(ErrorCode aErrCode)
  {
    this.target.notifyError(aErrCode);
  }

  public void ignoreInfo(String aEventInfo)
  {
  }

  public void sendBytes(byte[] aData)
  {
    this.target.dispatchResponse(aData);
  }

  public void notifySendSuccess(int aCmd)
  {
    this.target.notifyStatus(aCmd);
  }

  public void notifyDisconnected()
  {
    this.target.notifyDisconnected();
  }

  public void receiveBytes(byte[] aData)
  {
    this.target.handleData(aData);
  }

  /**
   * The timeout value reaches the dispatcher as a progress value.
   */
  public void notifyTimeout(int aTimeout)
  {
    this.target.notifyProgress(aTimeout);
  }

  public void processBytes(byte[] aData)
  {
    this.target.handleCommand(aData);
  }
}
