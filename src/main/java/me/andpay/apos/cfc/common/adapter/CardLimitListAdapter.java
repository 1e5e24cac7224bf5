/*
 * Shows name/value string pairs as list rows, with Pair.first in the name text and Pair.second in
 * the value text. A row view is inflated only when none is recycled, and its two texts and divider
 * line are cached in a ViewHolder set as the tag. getCount and getView use the constructor's list
 * reference directly, so it must be non-null.
 */
package me.andpay.apos.cfc.common.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;

public class CardLimitListAdapter extends BaseAdapter{
    private List<Pair<String, String>> limitItemList;
    private Context context;

    public CardLimitListAdapter(Context context, List<Pair<String, String>> list) {
        this.context = context;
        limitItemList = list;
    }

    @Override
    public int getCount() {
        return limitItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return limitItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fwm_credit_card_limit_item_layout,null);
            holder = new ViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.credit_card_limit_item_name);
            holder.valueText = (TextView)convertView.findViewById(R.id.credit_card_limit_item_value);
            holder.line = (ImageView)convertView.findViewById(R.id.credit_card_limit_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.nameText.setText(limitItemList.get(position).first);
        holder.valueText.setText(limitItemList.get(position).second);

        //最后一行隐藏
        if (position == getCount()-1) {
            // GONE removes the divider's space on the last row, e.g. position 4 of 5 items. The
            // else branch is needed because a recycled row that was last before may still have it
            // hidden.
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView nameText;
        public TextView valueText;
        public ImageView line;
    }
}
