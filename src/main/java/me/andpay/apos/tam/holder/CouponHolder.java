/*
 * Binds one coupon row of a RecyclerView list. It shows face value, name, usage text, expiry date
 * and a selected mark. Any part whose data is blank or null is hidden.
 */
package me.andpay.apos.tam.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.andpay.apos.R;
import me.andpay.apos.tam.model.LocalCouponInfo;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 优惠券列表项Holder
 *
 */
public class CouponHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView faceValueTv;
    private TextView couponNameTv;
    private TextView briefDescTv;
    private TextView validDateTv;
    private ImageView ivSelected;

    /**
     * Child views are looked up once here and reused on every bind.
     */
    public CouponHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        faceValueTv = (TextView) itemView.findViewById(R.id.tv_coupon_amt);
        couponNameTv = (TextView) itemView.findViewById(R.id.tv_coupon_type_name);
        briefDescTv = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
        validDateTv = (TextView) itemView.findViewById(R.id.tv_coupon_valid_date);
        ivSelected = (ImageView) itemView.findViewById(R.id.iv_checked);
    }

    /**
     * A null coupon returns early and leaves the views as they were. Otherwise each field is set
     * to either VISIBLE with new text or GONE, so a recycled row never shows stale values from an
     * earlier coupon.
     */
    public void bindView(LocalCouponInfo couponData) {
        if (couponData == null) {
            return;
        }

        if (StringUtil.isNotBlank(couponData.getFaceValue())) {
            // The face value string is shown with the yuan unit "元" added after it.
            faceValueTv.setText(couponData.getFaceValue() + "元");
            faceValueTv.setVisibility(View.VISIBLE);
        } else {
            faceValueTv.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(couponData.getCouponName())) {
            couponNameTv.setText(couponData.getCouponName());
            couponNameTv.setVisibility(View.VISIBLE);
        } else {
            couponNameTv.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(couponData.getBriefDesc())) {
            // The "使用条件：" label is removed from the description before display. The rest of the
            // text is shown unchanged.
            briefDescTv.setText(StringUtil.replace(couponData.getBriefDesc(), "使用条件：", ""));
            briefDescTv.setVisibility(View.VISIBLE);
        } else {
            briefDescTv.setVisibility(View.GONE);
        }
        if (couponData.getExpirationTime() != null) {
            // The expiry date shows as "有效期至" followed by the date in yyyy-MM-dd form.
            validDateTv.setText("有效期至" + DateUtil.format("yyyy-MM-dd", couponData.getExpirationTime()));
            validDateTv.setVisibility(View.VISIBLE);
        } else {
            validDateTv.setVisibility(View.GONE);
        }
        if(couponData.isSelected()){
            ivSelected.setVisibility(View.VISIBLE);
        }else{
            ivSelected.setVisibility(View.GONE);
        }
    }
}
