/*
 * Holds the views of one order list row, so an adapter can fill them without looking each one up
 * again.
 */
package me.andpay.apos.opm.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderItemViewHolder {
	public LinearLayout lineView;
	public Button payButton;
	public TextView orderIdTextView;
	public TextView amtTextView;
	public TextView createDateTextView;
}
