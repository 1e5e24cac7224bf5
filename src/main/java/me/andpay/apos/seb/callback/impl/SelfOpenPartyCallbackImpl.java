/*
 * Routes the results of party self-opening requests (verification codes, user state, party
 * applications, password setup, server and network failures) to the activity that created this
 * callback. Each method tests the activity's runtime type and calls the matching handler on it.
 * The else-if chains mean at most one branch runs per call, and an activity of an unmatched type
 * gets nothing. Some successful applications and the password setup also call collectData, which
 * publishes a user-defined event only inside the real-name certification flow.
 */
package me.andpay.apos.seb.callback.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.open.PartySelfAuthResponse;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.ac.term.api.open.ValidationResult;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.activity.InputPhoneNumberActivity;
import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.apos.lam.activity.UserPhoneNumberActivity;
import me.andpay.apos.lam.activity.VerificationCodeActivity;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.callback.SelfOpenPartyCallback;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.RealNameCacheFileUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CallBackHandler
public class SelfOpenPartyCallbackImpl implements SelfOpenPartyCallback{

	/**
	 * Receiver for every result; set once in the constructor and used in every instanceof chain
	 * below.
	 */
	private AposBaseActivity baseActivity;

    public SelfOpenPartyCallbackImpl(AposBaseActivity baseActivity) {
        super();
        this.baseActivity = baseActivity;
    }

    /**
     * Passes the success flag through unchanged; VerificationCodeActivity also gets a fixed
     * message string for the resend case.
     */
    public void getVerificationCode(boolean success) {
		if ( baseActivity instanceof InputPhoneNumberActivity) {
			((InputPhoneNumberActivity) baseActivity).onGetVerificationCode(success);
		} else if(baseActivity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) baseActivity).onGetVerificationCode(success,"验证码发送成功。");
        }

	}

	/**
	 * Forwards the raw state code untouched; how each value is read is left to the activity.
	 */
	public void getUserState(int state) {
		if(baseActivity instanceof UserPhoneNumberActivity) {
			((UserPhoneNumberActivity) this.baseActivity).onGetUserState(state);
		} else if(baseActivity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) this.baseActivity).onGetUserState(state);
        }
	}

    /**
     * Empty: results delivered here are dropped.
     */
    public void getUserStateInfo(ValidationResult res, boolean success) {}

    /**
     * The event is published before the activity's handler runs, and only when res.isSuccess();
     * the activity still gets the response on failure so it can show the outcome.
     */
    public void applyPartySuccess(PartySelfAuthResponse res) {
        if(baseActivity instanceof CredentialsPhotoActivity) {
            if (res.isSuccess())
                collectData(CredentialsPhotoActivity.class.getSimpleName());
            ((CredentialsPhotoActivity)baseActivity).onApplyParty(res);
        } else if(baseActivity instanceof SelectAccountActivity) {
        	if(res.isSuccess()){
        		collectData(SelectAccountActivity.class.getSimpleName());
        		// SelectAccountActivity is the only branch that also deletes the cached real-name
        		// files, and only on success.
        		RealNameCacheFileUtil.deletCacheFiles();
        	}
        	((SelectAccountActivity)baseActivity).onApplyParty(res);
        } else if(baseActivity instanceof RegisterCompanyActivity) {
            if (res.isSuccess())
                collectData(RegisterCompanyActivity. class.getSimpleName());
            ((RegisterCompanyActivity)baseActivity).onApplyParty(res);
        }

    }

    /**
     * The event name becomes "sebExpandBusinessFlowSuccess". The cast requires baseActivity to be
     * a SetNewPasswordActivity, since there is no type check here.
     */
    public void initialPasswordSuccess(String res) {
        collectData("Success");
        ((SetNewPasswordActivity)baseActivity).onInitialPasswordSuccess();
    }

	/**
	 * CredentialsPhotoActivity uses onApplyPartyError for server errors too, and
	 * UserPhoneNumberActivity uses onError; the other activities have a server-specific handler.
	 */
	public void serverSystemError(String value) {

		if (baseActivity instanceof CredentialsPhotoActivity) {
			((CredentialsPhotoActivity)baseActivity).onApplyPartyError(value);
		} else if (baseActivity instanceof InputPhoneNumberActivity) {
			((InputPhoneNumberActivity) baseActivity).onServerError(value);
		} else if(baseActivity instanceof VerificationCodeActivity) {
			((VerificationCodeActivity) baseActivity).onServerError(value);
		} else if(baseActivity instanceof SetNewPasswordActivity) {
			((SetNewPasswordActivity) baseActivity).onServerError(value);
		} else if(baseActivity instanceof UserPhoneNumberActivity) {
            ((UserPhoneNumberActivity) baseActivity).onError(value);
        } else if(baseActivity instanceof SelectAccountActivity) {
        	((SelectAccountActivity)baseActivity).onServerError(value);
        } 
	}

	/**
	 * Same routing as serverSystemError, but with each activity's network handler;
	 * CredentialsPhotoActivity and UserPhoneNumberActivity share one handler for both failure
	 * kinds.
	 */
	public void networkError(String value) {
		if (baseActivity instanceof CredentialsPhotoActivity) {
			((CredentialsPhotoActivity)baseActivity).onApplyPartyError(value);
		} else if (baseActivity instanceof InputPhoneNumberActivity) {
			((InputPhoneNumberActivity) baseActivity).onNetworkError(value);
		} else if (baseActivity instanceof VerificationCodeActivity) {
			((VerificationCodeActivity) baseActivity).onNetworkError(value);
		} else if (baseActivity instanceof SetNewPasswordActivity) {
			((SetNewPasswordActivity) baseActivity).onNetworkError(value);
		} else if(baseActivity instanceof UserPhoneNumberActivity) {
            ((UserPhoneNumberActivity) baseActivity).onError(value);
        } else if(baseActivity instanceof SelectAccountActivity) {
        	((SelectAccountActivity)baseActivity).onNetwork(value);
		}
	}

	/**
	 * Empty: verification results are not forwarded to any activity.
	 */
	@Override public void verifyVerificationCode(boolean success) {
		
	}

	/**
	 * Empty: invitation details and the branch number are discarded.
	 */
	@Override public void getInvitationInfoSuccess(List<PartySelfInvitation> partyDetail, String bankBranchNo) {
		
	}

	/**
	 * Example: "SelectAccountActivity" publishes "sebExpandBusinessFlowSelectAccountActivity".
	 * Because of short-circuiting, isInFlow() is checked first, so the flow name is only read
	 * while a flow is active.
	 */
	private void collectData(String activityName){
		if(TiFlowControlImpl.instanceControl().isInFlow() &&
				TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_expand_real_name_certification_flow")){
			ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

            // If the flow context is missing, the map stays empty and the event is still
            // published, just without phoneNumber.
            Map propertyMap = new HashMap();
            
            if(expandBusinessContext != null){
                propertyMap.put("phoneNumber",expandBusinessContext.getMobile());
            }

            EventPublisherManager.getInstance().publishUserDefinedEvent("sebExpandBusinessFlow"+activityName,propertyMap);
        }
	}
}
