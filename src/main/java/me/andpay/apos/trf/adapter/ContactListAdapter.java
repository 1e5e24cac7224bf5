/*
 * Feeds a list view with one row per contact from the held list, reusing inflated rows through a
 * holder kept as each view's tag. A row is bound by contact type: a type "1" row shows the person
 * name, a segmented mobile number and a segmented certificate number, with no bank icon. A type
 * "0" row shows name, bank, a segmented card number and an optional bank icon loaded by URI.
 * Because a recycled row may switch between the two types, the holder keeps the row's inflated
 * divider margin, name text size and colours so a type "0" binding can restore them.
 */
package me.andpay.apos.trf.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.R;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.ti.util.StringUtil;

/** 
 * 联系人列表适配器 
 */ 
public class ContactListAdapter extends BaseAdapter {
	/**
	 * Keeps the given list by reference; getCount reads it directly, so it must not be null.
	 */
	public ContactListAdapter(Context context, List<VasContact> contactList) {
		this.context = context;
		this.contactList = contactList;
	}
	
	/**
	 * Swaps only the reference; the caller must still call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setContactList(List<VasContact> contactList) {
		this.contactList = contactList;
	}

	public boolean isHasIcon() {
		return hasIcon;
	}

	public void setHasIcon(boolean hasIcon) {
		this.hasIcon = hasIcon;
	}

	private Context context;

	private List<VasContact> contactList;
	
	/**
	 * When true, a type "0" row without an icon keeps its icon slot as INVISIBLE, holding its
	 * space; when false the slot collapses with GONE.
	 */
	private boolean hasIcon = false;

	@Override
	public int getCount() {
		return contactList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trf_contacts_item_layout, null);
			holder = new ViewHolder();
			holder.payeeNameText = (TextView) convertView
					.findViewById(R.id.trf_contacts_item_name_text);
			holder.bankNameText = (TextView) convertView
					.findViewById(R.id.trf_contacts_item_bank_text);
			holder.bankIcon = (SimpleDraweeView) convertView.findViewById(R.id.trf_contacts_item_bank_icon);
			holder.cardNoText = (TextView) convertView
					.findViewById(R.id.trf_contacts_item_cardno_text);
			holder.line = (ImageView) convertView.findViewById(R.id.trf_contacts_item_line_image);
			// These three values are captured once, right after inflation and before any binding
			// changes them, so later reuse of this row can put them back.
			holder.lineLeftMargin = ((LinearLayout.LayoutParams) holder.line.getLayoutParams()).leftMargin;
			holder.nameTextSize = holder.payeeNameText.getTextSize();
			holder.nameTextColors = holder.payeeNameText.getTextColors();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The first row's divider is hidden and every other row's is shown, set on each bind
		// because rows are recycled.
		if (position == 0) {
			holder.line.setVisibility(View.GONE);
		}else {
			holder.line.setVisibility(View.VISIBLE);
		}
		VasContact vasContact = (VasContact) getItem(position);
		// "1": contact identified by mobile and certificate number; "0": bank card contact
		if (vasContact.getContactType()
				.equals("1")) {
			// This is the same view the holder keeps as line; its left margin becomes 17dp
			// converted to pixels.
			ImageView lineImage = (ImageView) convertView.findViewById(R.id.trf_contacts_item_line_image);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineImage.getLayoutParams();
			params.leftMargin = dip2px(context, 17);
			lineImage.setLayoutParams(params);
			holder.bankIcon.setVisibility(View.GONE);
			holder.bankNameText.setText(vasContact.getPersonName());
			// A blank mobile number clears the name text so a recycled row shows no earlier value.
			if (StringUtil.isNotBlank(vasContact.getMobileNo())) {
				holder.payeeNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				holder.payeeNameText.setTextColor(context.getResources().getColor(R.color.common_text_3));
				holder.payeeNameText.setText(SegmentStringUtil
						.segmentInputString(
								vasContact.getMobileNo(), 3, 7));
			}else {
				holder.payeeNameText.setText("");
			}
			holder.cardNoText.setText(SegmentStringUtil.segmentInputString(
					vasContact.getCertNo(), 6, 14));
		}else if (vasContact.getContactType().equals("0")){
			// Restores the inflated margin, text size and colour that a type "1" binding may have
			// overwritten on this recycled row.
			LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
			lineParams.leftMargin = holder.lineLeftMargin;
			holder.line.setLayoutParams(lineParams);
			// Pixel units are used because getTextSize returned the size in pixels.
			holder.payeeNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameTextSize);
			holder.payeeNameText.setTextColor(holder.nameTextColors);
			holder.payeeNameText.setText(vasContact.getPersonName());
			holder.bankNameText.setText(vasContact.getBankName());
			holder.cardNoText.setText(SegmentStringUtil.segmentInputString(vasContact.getCardNo(), 4, 8, 12, 16, 20));
			// With an icon name, the icon is loaded from the name appended to a fixed base address
			// and shown.
			if (StringUtil.isNotBlank(vasContact.getIcon())) {
				holder.bankIcon.setImageURI(Uri.parse("http://bank-icon.example/bank-icon/" + vasContact.getIcon()));
				holder.bankIcon.setVisibility(View.VISIBLE);
			}else {
				if (hasIcon) {
					holder.bankIcon.setVisibility(View.INVISIBLE);
				}else {
					holder.bankIcon.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Rounds a dp value to the nearest pixel: at density 2.0, 17dp gives 17 * 2 + 0.5 = 34.5,
	 * truncated to 34; at density 1.5 it gives 25.5 + 0.5 = 26.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Caches one row's child views and the original style values needed to undo per-type changes.
	 */
	private class ViewHolder {
		public TextView payeeNameText;

		public TextView bankNameText;

		public SimpleDraweeView bankIcon;

		public TextView cardNoText;
		
		public ImageView line;

		public int lineLeftMargin;

		public float nameTextSize;

		public ColorStateList nameTextColors;
	}

}
