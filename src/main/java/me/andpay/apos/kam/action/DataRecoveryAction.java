/*
 * Repairs stored records in one pass. Every category dictionary with an empty account book
 * template name gets a fixed default name. Every user account name containing a space has all
 * spaces removed. Only changed records are written back through their DAO, and the method returns
 * null.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.apos.dao.CategoryDictDao;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.QueryCategoryDictCond;
import me.andpay.apos.dao.model.QueryUserAccountCond;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 
 * @说明：数据修复文件
 */
@ActionMapping(domain = DataRecoveryAction.DOMAIN_NAME)
public class DataRecoveryAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/kam/dataRecovery.action";
	
	public static final String DATA_RECOVERY = "dataRecovery";
	
	@Inject
	private CategoryDictDao categoryDictDao;
	@Inject
	private UserAccountDao userAccountDao;
	
	public ModelAndView dataRecovery(ActionRequest actionRequest) {
		
		QueryCategoryDictCond cond =new  QueryCategoryDictCond();
		// Queries with an empty condition; whatever list the DAO returns for these bounds is the
		// set scanned for repair.
		List<CategoryDict> listcd= categoryDictDao.query(cond, 0L, -1L);
		if(listcd!=null&&listcd.size()>0){
			for (int i = 0; i < listcd.size(); i++) {
				// Records that already have a template name are left untouched, so rerunning this
				// step makes no further category updates.
				if(StringUtil.isEmpty(listcd.get(i).getAccountBookTemplateName())){
					listcd.get(i).setAccountBookTemplateName("生意账本");
			    	categoryDictDao.update(listcd.get(i), true);
				}
			}
		}
		
		QueryUserAccountCond qcond=new QueryUserAccountCond();
		List<UserAccount> list= userAccountDao.query(qcond, 0L, -1L);
		if(list!=null&&list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				if(StringUtil.isNotEmpty(list.get(i).getAccountName())){
					// Only names with at least one space are rewritten, so a second run updates no
					// accounts.
					if(list.get(i).getAccountName().contains(" ")){
						// replace removes every space, for example " My Shop " becomes "MyShop";
						// trim then strips any other leading or trailing whitespace, such as tabs.
						list.get(i).setAccountName(list.get(i).getAccountName().replace(" ", "").trim());
						userAccountDao.update(list.get(i), true);
					}
				}
			}
		}
		return null;
	}
}
