/*
 * Shows a small floating image over an Activity's window and forwards taps to a listener.
 * createFloatViewManager keeps one static instance tied to one Activity. createFloatView inflates
 * the layout, builds the window parameters, adds the view through that Activity's WindowManager
 * and starts the GIF. removeFloatView takes the view off again, so a later createFloatView can
 * show it anew.
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import me.andpay.apos.R;

public class FloatViewManager {
    private static FloatViewManager floatViewManager;
    private Activity context;
    private OnFloatViewClickListener onFloatViewClickListener;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private LinearLayout mFloatLayout;
    private SimpleDraweeView simpleDraweeView;

    private FloatViewManager(Activity context) {
        this.context = context;
    }

    public void setOnFloatViewClickListener(OnFloatViewClickListener onFloatViewClickListener) {
        this.onFloatViewClickListener = onFloatViewClickListener;
    }

    /**
     * The instance is bound to the Activity passed in. A call with another Activity gets a new
     * instance bound to that Activity.
     */
    public static FloatViewManager createFloatViewManager(Activity context) {
        if (floatViewManager == null || floatViewManager.context != context) {
            floatViewManager = new FloatViewManager(context);
        }
        return floatViewManager;
    }

    public void removeFloatView() {
        if (mFloatLayout != null) {
            //移除悬浮窗口
            mWindowManager.removeView(mFloatLayout);
            // Clearing the field lets createFloatView build and add a new view later.
            mFloatLayout = null;
        }
    }

    public void createFloatView() {
        // While a view is shown, further calls do nothing, so the view is never added twice.
        if (mFloatLayout != null) {
            return;
        }

        LayoutInflater inflater = context.getLayoutInflater();
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.tam_questionnarie_layout, null);

        // Parameters must be built before addFloatLayout, since addView uses wmParams.
        makeLayoutParams();

        addFloatLayout();

        simpleDraweeView = mFloatLayout.findViewById(R.id.tam_questionnaire_gif_view);
        APOSGifUtil.startFrescoGif(simpleDraweeView, R.drawable.tam_questionnaire_gif);
        simpleDraweeView.setVisibility(View.VISIBLE);
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so setOnFloatViewClickListener must
                // be called before the first tap.
                onFloatViewClickListener.onFloatViewClickloat();
            }
        });
    }

    private void addFloatLayout(){
        if (mWindowManager == null) {
            mWindowManager = context.getWindowManager();
        }

        mWindowManager.addView(mFloatLayout, wmParams);
    }

    private void makeLayoutParams() {

        wmParams = new WindowManager.LayoutParams();

        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; //设置window type
        wmParams.format = PixelFormat.RGBA_8888; //设置图片格式，效果为背景透明
        // The window is not focusable, so key input keeps going to the windows behind this one.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        wmParams.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口至左上角
        //以屏幕左上角为原点，设置x、y初始值
        wmParams.x = 0;
        // The view sits at the left edge, 45 dp below the top, and is 48 dp wide by 68 dp tall.
        wmParams.y = DensityUtil.dip2px(context, 45);

        //设置悬浮窗口长宽数据
        wmParams.width = DensityUtil.dip2px(context, 48);
        wmParams.height = DensityUtil.dip2px(context, 68);
    }

    public interface OnFloatViewClickListener{
        public void onFloatViewClickloat();
    }
}
