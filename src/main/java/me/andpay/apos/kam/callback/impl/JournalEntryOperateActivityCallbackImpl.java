/*
 * Passes journal entry results to a base activity and acts only on deletions. When the activity is
 * alive and is a FilterJournaEntryActivity, its entries are queried again. Create and update
 * results, and deletions for other activity types, do nothing.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.activity.FilterJournaEntryActivity;
import me.andpay.apos.kam.callback.JournalEntryOperateCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class JournalEntryOperateActivityCallbackImpl implements JournalEntryOperateCallback {

  private AposBaseActivity aposBaseActivity;

  public JournalEntryOperateActivityCallbackImpl(AposBaseActivity aposBaseActivity){
    this.aposBaseActivity = aposBaseActivity;
  }

  public void createResult(OperateResult result) {

  }

  public void updateResult(OperateResult result) {

  }

  public void deleteResult(OperateResult result) {
    if(aposBaseActivity == null || aposBaseActivity.isFinishing()){
      return;
    }
    // The field holds the base type, so the concrete screen type is checked before queryAll is
    // called.
    if(aposBaseActivity instanceof FilterJournaEntryActivity){
      ((FilterJournaEntryActivity)aposBaseActivity).queryAll();
    }
  }
}
