/*
 * Shows the account book templates returned by a query on the template screen. afterRequest stores
 * the list on the activity even when it is null or empty. Only for a non-empty list does it build
 * a new AccountBookTemplateAdapter, bind it to the list view and keep it on the activity, all
 * while holding the activity's lock.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.kam.activity.AccountBookTemplateActivity;
import me.andpay.apos.kam.adapter.AccountBookTemplateAdapter;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryAccountBookTemplateAfterProcessHandler extends AfterProcessWithErrorHandler {

  private AccountBookTemplateActivity activity;
  public QueryAccountBookTemplateAfterProcessHandler(AccountBookTemplateActivity activity){
    super(activity);
    this.activity = activity;
  }
  public void afterRequest(ModelAndView mv) {
    // The cast requires an ArrayList or null under this key; another list type throws
    // ClassCastException.
    List<AccountBookTemplate> accountBookTemplates = (ArrayList<AccountBookTemplate>)mv.getValue("accountBookTemplates");
    activity.accountBookTemplates = accountBookTemplates;
    if (accountBookTemplates != null && accountBookTemplates.size() > 0) {
      synchronized(activity){
        // A fresh adapter is built for every non-empty result instead of reusing the previous one;
        // an empty result leaves the old adapter in place.
        AccountBookTemplateAdapter adapter = initAdapter(accountBookTemplates);
        activity.listView.setAdapter(adapter);
        activity.adapter = adapter;
        activity.adapter.notifyDataSetChanged();
      }
    }
  }

  private AccountBookTemplateAdapter initAdapter(List<AccountBookTemplate> accountBookTemplates) {
    return new AccountBookTemplateAdapter(activity, accountBookTemplates);
  }
}
