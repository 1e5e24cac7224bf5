/*
 * Binds one entry in the optional-city history list. It sets the city name and switches the
 * background and text colour between selected and unselected styles.
 */
package me.andpay.apos.tam.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.andpay.apos.R;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.ti.util.StringUtil;

/**
 * 可选城市历史列表
 */
public class OptionalCityHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private LinearLayout rootLlyt;
    private TextView cityNameTv;

    public OptionalCityHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        rootLlyt = itemView.findViewById(R.id.root_view);
        cityNameTv = itemView.findViewById(R.id.tv_city_name);
    }

    /**
     * A null model changes nothing. The style is applied on every bind in one direction or the
     * other, so a recycled row does not keep an old selection look.
     */
    public void bindView(OptionalDistrictModel data) {
        if (data != null) {
            if(StringUtil.isNotBlank(data.getNameCn())){
                cityNameTv.setText(data.getNameCn());
            }
            if(data.isSelected()){
                setSelectStyle();
            }else{
                setUnSelectStyle();
            }
        }
    }

    private void setUnSelectStyle(){
        // The unselected and selected styles each set the same two properties, background and text
        // colour, so either one fully overrides the other.
        rootLlyt.setBackgroundResource(R.drawable.shape_tam_optional_history_city);
        cityNameTv.setTextColor(mContext.getResources().getColor(R.color.optional_city));
    }

    private void setSelectStyle(){
        rootLlyt.setBackgroundResource(R.drawable.shape_tam_optional_history_city_select);
        cityNameTv.setTextColor(mContext.getResources().getColor(R.color.optional_city_select));
    }
}
