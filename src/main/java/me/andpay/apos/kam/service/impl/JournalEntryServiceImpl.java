/*
 * Keeps bookkeeping journal entries, account balances and goods inventory records in step, and
 * totals the current month's type "A" and type "B" amounts. Create, update and delete write the
 * journal row through JournalEntryDao and then adjust the UserAccount found by template name,
 * account name and owner. Create applies the amount directly with changeBalance. Update and delete
 * rebuild the balance in updateUserAccount from the latest type "F" entry plus the type "A" and
 * "B" entries after it. Goods on an entry are a JSON array whose items become inventory records
 * through GoodsService; failures come back as an OperateResult with a success flag and a message.
 */
package me.andpay.apos.kam.service.impl;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.apos.dao.JournalEntryConvert;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryJournalEntryCond;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.apos.kam.service.CreateInvertoryRequest;
import me.andpay.apos.kam.service.CreateJournalEntryRequest;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.MonthlyAmountStatistics;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.apos.kam.service.UpdateJournalEntryRequest;
import me.andpay.apos.kam.service.UserAccountService;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.DateUtil;

public class JournalEntryServiceImpl implements JournalEntryService {
	
	private static final String TAG = JournalEntryServiceImpl.class.getName();

	
	/**
	 * Dependencies are supplied by Guice field injection, so instances must come from the
	 * injector, not from a plain constructor.
	 */
	@Inject
	private JournalEntryDao journalEntryDao;
	
	@Inject
	private UserAccountDao userAccountDao;
	
	@Inject
	private GoodsService goodsService;
	
	@Inject
	private UserAccountService userAccountService;

	/**
	 * Every lookup in this class goes through here, so all of them share the journal-time sort set
	 * below; callers that take element 0 of the result rely on that order.
	 */
	@Override
	public List<JournalEntry> queryJournalEntrys(QueryJournalEntryCondForm form) {
		List<JournalEntry> journalEntryList = new ArrayList<JournalEntry>();
		QueryJournalEntryCond cond = JournalEntryConvert
				.convertForm2Cond(form);
		// The trailing minus is the DAO's sort-direction marker on journalTime.
		cond.setSorts("journalTime-");
		journalEntryList = journalEntryDao.query(cond, 0, (long) -1);
		return journalEntryList;
	}
	
