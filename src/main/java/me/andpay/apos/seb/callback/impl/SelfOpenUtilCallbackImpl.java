/*
 * Dispatches self-opening utility results (ID card checks, bank lists, bank names and icons,
 * branch CNAPS codes, T0/D0 settlement parameters, the fast-settlement bank, card parsing,
 * invitation updates and errors) to one owner. Each of the three constructors sets a different
 * owner: an activity, a fragment, or a weakly held route controller. The other two owners stay
 * null. HomeFragment is checked in its own if, before the activity chain. The controller is
 * reached only in the final else, after every activity test has failed, which is always the case
 * when tiActivity is null. Valid ID checks and RegisterCompanyActivity invitation updates publish
 * events through collectData.
 */
package me.andpay.apos.seb.callback.impl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.route.HomeWeexApplyT0RouteController;
import me.andpay.apos.lam.activity.WithdrawPayCollectActivity;
import me.andpay.apos.scan.ShowBankCardActivity;
import me.andpay.apos.scm.activity.ScmUserDetailActivity;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.activity.DashboardActivity;
import me.andpay.apos.seb.activity.FaceppResultActivity;
import me.andpay.apos.seb.activity.InputCardNumberActivity;
import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.activity.SearchBranchActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.SupplyPersonalActivity;
import me.andpay.apos.seb.activity.SupportBanksActivity;
import me.andpay.apos.seb.activity.WaitEvidenceActivity;
import me.andpay.apos.seb.callback.SelfOpenUtilCallback;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

@CallBackHandler
public class SelfOpenUtilCallbackImpl implements SelfOpenUtilCallback {

    /**
     * Log tag for LogUtil calls.
     */
    private static final String TAG = "SelfOpenUtilCallbackImpl";

	/**
	 * Set only by the TiActivity constructor; null otherwise, which makes every instanceof test on
	 * it false.
	 */
	private TiActivity tiActivity;

    /**
     * Set only by the TiFragment constructor; only a HomeFragment ever receives calls.
     */
    private TiFragment tiFragment;

    /**
     * Held weakly so a pending request does not keep the controller alive; once it is collected,
     * results meant for it are dropped.
     */
    private WeakReference<HomeWeexApplyT0RouteController> weakReference;
	
	public SelfOpenUtilCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

    public SelfOpenUtilCallbackImpl(TiFragment tiFragment) {
        this.tiFragment = tiFragment;
    }

    public SelfOpenUtilCallbackImpl(HomeWeexApplyT0RouteController presenter) {
        this.weakReference = new WeakReference<HomeWeexApplyT0RouteController>(presenter);
    }

    /**
     * Routing and event publishing are independent: the event depends only on res.isValid(), even
     * when no activity branch matched.
     */
    @Override
	public void verifyIdCardNoResult(VerificationResult res) {
		if (tiActivity instanceof RegisterPersonalActivity) {
			((RegisterPersonalActivity)tiActivity).onVerifyIdCardNoResult(res);
		} else if(tiActivity instanceof FaceppResultActivity ){
		    ((FaceppResultActivity) tiActivity).onVerifyIdCardNoResult(res);
		} else if(tiActivity instanceof SupplyPersonalActivity) {
            ((SupplyPersonalActivity)tiActivity).onVerifyIdCardNoResult(res);
        }
		
		if(res.isValid()){
			// The runtime class name forms the event name, e.g. RegisterPersonalActivity yields
			// "sebExpandBusinessFlowRegisterPersonalActivity".
			collectData(tiActivity.getClass().getSimpleName());
		}
	}

    /**
     * Unchecked cast: this result can only be delivered to a BankListActivity owner.
     */
    public void getSettleBankListSuccess(List<BankInfo> bankList) {
        ((BankListActivity)this.tiActivity).onQuerySelfOpenBanksSuccess(bankList);
    }

    /**
     * Only two activity types take the parsed bank names and icons; any other owner ignores them.
     */
    public void getBankSimpleNameAndIcon(List<BankInfo> bankInfoList) {
        if (tiActivity instanceof InputCardNumberActivity) {
            ((InputCardNumberActivity) tiActivity).onParseBankInfo(bankInfoList);
        } else if (tiActivity instanceof WaitEvidenceActivity) {
            ((WaitEvidenceActivity) tiActivity).onParseBankInfo(bankInfoList);
        }
    }

