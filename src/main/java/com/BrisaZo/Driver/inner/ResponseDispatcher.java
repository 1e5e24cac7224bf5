/*
 * Runnable that hands one key/value/extra response to the owning ListenerDispatcher's listener,
 * wrapped in an OperateResponse with the fixed argument 2.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.API.Hefu.OperateResponse;

class ResponseDispatcher
  implements Runnable
{
  private final String key;
  final ListenerDispatcher owner;
  private final String value;
  private final String extra;
  ResponseDispatcher(ListenerDispatcher owner, String key, String value, String extra)
  {
    this.owner = owner;
    this.key = key;
    this.value = value;
    this.extra = extra;
  }

  public void run()
  {
      this.owner.listener.DataReceive(new OperateResponse(this.key, this.value, extra,2));
  }
}
