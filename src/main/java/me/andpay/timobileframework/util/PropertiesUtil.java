/*
 * Loads classpath properties lazily and serves typed lookups. getBaseDev reads
 * properties/ws_config.properties once and caches it. Its "base.dev" value names the directory
 * under "properties" from which getProperties loads base.properties, also cached, so every typed
 * getter depends on the first file. getServiceGroupMap rereads serviceGroup.properties on each
 * call, and getBaseDevProperties exposes the first cached file only to debuggable apps.
 */
package me.andpay.timobileframework.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;

/**
 * properties 属性处理类
 */
public class PropertiesUtil {
	
	private static final String base_dev = "base.dev";
	/**
	 * Cache for ws_config.properties; it stays null until getBaseDev first runs.
	 */
	private static Properties base_dev_file;
	
	private static final String default_prop_path = "properties";
	private static final String default_prop_file = "ws_config.properties";
	private static final String base_file = "base.properties";
	private static final String service_group_file = "serviceGroup.properties";
	
	private static String serviceGroups = "service_groups";
	private static String split_flag = ",";
	
	/**
	 * Cache for base.properties from the base.dev directory, filled by getProperties.
	 */
	private static Properties pro ;
	
	/**
	 * 获得开发模式标记值
	 * @return 开发模式标记值
	 */
	public static String getBaseDev(){
		if(base_dev_file == null){
			base_dev_file = new Properties();
			InputStream rInput = null;
			try {
				// Changes a JVM-wide system property as a side effect. This happens only on the
				// first load, because later calls find the cache already filled.
				System.setProperty("java.net.preferIPv6Addresses", "false");
				// Resolved through the current thread's context class loader, so the file must be
				// visible to that loader.
				rInput = Thread.currentThread().getContextClassLoader().getResourceAsStream(default_prop_path + File.separator + default_prop_file);
				base_dev_file.load(rInput);
			} catch (IOException e) {
				throw new RuntimeException("load ws config file happend error",e);
			} finally {
				IOUtil.closeQuietly(rInput);
			}
		}
		// Null when the file has no base.dev key.
		return (String)base_dev_file.get(base_dev);
	}
	
	/**
	 * 获得属性
	 * @return 属性对象
	 */
	private static Properties getProperties(){
		if(pro == null){
			// The path embeds base.dev, so ws_config is loaded first. For example, base.dev=dev
			// resolves to properties/dev/base.properties when the separator is "/".
			String baseDev = getBaseDev();
			pro = new Properties();
			InputStream pInput = null;
			try {
				pInput = Thread.currentThread().getContextClassLoader().getResourceAsStream(default_prop_path + File.separator + baseDev+ File.separator + base_file);
				pro.load(pInput);
			} catch (IOException e) {
				throw new RuntimeException("load ws config file happend error",e);
			} finally {
				IOUtil.closeQuietly(pInput);
			}
		}
		return pro;
	}
	
	/**
	 * 获得servicegroup的配置内容（属性）
	 * @return servicegroup属性key-value的表
	 */
	public static Map<String, String>getServiceGroupMap(){
		// Not cached: each call reloads the file and builds a new map.
		Map<String, String> sgMap = new HashMap<String,String>();
		Properties sg_prop = new Properties();
		InputStream in = null;
		try {
			in = Thread.currentThread().getContextClassLoader().getResourceAsStream(default_prop_path + File.separator + service_group_file);
			sg_prop.load(in);
			// service_groups is a comma list of keys, each looked up as its own property. For
			// example, service_groups=a,b with only a=x gives {a=x, b=null}. Entries are not
			// trimmed, so "a, b" yields the key " b".
			String value = sg_prop.getProperty(serviceGroups);
			String values[] = value.split(split_flag);
			for(String sgKey : values){
				sgMap.put(sgKey, sg_prop.getProperty(sgKey));
			}
		} catch (IOException e) {
			throw new RuntimeException("load service group config file happend error",e);
		} finally {
			IOUtil.closeQuietly(in);
		}
		return sgMap;
	}
	
	/**
	 * 获得String类型的属性值
	 * @param key 属性key
	 * @return String类型
	 */
	public static String getStringValue(String key){
		return getProperties().getProperty(key);
	}
	
	/**
	 * 获得Boolean类型的属性值
	 * @param key 属性key
	 * @return Boolean类型
	 */
	public static Boolean getBooleanValue(String key){
		Properties prop = null;
		String value = null;
		
		prop = getProperties();
		if(prop == null){
			return false;
		}
		
		value = prop.getProperty(key);
		
		// A missing or blank value is false. Otherwise parseBoolean is true only for "true" in any
		// case, so "TRUE" gives true while "yes" or "1" gives false.
		if(StringUtil.isBlank(value)){
			return false;
		}
		
		return Boolean.parseBoolean(value);
	}
	
	/**
	 * 获得float类型的属性值
	 * @param key 属性key
	 * @return float类型
	 */
	public static float getFloatValue(String key){
		// A missing key hands null to the parser, which throws.
		return Float.parseFloat(getProperties().getProperty(key));
	}
	
	/**
	 * 获得double类型的属性值
	 * @param key 属性key
	 * @return double类型
	 */
	public static double getDoubleValue(String key){
		return Double.parseDouble(getProperties().getProperty(key));
	}
	
	/**
	 * 获得Integer类型的属性值
	 * @param key 属性key
	 * @return Integer类型
	 */
	public static int getIntegerValue(String key){
		// A missing or non-numeric value throws NumberFormatException.
		return Integer.parseInt(getProperties().getProperty(key));
	}
	
	/**
	 * Gets the base dev properties.
	 *
	 * @return the base dev properties
	 */
	public static Properties getBaseDevProperties(Context context){
		// Non-debuggable apps get null. An app whose package cannot be found counts as debuggable
		// here.
		if(PackageUtil.isDebugMode(context)){
			if(base_dev_file == null){
				getBaseDev();
			}
			return base_dev_file;
		}else{
			return null;
		}
	}
}
