/*
 * Runnable that, when run, passes the error code fixed at construction to the onError callback of
 * the dispatcher's listener.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Data.ErrorCode;

class ErrorTask implements Runnable
{
  final ListenerDispatcher owner;
  private final ErrorCode errorCode;

  ErrorTask(ListenerDispatcher dispatcher, ErrorCode code)
  {
    this.owner = dispatcher;
    this.errorCode = code;
  }

  @Override
  public void run()
  {
    this.owner.listener.onError(this.errorCode);
  }
}
