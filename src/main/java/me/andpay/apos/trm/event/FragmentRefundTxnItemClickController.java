package me.andpay.apos.trm.event;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.trm.action.RefundAction;
import me.andpay.apos.trm.callback.RefundCallbackHandler;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 退款列表的条目点击：时间筛选弹窗里的条目交给页面处理；交易条目弹出登录密码框，确认后发起退款
 */
public class FragmentRefundTxnItemClickController extends AbstractEventController {

	public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
		RefundBatchQueryFragment refundFragment = (RefundBatchQueryFragment) fragment;
		if (parent.getId() == R.id.popupwindow_list) {
			refundFragment.clickPopupWindowItem(position);
			return;
		}
		if (refundFragment.getAdapter() == null || position >= refundFragment.getAdapter().getCount()) {
			return;
		}
		showPasswordDialog(refundFragment, refundFragment.getAdapter().getItem(position));
	}

	private void showPasswordDialog(final RefundBatchQueryFragment refundFragment, final PayTxnInfo txnInfo) {
		final Dialog pwdDialog = new Dialog(refundFragment.getActivity());
		pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pwdDialog.setContentView(R.layout.trm_refund_dialog_password_layout);
		final LoginUserInfo loginUser = (LoginUserInfo) refundFragment.getAppContext().getAttribute("login_user");
		TextView userIdTv = (TextView) pwdDialog.findViewById(R.id.trm_refund_dialog_userid_tv);
		userIdTv.setText(loginUser != null ? loginUser.getUserName() : "");
		final EditText pwdEt = (EditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
		pwdDialog.findViewById(R.id.trm_txn_refund_sure_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdDialog.dismiss();
				UserLoginForm form = new UserLoginForm();
				form.setUserName(loginUser != null ? loginUser.getUserName() : null);
				form.setPassword(pwdEt.getText().toString());
				refund(refundFragment, txnInfo, form);
			}
		});
		pwdDialog.findViewById(R.id.trm_txn_refund_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdDialog.dismiss();
			}
		});
		pwdDialog.show();
	}

	private void refund(RefundBatchQueryFragment refundFragment, PayTxnInfo txnInfo, UserLoginForm form) {
		CommonDialog progressDialog = new CommonDialog(refundFragment.getActivity(), "正在退款...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		EventRequest request = refundFragment.generateSubmitRequest(refundFragment);
		request.open(RefundAction.DOMAIN_NAME, RefundAction.REFUND, EventRequest.Pattern.async);
		request.getSubmitData().put(RefundAction.PARA_LOGIN_USER_FORM, form);
		request.getSubmitData().put(RefundAction.PARA_REFUND_TXN, txnInfo);
		request.callBack(new RefundCallbackHandler(refundFragment, txnInfo, progressDialog));
		request.submit();
	}
}
