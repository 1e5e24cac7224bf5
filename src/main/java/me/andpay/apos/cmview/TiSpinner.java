package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The app's drop-down selection (items from a TiSpinnerAdapter).
 */
public class TiSpinner extends Spinner {

	public TiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
