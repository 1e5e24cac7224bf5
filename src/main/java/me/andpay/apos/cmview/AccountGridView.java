/*
 * GridView that by default measures its full content height, so every row shows when it sits
 * inside a scrolling parent; setInScrollView(false) restores normal measuring.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AccountGridView extends GridView {

    private boolean isInScrollView = true;

    public AccountGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInScrollView() {
        return isInScrollView;
    }

    public void setInScrollView(boolean inScrollView) {
        this.isInScrollView = inScrollView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInScrollView) {
            // 在scrollView中需要使用到AT_MOST模式,否则只显示GridView中一个item的内容
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