	/**
	 * Both totals cover only the current calendar month, bounded by DateUtil's month start and end
	 * times formatted as yyyyMMddHHmmss. A month with no entries gives zero for both.
	 */
	@Override
	public MonthlyAmountStatistics getMonthlyAmount(String accountBookId) {
		BigDecimal totalCredit = new BigDecimal(0);
		BigDecimal totalDebit = new BigDecimal(0);
		List<JournalEntry> journalEntryList = new ArrayList<JournalEntry>();
		QueryJournalEntryCond cond = new QueryJournalEntryCond();
		cond.setAccountBookId(accountBookId);
		//总收入
		Set<String> journalType = new HashSet<String>();
		journalType.add("A");
		cond.setJournalType(journalType);
		cond.setBeginJournalTime(StringUtil.format("yyyyMMddHHmmss", DateUtil.getCurrentMonthStartTime()));
		cond.setEndJournalTime(StringUtil.format("yyyyMMddHHmmss", DateUtil.getCurrentMonthEndTime()));
		journalEntryList = journalEntryDao.query(cond, 0, (long) -1);
		if(journalEntryList != null&&journalEntryList.size()>0){
			for(int i=0;i<journalEntryList.size();i++){
				// The running sum is rounded to two places after each addition, so 0 + 10.005
				// gives 10.01, and adding 1 then gives 11.01.
				totalCredit = totalCredit.add(journalEntryList.get(i).getJournalAmt()).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}
		//总支出
		journalEntryList = new ArrayList<JournalEntry>();
		// The second query uses a fresh condition object instead of reusing cond, with the same
		// book and month but type "B".
		QueryJournalEntryCond cond1 = new QueryJournalEntryCond();
		cond1.setAccountBookId(accountBookId);
		Set<String> journalType1 = new HashSet<String>();
		journalType1.add("B");
		cond1.setJournalType(journalType1);
		cond1.setBeginJournalTime(StringUtil.format("yyyyMMddHHmmss", DateUtil.getCurrentMonthStartTime()));
		cond1.setEndJournalTime(StringUtil.format("yyyyMMddHHmmss", DateUtil.getCurrentMonthEndTime()));
		journalEntryList = journalEntryDao.query(cond1, 0, (long) -1);
		if(journalEntryList != null&&journalEntryList.size()>0){
			for(int i=0;i<journalEntryList.size();i++){
				totalDebit = totalDebit.add(journalEntryList.get(i).getJournalAmt()).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}	
		MonthlyAmountStatistics rs = new MonthlyAmountStatistics();
		rs.setTotalCredit(totalCredit);
		rs.setTotalDebit(totalDebit);
		return rs;
	}
	
	
	/**
	 * "C" subtracts the amount and "D" adds it, each rounded half-up to two places: 100.00 with
	 * 25.5 under "C" gives 74.50. Any other type, including null, returns zero rather than the
	 * original balance.
	 */
	public BigDecimal changeBalance(BigDecimal balance, BigDecimal amount, String debitCreditType){
		BigDecimal result = BigDecimal.ZERO;
		if("C".equals(debitCreditType)){
			result = balance.subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
		}else if("D".equals(debitCreditType)){
			result = balance.add(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		return result;
		
	}
	
	/**
	 * The owner is wrapped in a one-element set because the request filters on a set of owners.
	 * Only the first match is used, and null is returned when none match.
	 */
	private UserAccount queryUserAccount(String accountTemplateName, String accountName, String accountOwner){
		QueryUserAccountRequest request = new QueryUserAccountRequest();
		Set<String> accountOwners = new HashSet<String> ();
		accountOwners.add(accountOwner);
		request.setAccountOwner(accountOwners);
		request.setAccountTemplateName(accountTemplateName);
		request.setAccountName(accountName);
		List<UserAccount> list = userAccountService.queryUserAccounts(request);
		if(!list.isEmpty()){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * Removes every inventory record tied to the journal id, one GoodsService call per record.
	 */
	private void deleteJournalGoods(String journalId){
		List<Invertory> list = goodsService.queryInvertorysWithJournalId(journalId);
		for(Invertory invertory : list){
			goodsService.deleteInvertory(invertory.getInvertoryId());
		}
		
	}
	
	/**
	 * When the previous goods string is non-empty, all inventory records under the journal id are
	 * removed first, and new ones are then created from the current goods. The returned JSON is
	 * what the entry stores, and an empty input becomes "".
	 */
	private String deleteAndUpdateGoods(String goods,String oldGoods,String journalType, String journalId) {
		if(StringUtil.isNotEmpty(oldGoods)){
			deleteJournalGoods(journalId);
		}
		if (StringUtil.isNotEmpty(goods)) {
			List<SelectGoods> arrList = KamCommonUtil
					.parseJSONArray(goods);
			if (arrList != null && arrList.size() > 0) {
				for (int i = 0; i < arrList.size(); i++) {
					CreateInvertoryRequest _inver = new CreateInvertoryRequest();
					_inver.setJournalId(journalId);
					_inver.setGoodsId(arrList.get(i).getGoodsId());
					
					// A type "A" entry records change type "B" with the selected quantity. A type
					// "B" entry records change type "D" with the quantity negated, so selecting 3
					// gives -3. For any other journal type the change type and quantity stay
					// unset.
					if("A".equals(journalType))
					{
						_inver.setChangeType("B");
						_inver.setChangeQuantity(arrList.get(i).getSelectNum());
					}else if("B".equals(journalType)){
						_inver.setChangeType("D");
						_inver.setChangeQuantity(arrList.get(i).getSelectNum()*-1);	
					}
					OperateResult rs1 = goodsService.createInvertory(_inver);
					if (rs1.isSuccess()) {
						// The new inventory id is written back into the goods item so the
						// re-serialized JSON links each item to its record. Items whose creation
						// failed keep no id.
						arrList.get(i).setInvertoryId(rs1.getExtAttr());
						//库存变更操作是否重要是进行回滚的操作.需要考虑
					}
				}
			}
			goods = KamCommonUtil.createJSONArray(arrList);
		}else{
			goods = "";
		}
		return goods;
	}
	
	@Override
	public OperateResult updateJournalEntry(UpdateJournalEntryRequest req) {
		OperateResult result = new OperateResult();
		if (StringUtil.isEmpty((req.getJournalId()))) {
			result.setSuccess(false);
			result.setMessage("记账流水Id为空，不能更新记账流水");
			return result;
		}
		// The request's properties are copied onto a new entity, so fields the request leaves
		// empty are sent to the DAO as they are in the copy.
		JournalEntry  journalEntry = BeanUtils.copyProperties(JournalEntry.class, req);
		String debitCreditType = KamCommonUtil.covertJournalTypeToDebitCreditType(req.getJournalType());
		journalEntry.setUpdateTime(StringUtil.format("yyyyMMddHHmmss",new Date()));
		journalEntry.setDebitCreditType(debitCreditType);
		QueryJournalEntryCondForm form = new QueryJournalEntryCondForm();
		form.setJournalId(req.getJournalId());
		List<JournalEntry> list = queryJournalEntrys(form);
		if(list.isEmpty()){
			result.setSuccess(false);
			result.setMessage("记账流水找不到，无法更新");
			return result;
		}
		
		// The stored entry is read before the update because its goods, account name, template and
		// owner are needed after the row changes.
		JournalEntry oldJournalEntry = list.get(0);
		journalEntry.setGoods(deleteAndUpdateGoods(journalEntry.getGoods(),oldJournalEntry.getGoods(), req.getJournalType(),req.getJournalId()));
		if (journalEntryDao.update(journalEntry, true) <= 0) {
			result.setSuccess(false);
			result.setMessage("更新记账流水失败");
			return result;
		}else{
			UserAccount userAccount = queryUserAccount(req.getAccountTemplateName(), req.getAccountName(), req.getJournalOwner());
			if(userAccount != null){
				// This adjusts the in-memory balance only; updateUserAccount below recomputes
				// accountBalance from stored entries before saving.
				userAccount.setAccountBalance(changeBalance(userAccount.getAccountBalance(), req.getJournalAmt(), debitCreditType));
			}		
			// If the entry stays on the same account name and template, only that account is
			// rebuilt. Otherwise both the new and the old account are rebuilt, so the amount
			// leaves the old balance and joins the new one. The owner is not part of this
			// comparison.
			if(oldJournalEntry.getAccountName().equals(req.getAccountName())&&oldJournalEntry.getAccountTemplateName().equals(req.getAccountTemplateName())){
				if(userAccount != null){					
					result = updateUserAccount(userAccount);	
					if(!result.isSuccess()){
						return result;
					}
				}
			}else{
				UserAccount oldUserAccount = queryUserAccount(oldJournalEntry.getAccountTemplateName(), oldJournalEntry.getAccountName(), oldJournalEntry.getJournalOwner());
				if(userAccount != null){					
					result = updateUserAccount(userAccount);	
					if(!result.isSuccess()){
						return result;
					}
				}
				if(oldUserAccount != null){
					result = updateUserAccount(oldUserAccount);	
					if(!result.isSuccess()){
						return result;
					}
				}
			}		

			// The entry is read again after the writes, and the success flag follows whether it is
			// found. Only a found entry is attached as extData, with its id as extAttr.
			List<JournalEntry> list2 = queryJournalEntrys(form);
			if(list2.isEmpty()){
				result.setSuccess(false);
				result.setMessage("更新记账流水成功");
			}else{
				JournalEntry journalEntry2 = list2.get(0);
				result.setSuccess(true);
				result.setMessage("更新记账流水成功");
				result.setExtAttr(journalEntry2.getJournalId());
				result.setExtData(journalEntry2);
			}	
			return result;

		}
	}
	
	@Override
	public OperateResult createJournalEntry(CreateJournalEntryRequest create) {
		OperateResult result = new OperateResult();
		// Checks run in a fixed order and return at the first missing field: amount, type, account
		// name, journal time, then owner.
		if (create.getJournalAmt() == null || StringUtil.isEmpty((create.getJournalAmt().toString()))) {
			result.setSuccess(false);
			result.setMessage("记账金额为空");
			return result;
		}
		if (StringUtil.isEmpty((create.getJournalType()))) {
			result.setSuccess(false);
			result.setMessage("记账类型为空");
			return result;
		}
		
		if (StringUtil.isEmpty((create.getAccountName()))) {
			result.setSuccess(false);
			result.setMessage("记账账户为空");
			return result;
		}
		
		if (StringUtil.isEmpty((create.getJournalTime()))) {
			result.setSuccess(false);
			result.setMessage("记账时间为空");
			return result;
		}
		
		if (StringUtil.isEmpty((create.getJournalOwner()))) {
			result.setSuccess(false);
			result.setMessage("记账流水所有者为空");
			return result;
		}
		String debitCreditType = KamCommonUtil.covertJournalTypeToDebitCreditType(create.getJournalType());
		JournalEntry  journalEntry = BeanUtils.copyProperties(JournalEntry.class, create);
		journalEntry.setCreateTime(StringUtil.format("yyyyMMddHHmmss",new Date()));
		journalEntry.setUpdateTime(StringUtil.format("yyyyMMddHHmmss",new Date()));
		// A fresh UUID is assigned here, before goods are processed, because inventory records are
		// keyed by this id.
		journalEntry.setJournalId(UUIDUtil.getUUID());
		journalEntry.setDebitCreditType(debitCreditType);
		UserAccount userAccount = queryUserAccount(create.getAccountTemplateName(), create.getAccountName(), create.getJournalOwner());
		if(userAccount != null){
			// The account row is written before the journal entry is inserted. The resulting
			// balance is stored on the entry as currentBalance: 100.00 with 30 under "C" stores
			// 70.00. When no account matches, the entry is inserted without a currentBalance.
			userAccount.setAccountBalance(changeBalance(userAccount.getAccountBalance(), create.getJournalAmt(), debitCreditType));
			if (userAccountDao.update(userAccount, true) <= 0) {
				result.setSuccess(false);
				result.setMessage("更新账户失败");
				return result;
			}
			journalEntry.setCurrentBalance(userAccount.getAccountBalance());
		}	
		// The new goods are passed as the old goods too, so any inventory records already under
		// the fresh id are removed before new ones are created.
		journalEntry.setGoods(deleteAndUpdateGoods(journalEntry.getGoods(),journalEntry.getGoods(), journalEntry.getJournalType(),journalEntry.getJournalId()));
		if (journalEntryDao.insert(journalEntry, true) <= 0) {
			result.setSuccess(false);
			result.setMessage("新增记账流水失败");
		} else {
			result.setSuccess(true);
			result.setMessage("新增记账流水成功");
			result.setExtAttr(journalEntry.getJournalId());
			result.setExtData(journalEntry);
			
		}
		return result;
	}
	
	/**
	 * Returns the first type "F" entry in the sorted query result for the owner, account and
	 * template, or null when there is none. updateUserAccount uses it as the starting point of a
	 * rebuild.
	 */
	public JournalEntry queryBalanceChangeJournalEntry(String journalOwner, String accountName,  String accountTemplateName){
		QueryJournalEntryCondForm form = new QueryJournalEntryCondForm();
		form.setJournalOwner(journalOwner);
		form.setAccountName(accountName);
		form.setAccountTemplateName(accountTemplateName);
		Set<String> set = new HashSet<String>();
		set.add("F");
		form.setJournalType(set);
		List<JournalEntry> list = queryJournalEntrys(form);
		if(!list.isEmpty()){
			return list.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Recomputes the balance instead of adjusting it. The start is the type "F" entry's
	 * currentBalance, or zero without one. Each type "A" or "B" entry at or after that entry's
	 * journal time is then applied with its stored debit/credit type. Example: an F balance of
	 * 500.00 with a "D" entry of 20 and a "C" entry of 50.25 gives 469.75.
	 */
	private OperateResult updateUserAccount(UserAccount  userAccount){
		OperateResult result = new OperateResult();
		result.setSuccess(true);
		JournalEntry budjournal = queryBalanceChangeJournalEntry(userAccount.getAccountOwner(), userAccount.getAccountName(), userAccount.getAccountTemplateName());

		QueryJournalEntryCondForm form = new QueryJournalEntryCondForm();
		form.setJournalOwner(userAccount.getAccountOwner());
		form.setAccountName(userAccount.getAccountName());
		form.setAccountTemplateName(userAccount.getAccountTemplateName());
		// With no type "F" entry the begin time is left null, so the lower time bound is whatever
		// the converter does with a null value.
		form.setBeginJournalTime((budjournal==null)?null:budjournal.getJournalTime());
		Set<String> set = new HashSet<String>();
		set.add("A");
		set.add("B");
		form.setJournalType(set);
		List<JournalEntry> list = queryJournalEntrys(form);	
		BigDecimal result2 = BigDecimal.ZERO;
		if(budjournal != null){
			result2 = budjournal.getCurrentBalance();
		}
		for (JournalEntry entry : list) {
			result2 = changeBalance(result2, entry.getJournalAmt(), entry.getDebitCreditType());
		}
		userAccount.setAccountBalance(result2);
		// On success the updated account is returned in extData while the message stays unset.
		if(userAccountDao.update(userAccount, true)<=0){
			result.setSuccess(false);
			result.setMessage("更新账户失败");
			return result;
		}else{
			result.setExtData(userAccount);
			return result;
		}
	}
	
	
	@Override
	public OperateResult deleteJournalEntry(String journalEntryId) {
		OperateResult result = new OperateResult();
						
		if (StringUtil.isEmpty((journalEntryId))) {
			result.setSuccess(false);
			result.setMessage("记账流水Id为空，不能删除记账流水");
			return result;
		}		
		
		QueryJournalEntryCondForm form = new QueryJournalEntryCondForm();
		form.setJournalId(journalEntryId);
		// The entry is loaded before deleting so its account and goods are still known once the
		// row is gone.
		List<JournalEntry> list = queryJournalEntrys(form);
		if(list.isEmpty()){
			result.setSuccess(false);
			result.setMessage("记账流水找不到，无法删除");
			return result;
		}
		JournalEntry  journalEntry = list.get(0);


		
		if (journalEntryDao.delete(journalEntryId, true) <= 0) {
			result.setSuccess(false);
			result.setMessage("删除记账流水失败");
			return result;
		}
		// The account is rebuilt after the delete, so the recomputed balance no longer includes
		// the removed entry.
		UserAccount  userAccount = queryUserAccount(journalEntry.getAccountTemplateName(), journalEntry.getAccountName(), journalEntry.getJournalOwner());
		if(userAccount != null){
			result = updateUserAccount(userAccount);
			if(!result.isSuccess()){
				return result;
			}
		}
		// Inventory records are removed only when the deleted entry carried goods, and only after
		// the account rebuild succeeded.
		if(StringUtil.isNotEmpty(journalEntry.getGoods())){
			deleteJournalGoods(journalEntryId);
		}
		result.setSuccess(true);
		result.setMessage("删除记账流水成功");
		return result;
	}

	
}
