/*
 * Feeds a RecyclerView of selectable coupons. Each row is inflated from the coupon item layout and
 * filled by CouponHolder.bindView. A tap reports the row's coupon and position to the listener
 * given at construction, and updateLocalCouponInfos swaps in a new list and redraws every row.
 */
package me.andpay.apos.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.tam.holder.CouponHolder;
import me.andpay.apos.tam.model.LocalCouponInfo;
import me.andpay.ti.util.CollectionUtil;

public class CouponAdapter extends RecyclerView.Adapter<CouponHolder> {

    private Context mContext;
    private List<LocalCouponInfo> mLocalCouponInfos;
    private OnCouponItemClickListener mOnCouponItemClickListener;

    public CouponAdapter(Context context, List<LocalCouponInfo> localCouponInfos, OnCouponItemClickListener onCouponItemClickListener) {
        mContext = context;
        mLocalCouponInfos = localCouponInfos;
        mOnCouponItemClickListener = onCouponItemClickListener;
    }

    @NonNull
    @Override
    public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tam_select_coupon, parent, false);
        return new CouponHolder(itemView, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
        LocalCouponInfo localCouponInfo = CollectionUtil.getElement(mLocalCouponInfos, position);
        // The listener is attached again on each bind, so a recycled view reports the coupon and
        // position it was last bound to. If the listener is null, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnCouponItemClickListener != null) {
                mOnCouponItemClickListener.onCouponItemClicked(localCouponInfo, position);
            }
        });

        holder.bindView(localCouponInfo);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mLocalCouponInfos);
    }

    /**
     * Keeps the passed list by reference rather than copying it, then redraws all rows, since no
     * item-level change is signalled.
     */
    public void updateLocalCouponInfos(List<LocalCouponInfo> localCouponInfos) {
        mLocalCouponInfos = localCouponInfos;
        notifyDataSetChanged();
    }

    public interface OnCouponItemClickListener {
        void onCouponItemClicked(LocalCouponInfo localCouponInfo, int pos);
    }
}
