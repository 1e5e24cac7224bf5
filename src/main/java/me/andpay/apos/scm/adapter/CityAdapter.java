/*
 * Shows a list of district names and marks the one whose name equals selectName with a check image
 * and a different text colour. setData replaces the list and the selection together, after which
 * notifyDataSetChanged is needed. The single-argument constructor leaves the list null, and
 * getCount treats that as empty.
 */
package me.andpay.apos.scm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.District;

public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<District> modelList;
    private String selectName;

    //省
    public static int CityAdapter_Province = 0 ;
    //市
    public static int CityAdapter_City = 1 ;
    //区
    public static int CityAdapter_District = 2 ;

    public CityAdapter(Context context) {
        this.context = context ;
    }

    public CityAdapter(Context context, List<District> modelList, String selectName) {
        this.context = context;
        this.modelList = modelList;
        this.selectName = selectName;
    }

    public void setData(List<District> modelList, String selectName) {
        this.modelList = modelList;
        this.selectName = selectName;
    }

    public List<District> getData() {
        return modelList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called before setData supplies data.
        return modelList != null ? modelList.size() : 0 ;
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
        ViewHolder holder;
        // Row views are looked up once on inflation and kept in the tag for recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scm_city_item_layout, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.scm_city_item_tv);
            holder.img = (ImageView) convertView.findViewById(R.id.scm_city_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        District district = modelList.get(position);
        holder.nameText.setText(district.getName());
        // Matching is by name, so two districts with the same name are both marked, and a null
        // selectName marks none.
        if (district.getName().equals(selectName)) {
            holder.img.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.common_text_4));
        } else {
            holder.img.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.common_text_3));
        }

        return convertView;
    }

    private class ViewHolder {

        public TextView nameText;
        public ImageView img;
    }
}
