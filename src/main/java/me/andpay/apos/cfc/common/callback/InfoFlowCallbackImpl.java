/*
 * Routes the results of an information-flow query to a MessageFragment. Success passes the cards
 * straight to the fragment. Failure and network errors first stop the fragment's swipe-refresh
 * spinner and then tell the user, by a modal dialog or by a centered toast.
 */
package me.andpay.apos.cfc.common.callback;

import android.content.Context;

import java.util.List;

import me.andpay.apos.cfc.common.fragment.MessageFragment;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 资讯详情回调接口的实现类
 */

@CallBackHandler
public class InfoFlowCallbackImpl implements InfoFlowCallback {

    private MessageFragment fragment;
    private Context mContext;

    public InfoFlowCallbackImpl(MessageFragment fragment) {
        this.fragment =fragment;
        mContext =fragment.getTiApplication();
    }

    @Override
    public void queryInfoFlowSuccess(List<FlowInfoCard> flowCards) {
        fragment.queryInfoFlowSuccess(flowCards);
    }

    @Override
    public void queryInfoFlowFailed(String msg) {
        // Only the success path reaches a fragment method, so the refresh indicator has to be
        // stopped here or it keeps spinning after a failure.
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        PromptDialog dialog =new PromptDialog(fragment.getActivity(),"温馨提示", msg);
        // Back presses and outside touches do not close the prompt, so the user must use its
        // button.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void queryInfoFlowNetworkError(String msg) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        ToastTools.centerToast(fragment.getActivity(),msg);
    }
}
