package me.andpay.apos.trf.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferContactCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.trf.callback.QueryContactListCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Transfer contacts of one type ("0" payees, "1" payers); with transferContactDeleteTag the given
 * contacts are deleted first.
 */
@ActionMapping(domain = TransferContactAction.DOMAIN_NAME)
public class TransferContactAction extends MultiAction {

	public static final String DOMAIN_NAME = "/trf/queryContactList.action";

	public static final String QUERY_CONTACT_LIST = "queryContactList";

	@Inject
	private Application application;

	private VasTxnService vasTxnService;

	@SuppressWarnings("unchecked")
	public ModelAndView queryContactList(ActionRequest request) {
		QueryContactListCallback callback = (QueryContactListCallback) request.getHandler();
		try {
			List<Long> deleteIds = (List<Long>) request.getParameterValue("transferContactDeleteTag");
			if (deleteIds != null) {
				vasTxnService.deleteTransferContacts(deleteIds);
			}
			QueryVasTransferContactCond cond = new QueryVasTransferContactCond();
			cond.setContactType((String) request.getParameterValue("transferContactQueryType"));
			List<VasContact> contacts = vasTxnService.queryTransferContacts(cond, 0, 50);
			callback.querySuccess(contacts);
		} catch (Exception e) {
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(ErrorMsgUtil.parseError(application, e));
			} else {
				callback.queryFaild(ErrorMsgUtil.parseError(application, e));
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
