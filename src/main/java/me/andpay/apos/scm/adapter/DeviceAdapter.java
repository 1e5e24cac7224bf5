/*
 * Lists devices, each shown as a reader model name plus the last four KSN characters, with a
 * repair status label when one is present. The name comes from
 * AposCardReaderUtil.ksnConvertToAposName. The label comes from a fixed mapping of the codes "0"
 * to "3" to text. setData only replaces the list reference.
 */
package me.andpay.apos.scm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.ti.util.StringUtil;

public class DeviceAdapter extends BaseAdapter {

    private Context context ;

    private List<PartyMSRInfo> modelList ;

    public DeviceAdapter(Context context, List<PartyMSRInfo> modelList){
        this.context = context ;
        this.modelList = modelList ;
    }

    public void setData(List<PartyMSRInfo> modelList){
        this.modelList = modelList ;
    }

    public List<PartyMSRInfo> getData(){
        return modelList ;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scm_device_item_layout, null);
            holder = new ViewHolder() ;
            holder.nameText = (TextView)convertView.findViewById(R.id.scm_device_item_name) ;
            holder.statusText = (TextView)convertView.findViewById(R.id.scm_device_item_status) ;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PartyMSRInfo model = modelList.get(position) ;
        // Null entries are skipped, and the row is returned as it was inflated or recycled.
        if(model != null){
            if(StringUtil.isNotEmpty(model.getKsn())) {
                String name = AposCardReaderUtil.ksnConvertToAposName(context, model.getKsn());
                // Example: the KSN "ABCDEF1234" shows as the converted name followed by "-1234". A
                // KSN shorter than four characters makes substring throw.
                holder.nameText.setText(name + "-" + model.getKsn().substring(model.getKsn().length() - 4, model.getKsn().length()));
            } else {
                holder.nameText.setText("");
            }
            // Only the codes "0", "1", "2" and "3" set the label text, while the view is shown for
            // any non-empty code.
            if(StringUtil.isNotEmpty(model.getReStatus())) {
                holder.statusText.setVisibility(View.VISIBLE);
                if("0".equals(model.getReStatus())){
                    holder.statusText.setText("已报修");
                }else if("1".equals(model.getReStatus())){
                    holder.statusText.setText("已受理");
                }else if("2".equals(model.getReStatus())){
                    holder.statusText.setText("已返寄");
                }else if("3".equals(model.getReStatus())){
                    holder.statusText.setText("已关闭");
                }
            }else{
                holder.statusText.setVisibility(View.GONE);
            }
        }

        return convertView ;
    }

    private class ViewHolder {

        public TextView nameText ;
        public TextView statusText ;
    }
}
