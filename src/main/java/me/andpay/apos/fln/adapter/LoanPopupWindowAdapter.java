/*
 * Supplies rows for a popup list of PopupItem names. Each row's background drawable and divider
 * visibility are chosen from its place in the list, so the rows read as one block with rounded
 * outer corners. getView inflates the row and caches its children in a ViewHolder tag, styles it
 * by position and count, sets the item name, and then applies an optional text color resource.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.model.PopupItem;

public class LoanPopupWindowAdapter extends BaseAdapter {

    private Context context;
    private List<PopupItem> itemList;
    private ListView popupListView;
    /**
     * Color resource id for the item text; 0 means the layout's own text color is kept.
     */
    private int colorId;


    public LoanPopupWindowAdapter(Context context,
                                  List<PopupItem> itemList,
                                  ListView popupListView,
                                  int colorId) {
        this.context = context;
        this.itemList = itemList;
        this.popupListView = popupListView;
        this.colorId = colorId;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
              R.layout.fln_main_popupwindow_list_iem, null);
            holder = new ViewHolder();
            holder.lineView = (ImageView) convertView
              .findViewById(R.id.fln_main_popupwindow_time_line1_image);
            holder.itemText = (TextView) convertView
              .findViewById(R.id.fln_main_popupwindow_time_value);
            holder.itemRoot = (LinearLayout) convertView.findViewById(R.id.item_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A lone item gets the plain background and no divider. With three items, positions 0, 1
        // and 2 get the top-corner, plain and bottom-corner backgrounds, with dividers GONE,
        // VISIBLE and VISIBLE. Every branch sets both the background and the divider, because a
        // recycled row may hold another position's look. With zero items getCount is 0 and no row
        // is bound.
        if (getCount() == 1) {
            holder.lineView.setVisibility(View.GONE);
            holder.itemRoot.setBackgroundResource(R.drawable.com_background_1to3_selector);
        } else if (getCount() > 1) {
            if (position == 0) {
                holder.itemRoot.setBackgroundResource(R.drawable.com_background_top_coner_1to3_selector);
                holder.lineView.setVisibility(View.GONE);
            } else if (position == itemList.size() - 1) {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.itemRoot.setBackgroundResource(R.drawable.com_background_bottom_coner_1to3_selector);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.itemRoot.setBackgroundResource(R.drawable.com_background_1to3_selector);
            }
        }

        PopupItem item = itemList.get(position);
        holder.itemText.setText(item.getItemName());

        // The color is only applied when an id was given, and it is looked up through
        // Resources.getColor on every bind.
        if(colorId != 0)
            holder.itemText.setTextColor(context.getResources().getColor(colorId));

        return convertView;
    }

    static class ViewHolder {

        ImageView lineView;

        TextView itemText;

        LinearLayout itemRoot;
    }

}
