package me.andpay.apos.kam;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast as Android makes it: the app's toasts are made without text and given it afterwards,
 * which Android allows and Robolectric's own shadow does not.
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		return ShadowToast.makeText(context, text == null ? "" : text, duration);
	}
}
