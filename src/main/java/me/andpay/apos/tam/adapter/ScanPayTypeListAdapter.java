/*
 * Supplies a selectable list of scan-code pay types and draws each row's logo, name, availability,
 * settlement label and check mark. The constructor and resetInitPayData both run initData, which
 * rebuilds the display models from the parameter set and moves the selection to the first enabled
 * entry. getView, isEnabled and setSelectStatusIv all read the same model list and selectedPos, so
 * a change to either shows only after the list is redrawn. changeChecked does that redraw, while
 * getDefaultPayType reports the pay type at the current selection.
 */
package me.andpay.apos.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.apos.R;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.tam.factory.ScanPayDisplayModelFactory;
import me.andpay.apos.tam.fragment.ScanCodeFragment;
import me.andpay.apos.tam.model.ScanCodePayTypeDisplayModel;
import me.andpay.ti.util.CollectionUtil;

public class ScanPayTypeListAdapter extends BaseAdapter {
    private List<ScanCodePayTypeDisplayModel> payTypeDislpayModels;
    /**
     * Keys handed to the display model factory, together with the parameter set, each time the
     * models are built.
     */
    private String[] scanCodePayDictKeys = {
            "upwpayFlag",
            "wechatFlag",
            "alipayFlag",
            "qqwalletFlag"
    };
    /**
     * Index of the checked row; it starts at 0, and only initData and changeChecked move it.
     */
    private int selectedPos = 0;
    private Context context;

    private ScanCodeFragment mScanCodeFragment;

    public ScanPayTypeListAdapter(ScanCodeFragment mScanCodeFragment, BizParaSet bizParaSet) {
        this.mScanCodeFragment = mScanCodeFragment;
        // The application context taken from the fragment is used for inflating rows, building
        // models and checking privileges.
        this.context = mScanCodeFragment.getTiApplication();
        initData(bizParaSet);
    }
    
    public void initData(BizParaSet bizParaSet) {
        payTypeDislpayModels = ScanPayDisplayModelFactory.buildScanPayDisplayModels(context, scanCodePayDictKeys, bizParaSet);

        // If the list is null or no entry is enabled, selectedPos keeps its previous value and may
        // point at a disabled row; e.g. models [disabled, enabled, enabled] give selectedPos 1.
        if(payTypeDislpayModels != null){
            for(int i = 0; i < payTypeDislpayModels.size(); i++){
                if(payTypeDislpayModels.get(i).isPayEnable()){
                    selectedPos = i;
                    break;
                }
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled pay types answer false, so the list treats those rows as not clickable; a null
        // list also answers false.
        return payTypeDislpayModels != null ? payTypeDislpayModels.get(position).isPayEnable() : false;
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(payTypeDislpayModels);
    }

    @Override
    public Object getItem(int position) {
        // Returns the pay type of the model at this position, not the model itself.
        return payTypeDislpayModels != null ? payTypeDislpayModels.get(position).getPayType() : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: a new row is inflated and its child views are cached in a ViewHolder
        // tag, while a reused row gets its holder back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scanpay_type_list, null);
            viewHolder = new ViewHolder();
            viewHolder.payModeLogoIv = (ImageView) convertView.findViewById(R.id.tam_iv_logo);
            viewHolder.payModeNameTv = (TextView) convertView.findViewById(R.id.tam_tv_name);
            viewHolder.subStatusTv = (TextView) convertView.findViewById(R.id.tam_tv_exception);
            viewHolder.supportT0Tv = (TextView) convertView.findViewById(R.id.tam_tv_support_t0);
            viewHolder.chooseStatusIv = (ImageView) convertView.findViewById(R.id.tam_iv_choose_status);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ScanCodePayTypeDisplayModel payTypeDisplayModel = CollectionUtil.getElement(payTypeDislpayModels, position);

        // When no model is found for the position, the row's texts and icons stay as the recycled
        // view had them, and only the check mark below is redrawn.
        if(payTypeDisplayModel != null){
            viewHolder.payModeLogoIv.setImageResource(payTypeDisplayModel.getPayIcon());
            viewHolder.payModeNameTv.setText(payTypeDisplayModel.getPayName());
            viewHolder.payModeNameTv.setEnabled(isEnabled(position));

            // Holders of privilege X3 never see the T0 label; other users see it only for pay
            // types that both support T0 and are enabled.
            boolean isHighestEffeTion = PrivillegeUtil.hasPrivillege(context, "X3");

            if(!isHighestEffeTion){
                if(payTypeDisplayModel.isPaySupportT0() && payTypeDisplayModel.isPayEnable()){
                    viewHolder.supportT0Tv.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.supportT0Tv.setVisibility(View.GONE);
                }
            }else {
                viewHolder.supportT0Tv.setVisibility(View.GONE);
            }

            // The exception text is shown only for disabled pay types.
            if(payTypeDisplayModel.isPayEnable()){
                viewHolder.subStatusTv.setVisibility(View.GONE);
            }else{
                viewHolder.subStatusTv.setVisibility(View.VISIBLE);
            }
            viewHolder.payModeLogoIv.setEnabled(payTypeDisplayModel.isPayEnable());
        }
        setSelectStatusIv(viewHolder.chooseStatusIv, position);
        return convertView;
    }

    /**
     * Picks one of three icons: disabled rows get the unchecked shape, the enabled selected row
     * gets the check icon, and other enabled rows get the scan-code unchecked shape.
     */
    private void setSelectStatusIv(ImageView chooseStatusIv, int position) {
        if(!isEnabled(position)){
            chooseStatusIv.setImageResource(R.drawable.shape_com_icon_unchecked);
        }else if(isEnabled(position) && position == selectedPos){
            chooseStatusIv.setImageResource(R.drawable.icon_scan_check);
        }else {
            chooseStatusIv.setImageResource(R.drawable.shape_scan_code_uncheck);
        }
    }

    /**
     * No range or enabled check is made here, so a disabled position is still drawn as disabled
     * but getDefaultPayType would then return its pay type.
     */
    public void changeChecked(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    public String getDefaultPayType() {
        ScanCodePayTypeDisplayModel payTypeDisplayModel = CollectionUtil.getElement(payTypeDislpayModels, selectedPos);
        return payTypeDisplayModel != null ? payTypeDisplayModel.getPayType() : null;
    }

    static class ViewHolder {
        ImageView payModeLogoIv;
        TextView payModeNameTv;
        TextView subStatusTv;
        TextView supportT0Tv;
        ImageView chooseStatusIv;
    }

    /**
     * Rebuilds the models and the selection without redrawing; the list shows the new data only
     * after notifyDataSetChanged or another refresh.
     */
    public void resetInitPayData(BizParaSet bizParaSet) {
        initData(bizParaSet);
    }

    public int getSelectedPos() {
        return selectedPos;
    }
}
