/*
 * Loads the page display configurations shipped as classpath resources and serves them by page
 * key. init reads routes/pageDisplayConfig.properties and opens each JSON file named there under
 * routes/. It merges the lists that PageDisplayConfigJsonParser returns for each file into one
 * static map. getDefaultPageDisplayList only reads that map, so calling it before init yields
 * empty lists.
 */
package me.andpay.apos.tam.factory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;

/**
 * 根据页面来获取页面元素的展现
 *
 */
public class PageDisplayConfigFactory {
	
	private static final String PAGE_DISPLAY_CONFIG_JSON_FOLDER = "routes/";
	
	private static final String PAGE_DISPLAY_CONFIG_JSON_PROPERTIES = PAGE_DISPLAY_CONFIG_JSON_FOLDER + "pageDisplayConfig.properties";
	
	/**
	 * Shared static state filled by loadDefaultPageDisplayConfig, keyed by the list names the
	 * parser produces, such as "homeMenusAfterLogin".
	 */
	private static Map<String, List<PageDisplayConfig>> pageDisplayConfigMap;
	
	
	public static void init() {
		// Loading is skipped once the map holds entries. If every file parsed to nothing, the map
		// stays empty and the next init reads the resources again.
		if(MapUtil.isEmpty(pageDisplayConfigMap)) {
			pageDisplayConfigMap = loadDefaultPageDisplayConfig();
		}
	}
	
	public static List<PageDisplayConfig> getDefaultPageDisplayList(String pageConstant) {
		
		// An unknown page key and an empty stored list both yield a new empty list. A found list
		// is the stored instance itself, so a caller that changes it changes what later calls
		// return.
		if(MapUtil.isEmpty(pageDisplayConfigMap) || !MapUtil.containsKey(pageDisplayConfigMap, pageConstant) ) {
			return new ArrayList<PageDisplayConfig>();
		}
		
		if(CollectionUtil.isEmpty(pageDisplayConfigMap.get(pageConstant))) {
			return new ArrayList<PageDisplayConfig>();
		}
		
		return pageDisplayConfigMap.get(pageConstant);
	}
	
	private static Map<String, List<PageDisplayConfig>> loadDefaultPageDisplayConfig() {
		
		InputStream inputStream = Thread.currentThread().getContextClassLoader()
		        .getResourceAsStream(PAGE_DISPLAY_CONFIG_JSON_PROPERTIES);

		// A missing properties file fails at once with a RuntimeException, as does an empty one
		// further down.
		if(inputStream == null) {
		  throw new RuntimeException("the pageDisplayConfig folder is not found");
		}
		
		Properties prop = new Properties();
		try {
		  prop.load(inputStream);
		} catch (Exception e){
		  throw new RuntimeException("the pageDisplayConfig properties file is not found");
		} finally {
		  IOUtil.closeQuietly(inputStream);
		}

		Set<Object> keys = prop.keySet();
		if(keys.isEmpty()){
		  throw new RuntimeException("the pageDisplayConfig properties file is not found");
		}else{

		  // The load fills the static field directly and then returns it, so init assigns the same
		  // map back to the field.
		  if(MapUtil.isEmpty(pageDisplayConfigMap)) {
			  pageDisplayConfigMap = new HashMap<String, List<PageDisplayConfig>>();
		  }	  

		  for (Object key : keys) {
			String jsonFile = prop.getProperty(String.valueOf(key));
			InputStream jsonFileStream = Thread.currentThread().getContextClassLoader()
					    .getResourceAsStream(PAGE_DISPLAY_CONFIG_JSON_FOLDER+jsonFile);
			if(jsonFileStream==null){
				throw new RuntimeException("the pageDisplayConfig json file: "+ jsonFile +" not found");
			}
			Map<String, List<PageDisplayConfig>> jsonFilePageDisplayConfigs = PageDisplayConfigJsonParser.parseJson(String.valueOf(key), jsonFileStream);
			// Every successfully parsed file returns the same six list names, so a later file
			// replaces an earlier file's lists rather than adding to them. Properties iteration
			// order is a hash order, so with several files it is not defined which file's lists
			// remain. A file that fails to parse returns an empty map and adds nothing.
			pageDisplayConfigMap.putAll(jsonFilePageDisplayConfigs);
		  }
		  	
		}
		
		return pageDisplayConfigMap;
	}

}
