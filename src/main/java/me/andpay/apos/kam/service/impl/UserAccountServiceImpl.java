/*
 * Manages a user's bookkeeping accounts: it lists templates and accounts, creates, edits, hides,
 * restores and deletes accounts, and totals their balances. All account reads and writes go
 * through userAccountDao. Edits that rename an account or change its template rewrite the matching
 * journal entries. Balance edits and deletions first insert an adjusting journal entry through
 * insertBalanceChangeJournal. An account is identified for duplicate checks by owner, template
 * name and account name, looked up through queryUserAccounts. Validation and DAO failures come
 * back as an OperateResult with success false and a message.
 */
package me.andpay.apos.kam.service.impl;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.AccountTemplateDao;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryAccountTemplateCond;
import me.andpay.apos.dao.model.QueryUserAccountCond;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.service.CreateUserAccountRequest;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.apos.kam.service.UpdateJournalEntryRequest;
import me.andpay.apos.kam.service.UpdateUserAccountRequest;
import me.andpay.apos.kam.service.UserAccountService;
import me.andpay.apos.kam.service.UserAccountsStatistics;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;

public class UserAccountServiceImpl implements UserAccountService {
	private static final String TAG = UserAccountServiceImpl.class.getName();
	
	@Inject
	private AccountTemplateDao accountTemplateDao;
	
	@Inject
	private UserAccountDao userAccountDao;
	
	@Inject 
	private DataSyncService dataSyncService;
	
	@Inject
	private JournalEntryService journalEntryService;
	
	@Inject
	private JournalEntryDao journalEntryDao;
	
	@Override
	public List<AccountTemplate> queryAccountTemplates() {
		List<AccountTemplate> list  = new ArrayList<AccountTemplate>();
		// A freshly built condition with no fields set is passed, so no filter values are supplied
		// to the DAO.
		QueryAccountTemplateCond queryCond = new QueryAccountTemplateCond();
		list = accountTemplateDao.query(queryCond, 0L, -1L);
		return list;
	}

	@Override
	public List<UserAccount> queryUserAccounts(QueryUserAccountRequest request) {
		List<UserAccount> list  = new ArrayList<UserAccount>();
		// The request's fields are copied by matching property names into the DAO condition
		// object.
		QueryUserAccountCond queryCond = BeanUtils.copyProperties(QueryUserAccountCond.class, request);
		list = userAccountDao.query(queryCond, 0L, -1L);
		return list;
	}

