/*
 * Item-click listener for adapter views that first publishes a view item-click event for its
 * activity name, passing parent, view, position and id, and then hands the same arguments to the
 * wrapped listener, so publishing always happens before the app's own handling.
 */
package me.andpay.timobileframework.publisher.listener;

import android.view.View;
import android.widget.AdapterView;

import me.andpay.timobileframework.publisher.util.PublishViewEventUtil;

/**
 * ListView按钮点击事件监听
 *
 */
public class OnPublishEventItemClickListener implements AdapterView.OnItemClickListener {

    private String activityName;

    private OnRealItemClickListener onRealItemClickListener;

    /**
     * @param activityName
     * @param onRealItemClickListener
     */
    public OnPublishEventItemClickListener(String activityName, OnRealItemClickListener onRealItemClickListener) {
        this.activityName = activityName;
        this.onRealItemClickListener = onRealItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PublishViewEventUtil.publishViewItemOnclickEvent(activityName, new Object[]{parent, view, position, id});
        // The wrapped listener must be non-null; otherwise every click throws after the event has
        // been published.
        onRealItemClickListener.doItemClick(parent, view, position, id);
    }


    public interface OnRealItemClickListener {
        public void doItemClick(AdapterView<?> parent, View view,
                                int position, long id);
    }
}
