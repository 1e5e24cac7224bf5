/*
 * Tracks shown activities on a stack and drives navigation with intents and finish calls.
 * pushActivity only starts an activity and remembers its class; the stack grows when that activity
 * passes itself to pushActivityToStack. Each pop finishes what it removes and can then hand data
 * to the newly exposed top through setNaviationBackData.
 */
package me.andpay.timobileframework.g2.flow.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Stack;

public class TiG2NavigationControllerImpl implements TiG2NavigationController{

    /**
     * Bottom is the root, top the latest shown; only pushActivityToStack adds entries.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Held weakly so the controller does not keep the first activity alive. It is used to start
     * activities only while the stack is empty; once it is collected, the application context
     * starts them, with FLAG_ACTIVITY_NEW_TASK as a context outside an activity needs.
     */
    private WeakReference<Activity> startActivityRef;

    private Context applicationContext;

    /**
     * Class launched by the last pushActivity and not yet registered; a later pushActivity
     * replaces it, so only the most recent launch is awaited.
     */
    private Class<? extends Activity> waitPushActivityClazz;


    public TiG2NavigationControllerImpl(Activity startActivity){
        startActivityRef = new WeakReference<Activity>(startActivity);
        applicationContext = startActivity.getApplicationContext();
    }

    /**
     * 当前activity压栈
     * @param activity
     */
    public void pushActivityToStack(Activity activity){
        // Matched by class name, so only the exact awaited class is pushed; an activity reporting
        // with no pending launch, or after the match has cleared the field, is ignored.
        if(waitPushActivityClazz != null &&
                activity.getClass().getName().equals(waitPushActivityClazz.getName())){

            waitPushActivityClazz = null;

            activityStack.push(activity);
        }
    }

    private void finishActivty(Activity activity){
        if(!activity.isFinishing()){
            activity.finish();
        }
    }

    /**
     * 增压activity
     * @param targetActivityClazz
     */
    public void pushActivity(Class<? extends Activity> targetActivityClazz){
        pushActivity(targetActivityClazz, null);
    }

    /**
     * 增压activity
     *
     * @param targetActivityClazz
     */
    public void pushActivity(Class<? extends Activity> targetActivityClazz,
                             Serializable naviationData){

        // Set before starting so pushActivityToStack accepts the new activity; the stack is
        // unchanged here.
        waitPushActivityClazz = targetActivityClazz;

        Activity topActivity = null;
        if(!activityStack.empty()){
            topActivity = activityStack.peek();
        }

        if(topActivity == null){
            topActivity = startActivityRef.get();
        }

        Context context = topActivity != null ? topActivity : applicationContext;
        Intent intent = new Intent(context, targetActivityClazz);
        if(topActivity == null){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extra is added only for non-null data, so targets started without data find none.
        if(naviationData != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable(NAVIGATION_ACTIVITY_MODEL_DATA, naviationData);
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }


    /**
     * 弹出所有activity直到目标activity(不包括此目标activity)
     * @param targetActivityClazz
     */
    public void popToActivity(Class<? extends Activity> targetActivityClazz){
        popToActivity(targetActivityClazz, null);
    }

    /**
     * 弹出所有activity直到目标activity(不包括此目标activity)
     *
     * @param targetActivityClazz
     * @param naviationBackData
     */
    public void popToActivity(Class<? extends Activity> targetActivityClazz,
                                  Serializable naviationBackData){

        // Pops from the top down to the first activity of the target class.
        while(!activityStack.empty()
                && !activityStack.peek().getClass().getName().equals(targetActivityClazz.getName())){
            // With no activity of the target class, the loop empties the stack; for [A, B, C] and
            // target A, C then B are finished and A stays.
            finishActivty(activityStack.pop());
        }

        // Sent after popping so it reaches the target now on top.
        if(naviationBackData != null){
            setNaviationBackData(naviationBackData);
        }

    }

    /**
     * 弹出当前activity
     * @param activity
     */
    public void popTopActivity(Activity activity){
        popTopActivity(activity, null);
    }


    /**
     * 弹出当前activity
     *
     * @param activity
     * @param naviationBackData
     */
    public void popTopActivity(Activity activity, Serializable naviationBackData){
        // On an empty stack the back data is dropped too.
        if(activityStack.empty()){
            return;
        }

        // Null pops whatever is on top; a non-top activity leaves the stack unchanged, yet back
        // data still goes to the current top.
        if(activity == null
                || activityStack.peek().equals(activity)){
            Activity popActivity = activityStack.pop();
            finishActivty(popActivity);
        }

        if(naviationBackData != null){
            setNaviationBackData(naviationBackData);
        }



    }


    /**
     * pod助所有activity栈到根目的地
     */
    public void podToRootActivity(){
        podToRootActivity(null);
    }

    /**
     * pod助所有activity栈到根目的地
     * @param naviationBackData
     */
    public void podToRootActivity(Serializable naviationBackData){
        // Size is read once since each pop shrinks the stack; starting at 1 keeps the bottom
        // entry, e.g. four entries give three pops.
        int activityCount = activityStack.size();

        for(int i = 1; i < activityCount; i++){
            popTopActivity(null);
        }

        if(naviationBackData != null){
            setNaviationBackData(naviationBackData);
        }
    }

    public void podAllActivity(){
        // Pops once per entry, finishing each and leaving the stack empty.
        int activityCount = activityStack.size();

        for(int i = 0; i < activityCount; i++){
            popTopActivity(null);
        }
    }

    /**
     * 当前栈是否为空
     * @return
     */
    public boolean isActivityEmpty(){
        return activityStack.empty();
    }

    /**
     * 返回当前栈顶的Activity
     */
    public Activity getTopActivity(){
        if(activityStack.isEmpty()){
            return null;
        }else{
            return activityStack.peek();
        }
    }

    /**
     * Only a top activity implementing TiG2NavigationBackDelegate receives the data; otherwise, or
     * on an empty stack, it is discarded.
     */
    public void setNaviationBackData(Object naviationBackData) {
        Activity activity = getTopActivity();

        if(activity != null && activity instanceof TiG2NavigationBackDelegate){
            TiG2NavigationBackDelegate<Object> navigationBackDelegate = (TiG2NavigationBackDelegate<Object>) activity;
            navigationBackDelegate.setNavigationBackData(naviationBackData);
        }

    }
}
