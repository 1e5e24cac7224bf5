/*
 * Builds a cache key of the form className.methodName(arg1,arg2), where each argument is rendered
 * through JSONObject.wrap and joined by commas.
 */
package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.util.JSONObject;

public class SimpleCacheKeyUtil {

	
	public static String getCacheKey(String serviceClassName, String methodName, Object[] args) {
		StringBuffer buf = new StringBuffer();
		
		buf.append(serviceClassName);
		buf.append(".");
		buf.append(methodName);
		buf.append("(");
		// A null args array yields the same key as an empty one, for example Svc.find().
		if(args != null) {
			boolean comma = false;
			for(Object arg : args) {
				if(comma) {
					buf.append(",");
				}
				
				buf.append(JSONObject.wrap(arg).toString());
				
				if(!comma) {
					comma = true;
				}
			}
		}
		
		buf.append(")");
		
		return buf.toString();
	}
}
