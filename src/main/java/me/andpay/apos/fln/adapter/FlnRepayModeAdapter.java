/*
 * Supplies grid cells for repay modes: the model's text as the name, a "hot" badge when the model
 * has a RepayMethod whose getHot is true, and a blue or gray status icon by isPress. getItem
 * returns the typed model. getRepayModeModels exposes the live list, so a caller can change press
 * flags and then call notifyDataSetChanged.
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

import me.andpay.ac.term.api.nglcs.domain.loan.RepayMethod;
import me.andpay.apos.R;
import me.andpay.apos.fln.model.FlnRepayModeModel;

public class FlnRepayModeAdapter extends BaseAdapter {

    private Context mContext;
    private List<FlnRepayModeModel> repayModeModels;

    public FlnRepayModeAdapter(Context mContext, List<FlnRepayModeModel> repayModeModels) {
        this.mContext = mContext;
        this.repayModeModels = repayModeModels;
    }


    @Override
    public int getCount() {
        // The list must be non-null here; unlike the other adapters there is no null check.
        return repayModeModels.size();
    }

    @Override
    public FlnRepayModeModel getItem(int position) {
        return repayModeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fln_loan_detail_repay_mode_grid_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.fln_loan_detail_repay_mode_name);
            holder.hotImg = (ImageView) convertView.findViewById(R.id.fln_loan_detail_repay_mode_hot_img);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.fln_loan_detail_repay_mode_status_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FlnRepayModeModel repayModeModel = repayModeModels.get(position);
        RepayMethod repayMethod = repayModeModel.getRepayMethod();
        holder.name.setText(repayModeModel.getText());
        // A model without a RepayMethod never shows the badge.
        if (repayMethod != null) {
            if (repayMethod.getHot()) {
                holder.hotImg.setVisibility(View.VISIBLE);
            } else {
                holder.hotImg.setVisibility(View.GONE);
            }
        } else {
            holder.hotImg.setVisibility(View.GONE);
        }

        // The pressed model gets the blue success icon and every other model the gray one, set as
        // the image's background.
        if (repayModeModel.isPress()) {
            holder.statusImg.setBackgroundResource(R.drawable.com_success_blue_icon);
        } else {
            holder.statusImg.setBackgroundResource(R.drawable.com_success_gray_icon);
        }

        return convertView;
    }

    /**
     * Returns the adapter's own list, so edits to it change what the grid shows after the next
     * refresh.
     */
    public List<FlnRepayModeModel> getRepayModeModels() {
        return this.repayModeModels;
    }

    private class ViewHolder {
        TextView name;
        ImageView hotImg;
        ImageView statusImg;
    }
}
