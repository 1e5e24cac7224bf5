/*
 * Runnable that, when run, passes the count given at construction to the listener's
 * onSendDataSuccess callback.
 */
package com.BrisaZo.Driver.inner;

class SendSuccessTask implements Runnable
{
  final ListenerDispatcher owner;
  private final int sentCount;

  SendSuccessTask(ListenerDispatcher dispatcher, int bytesWritten)
  {
    this.owner = dispatcher;
    this.sentCount = bytesWritten;
  }

  @Override
  public void run()
  {
    this.owner.listener.onSendDataSuccess(this.sentCount);
  }
}
