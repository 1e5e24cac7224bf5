/*
 * Feeds PopupItem names into the rows of a popup menu list, inflating one row layout per item and
 * reusing recycled rows through a ViewHolder kept in the row's tag. Each row's divider and rounded
 * background depend on its position, and an optional color resource overrides the text color.
 */
package me.andpay.mobile.baseui.cmview.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.andpay.mobile.baseui.R;

public class MenuAdapter extends BaseAdapter {

	private Context context;
	private List<PopupItem> itemList;
	/**
	 * Color resource applied to every row's text; 0 leaves the layout's own text color.
	 */
	private int colorId;
	
	public MenuAdapter(Context context, List<PopupItem> itemList, int colorId){
		this.context = context;
		this.itemList = itemList;
		this.colorId = colorId;
	}
	
	@Override
	public int getCount() {
		// A null list shows an empty menu instead of failing.
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_menu_popupwindow, null);
			viewHolder = new ViewHolder();
			viewHolder.lineIv = (ImageView)convertView.findViewById(R.id.iv_line);
			viewHolder.valueTv = (TextView)convertView.findViewById(R.id.tv_value);
			viewHolder.rootLlyt = (LinearLayout)convertView.findViewById(R.id.llyt_root);
			// The holder is stored in the tag so that recycled rows skip the findViewById lookups
			// in the else branch.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Every branch sets both the divider visibility and the background, because a recycled row
		// keeps the values of the row it last showed. With one item only this first branch runs,
		// so that row gets a top-rounded background. With three items, positions 0, 1 and 2 get
		// top, plain and bottom backgrounds.
		if(position == 0){
			viewHolder.lineIv.setVisibility(View.INVISIBLE);
			viewHolder.rootLlyt.setBackgroundResource(R.drawable.selector_bg_round_top_1to3);
		}else if(position == itemList.size() - 1){
			viewHolder.lineIv.setVisibility(View.VISIBLE);
			viewHolder.rootLlyt.setBackgroundResource(R.drawable.selector_bg_round_bottom_1to3);
		}else{
			viewHolder.lineIv.setVisibility(View.VISIBLE);
			viewHolder.rootLlyt.setBackgroundResource(R.drawable.selector_bg_1to3);
		}
		
		viewHolder.valueTv.setText(itemList.get(position).getItemName());
		if(colorId != 0){
			viewHolder.valueTv.setTextColor(context.getResources().getColor(colorId));
		}
		
		return convertView;
	}
	
	
	
	static class ViewHolder{
		ImageView lineIv;
		TextView valueTv;
		LinearLayout rootLlyt;
	}

}
