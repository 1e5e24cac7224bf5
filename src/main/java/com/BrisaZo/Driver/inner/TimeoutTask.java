/*
 * Runnable that, when run, passes the stored timeout code to the onTimeout callback of the
 * dispatcher's listener.
 */
package com.BrisaZo.Driver.inner;

class TimeoutTask implements Runnable
{
  final ListenerDispatcher owner;
  private final int timeoutCode;

  TimeoutTask(ListenerDispatcher dispatcher, int reason)
  {
    this.owner = dispatcher;
    this.timeoutCode = reason;
  }

  @Override
  public void run()
  {
    this.owner.listener.onTimeout(this.timeoutCode);
  }
}
