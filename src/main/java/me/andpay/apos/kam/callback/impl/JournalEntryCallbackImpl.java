/*
 * Lets the bookkeeping activity react to journal entry results. Only deletion has an effect: it
 * reloads all entries unless the activity is null or finishing. Create and update results are
 * ignored.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.callback.JournalEntryOperateCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class JournalEntryCallbackImpl implements JournalEntryOperateCallback {

  private KeepAccountsActivity keepAccountsActivity;

  public JournalEntryCallbackImpl(KeepAccountsActivity keepAccountsActivity){
    this.keepAccountsActivity = keepAccountsActivity;
  }

  /**
   * Create and update results produce no UI change on this screen.
   */
  public void createResult(OperateResult result) {

  }

  public void updateResult(OperateResult result) {

  }

  public void deleteResult(OperateResult result) {
    if(keepAccountsActivity == null || keepAccountsActivity.isFinishing()){
      return;
    }
    keepAccountsActivity.queryAll();
  }
}
