/*
 * Routes the fast pay flow as soon as it is created, choosing the next flow step from the
 * transaction context without waiting for any user input.
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;

import roboguice.inject.ContentView;

@ContentView(R.layout.tam_fastpay_main_layout)
public class FastPayMainActivity extends AposBaseActivity {

    @Override
    protected void doCreate(Bundle savedInstanceState)  {
        super.doCreate(savedInstanceState);
        goNextStep();
    }

    private void goNextStep(){
        // Reads the FastPayTxnContext shared through the flow, so an earlier step must have stored
        // it; either flag being set selects "success2".
        FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
        if(context.isTakePhoto() || context.isHasBoundCard()) {
            this.nextSetup("success2");
        } else {
            this.nextSetup("success3");
        }
    }
}
