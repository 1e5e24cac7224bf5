/*
 * Weex image component hosted in a Fresco-backed view that loads an image from its src prop
 * through the instance's image adapter. setSrc clears any current image and rewrites the URI with
 * the instance's rewriter. It turns local-scheme URIs into Fresco URIs, so both kinds then go
 * through setRemoteSrc. That method builds a WXImageStrategy with clipping, sharpen, placeholder
 * and a load listener, then hands the URL, host view and quality to the adapter. The listener
 * reports success and natural size back to the page as the load event.
 */
package me.andpay.apos.weex.components;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.Constants;
import com.taobao.weex.common.WXImageSharpen;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.weex.extend.adapter.FrescoImageView;
import me.andpay.apos.weex.util.ImageUtil;
import me.andpay.ti.util.StringUtil;

public class GifImage extends WXComponent<FrescoImageView> {


    private Context context;

    public GifImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public GifImage(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected FrescoImageView initComponentHostView(Context context) {
        // The host view is also kept in the field declared below.
        mFrescoImageView = new FrescoImageView(context);
        this.context=context;
        return mFrescoImageView;
    }

    private FrescoImageView mFrescoImageView;

    private String mSrc;

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        // A null src leaves the current image untouched, while an empty string clears it.
        if (src==null){
            return;
        }


        SimpleDraweeView view = getHostView();

        if (StringUtil.isEmpty(src)) {

            view.setImageURI((Uri) null);
            return;
        }

        // clear the previous image before loading a new one
        if (view != null && view.getDrawable()!=null){

            view.setImageURI((Uri) null);
        }

        // Stored only after the empty check, so it holds the last non-empty source.
        mSrc = src;

        // The scheme test on the next line looks at the rewritten URI, not the raw src string.
        Uri rewritten = getInstance().rewriteUri(Uri.parse(src), Constants.Scheme.IMAGE);
        if (Constants.Scheme.LOCAL.equals(rewritten.getScheme())){
            setLocalSrc(rewritten);

        }else {
            setRemoteSrc(rewritten);

        }

    }

    /**
     * Call it if the drawable is setted using local resource uri.
     */
    private void setLocalSrc(Uri localUri) {
        // ImageUtil turns the local URI into one Fresco can load; it then shares the remote path,
        // so local and remote images get the same strategy.
        Uri frescoUri = ImageUtil.getFrescoUriFromLoaclSrc(getContext(), localUri);
        setRemoteSrc(frescoUri);

    }

    /**
     * Call it if the drawable is setted using remote resource uri.
     */
    private void setRemoteSrc(Uri remoteUri) {
        WXImageStrategy mImageStrategy = new WXImageStrategy();
        mImageStrategy.isClipping = true; //ImageView resize property need to be true.
        // Sharpening is on only when the sharpen attribute equals SHARPEN.
        mImageStrategy.isSharpen = getAttrs().getImageSharpen() == WXImageSharpen.SHARPEN;
        mImageStrategy.setImageListener(new WXImageStrategy.ImageListener() {
            @Override
            public void onImageFinish(String url, ImageView imageView, boolean success, Map extra) {
                // The payload is built only when the page has registered a load listener, and it
                // carries the success flag and a size map.
                if (getEvents().contains(Constants.Event.LOAD)) {
                    Map<String, Object> event = new HashMap<>();
                    Map<String, Object> sizeDetail = new HashMap<>(2);
                    if (imageView != null && imageView instanceof WXImage.Measurable) {
                        WXImage.Measurable mImageMeasure = (WXImage.Measurable) imageView;
                        sizeDetail.put("naturalWidth", mImageMeasure.getNaturalWidth());
                        sizeDetail.put("naturalHeight", mImageMeasure.getNaturalHeight());
                    } else {
                        // When the view cannot report natural dimensions, the page receives 0 for
                        // both width and height.
                        sizeDetail.put("naturalWidth", 0);
                        sizeDetail.put("naturalHeight", 0);
                    }
                    if (containsEvent(Constants.Event.LOAD)) {
                        event.put("success", success);
                        event.put("size", sizeDetail);
                        fireEvent(Constants.Event.LOAD, event);
                    }
                }
            }
        });
        String placeHolder = null;
        // The standard placeholder attribute name is checked first, then the camel-case
        // "placeHolder". An empty value leaves no placeholder.
        if (getAttrs().containsKey(Constants.Name.PLACEHOLDER)) {
            placeHolder = (String) getAttrs().get(Constants.Name.PLACEHOLDER);
        } else if (getAttrs().containsKey("placeHolder")) {
            placeHolder = (String) getAttrs().get("placeHolder");
        }
        if (!TextUtils.isEmpty(placeHolder)) {
            // The placeholder goes through the same URI rewriting as src.
            mImageStrategy.placeHolder = getInstance().rewriteUri(Uri.parse(placeHolder), Constants.Scheme.IMAGE).toString();
        }
        IWXImgLoaderAdapter imgAdapter = getInstance().getImgLoaderAdapter();
        // With no image adapter registered, nothing loads and no load event fires.
        if (imgAdapter != null) {
            imgAdapter.setImage(
                    remoteUri.toString(),

                    getHostView(),

                    getAttrs().getImageQuality(),

                    mImageStrategy);
        }
    }

}
