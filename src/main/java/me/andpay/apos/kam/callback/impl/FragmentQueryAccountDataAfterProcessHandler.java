/*
 * Handles the reply of the query that loads account data for the expense or income entry fragment.
 * afterRequest reads three lists from the model, categoryDicts, userAccounts and categoryDictPays,
 * and passes them unchanged to that fragment's initAccountUI. A null model, or a fragment of
 * another type, leaves the UI untouched.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.List;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.kam.fragment.AccountExpendFragment;
import me.andpay.apos.kam.fragment.AccountIncomeFragment;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.support.TiFragment;

public class FragmentQueryAccountDataAfterProcessHandler extends FragmentAfterProcessWithErrorHandler {

  private TiFragment tiFragment;

  public FragmentQueryAccountDataAfterProcessHandler(TiFragment fragment){
    super(fragment);
    this.tiFragment = fragment;
  }

  public void afterRequest(ModelAndView mv) {
    if(mv == null){
      return;
    }
    // The values are used as raw lists without checking them for null; initAccountUI receives
    // whatever the model holds under each key.
    List categoryDicts = (List)mv.getValue("categoryDicts");
    List userAccounts = (List)mv.getValue("userAccounts");
    List categoryDictPays = (List)mv.getValue("categoryDictPays");

    if(tiFragment instanceof AccountExpendFragment){
      ((AccountExpendFragment)tiFragment).initAccountUI(categoryDicts,userAccounts,categoryDictPays);
    }else if(tiFragment  instanceof  AccountIncomeFragment){
      ((AccountIncomeFragment)tiFragment).initAccountUI(categoryDicts,userAccounts,categoryDictPays);
    }
  }
}
