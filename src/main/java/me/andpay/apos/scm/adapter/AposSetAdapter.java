/*
 * Renders settings rows from item models, each with an icon, a name, optional hints, separator
 * lines and either an arrow or a switch image. getView picks special cases by comparing the item
 * name against two literals. One row gets a red dot when the app config holds a version code newer
 * than the installed one. The other row shows the state of the auto-download-on-Wi-Fi switch
 * instead of the arrow. setData only swaps the list reference, so callers must call
 * notifyDataSetChanged afterwards. The context is cast to Activity and TiActivity, so it must be
 * both.
 */
package me.andpay.apos.scm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.update.UpdateAppUtil;
import me.andpay.apos.scm.model.AposSetItemModel;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class AposSetAdapter extends BaseAdapter {

    private Context context ;

    private List<AposSetItemModel> modelList ;

    public AposSetAdapter(Context context, List<AposSetItemModel> modelList){
        this.context = context ;
        this.modelList = modelList ;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the list field itself, so changes made through it show on the next redraw.
     */
    public List<AposSetItemModel> getData(){
        return modelList ;
    }

    public void setData(List<AposSetItemModel> modelList){
        this.modelList = modelList ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scm_set_item_layout, null);
            holder = new ViewHolder() ;
            holder.iconImage = (ImageView)convertView.findViewById(R.id.scm_set_item_icon_img) ;
            holder.nameText = (TextView)convertView.findViewById(R.id.scm_set_item_name_text) ;
            holder.hint1Text = (TextView)convertView.findViewById(R.id.scm_set_item_hint1_tv) ;
            holder.hint2Text = (TextView)convertView.findViewById(R.id.scm_set_item_hint2_tv) ;
            holder.topLine = (ImageView)convertView.findViewById(R.id.scm_set_item_top_line_img) ;
            holder.line = (ImageView)convertView.findViewById(R.id.scm_set_item_line_img) ;
            holder.bottomLine = (ImageView)convertView.findViewById(R.id.scm_set_item_bottom_line_img) ;
            holder.intoImage = (ImageView)convertView.findViewById(R.id.scm_set_item_into_img) ;
            holder.rightImage = (ImageView)convertView.findViewById(R.id.scm_set_item_right_img) ;
            holder.redView = convertView.findViewById(R.id.scm_set_item_red_icon) ;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AposSetItemModel model = modelList.get(position) ;

        holder.iconImage.setBackgroundResource(model.getItemIconResource());
        // The name colour is reset on every bind because rows are recycled.
        holder.nameText.setTextColor(context.getResources().getColor(R.color.common_text_3));
        holder.nameText.setText(model.getItemName());
        // Only the row whose name equals this literal may show the red dot. Every other row hides
        // it, so a recycled view never keeps a dot from another item.
        if (model.getItemName().equals("查看版本")) {
            if (showRedTip()) {
                holder.redView.setVisibility(View.VISIBLE);
            } else {
                holder.redView.setVisibility(View.GONE);
            }
        }else{
            holder.redView.setVisibility(View.GONE);
        }
        // For this row the arrow is swapped for a switch image whose on or off drawable follows
        // UpdateAppUtil.autoDownloadOnWifi. All other rows show the arrow and hide the switch.
        if (model.getItemName().equals("wifi下自动下载更新版本")) {
            holder.intoImage.setVisibility(View.GONE);
            holder.rightImage.setVisibility(View.VISIBLE);
            if(UpdateAppUtil.autoDownloadOnWifi((Activity) context)){
                holder.rightImage.setBackgroundResource(R.drawable.icon_switch_on_img);
            }else{
                holder.rightImage.setBackgroundResource(R.drawable.icon_switch_off_img);
            }
        } else {
            holder.intoImage.setVisibility(View.VISIBLE);
            holder.rightImage.setVisibility(View.GONE);
        }
        // Hint 1 visibility follows a model flag, but its text is not set here and comes from the
        // layout.
        if (model.isShowHint1()) {
            holder.hint1Text.setVisibility(View.VISIBLE);
        } else {
            holder.hint1Text.setVisibility(View.GONE);
        }
        // Hint 2 is shown only when its text is non-blank, and the text comes from the model.
        if (StringUtil.isNotBlank(model.getItemHint2String())) {
            holder.hint2Text.setVisibility(View.VISIBLE);
            holder.hint2Text.setText(model.getItemHint2String());
        } else {
            holder.hint2Text.setVisibility(View.GONE);
        }

        // The first row gets the top line, and the last row gets the bottom line in place of the
        // inner line. With one item, position 0 is also getCount()-1, so the top and bottom lines
        // both show and the inner line is hidden.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        if (position == getCount() -1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView ;
    }

    private boolean showRedTip(){

        // Example: a config value of "120" with an installed versionCode of 118 returns true,
        // while "118" or a blank value returns false. Only NameNotFoundException is caught, so the
        // stored value must parse as an integer.
        String newCode = (String)((TiActivity)context).getAppConfig().getAttribute("apos_new_version_code") ;
        if(StringUtil.isNotBlank(newCode)){
            try { PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                int version = packageInfo.versionCode;
                if(Integer.parseInt(newCode) > version) {
                    return true ;
                }
            }catch (PackageManager.NameNotFoundException e){}
        }
        return false ;
    }

    private class ViewHolder {

        public ImageView iconImage ;
        public TextView nameText ;
        public TextView hint1Text ;
        public TextView hint2Text ;
        public ImageView topLine ;
        public ImageView line ;
        public ImageView bottomLine ;
        public ImageView intoImage ;
        public ImageView rightImage ;
        //证明有新版本
        public View redView ;
    }
}
