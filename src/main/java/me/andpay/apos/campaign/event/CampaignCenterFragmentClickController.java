/*
 * Handles clicks from the campaign list. onItemClick reads the tapped CampaignInfo from the
 * adapter and, after a real-name check, routes to its URL, asking for a browser when the URL type
 * is BROWSER. It then publishes a tracking event with the campaign name, id and login state.
 * onClick handles no view ids.
 */
package me.andpay.apos.campaign.event;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.helper.CommonValidatorHelper;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class CampaignCenterFragmentClickController extends AbstractEventController{

	@Inject
	private AppStateRepository appStateRepository;	
	
	
	public void onClick(Fragment fragment, FormBean formBean, View v) {

		// No view ids are handled, so every click falls into the empty default.
		switch (v.getId()) {
		default:
			;
		}
		
	}

	public void onItemClick(Fragment fragment, FormBean formBean,
			AdapterView<?> parent, View view, int position, long id) {
		
		CampaignInfo campaignItem = (CampaignInfo) parent.getItemAtPosition(position);
		// Items without a non-blank URL skip routing but still reach the tracking event below.
		if(campaignItem != null && StringUtil.isNotBlank(campaignItem.getUrl())){
			// Stays null unless the item is a BROWSER link, in which case the router gets the
			// openBrowser intent flag.
			Map<String, String> params = null;
			if("BROWSER".equals(campaignItem.getUrlType())){
				//type 为BROWSER的则用浏览器打开
				params = new HashMap<String, String>();
				params.put("_route_intent_flag", "openBrowser");
			}
			
			// If the real-name check fails the method returns here, so neither routing nor the
			// tracking event happens.
			if (!CommonValidatorHelper.isRealNameValidator(fragment, campaignItem)) {
		           return;
		    }
			PageRouterModuleManager.openWithRoute(fragment.getActivity(), campaignItem.getUrl(), params);
		}
		// 埋点代码
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("campaignName", campaignItem.getNameCn());
		paramMap.put("campaignId", String.valueOf(campaignItem.getCampaignId()));
		paramMap.put("isLogin", String.valueOf(appStateRepository.isLogin()));
		EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_campaignCenterFragment_campaignItemClick", paramMap);
	}

}
