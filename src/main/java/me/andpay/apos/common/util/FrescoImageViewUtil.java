/*
 * Loads an image Uri into a SimpleDraweeView through Fresco, with auto-rotation, local thumbnail
 * previews and autoplaying animations, reporting load events to the given listener.
 */
package me.andpay.apos.common.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageViewUtil {
    public static void loadImageWithControllerListener(SimpleDraweeView simpleDraweeView, Uri uri, ControllerListener<ImageInfo> controllerListener) {
        // FULL_FETCH as the lowest permitted level lets the request go all the way to fetching the
        // source rather than stopping at a cache.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();

        // Passing the view's current controller as the old one lets Fresco reuse it instead of
        // allocating a new one.
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setControllerListener(controllerListener)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
        simpleDraweeView.setController(controller);
    }
}
