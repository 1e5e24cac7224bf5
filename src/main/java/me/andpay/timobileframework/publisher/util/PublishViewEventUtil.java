/*
 * Turns intercepted UI callback arguments into publish calls on EventPublisherManager. Each method
 * scans the argument array for the first value of the expected type and resolves the view id to
 * its resource entry name, falling back to the full resource name if that is blank. It then
 * publishes using the page's class name. Views whose id is View.NO_ID publish nothing.
 */
package me.andpay.timobileframework.publisher.util;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class PublishViewEventUtil {

	/**
	 * 发布EditText表单的数据输入
	 * 此发布方式只适用于Activity
	 * @param context
	 * @param id
	 * @param args
	 */
	public static void publishAfterTextChangedEvent(Activity context, int id, Object[] args){
		// Without an id there is no resource name to look up, so nothing is published.
		if(id == View.NO_ID){
			return;
		}
		String sourceId = context.getResources().getResourceEntryName(id);
		if(StringUtil.isBlank(sourceId)){
			sourceId = context.getResources().getResourceName(id);
		}
		// Only the first Editable in the arguments is published.
		for (Object object : args) {
			if(object instanceof Editable){
				Editable s = (Editable) object;
				EventPublisherManager.getInstance().publishAfterTextChangedEvent(context.getClass().getName(), sourceId, s);
				break;
			}
		}
	}
	
	/**
	 * 发布EditText表单的数据输入
	 * 此发布方式只适用于Fragment
	 * @param fragment
	 * @param id
	 * @param args
	 */
	public static void publishAfterTextChangedEvent(Fragment fragment, int id, Object[] args){
		if(id == View.NO_ID){
			return;
		}
		String sourceId = fragment.getResources().getResourceEntryName(id);
		if(StringUtil.isBlank(sourceId)){
			sourceId = fragment.getResources().getResourceName(id);
		}
		for (Object object : args) {
			if(object instanceof Editable){
				Editable s = (Editable) object;
				EventPublisherManager.getInstance().publishAfterTextChangedEvent(fragment.getClass().getName(), sourceId, s);
				break;
			}
		}
	}

	/**
	 * 发布View的单击事件
	 * @param clsName 触发event的页面
	 * @param args view
	 */
	public static void publishViewOnclickEvent(String clsName, Object[] args){

		for (Object object : args) {
			if(object instanceof View){
				View v = (View) object;
				// The break stops the scan, so a view without an id publishes nothing even if
				// later arguments are views.
				if(v.getId() == View.NO_ID){
					break;
				}
				String viewName = v.getResources().getResourceEntryName(v.getId());
				if(StringUtil.isBlank(viewName)){
					viewName = v.getResources().getResourceName(v.getId());
				}
				EventPublisherManager.getInstance().publishViewOnClickEvent(clsName, viewName);
				break;
			}
		}
		
	}
	
	/**
	 * 发布AdapterView的点击事件
	 * @param clsName 触发event的页面
	 * @param args 位置和view
	 */
	public static void publishViewItemOnclickEvent(String clsName, Object[] args){
		
		// The first Integer argument is taken as the position, and it stays -1 if there is none. A
		// long row id is a Long, not an Integer, so it is never picked up here.
		int position = -1;
		for (Object object : args) {
			if(object instanceof Integer){
				position = (Integer) object;
				break;
			}
		}
		
		for (Object object : args) {
			if(object instanceof AdapterView){
				AdapterView<?> v = (AdapterView<?>) object;
				// As with clicks, an AdapterView without an id ends the scan without publishing.
				if(v.getId() == View.NO_ID){
					break;
				}
				String viewName = v.getResources().getResourceEntryName(v.getId());
				if(StringUtil.isBlank(viewName)){
					viewName = v.getResources().getResourceName(v.getId());
				}
				EventPublisherManager.getInstance().publishViewOnItemClickEvent(clsName, viewName, v.getAdapter(), position);
				break;
			}
		}
	}
	
}
