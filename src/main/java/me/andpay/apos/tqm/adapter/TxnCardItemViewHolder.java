package me.andpay.apos.tqm.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Child views of one card-summary row, kept in the row's tag by TxnCardListAdapter.
 */
public class TxnCardItemViewHolder {

	 SimpleDraweeView bankLogo; //银行logo
	 TextView bankName; //银行名称
	 TextView personName; //姓名
	 TextView bankNo; //银行卡后四位
	 TextView amount; //刷卡金额
	 TextView time; //刷卡时间
}
