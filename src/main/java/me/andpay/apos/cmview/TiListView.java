package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class TiListView extends ListView
{
  public TiListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  // Measure with an AT_MOST height spec so the list shows all its rows
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // -2147483648 is MeasureSpec.AT_MOST and 536870911 is Integer.MAX_VALUE >> 2, so the height
    // bound is effectively unlimited.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }
}
