/*
 * Wraps Fresco's image pipeline to fetch and decode a bitmap from a URL and hand the result to one
 * registered callback. One instance is created on the first getInstance call, and callers chain
 * callback and then loadImage. The subscriber reads the callback field when the result arrives, so
 * the callback set most recently at that moment receives it, and nothing is delivered when none is
 * set.
 */
package me.andpay.apos.cfc.common.cmview;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.andpay.ti.util.StringUtil;

public class FrescoImageLoader {
    private static FrescoImageLoader mFrescoImageLoader;
    private ImageLoaderCallback mImageLoaderCallback;

    public static FrescoImageLoader getInstance() {
        if (mFrescoImageLoader == null) {
            mFrescoImageLoader = new FrescoImageLoader();
        }
        return mFrescoImageLoader;
    }

    public void loadImage(String imageUrl) {
        // Blank URLs are ignored without notifying the callback.
        if (StringUtil.isBlank(imageUrl)) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        DataSource<CloseableReference<CloseableImage>> imageSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // BaseBitmapDataSubscriber turns the decoded image into a Bitmap; CallerThreadExecutor
        // runs these callbacks directly on the thread that delivers the result instead of
        // switching threads.
        imageSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (mImageLoaderCallback != null) {
                    mImageLoaderCallback.onNewResultImpl(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                if (mImageLoaderCallback != null) {
                    mImageLoaderCallback.onFailureImpl(dataSource);
                }
            }
        }, CallerThreadExecutor.getInstance());

    }

    /**
     * Returns this so the call can be chained straight into loadImage.
     */
    public FrescoImageLoader callback(ImageLoaderCallback callback) {
        mImageLoaderCallback = callback;
        return this;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private FrescoImageLoader() {
    }

    public interface ImageLoaderCallback {
        void onNewResultImpl(@Nullable Bitmap bitmap);

        void onFailureImpl(DataSource dataSource);
    }
}
