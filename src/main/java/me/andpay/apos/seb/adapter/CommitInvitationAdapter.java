/*
 * Backs an adapter view of InvitationItemModel entries, where each entry is drawn either as a
 * section header or as a key/value row. getView inflates one row layout, keeps its views in a
 * ViewHolder stored as the view's tag, and on each call switches between the header text and the
 * key/value block. Because of this, a recycled row can change role from one bind to the next. The
 * value text size is set for every key/value row and otherwise restored from the size captured at
 * inflation, so a recycled row never keeps another row's size.
 */
package me.andpay.apos.seb.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.seb.model.InvitationItemModel;
import me.andpay.ti.util.StringUtil;

public class CommitInvitationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference rather than a copy, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private List<InvitationItemModel> invitationItemModelList;

    public CommitInvitationAdapter(Context context, List<InvitationItemModel> invitationItemModelList) {
        this.context = context;
        this.invitationItemModelList = invitationItemModelList;
    }

    @Override
    public int getCount() {
        return invitationItemModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return invitationItemModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.seb_check_invitation_item_layout, null);
            holder = new ViewHolder();
            holder.headTextView = (TextView) convertView.findViewById(R.id.seb_check_invitation_item_head_text);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.seb_check_invitation_item_lay);
            holder.keyText = (TextView) convertView.findViewById(R.id.seb_check_invitation_item_key_text);
            holder.valueText = (TextView) convertView.findViewById(R.id.seb_check_invitation_item_value_text);
            // Captured in pixels before any row changes it, which is why the restore below uses
            // COMPLEX_UNIT_PX.
            holder.defaultValueTextSize = holder.valueText.getTextSize();
            holder.lineImage = (ImageView) convertView.findViewById(R.id.seb_check_invitation_item_line_image);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        InvitationItemModel itemModel = invitationItemModelList.get(position);
        //处理是否显示头信息
        if(StringUtil.isNotBlank(itemModel.getHead())){
            holder.headTextView.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.lineImage.setVisibility(View.GONE);
            holder.headTextView.setText(itemModel.getHead());
        }else{
            holder.headTextView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // The divider is hidden only on the last position; with 5 items, position 4 drops it.
            // Header rows hide it in the branch above.
            if(position != getCount()-1){
                holder.lineImage.setVisibility(View.VISIBLE);
            }else{
                holder.lineImage.setVisibility(View.GONE);
            }
            // Without the else branch, a recycled row that once showed one of these two keys would
            // keep the 14dp size for every later key.
            if("支行名称".equals(itemModel.getKey()) || "经营地址".equals(itemModel.getKey())){
                //支行名称和经营地址显示14号字体
                holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }else{
                holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultValueTextSize);
            }
            holder.keyText.setText(itemModel.getKey());
            holder.valueText.setText(itemModel.getValue());
        }
        return convertView;
    }

    private class ViewHolder{
        private TextView headTextView;
        private RelativeLayout contentLayout;
        private TextView keyText;
        private TextView valueText;
        private float defaultValueTextSize;
        private ImageView lineImage;
    }
}
