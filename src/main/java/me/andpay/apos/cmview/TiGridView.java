/*
 * GridView that measures to the height of all its rows instead of a bounded height.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TiGridView extends GridView{
    
    public TiGridView(Context context, AttributeSet attrs) {
            super(context, attrs);  
    } 
    
    @Override    
     public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {        
               // AT_MOST with Integer.MAX_VALUE >> 2, the largest size a measure spec can hold,
               // lets the grid measure every row.
               int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);        
               super.onMeasure(widthMeasureSpec, expandSpec);   
    }

}
