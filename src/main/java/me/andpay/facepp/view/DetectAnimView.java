/*
 * Shows the face action for a given type code (0 to 3) as an image and label, swapping between two
 * stacked action views so one slides out while the other slides in. A tips panel in the same frame
 * uses the same right-in and left-out animations. Images come from a map keyed by type code,
 * filled in the background at construction, which callers may replace. startCountDown only stores
 * a value that the next changeType applies, and release clears the context and map, so it comes
 * last.
 */
package me.andpay.facepp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.andpay.facepp.R;
import me.andpay.ma.lib.camera.util.LogUtil;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;

public class DetectAnimView extends FrameLayout {

    private static final String TAG = "DetectAnimView";

    private View tipsView;
    /**
     * Used in turn; curIndex picks the one shown, or is -1 before the first changeType.
     */
    private ActionView[] animViews;

    /**
     * Synchronized because the default images are written from a background thread while the UI
     * thread may read.
     */
    private Map<Integer, Drawable> mDrawableCache;

    private Context mContext;

    /**
     * Stays -1 until startCountDown; changeType only starts a countdown when this is above 10.
     */
    private int countDown = -1;

    private int curIndex;

    public DetectAnimView(Context context) {
        super(context);
        initView(context);
    }

    public DetectAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetectAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetectAnimView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        animViews = new ActionView[2];
        animViews[0] = new ActionView(context);
        animViews[1] = new ActionView(context);
        this.addView(animViews[0]);
        this.addView(animViews[1]);
        animViews[0].setVisibility(View.INVISIBLE);
        animViews[1].setVisibility(View.INVISIBLE);

        // Inflated without attaching and then added last, so the frame draws it above both action
        // views.
        tipsView = LayoutInflater.from(context).inflate(R.layout.tips_view, this, false);
        addView(tipsView);
        tipsView.setVisibility(View.GONE);

        mContext = context;
        curIndex = -1;

        mDrawableCache = Collections.synchronizedMap(new HashMap<Integer, Drawable>());
        // Held locally so the background task fills the map made here even if setAnimationMap
        // swaps mDrawableCache first; a replacement map is left untouched.
        final Map<Integer, Drawable> defaults = mDrawableCache;
        // Until this finishes, getActionImg returns null for these types.
        AMDispatchTools.dispatchToBackground(new AMBlock() {
            @Override
            public void invokeBlock() {
                defaults.put(0, ContextCompat.getDrawable(mContext, R.drawable.eye_open_closed));
                defaults.put(1, ContextCompat.getDrawable(mContext, R.drawable.mouth_open_closed));
                defaults.put(2, ContextCompat.getDrawable(mContext, R.drawable.head_yaw));
                defaults.put(3, ContextCompat.getDrawable(mContext, R.drawable.head_pitch));
            }
        });

    }

    //设置动画图片
    public void setAnimationMap(Map<Integer, Drawable> drawableMap) {
        if (drawableMap != null) {
            mDrawableCache = drawableMap;
        }
    }

    /**
     * Hides v and slides it out, then slides the tips panel in; curIndex is unchanged, so the next
     * changeType slides out the last action view, not the tips panel.
     */
    public void showTipsView(View v) {

        Animation rightInAnim = AnimationUtils.loadAnimation(mContext, R.anim.rightin);
        Animation leftOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.leftout);
        v.setVisibility(INVISIBLE);
        v.startAnimation(leftOutAnim);
        tipsView.setVisibility(View.VISIBLE);
        tipsView.startAnimation(rightInAnim);
    }

    //切换动作动画
    public void changeType(int type) {
        Animation rightInAnim = AnimationUtils.loadAnimation(mContext, R.anim.rightin);
        Animation leftOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.leftout);
        // Only the first call, with no action view shown yet, can slide the tips panel out.
        if (curIndex != -1) {
            ActionView animView = animViews[curIndex];
            animView.clearAnimation();
            animView.setVisibility(INVISIBLE);
            animView.startAnimation(leftOutAnim);
        } else {
            if (tipsView.getVisibility() == View.VISIBLE) {
                tipsView.clearAnimation();
                tipsView.setVisibility(INVISIBLE);
                tipsView.startAnimation(leftOutAnim);
            }
        }
        // Alternates the two views: -1 becomes 0, then 0 becomes 1 and 1 becomes 0.
        curIndex = curIndex == -1 ? 0 : 1 - curIndex;
        ActionView animView = animViews[curIndex];
        animView.setVisibility(View.VISIBLE);
        Drawable animDrawable = getActionImg(type);
        animView.setActionImg(animDrawable);
        animView.setActionName(getActionName(type));
        // setAnimation attaches the slide-in to play when the view next draws, rather than
        // starting it at once.
        animView.setAnimation(rightInAnim);

        // With the default -1, or any value of 10 or less, no countdown runs.
        if (countDown > 10) {
            animViews[curIndex].startCountDown(countDown);
        }
    }

    //从map获取对应图片
    public Drawable getActionImg(int type) {
        return mDrawableCache.get(type);
    }

    /**
     * Types 0 to 3 map to string resources; any other type yields an empty string.
     */
    public String getActionName(int type) {
        String name = "";
        switch (type) {
            case 3:
                name = mContext.getResources().getString(R.string.pitch);
                break;
            case 2:
                name = mContext.getResources().getString(R.string.yaw);
                break;
            case 1:
                name = mContext.getResources().getString(R.string.mouth);
                break;
            case 0:
                name = mContext.getResources().getString(R.string.blink);
                break;
        }
        return name;
    }

    /**
     * After this, getActionName, getActionImg and changeType would dereference the nulled fields,
     * so no further calls should follow.
     */
    public void release() {
        mContext = null;
        if (mDrawableCache != null) {
            mDrawableCache.clear();
        }
        mDrawableCache = null;
    }

    /**
     * Both views get the callback because either may be the one running the countdown.
     */
    public void setCountDownCallback(CountDownProgressBar.CountDownCallback callback) {
        animViews[0].setCountDownCallback(callback);
        animViews[1].setCountDownCallback(callback);
    }

    public void startCountDown(int count) {
        countDown = count;
    }


    public void setTextColor(int textColor) {
        animViews[0].setActionNameColor(textColor);
        animViews[1].setActionNameColor(textColor);
        TextView tv = (TextView) tipsView.findViewById(R.id.tips_tv);
        tv.setTextColor(textColor);
    }

    public void setTipsText(String tipsText) {
        LogUtil.d(TAG, "tipsText:    " + tipsText);
        TextView tv = (TextView) tipsView.findViewById(R.id.tips_tv);
        tv.setText(tipsText);
    }

    /**
     * Only changes the label of the view shown now; it is ignored before the first changeType or
     * for blank text.
     */
    public void setPromptTipsText(String tipsText) {
        if (curIndex != -1) {
            ActionView animView = animViews[curIndex];
            if (animView != null) {
                if (StringUtil.isNotBlank(tipsText)) {
                    animView.setActionName(tipsText);
                }
            }
        }
    }
}
