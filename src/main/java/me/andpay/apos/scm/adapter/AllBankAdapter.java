/*
 * Binds a list of bank records to rows that show name, number, type, an auto marker and an
 * optional icon. getCount and getItem accept a null list and return 0 and null, so an adapter
 * built without data renders empty. getView reuses inflated rows through a ViewHolder kept in the
 * view tag.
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
import me.andpay.apos.fln.model.AllBankInfo;

public class AllBankAdapter extends BaseAdapter {

    private Context mContext;

    private List<AllBankInfo> allBankInfos;

    public AllBankAdapter(Context mContext, List<AllBankInfo> allBankInfos) {
        this.mContext = mContext;
        this.allBankInfos = allBankInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView for a row.
        if (allBankInfos != null) {
            return allBankInfos.size();
        }
        return 0;
    }

    @Override
    public AllBankInfo getItem(int position) {
        if (allBankInfos != null) {
            return allBankInfos.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up once per inflated row and stored in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.scm_all_bank_item_layout, null);
            holder.bankName = (TextView) convertView.findViewById(R.id.all_bank_name);
            holder.bankType = (TextView) convertView.findViewById(R.id.all_bank_type);
            holder.autoTv = (TextView) convertView.findViewById(R.id.all_bank_auto);
            holder.bankNo = (TextView) convertView.findViewById(R.id.all_bank_no);
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.all_bank_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list is read directly here; this is reached only when getCount returned more than
        // zero, so the list is non-null.
        final AllBankInfo info = allBankInfos.get(position);

        holder.bankName.setText(info.getBankName());
        holder.bankNo.setText(info.getBankNo());
        holder.bankType.setText(info.getBankType());

        // Both branches set visibility, because a recycled row may still carry the state of the
        // bank it showed before.
        if (info.isAutoBank()) {
            holder.autoTv.setVisibility(View.VISIBLE);
        } else {
            holder.autoTv.setVisibility(View.GONE);
        }

        // An icon value of -1 means no icon; any other value is passed to setImageResource as a
        // drawable id.
        if (info.getBankIcon() == -1) {
            holder.bankIcon.setVisibility(View.GONE);
        } else {
            holder.bankIcon.setVisibility(View.VISIBLE);
            holder.bankIcon.setImageResource(info.getBankIcon());
        }


        return convertView;
    }

    private class ViewHolder {
        TextView bankName;
        TextView bankType;
        TextView autoTv;
        TextView bankNo;
        ImageView bankIcon;
    }
}
