/*
 * Binds one selectable transaction-product row. It shows an optional city line, the icon, name,
 * descriptions, checkbox and a campaign tag. Enabled and disabled products get different
 * backgrounds, text colours and description sources. Most values come from the model's getters,
 * and some come from its extParas map.
 */
package me.andpay.apos.tam.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.tam.model.TxnProductConfigModel;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

/**
 * TxnProductConfigModelHolder
 *
 */
public class TxnProductConfigModelHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private LinearLayout rootView;
    private LinearLayout cityInfoView;
    private TextView cityTv;
    private SimpleDraweeView productTypeSdv;
    private TextView productTypeNameTv;
    private TextView productTypeDescTv;
    private TextView productTypeFeeDescTv;
    private CheckBox productTypeCb;
    private TextView tagTipTv;
    private SimpleDraweeView tagIv;

    public TxnProductConfigModelHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        rootView = itemView.findViewById(R.id.llyt_optional_item);
        cityInfoView = itemView.findViewById(R.id.llyt_city_info);
        cityTv = itemView.findViewById(R.id.tv_optional_city);
        productTypeSdv = itemView.findViewById(R.id.iv_optional_item);
        productTypeNameTv = itemView.findViewById(R.id.tv_optional_item_name);
        productTypeDescTv = itemView.findViewById(R.id.tv_optional_item_desc);
        productTypeFeeDescTv = itemView.findViewById(R.id.tv_optional_item_fee_desc);
        productTypeCb = itemView.findViewById(R.id.cb_optional_item);
        tagTipTv = itemView.findViewById(R.id.tv_tag_tip);
        tagIv = itemView.findViewById(R.id.iv_tag);
    }

    /**
     * A null model is ignored. The steps run in order, and later ones can override earlier ones.
     * For example, checkbox visibility is set in the disabled branch and again from isShowChecked
     * further down.
     */
    public void bindView(TxnProductConfigModel data) {
        if (data != null) {
            // The city line appears only when extParas maps "optionalDistrictFunctionSwitch" to
            // exactly "1". Any other value, or a missing key, hides it.
            if ("1".equals(MapUtil.get(data.getExtParas(), "optionalDistrictFunctionSwitch"))) {
                //显示城市信息
                cityInfoView.setVisibility(View.VISIBLE);
                cityTv.setText(getFilterCityName(data.getCityName()));
            } else {
                cityInfoView.setVisibility(View.GONE);
            }

            // The icon is loaded from the product icon string parsed as a URI.
            productTypeSdv.setImageURI(Uri.parse(data.getProductIcon()));
            productTypeNameTv.setText(data.getProductName());

            // Product code "SC0" gets its own name colour. The enable and disable styles below set
            // the name colour again with the same rule.
            if ("SC0".equals(data.getProductCode())) {
                productTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.common_text_34));
            } else {
                productTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.common_text_37));
            }

            // The brief description comes from extParas and is read once so both branches can use
            // it.
            String productBriefDesc = getProductBriefDesc(data);
            // For an enabled product, the merchant name takes priority over the brief description.
            // The description line is hidden only when both are blank.
            if (data.isEnable()) {
                setEnableStyle(data);
                if (StringUtil.isNotBlank(data.getMerchantName())) {
                    productTypeDescTv.setText(data.getMerchantName());
                    productTypeDescTv.setVisibility(View.VISIBLE);
                } else if (StringUtil.isNotBlank(productBriefDesc)) {
                    productTypeDescTv.setText(productBriefDesc);
                    productTypeDescTv.setVisibility(View.VISIBLE);
                } else {
                    productTypeDescTv.setVisibility(View.GONE);
                }
            } else {
                // A disabled product never shows the merchant name, only the brief description.
                setDisableStyle(data);
                if (StringUtil.isNotBlank(productBriefDesc)) {
                    productTypeDescTv.setText(productBriefDesc);
                    productTypeDescTv.setVisibility(View.VISIBLE);
                } else {
                    productTypeDescTv.setVisibility(View.GONE);
                }
                //不可点击 则隐藏选中状态
                productTypeCb.setVisibility(View.GONE);
            }

            if (StringUtil.isNotBlank(data.getProductDesc())) {
                productTypeFeeDescTv.setText(data.getProductDesc());
                productTypeFeeDescTv.setVisibility(View.VISIBLE);
            } else {
                productTypeFeeDescTv.setVisibility(View.GONE);
            }

            // This runs after the enable and disable branches, so isShowChecked alone decides the
            // checkbox's final visibility, even for disabled products.
            productTypeCb.setChecked(data.isChecked());
            if (data.isShowChecked()) {
                productTypeCb.setVisibility(View.VISIBLE);
            } else {
                productTypeCb.setVisibility(View.GONE);
            }

            //营销活动标签
            CampaignInfo campaignInfo = data.getCampaignInfo();
            // A campaign picture URL takes priority over the "activityText" ext param. The tag
            // image and tag text are never shown together.
            if (campaignInfo != null && StringUtil.isNotBlank(CampaignUtil.getPicUrl(campaignInfo))) {
                tagTipTv.setVisibility(View.GONE);
                tagIv.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(CampaignUtil.getPicUrl(campaignInfo));
                tagIv.setImageURI(uri);
            } else {
                tagIv.setVisibility(View.GONE);
                String activityText = MapUtil.get(data.getExtParas(), "activityText");
                if (StringUtil.isNotBlank(activityText)) {
                    tagTipTv.setText(activityText);
                    tagTipTv.setVisibility(View.VISIBLE);
                } else {
                    tagTipTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Names of up to 6 characters are returned as they are. A longer name keeps its first 6
     * characters plus "...", so an 8-character name shows 6 characters followed by the ellipsis.
     */
    private String getFilterCityName(String name) {
        if (StringUtil.length(name) <= 6) {
            return name;
        }
        return StringUtil.subString(name, 0, 6) + "...";
    }

    /**
     * Returns null when the model or its extParas map is null. Otherwise it returns the
     * "productBriefDesc" entry.
     */
    private String getProductBriefDesc(TxnProductConfigModel data) {
        if (data != null && data.getExtParas() != null) {
            return MapUtil.get(data.getExtParas(), "productBriefDesc");
        }
        return null;
    }

    /**
     * The disabled look uses the "_60per" colour variants and the disabled border shape, matching
     * the colour choices in setEnableStyle.
     */
    private void setDisableStyle(TxnProductConfigModel data) {
        rootView.setBackgroundResource(R.drawable.com_bottom_border1_disable_shape);

        if ("SC0".equals(data.getProductCode())) {
            productTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.common_text_34_60per));
        } else {
            productTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.common_text_37_60per));
        }
        productTypeDescTv.setTextColor(mContext.getResources().getColor(R.color.common_text_38_60per));
    }

    /**
     * This restores the normal border and full colours. A recycled row that was disabled before is
     * fully reset by this call.
     */
    private void setEnableStyle(TxnProductConfigModel data) {
        rootView.setBackgroundResource(R.drawable.com_bottom_border1_shape);
        if ("SC0".equals(data.getProductCode())) {
            productTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.common_text_34));
        } else {
            productTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.common_text_37));
        }
        productTypeDescTv.setTextColor(mContext.getResources().getColor(R.color.common_text_38));
    }

    /**
     * Exposes the city info row so code outside the holder can reach that view.
     */
    public LinearLayout getCityInfoView() {
        return cityInfoView;
    }
}
