/*
 * Wraps a list of spinner items for an Android adapter. The constructor casts each incoming
 * element to TiSpinnerItem, stamps it with its list position and copies it into an internal list.
 * The count, item, id and view-type methods then read that list by position.
 */
package me.andpay.apos.cmview.tispinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TiSpinnerAdapter extends BaseAdapter {

    private List<TiSpinnerItem> tiSpinnerItemems = new ArrayList();

    /**
     * Any element that is not a TiSpinnerItem makes Class.cast throw ClassCastException. The index
     * set on each item equals its position, so a three-item list gets indexes 0, 1 and 2.
     */
    public TiSpinnerAdapter(List<?> tiSpinnerItemems) {
        for(int i=0;i<tiSpinnerItemems.size();i++){
            TiSpinnerItem item = TiSpinnerItem.class.cast(tiSpinnerItemems.get(i));
            item.setIndex(i);
            this.tiSpinnerItemems.add(item);
        }
    }
    @Override
    public int getCount() {
        return tiSpinnerItemems.size();
    }

    @Override
    public Object getItem(int position) {
        return tiSpinnerItemems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every position is its own view type, so the type count must cover the item count. The
        // max with 1 keeps it positive for an empty list, since BaseAdapter requires at least one
        // view type.
        return Math.max(1, tiSpinnerItemems.size());
    }

    @Override
    public boolean isEmpty() {
        return tiSpinnerItemems.isEmpty();
    }

    public List<TiSpinnerItem> getTiSpinnerItemems() {
        return tiSpinnerItemems;
    }
}
