/*
 * Contract for journal entries: create and update take request objects, delete takes a String
 * journal id, queries take a QueryJournalEntryCondForm, and getMonthlyAmount returns
 * MonthlyAmountStatistics for a user id.
 */
package me.andpay.apos.kam.service;

import java.util.List;

import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;

public interface JournalEntryService {
  public OperateResult createJournalEntry(CreateJournalEntryRequest request);

  public List<JournalEntry> queryJournalEntrys(QueryJournalEntryCondForm condForm);

  public OperateResult updateJournalEntry(UpdateJournalEntryRequest request);

  public OperateResult deleteJournalEntry(String journalId);

  public MonthlyAmountStatistics getMonthlyAmount(String userId);

}
