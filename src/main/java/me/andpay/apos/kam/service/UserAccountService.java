/*
 * Contract for user accounts: create, query and update through request objects; delete, hide and
 * show by Integer id, each returning an OperateResult; list AccountTemplate records; and compute
 * UserAccountsStatistics for a String user id.
 */
package me.andpay.apos.kam.service;

import java.util.List;

import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.dao.model.UserAccount;

public interface UserAccountService {

  public OperateResult createUserAccount(CreateUserAccountRequest request);

  public List<UserAccount> queryUserAccounts(QueryUserAccountRequest request);

  public OperateResult updateUserAccount(UpdateUserAccountRequest request);

  public OperateResult deleteUserAccount(Integer userAccountId);
  
  public OperateResult hiddenUserAccount(Integer userAccountId);
  
  public OperateResult showUserAccount(Integer userAccountId);

  public List<AccountTemplate> queryAccountTemplates();
  
  public UserAccountsStatistics  getUserAccountTotalBalance(String userId);

}
