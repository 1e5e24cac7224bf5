/*
 * One tab cell inflates its layout and keeps the title text view and the underline view from it.
 * TiTabBar sets the title and colour list through it and turns the underline on or off as
 * selection changes.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.apos.R;

public class TiTabChildView extends LinearLayout {

    private TextView mTextView;
    
    private View mLine;

    public TiTabChildView(Context context) {
        super(context);
        // Only this constructor centres the content and sets vertical orientation; the XML
        // constructor leaves both to attributes.
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        initData(context);
    }

    public TiTabChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }
    
    private void initData(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false and then adding the view keeps the layout root's own
        // parameters while placing it under this cell.
        View view = layoutInflater.inflate(R.layout.ti_tab_child_view, this, false);
        mTextView = (TextView)view.findViewById(R.id.com_tabbar_child_tv);
        mLine = view.findViewById(R.id.com_tabbar_child_line);
        this.addView(view);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
    
    public String getText() {
        // The title is trimmed, so TiTabBar's title lookups return text without surrounding
        // spaces.
        return mTextView.getText().toString().trim();
    }
    
    public void setTextColor(ColorStateList color) {
        mTextView.setTextColor(color);
    }
    
    public void isShowLine(boolean show){
        if(show) {
            mLine.setVisibility(View.VISIBLE);
        }else {
            // GONE, unlike INVISIBLE, frees the line's space in the layout.
            mLine.setVisibility(View.GONE);
        }
    }
}
