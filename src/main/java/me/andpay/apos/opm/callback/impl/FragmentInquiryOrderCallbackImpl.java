/*
 * Handles the result of an order-number inquiry started from the input fragment. Each outcome
 * first cancels the fragment's query progress dialog through clear(). On success it opens the
 * order detail screen, and on failure it shows a dialog. After a network error that dialog lets
 * the user run the query again.
 */
package me.andpay.apos.opm.callback.impl;

import android.content.Intent;
import android.view.View;

import me.andpay.ac.term.api.txn.order.InquiryOrderResponse;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.callback.InquiryOrderCallback;
import me.andpay.apos.opm.form.OrderConverter;
import me.andpay.apos.opm.fragment.InputOrderNoFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class FragmentInquiryOrderCallbackImpl implements InquiryOrderCallback {

    /**
     * Provides the activity for the dialogs and intents, and also holds the dialog and the retry
     * method.
     */
    private InputOrderNoFragment inputOrderNoFragment;

    public FragmentInquiryOrderCallbackImpl(InputOrderNoFragment inputOrderNoFragment) {
        this.inputOrderNoFragment = inputOrderNoFragment;
    }

    /**
     * Every callback calls this first, so the progress dialog is gone before navigation or an
     * error dialog appears.
     */
    public void clear(){
        if(inputOrderNoFragment == null) {
            return ;
        }
        inputOrderNoFragment.queryDialog.cancel();
    }

    @Override
    public void querySuccess(InquiryOrderResponse inquiryOrderResponse) {
        clear();
        // Only the first record in the response is converted and shown.
        OrderInfo orderInfo = OrderConverter.convertRecord(inquiryOrderResponse.getOrderRecords().get(0));
        Intent intent = new Intent(IntentUtil.convertAction(inputOrderNoFragment.getActivity(), "opm.orderDetail.activity"));
        // The order is passed to the detail screen as JSON bytes under "orderInfo". The receiver
        // must deserialize it as the same OrderInfo type.
        byte[] txnStr = JacksonSerializer.newPrettySerializer().serialize(orderInfo.getClass(), orderInfo);
        intent.putExtra("orderInfo", txnStr);
        inputOrderNoFragment.startActivity(intent);
    }

    @Override
    public void networkError() {
        clear();
        final OperationDialog errorDialog = new OperationDialog(inputOrderNoFragment.getActivity(), "提示", "网络异常请重试！", true);

        errorDialog.setCancelButtonName("取消");
        errorDialog.setSureButtonName("重新查询");
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        errorDialog.setCancelable(false);

        errorDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                // Dismissing before the retry means that a second error opens a new dialog rather
                // than stacking on this one.
                inputOrderNoFragment.queryOrder();
            }
        });
        errorDialog.setCancelButtonOnclickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }

    @Override
    public void queryFaild(String errorMsg) {
        clear();
        // The server's error message is shown as it is, under a "query failed" title, with a
        // single button that closes it.
        final PromptDialog promptDialog = new PromptDialog(inputOrderNoFragment.getActivity() , "查询失败" , errorMsg);
        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }
}
