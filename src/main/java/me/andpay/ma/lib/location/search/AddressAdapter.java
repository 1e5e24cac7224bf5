/*
 * Binds a list of TiAddress entries to a list view, one row per entry, with a title line and an
 * address line. Recycled rows keep their two text views in a ViewHolder tag so they are not looked
 * up again. updateListView swaps the backing list but does not notify the view, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package me.andpay.ma.lib.location.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.ma.lib.location.R;

public class AddressAdapter extends BaseAdapter {

	private Activity	activity;
	private List<TiAddress>	list;

	public AddressAdapter(Activity activity,List<TiAddress> list) {
		this.activity = activity;
		this.list = list;
	}

	/**
	 * Replaces only the list reference; getCount and getView use the new list once the caller has
	 * notified the adapter.
	 */
	public void updateListView(List<TiAddress> list) {
		this.list = list;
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

	static final class ViewHolder{
		TextView title;
		TextView address;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = convertView;
		// A null convertView means there is no row to recycle, so a row is inflated and its views
		// are cached in the tag; a recycled row gets its holder back from that tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view =  LayoutInflater.from(activity).inflate(R.layout.andpay_address_list_item, null);
			viewHolder.title = (TextView) view.findViewById(R.id.title);
			viewHolder.address = (TextView) view.findViewById(R.id.address);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}
		TiAddress address = list.get(position);
		viewHolder.title.setText(address.getTitle());
		// A null or whitespace-only snippet falls back to the area name, e.g. a snippet of "  "
		// shows getAdName() instead.
		if(address.getSnippet()==null || address.getSnippet().trim().equals("")){
			viewHolder.address.setText(address.getAdName());
		}else{
			viewHolder.address.setText(address.getSnippet());
		}
		return view;
	}

}
