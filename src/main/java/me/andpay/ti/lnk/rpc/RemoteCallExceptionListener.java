/*
 * Picks the NextStep from the failed call's method, arguments, error and context.
 */
package me.andpay.ti.lnk.rpc;

import java.lang.reflect.Method;

public interface RemoteCallExceptionListener {

  public NextStep onException(Method calledMethod, Object[] args, Throwable ex,
      ExceptionListenerContext exlContext);
}
