/*
 * Routes clicks by view id. The card number image opens the bank card scanner for real-name
 * scanning, and the login protocol text shows the protocol menu. Every other view opens the
 * supported bank list. For that list, the corporate settlement flag in the ExpandBusinessContext
 * picks merchant or personal banks. The flow decides the service type as in the other bank list
 * handlers, and no party id is sent.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.util.UserLoginUtil;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.seb.activity.SupportBanksActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class ShowFastPayBanksEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		
		
		if(view.getId() == R.id.biz_input_card_number_img) {
			
			// The scan type extra and the JSON OCR configuration match those sent from the account
			// selection page.
			Intent intent5 = new Intent(activity,ScanBankCardActivity.class);
			intent5.putExtra("real_name_scan_type", "real_name_scan");
			intent5.putExtra("ocr_configuration_extra",JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getBankCardOCRConfiguration()));
			activity.startActivity(intent5);
			
		} else if (view.getId() == R.id.lam_user_login_protocol_text){
			
			TiActivity tiActivity = (TiActivity )activity;
			UserLoginUtil.showProtocolMenuView(tiActivity);
			
		} else {
	
			TiActivity tiActivity = (TiActivity )activity;
			Intent intent = new Intent(activity, SupportBanksActivity.class);
	
			String currentFlowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
			ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
	
			// The flag is set on the account selection page when the chosen holder equals the
			// party name, so a corporate holder lists merchant banks.
			if (expandBusinessContext.isSettleAccountCorpFlag()) {
				intent.putExtra("bankType", "merchantType");
			} else {
				intent.putExtra("bankType", "personalType");
			}
	
			// Real-name certification gives 0 for modify and 1 for add; any other flow gives 2.
			if(currentFlowName.equals("seb_expand_real_name_certification_flow")){
	
				if (expandBusinessContext.isModify()) {
					intent.putExtra("serviceType", 0);
	
				} else {//默认添加或复核添加操作
					intent.putExtra("serviceType", 1);
				}
	
			} else {//秒批
				intent.putExtra("serviceType", 2);
			}
	
			activity.startActivity(intent);

		}

		

	}
}
