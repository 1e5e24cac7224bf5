/*
 * Handles clicks on the income entry fragment's views by view id, using the same ids and flow as
 * the expense controller. The differences are the income values: journal type B, the income
 * category label and id 2, and the payer label and id 6. Deletion is delegated to the fragment's
 * own deleteJournalEntry. Pickers return their results to the fragment under AccountActivity's
 * request codes. The save-record button deletes a loaded entry after confirmation; otherwise it
 * saves or updates according to the fragment's purpose, and after an update it resets both
 * fragment and activity to add mode.
 */
package me.andpay.apos.kam.event;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.activity.PayeeActivity;
import me.andpay.apos.kam.activity.TimeActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.fragment.AccountIncomeFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class KamInFragmentEventController extends AbstractEventController {

    /**
     * Set on each click. The dialog listeners read the field when pressed, so they use the most
     * recently clicked fragment.
     */
    private AccountIncomeFragment accountInFragment;

    public void onClick(Fragment fragment, FormBean fb, View source) {
        // Throws ClassCastException if the framework passes a fragment that is not an
        // AccountIncomeFragment.
        accountInFragment = (AccountIncomeFragment)fragment;

        switch (source.getId()) {
            case R.id.kam_rec_exp_money:

                accountInFragment.showKeyboard();
                break;
            case R.id.kam_rec_exp_merch:

                Intent intent = new Intent(accountInFragment.getActivity(), GoodsActivity.class);
                intent.putExtra("fromType","fromJournal");
                // Journal type B marks the goods selection as coming from an income record. The
                // selected goods string is sent along so the goods screen receives the current
                // choice.
                intent.putExtra("journalType","B");
                intent.putExtra("selectGoods",accountInFragment.dbGoodsStr);
                accountInFragment.startActivityForResult(intent,AccountActivity.REQUESTCODE_MERCH);
                break;
            case R.id.kam_rec_exp_cate:

                intent = new Intent(accountInFragment.getActivity(), CategoryListActivity.class);
                intent.putExtra("CATEGORY_KEY", "收入类别");
                intent.putExtra("CATEGORY_ID_KEY", "2");
                intent.putExtra("PURPOSE_KEY", "PURPOSE_ACCOUNT");
                accountInFragment.startActivityForResult(intent, AccountActivity.REQUESTCODE_CATE);
                break;
            case R.id.kam_rec_exp_act:

                intent = new Intent(accountInFragment.getActivity(), UserAccountListActivity.class);
                intent.putExtra("fromType", "fromJournal");
                accountInFragment.startActivityForResult(intent, AccountActivity.REQUESTCODE_ACCOUNTS);
                break;
            case R.id.kam_rec_exp_mem:

                // With PURPOSE_ACCOUNT, the payee list hands back the tapped name as payee_key
                // with RESULT_OK. The payer text already shown is passed as ACCOUNT_PAYEE_KEY.
                intent = new Intent(accountInFragment.getActivity(), PayeeActivity.class);
                intent.putExtra("CATEGORY_KEY", "付款方(如客户)");
                intent.putExtra("CATEGORY_ID_KEY", "6");
                intent.putExtra("ACCOUNT_PAYEE_KEY", accountInFragment.exp_mem_tv.getText().toString());
                intent.putExtra("PURPOSE_KEY", "PURPOSE_ACCOUNT");
                accountInFragment.startActivityForResult(intent, AccountActivity.REQUESTCODE_PAYEE);
                break;
            case R.id.kam_rec_exp_time:

                intent = new Intent(accountInFragment.getActivity(), TimeActivity.class);
                accountInFragment.startActivityForResult(intent,AccountActivity.REQUESTCODE_TIME);
                break;
            case R.id.kam_rec_exp_note_img:

                accountInFragment.requestCameraPermission();
                break;
            case R.id.kam_rec_exp_save_record_tv:
                // A loaded entry turns this button into delete. It publishes delBtn, asks for
                // confirmation and returns so nothing is saved.
                if(accountInFragment.journalEntry != null) {
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(accountInFragment.getClass().getName(),
                                    "delBtn");
                    final OperationDialog operationDialog = new OperationDialog(accountInFragment.getActivity(), "提示", "您确定要删除该记录吗？", "删除", "取消", true);
                    operationDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("dialogSureBtn", fragment.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
                        @Override
                        public void doClick(View source) {
                            // Runs only on confirm; the fragment performs the delete itself, and
                            // the dialog is closed afterwards.
                            accountInFragment.deleteJournalEntry();
                            operationDialog.dismiss();
                        }
                    }));
                    operationDialog.setCancelButtonOnclickListener(new OnPublishEventClickListener("dialogCancelBtn", fragment.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
                        @Override
                        public void doClick(View source) {
                            operationDialog.dismiss();
                        }
                    }));
                    operationDialog.show();
                    return;
                }

                EventPublisherManager.getInstance()
                        .publishViewOnClickEvent(accountInFragment.getClass().getName(),
                                "saveAndContinueBtn");
                // A null purpose throws NullPointerException. Values other than add and update
                // only publish the event.
                if (accountInFragment.purpose.equals("PURPOSE_ADD")) {
                    accountInFragment.saveAccount(R.id.kam_rec_exp_save_record_tv);
                } else if (accountInFragment.purpose.equals("PURPOSE_UPDATE")) {
                    accountInFragment.updateAccount(R.id.kam_rec_exp_save_record_tv);
                    // Both the fragment and the host AccountActivity go back to add mode, so later
                    // saves create new records. The cast requires the host to be AccountActivity.
                    accountInFragment.purpose = "PURPOSE_ADD";
                    ((AccountActivity)accountInFragment.getActivity()).purpose = "PURPOSE_ADD";
                }
                break;
            case R.id.kam_rec_exp_save_tv:
                // This button publishes its event only for add or update, and it keeps purpose as
                // it is after updating.
                if (accountInFragment.purpose.equals("PURPOSE_ADD")) {
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(accountInFragment.getClass().getName(),
                                    "saveAdContinueBtn");
                    accountInFragment.saveAccount(R.id.kam_rec_exp_save_tv);
                } else if (accountInFragment.purpose.equals("PURPOSE_UPDATE")) {
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(accountInFragment.getClass().getName(),
                                    "saveAdContinueBtn");
                    accountInFragment.updateAccount(R.id.kam_rec_exp_save_tv);
                }
                break;
            default:
                break;
        }

    }

}
