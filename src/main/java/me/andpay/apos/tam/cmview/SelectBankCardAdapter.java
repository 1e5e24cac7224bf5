/*
 * Supplies one row per FastPayBankCardItem to a list and reuses row views through a ViewHolder
 * stored as the view tag. An item with a non-blank status shows its bank logo, or no logo when no
 * path is found, and shows a check mark only when it is selected. An item with a blank status
 * shows the UnionPay icon and an arrow instead. Every row shows the issuer name with the card
 * number display value, and setItemList swaps the data and redraws the list.
 */
package me.andpay.apos.tam.cmview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.tam.helper.FastPayTxnHelper;
import me.andpay.ti.util.StringUtil;

public class SelectBankCardAdapter extends BaseAdapter {
	private Context context;

	private List<FastPayBankCardItem> itemList;
	
	public SelectBankCardAdapter(Context context,
			 List<FastPayBankCardItem> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return this.itemList == null ? 0 : this.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only once and its child views are cached in the tag; recycled rows
		// reuse that cache.
		if (convertView == null) {
	        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_fastpay_select_card, null);
			viewHolder = new ViewHolder();
			viewHolder.lineIv = (ImageView) convertView.findViewById(R.id.iv_line);
			viewHolder.leftIv = (SimpleDraweeView) convertView.findViewById(R.id.iv_left);
			viewHolder.unionPayIv = (ImageView) convertView.findViewById(R.id.iv_left_unionpay);
			viewHolder.valueTv = (TextView) convertView.findViewById(R.id.tv_value);
			viewHolder.rightIv = (ImageView) convertView.findViewById(R.id.iv_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FastPayBankCardItem item = itemList.get(position);
        // Each branch sets the visibility of the logo, UnionPay and right icons itself, because a
        // recycled row keeps whatever state its previous item left behind.
        if (StringUtil.isNotBlank(item.getStatus())) {
			String bankLogoUrl = FastPayTxnHelper.getBankIconPath(item.getIssuerId());
			if(StringUtil.isNotBlank(bankLogoUrl)){
				viewHolder.leftIv.setImageURI(Uri.parse(bankLogoUrl));
				viewHolder.leftIv.setVisibility(View.VISIBLE);
			}else{
				viewHolder.leftIv.setVisibility(View.GONE);
			}
			viewHolder.unionPayIv.setVisibility(View.GONE);

			if(item.isSelected()){
				viewHolder.rightIv.setVisibility(View.VISIBLE);
				viewHolder.rightIv.setImageResource(R.drawable.com_icon_checked_img);
			} else {
				viewHolder.rightIv.setVisibility(View.GONE);
			}
		} else {
			viewHolder.leftIv.setVisibility(View.GONE);
			viewHolder.unionPayIv.setVisibility(View.VISIBLE);
			viewHolder.rightIv.setVisibility(View.VISIBLE);
			viewHolder.rightIv.setImageResource(R.drawable.com_my_gohead_icon);
		}

		viewHolder.valueTv.setText(FastPayTxnHelper.getDisplayCardText(item.getIssuerName(), item.getCardNoDisplayValue()));
		return convertView;
	}

    public void setItemList(List<FastPayBankCardItem> itemList) {
        this.itemList = itemList;
        // Makes the list call getCount and getView again.
        this.notifyDataSetChanged();
    }

    static class ViewHolder {
		ImageView lineIv;
		SimpleDraweeView leftIv;
		ImageView unionPayIv;
		TextView valueTv;
		ImageView rightIv;
	}

}
