/*
 * Routes the results of journal entry create, update and delete operations back to the screen that
 * started them, which is either a fragment with a resource id or an activity. Create and update
 * results for the expense and income fragments go to their updateUI together with the stored
 * resId. A delete reloads a KamFragment list, or closes the host activity of an expense or income
 * fragment. Each branch that touches the UI first returns when the fragment's activity is gone or
 * finishing.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.kam.callback.JournalEntryOperateCallback;
import me.andpay.apos.kam.fragment.AccountExpendFragment;
import me.andpay.apos.kam.fragment.AccountIncomeFragment;
import me.andpay.apos.kam.fragment.KamFragment;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;

@CallBackHandler
public class FragmentJournalEntryOperateCallbackImpl implements JournalEntryOperateCallback{

  /**
   * Set only by the fragment constructor; when built with an activity it stays null, so update and
   * delete results return at their guard.
   */
  private TiFragment tiFragment;

  private TiActivity activity;

  /**
   * Passed unchanged to updateUI; stays 0 when the activity constructor is used.
   */
  private int resId;

  public FragmentJournalEntryOperateCallbackImpl(TiFragment fragment,int resId){
    this.tiFragment = fragment;
    this.resId = resId;
  }

  public FragmentJournalEntryOperateCallbackImpl(TiActivity tiActivity){
    this.activity = tiActivity;
  }

  /**
   * The fragment types are tested before the activity, so an instance built with a fragment never
   * reaches the activity branch, and other fragment types do nothing.
   */
  public void createResult(OperateResult result) {
    if(tiFragment instanceof AccountExpendFragment){
      if(tiFragment == null ||tiFragment.getActivity() == null ||
          tiFragment.getActivity().isFinishing()){
        return;
      }
      ((AccountExpendFragment)tiFragment).updateUI(result,resId);
    }else if(tiFragment instanceof AccountIncomeFragment){
      if(tiFragment == null ||tiFragment.getActivity() == null ||
          tiFragment.getActivity().isFinishing()){
        return;
      }
      ((AccountIncomeFragment)tiFragment).updateUI(result,resId);
    }else if(activity instanceof PostVoucherActivity){
      if(activity == null || activity.isFinishing()){
        return;
      }
      PostVoucherActivity postVoucherActivity = (PostVoucherActivity)activity;
    }
  }

  public void updateResult(OperateResult result) {
    if(tiFragment == null ||tiFragment.getActivity() == null ||
        tiFragment.getActivity().isFinishing()){
      return;
    }
    if(tiFragment instanceof AccountExpendFragment){
      ((AccountExpendFragment)tiFragment).updateUI(result,resId);
    }else if(tiFragment instanceof AccountIncomeFragment){
      ((AccountIncomeFragment)tiFragment).updateUI(result,resId);
    }

  }

  public void deleteResult(OperateResult result) {
    if(tiFragment == null ||tiFragment.getActivity() == null ||
        tiFragment.getActivity().isFinishing()){
      return;
    }

    // A list screen reloads all entries so the removed row disappears, while an entry editing
    // fragment closes its host activity instead.
    if(tiFragment instanceof KamFragment){
      ((KamFragment)tiFragment).queryAll();
    }else if(tiFragment instanceof AccountExpendFragment || tiFragment instanceof AccountIncomeFragment){
      tiFragment.getActivity().finish();
    }

  }
}
