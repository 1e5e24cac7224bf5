/*
 * Renders limit-increase options, each with an icon, a description, magnetic and monthly limit
 * rows, a status badge and an increase button. Each section's visibility is decided on every bind
 * from the model, because rows are recycled. Button taps go back to the IncreaseAmountActivity
 * listener passed in, carrying the model of the tapped row.
 */
package me.andpay.apos.scm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.apos.scm.model.IncreaseAmountModel;
import me.andpay.ti.util.StringUtil;

public class IncreaseAmountAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<IncreaseAmountModel> models;
    private Context mContext;

    /**
     * Receives the model of whichever row's increase button is tapped; it must be non-null,
     * because onClick calls it directly.
     */
    private IncreaseAmountActivity.IncreaseAmountListener increaseAmountListener;


    public IncreaseAmountAdapter(Context mContext, List<IncreaseAmountModel> models, IncreaseAmountActivity.IncreaseAmountListener increaseAmountListener) {
        this.mContext = mContext;
        this.models = models;
        // The inflater is created once and reused for every row.
        mInflater = LayoutInflater.from(mContext);
        this.increaseAmountListener = increaseAmountListener;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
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
            convertView = mInflater.inflate(R.layout.scm_increase_amount_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.describe = (TextView) convertView.findViewById(R.id.item_describe);
            holder.magneticLimit = (TextView) convertView.findViewById(R.id.item_magnetic_limit);
            holder.monthLimit = (TextView) convertView.findViewById(R.id.item_month_limit);
            holder.status = (Button) convertView.findViewById(R.id.item_status);
            holder.increase = (Button) convertView.findViewById(R.id.item_increase);
            holder.magnetic_ll = convertView.findViewById(R.id.item_magnetic_ll);
            holder.month_ll = convertView.findViewById(R.id.item_month_ll);
            holder.item_max_quota_icon = (ImageView) convertView.findViewById(R.id.item_max_quota_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IncreaseAmountModel model = models.get(position);
        // An icon id of 0 or below hides the icon; any other value is used as a drawable resource.
        if (model.getIcon() <= 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(model.getIcon());
        }

        // Each limit row is hidden as a whole container when its text is blank.
        if(StringUtil.isNotBlank(model.getMagneticLimit())){
            holder.magneticLimit.setText(model.getMagneticLimit());
            holder.magnetic_ll.setVisibility(View.VISIBLE);
        }else{
            holder.magnetic_ll.setVisibility(View.GONE);
        }

        if(StringUtil.isNotBlank(model.getMonthLimit())){
            holder.monthLimit.setText(model.getMonthLimit());
            holder.month_ll.setVisibility(View.VISIBLE);
        }else{
            holder.month_ll.setVisibility(View.GONE);
        }

        // The status badge shows the text with a background resource from getStatusColor, and a
        // blank status hides it.
        if(StringUtil.isNotBlank(model.getStatus())){
            holder.status.setText(model.getStatus());
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setBackgroundResource(model.getStatusColor());
        }else{
            holder.status.setVisibility(View.GONE);
        }

        holder.describe.setText(model.getDescribe());
        // The month limit text is written even when blank; its container is already hidden in that
        // case.
        holder.monthLimit.setText(model.getMonthLimit());

        // Maximum-quota rows show the badge icon and never the button. Other rows show the button
        // only when its label is non-blank.
        if (model.isMaxQuota()) {
            holder.item_max_quota_icon.setVisibility(View.VISIBLE);
            holder.increase.setVisibility(View.GONE);
        } else {
            if (StringUtil.isNotBlank(model.getIncreaseDescribe())) {
                holder.increase.setVisibility(View.VISIBLE);
                holder.increase.setText(model.getIncreaseDescribe());
            } else {
                holder.increase.setVisibility(View.GONE);
            }
            holder.item_max_quota_icon.setVisibility(View.GONE);
        }
        // Each bind replaces the previous listener with one that captures this position's final
        // model, so a recycled button reports the right item.
        holder.increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseAmountListener.onClick(model);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView describe;
        private TextView magneticLimit;
        private TextView monthLimit;
        private Button status;
        private Button increase;
        private View magnetic_ll;
        private View month_ll;
        private ImageView item_max_quota_icon;
    }
}
