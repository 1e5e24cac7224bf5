/*
 * Shows a static help page for the card reader, using only the base activity setup and its layout.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;

import roboguice.inject.ContentView;

@ContentView(R.layout.scm_iron_cardreader_help_layout)
public class CardReaderHelperActivity extends AposBaseActivity{

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
    }

}
