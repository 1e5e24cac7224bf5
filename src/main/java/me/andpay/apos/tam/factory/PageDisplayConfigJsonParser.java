/*
 * Turns one page-display JSON file into six sorted lists of PageDisplayConfig, keyed by screen and
 * login state. Each top-level JSON member is an entry object whose bizName, resConfig, clickConfig
 * and extData strings are copied into a config. The entry's location decides which lists it joins.
 * The lists are then ordered by DisplaySortComparator using the position inside extData. Any read,
 * parse or sort error is printed and an empty map is returned, so callers never see an exception
 * from here.
 */
package me.andpay.apos.tam.factory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;

import org.json.JSONObject;

public class PageDisplayConfigJsonParser {
	
	private static final String BIZNAME = "bizName";
	
	private static final String RESCONFIG = "resConfig";
	
	private static final String CLICKCONFIG = "clickConfig";
	
	private static final String EXTDATA = "extData";
	
	/**
	 * Location values ending in "All" put an entry in both the before-login and after-login lists
	 * of a screen; values ending in "After" put it in the after-login list only.
	 */
	private static final String LOCATION = "location";
	
	private static final String HOME_ALL = "homeAll";
	
	private static final String HOME_AFTER = "homeAfter";
	
	private static final String HOME_UNDER_ALL = "homeUnderAll";
	
	private static final String HOME_UNDER_AFTER = "homeUnderAfter";
	
	private static final String ME_ALL = "meAll";
	
	private static final String ME_AFTER = "meAfter";
	
	/**
	 * 读取json，按展示位置组装成页面元素配置列表的map
	 */
	public static Map<String, List<PageDisplayConfig>> parseJson(String key, InputStream json) {
		
		ByteArrayOutputStream ret = new ByteArrayOutputStream();
		// The whole stream is buffered in 4096-byte chunks before parsing, because JSONObject
		// needs the complete text.
		byte[] bbuf = new byte[4096];
		int len = 0;
		try {
			while((len = json.read(bbuf)) > 0) {
				ret.write(bbuf, 0, len);
			}
			json.close();
			// The bytes are decoded with the platform default charset, and line breaks are removed
			// before the text is parsed.
			JSONObject jsonObject = new JSONObject(ret.toString().replace("\n", ""));
			Map<String, List<PageDisplayConfig>> returnMap = new HashMap<String, List<PageDisplayConfig>>();
			List<PageDisplayConfig> homeBeforeLoginList = new ArrayList<PageDisplayConfig>();
			List<PageDisplayConfig> homeAfterLoginList = new ArrayList<PageDisplayConfig>();
			List<PageDisplayConfig> meBeforeLoginList = new ArrayList<PageDisplayConfig>();
			List<PageDisplayConfig> meAfterLoginList = new ArrayList<PageDisplayConfig>();
			List<PageDisplayConfig> homeUnderBeforeLoginList = new ArrayList<PageDisplayConfig>();
			List<PageDisplayConfig> homeUnderAfterLoginList = new ArrayList<PageDisplayConfig>();
			// Only the member values are used; the top-level key names are not stored in the
			// configs. Key iteration order is not fixed, so the sort below is what settles the
			// final order.
			for(Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
				String jsonKey = (String) iterator.next();
				PageDisplayConfig data = new PageDisplayConfig();
				// A member whose value is not an object makes getJSONObject throw, which turns the
				// whole file into the empty-map result.
				JSONObject obj = jsonObject.getJSONObject(jsonKey);
				if(!obj.isNull(BIZNAME)){
					data.setBizName(obj.getString(BIZNAME));
				}
				if(!obj.isNull(RESCONFIG)){
					data.setResConfig(obj.getString(RESCONFIG));
				}
				if(!obj.isNull(CLICKCONFIG)){
					data.setClickConfig(obj.getString(CLICKCONFIG));
				}
				if(!obj.isNull(EXTDATA)){
					data.setExtData(obj.getString(EXTDATA));
				}
				// An entry with a missing or unrecognized location is built but joins no list. An
				// entry with "homeAll" adds the same object to both home lists, so a change to it
				// shows in both.
				if(!obj.isNull(LOCATION)){
					if(HOME_ALL.equals(obj.getString(LOCATION))){
						homeBeforeLoginList.add(data);
						homeAfterLoginList.add(data);
					} else if(HOME_AFTER.equals(obj.getString(LOCATION))){
						homeAfterLoginList.add(data);
					} else if(ME_ALL.equals(obj.getString(LOCATION))){
						meBeforeLoginList.add(data);
						meAfterLoginList.add(data);
					} else if(ME_AFTER.equals(obj.getString(LOCATION))){
						meAfterLoginList.add(data);
					} else if(HOME_UNDER_ALL.equals(obj.getString(LOCATION))){
						homeUnderBeforeLoginList.add(data);
						homeUnderAfterLoginList.add(data);
					} else if(HOME_UNDER_AFTER.equals(obj.getString(LOCATION))){
						homeUnderAfterLoginList.add(data);
					} 
				}
			}

			// Collections.sort is stable, so entries the comparator treats as equal keep their key
			// order. A non-numeric position throws NumberFormatException here and also ends in the
			// empty map.
			DisplaySortComparator comparator = new DisplaySortComparator();
			Collections.sort(homeBeforeLoginList, comparator);
			Collections.sort(homeAfterLoginList, comparator);
			Collections.sort(meBeforeLoginList, comparator);
			Collections.sort(meAfterLoginList, comparator);
			Collections.sort(homeUnderBeforeLoginList, comparator);
			Collections.sort(homeUnderAfterLoginList, comparator);

			// These six names are the page keys PageDisplayConfigFactory looks up. Every
			// successful parse returns all six names, even when a list is empty.
			returnMap.put("homeMenusBeforeLogin", homeBeforeLoginList);
			returnMap.put("homeMenusAfterLogin", homeAfterLoginList);
			returnMap.put("meItemsBeforeLogin", meBeforeLoginList);
			returnMap.put("meItemsAfterLogin", meAfterLoginList);
			returnMap.put("homeUnderMenusBeforeLogin", homeUnderBeforeLoginList);
			returnMap.put("homeUnderMenusAfterLogin", homeUnderAfterLoginList);
			return returnMap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try{
				json.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return new HashMap<String, List<PageDisplayConfig>>();
	}
}
