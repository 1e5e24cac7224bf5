/*
 * Runnable that wraps a session id and payload in an OperateResponse with status flag 1 and
 * delivers it through the listener's DataReceive callback.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.API.Hefu.OperateResponse;

class SessionResponseTask implements Runnable
{
  final ListenerDispatcher owner;
  private final String sessionId;
  private final String payload;

  SessionResponseTask(ListenerDispatcher dispatcher, String sessionIdv, String payload)
  {
    this.owner = dispatcher;
    this.sessionId = sessionIdv;
    this.payload = payload;
  }

  @Override
  public void run()
  {
    this.owner.listener.DataReceive(new OperateResponse(this.sessionId, this.payload, 1));
  }
}