	@Override
	public OperateResult updateUserAccount(UpdateUserAccountRequest request) {
		OperateResult result = new OperateResult();
		
		// Without an id there is nothing to load or update, so this returns before any DAO call.
		if(request.getIdAccount() == null){
			result.setSuccess(false);
			result.setMessage("账户idAccount为空，不能更新账户");
			return result;
		}
		
		// Built from the request now. The balance is set explicitly further down, from either the
		// requested value or the stored one.
		UserAccount userAccount = BeanUtils.copyProperties(UserAccount.class, request);
		
		UserAccount existUserAccount = userAccountDao.get(request.getIdAccount());
		if(existUserAccount == null){
			result.setSuccess(false);
			result.setMessage("更新账户失败");
			return result;
		}
		
		//判断是否收集的账户名称已经在数据库种存在
		QueryUserAccountRequest queryUserAccounts = new QueryUserAccountRequest();
		// The set holds only the requesting owner, so the duplicate lookup covers only that
		// owner's accounts.
		Set accountOwner=new HashSet();
		accountOwner.add(request.getAccountOwner());
		queryUserAccounts.setAccountOwner(accountOwner);
		queryUserAccounts.setAccountTemplateName(request.getAccountTemplateName());
		queryUserAccounts.setAccountName(request.getAccountName());
		List<UserAccount> userAccountList = queryUserAccounts(queryUserAccounts);
		// Only the first match is checked. A match with the same id is the account being edited,
		// so keeping its own name passes. For example, editing id 5 and finding id 5 gives
		// compareTo 0 and continues; finding id 7 fails.
		if(userAccountList!=null&&userAccountList.size()>0&&userAccountList.get(0).getIdAccount().
																compareTo(request.getIdAccount()) != 0){
			result.setSuccess(false);
			result.setMessage("账户“" + request.getAccountName()+"”已存在");
			return result;
		}

		//是否更新记账流水
		if(!existUserAccount.getAccountName().equals(request.getAccountName())||
				!existUserAccount.getAccountTemplateName().equals(request.getAccountTemplateName())){
			// Entries are found by the old name and template, because they still carry those
			// values, and are moved to the new ones. Both stored fields must be non-null, since
			// equals is called on them.
			QueryJournalEntryCondForm queryJournalEntryCond=	new QueryJournalEntryCondForm();
			queryJournalEntryCond.setAccountName(existUserAccount.getAccountName());
			queryJournalEntryCond.setAccountTemplateName(existUserAccount.getAccountTemplateName());
			queryJournalEntryCond.setJournalOwner(request.getAccountOwner());
			List<JournalEntry> list = journalEntryService.queryJournalEntrys(queryJournalEntryCond);
			if(list!=null&&list.size()>0){
				// One request object is reused for every entry. Each pass overwrites the id, name
				// and template, so no value carries over from the previous entry.
				UpdateJournalEntryRequest journalEntryRequest=new UpdateJournalEntryRequest();
				for(int i=0;i<list.size();i++){
					journalEntryRequest.setJournalId(list.get(i).getJournalId());
					journalEntryRequest.setAccountName(request.getAccountName());
					journalEntryRequest.setAccountTemplateName(request.getAccountTemplateName());
					//更新记账流水
					JournalEntry journalEntry = BeanUtils.copyProperties(JournalEntry.class, journalEntryRequest);
					journalEntry.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
					
					// A failed update returns at once. Entries updated earlier in the loop stay
					// changed, and the account row is not updated.
					int updateJournalEntryRecord = journalEntryDao.update(journalEntry, true);
					if (updateJournalEntryRecord <= 0) {
						result.setSuccess(false);
						result.setMessage("更新记账流水失败");
						return result;
					}
				}
			}
		}
		
		//判断是否更新了账户余额, 生成流水
		if(request.getUpdateAccountBalance()!=null&&request.getUpdateAccountBalance().compareTo(existUserAccount.getAccountBalance()) != 0){
			insertBalanceChangeJournal(existUserAccount, request.getUpdateAccountBalance());

			userAccount.setAccountBalance(request.getUpdateAccountBalance());
		}else{
			userAccount.setAccountBalance(existUserAccount.getAccountBalance());
		}
		
		
		//更新账户
		int updatesuccessRecord = userAccountDao.update(userAccount, true);
		if(updatesuccessRecord <=0){
			result.setSuccess(false);
			result.setMessage("更新账户失败");
		}else{
		  // Reloaded after the update, so extData returns the stored state rather than the request
		  // copy.
		  UserAccount userAccount2 = userAccountDao.get(existUserAccount.getIdAccount());
			//成功更新账户的时候，改变名字要同步到服务器上去
		  if(!existUserAccount.getAccountName().equals(request.getAccountName())){
			  // The record passed here was loaded before the update, so it still carries the old
			  // account name.
			  dataSyncService.synchronizedData(existUserAccount, "D");
		  }
			
			result.setSuccess(true);
			result.setMessage("更新账户成功");
			result.setExtData(userAccount2);
		}
		return result;
	}
	
