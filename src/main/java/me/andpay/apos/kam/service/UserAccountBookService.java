/*
 * Contract for user account books: create, query and update through request objects, delete by
 * String id, and list AccountBookTemplate records, with mutations reporting an OperateResult.
 */
package me.andpay.apos.kam.service;

import java.util.List;

import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.dao.model.UserAccountBook;

public interface UserAccountBookService {

  public OperateResult createUserAccountBook(CreateUserAccountBookRequest request);

  public List<UserAccountBook> queryUserAccountBook(QueryUserAccountBookRequest request);

  public OperateResult updateUserAccountBook(UpdateUserAccountBookRequest request);

  public OperateResult deleteUserAccountBook(String userAccountBookId);
  
  public List<AccountBookTemplate> queryAccountBookTemplates();

}
