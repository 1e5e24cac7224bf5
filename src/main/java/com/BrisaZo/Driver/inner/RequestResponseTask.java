/*
 * Runnable that delivers a request id and body to the dispatcher's listener as an OperateResponse
 * with status flag 1, the same form SessionResponseTask builds.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.API.Hefu.OperateResponse;

class RequestResponseTask implements Runnable
{
  final ListenerDispatcher owner;
  private final String requestId;
  private final String requestBody;

  RequestResponseTask(ListenerDispatcher dispatcher, String requestId, String requestBody)
  {
    this.owner = dispatcher;
    this.requestId = requestId;
    this.requestBody = requestBody;
  }

  @Override
  public void run()
  {
    this.owner.listener.DataReceive(new OperateResponse(this.requestId, this.requestBody, 1));
  }
}
