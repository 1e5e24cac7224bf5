/*
 * Feeds a list of optional merchant types to a list view, one type name per row, in the same item
 * layout as the merchant list. updateListView swaps the held list or, on null, clears it in place
 * before asking the view to redraw.
 */
package me.andpay.apos.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.txn.om.OptionalMerchantType;
import me.andpay.apos.R;

public class SelectMerchantTradeAdapter extends BaseAdapter {
    private List<OptionalMerchantType> list = null;
    private Context mContext;

    public SelectMerchantTradeAdapter(Context mContext, List<OptionalMerchantType> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param list
     */
    public void updateListView(List<OptionalMerchantType> list){
        // Clearing changes the list object passed in earlier, so its owner sees it emptied too.
        if(list ==null){
            this.list.clear();
        }else{
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        // Count, item and row lookups assume the held list is not null.
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated; a recycled row gets its title view back from the ViewHolder
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.com_select_trade_item_layout, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.trade_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        OptionalMerchantType merchandiseBean = this.list.get(position);
        viewHolder.tvTitle.setText(merchandiseBean.getName());

        return view;
    }

    static final class ViewHolder {
        TextView tvTitle;
    }
}
