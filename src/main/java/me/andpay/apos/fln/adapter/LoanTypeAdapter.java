/*
 * Lists LoanTypeModel entries as rows with an icon and a description, binding each model's
 * drawable resource and text into a recycled row whose children are cached in a ViewHolder tag.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.model.LoanTypeModel;

public class LoanTypeAdapter extends BaseAdapter {

    private Context mContext;

    public LoanTypeAdapter(Context context, List<LoanTypeModel> loanTypeModels) {
        this.mContext = context;
        this.loanTypeModels = loanTypeModels;
    }

    private List<LoanTypeModel> loanTypeModels;

    @Override
    public int getCount() {
        return loanTypeModels != null ? loanTypeModels.size() : 0;
    }

    /**
     * The return type is narrowed to LoanTypeModel so callers need no cast; a null list yields
     * null instead of an item.
     */
    @Override
    public LoanTypeModel getItem(int position) {
        return loanTypeModels != null ? loanTypeModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getView is only reached when getCount is positive, which requires a non-null list.
        LoanTypeModel loanTypeModel = loanTypeModels.get(position);

        ViewHolder holder;

        View viewInfo = convertView;

        if (viewInfo == null) {
            holder = new ViewHolder();
            viewInfo = LayoutInflater.from(mContext).inflate(
                    R.layout.fln_update_report_screen_active_listview_item, null);
            holder.img = (ImageView)viewInfo
                    .findViewById(R.id.fln_update_report_screen_active_listview_item_img);
            holder.textView = (TextView)viewInfo
                    .findViewById(R.id.fln_update_report_screen_active_listview_item_text);
            viewInfo.setTag(holder);


        }else{
            holder = (ViewHolder)viewInfo.getTag();
        }

        // getIcon is used as a drawable resource id.
        holder.img.setImageResource(loanTypeModel.getIcon());

        holder.textView.setText(loanTypeModel.getDescribe());

        return viewInfo;
    }

    private class ViewHolder {
        ImageView img;
        TextView textView;
    }
}
