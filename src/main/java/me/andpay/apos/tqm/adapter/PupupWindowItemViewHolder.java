/*
 * Caches one popup row's label, both icons and two divider lines for reuse through the row's tag.
 */
package me.andpay.apos.tqm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PupupWindowItemViewHolder {

    public TextView content;//内容
    public ImageView leftImg;
    public ImageView rightImg;
    public View normalLine;
    public View lastLine;
}
