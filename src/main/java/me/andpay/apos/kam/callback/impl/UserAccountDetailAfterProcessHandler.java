/*
 * Takes an account's journal entries and the query form from the model and shows them on the
 * detail screen. The first result creates the adapter and attaches it to the refresh layout; later
 * results refill that adapter. A null list switches the screen to the no-data view and leaves any
 * existing adapter untouched.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 查询账户流水的AfterProcessHandler
 */
public class UserAccountDetailAfterProcessHandler extends AfterProcessWithErrorHandler {

    private UserAccountDetailActivity activity;

    public UserAccountDetailAfterProcessHandler(UserAccountDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterRequest(ModelAndView modelAndView) {
        LinkedList<JournalEntry> entrys = (LinkedList<JournalEntry>) modelAndView.getValue("journalEntrys");
        QueryJournalEntryCondForm queryForm = (QueryJournalEntryCondForm) modelAndView.getValue("queryJournalEntryCondForm");

        // Only null counts as no data; an empty list still goes through the adapter path and shows
        // the list view.
        if (entrys != null) {
            synchronized (activity) {

                // The query form reaches the adapter only when the adapter is created; later
                // results pass just the entries.
                if (activity.getAdapter() == null) {
                    JournalEntryAdapter adapter = initAdapter(entrys, queryForm);
                    activity.getRefresh_layout().setAdapter(adapter);
                    activity.setAdapter(adapter);
                } else {
                    activity.getAdapter().destory();
                    activity.getAdapter().addValues(entrys);
                }
                activity.getAdapter().notifyDataSetChanged();
                activity.showListView();
            }
        } else {
            synchronized (activity) {
                activity.showNoDataView();
            }
        }
    }

    private JournalEntryAdapter initAdapter(LinkedList<JournalEntry> entrys, QueryJournalEntryCondForm queryForm) {
        return new JournalEntryAdapter(entrys, activity, queryForm);
    }
}
