/*
 * Shows on-screen messages through Android Toast in several styles: a reused custom toast,
 * top-anchored toasts inflated from a layout, and plain centered or default toasts. Each public
 * method ends in showToast, which asks NotificationManagerCompat whether the app's notifications
 * are enabled. If they are, the toast is shown normally; otherwise showSystemToast first installs,
 * once per process, a reflection-built proxy for the platform notification service inside Toast.
 * The reused toast, its text view and the cached service object are static and shared by all
 * callers.
 */
package me.andpay.apos.cmview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import me.andpay.apos.R;

public class ToastTools {

    public static final int LIST_VIEW_TOAST_HEIGHT = 45;
    /**
     * Used by the six-argument toast(...) overload, which builds it once with the white text view
     * tv, then reuses it on later calls.
     */
    private static Toast toast;
    private static TextView tv;
    /**
     * Values for topToast's type; any other number is handled like REFRESH.
     */
    public interface ToastToolsType{
        int ERROR = 0;
        int REFRESH = 1;
    }

    /**
     * Shows the shared toast. A length of "1" or null gives LENGTH_LONG and any other string gives
     * LENGTH_SHORT, so "0" shows short; the first LENGTH_SHORT assignment is always overwritten. A
     * null gravity centers the toast, and the offsets apply either way.
     */
    public static void toast(Context context,String content,String length,Integer gravity , int xOffset , int yOffset){
        int duration = Toast.LENGTH_SHORT;
        if( null != length  && !"1".equals(length)){
            duration = Toast.LENGTH_SHORT;
        }else{
            duration = Toast.LENGTH_LONG;
        }
        // Built only on the first call. Later calls change only the text, duration and gravity of
        // the same toast.
        if (toast == null) {
            toast = Toast.makeText(context, null, duration);
            // The toast is made with null text, and its default view is cast to LinearLayout so tv
            // can be appended; tv carries all of the content.
            LinearLayout toastView = (LinearLayout) toast.getView();
            toastView.setBackgroundResource(me.andpay.apos.R.drawable.com_toast_shape);
            toastView.setOrientation(LinearLayout.HORIZONTAL);
            toastView.setGravity(Gravity.TOP);
            tv = new TextView(context);
            ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(tvParams);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#ffffffff"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
            tv.setPadding(0, 0, 0, 0);
            toastView.addView(tv);
        }
        // Because the toast is shared, each call overwrites the text, duration and gravity left by
        // the previous call.
        tv.setText(content);
        toast.setDuration(duration);
        if(null != gravity){
            //设置toast显示的位置
            toast.setGravity(gravity, xOffset, yOffset);
        }else{
            //设置toast显示的位置
            toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        }
        showToast(context, toast);
    }

