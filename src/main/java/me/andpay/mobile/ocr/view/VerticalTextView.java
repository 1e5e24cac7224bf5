/*
 * Shows a TextView's text turned a quarter turn by swapping width and height in measure and
 * layout, then rotating the canvas at draw time.
 */
package me.andpay.mobile.ocr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gravity = getGravity();
        // Bottom vertical gravity selects bottom-up text; the gravity is reset to top while
        // keeping its horizontal part.
        if(Gravity.isVertical(gravity) && (gravity&Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity&Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        }else
            topDown = true;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped and the result swapped back, so the text is measured as if
        // the view were turned on its side.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    @Override protected boolean setFrame(int l, int t, int r, int b) {
        // Keeps the left and top corner but swaps the frame's width and height.
        return super.setFrame(l, t, l+b-t, t+r-l);
    }

    @Override public void draw(Canvas canvas) {
        if(topDown){
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

        // REPLACE discards any clip set by the parent and clips to the view's rotated bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        super.draw(canvas);
    }
}
