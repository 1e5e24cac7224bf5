/*
 * Runnable that delivers a failed operation to the dispatcher's listener as an OperateResponse
 * built from the session id and error text. It uses status flag 0, where the success tasks pass 1.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.API.Hefu.OperateResponse;

class ErrorResponseTask implements Runnable
{
  final ListenerDispatcher owner;
  private final String failedSessionId;
  private final String failedPayload;

  ErrorResponseTask(ListenerDispatcher dispatcher, String sessionId, String errorInfo)
  {
    this.owner = dispatcher;
    this.failedSessionId = sessionId;
    this.failedPayload = errorInfo;
  }

  @Override
  public void run()
  {
    this.owner.listener.DataReceive(new OperateResponse(this.failedSessionId, this.failedPayload, 0));
  }
}
