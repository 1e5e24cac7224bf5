/*
 * Feeds a list of area codes to a list view, showing each area's name beside the lowercase first
 * letter of its pinyin. The list is held by reference, and updateListView either swaps in a new
 * list or, given null, empties the current one before the view is told to redraw.
 */
package me.andpay.apos.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.txn.om.AreaCode;
import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

public class SelectMerchantDistrictAdapter extends BaseAdapter {
    private List<AreaCode> list = null;
    private Context mContext;

    public SelectMerchantDistrictAdapter(Context mContext, List<AreaCode> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param list
     */
    public void updateListView(List<AreaCode> list){
        // A null argument clears the list already held, which is the same list object the caller
        // passed in earlier.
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
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.com_select_merchants_item_layout, null);
            viewHolder.tvPinyin = (TextView) view
                    .findViewById(R.id.sort_list_item_pinyin);
            viewHolder.tvHanzi = (TextView) view
                    .findViewById(R.id.sort_list_item_hanzi);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        AreaCode merchandiseBean = this.list.get(position);

        // The letter column gets an empty string when the pinyin does not start with a letter.
        viewHolder.tvPinyin.setText(getAlpha(merchandiseBean.getNamePinYin()));
        viewHolder.tvHanzi.setText(merchandiseBean.getName());

        return view;
    }

    /**
     * Returns the first letter of the trimmed pinyin in lowercase, or an empty string when the
     * text is blank or starts with something other than a letter; e.g. " Beijing" gives "b" and
     * "3rd" gives "".
     */
    private String getAlpha(String str) {
        if (StringUtil.isBlank(str)) {
            return "";
        }
        
        String sortStr = str.trim().substring(0, 1).toLowerCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[a-z]")) {
            return sortStr;
        }
        return "";
    }

    static final class ViewHolder {
        TextView tvPinyin;
        TextView tvHanzi;
    }
}
