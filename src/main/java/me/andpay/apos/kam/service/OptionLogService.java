/*
 * Thin Guice-injected wrapper over OptionLogDao that lists, inserts and deletes OptionLog records,
 * handing each call straight to the DAO.
 */
package me.andpay.apos.kam.service;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.dao.OptionLogDao;
import me.andpay.apos.dao.model.OptionLog;
import me.andpay.apos.dao.model.QueryOptionLogCond;

public class OptionLogService {

  private static final String TAG = OptionLogService.class.getName();
  
  @Inject
  private OptionLogDao optionLogDao;
  
  public List<OptionLog> queryOptionLogs() {
    List<OptionLog> results = new ArrayList<OptionLog>();

    // 构造查询条件
    QueryOptionLogCond cond = new QueryOptionLogCond();
    
    // A fresh QueryOptionLogCond with no fields set is passed with the long arguments 0 and -1,
    // and the list the DAO returns replaces the initial empty list.
    results = optionLogDao.query(cond, 0L, -1L);
    
    return results;
  }
  
  public void createOptionLog(OptionLog optionLog) {
    optionLogDao.insert(optionLog); 
  }
  
  public void deleteOptionLog(String optionLogId) {
    optionLogDao.delete(optionLogId);
  }
}