	/**
	 * Records the gap between the stored balance and the new balance as a positive amount, with
	 * the direction in the type. Stored 100 and new 60 gives amount 40, type "C" and current
	 * balance 60. Stored 60 and new 100 gives 40 and "D". Equal values give 0 and "D". The account
	 * row itself is not changed here.
	 */
	private void insertBalanceChangeJournal(UserAccount existUserAccount, BigDecimal updateRecordBalance){
		//更新余额生成流水
		JournalEntry journalEntry = new JournalEntry();
		BigDecimal journalAmt = BigDecimal.ZERO;
		if(updateRecordBalance.compareTo(existUserAccount.getAccountBalance()) < 0){//账户余额变小，减少余额生成流水
			journalAmt = existUserAccount.getAccountBalance().subtract(updateRecordBalance);
			journalEntry.setDebitCreditType("C");
		}else{ //账户余额增大，增加余额生成流水
			journalAmt = updateRecordBalance.subtract(existUserAccount.getAccountBalance());
			journalEntry.setDebitCreditType("D");
		}
		journalEntry.setJournalAmt(journalAmt);
		journalEntry.setCurrentBalance(updateRecordBalance);
		journalEntry.setJournalTime(DateUtil.format("yyyyMMddHHmmss", new Date()));
		journalEntry.setJournalType("F");
		journalEntry.setAccountName(existUserAccount.getAccountName());
		journalEntry.setAccountTemplateName(existUserAccount.getAccountTemplateName());
		journalEntry.setJournalOwner(existUserAccount.getAccountOwner());
		// This overwrites the value set just above. createTime and updateTime then copy it, so all
		// three hold the same timestamp string.
		journalEntry.setJournalTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		journalEntry.setCreateTime(journalEntry.getJournalTime());
		journalEntry.setUpdateTime(journalEntry.getJournalTime());
		
		// The journal id is generated here as a UUID rather than assigned by the DAO.
		journalEntry.setJournalId(UUIDUtil.getUUID());
		
		journalEntryDao.insert(journalEntry, true);
	}

	@Override
	public OperateResult createUserAccount(CreateUserAccountRequest request) {
		OperateResult result = new OperateResult();
		// The three required fields are checked in order, and the first empty one sets the
		// message.
		if(StringUtil.isEmpty(request.getAccountName())){
			result.setSuccess(false);
			result.setMessage("账户名称为空");
			return result;
		}
		if(StringUtil.isEmpty(request.getAccountTemplateName())){
			result.setSuccess(false);
			result.setMessage("账户模版名称为空");
			return result;
		}
		if(StringUtil.isEmpty(request.getAccountOwner())){
			result.setSuccess(false);
			result.setMessage("账户所有者为空");
			return result;
		}
		//判断是否收集的账户名称已经在数据库种存在
		QueryUserAccountRequest queryUserAccounts = new QueryUserAccountRequest();
		Set accountOwner=new HashSet();
		accountOwner.add(request.getAccountOwner());
		queryUserAccounts.setAccountOwner(accountOwner);
		queryUserAccounts.setAccountTemplateName(request.getAccountTemplateName());
		queryUserAccounts.setAccountName(request.getAccountName());
		List<UserAccount> list = queryUserAccounts(queryUserAccounts);
		if(list!=null&&list.size()>0){
			result.setSuccess(false);
			// A hidden duplicate is reported with the code ERRORCODE_1 and the hidden account in
			// extData. The message asks whether to restore that account instead, which
			// showUserAccount can do by id.
			if(list.get(0).getHidden()){
				result.setMessage("您添加的账户与隐藏的账户同名，是否恢复此隐藏账户？");
				result.setExtAttr("ERRORCODE_1");
				result.setExtData(list.get(0));
			}else{
				result.setMessage("账户“" + request.getAccountName()+"”已存在");
			}
			return result;
		}
		
		UserAccount userAccount = BeanUtils.copyProperties(UserAccount.class, request);
		userAccount.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		
		// New accounts start at zero, and no journal entry is written for them.
		userAccount.setAccountBalance(new BigDecimal(0));
		//新账户默认不隐藏
		userAccount.setHidden(false);
		//创建账户
		Long successRecord = userAccountDao.insert(userAccount, true);
		if(successRecord <=0){
			result.setSuccess(false);
			result.setMessage("新增账户失败");
		}else{
			result.setSuccess(true);
			result.setMessage("新增账户成功");
			// On success the caller gets the created account's name in extAttr.
			result.setExtAttr(userAccount.getAccountName());
		}
		return result;
	}

