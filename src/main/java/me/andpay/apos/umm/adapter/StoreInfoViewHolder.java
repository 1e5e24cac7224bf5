/*
 * Holds a store row's views so that recycled rows skip lookups.
 */
package me.andpay.apos.umm.adapter;

import android.view.View;
import android.widget.TextView;

public class StoreInfoViewHolder
{

    public TextView name;
    
    public TextView statu;

    public View line;
}
