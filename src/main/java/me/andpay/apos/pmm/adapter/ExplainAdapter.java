/*
 * Shows a list of day counts, given as strings, as one line of text per row, each inviting the
 * user to view the banks that pay out in that many working days.
 */
package me.andpay.apos.pmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;

public class ExplainAdapter extends BaseAdapter {
	
	private List<String> list=null;
	
	private Context mContext;
	
	public ExplainAdapter(List<String> list1, Context mContext) {
		list = list1;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the list without notifying, so the caller must call notifyDataSetChanged for the
	 * rows to update.
	 */
	public void setData(List<String> mList){
		this.list=mList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String date = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.com_text_list_item_layout, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String result;
		// Each entry must be an integer string, or parseInt throws NumberFormatException. Example:
		// "2" gives the two-working-day text, while "0" or any negative count gives the same-day
		// text.
		int num = Integer.parseInt(date);
		if (num > 0) {
			result = "查看" + num + "个工作日到账银行";
		} else {
			result = "查看当天到账银行";
		}
		holder.text.setText(result);
		return convertView;
	}

	static final class ViewHolder {
		TextView text;

		View line;
	}

}
