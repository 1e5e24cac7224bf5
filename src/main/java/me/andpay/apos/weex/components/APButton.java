/*
 * Weex component that renders a native Button whose props set the text, text colour, text size,
 * enabled state and a rounded state-list background. The background depends on two props, type and
 * backgroundColor, which can arrive in either order. Both values are kept in fields, and setting
 * type re-applies the stored colour, so whichever prop comes last still produces the right
 * drawable.
 */
package me.andpay.apos.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import me.andpay.apos.common.util.ResourceUtil;

public class APButton extends WXComponent<Button> {


    /**
     * Default type: any value other than "transparent" is handed to ResourceUtil to build the
     * drawable.
     */
    private String type="full";

    /**
     * Remembered so that a later type change can rebuild the background with the same colour.
     */
    private String bgColor="#ffffff";

    public APButton(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected Button initComponentHostView(@NonNull Context context) {
        Button button = new Button(context);

        return button;
    }

    @WXComponentProp(name = "title")
    public void setText(String title){
        getHostView().setText(title);
    }

    @WXComponentProp(name = "titleColor")
    public void setTextColor(String color){
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        int iColor = Color.parseColor(color);
        getHostView().setTextColor(ResourceUtil.getColorStateList(iColor));
    }

    @Override
    @WXComponentProp(name = "backgroundColor")
    public void setBackgroundColor(String color){

        this.bgColor = color;

        if("transparent".equals(type)){

            // The transparent type paints a zero-alpha colour and ignores the stored bgColor,
            // which is still kept for a later type change.
            getHostView().setBackgroundColor(Color.parseColor("#00ffffff"));

        }else{
            int iColor = Color.parseColor(color);

            // corner radius: a fifth of the smaller side, 10 when not measured yet
            float cornerRadius = (float)(getHostView().getMeasuredHeight()/5);
            // Both divisions are integer divisions done before the cast, so a height of 47 gives
            // 9. With height 100 and width 40, the radius drops from 20 to 8.
            if(cornerRadius>getHostView().getMeasuredWidth()/5){
                cornerRadius = (float) (getHostView().getMeasuredWidth()/5);
            }
            if(cornerRadius==0) {
                cornerRadius = 10;
            }

            // setBackground needs API 16; older devices get the same drawable through
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                getHostView().setBackground(ResourceUtil.getStateListDrawable(getContext(),iColor,cornerRadius,type));
            }else{
                getHostView().setBackgroundDrawable(ResourceUtil.getStateListDrawable(getContext(),iColor,cornerRadius,type));
            }
        }

    }

    @WXComponentProp(name = "font")
    public void setTextSize(float fontSize){
        // The size is in dip, so it scales with screen density but not with the user's font-scale
        // setting.
        getHostView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
    }

    @WXComponentProp(name = "enable")
    public void setEnabled(boolean enable){
        getHostView().setEnabled(enable);
    }

    @WXComponentProp(name = "type")
    public void setButtonType(String type){
        this.type = type;

        // Re-applies the stored colour so the drawable matches the new type.
        setBackgroundColor(bgColor);
    }
}