	/**
	 * Unchecked cast: the owner must be a SearchBranchActivity.
	 */
	public void queryCnapsCodesSuccess(List<CnapsCode> res) {
		((SearchBranchActivity)tiActivity).onQueryCnapsCodeSuccess(res);
	}

	/**
	 * A HomeFragment owner is served by this separate if; with that constructor, tiActivity is
	 * null and weakReference is null, so nothing else below runs.
	 */
	public void getT0ParametersSuccess(T0StlOpenParas res) {
        if(this.tiFragment instanceof HomeFragment) {
           ((HomeFragment) tiFragment).onGetT0ParametersSuccess(res);
        }
		if (tiActivity instanceof SupportBanksActivity) {
			((SupportBanksActivity)tiActivity).onGetT0ParametersSuccess(res);
		}
		else if(tiActivity instanceof DashboardActivity){

			((DashboardActivity) tiActivity).onGetT0ParametersSuccess(res);
		} else if(tiActivity instanceof CredentialsPhotoActivity) {

            ((CredentialsPhotoActivity)tiActivity).onGetT0ParametersSuccess(res);
		} else if (tiActivity instanceof WaitEvidenceActivity) {
            ((WaitEvidenceActivity)tiActivity).onGetT0ParametersSuccess(res);
        }else if(tiActivity instanceof ScmUserDetailActivity){
			((ScmUserDetailActivity)tiActivity).onGetT0ParametersSuccess(res);
		}else if(tiActivity instanceof SelectAccountActivity){
			((SelectAccountActivity)tiActivity).onGetT0ParametersSuccess(res);
		}else if(tiActivity instanceof WithdrawPayCollectActivity){
			((WithdrawPayCollectActivity)tiActivity).onGetT0ParametersSuccess(res);
		}else if(weakReference != null){
			// If the controller has already been collected, the check below skips the call and
			// the parameters are discarded.
			HomeWeexApplyT0RouteController controller = weakReference.get();
			if(controller != null){
				controller.onGetT0ParametersSuccess(res);
			}
		}
	}

	/**
	 * Same dispatch as getT0ParametersSuccess, except that SelectAccountActivity is not among the
	 * recipients, so D0 parameters never reach it.
	 */
	public void getD0ParametersSuccess(D0StlOpenParas res) {
        if(this.tiFragment instanceof HomeFragment) {
            ((HomeFragment) tiFragment).onGetD0ParametersSuccess(res);
        }
		if (tiActivity instanceof SupportBanksActivity) {
			((SupportBanksActivity)tiActivity).onGetD0ParametersSuccess(res);
		}
		else if(tiActivity instanceof DashboardActivity){
			((DashboardActivity) tiActivity).onGetD0ParametersSuccess(res);
		} else if(tiActivity instanceof CredentialsPhotoActivity) {
            ((CredentialsPhotoActivity)tiActivity).onGetD0ParametersSuccess(res);
		} else if (tiActivity instanceof WaitEvidenceActivity) {
            ((WaitEvidenceActivity)tiActivity).onGetD0ParametersSuccess(res);
        }else if(tiActivity instanceof ScmUserDetailActivity){
			((ScmUserDetailActivity)tiActivity).onGetD0ParametersSuccess(res);
		}else if(tiActivity instanceof WithdrawPayCollectActivity){
			((WithdrawPayCollectActivity)tiActivity).onGetD0ParametersSuccess(res);
		}else if(weakReference != null){
			// get() is read once into a local, so the null check and the call use the same
			// referent; a second get() could return null if collection happened in between.
			HomeWeexApplyT0RouteController controller = weakReference.get();
			if(controller != null){
				controller.onGetD0ParametersSuccess(res);
			}
		}
		
	}

