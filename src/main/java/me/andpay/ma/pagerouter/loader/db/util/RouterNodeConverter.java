/*
 * Parses one JSON string twice: once into a RouterNode and once into a raw map stored as its map
 * config, so keys the RouterNode fields lack stay readable.
 */
package me.andpay.ma.pagerouter.loader.db.util;

import java.util.Map;

import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ti.util.JSON;

public class RouterNodeConverter {

	public static RouterNode convertRouterNode(String routerNodeS) {

		RouterNode routerNode = JSON.getDefault().parseToObject(routerNodeS, RouterNode.class);

		Map<String, String> extendConfig = JSON.getDefault().parseToObject(routerNodeS, Map.class);

		routerNode.setMapConfig(extendConfig);

		return routerNode;
	}
}
