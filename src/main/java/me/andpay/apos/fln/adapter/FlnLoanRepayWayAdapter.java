/*
 * Binds repayment ways to RecyclerView rows, showing each model's name and logo resource and
 * toggling its "selected" mark and "hot" badge. Taps are passed to an optional OnItemClickListener
 * with the row view, the position and the model. The adapter never changes selection itself: the
 * caller updates the models' flags and notifies the adapter for the rows to change.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.model.RepayWayInfoModel;

public class FlnLoanRepayWayAdapter extends RecyclerView.Adapter<FlnLoanRepayWayAdapter.FlnLoanRepayWayViewHolder> {
    private Context mContext;
    private List<RepayWayInfoModel> repayWayInfoModels;
    private OnItemClickListener itemClickListener;

    public FlnLoanRepayWayAdapter(Context mContext, List<RepayWayInfoModel> repayWayInfoModels) {
        this.mContext = mContext;
        this.repayWayInfoModels = repayWayInfoModels;
    }

    @Override
    public FlnLoanRepayWayAdapter.FlnLoanRepayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.repay_way_dialog_recyclerview_item, parent, false);
        return new FlnLoanRepayWayAdapter.FlnLoanRepayWayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FlnLoanRepayWayAdapter.FlnLoanRepayWayViewHolder holder, final int position) {
        final RepayWayInfoModel repayWayInfoModel = repayWayInfoModels.get(position);
        // A new listener is set on each bind, capturing that bind's position and model. The
        // listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, position, repayWayInfoModel);
                }
            }
        });
        holder.name.setText(repayWayInfoModel.getName());
        // getLogo supplies a drawable resource id.
        holder.logo.setImageResource(repayWayInfoModel.getLogo());

        // Both marks are set in each branch because holders are recycled and would otherwise keep
        // a previous row's state.
        if (repayWayInfoModel.isSelected()) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }

        if (repayWayInfoModel.isHot()) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        if (repayWayInfoModels != null) {
            return repayWayInfoModels.size();
        }
        return 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RepayWayInfoModel appInfo);
    }

    /**
     * Looks up the four views once per inflated row so onBindViewHolder does no lookups.
     */
    class FlnLoanRepayWayViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        ImageView hot;
        ImageView selected;

        public FlnLoanRepayWayViewHolder(View itemView) {
            super(itemView);

            logo = (ImageView) itemView.findViewById(R.id.repay_way_dialog_recyclerview_item_logo);
            name = (TextView) itemView.findViewById(R.id.repay_way_dialog_recyclerview_item_name);
            hot = (ImageView) itemView.findViewById(R.id.repay_way_dialog_recyclerview_item_hot);
            selected = (ImageView) itemView.findViewById(R.id.repay_way_dialog_recyclerview_item_selected);
        }
    }
}
