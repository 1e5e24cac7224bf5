package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.rpc.RemoteCallExceptionListener;

class SortableExceptionListener implements Comparable<SortableExceptionListener> {
  
  private Class<? extends Throwable> exClazz;
  
  private RemoteCallExceptionListener exceptionListener;
  
  public SortableExceptionListener(Class<? extends Throwable> exClazz, RemoteCallExceptionListener exceptionListener) {
    this.exceptionListener = exceptionListener;
    this.exClazz = exClazz;
  }

  @Override
  public int compareTo(SortableExceptionListener exceptionlistener) {
    if(exClazz.equals(exceptionlistener.exClazz)) {
      return 0;
    }
    
    if(exClazz.isAssignableFrom(exceptionlistener.exClazz)) {
      return 1;
    }
    
    return -1;
  }

  public Class<? extends Throwable> getExClazz() {
    return exClazz;
  }

  public void setExClazz(Class<? extends Throwable> exClazz) {
    this.exClazz = exClazz;
  }

  public RemoteCallExceptionListener getExceptionListener() {
    return exceptionListener;
  }

  public void setExceptionListener(RemoteCallExceptionListener exceptionListener) {
    this.exceptionListener = exceptionListener;
  }
  
  
  
  
}
