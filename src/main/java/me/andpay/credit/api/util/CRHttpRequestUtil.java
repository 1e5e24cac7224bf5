/*
 * Builds the parts of an HTTP request by reading annotations through reflection. Form data and one
 * URL parameter come from annotated fields of a request object, where each value is either fixed
 * in the annotation or read from the field's getter when it is "DEFAULT". Headers, the URL and
 * constant URL parameters come from annotations on a named method of an interface class. The
 * methods share no state, and each one catches its own exceptions and prints them.
 */
package me.andpay.credit.api.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import me.andpay.credit.api.anno.CRFormData;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.anno.CRURLParam;

public class CRHttpRequestUtil {

	/** 用于获取FORM数据 **/
	public static HashMap<String,String> getFormData(Object obj){
		
		HashMap<String,String> formData = new HashMap<String,String>();
		
		// getDeclaredFields sees only fields declared on the object's own class, so fields
		// inherited from a superclass are never read.
		Field[] declaredFields = obj.getClass().getDeclaredFields();
		
		for (Field field : declaredFields) {
			
			if(field.isAnnotationPresent(CRFormData.class)){
				
				/** 假如接口字段有注解，提取出来放到map里面 **/
				CRFormData formDataAnno = field.getAnnotation(CRFormData.class);
				
				try {
					// "DEFAULT" is matched ignoring case, so "default" also reads the getter.
					if("DEFAULT".equalsIgnoreCase(formDataAnno.val())){
						 
						// The getter name is "get" plus the field name with its first letter
						// upper-cased, so userName gives getUserName. A getter that is missing,
						// inherited or not returning String throws here, and only this field is
						// skipped.
						String fieldNameTmp = field.getName();
						
						/** DEFAULT 则从该字段的get方法中获取值 **/
						Method method = obj.getClass().getDeclaredMethod("get"+CRStringUtil.firstCharToUpperCase(fieldNameTmp));
						
						String val = (String) method.invoke(obj);
						
						// Null values leave the key out; empty strings are kept.
						if(val!=null){
							formData.put(formDataAnno.key(), val);
						}
						
					}else{
						
						/** 注解里面有该字段的值，直接放到map里面 **/
						formData.put(formDataAnno.key(), formDataAnno.val());
						
					}
				} catch (Exception e) {
					// The catch sits inside the loop, so one failing field does not stop the rest.
					e.printStackTrace();
				}
			}
		}
		
		return formData;
	}
	
	/** 获取接口的HttpHeader里的值，返回map，没有注解则返回null **/
	public static HashMap<String,String> getHeaders(Class<?> c,String name){
		try {
			Method[] declaredMethods = c.getDeclaredMethods();
			for (Method m : declaredMethods) {
				// Methods with this name but without CRHttpHeader are passed over; the first
				// annotated one found is used, and getDeclaredMethods returns methods in no
				// particular order.
				if(m.getName().equals(name)){
					if(m.isAnnotationPresent(CRHttpHeader.class)){
						
						CRHttpHeader anno = m.getAnnotation(CRHttpHeader.class);
					 	
						String[] key = anno.key();
						String[] val = anno.val();
						
						HashMap<String,String> result = new HashMap<String,String>();
						
						// Keys and values are paired by index. val needs at least as many entries
						// as key, or the exception makes the method return null; extra values are
						// ignored.
						for (int i=0;i<key.length;i++) {
							result.put(key[i],val[i]);
						}
						
						/** 默认iPad代理 **/
						if(anno.defaultIpadAgent()){
							result.put("User-Agent","Mozilla/5.0(iPad; CPU OS 4_3 like Mac OS X) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8F191 Safari/6533.18.5");
						}
						
						return result;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getUrl(Class<?> clazz,String methodName){
	    try {
	        Method[] declaredMethods = clazz.getDeclaredMethods();
	        for (Method method : declaredMethods) {
	        	if(method.getName().equals(methodName)){
	        		
	        		String url = null;
	        		
	        		// A host on the method wins over one on the class.
	        		if(method.isAnnotationPresent(CRURLHost.class)){
	        			CRURLHost urlHostAnno = method.getAnnotation(CRURLHost.class);
	        			url = urlHostAnno.hostName();
	        		}else{
	        			CRURLHost crurlHostAnno = clazz.getAnnotation(CRURLHost.class);
	        			url = crurlHostAnno.hostName();
	        		}
	        		// A site on this machine may stand in for the hosts (-Dcredit.site.url=http://127.0.0.1:port/).
	        		url = System.getProperty("credit.site.url", url);
	        		
	        		CRURLActionName actionNameAnno = method.getAnnotation(CRURLActionName.class);
	            	// Plain concatenation, so the host needs its trailing "/".
	            	url += actionNameAnno.actionName();
	            	
	            	return url;
	        	}
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    } 
	   return null;
	}
	
	/** 获取接口的UrlParam,没有注解则返回null **/
	public static HashMap<String,String> getUrlParams(Class<?> clazz , String methodNmae){
		
		try {
			Method[] declaredMethods = clazz.getDeclaredMethods();
			for (Method method : declaredMethods) {
				if(method.getName().equals(methodNmae)){
					if(method.isAnnotationPresent(CRURLParam.class)){
						
						CRURLParam anno = method.getAnnotation(CRURLParam.class);
						
						String[] keys = anno.constantKeys();
						String[] vals = anno.constantVals();
						
						HashMap<String,String> result = new HashMap<String,String>();
						
						// Same index pairing rule as the headers.
						for(int i=0;i<keys.length;i++){
							result.put(keys[i], vals[i]);
						}
						
						// Empty annotation arrays give an empty map; null means no annotated
						// method with this name.
						return result;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/** 获取接口的UrlParam，根据注解上的关键字去接口类中找到配置就返回 **/
	public static HashMap<String,String> getUrlParams(Object obj){
		try {
			Field[] declaredFields = obj.getClass().getDeclaredFields();
			for (Field field : declaredFields) {
				// The method returns at the first field with CRURLParam, so the map has at most
				// one entry.
				if(field.isAnnotationPresent(CRURLParam.class)){
					
					CRURLParam urlParamAnno = field.getAnnotation(CRURLParam.class);
					
					HashMap<String, String> result = new HashMap<String,String>();
					
					// An empty val gives an empty map.
					if(!"".equals(urlParamAnno.val())){
						if("DEFAULT".equalsIgnoreCase(urlParamAnno.val())){
							
							String val = null;
							/** 尝试从该字段的get方法中获取值 **/
							Method method = obj.getClass().getDeclaredMethod("get"+CRStringUtil.firstCharToUpperCase(field.getName()));
							
							val = (String) method.invoke(obj);
							
							// Blank getter values are left out here, unlike in getFormData.
							if(val!=null && !"".equals(val.trim())){
								result.put(urlParamAnno.key(), val);
							}
							
						}else{
							result.put(urlParamAnno.key(), urlParamAnno.val());
						}
					}

					return result;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
