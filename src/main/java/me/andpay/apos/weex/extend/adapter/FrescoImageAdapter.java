package me.andpay.apos.weex.extend.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Loads the images of Weex pages through Fresco (animated images play), and tells the strategy's
 * listener whether the load succeeded.
 */
public class FrescoImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        if (!(view instanceof SimpleDraweeView)) {
            return;
        }
        final SimpleDraweeView draweeView = (SimpleDraweeView) view;
        if (url == null || url.length() == 0) {
            draweeView.setImageURI((Uri) null);
            return;
        }
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null && draweeView instanceof FrescoImageView) {
                            ((FrescoImageView) draweeView).setNaturalSize(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                        finish(true);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        finish(false);
                    }

                    private void finish(boolean success) {
                        if (strategy != null && strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, draweeView, success, null);
                        }
                    }
                })
                .build());
    }
}
