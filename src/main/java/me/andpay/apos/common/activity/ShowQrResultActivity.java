/*
 * Shows the string passed in the "couponInfo" extra in a single text view.
 */
package me.andpay.apos.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import me.andpay.apos.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.com_show_qr_result_layout)
public class ShowQrResultActivity extends AposBaseActivity {

    @InjectView(R.id.com_qr_result_tv)
    private TextView qrTextView;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // The intent must carry extras; getExtras() returns null without them, and the get call
        // would then throw.
        String showInfo = (String) getIntent().getExtras().get("couponInfo");

        qrTextView.setText(showInfo);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen but returns false rather than reporting the key as handled.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
