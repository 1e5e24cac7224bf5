/*
 * Shows journal entries returned by a filtered query in FilterJournaEntryActivity. A null or empty
 * result only switches to the empty view. Otherwise the JournalEntryAdapter is created with the
 * returned condition form on first use, or cleared and refilled, under a lock on the activity. In
 * every case the pinned header is updated last from the same list. This class overrides no error
 * hooks.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.FilterJournaEntryActivity;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryJournalEntryAfterProcessHandler extends AfterProcessWithErrorHandler{

  private FilterJournaEntryActivity activity;
  
  public QueryJournalEntryAfterProcessHandler(FilterJournaEntryActivity rootActivity) {
    super(rootActivity);
    this.activity = rootActivity;
  }

  @SuppressWarnings("unchecked")
@Override
  public void afterRequest(ModelAndView mav) {
    LinkedList<JournalEntry> bills = (LinkedList<JournalEntry>)mav.getValue("journalEntrys");
    // Passed to the adapter only when it is first built; the refill branch does not use it.
    QueryJournalEntryCondForm retForm = (QueryJournalEntryCondForm)mav.getValue("queryJournalEntryCondForm");
    
    //判断是否查询到数据
    if(bills == null || bills.size() == 0){
      synchronized(activity){
        activity.showNoDataView();
      }
    }else{
	  //加锁更新适配器
	  synchronized(activity){
	    if(activity.getAdapter() == null){
	      JournalEntryAdapter adapter = initAdapter(bills,retForm);
	      activity.getRefresh_layout().setAdapter(adapter);
	      activity.setAdapter(adapter);
	    }else{
	      activity.getAdapter().destory();
	      activity.getAdapter().addValues(bills);
	    }
	    activity.getAdapter().notifyDataSetChanged();
	    activity.showListView();
	  }
    }
    // Runs on every result, null or empty included, so updatePinnedHead gets whatever the
    // ModelAndView held under journalEntrys.
    activity.updatePinnedHead(bills);
  }

  private JournalEntryAdapter initAdapter(LinkedList<JournalEntry> bills,QueryJournalEntryCondForm form){
    return new JournalEntryAdapter(bills,activity,form);
  }

  

}
