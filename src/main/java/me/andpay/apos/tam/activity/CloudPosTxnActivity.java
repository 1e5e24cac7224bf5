/*
 * On creation runs the base doCreate, then setContentValue, then submitCloudPosTxn, in that order.
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;

import me.andpay.apos.common.activity.AposBaseActivity;

public class CloudPosTxnActivity extends AposBaseActivity{

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        setContentValue();
        submitCloudPosTxn();
    }

    private void setContentValue(){

    }

    private void submitCloudPosTxn(){

    }

}
