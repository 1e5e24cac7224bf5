/*
 * Submits a sub-merchant's business-code application. apply stores a BusiPayBean, stamps a
 * millisecond-timestamp message id and runs the request. BuildParams copies the bean's merchant
 * code, settlement cycle, allot flag, handle type and business list into the form.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;
import com.prisalia.utils.NotesUtil;

/**
 * Des:申请业务编码
 */
public abstract class ApplyBusiInterface  extends BaseAccountInterfaceTask {
    /**
     * Null until apply is called; BuildParams dereferences it, so it relies on apply having stored
     * a non-null bean first.
     */
    BusiPayBean busiPayBean;
    public ApplyBusiInterface(FormInterface formInterface) {
        super(formInterface ,"01","100003");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues contentValues=new ContentValues();
        contentValues.put("merchantId",busiPayBean.childMerchantCode);
        contentValues.put("cycleValue",busiPayBean.settlementCycle);
        contentValues.put("allotFlag",busiPayBean.allotFlag);
        contentValues.put("handleType",busiPayBean.handleType);
        contentValues.put("busiList",busiPayBean.getBusiItem());

        return contentValues;
    }

    @Override
    public String InterfaceName() {
        return "interfaceWeb/appMerchant/busiInfo";
    }

    public void apply(BusiPayBean busiPayBean){
        this.busiPayBean = busiPayBean ;
        // The bean is assigned before this check, so a null argument also replaces any earlier
        // bean; an alert is shown and no request is sent.
        if(busiPayBean==null){
            NotesUtil.alert(mBaseForm.getContext(),"params error");
            return ;
        }
        setMessageId(String.valueOf(System.currentTimeMillis()));
        RunRequest();
    }
}
