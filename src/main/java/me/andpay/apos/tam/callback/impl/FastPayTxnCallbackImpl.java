/*
 * Takes the results of fast-pay requests and routes each one to the screen that built this
 * callback. Those requests cover trial settlement, the bound-card list, bind-card auth config,
 * prepare and rebind card, pay order creation, unbind, the parameter set, the issuer list, code
 * resends, the pay result and the photo switch. Most handlers check which host is set and its
 * concrete type, then close the shared progress dialog. Business failures get a non-cancelable
 * PromptDialog and network errors a centered toast. Bind and order successes write the order id
 * and auth bind card id into the FastPayTxnContext held by TiFlowControlImpl, then advance the
 * flow by a named step.
 */
package me.andpay.apos.tam.callback.impl;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.fastpay.BindCardIssuerInfo;
import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.RebindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardResponse;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.BindCardNoTakePhotoActivity;
import me.andpay.apos.tam.activity.BindCardTxnActivity;
import me.andpay.apos.tam.activity.FastPayTxnActivity;
import me.andpay.apos.tam.activity.ShowBankCardActivity;
import me.andpay.apos.tam.activity.SubmitFastPayTxnActivity;
import me.andpay.apos.tam.activity.SupportFastPayBankListActivity;
import me.andpay.apos.tam.callback.FastPayTxnCallback;
import me.andpay.apos.tam.context.FastPayTxnControl;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.FastPayTxnResponse;
import me.andpay.apos.tam.fragment.FastPayFragment;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.apos.tam.model.PrepareBoundCard;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class FastPayTxnCallbackImpl implements FastPayTxnCallback {

	/**
	 * Set only by the three-argument constructor and used only by unbindCardSuccess, which calls
	 * it without a null check.
	 */
	private FastPayTxnControl mFastPayTxnControl;

	/**
	 * Handlers branch on this host's concrete type with instanceof; a host type a handler does not
	 * list is ignored without any feedback.
	 */
	private TiActivity mTiActivity;
	/**
	 * Set only by the fragment constructor, in which case mTiActivity stays null and every
	 * activity branch is skipped.
	 */
	private FastPayFragment mFastPayFragment;

	/**
	 * Fragment hosts only get results from the trial settlement, bound-card list, parameter-set
	 * success and photo-switch handlers.
	 */
	public FastPayTxnCallbackImpl(FastPayFragment mFastPayFragment) {
		this.mFastPayFragment = mFastPayFragment;
	}

	public FastPayTxnCallbackImpl(TiActivity mTiActivity) {
		this.mTiActivity = mTiActivity;
	}

	/**
	 * Required wherever unbindCardSuccess can fire, because that handler dereferences the control.
	 */
	public FastPayTxnCallbackImpl(TiActivity mTiActivity, FastPayTxnControl mFastPayTxnControl) {
		this.mFastPayTxnControl = mFastPayTxnControl;
		this.mTiActivity = mTiActivity;
	}
	
	
	@Override
	public void trialTxnStlSuccess(List<TrialTxnStlResponse> settlResps) {
		if (mFastPayFragment != null) {
			mFastPayFragment.trialTxnStlSuccess(settlResps);
		}

	}

	@Override
	public void trialTxnStlFail(String message) {
		
		// A business failure becomes a prompt the user must dismiss, while the network-error
		// handler below shows a transient toast instead.
		if (mFastPayFragment != null) {
			mFastPayFragment.dismissProgressDialog();
			PromptDialog promptDialog = new PromptDialog(mFastPayFragment.getActivity(), "提示", message);
			promptDialog.setCancelable(false);
			promptDialog.show();
		}

	}

	@Override
	public void trialTxnStlNetworkError(String message) {
		
		if (mFastPayFragment != null) {
			mFastPayFragment.dismissProgressDialog();
			ToastTools.centerToast(mFastPayFragment.getActivity(), message);
		}
	}

	@Override
	public void getBoundCardListSuccess(List<BoundCard> list) {
		// The activity and fragment branches are independent ifs, so whichever host is set gets
		// the list.
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();

				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity) mTiActivity;
				// The data view is shown first; then, if isNotEmpty is false, the no-card view
				// replaces the card list.
				fastPayTxnActivity.showHasDataView();
				
				if (CollectionUtil.isNotEmpty(list)) {
					fastPayTxnActivity.showHasBoundCardView(list);
				} else {
					fastPayTxnActivity.showNoBoundCardView();
				}
				
				// The selector view may not exist yet; when it does, its items are rebuilt from
				// the same list, including when that list is empty.
				if (fastPayTxnActivity.selectFastPayBankCardView != null) {
					fastPayTxnActivity.selectFastPayBankCardView.setItemList(FastPayTxnDataCenter.getFastPayBankCardItems(list));
				}
			}
		}
		

		if (mFastPayFragment != null) {
			mFastPayFragment.dismissProgressDialog();
			mFastPayFragment.getBoundCardListSuccess(list);
		}
	}

	@Override
	public void getBoundCardListFail(String message) {
		// List fetch failure on the activity swaps in the net-error view rather than a dialog, so
		// the user stays on the screen.
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();

				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity) mTiActivity;
				fastPayTxnActivity.showNetErrorView();
			}
		}

		if (mFastPayFragment != null) {
			mFastPayFragment.dismissProgressDialog();
			// A blank server message is replaced by fixed retry text so the toast is never empty.
			ToastTools
					.centerToast(
							mFastPayFragment.getActivity(),
							StringUtil.isBlank(message) ? "数据加载失败，请稍后重试" : message);
		}

	}

	@Override
	public void getBoundCardListNetworkError(String message) {
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();

				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity) mTiActivity;
				fastPayTxnActivity.showNetErrorView();
			}
		}

		if (mFastPayFragment != null) {
			mFastPayFragment.dismissProgressDialog();
			ToastTools
					.centerToast(
							mFastPayFragment.getActivity(),
							StringUtil.isBlank(message) ? "数据加载失败，请稍后重试" : message);
		}

	}

	@Override
	public void getBindCardAuthConfigSuccess(GetBindCardAuthConfigResponse configResp) {
		
		// All three host types store the config in FastPayTxnDataCenter before moving on, so later
		// steps can read it.
		if (mTiActivity != null) {
			if (mTiActivity instanceof ShowBankCardActivity) {
				ProcessDialogUtil.closeDialog();
				
				ShowBankCardActivity showBankCardActivity = (ShowBankCardActivity)mTiActivity;
				
				// ShowBankCardActivity also saves the card number and expiry the user typed, each
				// passed through trimAll, as the pre-bound card.
				FastPayTxnDataCenter.saveGetBindCardAuthConfigResponse(configResp);
				
				//保存绑定的卡信息
				FastPayTxnDataCenter.savePreBoundCard2Context(StringUtil.trimAll(showBankCardActivity.cardNumberEt.getText().toString()), 
						StringUtil.trimAll(showBankCardActivity.validDateEt.getText().toString()));
				
				// The step name differs by host: "success2" here, "success" for
				// FastPayTxnActivity, while BindCardNoTakePhotoActivity is called directly instead
				// of advancing the flow.
				showBankCardActivity.nextSetup("success2");
				
			} else if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				
				FastPayTxnDataCenter.saveGetBindCardAuthConfigResponse(configResp);
				
				fastPayTxnActivity.nextSetup("success");
			} else if (mTiActivity instanceof BindCardNoTakePhotoActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardNoTakePhotoActivity bindCardNoTakePhotoActivity = (BindCardNoTakePhotoActivity)mTiActivity;
				
				FastPayTxnDataCenter.saveGetBindCardAuthConfigResponse(configResp);
				
				bindCardNoTakePhotoActivity.getBindCardAuthConfigSuccess();
			}
		}

	}

	@Override
	public void getBindCardAuthConfigFail(String message) {
		
		if (mTiActivity != null) {
			// The same non-cancelable prompt is shown for each of the three host types, after
			// closing the progress dialog.
			if (mTiActivity instanceof ShowBankCardActivity) {
				ProcessDialogUtil.closeDialog();
				
				ShowBankCardActivity showBankCardActivity = (ShowBankCardActivity)mTiActivity;
				PromptDialog promptDialog = new PromptDialog(showBankCardActivity, "提示", message);
				promptDialog.setCancelable(false);
				promptDialog.show();
			} else if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				PromptDialog promptDialog = new PromptDialog(fastPayTxnActivity, "提示", message);
				promptDialog.setCancelable(false);
				promptDialog.show();
			} else if (mTiActivity instanceof BindCardNoTakePhotoActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardNoTakePhotoActivity bindCardNoTakePhotoActivity = (BindCardNoTakePhotoActivity)mTiActivity;
				PromptDialog promptDialog = new PromptDialog(bindCardNoTakePhotoActivity, "提示", message);
				promptDialog.setCancelable(false);
				promptDialog.show();
			}
		}

	}

	@Override
	public void getBindCardAuthConfigNetworkError(String message) {
		
		if (mTiActivity != null) {
			// Network errors for the auth config are shown as a toast on whichever of the three
			// hosts is active.
			if (mTiActivity instanceof ShowBankCardActivity) {
				ProcessDialogUtil.closeDialog();
				
				ShowBankCardActivity showBankCardActivity = (ShowBankCardActivity)mTiActivity;
				ToastTools.centerToast(showBankCardActivity, message);
			} else if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();

				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				ToastTools.centerToast(fastPayTxnActivity, message);
			} else if (mTiActivity instanceof BindCardNoTakePhotoActivity) {
				ProcessDialogUtil.closeDialog();

				BindCardNoTakePhotoActivity bindCardNoTakePhotoActivity = (BindCardNoTakePhotoActivity)mTiActivity;
				ToastTools.centerToast(bindCardNoTakePhotoActivity, message);
			}
		}

	}

	@Override
	public void prepareBindCardSuccess(PrepareBindCardResponse prepareResp) {
		
		// This success path calls no closeDialog. The order id and auth bind card id are saved
		// before bindCardSuccess runs, so that call can read them from the flow context.
		if (mTiActivity != null && mTiActivity instanceof BindCardTxnActivity) {
			BindCardTxnActivity bindCardTxnActivity = (BindCardTxnActivity)mTiActivity;
			
			savePrepareBindCardResponse(prepareResp.getOrderId(), prepareResp.getAuthBindCardId());
			
			bindCardTxnActivity.bindCardSuccess();
		}
		
		if (mTiActivity != null && mTiActivity instanceof BindCardNoTakePhotoActivity) {
			BindCardNoTakePhotoActivity bindCardTxnActivity = (BindCardNoTakePhotoActivity)mTiActivity;
			
			savePrepareBindCardResponse(prepareResp.getOrderId(), prepareResp.getAuthBindCardId());
			
			bindCardTxnActivity.bindCardSuccess();
		}
	}
	
	/**
	 * Reads the shared FastPayTxnContext, sets the order id, and overwrites the auth bind card id
	 * only when it is non-zero, so 0 means keep the current one. For example, after
	 * prepareBindCardSuccess stored 123, createPayOrderSuccess passes 0 and 123 survives. The flow
	 * context must exist, and it must hold a PrepareBoundCard whenever a non-zero id arrives.
	 */
	private void savePrepareBindCardResponse(String orderId, long authBindCardId) {
		FastPayTxnContext fastPayTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
		
		PrepareBoundCard prepareBoundCard = fastPayTxnContext.getPrepareBoundCard();
		
		fastPayTxnContext.setOrderId(orderId);
		
		if (authBindCardId != 0) {
			prepareBoundCard.setAuthBindCardId(authBindCardId);
		}
		// The same PrepareBoundCard object is set back, and the whole context is stored again so
		// the flow sees the changes.
		fastPayTxnContext.setPrepareBoundCard(prepareBoundCard);
		
		TiFlowControlImpl.instanceControl().setFlowContextData(fastPayTxnContext);
	}

	@Override
	public void prepareBindCardFail(String message) {
		
		if (mTiActivity != null) {
			// Both host types get the same non-cancelable prompt through two separate checks.
			if (mTiActivity instanceof BindCardTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardTxnActivity bindCardTxnActivity = (BindCardTxnActivity)mTiActivity;
				PromptDialog promptDialog = new PromptDialog(bindCardTxnActivity, "提示", message);
				promptDialog.setCancelable(false);
				promptDialog.show();
			}
		}
		
		if (mTiActivity != null) {
			if (mTiActivity instanceof BindCardNoTakePhotoActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardNoTakePhotoActivity bindCardTxnActivity = (BindCardNoTakePhotoActivity)mTiActivity;
				PromptDialog promptDialog = new PromptDialog(bindCardTxnActivity, "提示", message);
				promptDialog.setCancelable(false);
				promptDialog.show();
			}
		}

	}

	@Override
	public void prepareBindCardNetworkError(String message) {
		
		if (mTiActivity != null) {
			// Prepare-bind network errors are toasted on either bind-card host.
			if (mTiActivity instanceof BindCardTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardTxnActivity bindCardTxnActivity = (BindCardTxnActivity)mTiActivity;
				ToastTools.centerToast(bindCardTxnActivity, message);
			}
		}
		
		if (mTiActivity != null) {
			if (mTiActivity instanceof BindCardNoTakePhotoActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardNoTakePhotoActivity bindCardTxnActivity = (BindCardNoTakePhotoActivity)mTiActivity;
				ToastTools.centerToast(bindCardTxnActivity, message);
			}
		}

	}

	@Override
	public void createPayOrderSuccess(CreatePayOrderResponse response) {
		
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				
				// A pay order carries no bind card id, so 0 is passed to keep any id saved
				// earlier; only the order id changes.
				savePrepareBindCardResponse(response.getOrderId(), 0);
				
				// Advances FastPayTxnActivity with "success2", distinct from the "success" used
				// after auth config.
				fastPayTxnActivity.nextSetup("success2");
				
			}
		}

	}

	@Override
	public void createPayOrderFail(String message) {
		
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				PromptDialog promptDialog = new PromptDialog(fastPayTxnActivity, "提示", message);
				promptDialog.setCancelable(false);
				promptDialog.show();
			}
		}

	}

	@Override
	public void createPayOrderNetworkError(String message) {
		
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				ToastTools.centerToast(fastPayTxnActivity, message);
			}
		}

	}

	@Override
	public void unbindCardSuccess(UnbindCardResponse response) {
		// The old dialog is closed before a new one opens for the list reload. The
		// getBoundCardList handlers close that new dialog when the host is FastPayTxnActivity.
		ProcessDialogUtil.closeDialog();
		
		//如果解绑成功，立即重新获取绑定卡列表
		mFastPayTxnControl.getBoundCardList();
		
		ProcessDialogUtil.showDialog(mTiActivity, "获取绑定列表...");
	}

	@Override
	public void unbindCardFail(String message) {
		
		// Unbind failure and network error both only toast, and both only for FastPayTxnActivity.
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				ToastTools.centerToast(fastPayTxnActivity, message);
			}
		}
	}

	@Override
	public void unbindCardNetworkError(String message) {
		
		if (mTiActivity != null) {
			if (mTiActivity instanceof FastPayTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
				ToastTools.centerToast(fastPayTxnActivity, message);
			}
		}
	}

	@Override
	public void rebindCardResponseSuccess(RebindCardResponse response) {
		
		// Same bookkeeping as prepareBindCardSuccess, but only BindCardTxnActivity is handled.
		if (mTiActivity != null && mTiActivity instanceof BindCardTxnActivity) {
			BindCardTxnActivity bindCardTxnActivity = (BindCardTxnActivity)mTiActivity;
			
			savePrepareBindCardResponse(response.getOrderId(), response.getAuthBindCardId());
			
			bindCardTxnActivity.bindCardSuccess();
		}

	}

	@Override
	public void rebindCardResponseFail(String message) {
		
		if (mTiActivity != null) {
			// Rebind failures show the same non-cancelable prompt used for prepare-bind failures.
			if (mTiActivity instanceof BindCardTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardTxnActivity bindCardTxnActivity = (BindCardTxnActivity)mTiActivity;
				PromptDialog promptDialog = new PromptDialog(bindCardTxnActivity, "提示", message);
				promptDialog.setCancelable(false);
				promptDialog.show();
			}
		}

	}

	@Override
	public void rebindCardResponseNetworkError(String message) {
		
		if (mTiActivity != null) {
			if (mTiActivity instanceof BindCardTxnActivity) {
				ProcessDialogUtil.closeDialog();
				
				BindCardTxnActivity bindCardTxnActivity = (BindCardTxnActivity)mTiActivity;
				ToastTools.centerToast(bindCardTxnActivity, message);
			}
		}

	}

	@Override
	public void getFastPayParaSetSuccess(BizParaSet paraSet) {

		// Forwards the parameter set to the fragment; activity hosts ignore it.
		if (mFastPayFragment != null) {
			mFastPayFragment.getFastPayParaSetSuccess(paraSet);
		}
	}

	/**
	 * The failure is ignored, with no dialog closed and no message shown.
	 */
	@Override
	public void getFastPayParaSetFail(String message) {
	}

	@Override
	public void getBindCardIssuerListSuccess(List<BindCardIssuerInfo> bankList) {
		
		if (mTiActivity != null && mTiActivity instanceof SupportFastPayBankListActivity) {
			SupportFastPayBankListActivity supportFastPayBankListActivity = (SupportFastPayBankListActivity)mTiActivity;
			
			// An empty issuer list shows the no-data view instead of an empty list.
			if (CollectionUtil.isNotEmpty(bankList)) {
				supportFastPayBankListActivity.getBindCardIssuerListSuccess(bankList);
			} else {
				supportFastPayBankListActivity.showNoDataView();
			}
		}
	}

	@Override
	public void getBindCardIssuerListFail(String message) {
		
		// Both issuer-list failure kinds show the same net-error view.
		if (mTiActivity != null && mTiActivity instanceof SupportFastPayBankListActivity) {
			SupportFastPayBankListActivity supportFastPayBankListActivity = (SupportFastPayBankListActivity)mTiActivity;
			supportFastPayBankListActivity.showNetErrorView();
		}
	}

	@Override
	public void getBindCardIssuerListNetworkError(String message) {
		
		if (mTiActivity != null && mTiActivity instanceof SupportFastPayBankListActivity) {
			SupportFastPayBankListActivity supportFastPayBankListActivity = (SupportFastPayBankListActivity)mTiActivity;
			supportFastPayBankListActivity.showNetErrorView();
		}
	}

	@Override
	public void resendPayVerificationCodeSuccess() {
		
		// Only SubmitFastPayTxnActivity handles resend results; other hosts get nothing, not even
		// a dialog close.
		if (mTiActivity != null && mTiActivity instanceof SubmitFastPayTxnActivity) {
			ProcessDialogUtil.closeDialog();
			
			((SubmitFastPayTxnActivity)mTiActivity).resendPayVerificationCodeSuccess();
		}

	}

	@Override
	public void resendPayVerificationCodeFail(String message) {

		if (mTiActivity != null && mTiActivity instanceof SubmitFastPayTxnActivity) {
			ProcessDialogUtil.closeDialog();
			
			((SubmitFastPayTxnActivity)mTiActivity).resendPayVerificationCodeFail(message);
		}
	}

	@Override
	public void resendPayVerificationCodeNetworkError(String message) {
		
		// A network error is routed to the same fail method as a business failure, with the
		// message passed through.
		if (mTiActivity != null && mTiActivity instanceof SubmitFastPayTxnActivity) {
			ProcessDialogUtil.closeDialog();
			
			((SubmitFastPayTxnActivity)mTiActivity).resendPayVerificationCodeFail(message);
		}
	}

	@Override
	public void resendBindVerificationCodeSuccess() {
		// Bind-code resends reuse the pay-code resend methods on SubmitFastPayTxnActivity for
		// success and failure alike.
		if (mTiActivity != null && mTiActivity instanceof SubmitFastPayTxnActivity) {
			ProcessDialogUtil.closeDialog();
			
			((SubmitFastPayTxnActivity)mTiActivity).resendPayVerificationCodeSuccess();
		}
	}

	@Override
	public void resendBindVerificationCodeFail(String message) {

		if (mTiActivity != null && mTiActivity instanceof SubmitFastPayTxnActivity) {
			ProcessDialogUtil.closeDialog();
			
			((SubmitFastPayTxnActivity)mTiActivity).resendPayVerificationCodeFail(message);
		}
	}

	@Override
	public void resendBindVerificationCodeNetworkError(String message) {

		if (mTiActivity != null && mTiActivity instanceof SubmitFastPayTxnActivity) {
			ProcessDialogUtil.closeDialog();
			
			((SubmitFastPayTxnActivity)mTiActivity).resendPayVerificationCodeFail(message);
		}
	}

	@Override
	public void paySuccess(Map<String,Object> retMap) {
		
		// No null check is needed because instanceof is false for null. Each branch uses the
		// activity's own control rather than mFastPayTxnControl, then opens a result-confirming
		// dialog that stays up while the sync runs.
		if (mTiActivity instanceof FastPayTxnActivity) {
			FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)mTiActivity;
			
			fastPayTxnActivity.mFastPayTxnControl.syncSDKTxn();
			
			ProcessDialogUtil.showDialog(mTiActivity, "交易结果确认中...");
		} else if (mTiActivity instanceof BindCardTxnActivity) {
			BindCardTxnActivity bindCardTxnActivity = (BindCardTxnActivity) mTiActivity;
			
			bindCardTxnActivity.mFastPayTxnControl.syncSDKTxn();
			
			ProcessDialogUtil.showDialog(mTiActivity, "交易结果确认中...");
		} else if (mTiActivity instanceof BindCardNoTakePhotoActivity) {
			BindCardNoTakePhotoActivity bindCardNoTakePhotoActivity = (BindCardNoTakePhotoActivity) mTiActivity;
			
			bindCardNoTakePhotoActivity.mFastPayTxnControl.syncSDKTxn();
			
			ProcessDialogUtil.showDialog(mTiActivity, "交易结果确认中...");
		}
	}

	@Override
	public void payFailed(String responseMsg) {
		
		//封装数据到FLOW中
		saveTxnActionResponse2Context(responseMsg);

		//转到交易失败页
		TiFlowControlImpl.instanceControl().nextSetup(mTiActivity, "faild");
	}
	@Override
	public void getBindCardPhotoSwitchSuccess(String bindCardPhotoSwitch) {
		
		// Passes the switch value through to the fragment without closing its progress dialog.
		if (mFastPayFragment != null) {
			mFastPayFragment.getBindCardPhotoSwitchSuccess(bindCardPhotoSwitch);
		}
	}

	@Override
	public void getBindCardPhotoSwitchFail(String message) {
		
		// Fail closes the fragment's progress dialog and toasts the message as given, with no
		// default text for a blank message.
		if (mFastPayFragment != null) {
			mFastPayFragment.dismissProgressDialog();
			ToastTools
					.centerToast(mFastPayFragment.getActivity(), message);
		}
		
	}
	
	/**
	 * 封装交易结果到Flow
	 * @param content
	 */
	private void saveTxnActionResponse2Context(String content) {

		// 获取流程对象
		FastPayTxnContext fastPayTxnContext = TiFlowControlImpl
				.instanceControl().getFlowContextData(
						FastPayTxnContext.class);

		//转换对象
		FastPayTxnResponse fastPayTxnResponse = convert2FastPayTxnResponse(content);
		
		// The flow context must already exist; the response replaces any earlier one held there.
		fastPayTxnContext.setFastPayTxnResponse(fastPayTxnResponse);

		// 放到流程对象中
		TiFlowControlImpl.instanceControl().setFlowContextData(fastPayTxnContext);

	}
	
	private FastPayTxnResponse convert2FastPayTxnResponse(String content) {
		// Only the message is filled in; every other field of the response keeps its default.
		FastPayTxnResponse fastPayTxnResponse = new FastPayTxnResponse();
		
		fastPayTxnResponse.setResponMsg(content);
		
		return fastPayTxnResponse;
	}
}
