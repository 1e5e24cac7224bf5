/*
 * Helper that slides a view horizontally across the activity's screen width in an endless loop.
 */
package me.andpay.apos.common.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import me.andpay.apos.common.util.HardWareUtil;

public class AnimationUtil {

    public static void startHorizontalAnimation(Activity activity, View view) {
        float horizontalScreenOffset = HardWareUtil.getScreenWidth(activity);
        // Moves from the view's own position to one full screen width to the right, with no
        // vertical change, so the view leaves the screen on each pass.
        TranslateAnimation ta = new TranslateAnimation(0, horizontalScreenOffset, 0, 0);

        ta.setDuration(1000);
        // With INFINITE repeats the animation never ends by itself, so it keeps running until
        // cleared from the view.
        ta.setRepeatCount(Animation.INFINITE);

        view.startAnimation(ta);
    }
}
