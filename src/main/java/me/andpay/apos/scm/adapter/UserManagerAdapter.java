/*
 * Lists key and value pairs from UserManagerItemModel entries, one text pair per row, with a
 * divider line under every row but the last. Rows are inflated once and then reused through a
 * ViewHolder stored in the view's tag. The list is held by reference and handed back as is by
 * getModelList.
 */
package me.andpay.apos.scm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.scm.model.UserManagerItemModel;

public class UserManagerAdapter extends BaseAdapter {

    private Context context;

    private List<UserManagerItemModel> modelList;

    public UserManagerAdapter(Context context, List<UserManagerItemModel> modelList){
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and looked up; recycled ones take their holder from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.scm_account_item_layout, null);
            holder = new ViewHolder();

            holder.splitLine = (ImageView)convertView.findViewById(R.id.scm_account_item_line_img);
            holder.itemKeyText = (TextView)convertView.findViewById(R.id.scm_account_item_key_text);
            holder.itemValueText = (TextView)convertView.findViewById(R.id.scm_account_item_value_text);

            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }
        UserManagerItemModel model = modelList.get(position);

        holder.itemKeyText.setText(model.getItemKey());
        holder.itemValueText.setText(model.getItemValue());

        // The last row hides its divider with INVISIBLE, so the row keeps its height. Every other
        // row sets it back to VISIBLE because a recycled view may have been last before.
        if(position == (getCount() - 1)){
            holder.splitLine.setVisibility(View.INVISIBLE);
        } else{
            holder.splitLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returns the adapter's own list, so changes made through it affect what the adapter shows.
     */
    public List<UserManagerItemModel> getModelList(){
        return modelList;
    }

    private class ViewHolder{
        public ImageView splitLine;

        public TextView itemKeyText;

        public TextView itemValueText;
    }
}
