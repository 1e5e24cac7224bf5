/*
 * Draws a rounded progress fill whose width is proportional to progress / max, using its own
 * inflated layout. drawProgress sets the fill's rounded background and resizes it. It does not
 * change the text view or its color. The other hooks do nothing.
 */
package me.andpay.apos.cmview.roundcornerprogressbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.roundcornerprogressbar.common.BaseRoundCornerRightTextProgressBar;

public class RoundCornerRightTextProgressBar extends BaseRoundCornerRightTextProgressBar {
    private Context context;

    public RoundCornerRightTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RoundCornerRightTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void initView() {

    }

    @Override
    public int initLayout() {
        return R.layout.layout_round_corner_right_text_progress_bar;
    }

    @Override
    protected void initStyleable(Context context, AttributeSet attrs) {

    }

    @Override
    protected void onViewDraw() {

    }

    @Override
    protected void drawProgress(LinearLayout viewTemp, TextView textView, float max, float progress, float viewWidth, int fullRadius, int strokeWidth, int strokeColor, boolean isAddLeftRadius) {
        GradientDrawable layerDrawableFirst = createGradientDrawable(strokeColor);
        // Half the stroke is subtracted with integer division, so strokeWidth 3 removes only 1
        // from fullRadius.
        int rightTopRadius = 0;
        // 全圆角
        rightTopRadius = fullRadius - strokeWidth / 2;
        // Every corner gets the same x and y radius, eight values in the order GradientDrawable
        // expects.
        layerDrawableFirst.setCornerRadii(new float[]{rightTopRadius, rightTopRadius,
                rightTopRadius, rightTopRadius, rightTopRadius, rightTopRadius,
                rightTopRadius, rightTopRadius
        });
        // From API 16 setBackground is used; below that the deprecated setBackgroundDrawable is
        // the only option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewTemp.setBackground(layerDrawableFirst);
        } else {
            viewTemp.setBackgroundDrawable(layerDrawableFirst);
        }

        // The track is the view width minus a stroke on each side, so 200 px with a 5 px stroke
        // leaves 190.
        float backgroundViewLayoutWidth = viewWidth - strokeWidth * 2;
        // max / progress is how many times the fill fits in the track. With max 100 and progress
        // 25 it is 4, giving 190 / 4 = 47.5, truncated to 47.
        float percent = max / progress;
        float last = backgroundViewLayoutWidth / percent;
        int width = (int) last;
        // Writing the width back through setLayoutParams makes the change take effect in the next
        // layout pass.
        ViewGroup.LayoutParams layoutParams = viewTemp.getLayoutParams();
        layoutParams.width = width;
        viewTemp.setLayoutParams(layoutParams);
    }
}
