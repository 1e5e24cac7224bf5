/*
 * Turns a journal entry query form into a QueryJournalEntryCond by handing both to the framework's
 * BeanUtils.copyProperties, which returns the new condition object.
 */
package me.andpay.apos.dao;

import me.andpay.apos.dao.model.QueryJournalEntryCond;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.timobileframework.util.BeanUtils;

public class JournalEntryConvert {

	public static QueryJournalEntryCond convertForm2Cond(QueryJournalEntryCondForm condForm){
		return BeanUtils.copyProperties(QueryJournalEntryCond.class, condForm);
	}
}
