/*
 * Fills the journal entry list of a KamFragment with the result of an entry query. The first
 * non-empty result creates a JournalEntryAdapter, attaches it to the refresh layout and stores it
 * on the fragment. Later results reuse that adapter, resetting it and adding the new entries. A
 * null or empty list switches the fragment to its no-data view. List updates run while holding the
 * fragment's lock, and the pinned header is refreshed on every path.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.fragment.KamFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentQueryAccountJournalsAfterProcessHandler extends FragmentAfterProcessWithErrorHandler {

  private KamFragment kamFragment;

  public FragmentQueryAccountJournalsAfterProcessHandler(KamFragment fragment){
    super(fragment);
    this.kamFragment = fragment;
  }
  public void afterRequest(ModelAndView mv) {
    // The cast requires the model to hold a LinkedList or null under this key; any other list type
    // throws ClassCastException.
    LinkedList<JournalEntry> journalEntrys = (LinkedList<JournalEntry>)mv.getValue("journalEntrys");
    QueryJournalEntryCondForm queryJournalEntryCondForm = (QueryJournalEntryCondForm)mv.getValue("queryJournalEntryCondForm");

    if (journalEntrys != null && journalEntrys.size() > 0) {
      synchronized(kamFragment){

        if (kamFragment.getAdapter() == null) {
          JournalEntryAdapter adapter = initAdapter(journalEntrys, queryJournalEntryCondForm);
          kamFragment.getRefresh_layout().setAdapter(adapter);
          kamFragment.setAdapter(adapter);
        } else {
          // The existing adapter is reset with destory before the new entries are added, so the
          // same instance stays bound to the refresh layout.
          kamFragment.getAdapter().destory();
          kamFragment.getAdapter().addValues(journalEntrys);
        }

        kamFragment.getAdapter().notifyDataSetChanged();
        kamFragment.showListView();
      }
    } else {
      synchronized(kamFragment){
        kamFragment.showNoDataView();
      }
    }
    // Runs outside the lock and on both paths, so the pinned header also receives a null or empty
    // list.
    kamFragment.updatePinnedHead(journalEntrys);
  }

  private JournalEntryAdapter initAdapter(LinkedList<JournalEntry> journalEntrys, QueryJournalEntryCondForm queryJournalEntryCondForm) {
    return new JournalEntryAdapter(journalEntrys, kamFragment.getActivity(), queryJournalEntryCondForm);
  }
}
