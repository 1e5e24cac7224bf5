/*
 * Holds public references to the widgets of one settlement list row: result status, date, total
 * count, total amount, check mark, apply button, checkbox and a line view.
 */
package me.andpay.apos.stl.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SettleItemViewHolder {

	// 批结算结果状态
	public TextView settleStatuText;

	// 批结算日期
	public TextView settleTimeText;

	// 总笔数
	public TextView settleCountText;

	// 总金额
	public TextView settleAmtText;

	// 被选中时显示的对号
	public ImageView checkImg;
	
	//申请按钮
	public Button applyButton;
	
	public CheckBox checkBox;
	
	
	public View line;
}
