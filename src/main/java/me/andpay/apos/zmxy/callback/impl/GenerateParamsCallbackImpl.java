/*
 * Dispatches sesame authorization outcomes to the screen that created it: a home fragment, an
 * applicant info screen, a withdraw update screen, a generic TiActivity or a ZhimaHelper. Each
 * constructor fills one field and leaves the rest null, so each method runs only the branch for
 * that target. The four methods mirror one another. Already authorized leads to a score query, and
 * the channel case opens the zhm_web_host index.html page. Generated parameters go to
 * zmxyAuthenticate, and failure shows or reports the message.
 */
package me.andpay.apos.zmxy.callback.impl;

import java.util.Map;

import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.helper.ZhimaHelper;
import me.andpay.apos.fln.activity.ApplicantSesameInfoActivity;
import me.andpay.apos.fln.activity.WithdrawUpdateActivity;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.apos.zmxy.callback.GenerateParamsCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.PropertiesUtil;

@CallBackHandler
public class GenerateParamsCallbackImpl implements GenerateParamsCallback {

	private HomeFragment fragment;
	private ZhimaHelper zhimaHelper;
	private ApplicantSesameInfoActivity activity;
	private WithdrawUpdateActivity authActivity;
	/**
	 * Only acted on when it is an IncreaseAmountActivity; for any other TiActivity every method
	 * does nothing.
	 */
	private TiActivity tiActivity;


	public GenerateParamsCallbackImpl(HomeFragment fragment){
	this.fragment = fragment;
}
	public GenerateParamsCallbackImpl(ApplicantSesameInfoActivity activity) {
		this.activity = activity;
	}

	public GenerateParamsCallbackImpl(WithdrawUpdateActivity activity) {
		this.authActivity = activity;
	}

	public GenerateParamsCallbackImpl(TiActivity activity) {
		this.tiActivity = activity;
	}

	public GenerateParamsCallbackImpl(ZhimaHelper zhimaHelper) {
		this.zhimaHelper = zhimaHelper;
	}
	/**
	 * Already authorized, so the score is queried directly. Unlike the ApplyT0 variant, no
	 * progress dialog is dismissed on this path, except on the withdraw update screen, which
	 * closes its dialog and reports the sesame update as done.
	 */
	public void hasAuthed() {
		// Every queryScore target gets a null first argument and "YES". The withdraw update screen
		// instead gets onDecryptSuccess called with a null response.
		if(fragment != null){
			fragment.queryScore(null, "YES");
		}

		if(activity != null){
			activity.queryScore(null, "YES");
		}

		if(authActivity != null){
			authActivity.onDecryptSuccess(null);
		}

		if(tiActivity != null){
			if(tiActivity instanceof IncreaseAmountActivity){
				((IncreaseAmountActivity)tiActivity).queryScore(null, "YES");
			}
		}

		if(zhimaHelper != null){
			zhimaHelper.queryScore(null, "YES");
		}
	}

	public void authChannel(String msg) {
		if(fragment != null){
			// The fragment exposes its progress dialog as a field, cancelled only when set,
			// whereas the activities close theirs through dismissProgressDialog.
			if(fragment.dialog != null){
				fragment.dialog.cancel();
			}
			PageRouterModuleManager.openWithRoute(fragment.getActivity(), PropertiesUtil.getStringValue("zhm_web_host") + "index.html", null);
		}

		if(activity != null){
			activity.dismissProgressDialog();
			PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("zhm_web_host") + "index.html", null);
		}

		if(authActivity != null){
			authActivity.dismissProgressDialog();
			PageRouterModuleManager.openWithRoute(authActivity, PropertiesUtil.getStringValue("zhm_web_host") + "index.html", null);
		}

		// Neither the TiActivity branch nor the ZhimaHelper branch closes a dialog on this path.
		if(tiActivity != null){
			if( tiActivity instanceof IncreaseAmountActivity){
				PageRouterModuleManager.openWithRoute((IncreaseAmountActivity)tiActivity, PropertiesUtil.getStringValue("zhm_web_host") + "index.html", null);
			}
		}

		if(zhimaHelper != null){
			PageRouterModuleManager.openWithRoute(zhimaHelper.getActivity(), PropertiesUtil.getStringValue("zhm_web_host") + "index.html", null);
		}
	}

	public void generateSuccess(Map<String, String> map) {
		if(fragment != null){
			if(fragment.dialog != null){
				fragment.dialog.cancel();
			}
			fragment.zmxyAuthenticate(map);
		}
		if(activity != null){
			activity.dismissProgressDialog();
			activity.zmxyAuthenticate(map);
		}

		if(authActivity != null){
			authActivity.dismissProgressDialog();
			authActivity.zmxyAuthenticate(map);
		}

		// IncreaseAmountActivity and ZhimaHelper receive the map without any dialog being closed
		// here.
		if(tiActivity != null){
			if( tiActivity instanceof IncreaseAmountActivity){
				((IncreaseAmountActivity)tiActivity).zmxyAuthenticate(map);
			}
		}

		if(zhimaHelper != null){
			zhimaHelper.zmxyAuthenticate(map);
		}

	}

	public void generateFailed(String msg) {
		if(fragment != null){
			if(fragment.dialog != null){
				fragment.dialog.cancel();
			}
			// These prompts keep the default cancelable setting. The TiActivity and ZhimaHelper
			// targets report the message through their own error methods instead.
			PromptDialog messageDialog = new PromptDialog(fragment.getActivity(), null, msg);

			messageDialog.show();
		}

		if(activity != null){
			activity.dismissProgressDialog();
			PromptDialog messageDialog = new PromptDialog(activity, null, msg);
			messageDialog.show();
		}

		if(authActivity != null){
			authActivity.dismissProgressDialog();
			PromptDialog messageDialog = new PromptDialog(authActivity, null, msg);
			messageDialog.show();
		}

		if(tiActivity != null){
			if( tiActivity instanceof IncreaseAmountActivity){
				((IncreaseAmountActivity)tiActivity).error(msg);
			}
		}

		if(zhimaHelper != null){
			zhimaHelper.error(msg);

		}
	}
}
