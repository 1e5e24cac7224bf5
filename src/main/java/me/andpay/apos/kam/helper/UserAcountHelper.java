/*
 * Routes an account-screen button press either to adding an account or to a guarded delete. The
 * add-confirm button validates through the caller's callback before adding. Any other view opens a
 * confirmation dialog; its confirm button fetches the account's journal entries with a synchronous
 * request. With no entries it deletes at once; with entries it opens a second dialog offering
 * delete or hide. The callback is the only way results flow back, so every account change happens
 * in its implementation.
 */
package me.andpay.apos.kam.helper;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.callback.impl.UserAccountOperateCallbackImpl;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class UserAcountHelper {

	/**
	 * Implemented by the screen that owns the account. validateAccount gates addAccount, while
	 * deleteAccount and hiddenCashAccount are called only from dialog buttons.
	 */
	public static interface UserAcountHelperCallback {

		public boolean validateAccount();

		public void addAccount();

		public void deleteAccount();

		public void hiddenCashAccount();
	}

	public static void userAccountOperator(final TiActivity activity,
			final View on, final UserAccount userAccount,
			final UserAcountHelperCallback callback) {
		// Only the add-confirm button id takes the add path; every other view passed in is treated
		// as a delete request.
		if (on.getId() == R.id.kam_add_sure_btn) {
			if (callback.validateAccount()) {
				callback.addAccount();
			}
		} else {
			final OperationDialog dialog = new OperationDialog(activity, "提示",
					"您是否需要删除账户?");
			dialog
					.setCancelButtonOnclickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
			dialog.setCancelButtonName("取消");

			dialog.setSureButtonOnclickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// The query is keyed on the name, owner and template name of the account being
					// deleted, so it counts entries booked against that account.
					QueryJournalEntryCondForm form = new QueryJournalEntryCondForm();
					form.setAccountName(userAccount.getAccountName());
					form.setJournalOwner(userAccount.getAccountOwner());
					form.setAccountTemplateName(userAccount
							.getAccountTemplateName());
					EventRequest request = activity.generateSubmitRequest(activity);
					request.open("/kam/journalEntry.action",
							"getJournalEntrys", EventRequest.Pattern.sync);
					UserAccountOperateCallbackImpl operateCallBack = new UserAccountOperateCallbackImpl(
							activity);
					request.callBack(operateCallBack);
					request.getSubmitData().put("queryJournalEntryCondForm",
							form);

					// The request is opened with the sync pattern, so the entry list is read
					// straight from submit's result rather than in the callback.
					LinkedList<JournalEntry> journalEntryList = (LinkedList<JournalEntry>) request
							.submit().getValue("journalEntrys");

					// With one or more entries the user is warned and offered hiding; with none
					// the account is deleted without a second prompt.
					if (journalEntryList.size() > 0) {
						deleteWarning(activity, callback, journalEntryList,
								userAccount);
					} else {
						callback.deleteAccount();
					}

				}
			});
			dialog.setSureButtonName("删除账户");

			dialog.show();
		}
	}

	/**
	 * The button roles are swapped here. The cancel button deletes and the sure button hides.
	 * Both listeners dismiss this dialog.
	 */
	private static void deleteWarning(final TiActivity activity,
			final UserAcountHelperCallback callback,
			LinkedList<JournalEntry> journalEntryList,
			final UserAccount userAccount) {
		final OperationDialog dialog = new OperationDialog(activity, "提示", "账户"
				+ userAccount.getAccountName() + "下面还有"
				+ journalEntryList.size() + "条记账记录，建议选择隐藏账户。");
		dialog.setCancelButtonOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				callback.deleteAccount();
			}
		});
		dialog.setCancelButtonName("删除账户");

		dialog.setSureButtonOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				callback.hiddenCashAccount();
			}
		});
		dialog.setSureButtonName("隐藏账户");

		dialog.show();
	}

}
