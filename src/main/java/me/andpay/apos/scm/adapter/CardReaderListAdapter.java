/*
 * Lists discovered card readers by name, with a check image on selected entries. Selection lives
 * in a map keyed by each reader's identifier rather than by position, so readers with the same
 * identifier share one entry. updateData appends a reader and resets every known entry to
 * unselected. setItemSelected marks one entry without clearing the others, so single selection
 * depends on calling setAllUnSelected first.
 */
package me.andpay.apos.scm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;

public class CardReaderListAdapter extends BaseAdapter {
    private List<CardReaderInfo> deviceList;
    private Context context;
    /**
     * Maps each identifier to its selected flag; setAllUnSelected adds an entry for every reader
     * in the list.
     */
    private HashMap<String, Boolean> hashMap;

    public CardReaderListAdapter(Context context, List<CardReaderInfo> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
        hashMap = new HashMap<String, Boolean>();

        setAllUnSelected();
    }

    /**
     * Empties only the device list; the selection map keeps its entries.
     */
    public void clear() {
        deviceList.clear();
    }

    public void updateData(CardReaderInfo cardReaderInfo) {
        deviceList.add(cardReaderInfo);

        setAllUnSelected();
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAllUnSelected() {
        for(int i = 0; i < deviceList.size(); i++) {
            hashMap.put(deviceList.get(i).getmIdentifier(), false);
        }
    }

    /**
     * The position must be a valid index into the current device list.
     */
    public void setItemSelected(boolean isSelected, int position) {
        hashMap.put(deviceList.get(position).getmIdentifier(), isSelected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CardReaderInfo cardReaderInfo = (CardReaderInfo) getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tam_cardreader_list_item, null);
            convertView.setDrawingCacheEnabled(false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.com_text_view);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.com_image_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(cardReaderInfo.getmName());

        // The check image is updated only when the map has entries; setAllUnSelected gives one to
        // each listed reader.
        if(hashMap.size() > 0) {
            if (hashMap.get(cardReaderInfo.getmIdentifier())) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    public class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