    /**
     * Bank code and name travel together to the same recipients as the settlement parameters,
     * minus SelectAccountActivity.
     */
    public void getFastSettleBankStr(String bankCode, String bankName) {

        if(this.tiFragment instanceof HomeFragment) {
            ((HomeFragment) tiFragment).onGetFastSettlementBankStr(bankCode, bankName);
        }

    	if (tiActivity instanceof SupportBanksActivity) {
    		((SupportBanksActivity)tiActivity).onGetFastSettlementBankStr(bankCode, bankName);
        }
        else if(tiActivity instanceof DashboardActivity){
            ((DashboardActivity) tiActivity).onGetFastSettlementBankStr(bankCode, bankName);
        } else if(tiActivity instanceof CredentialsPhotoActivity) {
            ((CredentialsPhotoActivity)tiActivity).onGetFastSettlementBankStr(bankCode, bankName);
        } else if(tiActivity instanceof WaitEvidenceActivity) {
            ((WaitEvidenceActivity)tiActivity).onGetFastSettlementBankStr(bankCode, bankName);
        }else if(tiActivity instanceof ScmUserDetailActivity){
			((ScmUserDetailActivity)tiActivity).onGetFastSettlementBankStr(bankCode, bankName);
		}else if(tiActivity instanceof WithdrawPayCollectActivity){
			((WithdrawPayCollectActivity)tiActivity).onGetFastSettlementBankStr(bankCode, bankName);
		}else if(weakReference != null){
			// Same single read of the weak reference as in the T0 and D0 methods.
			HomeWeexApplyT0RouteController controller = weakReference.get();
			if(controller != null){
				controller.onGetFastSettlementBankStr(bankCode, bankName);
			}
		}
	}
	
	/**
	 * Card-parse results go to activities only; fragment and controller owners get nothing.
	 */
	@Override
	public void parseSuccess(CardInfo cardInfo) {
		if(tiActivity instanceof InputCardNumberActivity){
			((InputCardNumberActivity)tiActivity).onParseCardNumberSuccess(cardInfo);
		}else if(tiActivity instanceof SelectAccountActivity){
			((SelectAccountActivity)tiActivity).onParseCardNumberSuccess(cardInfo);
		}else if(tiActivity instanceof ShowBankCardActivity){
			((ShowBankCardActivity)tiActivity).onParseCardNumberSuccess(cardInfo);
		}
		
	}

	/**
	 * Both the fragment and the controller map server errors to onActionError. Activities use
	 * their own handlers: SignActivity treats the error as a failed picture upload, and
	 * FaceppResultActivity routes it to onNetworkError.
	 */
	public void serverSystemError(String errorMsg) {
	    if(this.tiFragment instanceof HomeFragment) {
	        ((HomeFragment)this.tiFragment).onActionError(errorMsg);
        }
		if (tiActivity instanceof RegisterPersonalActivity) {
			((RegisterPersonalActivity)tiActivity).onServerError(errorMsg);
		} else if (tiActivity instanceof SupportBanksActivity) {
			((SupportBanksActivity)tiActivity).onSystemError(errorMsg);
		} else if (tiActivity instanceof ScmUserDetailActivity) {
			((ScmUserDetailActivity)tiActivity).onActionError(errorMsg);
		}else if(tiActivity instanceof SignActivity){
			((SignActivity)tiActivity).uploadPictureFailed(errorMsg);
		}else if(tiActivity instanceof CredentialsPhotoActivity){
			((CredentialsPhotoActivity)tiActivity).onApplyPartyError(errorMsg);
		}else if(tiActivity instanceof InputCardNumberActivity){
			((InputCardNumberActivity)tiActivity).onServerError(errorMsg);
		}else if(tiActivity instanceof SelectAccountActivity){
			((SelectAccountActivity)tiActivity).onServerError(errorMsg);
		}else if(tiActivity instanceof ShowBankCardActivity){
			((ShowBankCardActivity)tiActivity).onServerError(errorMsg);
		}else if(tiActivity instanceof FaceppResultActivity){
			((FaceppResultActivity)tiActivity).onNetworkError(errorMsg);
		}else if(tiActivity instanceof  SupplyPersonalActivity){
            ((SupplyPersonalActivity)tiActivity).onServerError(errorMsg);
        }else if(tiActivity instanceof SelectAccountActivity){
			((SelectAccountActivity)tiActivity).onActionError(errorMsg);
		}else if(tiActivity instanceof WithdrawPayCollectActivity){
			((WithdrawPayCollectActivity)tiActivity).onActionError(errorMsg);
		}else if(weakReference != null){
			// Controller errors are dropped if it has already been collected.
			HomeWeexApplyT0RouteController controller = weakReference.get();
			if(controller != null){
				controller.onActionError(errorMsg);
			}
		}
	}

