/*
 * Feeds a RecyclerView of transaction product options, each drawn by TxnProductConfigModelHolder.
 * A row tap reaches the ProductTypeListener only for enabled products, but a tap on the holder's
 * city info view, when it has one, always reaches it. The three refresh methods change the model
 * objects in the held list in place, setting checked state, merchant name or city name. They then
 * redraw every row so the holders show the new state.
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
import me.andpay.apos.tam.holder.TxnProductConfigModelHolder;
import me.andpay.apos.tam.model.TxnProductConfigModel;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

public class ProductTypeAdapter extends RecyclerView.Adapter<TxnProductConfigModelHolder> {

    private List<TxnProductConfigModel> mTxnProductConfigModelList;
    private Context mContext;
    /**
     * Set through setProductTypeListener and called with no null check, so it has to be set before
     * any row can be tapped.
     */
    private ProductTypeAdapter.ProductTypeListener mProductTypeListener;

    public ProductTypeAdapter(List<TxnProductConfigModel> txnProductConfigModelList, Context context) {
        mTxnProductConfigModelList = txnProductConfigModelList;
        mContext = context;
    }

    @NonNull
    @Override
    public TxnProductConfigModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.tam_purchase_optional_item, parent, false);
        return new TxnProductConfigModelHolder(inflate, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull TxnProductConfigModelHolder holder, int position) {
        final TxnProductConfigModel txnProductConfigModel = CollectionUtil.getElement(mTxnProductConfigModelList, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a disabled product does nothing. The check runs on the model captured
                // at bind time.
                if (txnProductConfigModel.isEnable()) {
                    mProductTypeListener.onProductTypeClicked(txnProductConfigModel);
                }
            }
        });
        // The city info view is optional in the holder, and its click is not gated by isEnable.
        if (holder.getCityInfoView() != null) {
            holder.getCityInfoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProductTypeListener.onCityInfoClick(txnProductConfigModel);
                }
            });
        }
        holder.bindView(txnProductConfigModel);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mTxnProductConfigModelList);
    }

    public void setTxnProductConfigModelList(List<TxnProductConfigModel> txnProductConfigModelList) {
        mTxnProductConfigModelList = txnProductConfigModelList;
        notifyDataSetChanged();
    }

    public void setProductTypeListener(ProductTypeAdapter.ProductTypeListener productTypeListener) {
        mProductTypeListener = productTypeListener;
    }

    /**
     * Marks only products with code SC1 as checked and gives them the merchant name. Every other
     * product is unchecked but keeps its merchant name. An empty list returns before notifying.
     */
    public void refreshOptionalItem(String merchantName) {
        if (CollectionUtil.isEmpty(mTxnProductConfigModelList)) {
            return;
        }
        for (TxnProductConfigModel txnProductConfigModel : mTxnProductConfigModelList) {
            if ("SC1".equals(txnProductConfigModel.getProductCode())) {
                txnProductConfigModel.setChecked(true);
                txnProductConfigModel.setMerchantName(merchantName);
            } else {
                txnProductConfigModel.setChecked(false);
            }
        }

        notifyDataSetChanged();
    }

    public void refreshOptionalCityItem(String districtName) {
        if (CollectionUtil.isEmpty(mTxnProductConfigModelList)) {
            return;
        }
        for (TxnProductConfigModel txnProductConfigModel : mTxnProductConfigModelList) {
            // Example: a product whose extParas map holds optionalDistrictFunctionSwitch = "1"
            // gets the district name, or "" when districtName is null. Any other value, or a
            // missing key, clears the city name.
            if ("1".equals(MapUtil.get(txnProductConfigModel.getExtParas(), "optionalDistrictFunctionSwitch"))) {
                txnProductConfigModel.setCityName(StringUtil.nullAsEmpty(districtName));
            } else {
                txnProductConfigModel.setCityName("");
            }
        }
        notifyDataSetChanged();
    }

    public void refreshSelectStatus(String productCode) {
        if (CollectionUtil.isEmpty(mTxnProductConfigModelList)) {
            return;
        }
        // Merchant names are cleared on every product, and only enabled products whose code equals
        // productCode end up checked. For example, with product A enabled and product B disabled,
        // refreshSelectStatus("B") leaves nothing checked.
        for (TxnProductConfigModel txnProductConfigModel : mTxnProductConfigModelList) {
            txnProductConfigModel.setMerchantName("");
            if (txnProductConfigModel.isEnable() && txnProductConfigModel.getProductCode().equals(productCode)) {
                txnProductConfigModel.setChecked(true);
            } else {
                txnProductConfigModel.setChecked(false);
            }
        }

        notifyDataSetChanged();
    }

    public interface ProductTypeListener {

        void onProductTypeClicked(TxnProductConfigModel productConfigModel);

        void onCityInfoClick(TxnProductConfigModel productConfigModel);
    }
}
