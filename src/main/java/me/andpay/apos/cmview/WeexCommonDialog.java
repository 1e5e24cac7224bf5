/*
 * Wraps a WeexProgressDialog that is created only when ActivityUtil.isActive accepts the context.
 * Otherwise the dialog stays null, every method does nothing, and getDialog returns null.
 */
package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;

import me.andpay.apos.common.util.ActivityUtil;

public class WeexCommonDialog {

    private WeexProgressDialog dialog;

    public WeexCommonDialog(Context context, String msg) {
        if( ActivityUtil.isActive(context) ){
            dialog = new WeexProgressDialog(context);
            dialog.setMessage(msg);
            dialog.setCancelable(false);
        }
    }

    /**
     * Only drops the reference and does not dismiss the dialog; afterwards show, cancel and setMsg
     * do nothing.
     */
    public void destory(){
        if(dialog != null){
            dialog = null;
        }
    }

    public void setCancelable(boolean cancelable){
        if(dialog!=null){
            dialog.setCancelable(cancelable);
        }
    }

    public void show(){
        if(dialog!=null && !dialog.isShowing() && ActivityUtil.isActive( dialog.getContext() )){
            dialog.show();
        }
    }

    public void cancel(){
        if(isShowing() && (ActivityUtil.isActive( dialog.getContext() ) )){
            dialog.dismiss();
        }
    }

    public Dialog getDialog(){
        return this.dialog;
    }



    /**
     * The message is updated only while the dialog is showing; at any other time it is ignored.
     */
    public void setMsg(String msg){
        if(isShowing()){
            dialog.setMessage(msg);
        }
    }

    public boolean isShowing(){
        return dialog!=null && dialog.isShowing();
    }
}
