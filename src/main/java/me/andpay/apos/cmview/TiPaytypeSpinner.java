/*
 * Adds nothing to TiSpinner; only forwards its XML-inflation constructor to it.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;

public class TiPaytypeSpinner extends TiSpinner {

	public TiPaytypeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

}
