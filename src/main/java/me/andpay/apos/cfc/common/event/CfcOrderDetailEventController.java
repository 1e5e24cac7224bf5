/*
 * Handles the tap on the instrument area of the order detail screen. If the instrument is
 * subscribed and the order names a launch app id, it opens that app's message list. Otherwise it
 * converts the stored instrument info to a model and opens the candidate detail screen so the user
 * can subscribe. Both paths forward the order's serialized bytes and the start name
 * "CfcOrderDetailActivity".
 */
package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.cfc.common.activity.CandidateInstrumentDetailActivity;
import me.andpay.apos.cfc.common.activity.CfcOrderDetailActivity;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.constant.CfcConstant;
import me.andpay.apos.cfc.common.constant.CfcGatewayConstant;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CfcOrderDetailEventController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View eventSource) {
		CfcOrderDetailActivity cfcOrderDetailActivity = (CfcOrderDetailActivity)activity;
		CfcInstrumentInfo info = cfcOrderDetailActivity.getCfcInstrumentInfo();
		// Both conditions must hold. A subscribed instrument whose order has an empty launch app
		// id still takes the candidate-detail path.
		if(cfcOrderDetailActivity.isAttentionCfcInstrument() && StringUtil.isNotEmpty(cfcOrderDetailActivity.getGatewayOrderDetail().getLaunchAppId())) {
			//理财工具已接入
			Intent intent = new Intent(cfcOrderDetailActivity, MessageListActivity.class);
			intent.putExtra(CfcConstant.CFC_INSTRUMENT_APP_ID, cfcOrderDetailActivity.getGatewayOrderDetail().getLaunchAppId());
			intent.putExtra(CfcGatewayConstant.CFC_GATEWAY_ORDER_DETAIL, cfcOrderDetailActivity.infoBytes);
			intent.putExtra(CfcConstant.CFC_FLOW_START_NAME, "CfcOrderDetailActivity");
			cfcOrderDetailActivity.startActivity(intent);
			
		} else {
		    // The candidate screen expects a serialized CfcInstrumentModel under
		    // CFC_INSTRUMENT_ITEM, so the DAO record is converted first.
		    CfcInstrumentModel model = CfcUtil.convertToCfcInstrumentModel(info);//将info转化为model
		    
		    byte[] infoBytes = JacksonSerializer.newPrettySerializer().serialize(model);
			Intent intent = new Intent(cfcOrderDetailActivity, CandidateInstrumentDetailActivity.class);
			intent.putExtra(CfcConstant.CFC_INSTRUMENT_ITEM, infoBytes);
			// The order bytes go along too, so the candidate screen can carry them on to the
			// message list after subscribing.
			intent.putExtra(CfcGatewayConstant.CFC_GATEWAY_ORDER_DETAIL, cfcOrderDetailActivity.infoBytes);
			intent.putExtra(CfcConstant.CFC_FLOW_START_NAME, "CfcOrderDetailActivity");
			cfcOrderDetailActivity.startActivity(intent);
		}
	}


}
