/*
 * Shows LoanProductModel entries as tiles with a product number, an interest text and a reminder
 * text. Each model's pressed flag decides the look. A pressed item gets the pressed background and
 * white text. Other items get a selector background and a color state list, so their look follows
 * the touch state. getProductModels returns the same list instance that getView reads from.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.model.LoanProductModel;

public class LoanProductAdapter extends BaseAdapter {

    private Context mContext;

    public LoanProductAdapter(Context context, List<LoanProductModel> productModels){
        this.mContext = context;
        this.productModels = productModels;
    }

    private class ViewHolder{
        View root;
        TextView item_num;
        TextView item_interest;
        TextView item_reminder;
    }

    /**
     * The backing list is stored as given; getCount treats null as empty.
     */
    private List<LoanProductModel> productModels;

    @Override
    public int getCount() {
        return productModels !=null ? productModels.size():0;
    }

    @Override
    public Object getItem(int position) {

        return productModels.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LoanProductAdapter.ViewHolder holder;
        View viewInfo = convertView;

        // New rows are inflated and their children cached in the holder tag; recycled rows reuse
        // that tag.
        if(viewInfo == null){
            holder = new LoanProductAdapter.ViewHolder();
            viewInfo = LayoutInflater.from(mContext).inflate(
                    R.layout.fln_loan_product_item_layout,null);
            holder.root = viewInfo.findViewById(R.id.fln_loan_product_item_ll);
            holder.item_num = (TextView)viewInfo.findViewById(R.id.fln_loan_product_item_num);
            holder.item_interest = (TextView)viewInfo.findViewById(R.id.fln_loan_product_item_interest);
            holder.item_reminder = (TextView)viewInfo.findViewById(R.id.fln_loan_product_item_reminder);
            viewInfo.setTag(holder);
        }else{
            holder = (LoanProductAdapter.ViewHolder) viewInfo.getTag();
        }

        LoanProductModel obj = productModels.get(position);

        holder.item_num.setText(obj.getProductNum());
        holder.item_interest.setText(obj.getProductInterest());

        // Both branches reset the background and all three text colors, since a recycled row may
        // come from an item in the other state.
        if(obj.isPressed()){
            holder.root.setBackgroundResource(R.drawable.fln_loan_product_item_bg_pressed);
            holder.item_reminder.setTextColor(Color.parseColor("#ffffff"));
            holder.item_num.setTextColor(Color.parseColor("#ffffff"));
            holder.item_interest.setTextColor(Color.parseColor("#ffffff"));

        }else{
            holder.root.setBackgroundResource(R.drawable.fln_loan_product_item_bg_pressed_selector);
            ColorStateList colors = mContext.getResources().getColorStateList(
                    R.color.fln_loan_product_item_bg_selector);

            // The color state list is applied to the three texts only when the lookup returns one.
            if(colors != null){
                holder.item_num.setTextColor(colors);
                holder.item_interest.setTextColor(colors);
                holder.item_reminder.setTextColor(colors);
            }
        }

        return viewInfo;
    }

    /**
     * This is the field itself, not a copy, so pressed flags changed through it take effect on the
     * next getView.
     */
    public List<LoanProductModel> getProductModels(){

        return productModels;
    }
}
