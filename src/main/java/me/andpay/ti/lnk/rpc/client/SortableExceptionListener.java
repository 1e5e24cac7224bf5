/*
 * Pairs an exception class with a listener and orders the pairs so that more specific exception
 * classes sort first. A subclass sorts before its superclass. Unrelated classes deeper in the
 * hierarchy come first, and equal depths fall back to class-name order.
 */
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
    
    // This class is a supertype of the other, so this entry sorts after it.
    if(exClazz.isAssignableFrom(exceptionlistener.exClazz)) {
      return 1;
    }
    
    if(exceptionlistener.exClazz.isAssignableFrom(exClazz)) {
      return -1;
    }
    
    // Example with unrelated classes: this is RuntimeException (depth 4) and the other is
    // IllegalArgumentException (depth 5). The difference is 1, so this sorts after the deeper
    // class.
    int depthDiff = depth(exceptionlistener.exClazz) - depth(exClazz);
    if(depthDiff != 0) {
      return depthDiff;
    }
    
    return exClazz.getName().compareTo(exceptionlistener.exClazz.getName());
  }
  
  private static int depth(Class<?> clazz) {
    int depth = 0;
    // Counts the class itself and Object, so Throwable has depth 2 and Exception has depth 3.
    for(Class<?> c = clazz; c != null; c = c.getSuperclass()) {
      depth++;
    }
    return depth;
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
