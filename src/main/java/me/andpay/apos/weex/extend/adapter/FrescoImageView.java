package me.andpay.apos.weex.extend.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.weex.ui.component.WXImage;

/**
 * Fresco image view of Weex images; remembers the natural size of the image loaded last.
 */
public class FrescoImageView extends SimpleDraweeView implements WXImage.Measurable {

    private int naturalWidth;

    private int naturalHeight;

    public FrescoImageView(Context context) {
        super(context);
    }

    public void setNaturalSize(int width, int height) {
        this.naturalWidth = width;
        this.naturalHeight = height;
    }

    @Override
    public int getNaturalWidth() {
        return naturalWidth;
    }

    @Override
    public int getNaturalHeight() {
        return naturalHeight;
    }
}
