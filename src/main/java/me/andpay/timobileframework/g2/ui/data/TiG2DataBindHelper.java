/*
 * Builds a model instance from an activity's data-bound widgets: it creates the model with its
 * no-argument constructor, then reads each public field of the activity that carries
 * TiG2UIDataBind and looks up the widget binder for that field's type. Exceptions are printed, not
 * thrown.
 */
package me.andpay.timobileframework.g2.ui.data;

import android.app.Activity;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.g2.ui.data.widget.TiG2TextViewDataBind;
import me.andpay.timobileframework.g2.ui.data.widget.TiG2WidgetDataBind;

public class TiG2DataBindHelper {

    /**
     * Keyed by exact field type, so only fields declared as TextView find the registered binder,
     * not fields of its subclasses.
     */
    public static Map<Class<?>, TiG2WidgetDataBind> widgetDataBinds = new HashMap<Class<?>, TiG2WidgetDataBind>();

    static {
        widgetDataBinds.put(TextView.class, new TiG2TextViewDataBind());
    }



    public static <T> T genModelData(Activity activity, Class<T> modelClazz){
        try {
            T modelData = modelClazz.newInstance();

            Field[] fields = activity.getClass().getFields();

            for(Field field : fields){
                TiG2UIDataBind dataBind = field.getAnnotation(TiG2UIDataBind.class);
                if(dataBind != null){
                    field.setAccessible(true);

                    Class<?> type = field.getType();

                    TiG2WidgetDataBind widgetDataBind = widgetDataBinds.get(type);


                    Object fieldValue = field.get(activity);

                }

            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }


}
