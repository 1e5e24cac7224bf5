/*
 * Defines a two-method start/stop contract for recorder control.
 */
package com.BrisaZo.Driver.inner;

public interface RecorderControl
{
  public abstract void start();
  
  public abstract void stop();
}
