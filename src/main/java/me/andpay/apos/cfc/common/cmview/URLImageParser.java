/*
 * Supplies drawables for img tags while Android's Html parser builds text for a TextView, loading
 * each image through FrescoImageLoader and redrawing the text once its bitmap is available.
 */
package me.andpay.apos.cfc.common.cmview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.datasource.DataSource;

public class URLImageParser implements Html.ImageGetter {
    TextView mTextView;

    public URLImageParser(TextView textview) {
        this.mTextView = textview;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returns an empty placeholder at once; it gets its bitmap and size later.
        final URLDrawable urlDrawable = new URLDrawable();
        FrescoImageLoader.getInstance().callback(new FrescoImageLoader.ImageLoaderCallback() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null bitmap or a failed load leaves the placeholder empty.
                if (bitmap == null) {
                    return;
                }
                urlDrawable.bitmap = bitmap;
                // Bounds take the bitmap's pixel size, for example 300 by 120, and resetting the
                // same text makes the TextView lay out again with that size instead of the empty
                // placeholder's.
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mTextView.invalidate();
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }).loadImage(source);

        return urlDrawable;
    }
}
