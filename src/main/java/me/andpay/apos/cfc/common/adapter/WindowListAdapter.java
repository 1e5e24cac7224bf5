/*
 * Backs the nested list inside a multi image-text row, showing one image and title per
 * MessageContent. MessageListAdapter creates one per bind, and its item-click listener casts
 * getItem's result back to MessageContent to run the item's action.
 */
package me.andpay.apos.cfc.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.model.MessageContent;

public class WindowListAdapter extends BaseAdapter {
	
	private Context context;
	private List<MessageContent> windowItemList;

	public WindowListAdapter(Context context, List<MessageContent> windowItemList) {
		this.context = context;
		this.windowItemList = windowItemList;
	}
	
	public int getCount() {
		return windowItemList.size();
	}

	public Object getItem(int position) {
		// Returns the MessageContent itself, which the click listener in MessageListAdapter casts
		// back.
		return windowItemList.get (position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no convertView; a recycled one already carries its
		// ViewHolder tag from an earlier inflate.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fwm_message_window_item_layout, null);
			holder = new ViewHolder();
			holder.windowImageView = (SimpleDraweeView) convertView.findViewById(R.id.fwm_window_image);
			holder.widowTextView = (TextView) convertView.findViewById(R.id.fwm_window_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageContent content = windowItemList.get (position);
		// setImageURI is called on every bind, so a recycled row shows the current item's icon.
		holder.windowImageView.setImageURI(Uri.parse(content.getIcon()));
		holder.widowTextView.setText(content.getTitle());
		return convertView;
	}
	
	private class ViewHolder {
		public SimpleDraweeView windowImageView;
		public TextView widowTextView;
	}
}
