package me.andpay.apos.weex.util;

import android.content.Context;
import android.net.Uri;

/**
 * Image sources of Weex pages.
 */
public class ImageUtil {

    /**
     * A local image source (local:///name) names a drawable of the app; Fresco reads it as
     * res://package/id. An unknown name gives the uri unchanged.
     */
    public static Uri getFrescoUriFromLoaclSrc(Context context, Uri localUri) {
        String name = localUri.getLastPathSegment();
        if (name == null) {
            return localUri;
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return localUri;
        }
        return new Uri.Builder().scheme("res").authority(context.getPackageName()).path(String.valueOf(id)).build();
    }
}
