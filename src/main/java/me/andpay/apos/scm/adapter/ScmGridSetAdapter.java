/*
 * Backs a grid of setting tiles built from a caller-supplied list of ScmGridSetItem, each drawn as
 * an icon, a name and an optional tip. Rows are inflated once and then reused through a
 * ScmGridSetViewHolder kept in the view's tag. updateItem changes the tip of the tile whose name
 * matches and then refreshes the grid.
 */
package me.andpay.apos.scm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.scm.model.ScmGridSetItem;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;

public class ScmGridSetAdapter extends BaseAdapter {

    private List<ScmGridSetItem> scmGridSetItems;

    public ScmGridSetAdapter(List<ScmGridSetItem> scmGridSetItems){
        this.scmGridSetItems = scmGridSetItems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tiles, so the grid draws nothing rather than failing.
        return scmGridSetItems != null ? scmGridSetItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return scmGridSetItems != null ? scmGridSetItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScmGridSetViewHolder holder;
        // Only a fresh view is inflated and has its children looked up; a recycled view already
        // carries its holder in the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scm_grid_item, null);
            holder = new ScmGridSetViewHolder();
            holder.itemIconImg = (ImageView) convertView.findViewById(R.id.item_img);
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.itemTipTv = (TextView) convertView.findViewById(R.id.item_tip_tv);
            convertView.setTag(holder);
        } else{
            holder = (ScmGridSetViewHolder) convertView.getTag();
        }
        ScmGridSetItem item = scmGridSetItems.get(position);

        holder.itemNameTv.setText(item.getItemName());

        // The tip is hidden with GONE when blank so that a reused view does not keep the tip of a
        // tile it showed before.
        if(StringUtil.isNotBlank(item.getItemTip())){
            holder.itemTipTv.setText(item.getItemTip());
            holder.itemTipTv.setVisibility(View.VISIBLE);
        } else{
            holder.itemTipTv.setVisibility(View.GONE);
        }

        holder.itemIconImg.setImageResource(item.getItemIconResId());
        return convertView;
    }

    /**
     * Only the first tile whose name equals itemName is updated. itemName must not be null because
     * equals is called on it. When the list is null or empty nothing changes and no refresh is
     * sent.
     */
    public void updateItem(String itemName, String itemNameDesc){
        if(CollectionUtil.isNotEmpty(scmGridSetItems)) {
            for (ScmGridSetItem item : scmGridSetItems) {
                if (itemName.equals(item.getItemName())) {
                    item.setItemTip(itemNameDesc);
                    break;
                }
            }
            this.notifyDataSetChanged();
        }
    }

    class ScmGridSetViewHolder{
        public ImageView itemIconImg;
        public TextView itemNameTv;
        public TextView itemTipTv;
    }
}
