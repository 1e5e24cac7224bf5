/*
 * Cancel flag shared between threads: startTxn clears it, cancelTxn sets it, and isCancelTxn reads
 * it, all synchronized on this.
 */
package me.andpay.apos.tam.flow.model;

public class TxnCancelFlag {
  private boolean isCancel = false;

  public void startTxn(){
    synchronized (this){
      this.isCancel = false;
    }
  }

  public void cancelTxn(){
    synchronized (this){
      this.isCancel = true;
    }
  }

  public boolean isCancelTxn(){
    synchronized (this){
      return this.isCancel;
    }
  }
}
