/*
 * Forwards challenge results to a PhotoChallengeActivity, passing pass or fail as a flag to
 * ackRcsChallengeFail and showing network errors in a prompt dialog; for any other activity type
 * each call is ignored.
 */
package me.andpay.apos.tcm.callback.impl;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.callback.ChallengeCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

/**
 * 挑战结果回调处理类
 */
@CallBackHandler
public class ChallengeCallbackImpl implements ChallengeCallback {

	private TiActivity tiActivity;

	public ChallengeCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void challengeSuccess() {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			// The boolean overload gets true here and false in challengeFaild.
			activity.ackRcsChallengeFail(true);
		}
	}



	@Override
	public void challengeFaild(String _msg, String _code) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			activity.ackRcsChallengeFail(false);

			// isNotBlank is checked first so a null code never reaches equals; only code "RCS.058"
			// also passes the message to the String overload, after the false flag has been sent.
			if (StringUtil.isNotBlank(_code)&&_code.equals("RCS.058")) {
				activity.ackRcsChallengeFail(_msg);
			}
		}
	}

	@Override
	public void networkError(String errMsg) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			// The progress dialog is closed before the prompt, whose title comes from
			// R.string.com_show_str and whose body is errMsg.
			ProcessDialogUtil.closeDialog();
			PromptDialog dialog = new PromptDialog(activity, activity.getResources().getString(R.string.com_show_str),
					errMsg);
			dialog.show();
		}
	}

	@Override
	public void giveUpChallengeSuccess() {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			activity.giveUpChallengeSuccess();
		}
	}

	@Override
	public void giveUpChallengeFailed(String errorMsg) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			activity.giveUpChallengeFailed(errorMsg); 
		}
	}
}
