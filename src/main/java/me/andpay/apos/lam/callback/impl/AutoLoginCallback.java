/*
 * Handles the results of an automatic login made on behalf of an activity. A success goes to the
 * next page. A failure, network error, or help-center result goes home. A forced update shows a
 * prompt that starts an update check, where a failed check closes the app. Party selection either
 * sends an async initMerchantConfig request with this object as its callback or moves the flow to
 * another step. Certificate activation either sends an async signing request or moves the flow to
 * the activation-code step.
 */
package me.andpay.apos.lam.callback.impl;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.lam.activity.StartAppActivity;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

@CallBackHandler
public class AutoLoginCallback implements LoginCallback {
	protected TiActivity activity;
	/**
	 * Progress dialog for the update check. ScmUpdateCallback cancels it, so it must be assigned
	 * before checkUpdate starts.
	 */
	public CommonDialog dialogUpdate;


	public AutoLoginCallback(TiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void loginSuccess(LoginResponse loginResponse) {
		LoginCallBackHelper.nextPage(activity);
	}

	@Override
	public void loginFaild(String msg) {
		// Does nothing once the activity is finishing, so no navigation starts from a dying
		// screen.
		if (activity.isFinishing()) {
			return;
		}
		LoginCallBackHelper.goHome(activity);
	}

	@Override
	public void networkError(String msg) {
		if (activity.isFinishing()) {
			return;
		}
		LoginCallBackHelper.goHome(activity);
	}

	@Override
	public void updateApp(String msg) {
		final PromptDialog dialog = new PromptDialog(activity, activity.getResources().getString(
				R.string.lam_login_faild_str), msg);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is created before checkUpdate so that ScmUpdateCallback can cancel it
				// whenever the result arrives. It is shown right after the check starts.
				dialogUpdate = new CommonDialog(activity, "检测更新");
				UpdateManager updateManager = new UpdateManager(activity);
				updateManager.setCallBack(new ScmUpdateCallback(activity, updateManager));
				updateManager.checkUpdate();
				dialogUpdate.show();
			}
		});
		dialog.show();
	}

	/**
	 * Update-check callback for the forced-update path. It always closes the progress dialog
	 * first. On failure it shows a prompt that cannot be cancelled, whose button finishes all
	 * activities. On success it passes to the default handling.
	 */
	class ScmUpdateCallback extends DefaultUpdateCallback {
		private TiActivity activity;

		public ScmUpdateCallback(TiActivity activity, UpdateManager mUpdateUIManager) {
			super(activity, mUpdateUIManager, UpdateType.AUTO_LOGIN);
			this.activity = activity;
		}

		@Override
		public void processThrowable(ThrowableInfo info) {
			dialogUpdate.cancel();
			super.processThrowable(info);
		}

		@Override
		public void checkUpdateCompleted(Boolean isSuccess) {
			dialogUpdate.cancel();
			if (!isSuccess) {
				final PromptDialog pDialog = new PromptDialog(activity, null, "当前版本为测试版本,请等待此版本开通再使用。");
				pDialog.setCancelable(false);
				pDialog.setButtonText("点击退出应用");
				pDialog.show();
				pDialog.setSureButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pDialog.dismiss();
						TiAndroidRuntimeInfo.finishAllActitvitys();
					}
				});
			} else {
				super.checkUpdateCompleted(isSuccess);
			}
		}
	}

	@Override
	public void jumpToHelpCenter(String msg) {
		// A help-center result is handled exactly like a failed login, and goes home unless the
		// activity is finishing.
		this.loginFaild(msg);
	}
	
	@Override
	public void goActivateCert(boolean canAutoRegister){
		// When true, an async signCertWithoutActivateCode request is sent with this object as
		// callback. Otherwise the flow moves to the activeCode step.
		if(canAutoRegister){
			EventRequest request = activity.generateSubmitRequest(activity);
			request.open("/lam/activte.action", "signCertWithoutActivateCode", EventRequest.Pattern.async);
			request.callBack(this);
			request.submit();
		} else {
			TiFlowControlImpl.instanceControl().nextSetup(activity, "activeCode");
		}
	}

	@Override
	public void selectParty(LoginResponse loginResponse) {
		// A party id stored as login_select_party_id comes first. It is used only if it is in the
		// response's party list. Otherwise it is cleared and the flow moves to success with
		// intentType copyparty. With no stored id, a single party is selected directly. With
		// several parties, StartAppActivity moves to success3 and finishes, and any other activity
		// takes the first party.
		TiContext context = activity.getAppConfig();
		String loginSelectPartyId = (String) context.getAttribute("login_select_party_id");
		if(StringUtil.isNotBlank(loginSelectPartyId)){
			if(isCopyParty(loginResponse,loginSelectPartyId)){
				sendSelectPartyRequest(loginSelectPartyId);
			}else{
				// Clearing the id makes the next selectParty call take the branch for no stored
				// id.
				context.setAttribute("login_select_party_id","");
				Map<String,String> intentParam = new HashMap<>();
				intentParam.put("intentType", "copyparty");
				TiFlowControlImpl.instanceControl().nextSetup(activity, "success", intentParam);
			}
		}else{
			if(loginResponse.getParties().size() == 1){
				sendSelectPartyRequest(loginResponse.getParties().get(0).getPartyId());
			}else{
				if(activity instanceof StartAppActivity){
					((StartAppActivity) activity).nextSetup("success3");
					this.activity.finish();
				} else {
					sendSelectPartyRequest(loginResponse.getParties().get(0).getPartyId());
				}
			}

		}
	}

	private void sendSelectPartyRequest(String partyId){
		EventRequest request = activity.generateSubmitRequest(activity);
		// Sends the chosen party as PARTY_ID to initMerchantConfig, and the result comes back to
		// this object.
		request.open("/lam/init.action", "initMerchantConfig", EventRequest.Pattern.async);
		request.getSubmitData().put("PARTY_ID", partyId);
		request.callBack(this);
		request.submit();
	}

	@Override
	public void signCertSuccess() {
		// The pending activate_party_id is removed before moving to the next page.
		activity.getAppContext().removeAttribute("activate_party_id");
		LoginCallBackHelper.nextPage(activity);
	}


	@Override
	public void changeMerchant(){

	}


	/**
	 * Linear scan that returns true when any party id equals partyId. The caller has already
	 * checked that partyId is not blank, so equals is never called on null.
	 */
	private boolean isCopyParty(LoginResponse loginResponse,String partyId){
		List<Party> partyList = loginResponse.getParties();
		for(Party party : partyList){
			if(partyId.equals(party.getPartyId())){
				return true;
			}
		}
		return false;
	}

}
