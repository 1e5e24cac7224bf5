/*
 * Handles clicks on the expense entry fragment's views by their view id. Depending on the id, a
 * click shows the amount keyboard, opens a picker activity for a result, asks for camera
 * permission, or saves, updates or deletes the journal entry. Picker activities are started from
 * the fragment, so their results come back to the fragment under the request codes on
 * AccountActivity. The fragment is kept in a field so the delete dialog's listeners can reach it
 * later. Saving branches on the fragment's purpose string, and the save-record button switches it
 * back to add mode after an update.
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
import me.andpay.apos.kam.callback.impl.FragmentJournalEntryOperateCallbackImpl;
import me.andpay.apos.kam.fragment.AccountExpendFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 支出记账页面点击事件的Controller
 *
 */
public class KamExpFragmentEventController extends AbstractEventController {

    /**
     * Reassigned on every onClick. The dialog listeners read this field when the user confirms,
     * not when the dialog is built, so they act on the fragment from the latest click.
     */
    private AccountExpendFragment  accountExpFragment;

    /**
     * The framework passes the clicked view. The cast assumes the fragment is an
     * AccountExpendFragment; any other fragment throws ClassCastException.
     */
    public void onClick(Fragment fragment, FormBean fb,View source) {

        accountExpFragment = (AccountExpendFragment)fragment;

        switch (source.getId()) {

            /**
             * 金额
             */
            case R.id.kam_rec_exp_money:
                accountExpFragment.showKeyboard();
                break;
            /**
             * 商品
             */
            case R.id.kam_rec_exp_merch:
                // Journal type A and the fragment's current goods string are passed to the goods
                // screen. The picked result returns to the fragment under REQUESTCODE_MERCH.
                Intent intent = new Intent(accountExpFragment.getActivity(), GoodsActivity.class);
                intent.putExtra("fromType","fromJournal");
                intent.putExtra("journalType","A");
                intent.putExtra("selectGoods",accountExpFragment.dbGoodsStr);
                accountExpFragment.startActivityForResult(intent,AccountActivity.REQUESTCODE_MERCH);
                break;
            /**
             * 请选择分类
             */
            case R.id.kam_rec_exp_cate:

                // Reuses the intent variable declared in the merch case, because all cases share
                // one switch scope.
                intent = new Intent(accountExpFragment.getActivity(), CategoryListActivity.class);
                intent.putExtra("CATEGORY_KEY", "支出类别");
                intent.putExtra("CATEGORY_ID_KEY", "1");
                intent.putExtra("PURPOSE_KEY", "PURPOSE_ACCOUNT");
                accountExpFragment.startActivityForResult(intent, AccountActivity.REQUESTCODE_CATE);
                break;
            /**
             * 请选择账户
             */
            case R.id.kam_rec_exp_act:

                intent = new Intent(accountExpFragment.getActivity(), UserAccountListActivity.class);
                intent.putExtra("fromType","fromJournal");
                accountExpFragment.startActivityForResult(intent,AccountActivity.REQUESTCODE_ACCOUNTS);
                break;
            /**
             * 请选择收款方
             */
            case R.id.kam_rec_exp_mem:

                // PURPOSE_ACCOUNT makes PayeeActivityEventController return the tapped name as the
                // payee_key extra with RESULT_OK instead of opening its editor. The payee text
                // already shown is passed as ACCOUNT_PAYEE_KEY.
                intent = new Intent(accountExpFragment.getActivity(), PayeeActivity.class);
                intent.putExtra("CATEGORY_KEY", "收款方(如供应商)");
                intent.putExtra("CATEGORY_ID_KEY", "5");
                intent.putExtra("ACCOUNT_PAYEE_KEY", accountExpFragment.exp_mem_tv.getText().toString());
                intent.putExtra("PURPOSE_KEY", "PURPOSE_ACCOUNT");
                accountExpFragment.startActivityForResult(intent, AccountActivity.REQUESTCODE_PAYEE);
                break;
            /**
             * 选择时间
             */
            case R.id.kam_rec_exp_time:

                intent = new Intent(accountExpFragment.getActivity(), TimeActivity.class);
                accountExpFragment.startActivityForResult(intent,AccountActivity.REQUESTCODE_TIME);
                break;
            /**
             * 拍照
             */
            case R.id.kam_rec_exp_note_img:
                accountExpFragment.requestCameraPermission();
                break;
            case R.id.kam_rec_exp_save_record_tv:
                // When an entry is loaded, this button deletes instead of saving. It publishes a
                // delBtn event, asks for confirmation and returns before the save logic.
                if(accountExpFragment.journalEntry != null) {
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(accountExpFragment.getClass().getName(),
                                    "delBtn");
                    final OperationDialog operationDialog = new OperationDialog(accountExpFragment.getActivity(), "提示", "您确定要删除该记录吗？", "删除", "取消", true);
                    // The publishing wrapper reports each dialog button tap under the fragment's
                    // class name and then runs the real handler. Deletion happens only on confirm,
                    // and the dialog is dismissed after the request is submitted.
                    operationDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("dialogSureBtn", fragment.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
                        @Override
                        public void doClick(View source) {
                            deleteJournalEntry(accountExpFragment);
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
                        .publishViewOnClickEvent(accountExpFragment.getClass().getName(),
                                "saveAndContinueBtn");
                // A null purpose throws NullPointerException here. Any value other than add or
                // update does nothing after the saveAndContinueBtn event is published.
                if (accountExpFragment.purpose.equals("PURPOSE_ADD")) {
                    accountExpFragment.saveAccount(R.id.kam_rec_exp_save_record_tv);
                } else if(accountExpFragment.purpose.equals("PURPOSE_UPDATE")) {
                    accountExpFragment.updateAccount(R.id.kam_rec_exp_save_record_tv);
                    // After an update, both the fragment and the hosting AccountActivity are set
                    // to add mode, so the next save creates a new record. The cast assumes the
                    // host is AccountActivity.
                    accountExpFragment.purpose = "PURPOSE_ADD";
                    ((AccountActivity)accountExpFragment.getActivity()).purpose = "PURPOSE_ADD";
                }
                break;
            case R.id.kam_rec_exp_save_tv:
                // Unlike the button above, this one leaves purpose unchanged after an update. It
                // publishes its event only when purpose is add or update.
                if (accountExpFragment.purpose.equals("PURPOSE_ADD")) {
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(accountExpFragment.getClass().getName(),
                                    "saveAdContinueBtn");
                    accountExpFragment.saveAccount(R.id.kam_rec_exp_save_tv);
                } else if (accountExpFragment.purpose.equals("PURPOSE_UPDATE")) {
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(accountExpFragment.getClass().getName(),
                                    "saveAdContinueBtn");
                    accountExpFragment.updateAccount(R.id.kam_rec_exp_save_tv);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 删除支出记录
     *
     */
    private void deleteJournalEntry(AccountExpendFragment accountExpFragment) {
        //发送请求
        EventRequest request = generateSubmitRequest(accountExpFragment.getActivity());
        // Builds an async request to deleteJournalEntrys. FragmentJournalEntryOperateCallbackImpl
        // receives the fragment and 0. The callback and the journal id must be set before
        // submit().
        request.open("/kam/journalEntry.action", "deleteJournalEntrys",
                EventRequest.Pattern.async);
        request.callBack(new FragmentJournalEntryOperateCallbackImpl(accountExpFragment, 0));
        // The id is read when confirm is pressed, from the entry that the button branch found
        // non-null.
        request.getSubmitData().put("journalId",accountExpFragment.journalEntry.getJournalId());
        request.submit();
    }
}
