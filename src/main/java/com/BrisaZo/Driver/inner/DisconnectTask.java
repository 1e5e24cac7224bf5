/*
 * Runnable that, when run, tells the dispatcher's listener the device has disconnected.
 */
package com.BrisaZo.Driver.inner;

class DisconnectTask implements Runnable
{
  final ListenerDispatcher owner;

  DisconnectTask(ListenerDispatcher dispatcher)
  {
    this.owner = dispatcher;
  }

  @Override
  public void run()
  {
    this.owner.listener.onDeviceDisconnect();
  }
}