    /**
     * Shows a new toast stretched across the width, y dp below the top. ERROR gets the warning
     * icon, LENGTH_LONG and a click listener on the view that opens the system settings screen.
     * REFRESH and any other type get the success icon, LENGTH_SHORT and no listener.
     */
    public static void topToast(Activity context, String content,int y,int type) {
        LayoutInflater inflater = context.getLayoutInflater();
        View toastRoot = inflater.inflate(me.andpay.apos.R.layout.com_toast_layout, (ViewGroup) context.findViewById(me.andpay.apos.R.id.com_toast_layout_root));
        TextView toastTextview = (TextView) toastRoot.findViewById(me.andpay.apos.R.id.com_toast_textview);
        ImageView toastImg = (ImageView)toastRoot.findViewById(me.andpay.apos.R.id.com_toast_img);
        toastTextview.setText(content);
        Toast toast = new Toast(context);
        if(type == ToastToolsType.ERROR){
            toastImg.setBackgroundResource(me.andpay.apos.R.drawable.com_icon_tips_warning_img);
            toast.setDuration(Toast.LENGTH_LONG);
            toastRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                }
            });
        }else if(type == ToastToolsType.REFRESH){
            toastImg.setBackgroundResource(me.andpay.apos.R.drawable.com_icon_tips_succeed_img);
            toast.setDuration(Toast.LENGTH_SHORT);
            toastRoot.setOnClickListener(null);
        }else{
            toastImg.setBackgroundResource(me.andpay.apos.R.drawable.com_icon_tips_succeed_img);
            toast.setDuration(Toast.LENGTH_SHORT);
            toastRoot.setOnClickListener(null);
        }
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕分辨率
        display.getMetrics(dm);
        // Converts y from dp to pixels and truncates the result: y 45 at density 2.0 gives 90 px,
        // and at density 1.5 gives 67.
        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.TOP, 0, new Float(y*dm.density).intValue());
        toast.setView(toastRoot);
        showToast(context, toast);
    }

    /**
     * Works like topToast without the type handling: no icon is set, the text gets a fixed
     * background color, and the toast is always LENGTH_SHORT.
     */
    public static void toastMsg(Activity context, String content, int y){
        LayoutInflater inflater = context.getLayoutInflater();
        View toastRoot = inflater.inflate(me.andpay.apos.R.layout.com_toast_layout, (ViewGroup) context.findViewById(me.andpay.apos.R.id.com_toast_layout_root));
        TextView toastTextview = (TextView) toastRoot.findViewById(me.andpay.apos.R.id.com_toast_textview);
        toastTextview.setText(content);
        toastTextview.setBackgroundColor(Color.parseColor("#e34d39"));

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕分辨率
        display.getMetrics(dm);
        Toast toast = new Toast(context);
        //在后面加上一个y值（单位为dp）代表跟顶端的距离
        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.TOP, 0, new Float(y*dm.density).intValue());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        showToast(context, toast);
    }

    /**
     * A null context shows nothing. The toast is built from the application context with empty
     * text, then given the content and centered with no offset.
     */
    public static void centerToast(Context context,String content){
        if (context != null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), "",Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.setGravity(Gravity.CENTER, 0, 0);
            showToast(context, toast);
        }
    }

    public static void toast(Context context, String info) {
        if (context != null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), "",Toast.LENGTH_SHORT);
            toast.setText(info);
            showToast(context, toast);
        }
    }

    /**
     * The choice is made per toast, so a changed notification setting takes effect on the next
     * call.
     */
    private static void showToast(Context context, Toast toast) {
        boolean notifyEnabled = isNotificationEnabled(context);
        if (notifyEnabled) {
            toast.show();
        } else {
            showSystemToast(toast);
        }
    }

    /**
     * Real service object from Toast.getService. Non-null means the proxy step has already run,
     * and every proxied call is forwarded to this object.
     */
    private static Object iNotificationManagerObj;

    /**
     * The getService lookup runs on every call, while the proxy is built only while
     * iNotificationManagerObj is null. Any exception from the reflection is printed and that call
     * shows nothing, since show comes after the failing step.
     */
    private static void showSystemToast(Toast toast) {
        try {
            @SuppressLint("SoonBlockedPrivateApi") final Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            // 只有第一次执行的时候才会通过反射给iNotificationManagerObj赋值，需要对方法做一下代理，hook一下这个方法
            if (iNotificationManagerObj == null) {
                iNotificationManagerObj = getServiceMethod.invoke(null);
                Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                // The proxy implements INotificationManager so it fits the sService field. For
                // enqueueToast and enqueueToastEx it sets the first argument to "android"; it
                // forwards every other method unchanged.
                Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                        new Class[]{iNotificationManagerCls},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if ("enqueueToast".equals(method.getName()) ||
                                        "enqueueToastEx".equals(method.getName())) {
                                    args[0] = "android";
                                }
                                return method.invoke(iNotificationManagerObj, args);
                            }
                        });
                Field sServiceField = Toast.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                // Stored in a static field, the proxy then serves every later Toast in the
                // process, including those shown on the notifications-enabled path.
                sServiceField.set(null, iNotificationManagerProxy);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否开启通知，如果是false则通过反射显示Toast
    private static boolean isNotificationEnabled(Context context){
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled = manager.areNotificationsEnabled();
        return areNotificationsEnabled;
    }

}
