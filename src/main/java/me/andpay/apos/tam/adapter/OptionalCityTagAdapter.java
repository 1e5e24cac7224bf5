/*
 * Supplies tag views for a flow layout of history cities. The same list object is handed to the
 * parent TagAdapter and kept here, so refresh changes its contents in place instead of swapping
 * references. getView inflates a fresh history city item for each tag and styles it by the model's
 * selected flag. Selected tags get the highlighted shape and color and a visible location pin.
 */
package me.andpay.apos.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.ma.lib.ui.flowlayout.FlowLayout;
import me.andpay.ma.lib.ui.flowlayout.TagAdapter;
import me.andpay.ti.util.StringUtil;

public class OptionalCityTagAdapter extends TagAdapter<OptionalDistrictModel> {

    private Context                    mContext;

    private List<OptionalDistrictModel> mOptionalDistrictModels;
    private LayoutInflater             mInflater;

    public OptionalCityTagAdapter(Context context, List<OptionalDistrictModel> optionalDistrictModels) {
        super(optionalDistrictModels);
        mContext = context;
        mOptionalDistrictModels = optionalDistrictModels;
        // mInflater is still null at this point, so the check only guards against a null context,
        // in which case no inflater is created.
        if (mInflater == null && mContext != null) {
            mInflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, OptionalDistrictModel optionalDistrictModel) {
        // There is no view reuse: every call inflates a new item, which is not attached to the
        // parent but is laid out with the parent's parameters.
        View inflate = mInflater.inflate(R.layout.tam_optional_history_city_item, parent, false);
        LinearLayout rootView = (LinearLayout) inflate.findViewById(R.id.root_view);
        TextView tvCityName = (TextView) inflate.findViewById(R.id.tv_city_name);
        ImageView ivHomeLocationPin = (ImageView) inflate.findViewById(R.id.iv_home_location_pin);
        if (optionalDistrictModel != null) {
            // A blank name leaves the layout's default text.
            if (StringUtil.isNotBlank(optionalDistrictModel.getNameCn())) {
                tvCityName.setText(optionalDistrictModel.getNameCn());
            }

            if (optionalDistrictModel.isSelected()) {
                rootView.setBackgroundResource(R.drawable.shape_tam_optional_history_city_select);
                tvCityName.setTextColor(mContext.getResources().getColor(R.color.optional_city_select));
                ivHomeLocationPin.setVisibility(View.VISIBLE);
            } else {
                rootView.setBackgroundResource(R.drawable.shape_tam_optional_history_city);
                tvCityName.setTextColor(mContext.getResources().getColor(R.color.optional_city));
                ivHomeLocationPin.setVisibility(View.GONE);
            }
        }
        return inflate;
    }

    public void refresh(List<OptionalDistrictModel> optionalDistrictModels) {
        // The held list is also the one the parent TagAdapter draws from, so it is refilled in place.
        if (optionalDistrictModels != mOptionalDistrictModels) {
            mOptionalDistrictModels.clear();
            mOptionalDistrictModels.addAll(optionalDistrictModels);
        }
        notifyDataChanged();
    }

}
