/*
 * Shows a list of user strings as list rows, one row per entry, each showing the entry passed
 * through SegmentStringUtil.segmentInputString with arguments 3 and 7 and then with every space
 * replaced by a hyphen. The adapter keeps the list reference it is given, so updateDataSet changes
 * the caller's list in place. It then calls notifyDataSetChanged so the view asks again for
 * getCount and getView. getView reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package me.andpay.apos.lam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.util.SegmentStringUtil;

public class AlternativeUserAdapter extends BaseAdapter {

	private Context context;
	private List<String> alternativeUserList;

	public AlternativeUserAdapter(Context context, List<String> alternativeUserList) {
		this.context = context;
		this.alternativeUserList = alternativeUserList;
	}

	/**
	 * Empties the held list and refills it from the argument before calling notifyDataSetChanged,
	 * so the view never redraws from a half-updated list.
	 */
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
		// The id is the row position, so ids are not tied to the user value and change when the
		// list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			// A new row is inflated only when there is no recycled row to reuse, and it is
			// inflated with a null parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.lam_user_login_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.splitImage = (ImageView)convertView.findViewById(R.id.lam_user_login_split_image);
			viewHolder.valueEditText = (TextView)convertView.findViewById(R.id.lam_user_login_item_input_edit);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row was built by the branch above, so its tag already holds the
			// ViewHolder with both views looked up.
			viewHolder = (ViewHolder)convertView.getTag();
		}

		String user = alternativeUserList.get(position);
		String segmentUser = SegmentStringUtil.segmentInputString(user,3,7);
		// Every space in the segmented string becomes a hyphen before the text is shown.
		String target = segmentUser.replace(" ", "-");
		viewHolder.valueEditText.setText(target);

		return convertView;
	}

	private class ViewHolder{
		public ImageView splitImage;
		public TextView valueEditText;
	}
}
