/*
 * Feeds an alphabetically sectioned bank list in which each item pairs a sort key with a bank, and
 * the key's first character serves as the section code. getView shows a letter header only on the
 * first row of each section and a divider on the other rows. It also shows the bank icon when one
 * is set. Section lookups scan the list in order, so rows sharing a first character must be
 * adjacent, and every key must be non-empty.
 */
package me.andpay.apos.common.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.ti.util.StringUtil;

public class BankListAdapter extends BaseAdapter implements SectionIndexer{

	/**
	 * Pair.first is the sort key, with "@" marking the popular-bank group; Pair.second is the bank
	 * shown.
	 */
	private List<Pair<String, VasBank>> list = null;
	private BankListActivity activity;
	
	public BankListAdapter(BankListActivity activity, List<Pair<String, VasBank>> list) { 
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<Pair<String, VasBank>> list) {
		// Keeps the caller's list by reference rather than copying it.
		this.list = list;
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
		Pair<String, VasBank> pair = list.get(position);
		VasBank mContent = pair.second;
		
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the item root's layout parameters from XML are not
			// applied.
			view = LayoutInflater.from(activity).inflate(R.layout.com_bank_item_layout, null);
			viewHolder.ivIcon = (SimpleDraweeView) view.findViewById(R.id.sort_list_item_icon);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.sort_list_item);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.sort_list_indicator);
			viewHolder.tvDivide = (TextView) view.findViewById(R.id.sort_list_divider);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		


		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(getAlpha(list.get(position)));
			viewHolder.tvDivide.setVisibility(View.GONE);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.tvDivide.setVisibility(View.VISIBLE);
		}

		// A blank icon hides the image view, so a recycled row does not keep showing the previous
		// bank's icon.
		if(StringUtil.isNotBlank(mContent.getIcon())){
			viewHolder.ivIcon.setImageURI(Uri.parse("http://bank-icon.example/bank-icon/" + mContent.getIcon()));
			viewHolder.ivIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivIcon.setVisibility(View.GONE);
		}
		
		viewHolder.tvTitle.setText(this.list.get(position).second
				.getBankName());

		return view;

	}
	
	/**
	 * 提取首字母在数组中的asii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the character code, so a key "b" gives 98.
		return list.get(position).first.charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan that getView runs for each row. It returns -1 when no key starts with the
		// section character.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).first;
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * 提取首字母
	 * @param item
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public String getAlpha(Pair<String, VasBank> item) {
		// The key "@" maps to the popular-bank header; any other key is shown upper-cased, so "b"
		// becomes "B".
		if(item.first.equals("@")) {
			return "热门银行";
		} else {
			return item.first.toUpperCase();
		}
	}

	final static class ViewHolder {
		SimpleDraweeView ivIcon;
		TextView tvLetter;
		TextView tvTitle;
		TextView tvDivide;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
