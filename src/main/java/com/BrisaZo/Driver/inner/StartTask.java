/*
 * Runnable that calls readOpenInfo on its DeviceController when run.
 */
package com.BrisaZo.Driver.inner;

class StartTask
  implements Runnable
{
  final DeviceController owner;

  StartTask(DeviceController owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    this.owner.readOpenInfo();
  }
}
