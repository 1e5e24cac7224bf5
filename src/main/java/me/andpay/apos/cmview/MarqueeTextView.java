/*
 * A TextView that always reports itself focused, so a marquee set on it can keep scrolling without
 * the view holding real input focus.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context con) {
        super(con);
    }

    public MarqueeTextView(Context con, AttributeSet attrs) {
        super(con, attrs);
    }

    public MarqueeTextView(Context con, AttributeSet attrs, int defStyle) {
        super(con, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }//end onFocusChanged())

    /**
     * Ignores the real focus state, so any code asking this view about focus always gets true.
     */
    @Override
    public boolean isFocused() {
        return true;
    }//end isFocused())

}//end class MarqueeTextView
