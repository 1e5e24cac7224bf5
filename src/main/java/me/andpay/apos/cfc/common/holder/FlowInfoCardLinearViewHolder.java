/*
 * Holds one flow-card row; it looks up the banner image view only when built with position 0, so
 * for any other position bannerIv stays null.
 */
package me.andpay.apos.cfc.common.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.andpay.apos.R;

/**
 * holder
 *
 */
public class FlowInfoCardLinearViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView bannerIv;

    public FlowInfoCardLinearViewHolder(View convertView, int position) {

        super(convertView);

        if(position == 0 ){
            bannerIv = (SimpleDraweeView) convertView.findViewById(R.id.banner_iv);
        }
    }
}
