/*
 * Feeds a RecyclerView of supported districts. Each row is inflated from the support district item
 * layout, its model is logged, and then OptionalDistrictHolder.bindView fills it. A tap hands that
 * row's model to the listener set through setOnItemClickListener, and refresh swaps in a new list
 * and redraws all rows.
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
import me.andpay.apos.tam.holder.OptionalDistrictHolder;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.LogUtil;

public class OptionalDistrictAdapter extends RecyclerView.Adapter<OptionalDistrictHolder> {

    private List<OptionalDistrictModel> mOptionalDistrictModels;
    private Context mContext;

    /**
     * Starts null and is only assigned by setOnItemClickListener.
     */
    private OnItemClickListener mOnItemClickListener;

    private static final String TAG = "OptionalDistrictAdapter";

    public OptionalDistrictAdapter(List<OptionalDistrictModel> optionalDistrictModels, Context context) {
        mOptionalDistrictModels = optionalDistrictModels;
        mContext = context;
    }

    @NonNull
    @Override
    public OptionalDistrictHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.tam_optional_support_district_item, parent, false);
        return new OptionalDistrictHolder(inflate, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionalDistrictHolder holder, int position) {
        final OptionalDistrictModel optionalDistrictModel = CollectionUtil.getElement(mOptionalDistrictModels, position);
        // Serializes the whole model to pretty JSON on every bind, just for a debug log line.
        LogUtil.d(TAG, "optionalDistrictModel:   \n" + JacksonSerializer.newPrettySerializer().serializeAsString(optionalDistrictModel));
        holder.bindView(optionalDistrictModel);
        // The click handler calls the listener without a null check, so setOnItemClickListener
        // must be called before any row is tapped. The model the handler uses is the one captured
        // at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(optionalDistrictModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mOptionalDistrictModels);
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row.
     */
    public void refresh(List<OptionalDistrictModel> optionalDistrictModels) {
        mOptionalDistrictModels = optionalDistrictModels;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OptionalDistrictModel optionalDistrictModel);
    }
}