	@Override
	public OperateResult hiddenUserAccount(Integer idAccount) {
		OperateResult result = new OperateResult();
		if(idAccount == null){
			result.setSuccess(false);
			result.setMessage("账户idAccount为空，不能隐藏账户");
			return result;
		}
		
		// Only the id and hidden flag are set. There is no existence check, so an unknown id shows
		// up only through the update count.
		UserAccount userAccount = new UserAccount();
		userAccount.setIdAccount(idAccount);
		userAccount.setHidden(true);
		
		//更新账户
		int updatesuccessRecord = userAccountDao.update(userAccount, true);
		if(updatesuccessRecord <=0){
			result.setSuccess(false);
			result.setMessage("隐藏账户失败");
		}else{
			result.setSuccess(true);
			result.setMessage("隐藏账户成功");
		}
		
		return result;
	}
	
	@Override
	public OperateResult showUserAccount(Integer idAccount) {
		OperateResult result = new OperateResult();
		if(idAccount == null){
			result.setSuccess(false);
			result.setMessage("账户idAccount为空，不能还原账户");
			return result;
		}
		
		// Mirror of hiddenUserAccount, clearing the flag instead of setting it.
		UserAccount userAccount = new UserAccount();
		userAccount.setIdAccount(idAccount);
		userAccount.setHidden(false);
		
		//更新账户
		int updatesuccessRecord = userAccountDao.update(userAccount, true);
		if(updatesuccessRecord <=0){
			result.setSuccess(false);
			result.setMessage("还原账户失败");
		}else{
			result.setSuccess(true);
			result.setMessage("还原账户成功");
		}
		
		return result;
	}

	@Override
	public OperateResult deleteUserAccount(Integer idAccount) {
		OperateResult result = new OperateResult();
		if(idAccount == null){
			result.setSuccess(false);
			result.setMessage("账户idAccount为空，不能更新账户");
			return result;
		}

		//生成余额清零流水
		UserAccount userAccount = userAccountDao.get(idAccount);
		if(userAccount == null){
			result.setSuccess(false);
			result.setMessage("删除账户失败");
			return result;
		}
		// Zeroes the balance in the journal before removal. A balance of 100 yields a "C" entry of
		// 100 with current balance 0. The entry is inserted even if the delete below then fails.
		insertBalanceChangeJournal(userAccount, BigDecimal.ZERO);
		
		//删除账户
		long updatesuccessRecord = userAccountDao.delete(idAccount, true);
		if(updatesuccessRecord <=0){
			result.setSuccess(false);
			result.setMessage("删除账户失败");
		}else{
			result.setSuccess(true);
			result.setMessage("删除账户成功");
		}
		return result;
	}

	@Override
	public UserAccountsStatistics getUserAccountTotalBalance(String accountOwner) {
		// Sums every account of the owner, hidden ones included, because no hidden filter is set
		// on the condition.
		List<UserAccount> list  = new ArrayList<UserAccount>();
		QueryUserAccountCond queryCond = new QueryUserAccountCond();
		Set accountOwners=new HashSet();
		accountOwners.add(accountOwner);
		queryCond.setAccountOwner(accountOwners);
		list = userAccountDao.query(queryCond, 0L, -1L);
		BigDecimal totalBalance=new BigDecimal(0);
        BigDecimal loanBalance=new BigDecimal(0);
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				// Rounding to 2 places half-up is applied after each addition, not once at the
				// end. For 1.005 then 2.001: 1.005 becomes 1.01, then 1.01 + 2.001 = 3.011 becomes
				// 3.01. A null or empty list leaves the total at 0.
				totalBalance=totalBalance.add(list.get(i).getAccountBalance()).setScale(2,BigDecimal.ROUND_HALF_UP);
			}
		}
		UserAccountsStatistics userAccountsStatistics=new UserAccountsStatistics();
		userAccountsStatistics.setTotalBalance(totalBalance);
		userAccountsStatistics.setLoan(loanBalance);
		// loanBalance is never changed from 0, so net worth always equals the total balance.
		userAccountsStatistics.setNetWorth(totalBalance.add(loanBalance));
		return userAccountsStatistics;
	}
}
