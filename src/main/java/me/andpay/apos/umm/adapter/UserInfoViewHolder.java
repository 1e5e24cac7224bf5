/*
 * Holds a staff row's name, phone and status views for recycling.
 */
package me.andpay.apos.umm.adapter;

import android.widget.TextView;

public class UserInfoViewHolder {

    public TextView name;

    public TextView phone;

    public TextView statu;
}
