/*
 * Gates activity and fragment events on the login state from AppStateRepository, and sends a
 * logged-out user to a login screen. The screen depends on the login_his_user attribute of context
 * provider 3: a non-blank remembered phone opens NewUserLoginActivity, otherwise
 * NewUserPhoneNumberActivity opens. For fragment events raised from an AdapterView,
 * hasLoginFromView decides per list which items may open without login. Before redirecting from a
 * fragment, the fragment's type is stored as frontFragmentTag in context provider 1.
 */
package me.andpay.apos.common.validator;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.campaign.fragment.CampaignCenterFragment;
import me.andpay.apos.cfc.common.fragment.CfcFragment;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.lam.activity.NewUserPhoneNumberActivity;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.weex.fragment.HomeWeexFragment;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.mvc.validate.AbstractEventValidator;

public class LoginValidator extends AbstractEventValidator {

	@Inject
	private AppStateRepository appStateRepository;
	
	@Inject
	private TiApplication tiApplication;
	
	@Override
	public boolean validateActivityBeforeDelegate(Activity activity, Object[] extArgs) {
		// Activity events get no per-item exemption, so a logged-out user is always redirected and
		// the event returns false.
		boolean ret = this.appStateRepository.isLogin();
		if(!ret){
			String phone = (String) tiApplication.getContextProvider().provider(3).getAttribute("login_his_user");
			if(StringUtil.isNotBlank(phone)){
				Intent itn = new Intent(activity,NewUserLoginActivity.class);
				activity.startActivity(itn);
			}else{
				Intent itn = new Intent(activity,NewUserPhoneNumberActivity.class);
				activity.startActivity(itn);
			}
		}
		return ret;
	}

	@Override
	public boolean validateFragmentBeforeDelegate(Fragment fragment, Object[] extArgs) {

		boolean ret = this.appStateRepository.isLogin();
		if(!ret) {
			// The per-item check runs only when logged out, since a logged-in user passes whatever
			// item was tapped.
			if (extArgs != null && extArgs[0] instanceof AdapterView<?>) {
				ret = hasLoginFromView(extArgs);
			}
		}
		if(!ret){
			// Provider 1 may return null; then no tag is stored, but the redirect still happens.
			TiContext app = tiApplication.getContextProvider().provider(1);
			if(app != null){
				// Only the six listed fragment types set a tag; any other fragment leaves the
				// previously stored value untouched.
				if(fragment instanceof NewLoanFragment){
					app.setAttribute("frontFragmentTag",HomePageActivity.TAG_FASTLOAN);
				}else if(fragment instanceof CfcFragment){
					app.setAttribute("frontFragmentTag",HomePageActivity.TAG_WEALTHWINDOW);
				}else if(fragment instanceof  MyScmMainFragment){
					app.setAttribute("frontFragmentTag",HomePageActivity.TAG_MYSCMMAIN);
				}else if(fragment instanceof CampaignCenterFragment){
					app.setAttribute("frontFragmentTag",HomePageActivity.TAG_CAMPAIGN_CENTER);
				}else if(fragment instanceof HomeFragment){
					app.setAttribute("frontFragmentTag",HomePageActivity.TAG_HOME);
				}
				else if (fragment instanceof HomeWeexFragment) {
					app.setAttribute("frontFragmentTag",HomePageActivity.TAG_HOME_WEEX);
				}
			}
			String phone = (String) tiApplication.getContextProvider().provider(3).getAttribute("login_his_user");
			if(StringUtil.isNotBlank(phone)){
				Intent itn = new Intent(fragment.getActivity(),NewUserLoginActivity.class);
				fragment.getActivity().startActivity(itn);
			}else{
				Intent itn = new Intent(fragment.getActivity(),NewUserPhoneNumberActivity.class);
				fragment.getActivity().startActivity(itn);
			}
		}
		return ret;
	}

	/**
	 * Returns whether the tapped item may proceed; the isLogin calls here return the login state
	 * itself, so for a logged-out user only exempt items pass.
	 */
	private boolean hasLoginFromView(Object[] extArgs) {
		AdapterView<?> parentView = (AdapterView<?>) extArgs[0];
		Integer position = (Integer) extArgs[2];
		// The two home grids reach the scm_list_view branch by fall-through and share its rules.
		switch (parentView.getId()) {
			case R.id.tam_gateway_grid:
			case R.id.tam_gateway_bottom_grid:
			// An ScmMenuItem requires login only with needLogin "1". Items of other types require
			// login. A null item passes.
			case R.id.scm_list_view: {
				Object item = parentView.getAdapter().getItem(position);
				if (item != null && !(item instanceof ScmMenuItem)) {
					return this.appStateRepository.isLogin();
				}
				ScmMenuItem data = (ScmMenuItem) item;
				if (data != null && "1".equals(data.getNeedLogin())) {
					return this.appStateRepository.isLogin();
				} else {
					return true;
				}
			}
			case R.id.campaign_list_layout: {
				// Campaigns with a blank URL, or with a URL containing /creditCard/apply, open
				// without login; any other campaign with a URL needs login.
				CampaignInfo data = (CampaignInfo) parentView.getItemAtPosition(position);
				if (data != null && StringUtil.isNotBlank(data.getUrl())
					&& !data.getUrl().contains("/creditCard/apply")) {
					return this.appStateRepository.isLogin();
				} else {
					return true;
				}
			}
			default:
				// Lists not named here require login.
				return this.appStateRepository.isLogin();
		}
	}

}
