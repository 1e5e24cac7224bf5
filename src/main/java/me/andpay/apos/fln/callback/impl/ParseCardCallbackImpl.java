/*
 * Handles card number parsing for FlnInputCardNumberActivity. Both outcomes first cancel the
 * activity's commonDialog if present. Success then hands the CardInfo back to the activity, and
 * failure shows a prompt dialog.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.fln.activity.FlnInputCardNumberActivity;
import me.andpay.apos.fln.callback.ParseCardCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ParseCardCallbackImpl implements ParseCardCallback{

    private FlnInputCardNumberActivity activity;

    public ParseCardCallbackImpl(FlnInputCardNumberActivity activity){
        this.activity = activity;
    }

    @Override
    public void parseSuccess(CardInfo cardInfo) {
        if(activity.commonDialog != null){ activity.commonDialog.cancel(); }
        activity.onParseCardNumberSuccess(cardInfo);
    }

    @Override
    public void parseFailed(String errorMsg) {
        if(activity.commonDialog != null){ activity.commonDialog.cancel(); }
        // The fixed default message is shown when errorMsg is null, empty or blank; any other text
        // from the caller is shown as is.
        String ermsgTemp = "操作失败，请稍后重试！";
        if(!StringUtil.isBlank(errorMsg)){
            ermsgTemp = errorMsg;
        }
        PromptDialog dialog = new PromptDialog(activity,"提示",ermsgTemp);
        dialog.show();
    }
}
