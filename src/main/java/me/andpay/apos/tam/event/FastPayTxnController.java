/*
 * Handles the fast-pay home screen. A refetch requests the bound card list again and shows a
 * progress dialog. The next button prepares the bind-card step. The card row either opens the card
 * picker when a card is already bound or starts binding a new card. Each click action is followed
 * by its own analytics event.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.FastPayTxnActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FastPayTxnController extends AbstractEventController{
    @Override
    public void onRefetch(Activity activity, FormBean formBean) {
        FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)activity;
        // The list request is issued before the dialog is shown.
        fastPayTxnActivity.mFastPayTxnControl.getBoundCardList();
        ProcessDialogUtil.showDialog(fastPayTxnActivity, "获取绑定列表...");
    }

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        FastPayTxnActivity fastPayTxnActivity = (FastPayTxnActivity)activity;
        int viewId = view.getId();
        switch (viewId){
            case R.id.next_btn:
                fastPayTxnActivity.prepareBindCard();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_nextBtn", null);
                break;
            case R.id.bind_card_rllt:
                //换绑卡或者加绑卡
                if(fastPayTxnActivity.hasBoundCard()){
                    //选择换卡
                    fastPayTxnActivity.showSelectBankCardPopupWindow();
                    EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_clickCardBtn", null);
                }else{
                    //加绑卡
                    fastPayTxnActivity.bindNewCard();
                    EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_addNewCardBtn", null);
                }
                break;
        }
    }
}
