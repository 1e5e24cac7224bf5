/*
 * Handles the company registration screen. Clicks open address selection, reload location data, or
 * save and leave the page. On the next button the data is saved; if the app context already holds
 * settlement info with an account of usage "0", the activity skips account selection and goes to
 * the result, otherwise the flow takes its "finish" transition. Touches start city selection
 * through the flow when allowed, and any text change re-evaluates the next button.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import com.google.inject.Inject;

import java.util.Iterator;
import java.util.Map;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.R;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RegisterCompanyEventControl extends AbstractEventController{

	@Inject
	private PrivilegesRepository privilegesRepository;
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View v) {
		RegisterCompanyActivity registerActivity = (RegisterCompanyActivity) activity;
		switch (v.getId()) {
		case R.id.biz_register_company_address_lay:
			registerActivity.selectAddress();
			break;
		case R.id.biz_register_company_next_step_btn:
			// isNextStep is cleared before the data is saved and the page is left.
			registerActivity.isNextStep = false;
			registerActivity.saveData();
			if(isExistsSettleCard(registerActivity)){
				registerActivity.skipSelectAccountGoResult();
			}else{
				TiFlowControlImpl.instanceControl().nextSetup(registerActivity, "finish");
			}
			break;
		case R.id.biz_register_company_address_location_layout:
			registerActivity.initData();
			break;
		}
	}
	
	/**
	 * Reads "partySettleInfo" from the app context and scans its account infos for one whose usage
	 * is "0", returning true when it is found; a missing object, an empty list or no such account
	 * gives false.
	 */
	private boolean isExistsSettleCard(RegisterCompanyActivity registerActivity){
		PartySettleInfo partySettleInfo = (PartySettleInfo) registerActivity.getAppContext().getAttribute("partySettleInfo");
		if(partySettleInfo != null && CollectionUtil.isNotEmpty(partySettleInfo.getAccountInfos())){
			Iterator<AccountInfo> accountInfoIter = partySettleInfo.getAccountInfos().iterator();
			AccountInfo accountInfo = null;
			while(accountInfoIter.hasNext()){
				accountInfo = accountInfoIter.next();
				if("0".equals(accountInfo.getAccountUsage())){
					return accountInfo != null;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouch(Activity activity, FormBean formBean, View v, MotionEvent event) {
		RegisterCompanyActivity registerCompanyActivity = (RegisterCompanyActivity) activity;
		// While cityCilckable is false, every touch is consumed and nothing else happens.
		if (!registerCompanyActivity.cityCilckable) {
			return true;
		}
		// On release, the flow context's city selection type is set to "merchant" and the
		// "success" transition runs with intent_type "real_name_certification". Returning true
		// consumes every touch, so the view never handles it itself.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ExpandBusinessContext flowContextData = TiFlowControlImpl.instanceControl().
					getFlowContextData(ExpandBusinessContext.class);
			flowContextData.setSelectCityType("merchant");
			Map<String,String> generalParams = new HashMap<String,String>();
			generalParams.put("intent_type", "real_name_certification");
			TiFlowControlImpl.instanceControl().nextSetup(activity,"success",generalParams);
		}
		return true;
	}
	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,CharSequence s, int start, int count, int after) {
	}


	@Override
	public void onTextChanged(Activity activity, FormBean formBean,CharSequence s, int start, int before, int count) {
		RegisterCompanyActivity registerCompanyActivity = (RegisterCompanyActivity) activity;
		// Any change in a field bound to this controller re-checks whether the next button may be
		// enabled.
		if (registerCompanyActivity.enableNextSetpButton()) {
			registerCompanyActivity.nextBtn.setEnabled(true);
		} else {
			registerCompanyActivity.nextBtn.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		
	}


}
