/*
 * Binds saved card contacts to the rows of a section list for CreditCardListActivity. A handler
 * builds the adapter with the contacts and sets hasIcon from whether any contact has an icon.
 * getSectionItemView then fills each row: it hides an absent name or bank name, splits the card
 * number at break points, and loads the bank icon from an address built from the icon field.
 * hasIcon must be set before rows are bound, so that rows without an icon know whether to keep its
 * space.
 */
package me.andpay.apos.pmm.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.ti.util.StringUtil;

public class CardInfoAdapter extends TiSectionListAdapter<VasContact>{
	
	private CreditCardListActivity activity;
	
	/**
	 * True when at least one contact in the list has an icon. Rows without an icon then stay
	 * INVISIBLE instead of GONE, so the text lines up across rows.
	 */
	private boolean hasIcon = false;
	
	public CardInfoAdapter(LinkedList<VasContact> list , CreditCardListActivity activity) {	
		all = new LinkedList<>();
		this.activity = activity;
		this.addValues(list);
	}
	
	public boolean isHasIcon() {
		return hasIcon;
	}

	public void setHasIcon(boolean hasIcon) {
		this.hasIcon = hasIcon;
	}

	@Override
	protected void bindSectionHeader(View header, int position, boolean flag) {
	
		
	}

	@Override
	public void configureSectionView(View view, int section, int position) {
		
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder{
		 public TextView name;
		 public TextView bankNameText;
	     public SimpleDraweeView bankIcon;
	     public TextView cardNoText;
	     public ImageView line;
	}

	@Override
	public String getSectionDesc(VasContact value) {
		// Every contact gets this same fixed label, whatever its fields.
		return "不分级";
	}
	
	@Override
	public View getSectionItemView(int section, int position, View convertView,
			ViewGroup parent) {
		VasContact card = this.getSectionItem(section, position);
		
		ViewHolder holder;
		
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.trf_contacts_item_layout, null);
			holder = new ViewHolder();
			
			holder.name = (TextView)convertView.findViewById(R.id.trf_contacts_item_name_text);
		    holder.bankNameText = (TextView)convertView.findViewById(R.id.trf_contacts_item_bank_text);
		    holder.bankIcon = (SimpleDraweeView)convertView.findViewById(R.id.trf_contacts_item_bank_icon);
		    holder.cardNoText = (TextView)convertView.findViewById(R.id.trf_contacts_item_cardno_text);
		    holder.line = (ImageView)convertView.findViewById(R.id.trf_contacts_item_line_image);
		    	    
		    convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
        // Rows are recycled, so the divider's visibility is set on every bind. It is hidden above
        // the first item of a section and shown for all the others.
        if(position == 0){
        	holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		// Each optional field is either set and made visible or hidden on every bind, because a
		// recycled row may still carry another contact's state.
		if(StringUtil.isNotBlank(card.getPersonName())){
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(card.getPersonName());
		}else{
			holder.name.setVisibility(View.GONE);	
		}
			
		if(StringUtil.isNotBlank(card.getBankName())){
			holder.bankNameText.setVisibility(View.VISIBLE);
			holder.bankNameText.setText(card.getBankName());
		}else{
			holder.bankNameText.setVisibility(View.GONE);	
		}
		
		// The card number goes to SegmentStringUtil with break points 4, 8, 12, 16 and 20 for
		// grouped display.
		holder.cardNoText.setText(SegmentStringUtil.segmentInputString(card.getCardNo(), 4,8,12,16,20));
		
		if(StringUtil.isNotBlank(card.getIcon())){
			holder.bankIcon.setImageURI(Uri.parse("http://icons.example/bank-icon/" + card.getIcon()));
			holder.bankIcon.setVisibility(View.VISIBLE);
		}else{	
			// keep the icon space when other cards in the list show an icon
			if (hasIcon) {
				holder.bankIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.bankIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
