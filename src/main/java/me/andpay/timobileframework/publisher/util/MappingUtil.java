/*
 * Builds lookup keys from page and view names joined by "_", and resolves a page class plus a view
 * description to a BusinessUnit through PublishInterceptorManager. Data loaders walk a unit's data
 * entries and find the source object, either in the flow context of TiFlowControlImpl or as the
 * selected adapter item. They then call the getter or "is" method named after the attribute and
 * store String.valueOf of the result under the entry name, or under the attribute name when the
 * name is blank. A failure on one entry is logged and the loop moves on to the next.
 */
package me.andpay.timobileframework.publisher.util;

import android.widget.Adapter;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.publisher.business.BusinessData;
import me.andpay.timobileframework.publisher.business.BusinessUnit;
import me.andpay.timobileframework.publisher.manager.PublishInterceptorManager;
import me.andpay.timobileframework.util.LogUtil;

public class MappingUtil {
	public static final String mappingSplit = "_";
	
	/**
	 * For example, ("Pay", "btn") gives "Pay_btn", a blank page gives "btn", and a blank view
	 * gives "Pay_".
	 */
	public static String getMappingViewName(String pageClass, String viewName){
		StringBuilder stringBuilder = new StringBuilder();
		
		if(StringUtil.isNotBlank(pageClass)){
			stringBuilder.append(pageClass);
			stringBuilder.append(mappingSplit);
		}
		
		if(StringUtil.isNotBlank(viewName)){
			stringBuilder.append(viewName);
		}
		
		return stringBuilder.toString();
	}
	
	/**
	 * Here the separator goes before the view name, so a blank page gives "_btn" and a blank view
	 * gives "Pay". This key format differs from getMappingViewName.
	 */
	public static String getMappingName(BusinessUnit businessUnit){
		StringBuilder stringBuilder = new StringBuilder();
		
		if(StringUtil.isNotBlank(businessUnit.getMappingPageName())){
			stringBuilder.append(businessUnit.getMappingPageName());
		}
		
		if(StringUtil.isNotBlank(businessUnit.getMappingViewName())){
			stringBuilder.append(mappingSplit);
			stringBuilder.append(businessUnit.getMappingViewName());
		}
		
		return stringBuilder.toString();
	}
	
	/**
	 * 获取上下文数据
	 * @param businessUnit
	 * @param dataMap
	 */
	public static void loadContextData(BusinessUnit businessUnit, Map<String, String> dataMap){
		List<BusinessData> businessDataList = businessUnit.getDataList();
		if(businessDataList == null || businessDataList.size() == 0){
			return;
		}
		
		for(BusinessData businessData : businessDataList){
			try{
				//获取容器
				final Class<?> cls = Class.forName(businessData.getContainer());
				// The container class name both selects the flow-context object and supplies the
				// methods to call. A missing context object skips the entry.
				Object targetObj = TiFlowControlImpl.instanceControl().getFlowContextData(cls);
				
				if(targetObj == null){
					continue;
				}
				
				//获取属性
				final String attr = businessData.getAttribute();
				// Only the first character is upper-cased, for example "amount" becomes "Amount",
				// giving "getAmount" and "isAmount". An empty attribute throws here and the
				// exception is logged.
				String methodGetAttr = attr.replaceFirst(attr.substring(0, 1), attr.substring(0, 1).toUpperCase());
				final String getMethodName = "get" + methodGetAttr;
				final String isMethodName = "is" + methodGetAttr;

				// getMethods includes inherited public methods. If both getX and isX exist, both
				// are invoked and the later one overwrites the map entry. A null result is stored
				// as the string "null".
				for (Method m : cls.getMethods()) {
					if (m.getName().equals(getMethodName) || m.getName().equals(isMethodName)) {
						Object result = m.invoke(targetObj);
						if(StringUtil.isNotBlank(businessData.getName())){
							dataMap.put(businessData.getName(), String.valueOf(result));
						}else{
							dataMap.put(attr, String.valueOf(result));
						}
					}
				}
			}catch(Exception e){
				LogUtil.e(MappingUtil.class.getName(), e.toString());
			}
		}
	}
	
	/**
	 * 加载选择了哪个adapter的哪一行数据
	 * @param adapter
	 * @param index
	 * @param businessUnit
	 * @param dataMap
	 */
	public static void loadAdapterData(Adapter adapter, int index, BusinessUnit businessUnit, Map<String, String> dataMap){
		//构造数据
		List<BusinessData> businessDataList = businessUnit.getDataList();
		if(businessDataList == null || businessDataList.size() == 0){
			return;
		}
		
		for(BusinessData businessData : businessDataList){
			try{
				//获取容器
				final Class<?> cls = Class.forName(businessData.getContainer());
				// The item at the clicked position is the target. If it is not an instance of the
				// container class, invoke throws and the exception is caught below.
				Object targetObj = adapter.getItem(index);
				if(targetObj == null){
					continue;
				}
					
				//获取属性
				final String attrName = businessData.getAttribute();
				final String methodAttrName = attrName.replaceFirst(attrName.substring(0, 1), attrName.substring(0, 1).toUpperCase());
				final String getMethodName = "get" + methodAttrName;
				final String isMethodName = "is" + methodAttrName;

				for (Method m : cls.getMethods()) {
					if (m.getName().equals(getMethodName) || m.getName().equals(isMethodName)) {
						Object result = m.invoke(targetObj);
						if(StringUtil.isNotBlank(businessData.getName())){
							dataMap.put(businessData.getName(), String.valueOf(result));
						}else{
							dataMap.put(attrName, String.valueOf(result));
						}
					}
				}
			} catch (Exception e) {
				LogUtil.e(MappingUtil.class.getName(), e.getMessage());
			}
		}
	}
	
	/**
	 * 查看埋点是否立即保存
	 * @param businessUnit
	 * @param dataMap
	 */
	public static void loadSaveImmediateData(BusinessUnit businessUnit, Map<String, String> dataMap){
		if(!businessUnit.isImmediate()){
			return;
		}
		// The flag is added only for immediate units, and nothing is put otherwise.
		dataMap.put("saveImmediate", String.valueOf(true));
	}
	
	/**
	 * "a.b.PayActivity" gives "PayActivity", and a name without dots is returned unchanged.
	 */
	public static String getShortName(String className) {
		String[] classNames = className.split("\\.");
		return classNames[classNames.length - 1];
	}

	/**
	 * 从View的信息中获取View的name
	 * @param view
	 */
	public static String getViewNameFromViewStr(String view) {
		String viewName;
		// For a view string ending in "app:id/pay_btn}", the substring drops the last character
		// and the prefix is removed, giving "pay_btn". Without "app:id" the whole string is used
		// as the name.
		int index = view.lastIndexOf("app:id");
		if (index < 0) {
			viewName = view;
		} else {
			viewName = view.substring(index, view.length() - 1).replace("app:id/", "").replace("app:id=", "");
		}
		return viewName;
	}
	
	/**
	 * 根据事件来源获取对应的BusinessUnit
	 * @param className 触发event的页面
	 * @param viewName 触发Event的的view的名称
	 */
	public static BusinessUnit getBusinessUnit(String className, String viewName) {
		// Both inputs are reduced to the short forms the manager is keyed by before the lookup.
		String shortClassName = getShortName(className);
		viewName = getViewNameFromViewStr(viewName);
		return PublishInterceptorManager.getInstance().getViewBusinessUnit(shortClassName, viewName);
	}
}
