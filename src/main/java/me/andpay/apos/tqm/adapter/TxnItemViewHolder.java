/*
 * Groups the views of one transaction list row: the time, status and tag labels, the logo and type
 * images, the settlement section, the amount, the memo icon and the lines. Adapters in this
 * package can cache them per row.
 */
package me.andpay.apos.tqm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class TxnItemViewHolder {

	 TextView time;
	 TextView periodStatus;
	 TextView txnStatus;
	 TextView refundTag;

	 SimpleDraweeView txnLogo;
	 ImageView txnTypeImg;
	 TextView txnType;
	 TextView special;
	 TextView bankInfo;
	 RelativeLayout settleLayout;
	 TextView settleTime;
	 TextView amount;
	 ImageView memoImg;
	 TextView riskTag1;
	 TextView riskTag2;
	 TextView voucherTag;
	 View middleLine;
	 View bottomLine;
}
