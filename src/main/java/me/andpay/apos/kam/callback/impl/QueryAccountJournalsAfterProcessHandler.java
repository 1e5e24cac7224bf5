/*
 * Fills the journal entry list of the bookkeeping activity from a query result. The first
 * non-empty result creates a JournalEntryAdapter, sets it on the refresh layout and stores it on
 * the activity. Later results reset that adapter with destory and add the new entries, keeping the
 * same instance bound. A null or empty list shows the no-data view. The pinned header is updated
 * afterwards in every case.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.timobileframework.mvc.ModelAndView;

public class  QueryAccountJournalsAfterProcessHandler extends AfterProcessWithErrorHandler {

  private KeepAccountsActivity keepAccountsActivity;

  public QueryAccountJournalsAfterProcessHandler(KeepAccountsActivity activity){
    super(activity);
    this.keepAccountsActivity = activity;
  }
  public void afterRequest(ModelAndView mv) {
    // The cast requires the model to hold a LinkedList or null under this key; any other list type
    // throws ClassCastException.
    LinkedList<JournalEntry> journalEntrys = (LinkedList<JournalEntry>)mv.getValue("journalEntrys");
    QueryJournalEntryCondForm queryJournalEntryCondForm = (QueryJournalEntryCondForm)mv.getValue("queryJournalEntryCondForm");

    if (journalEntrys != null && journalEntrys.size() > 0) {
      // Adapter setup and the view switch run while holding the activity's lock, so adapter
      // creation and replacement do not interleave with other code that locks the same activity.
      synchronized(keepAccountsActivity){

        if (keepAccountsActivity.getAdapter() == null) {
          JournalEntryAdapter adapter = initAdapter(journalEntrys, queryJournalEntryCondForm);
          keepAccountsActivity.getRefresh_layout().setAdapter(adapter);
          keepAccountsActivity.setAdapter(adapter);
        } else {
          keepAccountsActivity.getAdapter().destory();
          keepAccountsActivity.getAdapter().addValues(journalEntrys);
        }

        keepAccountsActivity.getAdapter().notifyDataSetChanged();
        keepAccountsActivity.showListView();
      }
    } else {
      synchronized(keepAccountsActivity){
        keepAccountsActivity.showNoDataView();
      }
    }
    // Runs outside the lock and on both paths, so the pinned header also receives a null or empty
    // list.
    keepAccountsActivity.updatePinnedHead(journalEntrys);
  }

  private JournalEntryAdapter initAdapter(LinkedList<JournalEntry> journalEntrys, QueryJournalEntryCondForm queryJournalEntryCondForm) {
    return new JournalEntryAdapter(journalEntrys, keepAccountsActivity, queryJournalEntryCondForm);
  }
}
