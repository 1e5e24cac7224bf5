/*
 * Loading dialog: the one-argument constructor inflates a layout with a message view and a Fresco
 * image view that plays an animated drawable, while the two-argument constructor only applies a
 * theme and builds no views.
 */
package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

public class WeexProgressDialog extends Dialog {


    private TextView tvMsg ;
    private SimpleDraweeView mSimpleDraweeView;

    public WeexProgressDialog(Context context) {
        super(context, R.style.Theme_weex_dialog);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.com_weex_progress_dialog_layout, null);
        this.tvMsg = view.findViewById(R.id.id_tv_loadingmsg);
        this.mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.progressBar1);
        setProcessGif();
        setContentView(view);

    }

    /**
     * Overridden without calling super, so focus changes trigger nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 焦点变化时不做处理
    }

    /**
     * Fresco must be initialized before this runs. The URI uses the res scheme with the drawable's
     * resource id as its path, and auto-play starts the animation once it has loaded.
     */
    private void setProcessGif() {
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.weex_processing))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mSimpleDraweeView.setController(controller);
    }

    /**
     * Builds no content view, so tvMsg stays null and setMessage has no effect.
     */
    public WeexProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Blank messages are ignored, and the previous text stays.
     */
    public void setMessage(String message){
        if(tvMsg != null){
            if(StringUtil.isNotBlank(message)){
                tvMsg.setText(message);
            }
        }
    }

}
