/*
 * Lists District entries grouped by the first letter of their pinyin, with a SectionIndexer whose
 * sections are character codes. getView asks getSectionForPosition for a row's section and
 * getPositionForSection for that section's first row. The first row of a section gets a letter
 * header and the other rows get a divider. The icon view from the shared layout is hidden on every
 * row.
 */
package me.andpay.apos.seb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.District;

public class DistrictAdapter extends BaseAdapter implements SectionIndexer {
	private List<District> list = null;
	private Context mContext;
 
	public DistrictAdapter(Context mContext, List<District> list) {
		this.mContext = mContext;
		this.list = list;
	}
 
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<District> list) {
		this.list = list;
		// The new list should already be sorted by pinyin, because a header appears only at the
		// first row whose initial matches.
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		District district = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.com_bank_item_layout, null);
			viewHolder.ivIcon = (SimpleDraweeView) view.findViewById(R.id.sort_list_item_icon);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.sort_list_item);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.sort_list_indicator);
			viewHolder.tvDivide = (TextView) view.findViewById(R.id.sort_list_divider);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);
 
		// Example with the pinyins Anhui, Beijing, Baoding: position 2 has section 66, whose first
		// match is position 1. Position 2 therefore gets a divider and position 1 gets the "B"
		// header.
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(getAlpha(district.getPinYin()));
			viewHolder.tvDivide.setVisibility(View.GONE);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.tvDivide.setVisibility(View.VISIBLE);
		}

		viewHolder.ivIcon.setVisibility(View.GONE);
		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;
 
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView tvDivide;
		SimpleDraweeView ivIcon;
	}

	/**
	 * The section is the char code of the pinyin's uppercased first character, for example
	 * "Beijing" gives 'B', which is 66.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getPinYin().toUpperCase().charAt(0);
	}
  
 //提取英文的首字母，非英文字母用"热"代替。
	private String getAlpha(String str) {
		// Trims before taking the first character, so a pinyin must have a non-blank first
		// character. Digits and other non-letters fall through to the fixed header text.
		String sortKey = str.trim().substring(0, 1).toUpperCase(); 
		if (sortKey.matches("[A-Z]")) {
			return sortKey;
		} else {
			return "热";
		}
	}


	public int getPositionForSection(int section) {
		// A linear scan on each call, so each bind costs time proportional to the list size.
		// Returns -1 when no entry starts with that code.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = list.get(i).getPinYin().toUpperCase().charAt(0);
			if (section == firstChar){
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
