/*
 * Synchronizes user accounts, which are matched by template name, account name and owner rather
 * than by a single ID. handleData parses the payload through genData and looks up existing rows
 * through queryUserAccount. For "C" or "U" it then reuses the found local idAccount, or inserts
 * the account and queries again to learn its new key. Either way, updateUserAccount recomputes the
 * balance from journal entries before writing. Both setDaoData and setJournalEntryService must be
 * called first, and the service must be a JournalEntryServiceImpl, because it is cast to that
 * type.
 */
package me.andpay.apos.common.datasync.processor.impl;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.apos.common.datasync.model.DataSyncRequest;
import me.andpay.apos.common.datasync.processor.DataSyncProcessor;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryUserAccountCond;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.impl.JournalEntryServiceImpl;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

import org.json.JSONObject;

public class DataSyncUserAccountProcessor implements
		DataSyncProcessor<UserAccount, UserAccountDao> {
	private static final String TAG = DataSyncUserAccountProcessor.class.getName();

	private UserAccountDao userAccountDao;

	private JournalEntryService journalEntryService;

	@Override
	public DataSyncRequest genDataSysnRequest(UserAccount userAccount, String status) {
		DataSyncRequest dataSyncRequest = new DataSyncRequest();

		// The data ID joins template name and account name with a colon, so template "Cash" and
		// name "Wallet" give "Cash:Wallet".
		dataSyncRequest.setDataId(userAccount.getAccountTemplateName() + ":"
				+ userAccount.getAccountName());
		dataSyncRequest.setDataType("UserAccount");
		dataSyncRequest.setStatus(status);
		dataSyncRequest.setFinancialData(userAccount);
		return dataSyncRequest;
	}

	@Override
	public void setDaoData(UserAccountDao userAccountDao) {

		this.userAccountDao = userAccountDao;

	}

	public void setJournalEntryService(JournalEntryService journalEntryService) {
		this.journalEntryService = journalEntryService;
	}

	@Override
	public void handleData(PerFinData perFinData) {
		UserAccount userAccount = genData(perFinData);
		if (userAccount == null) {
			return;
		}

		// The lookup runs before the status check because both the upsert and the delete paths
		// need it. A failed query throws a RuntimeException out of handleData.
		List<UserAccount> list = queryUserAccount(userAccount);

		if ("C".equals(perFinData.getStatus()) || "U".equals(perFinData.getStatus())) {
			if (list != null && list.size() > 0) {
				// The local key of the first match replaces any idAccount from the payload, so the
				// update targets the existing row.
				userAccount.setIdAccount(list.get(0).getIdAccount());
				updateUserAccount(userAccount);
			} else {
				userAccountDao.insert(userAccount, false);
				// The account is queried again after the insert to pick up the key the insert
				// assigned. If nothing is found, the inserted row keeps the balance from the
				// payload.
				list = queryUserAccount(userAccount);
				if (list != null && list.size() > 0) {
					userAccount.setIdAccount(list.get(0).getIdAccount());
					updateUserAccount(userAccount);
				}

			}

		} else if ("D".equals(perFinData.getStatus())) {
			if (list != null && list.size() > 0) {
				// Only the first matching row is deleted. When nothing matches, a "D" record does
				// nothing.
				userAccountDao.delete(list.get(0).getIdAccount(), false);
			}

		}

	}

	private UserAccount genData(PerFinData perFinData) {
		UserAccount userAccount = new UserAccount();

		if (StringUtil.isNotEmpty(perFinData.getFinancialData())) {

			// Once the bean parse has succeeded, later failures are logged but the partly
			// processed account is still returned. Such failures include a malformed JSONObject or
			// a null account name.
			boolean parsed = false;
			try {
				userAccount = JSON.getDefault().parseToObject(perFinData.getFinancialData(),
						UserAccount.class);
				parsed = true;

				JSONObject jo = new JSONObject(perFinData.getFinancialData());
				// Every space is removed and other edge whitespace is trimmed, so " My Card "
				// becomes "MyCard". The lookup keys depend on this normalized name.
				userAccount.setAccountName(userAccount.getAccountName().replace(" ", "").trim());
				// "hidden" counts as true for a boolean true or the number 1, and any other
				// present value sets it to false. When the key is absent, the value from the bean
				// parse is kept.
				if (jo.has("hidden")) {
					if (jo.optBoolean("hidden") || jo.optInt("hidden") == 1) {
						userAccount.setHidden(true);
					} else {
						userAccount.setHidden(false);
					}
				}

			} catch (Exception e) {
				LogUtil.e(TAG, "json error", e);
				if (!parsed) {
					return null;
				}
			}
		}

		return userAccount;
	}

	private List<UserAccount> queryUserAccount(UserAccount userAccount) {
		try {

			QueryUserAccountCond queryCond = new QueryUserAccountCond();

			queryCond.setAccountTemplateName(userAccount.getAccountTemplateName());
			queryCond.setAccountName(userAccount.getAccountName());
			// The owner filter is a set holding only this account's owner.
			Set<String> accountOwners = new HashSet<String>();
			accountOwners.add(userAccount.getAccountOwner());

			queryCond.setAccountOwner(accountOwners);
			// Any query failure is rethrown, so no insert or delete runs on a failed lookup.
			return userAccountDao.query(queryCond, 0, -1);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * 处理账户余额
	 */
	private OperateResult updateUserAccount(UserAccount account) {
		OperateResult operateResult = new OperateResult();
		// The result starts as success and changes only when the final update fails. handleData
		// discards this result.
		operateResult.setSuccess(true);

		// 根据accountOwner, accountName, accountTemplateName查询余额变动记账
		JournalEntry journalEntryAfter = ((JournalEntryServiceImpl) journalEntryService)
				.queryBalanceChangeJournalEntry(account.getAccountOwner(),
						account.getAccountName(), account.getAccountTemplateName());

		// 查询变动后的记账
		QueryJournalEntryCondForm cond = new QueryJournalEntryCondForm();
		cond.setJournalOwner(account.getAccountOwner());
		cond.setAccountName(account.getAccountName());
		cond.setAccountTemplateName(account.getAccountTemplateName());
		// The journal time of the balance-change entry bounds the follow-up query. Without such an
		// entry the bound is null and the balance starts from zero.
		cond.setBeginJournalTime(journalEntryAfter == null ? null : journalEntryAfter.getJournalTime());

		Set<String> journalTypeSet = new HashSet<String>();
		// Only journal types "A" and "B" are added to the balance.
		journalTypeSet.add("A");
		journalTypeSet.add("B");

		cond.setJournalType(journalTypeSet);
		List<JournalEntry> journalEntryList = ((JournalEntryServiceImpl) journalEntryService)
				.queryJournalEntrys(cond);

		BigDecimal accountBalance = BigDecimal.ZERO;
		if (journalEntryAfter != null) {
			accountBalance = journalEntryAfter.getCurrentBalance();
		}
		// Each entry is folded into the balance through changeBalance. For example, a starting
		// balance of 100 with entries e1 and e2 ends as changeBalance(changeBalance(100, e1
		// amount, e1 type), e2 amount, e2 type).
		for (JournalEntry journalEntry : journalEntryList) {
			accountBalance = ((JournalEntryServiceImpl) journalEntryService).changeBalance(
					accountBalance, journalEntry.getJournalAmt(),
					journalEntry.getDebitCreditType());
		}
		account.setAccountBalance(accountBalance);

		// An update count of 0 or less returns a failure result without extData.
		int updateCount = userAccountDao.update(account, false);
		if (updateCount <= 0) {
			operateResult.setSuccess(false);
			operateResult.setMessage("更新账户失败");
			return operateResult;
		}

		operateResult.setExtData(account);
		return operateResult;
	}
}
