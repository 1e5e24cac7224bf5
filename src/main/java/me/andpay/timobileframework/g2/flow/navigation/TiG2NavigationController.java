/*
 * Declares stack-based activity navigation: activities are started by class, optionally with
 * Serializable data, recorded separately through pushActivityToStack, and removed by popping the
 * top, popping down to a class, popping down to the root, or popping all of them. Back data given
 * to a pop goes to the activity left on top.
 */
package me.andpay.timobileframework.g2.flow.navigation;

import android.app.Activity;

import java.io.Serializable;

public interface TiG2NavigationController {

    String NAVIGATION_ACTIVITY_NAME = "NAVIGATION_ACTIVITY_NAME";

    /**
     * Intent extra key for push data; its value differs from the constant's name, so receivers
     * should read it through the constant.
     */
    String NAVIGATION_ACTIVITY_MODEL_DATA = "NAVIGATION_MODEL_DATA";

    /**
     * 当前activity压栈
     * @param activity
     */
    public void pushActivityToStack(Activity activity);

    /**
     * 增压activity
     * @param targetActivityClazz
     */
    public void pushActivity(Class<? extends Activity> targetActivityClazz);

    /**
     * 增压activity
     * @param targetActivityClazz
     */
    public void pushActivity(Class<? extends Activity> targetActivityClazz,
                                 Serializable naviationData);


    /**
     * 弹出所有activity直到目标activity(不包括此目标activity)
     * @param targetActivityClazz
     */
    public void popToActivity(Class<? extends Activity> targetActivityClazz);

    /**
     * 弹出所有activity直到目标activity(不包括此目标activity)
     * @param targetActivityClazz
     * @param naviationData
     */
    public void popToActivity(Class<? extends Activity> targetActivityClazz,
                                  Serializable naviationData);

    /**
     * 弹出当前activity
     * @param activity
     */
    public void popTopActivity(Activity activity);

    /**
     * 弹出当前activity
     * @param activity
     */
    public void popTopActivity(Activity activity, Serializable naviationData);

    /**
     * pod助所有activity栈到根目的地
     */
    public void podToRootActivity();

    /**
     * pod助所有activity栈到根目的地
     * @param naviationData
     */
    public void podToRootActivity(Serializable naviationData);

    /**
     * pod助所有activity栈
     */
    public void podAllActivity();

    /**
     * 当前栈是否为空
     * @return
     */
    public boolean isActivityEmpty();

    /**
     * 返回当前栈顶的Activity
     */
    public Activity getTopActivity();

    /**
     * 设置当前顶部页面回跳数据
     */
    public void setNaviationBackData(Object naviationBackData);

}
