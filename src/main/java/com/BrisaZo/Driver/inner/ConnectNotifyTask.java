/*
 * Runnable that, when run, tells the dispatcher's listener the device has connected.
 */
package com.BrisaZo.Driver.inner;

class ConnectNotifyTask implements Runnable
{
  final ListenerDispatcher owner;

  ConnectNotifyTask(ListenerDispatcher dispatcher)
  {
    this.owner = dispatcher;
  }

  @Override
  public void run()
  {
    this.owner.listener.onDeviceConnect();
  }
}
