package me.andpay.timobileframework.publisher.listener;

import android.view.View;

import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 按钮点击事件监听, 先发布点击事件再执行真正的点击处理
 */
public class OnPublishEventClickListener implements View.OnClickListener {

	private String viewName;

	private String activityName;

	private OnRealClickListener onRealClickListener;

	public OnPublishEventClickListener(String viewName, String activityName,
			OnRealClickListener onRealClickListener) {
		this.viewName = viewName;
		this.activityName = activityName;
		this.onRealClickListener = onRealClickListener;
	}

	@Override
	public void onClick(View v) {
		EventPublisherManager.getInstance().publishViewOnClickEvent(activityName, viewName);
		onRealClickListener.doClick(v);
	}

	/**
	 * The app's own click logic, run after the publish call.
	 */
	public interface OnRealClickListener {
		public void doClick(View v);
	}
}
