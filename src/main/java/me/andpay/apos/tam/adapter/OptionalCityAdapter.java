/*
 * Feeds a RecyclerView of history cities. Each row is inflated from the history city item layout,
 * its model is logged, and then OptionalCityHolder.bindView fills it. Rows have no click handling
 * here, and refresh swaps in a new list and redraws all rows.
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
import me.andpay.apos.tam.holder.OptionalCityHolder;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.LogUtil;

public class OptionalCityAdapter extends RecyclerView.Adapter<OptionalCityHolder> {

    private List<OptionalDistrictModel> mOptionalDistrictModels;
    private Context mContext;

    private static final String TAG = "OptionalCityAdapter";

    public OptionalCityAdapter(List<OptionalDistrictModel> optionalDistrictModels, Context context) {
        mOptionalDistrictModels = optionalDistrictModels;
        mContext = context;
    }

    @NonNull
    @Override
    public OptionalCityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.tam_optional_history_city_item, parent, false);
        return new OptionalCityHolder(inflate, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionalCityHolder holder, int position) {
        OptionalDistrictModel optionalDistrictModel = CollectionUtil.getElement(mOptionalDistrictModels, position);
        // The whole model is serialized to pretty JSON on every bind, only to be written as a
        // debug log line under TAG.
        LogUtil.d(TAG, "optionalDistrictModel:   \n" + JacksonSerializer.newPrettySerializer().serializeAsString(optionalDistrictModel));
        holder.bindView(optionalDistrictModel);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mOptionalDistrictModels);
    }

    /**
     * Keeps the passed list by reference, so later changes to it show up at the next bind, then
     * redraws every row.
     */
    public void refresh(List<OptionalDistrictModel> optionalDistrictModels) {
        mOptionalDistrictModels = optionalDistrictModels;
        notifyDataSetChanged();
    }
}