	/**
	 * Mirrors serverSystemError. InputCardNumberActivity, SelectAccountActivity and
	 * ShowBankCardActivity switch to onNetwork, RegisterPersonalActivity, SupportBanksActivity and
	 * SupplyPersonalActivity to onNetworkError.
	 */
	public void networkError(String errorMsg) {
	    if(this.tiFragment instanceof  HomeFragment) {
            ((HomeFragment)this.tiFragment).onActionError(errorMsg);
        }

		if (tiActivity instanceof RegisterPersonalActivity) {
			((RegisterPersonalActivity)tiActivity).onNetworkError(errorMsg);
		} else if (tiActivity instanceof SupportBanksActivity) {
			((SupportBanksActivity)tiActivity).onNetworkError(errorMsg);
		} else if (tiActivity instanceof ScmUserDetailActivity) {
			((ScmUserDetailActivity)tiActivity).onActionError(errorMsg);
		}else if(tiActivity instanceof SignActivity){
			((SignActivity)tiActivity).uploadPictureFailed(errorMsg);
		}else if(tiActivity instanceof CredentialsPhotoActivity){
			((CredentialsPhotoActivity)tiActivity).onApplyPartyError(errorMsg);
		}else if(tiActivity instanceof InputCardNumberActivity){
			((InputCardNumberActivity)tiActivity).onNetwork(errorMsg);
		}else if(tiActivity instanceof SelectAccountActivity){
			((SelectAccountActivity)tiActivity).onNetwork(errorMsg);
		}else if(tiActivity instanceof ShowBankCardActivity){
			((ShowBankCardActivity)tiActivity).onNetwork(errorMsg);
		} else if(tiActivity instanceof  FaceppResultActivity){
            ((FaceppResultActivity)tiActivity).onNetworkError(errorMsg);
        } else if(tiActivity instanceof  SupplyPersonalActivity){
            ((SupplyPersonalActivity)tiActivity).onNetworkError(errorMsg);
        } else if(tiActivity instanceof SelectAccountActivity){
			((SelectAccountActivity)tiActivity).onActionError(errorMsg);
		} else if(tiActivity instanceof WithdrawPayCollectActivity){
			((WithdrawPayCollectActivity)tiActivity).onActionError(errorMsg);
		}else if(weakReference != null){
			HomeWeexApplyT0RouteController controller = weakReference.get();
			if(controller != null){
				controller.onActionError(errorMsg);
			}
		}
	}

	/**
	 * The response itself is not passed on; the only effects are the log line and, for
	 * RegisterCompanyActivity, the event "sebExpandBusinessFlowRegisterCompanyActivity".
	 */
	public void updateInvitationSuccess(ApplyPartyResponse res) {
		LogUtil.d(TAG, "updateInvitationSuccess======>success");
        if(tiActivity instanceof RegisterCompanyActivity) {
            collectData("RegisterCompanyActivity");
        }
    }

    /**
     * Publishes only while a flow is active and its name is exactly
     * "seb_expand_real_name_certification_flow"; outside that flow the call does nothing.
     */
    private void collectData(String activityName){
        if(TiFlowControlImpl.instanceControl().isInFlow() &&
                TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_expand_real_name_certification_flow")){
            ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

            // Left empty when the flow context is missing; the event is still sent without
            // phoneNumber.
            Map propertyMap = new HashMap();

            if(expandBusinessContext != null){
                propertyMap.put("phoneNumber",expandBusinessContext.getMobile());
            }

            EventPublisherManager.getInstance().publishUserDefinedEvent("sebExpandBusinessFlow"+activityName, propertyMap);
        }
    }

}
