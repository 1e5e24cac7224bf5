/*
 * Clickable span for the privacy agreement text. Tapping it asks the owning PrivacyActivity to
 * show the agreement, and the span draws in the button_text35_selector color without an underline.
 */
package me.andpay.apos.common.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.PrivacyActivity;

//隐私协议
public class PrivacyClickableSpan extends ClickableSpan {

    private PrivacyActivity mPrivacyActivity;

    public PrivacyClickableSpan(PrivacyActivity privacyActivity) {
        mPrivacyActivity = privacyActivity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        mPrivacyActivity.viewPrivacyAgreement();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link style is applied first, then its color and underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(mPrivacyActivity.getApplication().getResources().getColor(R.color.button_text35_selector));
        ds.setUnderlineText(false);
    }
}
