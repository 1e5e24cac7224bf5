package me.andpay.apos.kam.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.CategoryDict;

/**
 * 网络账户公司列表: one row per company, showing its name; the list may be null.
 */
public class NetAccountAdapter extends BaseAdapter {

	private Activity activity;

	private List<CategoryDict> categoryDicts;

	public NetAccountAdapter(Activity activity, List<CategoryDict> categoryDicts) {
		this.activity = activity;
		this.categoryDicts = categoryDicts;
	}

	/**
	 * Only swaps the list; the caller calls notifyDataSetChanged.
	 */
	public void updateListView(List<CategoryDict> categoryDicts) {
		this.categoryDicts = categoryDicts;
	}

	@Override
	public int getCount() {
		return categoryDicts == null ? 0 : categoryDicts.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryDicts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.kam_payees_list_item_layout, null);
			convertView.findViewById(R.id.section_header).setVisibility(View.GONE);
			convertView.findViewById(R.id.kam_account_item_right_img).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.kam_account_item_tv))
				.setText(categoryDicts.get(position).getCategoryName());
		return convertView;
	}
}
