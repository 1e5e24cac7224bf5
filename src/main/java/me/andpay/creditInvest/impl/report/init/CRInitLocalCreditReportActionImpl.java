/*
 * Queries the latest credit report through a CRQueryReportHistoryAction held in a static field,
 * and publishes a start event, then either a success event or a failure event that carries the
 * result message. bindQueryAction must run before initLocalCreditReport.
 */
package me.andpay.creditInvest.impl.report.init;

import java.util.HashMap;

import me.andpay.credit.api.report.init.CRInitLocalCreditReportAction;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class CRInitLocalCreditReportActionImpl implements CRInitLocalCreditReportAction {
	private static CRQueryReportHistoryAction queryAction;
	
	/**
	 * Once a non-null action is stored, later calls leave it in place.
	 */
	public static void bindQueryAction(CRQueryReportHistoryAction queryAction){
		if(CRInitLocalCreditReportActionImpl.queryAction == null){
			CRInitLocalCreditReportActionImpl.queryAction = queryAction;
		}
	}

	@Override
	public CRUserCreditReportResult initLocalCreditReport() {
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_queryCardReport_start", null);
		CRUserCreditReportResult result = queryAction.queryLatestReport();
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_queryCardReport_success", null);
		}else{
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("message",result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_queryCardReport_failed", map);
		}
		return result;
	}

}
