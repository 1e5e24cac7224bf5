/*
 * Fetches the first transaction matching a query form, keeps only its attachments of one type,
 * merges optional collection data into it and shows it through the request's callback. The form
 * and the collection data arrive as request parameters, and the handler always returns null.
 */
package me.andpay.apos.tqm.action;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.rcs.TxnCollectData;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.dao.PayTxnInfoConvert;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.callback.QueryChallengeTxnCallback;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = QueryChallengeTxnAction.DOMAIN_NAME)
public class QueryChallengeTxnAction extends MultiAction {

	public static final String DOMAIN_NAME = "/tqm/queryChallenge.action";

	public static final String QUERY_CHALLENGE_TXN_LIST = "queryChallengeTxnList";

	public static final String PARA_QUERY_CONDITION = "paraQueryCondition";
	
	public static final String PARA_QUERY_TXN_COLLECT_DATA = "paraQueryTxnCollectData";

	@Inject
	private Application application;

	private TxnService txnService;

	public ModelAndView queryChallengeTxnList(ActionRequest request) {
		// The form is required by the conversion below, while the collection data may be absent.
		QueryConditionForm condiForm = (QueryConditionForm) request.getParameterValue(PARA_QUERY_CONDITION);

		TxnCollectData collectData = (TxnCollectData) request.getParameterValue(PARA_QUERY_TXN_COLLECT_DATA);
		
		QueryChallengeTxnCallback callback = (QueryChallengeTxnCallback) request.getHandler();

		QueryTxnCond cond = PayTxnInfoConvert.convertCondtion2RemoteCond(condiForm);
		cond.setOrders("txnId-");
		try {
			// Offset 0 and one record; the multiplications leave the values 0 and 1.
			List<TxnRecord> recordList = txnService.queryTxn(cond, 0 * 1l, 1 * 1);

			if (recordList != null && recordList.size() > 0 ) {
				List<AttachmentItem> aList = recordList.get(0).getAttachmentItems();
				List<AttachmentItem> tList = new ArrayList<AttachmentItem>();
				// If no attachment has type "0.K", the info still gets an empty list, never null.
				if(aList != null && aList.size() > 0){
					for(AttachmentItem i : aList){
						// An attachment with a null type throws here, and that is reported to the
						// callback as a failure.
						if(i.getAttachmentType().equals("0.K")){
							tList.add(i);
						}
					}
				}
					
				PayTxnInfo info = PayTxnInfoConvert.convert(recordList.get(0));
				// The filtered list replaces whatever attachment list the conversion produced.
				info.setAttachmentItems(tList);
				//添加收单方式，接入系统名称，申请时间
				if(collectData != null){
					info.setCollectMethod(collectData.getCollectMethod());
					info.setCrtTime(collectData.getCrtTime());
					info.setSystemId(collectData.getSystemId());
				}
				callback.showChallengeTxnDetail(info);
			}
		} catch (Throwable e) {
			// When nothing matches, the callback is never called. An error is told to it, then
			// collected.
			callback.queryChallengeTxnFailed(ErrorMsgUtil.parseError(application, e));
			ExceptionCollectorManager.getInstance().collectException(e, request);

		}

		return null;
	}

}
