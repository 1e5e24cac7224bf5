/*
 * Binds one row of the optional-district list. It shows the first pinyin letter as an index, the
 * Chinese name, and an arrow when the district has child districts.
 */
package me.andpay.apos.tam.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.andpay.apos.R;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 可选地区列表项
 *
 */
public class OptionalDistrictHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView pinyinIndexTv;
    private TextView districtNameTv;
    private ImageView rightArrowIv;

    public OptionalDistrictHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        pinyinIndexTv = itemView.findViewById(R.id.tv_district_pinyin_index);
        districtNameTv = itemView.findViewById(R.id.tv_district_name);
        rightArrowIv = itemView.findViewById(R.id.iv_district_arrow);
    }

    /**
     * A null model is ignored. The index letter and name are set only when they are not blank,
     * while the arrow's visibility is set on every non-null bind.
     */
    public void bindView(OptionalDistrictModel data) {
        if (data != null) {
            if(StringUtil.isNotBlank(data.getNamePinYin())){
                // The first character of the pinyin is upper-cased and only that one character is
                // kept, so "beijing" shows "B".
                String pinyinIndex = StringUtil.subString(StringUtil.toUpperCase(data.getNamePinYin(), 0, 1), 0, 1);
                pinyinIndexTv.setText(pinyinIndex);
            }

            if(StringUtil.isNotBlank(data.getNameCn())){
                districtNameTv.setText(data.getNameCn());
            }

            // The arrow is shown only when the district holds at least one child district.
            if (CollectionUtil.isNotEmpty(data.getChildDistricts())) {
                rightArrowIv.setVisibility(View.VISIBLE);
            } else {
                rightArrowIv.setVisibility(View.GONE);
            }
        }
    }
}
