/*
 * Binds LoanWayModel options to grid cells showing one text each, styled as pressed or normal from
 * the model's press flag. Cells are inflated once and their root and text views cached in a
 * ViewHolder tag. Both states reset the background and the text color on every bind, so a recycled
 * cell never keeps another option's look.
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
import me.andpay.apos.fln.model.LoanWayModel;

/*

* grid布局的展示界面

 */
public class LoanWayGridAdapter extends BaseAdapter {

    private Context mContext;

    public LoanWayGridAdapter(Context context, List<LoanWayModel> loanWayModels) {
        this.mContext = context;
        this.loanWayModels = loanWayModels;
    }

    private List<LoanWayModel> loanWayModels;

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it directly.
        return loanWayModels.size();
    }

    @Override
    public LoanWayModel getItem(int position) {
        return loanWayModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View viewInfo = convertView;

        if (viewInfo == null) {
            holder = new ViewHolder();
            viewInfo = LayoutInflater.from(mContext).inflate(R.layout.fln_loan_detail_grid_item,null);
            holder.root = viewInfo.findViewById(R.id.fln_loan_detail_grid_root);
            holder.tv = (TextView) viewInfo.findViewById(R.id.fln_loan_detail_grid_tv);
            viewInfo.setTag(holder);
        }else{
            holder = (ViewHolder) viewInfo.getTag();
        }
        LoanWayModel loanWayModel = loanWayModels.get(position);
        holder.tv.setText(loanWayModel.getText());

        // A pressed cell gets the pressed shape and fixed white text. Any other cell gets the
        // selector background, and its text color follows the touch state through the color state
        // list.
        if(loanWayModel.isPress()){
            holder.root.setBackgroundResource(R.drawable.fln_loan_detail_grid_item_shape_press);
            holder.tv.setTextColor(Color.parseColor("#ffffff"));

        }else{
            holder.root.setBackgroundResource(R.drawable.fln_loan_detail_grid_item_select);

            ColorStateList colors = mContext.getResources().getColorStateList(R.color.button_text_4to1_selector);
            // The color state list is only applied when the lookup returns one.
            if(colors != null){
                holder.tv.setTextColor(colors);
            }
        }

        return viewInfo;
    }

    private class ViewHolder {

        View root;
        TextView tv;
    }

    /**
     * Returns the backing list itself; changing a press flag through it restyles the cell at the
     * next getView.
     */
    public List<LoanWayModel> getLoanWayModels(){

        return loanWayModels;
    }
}
