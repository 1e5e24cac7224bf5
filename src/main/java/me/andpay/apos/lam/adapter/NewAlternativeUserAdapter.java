/*
 * Shows a list of user strings as list rows, one row per entry, each showing the result of
 * SegmentStringUtil.segmentInputString with arguments 3 and 7. Unlike the other adapter, it keeps
 * the spaces in that result. It holds the caller's list by reference, and updateDataSet refills
 * that list in place before redrawing. getView reuses recycled rows through a ViewHolder stored in
 * the row tag.
 */
package me.andpay.apos.lam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.util.SegmentStringUtil;

public class NewAlternativeUserAdapter extends BaseAdapter {

	private Context context;
	private List<String> alternativeUserList;

	public NewAlternativeUserAdapter(Context context, List<String> alternativeUserList) {
		this.context = context;
		this.alternativeUserList = alternativeUserList;
	}

	public void updateDataSet(List<String> newAlternativeUserList) {
		alternativeUserList.clear();
		alternativeUserList.addAll(newAlternativeUserList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alternativeUserList.size();
	}

	@Override
	public Object getItem(int position) {
		return alternativeUserList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			// A row is inflated only when no recycled view is passed in, and it uses a different
			// row layout from the other adapter.
			convertView = LayoutInflater.from(context).inflate(R.layout.lam_new_user_login_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.valueEditText = (TextView)convertView.findViewById(R.id.lam_user_login_item_input_edit);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row already carries the ViewHolder that the inflate branch set as its
			// tag.
			viewHolder = (ViewHolder)convertView.getTag();
		}

		String user = alternativeUserList.get(position);
		String segmentUser = SegmentStringUtil.segmentInputString(user,3,7);
		// The segmented string is shown unchanged, with its spaces kept.
		viewHolder.valueEditText.setText(segmentUser);

		return convertView;
	}

	private class ViewHolder{
		TextView valueEditText;
	}
}
