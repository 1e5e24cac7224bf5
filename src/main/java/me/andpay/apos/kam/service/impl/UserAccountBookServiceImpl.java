/*
 * Manages user account books and the journal entries that reference them through local DAOs.
 * Creation checks name, template name and owner, stamps a creation time and a generated id, and
 * returns that id in extAttr. An update first rewrites the account name on each journal entry of
 * the book for that owner, then updates the book itself. A delete is refused while any journal
 * entry still belongs to the book. Every outcome is reported as an OperateResult with a success
 * flag and a message.
 */
package me.andpay.apos.kam.service.impl;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.apos.dao.AccountBookTemplateDao;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.UserAccountBookDao;
import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryAccountBookTemplateCond;
import me.andpay.apos.dao.model.QueryUserAccountBookCond;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.service.CreateUserAccountBookRequest;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryUserAccountBookRequest;
import me.andpay.apos.kam.service.UpdateJournalEntryRequest;
import me.andpay.apos.kam.service.UpdateUserAccountBookRequest;
import me.andpay.apos.kam.service.UserAccountBookService;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;

public class UserAccountBookServiceImpl implements UserAccountBookService{

	private static final String TAG = UserAccountBookServiceImpl.class.getName();
	
	@Inject
	private UserAccountBookDao userAccountBookDao;
	
	@Inject
	private AccountBookTemplateDao accountBookTemplateDao;
	
	@Inject
	private JournalEntryDao journalEntryDao;
	
	@Inject
	private JournalEntryService journalEntryService;
	
	@Override
	public List<AccountBookTemplate> queryAccountBookTemplates() {
		List<AccountBookTemplate> result = new ArrayList<AccountBookTemplate>();
		QueryAccountBookTemplateCond queryCond = new QueryAccountBookTemplateCond();
		result = this.accountBookTemplateDao.query(queryCond, 0, -1);
		return result;
	}

	@Override
	public List<UserAccountBook> queryUserAccountBook(QueryUserAccountBookRequest cond) {
		List<UserAccountBook> result = new ArrayList<UserAccountBook>();
		QueryUserAccountBookCond queryCond = BeanUtils.copyProperties(QueryUserAccountBookCond.class, cond);
		result = this.userAccountBookDao.query(queryCond, 0, -1);
		return result;
	}

	@Override
	public OperateResult updateUserAccountBook(UpdateUserAccountBookRequest req) {
		OperateResult<Void> result = new OperateResult<Void>();
		
		//验证账本id不为空
		if(StringUtil.isEmpty(req.getAccountBookId())){
			result.setSuccess(false);
			result.setMessage("账本id为空，不能更新账本");
			return result;
		}
		
		QueryJournalEntryCondForm cond = new QueryJournalEntryCondForm();
		cond.setAccountBookId(req.getAccountBookId());
		cond.setJournalOwner(req.getAccountBookOwner());
		
		List<JournalEntry> list = this.journalEntryService.queryJournalEntrys(cond);	
		
		
		if(list != null && list.size()>0) {
			
			// A single request object is reused across the loop. Each pass sets only the journal
			// id and account name before copying them into a new JournalEntry, so only those
			// fields and the update time are filled in.
			UpdateJournalEntryRequest entryReq = new UpdateJournalEntryRequest();
			for(int i=0;i<list.size();i++){
				entryReq.setJournalId(list.get(i).getJournalId());
				entryReq.setAccountName(req.getAccountBookName());
				JournalEntry entry  = BeanUtils.copyProperties(JournalEntry.class, entryReq);
				entry.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				long entryId = this.journalEntryDao.update(entry, true);
				if(entryId <= 0){
					result.setSuccess(false);
					result.setMessage("更新记账流水失败");
					return result;
				}
			}
			
		}
		
		UserAccountBook book = BeanUtils.copyProperties(UserAccountBook.class, req);
		long accountBookId = this.userAccountBookDao.update(book, false);
		if(accountBookId <= 0) {
			result.setSuccess(false);
			result.setMessage("更新账本失败");
			return result;
		}
		
		result.setSuccess(true);
		result.setMessage("更新账本成功");
		return result;
	}

	@Override
	public OperateResult createUserAccountBook(CreateUserAccountBookRequest req) {
		OperateResult<String> result = new OperateResult<String>();
		if(StringUtil.isEmpty(req.getAccountBookName())) {
			result.setSuccess(false);
			result.setMessage("账本名称为空");
			return result;
		}
		
		if(StringUtil.isEmpty(req.getAccountBookTemplateName())) {
			result.setSuccess(false);
			result.setMessage("账本模版名称为空");
			return result;
		}
		
		if(StringUtil.isEmpty(req.getAccountBookOwner())) {
			result.setSuccess(false);
			result.setMessage("账本所有者为空");
			return result;
		}
		
		UserAccountBook book = BeanUtils.copyProperties(UserAccountBook.class, req);
		book.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		// The id is always generated here, replacing any id copied from the request.
		book.setAccountBookId(UUIDUtil.getUUID());
		long accountBookId = this.userAccountBookDao.insert(book, true);
		if(accountBookId <= 0) {
			result.setSuccess(false);
			result.setMessage("新增账本失败");
			return result;
		}
		
		result.setSuccess(true);
		result.setMessage("新增账本成功");
		result.setExtAttr(book.getAccountBookId());
		return result;
	}

	@Override
	public OperateResult deleteUserAccountBook(String accountBookId) {
		OperateResult<Void> result = new OperateResult<Void>();
		
		if(StringUtil.isEmpty(accountBookId)){
			result.setSuccess(false);
			result.setMessage("账本id为空，不能删除账本");
			return result;
		}
		
		//账本下仍有明细时不能删除
		QueryJournalEntryCondForm cond = new QueryJournalEntryCondForm();
		cond.setAccountBookId(accountBookId);
		List<JournalEntry> list = this.journalEntryService.queryJournalEntrys(cond);
		
		if(list != null && list.size()>0) { 
			result.setSuccess(false);
			result.setMessage("你有"+list.size()+"条明细，请删除本账本所有明细后再试一次。");
			return result;
		}
		
		long id = this.userAccountBookDao.delete(accountBookId, true);
		if(id <=0 ) {
			result.setSuccess(false);
			result.setMessage("删除账本失败");
			return result;
		}
		
		result.setSuccess(true);
		result.setMessage("删除账本成功");
		return result;
	}

}
