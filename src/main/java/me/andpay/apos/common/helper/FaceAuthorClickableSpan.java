/*
 * Clickable span for the face authorization agreement text. Tapping it asks the owning
 * FaceAuthorActivity to show the agreement, and the span draws in the button_text35_selector color
 * without an underline.
 */
package me.andpay.apos.common.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import me.andpay.apos.R;
import me.andpay.apos.seb.activity.FaceAuthorActivity;

//人脸授权协议
public class FaceAuthorClickableSpan extends ClickableSpan {

    private FaceAuthorActivity faceAuthorActivity;

    public FaceAuthorClickableSpan(FaceAuthorActivity faceAuthorActivity) {
        this.faceAuthorActivity = faceAuthorActivity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        faceAuthorActivity.scanFaceAuthorAgreement();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link style first, and the two settings after it
        // override its color and underline.
        super.updateDrawState(ds);
        ds.setColor(faceAuthorActivity.getApplication().getResources().getColor(R.color.button_text35_selector));
        ds.setUnderlineText(false);
    }
}
